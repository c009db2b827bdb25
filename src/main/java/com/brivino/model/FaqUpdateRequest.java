/*
 * Holds the question, answer and section id sent to change an FAQ, with each field mapped to its
 * JSON key by Gson annotations. Fields start null and are filled through chained fluent methods or
 * setters, and a field left unset stays null. equals, hashCode and toString use all three fields
 * in the same order: question, answer, then section id.
 */
package com.brivino.model;

import java.util.Objects;

import com.google.gson.annotations.SerializedName;

public class FaqUpdateRequest {
    @SerializedName("question")
    private String question = null;

    @SerializedName("answer")
    private String answer = null;

    /**
     * Declared last, after question and answer, which matches the order toString prints the fields
     * in.
     */
    @SerializedName("faq_section_id")
    private String faqSectionId = null;

    private String toIndentedString(Object object) {
        if (object == null) {
            return "null";
        }
        return object.toString().replace("\n", "\n    ");
    }

    public FaqUpdateRequest answer(String answer) {
        this.answer = answer;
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
        FaqUpdateRequest faqUpdateRequest = (FaqUpdateRequest) obj;
        // Objects.equals makes a null field equal only to another null in the same field.
        if (!Objects.equals(this.question, faqUpdateRequest.question) || !Objects.equals(this.answer, faqUpdateRequest.answer) || !Objects.equals(this.faqSectionId, faqUpdateRequest.faqSectionId)) {
            equal = false;
        }
        return equal;
    }

    public FaqUpdateRequest faqSectionId(String faqSectionId) {
        this.faqSectionId = faqSectionId;
        return this;
    }

    public String getAnswer() {
        return this.answer;
    }

    public String getFaqSectionId() {
        return this.faqSectionId;
    }

    public String getQuestion() {
        return this.question;
    }

    @Override
    public int hashCode() {
        // The explicit array gives the same result as the varargs form. Field order matters, so
        // swapping the question and answer values changes the hash.
        return Objects.hash(new Object[]{this.question, this.answer, this.faqSectionId});
    }

    public FaqUpdateRequest question(String question) {
        this.question = question;
        return this;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public void setFaqSectionId(String faqSectionId) {
        this.faqSectionId = faqSectionId;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    @Override
    public String toString() {
        return "class FaqUpdateRequest {\n    question: " + toIndentedString(this.question) + "\n    answer: " + toIndentedString(this.answer) + "\n    faqSectionId: " + toIndentedString(this.faqSectionId) + "\n}";
    }
}
