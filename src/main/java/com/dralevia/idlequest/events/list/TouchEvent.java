/*
 * Abstract base for touch events, holding a pointer index and a position. fire obtains an instance
 * of the given subclass from the event module, sets it and fires it. set copies x and y into the
 * event's own Vector2 rather than replacing it.
 */
package com.dralevia.idlequest.events.list;

import com.badlogic.gdx.math.Vector2;
import com.dralevia.idlequest.api.API;
import com.dralevia.idlequest.events.Event;

public abstract class TouchEvent extends Event {
	private Vector2 position = new Vector2();
	private int pointer;

	public static void fire (Class<? extends TouchEvent> type, float x, float y, int pointer) {
		TouchEvent event = API.Instance().Events.obtainFreeEvent(type);
		event.set(x, y, pointer);

		API.Instance().Events.fireEvent(event);
	}

	public int getPointer () {
		return pointer;
	}

	public Vector2 getPosition () {
		return position;
	}

	public void set (float x, float y, int pointer) {
		this.pointer = pointer;

		this.position.set(x, y);
	}
}
