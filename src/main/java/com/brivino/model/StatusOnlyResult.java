package com.brivino.model;

import com.google.gson.annotations.SerializedName;

/**
 * Result of calls that answer with the status alone (close, reopen, vote).
 */
public class StatusOnlyResult {
    /**
     * Null when the answer lacks status_object, and ResultWrapper then reports no status.
     */
    @SerializedName("status_object")
    private Status statusObject = null;

    public Status getStatusObject() {
        return statusObject;
    }
}
