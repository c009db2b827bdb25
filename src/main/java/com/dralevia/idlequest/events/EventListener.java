package com.dralevia.idlequest.events;

/**
 * A listener for events, handled by its methods marked with the {@link EventHandler EventHandler} annotation.
 */
public interface EventListener {

}
