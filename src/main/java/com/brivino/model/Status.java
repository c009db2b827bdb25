package com.brivino.model;

import com.google.gson.annotations.SerializedName;

/**
 * Outcome envelope of every result, sent as {"value": "OK"} or {"value": "NOK"}.
 */
public class Status {
    /**
     * Gson reads an unknown string, e.g. lowercase "ok", as null.
     */
    @SerializedName("value")
    private ValueEnum value = null;

    public ValueEnum getValue() {
        return value;
    }

    public void setValue(ValueEnum value) {
        this.value = value;
    }

    public enum ValueEnum {
        OK,
        NOK
    }
}
