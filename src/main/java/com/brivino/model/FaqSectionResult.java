/*
 * Pairs a status object with a single FAQ section, read from or written to the status_object and
 * faq_section JSON keys through Gson. Fields are set through fluent methods that return this for
 * chaining or through void setters, and both write the same field. equals, hashCode and toString
 * each use both fields, so they stay consistent with one another.
 */
package com.brivino.model;

import java.util.Objects;

import com.google.gson.annotations.SerializedName;

public class FaqSectionResult {
    @SerializedName("status_object")
    private Status statusObject = null;

    @SerializedName("faq_section")
    private FaqSection faqSection = null;

    /**
     * Shifts every line after the first of a nested object's text right by four spaces. A null
     * value prints as "null".
     */
    private String toIndentedString(Object object) {
        if (object == null) {
            return "null";
        }
        return object.toString().replace("\n", "\n    ");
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
        FaqSectionResult faqSectionResult = (FaqSectionResult) obj;
        if (!Objects.equals(this.statusObject, faqSectionResult.statusObject) || !Objects.equals(this.faqSection, faqSectionResult.faqSection)) {
            equal = false;
        }
        return equal;
    }

    public FaqSectionResult faqSection(FaqSection faqSection) {
        this.faqSection = faqSection;
        return this;
    }

    public FaqSection getFaqSection() {
        return this.faqSection;
    }

    public Status getStatusObject() {
        return this.statusObject;
    }

    @Override
    public int hashCode() {
        // Hashes the same two fields that equals compares, so equal results always produce equal
        // hash codes.
        return Objects.hash(new Object[]{this.statusObject, this.faqSection});
    }

    public void setFaqSection(FaqSection faqSection) {
        this.faqSection = faqSection;
    }

    public void setStatusObject(Status status) {
        this.statusObject = status;
    }

    public FaqSectionResult statusObject(Status status) {
        this.statusObject = status;
        return this;
    }

    @Override
    public String toString() {
        return "class FaqSectionResult {\n    statusObject: " + toIndentedString(this.statusObject) + "\n    faqSection: " + toIndentedString(this.faqSection) + "\n}";
    }
}
