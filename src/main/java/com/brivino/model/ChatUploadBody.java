/*
 * Carries a file and a seen-message count for a chat upload, with Gson annotations naming the JSON
 * keys. The count is kept as a String here, e.g. "5", unlike the Integer in the send request.
 * Fluent methods and setters write the same two fields, and equality, hashing and the text form
 * all use both.
 */
package com.brivino.model;

import java.io.File;
import java.util.Objects;

import com.google.gson.annotations.SerializedName;

public class ChatUploadBody {
    /**
     * Holds a java.io.File reference, so equality relies on File.equals, which compares abstract
     * path names, not file contents.
     */
    @SerializedName("filename")
    private File filename = null;

    @SerializedName("seen_message_count")
    private String seenMessageCount = null;

    private String toIndentedString(Object object) {
        if (object == null) {
            return "null";
        }
        return object.toString().replace("\n", "\n    ");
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
        ChatUploadBody chatUploadBody = (ChatUploadBody) obj;
        if (!Objects.equals(this.filename, chatUploadBody.filename) || !Objects.equals(this.seenMessageCount, chatUploadBody.seenMessageCount)) {
            equal = false;
        }
        return equal;
    }

    public ChatUploadBody filename(File file) {
        this.filename = file;
        return this;
    }

    public File getFilename() {
        return this.filename;
    }

    public String getSeenMessageCount() {
        return this.seenMessageCount;
    }

    @Override
    public int hashCode() {
        // Hashes the file's hash code rather than the file itself, which still agrees with equals
        // because equal files give equal hash codes.
        return Objects.hash(Objects.hashCode(this.filename), this.seenMessageCount);
    }

    public ChatUploadBody seenMessageCount(String seenMessageCount) {
        this.seenMessageCount = seenMessageCount;
        return this;
    }

    public void setFilename(File file) {
        this.filename = file;
    }

    public void setSeenMessageCount(String seenMessageCount) {
        this.seenMessageCount = seenMessageCount;
    }

    @Override
    public String toString() {
        return "class ChatUploadBody {\n    filename: " + toIndentedString(this.filename) + "\n    seenMessageCount: " + toIndentedString(this.seenMessageCount) + "\n}";
    }
}
