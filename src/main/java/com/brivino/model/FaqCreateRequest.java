/*
 * Holds the section id, question and answer for creating an FAQ entry, with Gson annotations
 * mapping each field to its snake_case JSON key. Values are set through chained fluent methods or
 * plain setters, both writing the same fields, and are read back through getters. equals compares
 * the three fields with null-tolerant Objects.equals and hashCode combines the same three.
 * toString prints them in declaration order.
 */
package com.brivino.model;

import java.util.Objects;

import com.google.gson.annotations.SerializedName;

public class FaqCreateRequest {
    /**
     * The section id is kept as a String, and no format check is made on it here.
     */
    @SerializedName("faq_section_id")
    private String faqSectionId = null;

    @SerializedName("question")
    private String question = null;

    @SerializedName("answer")
    private String answer = null;

    /**
     * A null value prints as "null". Any newline inside a value gets four spaces after it, so a
     * multi-line answer stays indented under its label.
     */
    private String toIndentedString(Object object) {
        if (object == null) {
            return "null";
        }
        return object.toString().replace("\n", "\n    ");
    }

    public FaqCreateRequest answer(String answer) {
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
        FaqCreateRequest faqCreateRequest = (FaqCreateRequest) obj;
        // A mismatch in any one of the three fields makes the result false. Two nulls in the same
        // field count as equal.
        if (!Objects.equals(this.faqSectionId, faqCreateRequest.faqSectionId) || !Objects.equals(this.question, faqCreateRequest.question) || !Objects.equals(this.answer, faqCreateRequest.answer)) {
            equal = false;
        }
        return equal;
    }

    public FaqCreateRequest faqSectionId(String faqSectionId) {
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
        return Objects.hash(this.faqSectionId, this.question, this.answer);
    }

    public FaqCreateRequest question(String question) {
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
        return "class FaqCreateRequest {\n    faqSectionId: " + toIndentedString(this.faqSectionId) + "\n    question: " + toIndentedString(this.question) + "\n    answer: " + toIndentedString(this.answer) + "\n}";
    }
}
