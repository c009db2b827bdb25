/*
 * Unchecked exception for a failed API call that can carry, besides the message and cause, an HTTP
 * status code, the response headers and the response body. The constructors chain into either the
 * five-argument form or the (code, message) form. Any value a constructor does not take keeps its
 * default of 0 or null, and the three getters return it as stored.
 */
package com.brivino;

import java.util.List;
import java.util.Map;

@SuppressWarnings("serial")
public class ApiException extends RuntimeException {


    /**
     * Stays 0 for every constructor that takes no code.
     */
    private int code = 0;
    private Map<String, List<String>> responseHeaders = null;
    private String responseBody = null;

    public ApiException() {
    }

    public ApiException(Throwable throwable) {
        super(throwable);
    }

    public ApiException(String message) {
        super(message);
    }

    public ApiException(String message, Throwable throwable, int code, Map<String, List<String>> responseHeaders) {
        this(message, throwable, code, responseHeaders, null);
    }

    public ApiException(String message, Throwable throwable, int code, Map<String, List<String>> responseHeaders, String responseBody) {
        super(message, throwable);
        this.code = code;
        this.responseHeaders = responseHeaders;
        this.responseBody = responseBody;
    }

    public ApiException(String message, int code, Map<String, List<String>> responseHeaders, String responseBody) {
        this(message, (Throwable) null, code, responseHeaders, responseBody);
    }

    public ApiException(int code, String message) {
        super(message);
        this.code = code;
    }

    public ApiException(int code, Map<String, List<String>> responseHeaders, String responseBody) {
        this((String) null, (Throwable) null, code, responseHeaders, responseBody);
    }

    /**
     * Sets code and message through the two-argument constructor first, then fills in headers and
     * body, so the cause stays null.
     */
    public ApiException(int code, String message, Map<String, List<String>> responseHeaders, String responseBody) {
        this(code, message);
        this.responseHeaders = responseHeaders;
        this.responseBody = responseBody;
    }

    public int getCode() {
        return code;
    }

    /**
     * Get the HTTP response body.
     */
    public String getResponseBody() {
        return responseBody;
    }

    /**
     * Get the HTTP response headers.
     */
    public Map<String, List<String>> getResponseHeaders() {
        return responseHeaders;
    }


}
