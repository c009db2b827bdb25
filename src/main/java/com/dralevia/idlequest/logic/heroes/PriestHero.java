/*
 * Healer hero that stays near the cursor and, in a party of more than one, trades attack orders
 * for a heal task. tick counts healCoolDown down to exactly zero, which tryAndHeal's equality
 * check needs, and each heal resets it to four seconds.
 */
package com.dralevia.idlequest.logic.heroes;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.ObjectFloatMap;
import com.dralevia.idlequest.api.API;
import com.dralevia.idlequest.logic.behaviours.ACharacterTask;
import com.dralevia.idlequest.logic.behaviours.HealTask;
import com.dralevia.idlequest.logic.character.Character;
import com.dralevia.idlequest.logic.character.NPCCharacter;

public class PriestHero extends HeroCharacter implements IHealer{

	/**
	 * Seconds left before the next heal; zero means ready.
	 */
	private float healCoolDown = 0;
	private static final float HEAL_COOL_DOWN = 4f;

	@Override
	public void chasingInterests (Vector2 mouse, float dt) {
		reportInterestPoint(mouse.x, mouse.y, -1f, 1f);
		paintTorusAround(mouse, 2.5f, dt);
	}

	@Override
	public void executeDamageLogic (Character character) {

	}

	@Override
	public Array<HeroStat> getStats (Array<HeroStat> out) {
		super.getStats(out);

		equipStatsPass(new ObjectFloatMap<>());

		// one heal of 6x power per cooldown, expressed per second
		float healPerSec = getPower() * 6f / HEAL_COOL_DOWN;

		// With power 10 this reports 10 * 6 / 4 = 15 for both values.
		out.add(HeroStat.make("HEAL", healPerSec, healPerSec, "s"));

		return out;
	}

	@Override
	public void partyOrderedAttack (NPCCharacter character, Array<ACharacterTask> barrier) {
		// A lone priest attacks like other heroes; otherwise queued tasks are dropped so the heal
		// task runs alone.
		if(API.Instance().World.getParty().getHeroes().size == 1) {
			barrier.add(attack(character));
		} else {
			removeAllTasks();

			HealTask task = new HealTask();
			task.create(this);
			addTask(task);
			task.start();
		}
	}

	@Override
	public void tick (float dt) {
		super.tick(dt);

		healCoolDown -= dt;
		if(healCoolDown < 0) healCoolDown = 0;


	}

	@Override
	public void tryAndHeal (Character character) {

		// Heals only a target closer than 5 units, once per cooldown, for 6 times power.
		if(this.pos.dst(character.getPosition()) < 5) {
			if(this.healCoolDown == 0) {
				character.heal(getPower() * 6f, this);
				this.healCoolDown = HEAL_COOL_DOWN;

				API.Instance().Effects.showVFX("vfx-game-heal", character);
			}
		}
	}
}
