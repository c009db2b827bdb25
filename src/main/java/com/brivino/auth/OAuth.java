package com.brivino.auth;

import com.brivino.Pair;

import java.util.List;
import java.util.Map;

/**
 * Bearer token authentication: once /authenticate has given the access token, every call made with
 * authentication carries it in the Authorization header.
 */
public class OAuth implements Authentication {
    private String accessToken;

    @Override
    public void applyToParams(List<Pair> queryParams, Map<String, String> headerParams) {
        // Before a token is set, calls carry no Authorization header rather than "Bearer null".
        if (accessToken != null) {
            headerParams.put("Authorization", "Bearer " + accessToken);
        }
    }

    /**
     * Setting null stops the header from being sent again.
     */
    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }
}
