/*
 * Manages short-lived visuals: pooled scene2d actors for moving sprites and tweens, fading
 * white-hole actors on the UI stage, Talos particle effects, and floating text through
 * TextFlyEffects. update must run every frame: it frees actors whose actions have all finished,
 * advances each particle effect and removes finished non-continuous ones. draw sends moving
 * sprites to the world renderer, and drawAfter renders particles, moving any effect bound to a
 * drawable to that drawable's position first. descriptorMap records which descriptor each live
 * particle instance came from, so removal can return it to the matching pool.
 */
package com.dralevia.idlequest.logic.effects;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.ObjectMap;
import com.badlogic.gdx.utils.Pool;
import com.badlogic.gdx.utils.Pools;
import com.dralevia.idlequest.api.API;
import com.dralevia.idlequest.logic.character.Character;
import com.dralevia.idlequest.logic.drawables.IMapDrawable;
import com.dralevia.idlequest.render.PolygonSpriteBatchMultiTextureMULTIBIND;
import com.talosvfx.talos.runtime.ParticleEffectDescriptor;
import com.talosvfx.talos.runtime.ParticleEffectInstance;

public class Effects {

	/**
	 * actorList holds sprites from moveSprite, which draw renders; tweenList holds actors from
	 * getActor, which update frees.
	 */
	private Array<Actor> actorList = new Array<>();
	private Array<Actor> tweenList = new Array<>();

	private Vector2 tmp = new Vector2();

	private Array<ParticleEffectInstance> effects = new Array<>();
	private ObjectMap<ParticleEffectInstance, ParticleEffectDescriptor> descriptorMap = new ObjectMap<>();
	private CustomParticleRenderer particleRenderer = new CustomParticleRenderer();
	/**
	 * Effects in this map follow their drawable every frame, while unbound effects keep the
	 * position passed to showVFX.
	 */
	private ObjectMap<ParticleEffectInstance, IMapDrawable> vfxPositionBindMap = new ObjectMap<>();

	private Array<Actor> whiteHoles = new Array<>();

	private TextFlyEffects textFlyEffects = new TextFlyEffects();
	private ObjectMap<ParticleEffectDescriptor, Pool<ParticleEffectInstance>> vfxPools = new ObjectMap<>();

	public void update(float dt) {
		int len = actorList.size;

		if (len > 0) {
			// Iterating backwards keeps indices valid while removeIndex shifts later items down.
			for (int i = len - 1; i >= 0; i--) {
				Actor child = actorList.get(i);
				// An actor counts as finished once its action list is empty, so an actor that has
				// no actions by the next update is freed at once.
				if (child.getActions().isEmpty()) {
					Pools.free(child);
					child.remove();
					actorList.removeIndex(i);
				}
			}
		}

		len = tweenList.size;
		if (len > 0) {
			for (int i = len - 1; i >= 0; i--) {
				Actor child = tweenList.get(i);
				if (child.getActions().isEmpty()) {
					Pools.free(child);
					child.remove();
					tweenList.removeIndex(i);
				}
			}
		}

		// Backwards again because removeParticleEffect removes from effects inside the loop.
		// Continuous effects are never removed here and must be removed by calling
		// removeParticleEffect.
		for (int i = effects.size - 1; i >= 0; i--) {
			ParticleEffectInstance effectInstance = effects.get(i);
			effectInstance.update(dt);

			if (!effectInstance.isContinuous()) {
				if (effectInstance.isComplete()) {
					removeParticleEffect(effectInstance);
				}
			}
		}
	}

	public void draw(PolygonSpriteBatchMultiTextureMULTIBIND batch) {
		int len = actorList.size;
		if (len > 0) {
			for (int i = len - 1; i >= 0; i--) {
				Actor child = actorList.get(i);
				API.Instance().GameScreen.getWorldRenderer().draw(child);
			}
		}
	}

	public void drawAfter(PolygonSpriteBatchMultiTextureMULTIBIND batch) {
		particleRenderer.setBatch(batch);
		for (int i = 0; i < effects.size; i++) {

			if (vfxPositionBindMap.containsKey(effects.get(i))) {
				Vector2 pos = vfxPositionBindMap.get(effects.get(i)).getPosition();
				effects.get(i).setPosition(pos.x, pos.y);
			}

			particleRenderer.render(effects.get(i));
		}
		// Restores standard alpha blending, because the particle renderer leaves whatever blend
		// function the last emitter needed.
		batch.setBlendFunction(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);
	}

	public void clearWhiteHoles() {
		for (Actor whiteHole : whiteHoles) {
			whiteHole.clearActions();
			whiteHole.remove();
			Pools.get(Actor.class).free(whiteHole);
		}
		whiteHoles.clear();
	}

	/**
	 * The caller adds actions to the returned actor, and once they have all finished, update
	 * removes it and frees it to the Actor pool.
	 */
	public Actor getActor() {
		Actor actor = Pools.obtain(Actor.class);
		actor.setTouchable(Touchable.disabled);
		tweenList.add(actor);

		API.Instance().getUIStage().getGameUI().getEffectsGroup().addActor(actor);

		return actor;
	}

