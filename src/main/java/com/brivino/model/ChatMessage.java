package com.brivino.model;

import com.google.gson.annotations.SerializedName;

/**
 * One chat line. For an attachment, message holds the stored file name, file is true, media marks
 * an image (shown as a thumbnail) and fileSize its length in bytes; date is in epoch milliseconds.
 */
public class ChatMessage {
    @SerializedName("message")
    private String message = null;

    @SerializedName("type")
    private ChatMessageType type = null;

    @SerializedName("username")
    private String username = null;

    /**
     * date, file, media and fileSize are primitives, so a key missing from the JSON reads as 0 or
     * false.
     */
    @SerializedName("date")
    private long date;

    @SerializedName("file")
    private boolean file;

    @SerializedName("media")
    private boolean media;

    @SerializedName("file_size")
    private long fileSize;

    public long getDate() {
        return date;
    }

    public long getFileSize() {
        return fileSize;
    }

    public String getMessage() {
        return message;
    }

    public ChatMessageType getType() {
        return type;
    }

    public String getUsername() {
        return username;
    }

    public boolean isFile() {
        return file;
    }

    public boolean isMedia() {
        return media;
    }

    /**
     * Returns this so a message can be built in one chain.
     */
    public ChatMessage message(String message) {
        this.message = message;
        return this;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    public void setType(ChatMessageType type) {
        this.type = type;
    }
}
