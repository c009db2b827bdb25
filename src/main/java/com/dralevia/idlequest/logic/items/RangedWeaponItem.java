/*
 * Ranged weapon item whose bonus grows with level: setStats adds the expected ranged damage,
 * damage times chance, while tick rolls the chance and applies the full damage.
 */
package com.dralevia.idlequest.logic.items;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.utils.ObjectFloatMap;
import com.dralevia.idlequest.logic.character.Character.Stat;
import com.dralevia.idlequest.logic.heroes.HeroCharacter;

public class RangedWeaponItem extends AbstractItem {

	private float getChance (int level) {
		// Level 0 maps 1/16 through exp5Out to about 0.2; level 15 reaches 1.
		return Interpolation.exp5Out.apply(((level + 1f) / 16f));
	}

	private int getDmg (int level) {
		// Level 0: 2 + 1 = 3; level 1: 4.4 + 1 = 5.4, truncated to 5.
		return (int)(2f * Math.pow(2.2f, level) +1);
	}

	@Override
	public void setStats (int level, ObjectFloatMap<Stat> stats) {
		int dmg = getDmg(level);
		float chance = getChance(level);
		addToStat(stats, Stat.RANGED_WEAPON_DMG, dmg * chance);
	}

	@Override
	public String getText(int itemLevel) {
		int dmg = getDmg(itemLevel);
		return itemData.getColoredName()
			+ ", has [#efcaff]"+ Math.round(getChance(itemLevel)*100) + "%[] chance of dealing [#a32020]+" + dmg + "[] additional RANGED DMG";
	}

	@Override
	public void tick (HeroCharacter heroCharacter, int i, float seconds) {

		final int dmg = getDmg(i);
		final float chance = getChance(i);

		if(Math.random() < chance) {
			heroCharacter.addToStat(Stat.RANGED_WEAPON_DMG, (int)dmg);
		}
	}
}