	public Actor addWhiteHole(float x, float y, float a) {
		Stage stage = API.Instance().getUIStage();
		Actor vessel = Pools.get(Actor.class).obtain();
		vessel.setPosition(x, y);
		vessel.getColor().a = a;

		whiteHoles.add(vessel);

		stage.addActor(vessel);

		return vessel;
	}

	public Actor animateWarp(Actor actor, float alpha, float duration) {
		tmp.set(actor.getWidth() / 2f, actor.getHeight() / 2f);
		actor.localToStageCoordinates(tmp);
		return animateWarp(tmp.x, tmp.y, alpha, duration);
	}

	/**
	 * Fades in to alpha a over the first 20% of duration and out over the remaining 80%, then
	 * removes itself; a duration of 1 gives 0.2 s in and 0.8 s out.
	 */
	public Actor animateWarp(float x, float y, float a, float duration) {
		Actor vessel = addWhiteHole(x, y, a);
		// Starts invisible, because addWhiteHole has already set alpha to a.
		vessel.getColor().a = 0;
		vessel.clearActions();

		vessel.addAction(Actions.sequence(Actions.alpha(a, duration * 0.2f), Actions.alpha(0, duration * 0.8f),
				Actions.run(new Runnable() {
					@Override
					public void run () {
						removeWhiteHole(vessel);
					}
				}))
		);

		return vessel;
	}

	public void removeWhiteHole(Actor whiteHole) {
		whiteHole.clearActions();
		whiteHole.remove();
		whiteHoles.removeValue(whiteHole, true);
		Pools.get(Actor.class).free(whiteHole);
	}

	public void moveSprite (String regionName, float fromX, float fromY, float toX, float toY, float time) {
		Actor actor = Pools.obtain(Actor.class);
		actor.setTouchable(Touchable.disabled);
		actor.setName(regionName);

		// Rotation follows the direction of travel: going from (0,0) to (0,5) gives 90 degrees.
		tmp.set(toX, toY).sub(fromX, fromY);
		float angle = tmp.angleDeg();
		actor.setPosition(fromX, fromY);
		actor.setRotation(angle);
		actor.clearActions();
		actor.getColor().a = 1;
		TextureRegion region = API.Instance().Resources.getRegion(regionName);
		float baseSize = 0.7f;
		// Width is fixed at 0.7 and height keeps the region's aspect ratio, so a 64 by 32 region
		// becomes 0.7 by 0.35.
		actor.setSize(baseSize, (float)(region.getRegionHeight()) / (float)region.getRegionWidth() * baseSize);

		actor.addAction(Actions.sequence(
			Actions.moveTo(toX, toY, time)
		));

		// Move and fade run side by side for the same time, so the sprite is fully transparent on
		// arrival and the next update frees it.
		actor.addAction(Actions.fadeOut(time));

		actorList.add(actor);
		API.Instance().getUIStage().getGameUI().getEffectsGroup().addActor(actor);
	}

	public ParticleEffectInstance showVFX(String vfxName, float x, float y) {
		ParticleEffectDescriptor descriptor = API.Instance().Resources.getEffectDescriptor(vfxName);

		ParticleEffectInstance instance = getVFXPool(descriptor).obtain();


		descriptorMap.put(instance, descriptor);

		effects.add(instance);

		instance.setPosition(x, y);

		return instance;
	}

	public ParticleEffectInstance showVFX(String vfxName, IMapDrawable drawable) {
		ParticleEffectDescriptor descriptor = API.Instance().Resources.getEffectDescriptor(vfxName);


		ParticleEffectInstance instance = getVFXPool(descriptor).obtain();

		descriptorMap.put(instance, descriptor);

		effects.add(instance);

		// No position is set here; drawAfter copies the drawable's position into the effect before
		// each render.
		vfxPositionBindMap.put(instance, drawable);

		return instance;
	}

	public void removeParticleEffect (ParticleEffectInstance vfx) {
		effects.removeValue(vfx, true);

		// The pool is found through the descriptor recorded by showVFX, so vfx must be an instance
		// that showVFX returned.
		getVFXPool(descriptorMap.get(vfx)).free(vfx);
		descriptorMap.remove(vfx);
		if (vfxPositionBindMap.containsKey(vfx)) {
			vfxPositionBindMap.remove(vfx);
		}
	}

	public void flyText(Character character, float amount, float x, float y) {
		// The amount is truncated toward zero: 12.9 becomes 12, and -0.5 becomes 0, which then
		// counts as damage.
		textFlyEffects.flyText(character, (int) amount, x, y);
	}

	public void flyText(String text, Color color, float x, float y) {
		textFlyEffects.flyText(text, color, x, y);
	}

	/**
	 * Returns the pool stored for this descriptor, or else a new pool whose instances are created
	 * from the descriptor.
	 */
	public Pool<ParticleEffectInstance> getVFXPool (final ParticleEffectDescriptor descriptor) {
		Pool<ParticleEffectInstance> particleEffectInstancePool = vfxPools.get(descriptor);

		if (particleEffectInstancePool == null) {
			return new Pool<ParticleEffectInstance>(){

				@Override
				protected ParticleEffectInstance newObject () {
					return descriptor.createEffectInstance();
				}
			};
		} else {
			return particleEffectInstancePool;
		}
	}

	public Array<Actor> getWhiteHoles() {
		return whiteHoles;
	}
}
