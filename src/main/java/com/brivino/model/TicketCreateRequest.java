/*
 * Carries a new ticket's opening message and its string-to-string metadata; the chained setters
 * return this for Gson to write under the keys named.
 */
package com.brivino.model;

import java.util.Map;

import com.google.gson.annotations.SerializedName;

/**
 * Body of /ticket/create: the first message and the user's metadata.
 */
public class TicketCreateRequest {
    @SerializedName("message")
    private String message = null;

    @SerializedName("metadata")
    private Map<String, String> metadata = null;

    public TicketCreateRequest message(String message) {
        this.message = message;
        return this;
    }

    public TicketCreateRequest metadata(Map<String, String> metadata) {
        this.metadata = metadata;
        return this;
    }
}
