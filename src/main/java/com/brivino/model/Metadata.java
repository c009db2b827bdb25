/*
 * Describes one metadata entry, a key with a description and a searchable flag, bound to JSON by
 * Gson through the @SerializedName keys. Values are set by plain setters or by chainable methods
 * returning this, and equals and hashCode compare all three fields.
 */
package com.brivino.model;

import java.util.Objects;

import com.google.gson.annotations.SerializedName;

public class Metadata {
  @SerializedName("key")
  private String key = null;

  @SerializedName("description")
  private String description = null;

  @SerializedName("searchable")
  private Boolean searchable = null;

  /**
   * Shifts each line after the first right by four spaces so nested toString output lines up; a
   * null value prints as null.
   */
  private String toIndentedString(Object obj) {
    if (obj == null) {
      return "null";
    }
    return obj.toString().replace("\n", "\n    ");
  }

  public Metadata description(String description) {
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
    Metadata metadata = (Metadata) o;
    return Objects.equals(this.key, metadata.key) && Objects.equals(this.description, metadata.description) && Objects.equals(this.searchable, metadata.searchable);
  }

  public String getDescription() {
    return description;
  }

  public String getKey() {
    return key;
  }

  @Override
  public int hashCode() {
    return Objects.hash(key, description, searchable);
  }

  /**
   * Returns the boxed flag, which stays null until it is set or read from JSON, so unboxing it to
   * boolean without a check can throw NullPointerException.
   */
  public Boolean isSearchable() {
    return searchable;
  }

  public Metadata key(String key) {
    this.key = key;
    return this;
  }

  public Metadata searchable(Boolean searchable) {
    this.searchable = searchable;
    return this;
  }

  public void setDescription(String description) {
    this.description = description;
  }

  public void setKey(String key) {
    this.key = key;
  }

  public void setSearchable(Boolean searchable) {
    this.searchable = searchable;
  }

  @Override
  public String toString() {
    return "class Metadata {\n"
    + 
    "    key: " + this.toIndentedString(this.key) + "\n"
    + 
    "    description: " + this.toIndentedString(this.description) + "\n"
    + 
    "    searchable: " + this.toIndentedString(this.searchable) + "\n"
    + 
    "}";
  }
}
