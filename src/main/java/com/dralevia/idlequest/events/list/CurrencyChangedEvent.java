/*
 * Event carrying the currency that changed; quickFire obtains an instance from the event module,
 * sets the currency and fires it in one call.
 */
package com.dralevia.idlequest.events.list;

import com.dralevia.idlequest.api.API;
import com.dralevia.idlequest.events.Event;
import com.dralevia.idlequest.logic.utils.Currency;

public class CurrencyChangedEvent extends Event {

	Currency currency;

	public static void quickFire(Currency currency) {
		CurrencyChangedEvent event = API.Instance().Events.obtainFreeEvent(CurrencyChangedEvent.class);
		event.setCurrency(currency);
		API.Instance().Events.fireEvent(event);
	}

	public Currency getCurrency() {
		return currency;
	}

	public void setCurrency(Currency currency) {
		this.currency = currency;
	}
}
