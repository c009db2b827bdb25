/*
 * Holds an outgoing chat message: a seen-message count, the text and a username, which Gson maps
 * to the snake_case JSON keys named in the annotations. Callers fill it with chained fluent
 * methods, each returning this same instance, or with plain setters, and both write the same
 * fields. equals, hashCode and toString all cover the same three fields.
 */
package com.brivino.model;

import java.util.Objects;

import com.google.gson.annotations.SerializedName;

public class ChatSendRequest {
    /**
     * A boxed Integer, so an unset count stays null instead of defaulting to 0.
     */
    @SerializedName("seen_message_count")
    private Integer seenMessageCount = null;

    @SerializedName("message")
    private String message = null;

    @SerializedName("username")
    private String username = null;

    /**
     * Adds four spaces after every newline in a nested value's text, so its later lines sit inside
     * this object's toString block. A null value prints as the literal text "null".
     */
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
        // The exact class check means a subclass instance never equals one of this class, even
        // when every field matches.
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        ChatSendRequest chatSendRequest = (ChatSendRequest) obj;
        if (!Objects.equals(this.seenMessageCount, chatSendRequest.seenMessageCount) || !Objects.equals(this.message, chatSendRequest.message) || !Objects.equals(this.username, chatSendRequest.username)) {
            equal = false;
        }
        return equal;
    }

    public String getMessage() {
        return this.message;
    }

    public Integer getSeenMessageCount() {
        return this.seenMessageCount;
    }

    public String getUsername() {
        return this.username;
    }

    @Override
    public int hashCode() {
        return Objects.hash(this.seenMessageCount, this.message, this.username);
    }

    /**
     * Returns this so calls chain, e.g. new ChatSendRequest().message(m).username(u) sets two
     * fields in one expression.
     */
    public ChatSendRequest message(String message) {
        this.message = message;
        return this;
    }

    public ChatSendRequest seenMessageCount(Integer seenMessageCount) {
        this.seenMessageCount = seenMessageCount;
        return this;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setSeenMessageCount(Integer seenMessageCount) {
        this.seenMessageCount = seenMessageCount;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    @Override
    public String toString() {
        return "class ChatSendRequest {\n    seenMessageCount: " + toIndentedString(this.seenMessageCount) + "\n    message: " + toIndentedString(this.message) + "\n    username: " + toIndentedString(this.username) + "\n}";
    }

    public ChatSendRequest username(String username) {
        this.username = username;
        return this;
    }
}
