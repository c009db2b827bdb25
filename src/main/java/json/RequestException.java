package json;

/**
 * Thrown when request JSON cannot be parsed or a value is missing or of the wrong type.
 */
public class RequestException extends Exception {

    public RequestException(Throwable cause) {
        // Takes the cause's message so that it shows without unwrapping.
        super(cause.getMessage(), cause);
    }
}
