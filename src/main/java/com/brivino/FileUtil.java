package com.brivino;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Turns a picked file's Uri into a path the upload can read.
 */
public class FileUtil {

    /**
     * A file Uri gives its own path; a content Uri is copied into the cache folder under its
     * display name, as its provider's files are not readable by path. Null when it can't be read.
     */
    public static String getPath(Uri uri, Context context) {
        // A file Uri already names a readable path, so nothing is copied.
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return uri.getPath();
        }
        String name = null;
        // A null cursor is allowed here, because try-with-resources skips closing a null resource.
        try (Cursor cursor = context.getContentResolver().query(uri, new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                name = cursor.getString(0);
            }
        }
        if (name == null) {
            name = uri.getLastPathSegment();
        }
        // getName keeps the copy inside the cache folder. A second file with the same name
        // overwrites the first.
        File file = new File(context.getCacheDir(), new File(name).getName());
        // A null stream fails at read and is caught below, giving null.
        try (InputStream in = context.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return file.getPath();
        } catch (IOException | RuntimeException e) {
            return null;
        }
    }
}
