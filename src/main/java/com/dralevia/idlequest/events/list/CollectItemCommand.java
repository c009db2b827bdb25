/*
 * Event carrying an item name and a level; fire obtains an instance from the event module, sets
 * both values and fires it. This class has no reset override, so item and level stay until set
 * again.
 */
package com.dralevia.idlequest.events.list;

import com.dralevia.idlequest.api.API;
import com.dralevia.idlequest.events.Event;

public class CollectItemCommand extends Event {

	String item;
	int level;

	public static void fire(String item, int level) {
		CollectItemCommand collectItemCommand = API.Instance().Events.obtainFreeEvent(CollectItemCommand.class);
		collectItemCommand.setItem(item);
		collectItemCommand.setLevel(level);
		API.Instance().Events.fireEvent(collectItemCommand);
	}

	public String getItem() {
		return item;
	}

	public int getLevel() {
		return level;
	}

	public void setItem(String item) {
		this.item = item;
	}

	public void setLevel(int level) {
		this.level = level;
	}
}
