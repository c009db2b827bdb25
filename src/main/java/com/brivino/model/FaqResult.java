/*
 * Pairs a status object with a single FAQ, mapped to the status_object and faq JSON keys by Gson.
 * Either field may be null. Equality and hashing compare both fields with null-tolerant helpers,
 * and toString nests each field's own text one indent level deeper.
 */
package com.brivino.model;

import java.util.Objects;

import com.google.gson.annotations.SerializedName;

public class FaqResult {
    @SerializedName("status_object")
    private Status statusObject = null;

    /**
     * Stays null until it is set, so getFaq returns null when no FAQ was provided.
     */
    @SerializedName("faq")
    private Faq faq = null;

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
        // Rejects null and any other class, subclasses included, before the cast below, so the
        // cast cannot throw ClassCastException.
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        FaqResult faqResult = (FaqResult) obj;
        if (!Objects.equals(this.statusObject, faqResult.statusObject) || !Objects.equals(this.faq, faqResult.faq)) {
            equal = false;
        }
        return equal;
    }

    public FaqResult faq(Faq faq) {
        this.faq = faq;
        return this;
    }

    public Faq getFaq() {
        return this.faq;
    }

    public Status getStatusObject() {
        return this.statusObject;
    }

    @Override
    public int hashCode() {
        return Objects.hash(new Object[]{this.statusObject, this.faq});
    }

    public void setFaq(Faq faq) {
        this.faq = faq;
    }

    public void setStatusObject(Status status) {
        this.statusObject = status;
    }

    public FaqResult statusObject(Status status) {
        this.statusObject = status;
        return this;
    }

    @Override
    public String toString() {
        return "class FaqResult {\n    statusObject: " + toIndentedString(this.statusObject) + "\n    faq: " + toIndentedString(this.faq) + "\n}";
    }
}
