package com.dralevia.idlequest.logic;

import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.utils.Pools;
import com.badlogic.gdx.utils.TimeUtils;
import com.dralevia.idlequest.api.API;
import com.dralevia.idlequest.audio.AKGameObject;
import com.dralevia.idlequest.audio.IWwiseController;
import com.dralevia.idlequest.audio.WwiseController;
import com.dralevia.idlequest.events.EventHandler;
import com.dralevia.idlequest.events.EventListener;
import com.dralevia.idlequest.events.list.WorldTouchDownEvent;
import com.dralevia.idlequest.events.list.WorldTouchDraggedEvent;
import com.dralevia.idlequest.events.list.WorldTouchUpEvent;
import com.dralevia.idlequest.utils.MiscUtils;

/**
 * Camera position is party follower plus manual, borrowed and animation offsets; the UI offset
 * shifts only the camera's y.
 */
public class CameraControl implements EventListener {
	private OrthographicCamera camera;

	private Vector2 partyPosition = new Vector2();
	private Vector2 partyFollower = new Vector2();
	private Vector2 manualOffset = new Vector2();
	private Vector2 borrowedManualOffset = new Vector2();
	private Vector2 animationOffset = new Vector2();
	/**
	 * Null when no scripted move is running; update clears it once the target is reached.
	 */
	private Vector2 manualOffsetTarget;
	private float manualFollowSpeed;
	private boolean disableAfterMove;

	private Vector2 finalPosition = new Vector2();

	private Vector2 touchPoint = new Vector2();
	private Vector2 prevPoint = new Vector2();

	// For swipes
	private Vector2 touchStart = new Vector2();
	private long touchTime = 0;

	private Vector2 UIOffsetTarget = new Vector2();
	private Vector2 UIOffset = new Vector2();
	private Vector2 inertialSpeed = new Vector2();

	// -1 means no kind of time timeSinceLastDrag, that means it is disabled load 0 means last frame there was touch
	// otherwise any other positive is time that has passed
	private float timeSinceLastDrag = -1;

	private boolean fingerTouching = false;
	private boolean disabled = false;
	private boolean disableControls = false;

	public CameraControl() {
		API.Instance().Events.registerEventListener(this);
	}

	/**
	 * Sums every offset into vec2; the UIOffset shift is not included.
	 */
	public void calculateFinalPositionInto (Vector2 vec2) {
		vec2.set(partyFollower);
		vec2.add(manualOffset);
		vec2.add(borrowedManualOffset);
		vec2.add(animationOffset);
	}

	/**
	 * Zeroes the offsets, so the camera rests on partyFollower while disabled.
	 */
	public void disable () {
		manualOffset.setZero();
		borrowedManualOffset.setZero();
		animationOffset.setZero();
		disabled = true;
	}

	public void disableControls () {
		disableControls = true;
	}

	public void enable () {
		disabled = false;
	}

	public void enableControls () {
		disableControls = false;
	}

	public Vector2 getPosition () {
		return finalPosition;
	}

	public float getTimeSinceLastDrag () {
		return timeSinceLastDrag;
	}

	public boolean isEnabled () {
		return !disabled;
	}

	/**
	 * Copies moveTo because moveManualTo changes the vector it gets.
	 */
	public void moveAndDisable (Vector2 moveTo) {
		moveManualTo(new Vector2(moveTo));
		disableAfterMove = true;
	}

	public void moveManualTo (Vector2 moveTo) {
		Vector2 calculateFinalPosition = new Vector2();
		calculateFinalPositionInto(calculateFinalPosition);

		// sub changes moveTo in place; diff is moveTo itself.
		Vector2 diff = moveTo.sub(calculateFinalPosition);
		Vector2 finalDiff = new Vector2();
		finalDiff.set(manualOffset).add(diff);
		manualOffsetTarget = finalDiff;
		// Speed set so the move takes about 0.1 s: a 5-unit gap gives 50 units/s.
		manualFollowSpeed = diff.len() / 0.1f;
		disableAfterMove = false;
	}

