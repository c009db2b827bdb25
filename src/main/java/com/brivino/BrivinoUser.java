/*
 * End user sent with APIWrapper.authenticate. Only userId is set by the constructor and is
 * required by initSupport; name, email and metadata are optional, and each is set by a fluent
 * setter that returns this for chaining.
 */
package com.brivino;

import java.util.Map;

public class BrivinoUser {
    private String userId;
    private String userName;
    private String email;
    private Map<String, String> metadata;

    public BrivinoUser(String userId) {
        this.userId = userId;
    }

    public BrivinoUser email(String email) {
        this.email = email;
        return this;
    }

    public String getEmail() {
        return email;
    }

    public Map<String, String> getMetadata() {
        return metadata;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public BrivinoUser metadata(Map<String, String> metadata) {
        this.metadata = metadata;
        return this;
    }

    public BrivinoUser userName(String userName) {
        this.userName = userName;
        return this;
    }
}
