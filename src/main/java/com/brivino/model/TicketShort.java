/*
 * Carries the summary fields of one ticket as read from JSON by Gson: id, status, owner ids, title
 * and three timestamps held as nullable Long values. Each field has a getter, a setter and a
 * fluent method returning this, so calls can be chained. equals, hashCode and toString all walk
 * the same eight fields in the same order. Every field starts null, so a value that was never set
 * looks the same as one missing from the JSON.
 */
package com.brivino.model;

import java.util.Objects;

import com.google.gson.annotations.SerializedName;

public class TicketShort   {

  @SerializedName("ticket_id")
private String ticketId = null;

  @SerializedName("ticket_status")
private TicketStatus ticketStatus = null;

  /**
   * The dates are boxed Longs, so a missing key stays null rather than becoming zero; this class
   * does not fix their unit.
   */
  @SerializedName("open_date")
private Long openDate = null;

  @SerializedName("close_date")
private Long closeDate = null;

  @SerializedName("last_modify_date")
private Long lastModifyDate = null;

  @SerializedName("owner_id")
private String ownerId = null;

  @SerializedName("support_owner_id")
private String supportOwnerId = null;

  @SerializedName("title")
private String title = null;

    /**
     * Pushes every continuation line of a nested value's text four spaces to the right. A
     * TicketStatus prints as its plain value, such as open, while a multi-line value keeps its
     * inner lines indented under its label.
     */
    private String toIndentedString(Object o) {
    if (o == null) {
      return "null";
    }
    return o.toString().replace("\n", "\n    ");
  }

/**
 * Fluent setters like this one return the same instance, so new
 * TicketShort().ticketId(id).title(t) creates and fills an object in one expression.
 */
public TicketShort closeDate(Long closeDate) {
    this.closeDate = closeDate;
    return this;
  }

@Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    // Only the exact class matches, so a subclass is never equal even when all its fields match.
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    TicketShort ticketShort = (TicketShort) o;
    return Objects.equals(this.ticketId, ticketShort.ticketId) &&
        Objects.equals(this.ticketStatus, ticketShort.ticketStatus) &&
        Objects.equals(this.openDate, ticketShort.openDate) &&
        Objects.equals(this.closeDate, ticketShort.closeDate) &&
        Objects.equals(this.lastModifyDate, ticketShort.lastModifyDate) &&
        Objects.equals(this.ownerId, ticketShort.ownerId) &&
        Objects.equals(this.supportOwnerId, ticketShort.supportOwnerId) &&
        Objects.equals(this.title, ticketShort.title);
  }

  public Long getCloseDate() {
    return closeDate;
  }

  public Long getLastModifyDate() {
    return lastModifyDate;
  }

  public Long getOpenDate() {
    return openDate;
  }

  public String getOwnerId() {
    return ownerId;
  }

  public String getSupportOwnerId() {
    return supportOwnerId;
  }

  public String getTicketId() {
    return ticketId;
  }

  public TicketStatus getTicketStatus() {
    return ticketStatus;
  }

  public String getTitle() {
    return title;
  }

@Override
  public int hashCode() {
    // Uses the same eight fields as equals, which keeps hashing consistent when these objects
    // serve as set members or map keys.
    return Objects.hash(ticketId, ticketStatus, openDate, closeDate, lastModifyDate, ownerId, supportOwnerId, title);
  }

  public TicketShort lastModifyDate(Long lastModifyDate) {
    this.lastModifyDate = lastModifyDate;
    return this;
  }

  public TicketShort openDate(Long openDate) {
    this.openDate = openDate;
    return this;
  }

  public TicketShort ownerId(String ownerId) {
    this.ownerId = ownerId;
    return this;
  }

  public void setCloseDate(Long closeDate) {
    this.closeDate = closeDate;
  }

  public void setLastModifyDate(Long lastModifyDate) {
    this.lastModifyDate = lastModifyDate;
  }

  public void setOpenDate(Long openDate) {
    this.openDate = openDate;
  }

  public void setOwnerId(String ownerId) {
    this.ownerId = ownerId;
  }

  public void setSupportOwnerId(String supportOwnerId) {
    this.supportOwnerId = supportOwnerId;
  }

  public void setTicketId(String ticketId) {
    this.ticketId = ticketId;
  }

  public void setTicketStatus(TicketStatus ticketStatus) {
    this.ticketStatus = ticketStatus;
  }

  public void setTitle(String title) {
    this.title = title;
  }

  public TicketShort supportOwnerId(String supportOwnerId) {
    this.supportOwnerId = supportOwnerId;
    return this;
  }

  public TicketShort ticketId(String ticketId) {
    this.ticketId = ticketId;
    return this;
  }

  public TicketShort ticketStatus(TicketStatus ticketStatus) {
    this.ticketStatus = ticketStatus;
    return this;
  }

  public TicketShort title(String title) {
    this.title = title;
    return this;
  }

  @Override
  public String toString() {
    return "class TicketShort {\n" +
            "    ticketId: " + toIndentedString(ticketId) + "\n" +
            "    ticketStatus: " + toIndentedString(ticketStatus) + "\n" +
            "    openDate: " + toIndentedString(openDate) + "\n" +
            "    closeDate: " + toIndentedString(closeDate) + "\n" +
            "    lastModifyDate: " + toIndentedString(lastModifyDate) + "\n" +
            "    ownerId: " + toIndentedString(ownerId) + "\n" +
            "    supportOwnerId: " + toIndentedString(supportOwnerId) + "\n" +
            "    title: " + toIndentedString(title) + "\n" +
            "}";
  }

}
