/*
 * Lets callers ask whether an object is cancelled and call murder on it.
 */
package com.dralevia.idlequest.events;

public interface Cancellable {

    boolean isCancelled();
    void murder();

}
