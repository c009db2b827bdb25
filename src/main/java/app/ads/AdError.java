package app.ads;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Immutable error value; cause may be null and chains to another AdError.
 */
public class AdError {

    /**
     * Error code.
     */
    private final int code;

    /**
     * Error message.
     */
    private final String message;

    /**
     * The error domain from which this error originated.
     */
    private final String domain;

    private final AdError cause;

    public AdError(int errorCode, String errorMessage, String errorDomain) {
        this(errorCode, errorMessage, errorDomain, null);
    }

    public AdError(int errorCode, String errorMessage, String errorDomain, AdError cause) {
        this.code = errorCode;
        this.message = errorMessage;
        this.domain = errorDomain;
        this.cause = cause;
    }

    public int getCode() {
        return this.code;
    }

    public String getDomain() {
        return this.domain;
    }

    public String getMessage() {
        return this.message;
    }

    /**
     * Convert to a JSON object.
     *
     * @return The error converted to a JSON object.
     * @throws JSONException if the error could not be converted to a JSON object.
     */
    public JSONObject toJson() throws JSONException {
        JSONObject json = new JSONObject();
        json.put("Code", this.code);
        json.put("Message", this.message);
        json.put("Domain", this.domain);
        // A missing cause is written as the string "null", not a JSON null.
        json.put("Cause", this.cause == null ? "null" : this.cause.toJson());
        return json;
    }

    /**
     * Returns a string containing a concise, human-readable description of the error.
     *
     * @return A string containing a concise, human-readable description of the error.
     */
    @Override
    public String toString() {
        // Stays as the fallback text when JSON building throws.
        String result = "Error forming toString output.";
        try {
            // Indent of 2 spaces per nesting level.
            result = this.toJson().toString(2);
        } catch (JSONException e) {
        }

        return result;
    }
}
