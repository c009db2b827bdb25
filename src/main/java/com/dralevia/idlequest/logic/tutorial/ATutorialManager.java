/*
 * Base for tutorial flows: it owns one pulsing arrow and one looping hand image that steps place
 * over stage widgets, plus helpers for timed and persistent text bubbles. The constructor
 * registers the manager as an event listener and makes both actors untouchable, so taps reach the
 * widgets they point at. Steps pair showArrow with hideArrow and handGesture with hideHand. The
 * hand loop reschedules itself through its own action chain until hideHand clears the animating
 * flag.
 */
package com.dralevia.idlequest.logic.tutorial;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Pools;
import com.badlogic.gdx.utils.Timer;
import com.dralevia.idlequest.api.API;
import com.dralevia.idlequest.events.EventListener;
import com.dralevia.idlequest.logic.ui.TextBubble;
import com.dralevia.idlequest.logic.ui.widgets.ItemSlotWidget;

public abstract class ATutorialManager implements EventListener {

	protected ArrowActor arrow;
	protected HandActor hand;

	public ATutorialManager() {
		API.Instance().Events.registerEventListener(this);

		arrow = new ArrowActor();
		arrow.setOrigin(Align.right);
		arrow.setTouchable(Touchable.disabled);

		hand = new HandActor();
		hand.setOrigin(Align.top);
		hand.setTouchable(Touchable.disabled);
	}

	/**
	 * One pass of the drag hint: the hand is centred on first and lowered by half its height, then
	 * moves to second over 0.4 s. Alongside the move it fades in, holds, fades out and waits, so
	 * one pass lasts 1.45 s. It then repeats while animating is true, or removes itself otherwise.
	 */
	private void handAnimationIteration(ItemSlotWidget first, ItemSlotWidget second) {
		final Vector2 bias = new Vector2(0, -hand.getHeight() / 2);

		setActorToActor(hand, first, bias);
		hand.getColor().a = 0;

		final Vector2 vec = new Vector2();
		vec.set(second.getWidth() / 2f, second.getHeight() / 2f);

		// Second's centre is taken into stage space and then into the hand parent's space, so the
		// two actors may sit in different groups.
		second.localToStageCoordinates(vec);
		hand.getParent().stageToLocalCoordinates(vec);

		// The destination is that centre minus half of second's size, plus the same bias used for
		// the start point.
		vec.set(vec.x - second.getWidth() / 2f + bias.x, vec.y - second.getHeight() / 2f + bias.y);

		// Dropping pending actions keeps a fresh pass from stacking on a chain still running from
		// an earlier handGesture call.
		hand.clearActions();
		hand.addAction(Actions.parallel(
				Actions.scaleTo(1,1, .1f),
				Actions.sequence(
				Actions.fadeIn(0.05f),
				Actions.delay(0.4f),
				Actions.fadeOut(0.2f),
				Actions.delay(0.8f),
				Actions.run(new Runnable() {
					@Override
					public void run() {
						// The flag is read when each pass ends, so hideHand stops the loop by the
						// end of the current pass at the latest.
						if(hand.isAnimating()) {
							handAnimationIteration(first, second);
						} else {
							hand.remove();
						}
					}
				})
		), Actions.moveTo(vec.x, vec.y, .4f)));
	}

	/**
	 * Called by ATutorialStep after a step completes; it does nothing in this class.
	 */
	public void reportStepComplete() {

	}

	/**
	 * The bubble is created only when the libGDX Timer fires after delay seconds. No handle is
	 * kept, so a scheduled bubble cannot be cancelled.
	 */
	public void showDelayedBubble(float delay, String text, int x, int y, float deleteIn) {
		Timer.schedule(new Timer.Task() {
			@Override
			public void run() {
				API.Instance().uiStage.showTextBubble(text, x, y, deleteIn);
			}
		}, delay);
	}

	/**
	 * Returns the bubble so the caller can remove it later, as MergeTutorialStep does.
	 */
	public TextBubble showPersistingBubble(String text, float x, float y) {
		return API.Instance().uiStage.showTextBubble(text, x, y);
	}

	/**
	 * The 180 added here is subtracted again in ArrowActor.act, so the caller's rotation is the
	 * direction the arrow sits in from the target. toFront keeps it above widgets added later; the
	 * coordinate overload below does not call it.
	 */
	public void showArrow(Actor target, int rotation, float initDistance) {
		API.Instance().uiStage.addActor(arrow);
		arrow.setRotation(rotation + 180);
		arrow.set(target, initDistance);
		arrow.toFront();
	}

