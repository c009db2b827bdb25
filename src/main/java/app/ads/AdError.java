package app.ads;

import g5.u2_2;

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
     * Only one level of cause is carried over; the cause's own cause is dropped.
     */
    public final u2_2 toResponseInfo() {
        return new u2_2(this.code, this.message, this.domain, this.cause == null ? null : new u2_2(this.cause.code, this.cause.message, this.cause.domain, null, null), null);
    }

    /**
     * Convert to a JSON object.
     *
     * @return The error converted to a JSON object.
     * @throws xb.b_2 if the error could not be converted to a JSON object.
     */
    public xb.c_2 toJson() throws xb.b_2 {
        xb.c_2 json = new xb.c_2();
        json.Q("Code", this.code);
        json.S("Message", this.message);
        json.S("Domain", this.domain);
        // A missing cause is written as the string "null", not a JSON null.
        json.S("Cause", this.cause == null ? "null" : this.cause.toJson());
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
            result = this.toJson().c0(2);
        } catch (xb.b_2 e) {
        }

        return result;
    }
}
