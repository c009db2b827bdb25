/*
 * Heals heroes standing in a 4 by 4 square around a point for 5 seconds while a heal effect plays.
 * After the 5 seconds, act lets the effect finish and removes the entity only once the effect
 * reports complete. create must run before setPosition, because setPosition moves the effect it
 * started.
 */
package com.dralevia.idlequest.logic.entities;

import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.utils.Array;
import com.dralevia.idlequest.api.API;
import com.dralevia.idlequest.logic.character.Character;
import com.dralevia.idlequest.logic.heroes.HeroCharacter;
import com.talosvfx.talos.runtime.ParticleEffectInstance;

import java.util.Iterator;

public class HealAOEEntity extends SimpleEntity {

	private ParticleEffectInstance particleEffectInstance;
	private boolean complete = false;

	private Array<Character> array = new Array<>();
	private Rectangle rectangle = new Rectangle();

	private void healCharacters (float delta) {
		API.Instance().World.getCharactersAround(position.x, position.y, 5f, array);
		Iterator<Character> iterator = array.iterator();
		while(iterator.hasNext()) {
			Character next = iterator.next();
			// Only HeroCharacter instances inside the square are healed. The round query of radius
			// 5 covers the whole square, whose corners lie about 2.83 units from the centre.
			if (next instanceof HeroCharacter) {
				if (rectangle.contains(next.getPosVector().x, next.getPosVector().y)) {
					float healPerSecond = this.healPerSecond;
					// The heal amount is scaled by frame time. With the default 4 per second, a
					// 0.5-second frame heals 2, and the third argument is max(1.2, 1) = 1.2.
					next.heal(healPerSecond * delta, null, Math.max(healPerSecond * 0.3f, 1));
				}
			}

		}
	}

	public void setHealPerSecond (float healPerSecond) {
		this.healPerSecond = healPerSecond;
	}

	private float duration;

	private float healPerSecond = 4f;


	@Override
	public void act (float delta) {
		if (complete) {
			if (particleEffectInstance.isComplete()) {
				particleEffectInstance = null;
				this.remove();
			}
			return;
		}

		duration -= delta;

		// The frame that takes duration to zero or below heals nothing.
		if (duration > 0) {
			healCharacters(delta);
		}

		if (duration <= 0) {
			duration = 0;
			particleEffectInstance.allowCompletion();
			complete = true;
		}
	}

	@Override
	public void create () {
		particleEffectInstance = API.Instance().Effects.showVFX("vfx-game-area-heal", 0f, 0f);
		duration = 5;
		complete = false;
	}

	@Override
	public void reset () {
		array.clear();
	}


	public void setPosition (float x, float y) {
		position.set(x, y);
		particleEffectInstance.setPosition(x, y);

		float range = 2;
		// A range of 2 gives a square from x-2 to x+2 on each axis, centred on the given point.
		rectangle.set(x - range, y - range, range * 2, range * 2);
	}
}