	public void showArrow(float x, float y, int rotation, float initDistance) {
		API.Instance().uiStage.addActor(arrow);
		arrow.setRotation(rotation + 180);
		arrow.set(x, y, initDistance);
	}

	public void hideArrow() {
		arrow.remove();
	}

	/**
	 * Clearing the flag first means a pass still queued ends the loop instead of restarting it.
	 */
	public void hideHand() {
		hand.setAnimating(false);
		hand.remove();
	}

	/**
	 * The hand must be on the stage before the first pass, because handAnimationIteration converts
	 * through hand.getParent().
	 */
	public void handGesture(ItemSlotWidget first, ItemSlotWidget second) {
		API.Instance().uiStage.addActor(hand);

		hand.setAnimating(true);
		handAnimationIteration(first, second);


	}

	/**
	 * Centres targetActor on endingActor's centre, converting through stage space, then shifts it
	 * by bias. targetActor must already have a parent.
	 */
	public void setActorToActor(Actor targetActor, Actor endingActor, Vector2 bias) {
		final Vector2 vec = new Vector2();
		vec.set(endingActor.getWidth() / 2f, endingActor.getHeight() / 2f);
		endingActor.localToStageCoordinates(vec);

		targetActor.getParent().stageToLocalCoordinates(vec);

		targetActor.setPosition(vec.x - targetActor.getWidth() / 2f + bias.x,
				vec.y - targetActor.getHeight() / 2f + bias.y);
	}

	public class HandActor extends Image {

		private boolean animating;

		public HandActor() {
			super(API.Instance().Resources.getRegion("ui/tut-hand"));
		}

		public boolean isAnimating() {
			return animating;
		}

		public void setAnimating(boolean animating) {
			this.animating = animating;
		}
	}

	/**
	 * Arrow that bobs toward its target. Each frame it sits between pad and pad+50 away along the
	 * caller's rotation, squashing slightly in width as it comes closest.
	 */
	public class ArrowActor extends Image {

		/**
		 * Reset to 1 by both set overloads, so every show starts at the same phase of the bob.
		 */
		float time = 1f;
		private float targetX, targetY;
		private float pad;
		private Actor targetActor;

		public ArrowActor() {
			super(API.Instance().Resources.getRegion("ui/ic-tutorial-arrow"));

		}

		@Override
		public void act(float delta) {
			super.act(delta);

			time += delta;

			// f runs from 0 to 1 with a period of about 1.57 s. At f=1 the arrow is at distance
			// pad and 0.85 of its width; at f=0 it is pad+50 away at full width.
			float f = (float)(Math.cos(time * 4) + 1) / 2f;

			setScale(1 - 0.15f * f, 1);

			float dist = pad + (1 - f) * 50;

			// With a caller rotation of 90, getRotation is 270 and this angle is 90, so addX is 0
			// and addY is dist, which puts the arrow above the target.
			float addX = MathUtils.cosDeg(getRotation() - 180) * (dist);
			float addY = MathUtils.sinDeg(getRotation() - 180) * (dist);

			// The target's centre is re-read every frame, so the arrow follows a widget that moves
			// or animates.
			if(targetActor != null) {
				Vector2 vec = Pools.obtain(Vector2.class);
				vec.set(targetActor.getWidth() / 2f, targetActor.getHeight() / 2f);
				targetActor.localToStageCoordinates(vec);
				Pools.free(vec);
				targetX = vec.x;
				targetY = vec.y;
			}

			// This is the manager's arrow, the instance its constructor creates. Its right edge
			// lands at the target point plus the offset, and it is vertically centred on that
			// point.
			arrow.setPosition(targetX - arrow.getWidth() + addX, targetY - arrow.getHeight() / 2 + addY);
		}

		/**
		 * Clearing targetActor makes act keep the fixed point instead of tracking an actor.
		 */
		public void set(float targetX, float targetY, float pad) {
			this.targetActor = null;
			this.targetX = targetX;
			this.targetY = targetY;
			this.pad = pad;
			time = 1f;
		}

		public void set (Actor targetActor, float pad) {
			this.targetActor = targetActor;
			this.pad = pad;
			time = 1f;
		}
	}
}
