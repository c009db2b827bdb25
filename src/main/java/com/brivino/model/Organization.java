/*
 * Holds an organization record, its id, name, description, token and status, all as strings mapped
 * to snake_case JSON keys by Gson. Each field has a getter, a setter and a chainable method of the
 * same name that returns this, so a record can be built in one expression. equals and hashCode
 * cover all five fields, and toString prints each on its own line.
 */
package com.brivino.model;

import java.util.Objects;

import com.google.gson.annotations.SerializedName;

public class Organization {
  @SerializedName("organization_id")
  private String organizationId = null;

  @SerializedName("name")
  private String name = null;

  @SerializedName("description")
  private String description = null;

  @SerializedName("organization_token")
  private String organizationToken = null;

  @SerializedName("status")
  private String status = null;

  /**
   * Pushes every line after the first in by four spaces for nested output; null becomes the
   * literal text null.
   */
  private String toIndentedString(Object obj) {
    if (obj == null) {
      return "null";
    }
    return obj.toString().replace("\n", "\n    ");
  }

  public Organization description(String description) {
    this.description = description;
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
    Organization organization = (Organization) o;
    // Two records are equal only when their classes match exactly and all five strings match,
    // nulls included; a subclass instance never equals a plain Organization because of the
    // getClass check.
    return Objects.equals(this.organizationId, organization.organizationId) && Objects.equals(this.name, organization.name) && Objects.equals(this.description, organization.description) && Objects.equals(this.organizationToken, organization.organizationToken) && Objects.equals(this.status, organization.status);
  }

  public String getDescription() {
    return description;
  }

  public String getName() {
    return name;
  }

  public String getOrganizationId() {
    return organizationId;
  }

  public String getOrganizationToken() {
    return organizationToken;
  }

  public String getStatus() {
    return status;
  }

  @Override
  public int hashCode() {
    // Hashes the same five fields that equals compares, so equal records share a hash code as
    // hash-based collections require.
    return Objects.hash(organizationId, name, description, organizationToken, status);
  }

  public Organization name(String name) {
    this.name = name;
    return this;
  }

  public Organization organizationId(String organizationId) {
    this.organizationId = organizationId;
    return this;
  }

  public Organization organizationToken(String organizationToken) {
    this.organizationToken = organizationToken;
    return this;
  }

  public void setDescription(String description) {
    this.description = description;
  }

  public void setName(String name) {
    this.name = name;
  }

  public void setOrganizationId(String organizationId) {
    this.organizationId = organizationId;
  }

  public void setOrganizationToken(String organizationToken) {
    this.organizationToken = organizationToken;
  }

  public void setStatus(String status) {
    this.status = status;
  }

  public Organization status(String status) {
    this.status = status;
    return this;
  }

  @Override
  public String toString() {
    // Each field goes on its own line behind a four-space indent and its name, from organizationId
    // down to status, between the class header line and a closing brace.
    return "class Organization {\n"
    + 
    "    organizationId: " + this.toIndentedString(this.organizationId) + "\n"
    + 
    "    name: " + this.toIndentedString(this.name) + "\n"
    + 
    "    description: " + this.toIndentedString(this.description) + "\n"
    + 
    "    organizationToken: " + this.toIndentedString(this.organizationToken) + "\n"
    + 
    "    status: " + this.toIndentedString(this.status) + "\n"
    + 
    "}";
  }
}