	@EventHandler
	public void onWorldTouchDownEvent (WorldTouchDownEvent event) {
		float x = event.getPosition().x;
		float y = event.getPosition().y;
		if (!disabled && !disableControls) {
			touchPoint.set(x, y);
			prevPoint.set(x, y);
			inertialSpeed.setZero();
			fingerTouching = true;
			touchStart.set(touchPoint);
			touchTime = TimeUtils.millis();
		}
	}

	@EventHandler
	public void onWorldTouchDraggedEvent (WorldTouchDraggedEvent event) {
		float x = event.getPosition().x;
		float y = event.getPosition().y;
		if (!disabled && !disableControls) {
			// Pooled vectors must all be freed at the end of this handler.
			Vector2 touchDraggedPoint = Pools.obtain(Vector2.class);
			Vector2 pointerMoveVec = Pools.obtain(Vector2.class);
			Vector2 movedFromCenterVec = Pools.obtain(Vector2.class);
			touchDraggedPoint.set(x, y);

			// center independent pull amount;
			movedFromCenterVec.set(manualOffset).scl(-1).nor();

			// Calculate movement
			pointerMoveVec.set(touchDraggedPoint).sub(prevPoint);
			float moveLength = pointerMoveVec.len();
			pointerMoveVec.nor();

			// Direction factor mapped from -1..1 to 0..1
			float fromCenterMove = (movedFromCenterVec.dot(pointerMoveVec) + 1) / 2;

			// Clamp to 0 to 1 for start of diffutilly getting grabby at dist of 33 units
			float oldValue = (manualOffset.len() - 33) / 7.f; //calculate percentage how far in the region of fade are we
			// Pull grows from 0 at offset length 33 to 1 at 40; at 36.5 it is 0.5.
			float positionEffect = MathUtils.clamp(oldValue, 0, 1);

			fromCenterMove *= positionEffect;

			//Check if we deadlocked in and no inertia at all allowed
			float drawingArea = 45;
			float buffer = 190;
			Vector2 positioning = Pools.obtain(Vector2.class);
			calculateFinalPositionInto(positioning);
			positioning.sub(pointerMoveVec);
			// Outside x ±45 or y ±190 the drag is fully resisted and inertia is dropped.
			if (positioning.x < -drawingArea || positioning.x > drawingArea || positioning.y < -buffer || positioning.y > buffer) {
				fromCenterMove = 1;
			}
			Pools.free(positioning);

			float inertiaConstraint = 1f - fromCenterMove;

			// Scale vector down to its proper length;
			pointerMoveVec.scl((0.3f + (0.7f * inertiaConstraint)) * moveLength);

			Vector2 target;
			// Under near-full resistance the drag goes to the borrowed offset, which update
			// springs back to zero.
			if (fromCenterMove >= 0.95f) {
				target = borrowedManualOffset;
			} else {
				target = manualOffset;
			}

			target.sub(pointerMoveVec);

			long deltaTime = TimeUtils.millis() - touchTime;

			// Inertia only for swipes of 50–500 ms that moved over 2 units; speed is the inverse
			// of elapsed seconds, e.g. 200 ms gives 5.
			if (deltaTime > 50 && deltaTime < 500 && (touchDraggedPoint.dst(touchStart) > 2)) {
				inertialSpeed.set(touchDraggedPoint).sub(touchStart).nor().scl(-1.f / (deltaTime / 1000f));
				inertialSpeed.scl(inertiaConstraint);
			} else {
				inertialSpeed.setZero();
			}

			calculateFinalPositionInto(finalPosition);
			camera.position.set(finalPosition.x, finalPosition.y - UIOffset.y, 0);
			camera.update();

			Pools.free(touchDraggedPoint);
			Pools.free(pointerMoveVec);
			Pools.free(movedFromCenterVec);

			if (moveLength > 0.3f) {
				timeSinceLastDrag = 0;
			}
		}
	}

	@EventHandler
	public void onWorldTouchUpEvent (WorldTouchUpEvent event) {
		if (disabled) {
			return;
		}
		if (!disableControls) {
			// Starts the idle clock, so after 3 s the camera drifts back to the party.
			timeSinceLastDrag = 0;
		}

		fingerTouching = false;
	}

	public void setCamera (OrthographicCamera camera) {
		this.camera = camera;

		if (!disabled) {
			// Follower starts at the camera's current spot, so attaching a camera causes no jump.
			partyFollower.set(camera.position.x, camera.position.y);
		}
	}

