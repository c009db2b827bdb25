package com.dralevia.idlequest.events;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Kept at runtime so the event's analytics name can be read by reflection; applies to event
 * classes only.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface TrackingEvent {
	/**
	 * Gets the event name in analytics
	 * @return The event name in analytics
	 */
	public String eventName ();
}
