/*
 * Marker subtype of ChatMessage that SentMessageHolder shows as an upload placeholder.
 */
package com.brivino;

import com.brivino.model.ChatMessage;

public class UploadProgressChatMessage extends ChatMessage {
    public UploadProgressChatMessage() {
        super();
    }
}
