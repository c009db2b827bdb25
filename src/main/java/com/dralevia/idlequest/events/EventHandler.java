/*
 * Runtime-retained method annotation that gives a handler a priority, NORMAL unless set, and a
 * filter class.
 */
package com.dralevia.idlequest.events;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Mark a method as an event handler.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.METHOD})
public @interface EventHandler {
    EventPriority priority() default EventPriority.NORMAL;

    // DEFAULT is the filter used when none is named.
    Class<? extends EventFilter> filter() default DEFAULT.class;

    final class DEFAULT implements EventFilter<Event> {

        @Override
        public boolean shouldExecute(Event event) {
            // Returning true for every event makes the default filter let all events through.
            return true;
        }
    }
}
