/*
 * Builds the JSON body of /authenticate: each chained setter stores one field and returns this,
 * and the SerializedName annotations give the snake_case keys sent.
 */
package com.brivino.model;

import com.google.gson.annotations.SerializedName;

/**
 * Body of /authenticate: the user's identity and the application token.
 */
public class AuthenticateRequest {
    /**
     * With a default Gson, a field left null is left out of the JSON.
     */
    @SerializedName("user_id")
    private String userId = null;

    @SerializedName("username")
    private String username = null;

    @SerializedName("email")
    private String email = null;

    @SerializedName("application_token")
    private String applicationToken = null;

    public AuthenticateRequest applicationToken(String applicationToken) {
        this.applicationToken = applicationToken;
        return this;
    }

    public AuthenticateRequest email(String email) {
        this.email = email;
        return this;
    }

    public AuthenticateRequest userId(String userId) {
        this.userId = userId;
        return this;
    }

    public AuthenticateRequest username(String username) {
        this.username = username;
        return this;
    }
}
