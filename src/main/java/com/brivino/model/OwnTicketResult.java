/*
 * Reports a Status, two Boolean flags for an open ticket and for a FAQ, and a Ticket, which Gson
 * maps to the status_object, has_open_ticket, has_faq and ticket keys. Each flag is a boxed
 * Boolean so it can be absent, and the getters isHasOpenTicket and isHasFaq return that box
 * unchanged. equals, hashCode and toString all use the four fields in one order.
 */
package com.brivino.model;

import java.util.Objects;

import com.google.gson.annotations.SerializedName;

public class OwnTicketResult {
  @SerializedName("status_object")
  private Status statusObject = null;

  @SerializedName("has_open_ticket")
  private Boolean hasOpenTicket = null;

  @SerializedName("has_faq")
  private Boolean hasFaq = null;

  @SerializedName("ticket")
  private Ticket ticket = null;

  /**
   * Indents continued lines by four spaces so a nested Ticket or Status printout nests under its
   * label; null prints as null.
   */
  private String toIndentedString(Object obj) {
    if (obj == null) {
      return "null";
    }
    return obj.toString().replace("\n", "\n    ");
  }

  public OwnTicketResult hasFaq(Boolean hasFaq) {
    this.hasFaq = hasFaq;
    return this;
  }

  public OwnTicketResult hasOpenTicket(Boolean hasOpenTicket) {
    this.hasOpenTicket = hasOpenTicket;
    return this;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    OwnTicketResult ownTicketResult = (OwnTicketResult) o;
    // The flags compare as Boolean objects, so null, false and true are three distinct values
    // here.
    return Objects.equals(this.statusObject, ownTicketResult.statusObject) && Objects.equals(this.hasOpenTicket, ownTicketResult.hasOpenTicket) && Objects.equals(this.hasFaq, ownTicketResult.hasFaq) && Objects.equals(this.ticket, ownTicketResult.ticket);
  }

  public Status getStatusObject() {
    return statusObject;
  }

  public Ticket getTicket() {
    return ticket;
  }

  @Override
  public int hashCode() {
    return Objects.hash(statusObject, hasOpenTicket, hasFaq, ticket);
  }

  public Boolean isHasFaq() {
    return hasFaq;
  }

  /**
   * May return null when the flag was never set or was absent from the JSON, so callers that unbox
   * it should check first.
   */
  public Boolean isHasOpenTicket() {
    return hasOpenTicket;
  }

  public void setHasFaq(Boolean hasFaq) {
    this.hasFaq = hasFaq;
  }

  public void setHasOpenTicket(Boolean hasOpenTicket) {
    this.hasOpenTicket = hasOpenTicket;
  }

  public void setStatusObject(Status statusObject) {
    this.statusObject = statusObject;
  }

  public void setTicket(Ticket ticket) {
    this.ticket = ticket;
  }

  public OwnTicketResult statusObject(Status statusObject) {
    this.statusObject = statusObject;
    return this;
  }

  public OwnTicketResult ticket(Ticket ticket) {
    this.ticket = ticket;
    return this;
  }

  @Override
  public String toString() {
    return "class OwnTicketResult {\n"
    + 
    "    statusObject: " + this.toIndentedString(this.statusObject) + "\n"
    + 
    "    hasOpenTicket: " + this.toIndentedString(this.hasOpenTicket) + "\n"
    + 
    "    hasFaq: " + this.toIndentedString(this.hasFaq) + "\n"
    + 
    "    ticket: " + this.toIndentedString(this.ticket) + "\n"
    + 
    "}";
  }
}
