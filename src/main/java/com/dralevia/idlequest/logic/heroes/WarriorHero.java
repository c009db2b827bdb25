/*
 * Melee hero that stays close to the cursor and strikes targets within 1.5 units whenever its
 * attack cooldown is zero. getStats turns power and equipped melee damage into a low and a high
 * damage-per-second figure.
 */
package com.dralevia.idlequest.logic.heroes;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.ObjectFloatMap;
import com.dralevia.idlequest.api.API;
import com.dralevia.idlequest.audio.WwiseCatalogue;
import com.dralevia.idlequest.logic.character.Character;
import com.dralevia.idlequest.logic.character.Character.Stat;

public class WarriorHero extends HeroCharacter {

	private static final float ATTACK_COOL_DOWN = 0.5f;

	@Override
	public void chasingInterests (Vector2 mouse, float dt) {
		paintTorusAround(mouse, 1f, dt);
	}

	@Override
	public void executeDamageLogic (Character character) {
		if(this.pos.dst(character.getPosition()) < 1.5f) { // melee hits target
			if (this.attackCooldown == 0) {
				// Damage is power plus the current melee weapon bonus, raised to 1 when the sum is
				// zero or negative.
				float dmg = getPower() + getStat(Stat.MELEE_WEAPON_DMG);
				character.damage(dmg > 0 ? dmg : 1, this);

				// The random offset puts the next swing between 0.4 and 0.7 seconds away.
				this.attackCooldown = ATTACK_COOL_DOWN + MathUtils.random(-0.1f, 0.2f);

				chargeTowards(pos, character.getPosVector(), 9f);

				API.Instance().Audio.postEvent(akGameObject, WwiseCatalogue.EVENTS.PUNCH);
			}
		}
	}

	@Override
	public Array<HeroStat> getStats (Array<HeroStat> out) {
		super.getStats(out);

		final ObjectFloatMap<Stat> equipStats = new ObjectFloatMap<>();
		equipStatsPass(equipStats);
		float meleeWeaponDmg = equipStats.get(Stat.MELEE_WEAPON_DMG, 0);

		float power = getPower();

		float dmgPerSecAttack = power / ATTACK_COOL_DOWN;
		// With power 4 and 3 equipped melee damage: 4 / 0.5 = 8 and 7 / 0.5 = 14.
		float dmgPerSecCharge = (power + meleeWeaponDmg) / ATTACK_COOL_DOWN;

		out.add(HeroStat.make("DPS", dmgPerSecAttack, dmgPerSecCharge));

		return out;
	}
}
