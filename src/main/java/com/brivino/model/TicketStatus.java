/*
 * Maps the four ticket states to the lowercase strings used in JSON. A nested Gson adapter writes
 * and reads the enum through those strings instead of the constant names.
 */
package com.brivino.model;

import com.google.gson.TypeAdapter;

import java.io.IOException;

import com.google.gson.annotations.JsonAdapter;

import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

@JsonAdapter(TicketStatus.Adapter.class)
public enum TicketStatus {
  
  OPEN("open"),
  
  RESOLVED("resolved"),
  
  CLOSED("closed"),
  
  REJECTED("rejected");

  private String value;

  TicketStatus(String value) {
    this.value = value;
  }

  public String getValue() {
    return value;
  }

  @Override
  public String toString() {
    return String.valueOf(value);
  }

  /**
   * Scans every constant for an exact, case-sensitive match, so "Open", an unknown word or null
   * text gives null rather than an exception.
   */
  public static TicketStatus fromValue(String text) {
    for (TicketStatus b : TicketStatus.values()) {
      if (String.valueOf(b.value).equals(text)) {
        return b;
      }
    }
    return null;
  }

  public static class Adapter extends TypeAdapter<TicketStatus> {
    @Override
    public void write(final JsonWriter jsonWriter, final TicketStatus enumeration) throws IOException {
      jsonWriter.value(String.valueOf(enumeration.getValue()));
    }

    @Override
    public TicketStatus read(final JsonReader jsonReader) throws IOException {
      String value =  jsonReader.nextString();
      // An unrecognised string in the JSON therefore becomes a null field.
      return TicketStatus.fromValue(value);
    }
  }

}
