/*
 * Enumerates the two publication states of an FAQ and ties each to its lowercase JSON string. The
 * nested Gson adapter reads and writes that string in place of the constant name.
 */
package com.brivino.model;

import com.google.gson.TypeAdapter;

import java.io.IOException;

import com.google.gson.annotations.JsonAdapter;

import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

@JsonAdapter(FaqStatus.Adapter.class)
public enum FaqStatus {
    PUBLISHED("published"),
    UNPUBLISHED("unpublished");
    
    private String value;

    public static class Adapter extends TypeAdapter<FaqStatus> {
        @Override
        public FaqStatus read(JsonReader jsonReader) throws IOException {
            // An unmatched string, e.g. "draft", yields null rather than an exception.
            return FaqStatus.fromValue(jsonReader.nextString());
        }

        @Override
        public void write(JsonWriter jsonWriter, FaqStatus faqStatus) throws IOException {
            jsonWriter.value(String.valueOf(faqStatus.getValue()));
        }
    }

    private FaqStatus(String text) {
        this.value = text;
    }

    /**
     * A linear, case-sensitive scan: "Published" or null matches nothing and returns null.
     */
    public static FaqStatus fromValue(String text) {
        for (FaqStatus status : values()) {
            if (status.value.equals(text)) {
                return status;
            }
        }
        return null;
    }

    public String getValue() {
        return this.value;
    }

    @Override
    public String toString() {
        return String.valueOf(this.value);
    }
}
