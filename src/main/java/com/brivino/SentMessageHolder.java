/*
 * Binds a sent chat message to a reused row. An upload placeholder shows a progress bar, the
 * sending label and its file size. A file message gets a tappable name that asks the hosting
 * ChatActivity to download it, and a media file also gets a thumbnail, taken from the API client's
 * temp folder or downloaded in the background; once shown, the image replaces the text. The
 * thumbnail view's tag holds the filename a pending download is meant for, and bind clears it, so
 * a late result lands only on a row still showing that file.
 */
package com.brivino;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Build;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.format.Formatter;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.brivino.model.ChatMessage;
import com.brivino.model.Status;

import java.io.File;
import java.text.DateFormat;
import java.util.Date;

public class SentMessageHolder extends RecyclerView.ViewHolder {
    private final TextView messageText;
    private final TextView timeText;
    final ProgressBar progressBar;
    private final TextView fileSize;
    final ImageView thumbnail;
    private final Context context;

    SentMessageHolder(View itemView, Context context) {
        super(itemView);
        messageText = itemView.findViewById(R.id.text_chat_message);
        timeText = itemView.findViewById(R.id.text_chat_timestamp_me);
        progressBar = itemView.findViewById(R.id.progressbar);
        fileSize = itemView.findViewById(R.id.file_size);
        thumbnail = itemView.findViewById(R.id.thumbnail);
        this.context = context;
    }

    /**
     * Decodes the image file into a bitmap and swaps the text for it. Tapping the image downloads
     * the full file by casting the context to ChatActivity, so this path needs that context type.
     */
    private void setThumbnail(File thumbnailSource, String filename) {
        Bitmap bitmap = BitmapFactory.decodeFile(thumbnailSource.getPath());
        thumbnail.setVisibility(View.VISIBLE);
        thumbnail.setImageBitmap(bitmap);
        messageText.setVisibility(View.GONE);
        thumbnail.setOnClickListener(view -> ((ChatActivity) context).downloadFile(filename));
    }

    private void setThumbnail(String filename) {
        // Every dot gets "-thumbnail" put in front of it: "photo.jpg" becomes
        // "photo-thumbnail.jpg", and "a.b.png" becomes "a-thumbnail.b-thumbnail.png".
        String thumbnailName = filename.replace(".", "-thumbnail" + ".");

        File folder = new File(APIWrapper.getApi().getApiClient().getTempFolderPath());
        // A cached file matches when its name up to its last "-" fits the text before the first
        // dot, used as a regex. For "photo.jpg" the pattern is "photo-thumbnail", so
        // "photo-thumbnail-42.jpg" matches and "photo.jpg" does not.
        File[] tempFiles = folder.listFiles((dir, name) -> name.contains("-") && name.substring(0, name.lastIndexOf("-")).matches(thumbnailName.split("\\" + ".")[0]));

        // listFiles gives null when the folder is missing or cannot be read. When several files
        // match, only the first is used.
        if (tempFiles != null && tempFiles.length > 0) {
            setThumbnail(tempFiles[0], filename);
            return;
        }

        // This records which file the row now waits for. A later bind resets the tag to null, so
        // the callback below sees a mismatch and leaves the reused row untouched.
        thumbnail.setTag(filename);
        APIWrapper.downloadFile(thumbnailName, taskResult -> {
            if (taskResult.getStatus() == Status.ValueEnum.OK && filename.equals(thumbnail.getTag())) {
                setThumbnail(taskResult.getResult(), filename);
                ((ChatActivity) context).scrollToBottom();
            }
        });
    }

    void bind(ChatMessage message) {
        // Progress, size and thumbnail are hidden and the text shown first so a reused row keeps
        // none of them unless the message needs them.
        progressBar.setVisibility(View.GONE);
        fileSize.setVisibility(View.GONE);
        thumbnail.setVisibility(View.GONE);
        // Clearing the tag makes any download still pending from an earlier bind ignore its
        // result.
        thumbnail.setTag(null);
        messageText.setVisibility(View.VISIBLE);

        // Upload placeholders are told apart by type alone, and they skip thumbnail handling.
        if (message instanceof UploadProgressChatMessage) {
            progressBar.setVisibility(View.VISIBLE);
            // Placeholders format no date; the time row shows the sending string resource instead.
            timeText.setText(R.string.sending);
            messageText.setText(message.getMessage());

            fileSize.setVisibility(View.VISIBLE);
            // getFileSize is read as a byte count and shown in the short, locale-aware form.
            fileSize.setText(Formatter.formatShortFileSize(itemView.getContext(), message.getFileSize()));

        } else {
            if (message.isFile()) {
                if (message.isMedia()) {
                    // The lookup runs before the text is set. If a cached file is found, the text
                    // is hidden at once. The text is still filled in below, so the file name stays
                    // if no image arrives.
                    setThumbnail(message.getMessage());
                }

                SpannableString ss = new SpannableString(message.getMessage());
                ClickableSpan clickableSpan = new ClickableSpan() {
                    @Override
                    public void onClick(@NonNull View textView) {
                        // Unlike the thumbnail tap, this tap checks the context type and does
                        // nothing outside a ChatActivity.
                        if (context instanceof ChatActivity) {
                            ((ChatActivity) context).downloadFile(message.getMessage());
                        }
                    }
                    @Override
                    public void updateDrawState(@NonNull TextPaint ds) {
                        super.updateDrawState(ds);
                    }
                };

                ForegroundColorSpan foregroundColorSpan;
                // The getColor overload that takes a Theme exists only from API 23. Older devices
                // use the single-argument form.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    foregroundColorSpan = new ForegroundColorSpan(itemView.getContext().getResources().getColor(R.color.blue_50, itemView.getContext().getTheme()));
                } else {
                    foregroundColorSpan = new ForegroundColorSpan(itemView.getContext().getResources().getColor(R.color.blue_50));
                }

                // Both spans cover the whole file name, so the entire text is one link.
                ss.setSpan(clickableSpan, 0, ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                ss.setSpan(foregroundColorSpan, 0, ss.length(), Spannable.SPAN_POINT_MARK);
                messageText.setText(ss);
                // Without LinkMovementMethod the TextView does not pass taps to the ClickableSpan.
                // The transparent highlight removes the tinted background that would otherwise
                // flash on a tap.
                messageText.setMovementMethod(LinkMovementMethod.getInstance());
                messageText.setHighlightColor(Color.TRANSPARENT);
            } else {
                thumbnail.setVisibility(View.GONE);
                messageText.setVisibility(View.VISIBLE);
                messageText.setText(message.getMessage());
            }

            // Date takes getDate as epoch milliseconds. It is shown in the default locale with the
            // short date and time style.
            timeText.setText(DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT).format(new Date(message.getDate())));
        }
    }
}
