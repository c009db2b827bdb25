/*
 * Marker subtype of EventListener that adds no methods.
 */
package com.dralevia.idlequest.events;

public interface EventActivationListener extends EventListener {

}
