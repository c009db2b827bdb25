/*
 * Analytics-tagged event describing a summoned hero: its id, its name, the currency used to unlock
 * it and the price, each tracked under its annotation key. It has only getters and setters and no
 * reset override, so an instance keeps these values until they are set again.
 */
package com.dralevia.idlequest.events.list;

import com.dralevia.idlequest.events.Event;
import com.dralevia.idlequest.events.TrackingEvent;
import com.dralevia.idlequest.events.TrackingField;

@TrackingEvent(eventName = "hero_summoned")
public class HeroSummonedEvent extends Event{

	@TrackingField(fieldName = "hero_id")
	private String heroId;

	@TrackingField(fieldName = "hero_name")
	private String heroName;

	@TrackingField(fieldName = "unlock_currency")
	private String unlockCurrency;

	@TrackingField(fieldName = "unlock_price")
	private int unlockPrice;

	public String getHeroId() {
		return heroId;
	}

	public String getHeroName() {
		return heroName;
	}

	public String getUnlockCurrency() {
		return unlockCurrency;
	}

	public int getUnlockPrice() {
		return unlockPrice;
	}

	public void setHeroId(String heroId) {
		this.heroId = heroId;
	}

	public void setHeroName(String heroName) {
		this.heroName = heroName;
	}

	public void setUnlockCurrency(String unlockCurrency) {
		this.unlockCurrency = unlockCurrency;
	}

	public void setUnlockPrice(int unlockPrice) {
		this.unlockPrice = unlockPrice;
	}
}
