/*
 * Event carrying a hero and the target it chose. quickFire takes any Character but casts it to
 * HeroCharacter, so passing a non-hero throws ClassCastException after the event is obtained and
 * before it is fired.
 */
package com.dralevia.idlequest.events.list;

import com.dralevia.idlequest.api.API;
import com.dralevia.idlequest.events.Event;
import com.dralevia.idlequest.logic.character.Character;
import com.dralevia.idlequest.logic.heroes.HeroCharacter;

public class HeroChoseAttackTargetEvent extends Event {

	private HeroCharacter character;
	private Character target;

	public static void quickFire(Character character, Character target) {
		HeroChoseAttackTargetEvent event = API.Instance().Events.obtainFreeEvent(HeroChoseAttackTargetEvent.class);
		event.character = ((HeroCharacter) character);
		event.target = target;
		API.Instance().Events.fireEvent(event);
	}

	public HeroCharacter getCharacter() {
		return character;
	}

	public Character getTarget() {
		return target;
	}
}