	public void setTimeSinceLastDrag (float timeSinceLastDrag) {
		this.timeSinceLastDrag = timeSinceLastDrag;
	}

	public void setTo (float x, float y) {
		partyFollower.set(x, y);
	}

	public void setUIOffset (float offset) {
		UIOffsetTarget.set(0, offset);

	}

	public void update (float delta) {
		// To make sure its cool even when disabled
		MiscUtils.followVector(UIOffset, UIOffsetTarget, 4, delta);

		if (disabled) {
			calculateFinalPositionInto(finalPosition);
			camera.position.set(finalPosition.x, finalPosition.y - UIOffset.y, 0);
			return;
		}

		API.Instance().World.getParty().getPartyPosition(partyPosition);

		if (manualOffsetTarget != null) {
			MiscUtils.followVector(manualOffset, manualOffsetTarget, manualFollowSpeed, delta);
			timeSinceLastDrag = 0;
			// Reaching the target ends the move; moveAndDisable then locks the camera and its
			// controls.
			if (manualOffset.epsilonEquals(manualOffsetTarget)) {
				if(disableAfterMove) {
				    disableControls = true;
				    disabled = true;
				    disableAfterMove = false;
                }
				manualOffsetTarget = null;
			}
		}

		// If finger is up or controls are disabled
		if (!fingerTouching || disableControls) {

			// TODO: add scl to depend on finger strength

			if (timeSinceLastDrag >= 0) {
				timeSinceLastDrag += delta;
			}

			manualOffset.add(inertialSpeed.x * delta, inertialSpeed.y * delta);
			MiscUtils.dampenVector(inertialSpeed, 10, delta);

			// This is to slow down and get rid of rubber band
			Vector2 zeroWho = Pools.obtain(Vector2.class);
			zeroWho.setZero();

			// Make it so it slows down die if too fast
			float berrowGoinHome = Math.max(10, borrowedManualOffset.dst(zeroWho) / 0.1f);
			MiscUtils.followVector(borrowedManualOffset, zeroWho, berrowGoinHome, delta);
			Pools.free(zeroWho);

			// Follow this timeSinceLastDrag ratio - looks good enough
			// Maybe some function, maybe increases the more timeSinceLastDrag pased
			if (timeSinceLastDrag > 3) {
				// Let's move back
				Vector2 zeroVec = Pools.obtain(Vector2.class);
				zeroVec.setZero();

				// If the thing below adds up to 0 it won't move anywhere, and will get timeSinceLastDrag reset

				float manualOffPushout = Math.max(2, manualOffset.dst(zeroVec) / 0.2f);
				float partyPush = Math.max(2, partyFollower.dst(partyPosition) / 0.2f);

				MiscUtils.followVector(manualOffset, zeroVec, manualOffPushout, delta);
				Pools.free(zeroVec);

				// the 2 is the minimum speed at which follwer can catch up

				//you can stay there for 3 seconds
				MiscUtils.followVector(partyFollower, partyPosition, partyPush, delta);

				// This resets the timeSinceLastDrag since we are now in dynamic region
				if (partyFollower.dst(partyPosition) == 0 && manualOffset.len() == 0) {
					timeSinceLastDrag = -1;
				}
			} else {
				// Dynamic mode

				// clamp if we swipe to buffer zone

				// the factor is there to slow it down more and more
				float buffer = 5f;
				// Follower pull falls off as the manual offset goes from 5 to 12 units and stops
				// beyond 12.
				float manualFalloff = MathUtils.clamp((manualOffset.len() - buffer) / 7f, 0, 1);
				manualFalloff = 1f - manualFalloff;

				float partyPush = Math.max(0.5f, partyFollower.dst(partyPosition) / 0.5f);
				partyPush *= manualFalloff;
				MiscUtils.followVector(partyFollower, partyPosition, partyPush, delta);
			}
		}

		// final step every frame for cleanliness
		calculateFinalPositionInto(finalPosition);

		camera.position.set(finalPosition.x, finalPosition.y - UIOffset.y, 0);

		// deal with audio
		API.Instance().Audio.setPosition(WwiseController.WORLD_LISTENER,
			finalPosition.x, finalPosition.y, 0);
	}
}
