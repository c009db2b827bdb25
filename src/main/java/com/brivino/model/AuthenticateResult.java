package com.brivino.model;

import com.google.gson.annotations.SerializedName;

/**
 * Answer of /authenticate: the access token for the later calls and the client configuration.
 */
public class AuthenticateResult {
    @SerializedName("status_object")
    private Status statusObject = null;

    @SerializedName("access_token")
    private String accessToken = null;

    @SerializedName("config")
    private Config config = null;

    public String getAccessToken() {
        return accessToken;
    }

    public Config getConfig() {
        return config;
    }

    /**
     * Null when the answer carries no status_object.
     */
    public Status getStatusObject() {
        return statusObject;
    }

    public static class Config {
        /**
         * Largest upload in bytes; null keeps the client's default.
         */
        @SerializedName("file_upload_limit")
        private Integer fileUploadLimit = null;

        public Integer getFileUploadLimit() {
            return fileUploadLimit;
        }
    }
}
