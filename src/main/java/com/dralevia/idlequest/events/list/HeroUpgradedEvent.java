/*
 * Event carrying the id of the upgraded hero through a plain getter and setter.
 */
package com.dralevia.idlequest.events.list;

import com.dralevia.idlequest.events.Event;

/**
 * Whenever some hero is upgraded
 */
public class HeroUpgradedEvent extends Event {

	private String heroId;

	public String getHeroId() {
		return heroId;
	}

	public void setHeroId(String heroId) {
		this.heroId = heroId;
	}
}
