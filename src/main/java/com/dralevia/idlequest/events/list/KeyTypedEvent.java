/*
 * Event holding a typed key code in a public field.
 */
package com.dralevia.idlequest.events.list;

import com.dralevia.idlequest.events.Event;

public class KeyTypedEvent extends Event {
	public int keyCode;

	public void setKeyCode(int keyCode) {
		this.keyCode = keyCode;
	}
}
