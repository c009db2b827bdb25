package com.brivino.model;

import com.google.gson.TypeAdapter;
import com.google.gson.annotations.JsonAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * Author of a chat message, carried as its lowercase wire string; USER marks the app user's own
 * messages, any other value is shown as received.
 */
@JsonAdapter(ChatMessageType.Adapter.class)
public enum ChatMessageType {
    /**
     * Wire strings must match exactly, case included, e.g. "User" gives null.
     */
    USER("user"),
    SUPPORT("support");

    private String value;

    ChatMessageType(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }

    /**
     * An unknown string yields null, which the chat shows as a received message.
     */
    public static ChatMessageType fromValue(String text) {
        for (ChatMessageType b : ChatMessageType.values()) {
            // A null text matches nothing and gives null, because equals is called on the
            // constant's value.
            if (b.value.equals(text)) {
                return b;
            }
        }
        return null;
    }

    public static class Adapter extends TypeAdapter<ChatMessageType> {
        @Override
        public void write(final JsonWriter jsonWriter, final ChatMessageType enumeration) throws IOException {
            jsonWriter.value(enumeration.getValue());
        }

        @Override
        public ChatMessageType read(final JsonReader jsonReader) throws IOException {
            // A number token is read as its text here and then matches no constant.
            return ChatMessageType.fromValue(jsonReader.nextString());
        }
    }
}
