/*
 * A predicate that decides whether a handler runs for a given event.
 */
package com.dralevia.idlequest.events;

public interface EventFilter<T extends Event> {

    boolean shouldExecute(T event);
}
