/*
 * Event carrying an unlocked spell's name in a public field with accessors.
 */
package com.dralevia.idlequest.events.list;

import com.dralevia.idlequest.events.Event;

public class SpellUnlockedEvent extends Event {
	public String spell;

	public String getSpell() {
		return spell;
	}

	public void setSpell(String spell) {
		this.spell = spell;
	}
}
