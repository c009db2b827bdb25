/*
 * Groups one FAQ section with the FAQs listed under it, using the section and faqs JSON keys. It
 * is also the element type of the list result's section list. The FAQ list is null until it is
 * replaced whole with faqs or setFaqs, or started by the first addFaqsItem call. Equality and
 * hashing depend on the section and the ordered FAQ list together.
 */
package com.brivino.model;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import com.google.gson.annotations.SerializedName;

public class FaqSectionWithFaqList {
    @SerializedName("section")
    private FaqSection section = null;

    @SerializedName("faqs")
    private List<Faq> faqs = null;

    private String toIndentedString(Object object) {
        if (object == null) {
            return "null";
        }
        return object.toString().replace("\n", "\n    ");
    }

    /**
     * Starts an ArrayList on the first call. For example, three calls on a fresh object leave
     * three FAQs, in call order.
     */
    public FaqSectionWithFaqList addFaqsItem(Faq faq) {
        if (this.faqs == null) {
            this.faqs = new ArrayList<>();
        }
        this.faqs.add(faq);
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
        FaqSectionWithFaqList faqSectionWithFaqList = (FaqSectionWithFaqList) obj;
        if (!Objects.equals(this.section, faqSectionWithFaqList.section) || !Objects.equals(this.faqs, faqSectionWithFaqList.faqs)) {
            equal = false;
        }
        return equal;
    }

    /**
     * Keeps the caller's list itself, so a later addFaqsItem appends to that same list object.
     */
    public FaqSectionWithFaqList faqs(List<Faq> list) {
        this.faqs = list;
        return this;
    }

    public List<Faq> getFaqs() {
        return this.faqs;
    }

    public FaqSection getSection() {
        return this.section;
    }

    @Override
    public int hashCode() {
        // Depends on list order, so the same FAQs in a different order can give a different hash,
        // just as equals treats them as unequal.
        return Objects.hash(new Object[]{this.section, this.faqs});
    }

    public FaqSectionWithFaqList section(FaqSection faqSection) {
        this.section = faqSection;
        return this;
    }

    public void setFaqs(List<Faq> list) {
        this.faqs = list;
    }

    public void setSection(FaqSection faqSection) {
        this.section = faqSection;
    }

    @Override
    public String toString() {
        return "class FaqSectionWithFaqList {\n    section: " + toIndentedString(this.section) + "\n    faqs: " + toIndentedString(this.faqs) + "\n}";
    }
}
