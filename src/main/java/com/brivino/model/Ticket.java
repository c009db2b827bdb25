package com.brivino.model;

import java.util.List;

import com.google.gson.annotations.SerializedName;

/**
 * The user's ticket as /ticket/own returns it: its status and the full chat history.
 */
public class Ticket {
    @SerializedName("ticket_status")
    private TicketStatus ticketStatus = null;

    /**
     * Null, not empty, when the answer has no chat_messages key.
     */
    @SerializedName("chat_messages")
    private List<ChatMessage> chatMessages = null;

    public List<ChatMessage> getChatMessages() {
        return chatMessages;
    }

    public TicketStatus getTicketStatus() {
        return ticketStatus;
    }
}
