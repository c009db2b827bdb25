/*
 * Carries several files plus a seen-message count for one chat upload, with JSON keys set by the
 * Gson annotations. The file list starts null. It is either replaced whole through filename or
 * setFilename, or grown one file at a time through addFilenameItem. Equality, hashing and toString
 * use the list and the count, so two bodies match only when they hold equal files in the same
 * order.
 */
package com.brivino.model;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import com.google.gson.annotations.SerializedName;

public class ChatUploadmultiBody {
    @SerializedName("filename")
    private List<File> filename = null;

    @SerializedName("seen_message_count")
    private String seenMessageCount = null;

    private String toIndentedString(Object object) {
        if (object == null) {
            return "null";
        }
        return object.toString().replace("\n", "\n    ");
    }

    /**
     * Creates an ArrayList on first use, so a body that is never given files keeps a null list.
     * For example, two calls on a fresh body leave a list of size 2, in call order.
     */
    public ChatUploadmultiBody addFilenameItem(File file) {
        if (this.filename == null) {
            this.filename = new ArrayList<>();
        }
        this.filename.add(file);
        return this;
    }

    @Override
    public boolean equals(Object obj) {
        boolean equal = true;
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        ChatUploadmultiBody chatUploadmultiBody = (ChatUploadmultiBody) obj;
        if (!Objects.equals(this.filename, chatUploadmultiBody.filename) || !Objects.equals(this.seenMessageCount, chatUploadmultiBody.seenMessageCount)) {
            equal = false;
        }
        return equal;
    }

    /**
     * Stores the caller's list as given, so later changes to that list show up here, and
     * addFilenameItem then appends into that same list object.
     */
    public ChatUploadmultiBody filename(List<File> list) {
        this.filename = list;
        return this;
    }

    public List<File> getFilename() {
        return this.filename;
    }

    public String getSeenMessageCount() {
        return this.seenMessageCount;
    }

    @Override
    public int hashCode() {
        return Objects.hash(new Object[]{this.filename, this.seenMessageCount});
    }

    public ChatUploadmultiBody seenMessageCount(String seenMessageCount) {
        this.seenMessageCount = seenMessageCount;
        return this;
    }

    public void setFilename(List<File> list) {
        this.filename = list;
    }

    public void setSeenMessageCount(String seenMessageCount) {
        this.seenMessageCount = seenMessageCount;
    }

    @Override
    public String toString() {
        return "class ChatUploadmultiBody {\n    filename: " + toIndentedString(this.filename) + "\n    seenMessageCount: " + toIndentedString(this.seenMessageCount) + "\n}";
    }
}
