/*
 * Combines a Status, one Organization and a list of ApplicationShort entries, which Gson maps to
 * the status_object, organization and applications keys. Its toString relies on toIndentedString
 * so the organization's own multi-line output stays indented inside this one. Fields are filled
 * through setters or chainable methods, and for applications also one entry at a time.
 */
package com.brivino.model;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import com.google.gson.annotations.SerializedName;

public class OrganizationResult {
  @SerializedName("status_object")
  private Status statusObject = null;

  @SerializedName("organization")
  private Organization organization = null;

  @SerializedName("applications")
  private List<ApplicationShort> applications = null;

  /**
   * Replaces each newline with a newline plus four spaces; for example, class Organization {
   * newline, four spaces, name: x, newline, } becomes the same text with eight spaces before name
   * and four before the closing brace. A null value gives null.
   */
  private String toIndentedString(Object obj) {
    if (obj == null) {
      return "null";
    }
    return obj.toString().replace("\n", "\n    ");
  }

  /**
   * Lazily creates the list the first time an item is added, then appends to whichever list is
   * stored, including one handed in through applications().
   */
  public OrganizationResult addApplicationsItem(ApplicationShort applicationsItem) {
    if (applications == null) {
      applications = new ArrayList<ApplicationShort>();
    }
    applications.add(applicationsItem);
    return this;
  }

  public OrganizationResult applications(List<ApplicationShort> applications) {
    this.applications = applications;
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
    OrganizationResult organizationResult = (OrganizationResult) o;
    return Objects.equals(this.statusObject, organizationResult.statusObject) && Objects.equals(this.organization, organizationResult.organization) && Objects.equals(this.applications, organizationResult.applications);
  }

  public List<ApplicationShort> getApplications() {
    return applications;
  }

  public Organization getOrganization() {
    return organization;
  }

  public Status getStatusObject() {
    return statusObject;
  }

  @Override
  public int hashCode() {
    return Objects.hash(statusObject, organization, applications);
  }

  public OrganizationResult organization(Organization organization) {
    this.organization = organization;
    return this;
  }

  public void setApplications(List<ApplicationShort> applications) {
    this.applications = applications;
  }

  public void setOrganization(Organization organization) {
    this.organization = organization;
  }

  public void setStatusObject(Status statusObject) {
    this.statusObject = statusObject;
  }

  public OrganizationResult statusObject(Status statusObject) {
    this.statusObject = statusObject;
    return this;
  }

  @Override
  public String toString() {
    return "class OrganizationResult {\n"
    + 
    "    statusObject: " + this.toIndentedString(this.statusObject) + "\n"
    + 
    "    organization: " + this.toIndentedString(this.organization) + "\n"
    + 
    "    applications: " + this.toIndentedString(this.applications) + "\n"
    + 
    "}";
  }
}
