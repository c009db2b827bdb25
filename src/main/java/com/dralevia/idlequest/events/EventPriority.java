package com.dralevia.idlequest.events;

/**
 * Order of the handlers of one event: higher priorities run first.
 */
public enum EventPriority {
    /**
     * Higher numbers run first: HIGH (2), then NORMAL (1), then LOW (0).
     */
    LOW(0),
    NORMAL(1),
    HIGH(2);

    private final int priority;

    EventPriority(int priority) {
        this.priority = priority;
    }

    public int getPriority() {
        return priority;
    }
}
