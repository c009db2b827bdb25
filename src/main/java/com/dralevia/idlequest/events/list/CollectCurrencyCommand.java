/*
 * Event carrying a Cost; fire obtains an instance from the event module, stores the cost and fires
 * it, and reset sets the cost back to null.
 */
package com.dralevia.idlequest.events.list;

import com.dralevia.idlequest.api.API;
import com.dralevia.idlequest.events.Event;
import com.dralevia.idlequest.logic.utils.Cost;

public class CollectCurrencyCommand extends Event {

	Cost cost;

	public static void fire(Cost cost) {
		CollectCurrencyCommand collectItemCommand = API.Instance().Events.obtainFreeEvent(CollectCurrencyCommand.class);
		collectItemCommand.cost = cost;
		API.Instance().Events.fireEvent(collectItemCommand);
	}

	public Cost getCost() {
		return cost;
	}

	@Override
	public void reset() {
		cost = null;
	}
}
