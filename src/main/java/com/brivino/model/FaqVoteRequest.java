package com.brivino.model;

import com.google.gson.annotations.SerializedName;

/**
 * Body of the FAQ vote: true for helpful, false for not helpful.
 */
public class FaqVoteRequest {
    /**
     * Boolean rather than boolean, so an unset vote is left out of the body.
     */
    @SerializedName("upvote")
    private Boolean upvote = null;

    public FaqVoteRequest upvote(Boolean upvote) {
        this.upvote = upvote;
        return this;
    }
}
