/*
 * Item that heals its wearer periodically, with higher levels healing more often and for more. A
 * payload per hero holds the countdown, and getText and tick use the same rate and interval, so
 * the description matches the healing.
 */
package com.dralevia.idlequest.logic.items;

import com.badlogic.gdx.utils.ObjectFloatMap;
import com.dralevia.idlequest.logic.character.Character.Stat;
import com.dralevia.idlequest.logic.heroes.HeroCharacter;

public class AutoHealItem extends AbstractItem {

	private float getHealTime (int level) {
		if(level == 0) {
			return 5;
		}
		if(level == 1) {
			return 4;
		}
		if(level == 2) {
			return 3;
		}
		return 2;
	}

	@Override
	public void setStats (int level, ObjectFloatMap<Stat> stats) {

		float hpPerSecond = getHpPerSecond(level);

		addToStat(stats, Stat.AUTO_HEAL, hpPerSecond);
	}

	private int getHpPerSecond (int level) {
		// Level 0: 1 + 1 = 2; level 2: 3.24 + 1 = 4.24, truncated to 4.
		return (int)(Math.pow(1.8, level) +  1);
	}

	@Override
	protected InstancePayload createPayload () {
		return new Payload();
	}

	@Override
	public String getText (int itemLevel) {
		int hpPerSecond = getHpPerSecond(itemLevel);

		float healTime = getHealTime(itemLevel);

		// Level 0 shows 2 * 5 = 10 HP every 5.0 seconds.
		int round = Math.round(hpPerSecond * healTime);
		return itemData.getColoredName() + ", heals character for [#20a370]" + round + " HP[] every [#ffae00]" + healTime + "[] seconds";
	}

	@Override
	public void tick (HeroCharacter heroCharacter, int itemLevel, float seconds) {
		final Payload payload = getPayload(heroCharacter);

		payload.healCoolDown -= seconds;
		// The countdown starts at zero, so the first tick with positive time heals at once, then
		// waits the full interval.
		if(payload.healCoolDown < 0) {
			float healTime = getHealTime(itemLevel);
			payload.healCoolDown = healTime;
			heroCharacter.heal(getHpPerSecond(itemLevel) * healTime, heroCharacter);
		}

	}

	private class Payload extends InstancePayload {
		float healCoolDown = 0;
	}
}
