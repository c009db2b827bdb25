/*
 * Event naming the bottom bar page whose pane opened; quickFire obtains an instance from the event
 * module, sets the page name and fires it.
 */
package com.dralevia.idlequest.events.list;

import com.dralevia.idlequest.api.API;
import com.dralevia.idlequest.events.Event;
import com.dralevia.idlequest.logic.ui.BottomBar;

public class PagePaneOpened extends Event {

	BottomBar.PageName name;

	public static void quickFire(BottomBar.PageName name) {
		PagePaneOpened event = API.Instance().Events.obtainFreeEvent(PagePaneOpened.class);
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
