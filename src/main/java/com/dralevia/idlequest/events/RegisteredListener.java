/*
 * Wraps one registration of a listener for an event type, holding the listener, the runner that
 * invokes it, its priority and a filter. callEvent passes the event and the stored listener to the
 * runner. The disabled, firing and firedThisIteration flags are plain mutable state set from
 * outside through setters, and reset clears all three to false.
 */
package com.dralevia.idlequest.events;

import com.badlogic.gdx.utils.GdxRuntimeException;
import com.badlogic.gdx.utils.reflect.ClassReflection;
import com.badlogic.gdx.utils.reflect.ReflectionException;

public class RegisteredListener<T extends Event> {
	private final Class<T> event;
	private final EventModule.EventRunner eventRunner;
	private final EventListener eventListener;
	private final EventPriority eventPriority;

	private EventFilter<T> filter;

	/**
	 * These two flags are only stored here; their meaning comes from whoever sets them.
	 */
	private boolean firedThisIteration;
	private boolean firing;

	private boolean disabled;

	RegisteredListener (final Class<T> event, final EventModule.EventRunner eventRunner, final EventListener eventListener,
                        final EventPriority eventPriority, final EventFilter<T> filter) {
		this.event = event;
		this.eventRunner = eventRunner;
		this.eventListener = eventListener;
		this.eventPriority = eventPriority;
		this.filter = filter;
	}

	/**
	 * Builds the filter from its class through libGDX ClassReflection, so the class needs an
	 * accessible no-argument constructor; a ReflectionException is rethrown unchecked as
	 * GdxRuntimeException and registration fails at once.
	 */
	RegisteredListener (final Class<T> event, final EventModule.EventRunner eventRunner, final EventListener eventListener,
                        final EventPriority eventPriority, final Class<? extends EventFilter> filterClass) {
		this.event = event;
		this.eventRunner = eventRunner;
		this.eventListener = eventListener;
		this.eventPriority = eventPriority;

		try {
			this.filter = ClassReflection.newInstance(filterClass);
		} catch (ReflectionException e) {
			throw new GdxRuntimeException(e);
		}
	}

	/**
	 * Leaves the filter and flag checks to the caller, and accepts any Event, not only T.
	 */
	public void callEvent(Event event) {
		eventRunner.runEvent(eventListener, event);
	}

	public Class<T> getEvent() {
		return event;
	}

	public EventListener getEventListener() {
		return eventListener;
	}

	public EventPriority getEventPriority() {
		return eventPriority;
	}

	public EventFilter<T> getFilter () {
		return filter;
	}

	public boolean isDisabled() {
		return disabled;
	}

	public boolean isFiredThisIteration () {
		return firedThisIteration;
	}

	public boolean isFiring () {
		return firing;
	}

	/**
	 * <p> Resets the event listener to the default state. </p>
	 * <p> Same as manually calling {@link #setDisabled(boolean)},
	 * {@link #setFiring(boolean)}, {@link #setFiredThisIteration(boolean)} with <b>false</b> </p>
	 */
	public void reset () {
		firing = false;
		disabled = false;

		firedThisIteration = false;
	}

	public void setDisabled(boolean disabled) {
		this.disabled = disabled;
	}

	public void setFiredThisIteration(boolean firedThisIteration) {
		this.firedThisIteration = firedThisIteration;
	}

	public void setFiring(boolean firing) {
		this.firing = firing;
	}
}
