/*
 * Wraps a status object and a list of FAQ sections, each carrying its own FAQs, read from or
 * written to JSON through Gson's annotated keys. The list can be replaced whole or grown one
 * section at a time. Equality, hashing and toString cover both fields. Nested objects are printed
 * through their own toString, with their lines indented one level under this one.
 */
package com.brivino.model;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import com.google.gson.annotations.SerializedName;

public class FaqListResult {
    @SerializedName("status_object")
    private Status statusObject = null;

    /**
     * Stays null until it is set or first added to, so callers reading it should allow for null as
     * well as an empty list.
     */
    @SerializedName("faq_section_list")
    private List<FaqSectionWithFaqList> faqSectionList = null;

    private String toIndentedString(Object object) {
        if (object == null) {
            return "null";
        }
        return object.toString().replace("\n", "\n    ");
    }

    /**
     * Creates an ArrayList lazily so the first add works on a fresh result. Later adds append in
     * call order.
     */
    public FaqListResult addFaqSectionListItem(FaqSectionWithFaqList faqSectionWithFaqList) {
        if (this.faqSectionList == null) {
            this.faqSectionList = new ArrayList<>();
        }
        this.faqSectionList.add(faqSectionWithFaqList);
        return this;
    }

    @Override
    public boolean equals(Object obj) {
        boolean equal = true;
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        FaqListResult faqListResult = (FaqListResult) obj;
        // List equality goes element by element in order, so the same sections in a different
        // order compare unequal.
        if (!Objects.equals(this.statusObject, faqListResult.statusObject) || !Objects.equals(this.faqSectionList, faqListResult.faqSectionList)) {
            equal = false;
        }
        return equal;
    }

    public FaqListResult faqSectionList(List<FaqSectionWithFaqList> list) {
        this.faqSectionList = list;
        return this;
    }

    public List<FaqSectionWithFaqList> getFaqSectionList() {
        return this.faqSectionList;
    }

    public Status getStatusObject() {
        return this.statusObject;
    }

    @Override
    public int hashCode() {
        return Objects.hash(new Object[]{this.statusObject, this.faqSectionList});
    }

    public void setFaqSectionList(List<FaqSectionWithFaqList> list) {
        this.faqSectionList = list;
    }

    public void setStatusObject(Status status) {
        this.statusObject = status;
    }

    public FaqListResult statusObject(Status status) {
        this.statusObject = status;
        return this;
    }

    @Override
    public String toString() {
        // The section list's text passes through toIndentedString, so the inner lines of each
        // nested block shift four more spaces.
        return "class FaqListResult {\n    statusObject: " + toIndentedString(this.statusObject) + "\n    faqSectionList: " + toIndentedString(this.faqSectionList) + "\n}";
    }
}
