/*
 * Event carrying, in public fields, a character, a name and an NPC flag.
 */
package com.dralevia.idlequest.events.list;

import com.dralevia.idlequest.events.Event;
import com.dralevia.idlequest.logic.character.Character;

public class CharacterDeathEvent extends Event {

	public Character character;

	public String name;
	public boolean isNPC;

}
