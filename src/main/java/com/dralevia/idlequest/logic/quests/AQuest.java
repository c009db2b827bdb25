/*
 * Base for quests tied to one hero party; subclasses supply tick and reset.
 */
package com.dralevia.idlequest.logic.quests;

import com.dralevia.idlequest.logic.HeroParty;

public abstract class AQuest {

	protected final HeroParty party;

	public abstract void reset();

	public AQuest(HeroParty party) {
		this.party = party;
	}

	public abstract void tick(float deltaTime);
}
