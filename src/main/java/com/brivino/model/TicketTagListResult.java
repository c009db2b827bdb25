/*
 * Holds a tag-list response read by Gson: the status object and the ticket tags, each taken from
 * its named JSON key. Fields are set by setters or by chained fluent methods, and equals, hashCode
 * and toString cover both fields alike.
 */
package com.brivino.model;

import java.util.Objects;

import com.google.gson.annotations.SerializedName;

public class TicketTagListResult   {

  @SerializedName("status_object")
private Status statusObject = null;

  @SerializedName("tags")
private TicketTags tags = null;

    /**
     * Indents the lines after the first of a nested value's text by four spaces; null gives the
     * text null.
     */
    private String toIndentedString(Object o) {
    if (o == null) {
      return "null";
    }
    return o.toString().replace("\n", "\n    ");
  }

@Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    TicketTagListResult ticketTagListResult = (TicketTagListResult) o;
    return Objects.equals(this.statusObject, ticketTagListResult.statusObject) &&
        Objects.equals(this.tags, ticketTagListResult.tags);
  }

  public Status getStatusObject() {
    return statusObject;
  }

  public TicketTags getTags() {
    return tags;
  }

@Override
  public int hashCode() {
    // Hashes both fields that equals compares, so equal results share a hash code.
    return Objects.hash(statusObject, tags);
  }

  public void setStatusObject(Status statusObject) {
    this.statusObject = statusObject;
  }

  public void setTags(TicketTags tags) {
    this.tags = tags;
  }

  public TicketTagListResult statusObject(Status statusObject) {
    this.statusObject = statusObject;
    return this;
  }

  public TicketTagListResult tags(TicketTags tags) {
    this.tags = tags;
    return this;
  }

  @Override
  public String toString() {
    return "class TicketTagListResult {\n" +
            "    statusObject: " + toIndentedString(statusObject) + "\n" +
            "    tags: " + toIndentedString(tags) + "\n" +
            "}";
  }

}
