/*
 * Pairs a Status with a list of Integer counts, bound by Gson to the status_object and counts
 * keys; the list can be replaced whole or grown one count at a time.
 */
package com.brivino.model;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import com.google.gson.annotations.SerializedName;

public class SearchCountResult {
  @SerializedName("status_object")
  private Status statusObject = null;

  @SerializedName("counts")
  private List<Integer> counts = null;

  /**
   * Adds four spaces after each newline for nested printing; a null value prints as null.
   */
  private String toIndentedString(Object obj) {
    if (obj == null) {
      return "null";
    }
    return obj.toString().replace("\n", "\n    ");
  }

  /**
   * Creates the list on the first add, so a fresh result accepts counts without setup; a null
   * countsItem is stored as a null element, since ArrayList allows nulls.
   */
  public SearchCountResult addCountsItem(Integer countsItem) {
    if (counts == null) {
      counts = new ArrayList<Integer>();
    }
    counts.add(countsItem);
    return this;
  }

  public SearchCountResult counts(List<Integer> counts) {
    this.counts = counts;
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
    SearchCountResult searchCountResult = (SearchCountResult) o;
    // List equality is element by element in order, so counts [1, 2] and [2, 1] are unequal, as
    // are a null list and an empty one.
    return Objects.equals(this.statusObject, searchCountResult.statusObject) && Objects.equals(this.counts, searchCountResult.counts);
  }

  public List<Integer> getCounts() {
    return counts;
  }

  public Status getStatusObject() {
    return statusObject;
  }

  @Override
  public int hashCode() {
    return Objects.hash(statusObject, counts);
  }

  public void setCounts(List<Integer> counts) {
    this.counts = counts;
  }

  public void setStatusObject(Status statusObject) {
    this.statusObject = statusObject;
  }

  public SearchCountResult statusObject(Status statusObject) {
    this.statusObject = statusObject;
    return this;
  }

  @Override
  public String toString() {
    return "class SearchCountResult {\n"
    + 
    "    statusObject: " + this.toIndentedString(this.statusObject) + "\n"
    + 
    "    counts: " + this.toIndentedString(this.counts) + "\n"
    + 
    "}";
  }
}
