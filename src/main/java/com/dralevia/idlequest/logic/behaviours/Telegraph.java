/*
 * Receives a task, with an optional payload, when that task reports to its listener.
 */
package com.dralevia.idlequest.logic.behaviours;

public interface Telegraph {
    void incomingMessage (ACharacterTask task, Object payload);
}
