/*
 * Holds one ticket response as read by Gson: a status object plus the ticket, its notes and its
 * tags, each taken from the JSON key named on its field. Values can be set through plain setters
 * or through chained fluent methods that return this. equals, hashCode and toString all cover the
 * same four fields.
 */
package com.brivino.model;

import java.util.Objects;

import com.google.gson.annotations.SerializedName;

public class TicketResult   {

  @SerializedName("status_object")
private Status statusObject = null;

  @SerializedName("ticket")
private Ticket ticket = null;

  @SerializedName("ticket_notes")
private TicketNotes ticketNotes = null;

  @SerializedName("ticket_tags")
private TicketTags ticketTags = null;

    /**
     * Indents every line after the first of a nested value's text by four spaces, so it lines up
     * under its field label. A nested value printing "a\nb" becomes "a\n    b", and null prints as
     * the word null instead of throwing.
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
    // Comparing exact classes rather than using instanceof means a subclass instance never equals
    // a TicketResult.
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    TicketResult ticketResult = (TicketResult) o;
    return Objects.equals(this.statusObject, ticketResult.statusObject) &&
        Objects.equals(this.ticket, ticketResult.ticket) &&
        Objects.equals(this.ticketNotes, ticketResult.ticketNotes) &&
        Objects.equals(this.ticketTags, ticketResult.ticketTags);
  }

  public Status getStatusObject() {
    return statusObject;
  }

  public Ticket getTicket() {
    return ticket;
  }

  public TicketNotes getTicketNotes() {
    return ticketNotes;
  }

  public TicketTags getTicketTags() {
    return ticketTags;
  }

@Override
  public int hashCode() {
    // Hashes the same four fields that equals compares, so equal results always hash alike; null
    // fields are accepted.
    return Objects.hash(statusObject, ticket, ticketNotes, ticketTags);
  }

  public void setStatusObject(Status statusObject) {
    this.statusObject = statusObject;
  }

  public void setTicket(Ticket ticket) {
    this.ticket = ticket;
  }

  public void setTicketNotes(TicketNotes ticketNotes) {
    this.ticketNotes = ticketNotes;
  }

  public void setTicketTags(TicketTags ticketTags) {
    this.ticketTags = ticketTags;
  }

  public TicketResult statusObject(Status statusObject) {
    this.statusObject = statusObject;
    return this;
  }

  public TicketResult ticket(Ticket ticket) {
    this.ticket = ticket;
    return this;
  }

  public TicketResult ticketNotes(TicketNotes ticketNotes) {
    this.ticketNotes = ticketNotes;
    return this;
  }

  public TicketResult ticketTags(TicketTags ticketTags) {
    this.ticketTags = ticketTags;
    return this;
  }

  @Override
  public String toString() {
    return "class TicketResult {\n" +
            "    statusObject: " + toIndentedString(statusObject) + "\n" +
            "    ticket: " + toIndentedString(ticket) + "\n" +
            "    ticketNotes: " + toIndentedString(ticketNotes) + "\n" +
            "    ticketTags: " + toIndentedString(ticketTags) + "\n" +
            "}";
  }

}
