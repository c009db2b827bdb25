/*
 * Carries a description and a searchable flag for Gson to map to their JSON keys; unlike Metadata
 * it has no key field. Both fields start null and are set through setters or chainable methods,
 * and equals and hashCode use both.
 */
package com.brivino.model;

import java.util.Objects;

import com.google.gson.annotations.SerializedName;

public class MetadataUpdateRequest {
  @SerializedName("description")
  private String description = null;

  @SerializedName("searchable")
  private Boolean searchable = null;

  /**
   * Indents continuation lines by four spaces so multi-line values nest under their label; null
   * yields the text null.
   */
  private String toIndentedString(Object obj) {
    if (obj == null) {
      return "null";
    }
    return obj.toString().replace("\n", "\n    ");
  }

  public MetadataUpdateRequest description(String description) {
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
    MetadataUpdateRequest metadataUpdateRequest = (MetadataUpdateRequest) o;
    return Objects.equals(this.description, metadataUpdateRequest.description) && Objects.equals(this.searchable, metadataUpdateRequest.searchable);
  }

  public String getDescription() {
    return description;
  }

  @Override
  public int hashCode() {
    return Objects.hash(description, searchable);
  }

  /**
   * Boxed Boolean that is null whenever the flag was never set.
   */
  public Boolean isSearchable() {
    return searchable;
  }

  public MetadataUpdateRequest searchable(Boolean searchable) {
    this.searchable = searchable;
    return this;
  }

  public void setDescription(String description) {
    this.description = description;
  }

  public void setSearchable(Boolean searchable) {
    this.searchable = searchable;
  }

  @Override
  public String toString() {
    return "class MetadataUpdateRequest {\n"
    + 
    "    description: " + this.toIndentedString(this.description) + "\n"
    + 
    "    searchable: " + this.toIndentedString(this.searchable) + "\n"
    + 
    "}";
  }
}
