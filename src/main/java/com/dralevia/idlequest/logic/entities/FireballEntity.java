package com.dralevia.idlequest.logic.entities;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;
import com.dralevia.idlequest.api.API;
import com.dralevia.idlequest.logic.character.Character;
import com.dralevia.idlequest.logic.character.NPCCharacter;
import com.dralevia.idlequest.logic.heroes.HeroCharacter;
import com.talosvfx.talos.runtime.ParticleEffectInstance;

import java.util.Iterator;

/**
 * Flies a fireball in an arc from its position to a target, then explodes and damages nearby NPCs.
 * The caller sets position, target, damage and caster, then calls start, which fixes the start
 * point and a flight time based on distance. act moves the entity along the arc and drags the
 * particle effect with it. When the arc ends, act lets the effect finish, shows an explosion,
 * removes the entity and applies damage.
 */
public class FireballEntity extends SimpleEntity {

	private float alpha;

	private Vector2 target = new Vector2();
	private Vector2 startPos = new Vector2();

	private float distance;
	private float duration;
	private float damage;

	private ParticleEffectInstance particleEffectInstance;

	private Array<Character> array = new Array<>();

	private HeroCharacter caster;

	private void dealDamage () {
		// The world query gathers candidates within 5 units. Only those within 1.5 of the target,
		// and only NPCCharacter instances, take damage, so heroes are never hit.
		API.Instance().World.getCharactersAround(position.x, position.y, 5f, array);
		Iterator<Character> iterator = array.iterator();
		while(iterator.hasNext()) {
			Character next = iterator.next();
			if (next.getPosVector().dst(target) < 1.5) {
				if (next instanceof NPCCharacter) {
					next.damage(damage, caster);
				}
			}
		}
	}

	@Override
	public void act (float delta) {
		if (alpha < 1) {
			// alpha runs from 0 to 1 over the flight time.
			alpha += delta * (1 / duration);

			// A parabola over alpha: 0 at both ends and 1 at alpha 0.5, so the peak sits 1.5 units
			// above the straight line.
			float extraAltitude = (float)(1 - Math.pow((alpha * 2 - 1), 2));

			position.x = MathUtils.lerp(startPos.x, target.x, alpha);
			position.y = MathUtils.lerp(startPos.y, target.y, alpha) + extraAltitude * 1.5f;
		}
		if (alpha >= 1) {
			alpha = 1;
			particleEffectInstance.allowCompletion();
			this.remove();
			API.Instance().Effects.showVFX("vfx-game-explosion", target.x, target.y);
			dealDamage();
		}

		// The effect keeps following the fireball only while it is still playing; after
		// allowCompletion it is left where it ended.
		if (!particleEffectInstance.isComplete()) {
			particleEffectInstance.setPosition(position.x, position.y);
		}
	}

	@Override
	public void create () {
		// Created at the origin; act moves it onto the fireball from the first frame.
		particleEffectInstance = API.Instance().Effects.showVFX("vfx-game-fireball", 0f, 0f);
	}

	@Override
	public void reset () {
		particleEffectInstance = null;
		array.clear();
		caster = null;
	}

	public void setCaster (HeroCharacter heroCharacter) {
		this.caster = heroCharacter;
	}

	public void setDamage (float damage) {
		this.damage = damage;
	}

	public void setTarget (Vector2 pos) {
		target.set(pos);
	}

	public void start () {
		distance = position.dst(target);
		startPos.set(position);

		float speed = 8;
		// At 8 units per second, a 16-unit throw takes 2 seconds. A zero distance gives an
		// infinite rate, so alpha jumps past 1 and the fireball explodes on its first act.
		duration = distance / speed;

		alpha = 0;
	}
}
