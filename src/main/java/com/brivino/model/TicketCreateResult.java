/*
 * Gson fills statusObject from the status_object key; it stays null when that key is missing.
 */
package com.brivino.model;

import com.google.gson.annotations.SerializedName;

/**
 * Result of a ticket creation.
 */
public class TicketCreateResult {
    @SerializedName("status_object")
    private Status statusObject = null;

    public Status getStatusObject() {
        return statusObject;
    }
}
