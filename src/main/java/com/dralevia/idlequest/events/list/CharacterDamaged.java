/*
 * Event with public fields for attacker, damaged character, damage, name and NPC flag.
 */
package com.dralevia.idlequest.events.list;

import com.dralevia.idlequest.events.Event;
import com.dralevia.idlequest.logic.character.Character;

public class CharacterDamaged extends Event {

	public Character attacker;
	public Character character;
	public float dmg;

	public String name;
	public boolean isNPC;

}
