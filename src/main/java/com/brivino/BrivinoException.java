/*
 * Unchecked exception delivered to BrivinoCallback.onException, carrying a critical flag fixed at
 * construction; Brivino's own errors always set it to true.
 */
package com.brivino;

public class BrivinoException extends RuntimeException {
    private boolean critical;

    public BrivinoException(String message, Throwable cause, boolean isCritical) {
        super(message, cause);
        this.critical = isCritical;
    }

    public BrivinoException(String message, boolean isCritical) {
        super(message);
        this.critical = isCritical;
    }

    public BrivinoException(Throwable cause, boolean isCritical) {
        super(cause);
        this.critical = isCritical;
    }

    public boolean isCritical() {
        return critical;
    }
}
