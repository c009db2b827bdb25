/*
 * Collects a name and payment details, plan id, order id, subscription id, payment source and
 * access token, that Gson serializes under snake_case keys. All six are strings that start null;
 * each can be set by a setter or by a chainable method returning this, so a request can be
 * assembled in one chained expression. equals, hashCode and toString all walk the six fields in
 * the same declared order.
 */
package com.brivino.model;

import java.util.Objects;

import com.google.gson.annotations.SerializedName;

public class OrganizationRegisterRequest {
  @SerializedName("name")
  private String name = null;

  @SerializedName("payment_plan_id")
  private String paymentPlanId = null;

  @SerializedName("order_id")
  private String orderId = null;

  @SerializedName("subscription_id")
  private String subscriptionId = null;

  @SerializedName("payment_source")
  private String paymentSource = null;

  @SerializedName("payment_access_token")
  private String paymentAccessToken = null;

  /**
   * Indents lines after the first by four spaces; null prints as null rather than throwing.
   */
  private String toIndentedString(Object obj) {
    if (obj == null) {
      return "null";
    }
    return obj.toString().replace("\n", "\n    ");
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    OrganizationRegisterRequest organizationRegisterRequest = (OrganizationRegisterRequest) o;
    // Compares all six fields with Objects.equals, so two requests with the same values, including
    // the same unset fields, are equal; any one differing field, or a different exact class, makes
    // them unequal.
    return Objects.equals(this.name, organizationRegisterRequest.name) && Objects.equals(this.paymentPlanId, organizationRegisterRequest.paymentPlanId) && Objects.equals(this.orderId, organizationRegisterRequest.orderId) && Objects.equals(this.subscriptionId, organizationRegisterRequest.subscriptionId) && Objects.equals(this.paymentSource, organizationRegisterRequest.paymentSource) && Objects.equals(this.paymentAccessToken, organizationRegisterRequest.paymentAccessToken);
  }

  public String getName() {
    return name;
  }

  public String getOrderId() {
    return orderId;
  }

  public String getPaymentAccessToken() {
    return paymentAccessToken;
  }

  public String getPaymentPlanId() {
    return paymentPlanId;
  }

  public String getPaymentSource() {
    return paymentSource;
  }

  public String getSubscriptionId() {
    return subscriptionId;
  }

  @Override
  public int hashCode() {
    // Objects.hash over the six fields in the order equals checks them keeps hashCode consistent
    // with equals; an all-null request still hashes without error, since null elements hash as
    // zero.
    return Objects.hash(name, paymentPlanId, orderId, subscriptionId, paymentSource, paymentAccessToken);
  }

  public OrganizationRegisterRequest name(String name) {
    this.name = name;
    return this;
  }

  public OrganizationRegisterRequest orderId(String orderId) {
    this.orderId = orderId;
    return this;
  }

  public OrganizationRegisterRequest paymentAccessToken(String paymentAccessToken) {
    this.paymentAccessToken = paymentAccessToken;
    return this;
  }

  public OrganizationRegisterRequest paymentPlanId(String paymentPlanId) {
    this.paymentPlanId = paymentPlanId;
    return this;
  }

  public OrganizationRegisterRequest paymentSource(String paymentSource) {
    this.paymentSource = paymentSource;
    return this;
  }

  public void setName(String name) {
    this.name = name;
  }

  public void setOrderId(String orderId) {
    this.orderId = orderId;
  }

  public void setPaymentAccessToken(String paymentAccessToken) {
    this.paymentAccessToken = paymentAccessToken;
  }

  public void setPaymentPlanId(String paymentPlanId) {
    this.paymentPlanId = paymentPlanId;
  }

  public void setPaymentSource(String paymentSource) {
    this.paymentSource = paymentSource;
  }

  public void setSubscriptionId(String subscriptionId) {
    this.subscriptionId = subscriptionId;
  }

  public OrganizationRegisterRequest subscriptionId(String subscriptionId) {
    this.subscriptionId = subscriptionId;
    return this;
  }

  @Override
  public String toString() {
    // Builds one line per field in declared order, each made of four spaces, the field name, a
    // colon and the indented value, between a class header line and a closing brace; unset fields
    // show as null.
    return "class OrganizationRegisterRequest {\n"
    + 
    "    name: " + this.toIndentedString(this.name) + "\n"
    + 
    "    paymentPlanId: " + this.toIndentedString(this.paymentPlanId) + "\n"
    + 
    "    orderId: " + this.toIndentedString(this.orderId) + "\n"
    + 
    "    subscriptionId: " + this.toIndentedString(this.subscriptionId) + "\n"
    + 
    "    paymentSource: " + this.toIndentedString(this.paymentSource) + "\n"
    + 
    "    paymentAccessToken: " + this.toIndentedString(this.paymentAccessToken) + "\n"
    + 
    "}";
  }
}
