/*
 * Event naming the clicked bottom bar tab; quickFire obtains an instance from the event module,
 * sets the page name and fires it, the same path PagePaneOpened uses.
 */
package com.dralevia.idlequest.events.list;

import com.dralevia.idlequest.api.API;
import com.dralevia.idlequest.events.Event;
import com.dralevia.idlequest.logic.ui.BottomBar;

/**
 * Signals when some tab  button is clicked
 */
public class TabButtonClicked extends Event {

	BottomBar.PageName name;

	public static void quickFire(BottomBar.PageName name) {
		TabButtonClicked event = API.Instance().Events.obtainFreeEvent(TabButtonClicked.class);
		event.setName(name);
		API.Instance().Events.fireEvent(event);
	}

	public BottomBar.PageName getName() {
		return name;
	}

	public void setName(BottomBar.PageName name) {
		this.name = name;
	}
}
