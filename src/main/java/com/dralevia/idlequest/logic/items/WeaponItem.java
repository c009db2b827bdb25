/*
 * Melee counterpart of the ranged weapon: a level-scaled chance and damage feed MELEE_WEAPON_DMG,
 * as an expected value in setStats and as a random roll in tick.
 */
package com.dralevia.idlequest.logic.items;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.utils.ObjectFloatMap;
import com.dralevia.idlequest.logic.character.Character.Stat;
import com.dralevia.idlequest.logic.heroes.HeroCharacter;

public class WeaponItem extends AbstractItem{
	private float getChance (int level) {
		return (float)Interpolation.exp5Out.apply(((level + 1f) / 16f));
	}

	private int getDmg (int level) {
		// Level 0: 2.5 + 1 = 3.5, truncated to 3; level 1: 5.5 + 1 = 6.5, truncated to 6.
		return (int)(2.5f * Math.pow(2.2, level) +1);
	}

	@Override
	public void setStats (int level, ObjectFloatMap<Stat> stats) {
		int dmg = getDmg(level);
		float chance = getChance(level);
		addToStat(stats, Stat.MELEE_WEAPON_DMG, dmg * chance);
	}

	@Override
	public String getText(int itemLevel) {
		int dmg = getDmg(itemLevel);
		return itemData.getColoredName()
			+ ", has [#efcaff]"+ Math.round(getChance(itemLevel)*100) + "%[] chance of dealing [#a32020]+" + dmg + "[] additional DMG for each melee attack";
	}

	@Override
	public void tick (HeroCharacter heroCharacter, int i, float seconds) {

		final int dmg = getDmg(i);
		final float chance = getChance(i);

		// Each tick rolls once, so how often the bonus lands depends on how often tick is called.
		if(Math.random() < chance) {
			heroCharacter.addToStat(Stat.MELEE_WEAPON_DMG, (int)dmg);
		}
	}
}
