package com.brivino.model;

import com.google.gson.annotations.SerializedName;

/**
 * One FAQ article; its id is the key of the vote call.
 */
public class Faq {
    /**
     * Any key absent from the answer leaves its field null. faq_id is what a vote must name.
     */
    @SerializedName("faq_id")
    private String faqId = null;

    @SerializedName("question")
    private String question = null;

    @SerializedName("answer")
    private String answer = null;

    public String getAnswer() {
        return answer;
    }

    public String getFaqId() {
        return faqId;
    }

    public String getQuestion() {
        return question;
    }
}
