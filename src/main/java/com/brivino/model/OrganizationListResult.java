/*
 * Wraps a Status together with a list of Organization records for Gson to read or write under the
 * status_object and organizations keys. The list starts null and is filled either whole, by
 * organizations() or setOrganizations(), or one entry at a time by addOrganizationsItem().
 */
package com.brivino.model;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import com.google.gson.annotations.SerializedName;

public class OrganizationListResult {
  @SerializedName("status_object")
  private Status statusObject = null;

  @SerializedName("organizations")
  private List<Organization> organizations = null;

  /**
   * Adds four spaces after each newline so a nested Organization or Status printout sits indented
   * under its label; null prints as null.
   */
  private String toIndentedString(Object obj) {
    if (obj == null) {
      return "null";
    }
    return obj.toString().replace("\n", "\n    ");
  }

  /**
   * Creates an ArrayList when the list is still null, then appends; when a list was set earlier,
   * the item goes into that same list object, which the caller still holds.
   */
  public OrganizationListResult addOrganizationsItem(Organization organizationsItem) {
    if (organizations == null) {
      organizations = new ArrayList<Organization>();
    }
    organizations.add(organizationsItem);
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
    OrganizationListResult organizationListResult = (OrganizationListResult) o;
    return Objects.equals(this.statusObject, organizationListResult.statusObject) && Objects.equals(this.organizations, organizationListResult.organizations);
  }

  public List<Organization> getOrganizations() {
    return organizations;
  }

  public Status getStatusObject() {
    return statusObject;
  }

  @Override
  public int hashCode() {
    return Objects.hash(statusObject, organizations);
  }

  public OrganizationListResult organizations(List<Organization> organizations) {
    this.organizations = organizations;
    return this;
  }

  public void setOrganizations(List<Organization> organizations) {
    this.organizations = organizations;
  }

  public void setStatusObject(Status statusObject) {
    this.statusObject = statusObject;
  }

  public OrganizationListResult statusObject(Status statusObject) {
    this.statusObject = statusObject;
    return this;
  }

  @Override
  public String toString() {
    return "class OrganizationListResult {\n"
    + 
    "    statusObject: " + this.toIndentedString(this.statusObject) + "\n"
    + 
    "    organizations: " + this.toIndentedString(this.organizations) + "\n"
    + 
    "}";
  }
}
