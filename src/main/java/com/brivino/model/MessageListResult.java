/*
 * Carries a message list result as Gson reads or writes it, pairing a Status and a TicketStatus
 * with a total message count and a list of ChatMessage entries. The @SerializedName annotations
 * bind each field to its snake_case JSON key. Every field starts null and can be filled either by
 * a plain setter or by a fluent method of the same name that returns this, so calls can be
 * chained. equals, hashCode and toString all read the same four fields in the same order.
 */
package com.brivino.model;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import com.google.gson.annotations.SerializedName;

public class MessageListResult {
  @SerializedName("status_object")
  private Status statusObject = null;

  @SerializedName("ticket_status")
  private TicketStatus ticketStatus = null;

  @SerializedName("total_message_count")
  private Integer totalMessageCount = null;

  @SerializedName("messages")
  private List<ChatMessage> messages = null;

  /**
   * Indents every line after the first by four spaces so a nested object's multi-line toString
   * sits under its field label; a null value prints as the text null rather than throwing.
   */
  private String toIndentedString(Object obj) {
    if (obj == null) {
      return "null";
    }
    return obj.toString().replace("\n", "\n    ");
  }

  /**
   * Creates the list on first use, so adding to a result whose messages is still null works;
   * otherwise it appends to the stored list itself, which may be one a caller passed to messages()
   * or setMessages().
   */
  public MessageListResult addMessagesItem(ChatMessage messagesItem) {
    if (messages == null) {
      messages = new ArrayList<ChatMessage>();
    }
    messages.add(messagesItem);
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
    MessageListResult messageListResult = (MessageListResult) o;
    // A null list and an empty list compare unequal here, because Objects.equals treats only two
    // nulls as equal.
    return Objects.equals(this.statusObject, messageListResult.statusObject) && Objects.equals(this.ticketStatus, messageListResult.ticketStatus) && Objects.equals(this.totalMessageCount, messageListResult.totalMessageCount) && Objects.equals(this.messages, messageListResult.messages);
  }

  public List<ChatMessage> getMessages() {
    return messages;
  }

  public Status getStatusObject() {
    return statusObject;
  }

  public TicketStatus getTicketStatus() {
    return ticketStatus;
  }

  public Integer getTotalMessageCount() {
    return totalMessageCount;
  }

  @Override
  public int hashCode() {
    return Objects.hash(statusObject, ticketStatus, totalMessageCount, messages);
  }

  public MessageListResult messages(List<ChatMessage> messages) {
    this.messages = messages;
    return this;
  }

  public void setMessages(List<ChatMessage> messages) {
    this.messages = messages;
  }

  public void setStatusObject(Status statusObject) {
    this.statusObject = statusObject;
  }

  public void setTicketStatus(TicketStatus ticketStatus) {
    this.ticketStatus = ticketStatus;
  }

  public void setTotalMessageCount(Integer totalMessageCount) {
    this.totalMessageCount = totalMessageCount;
  }

  public MessageListResult statusObject(Status statusObject) {
    this.statusObject = statusObject;
    return this;
  }

  public MessageListResult ticketStatus(TicketStatus ticketStatus) {
    this.ticketStatus = ticketStatus;
    return this;
  }

  @Override
  public String toString() {
    return "class MessageListResult {\n"
    + 
    "    statusObject: " + this.toIndentedString(this.statusObject) + "\n"
    + 
    "    ticketStatus: " + this.toIndentedString(this.ticketStatus) + "\n"
    + 
    "    totalMessageCount: " + this.toIndentedString(this.totalMessageCount) + "\n"
    + 
    "    messages: " + this.toIndentedString(this.messages) + "\n"
    + 
    "}";
  }

  public MessageListResult totalMessageCount(Integer totalMessageCount) {
    this.totalMessageCount = totalMessageCount;
    return this;
  }
}
