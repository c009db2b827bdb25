/*
 * Drives an orthographic camera from world touch events received through the game's event bus.
 * Drags move a manual offset, which is damped as it nears the scroll limits, and a quick swipe
 * leaves an inertial speed behind. Each update either glides toward a moveTo target while input is
 * off, or applies and decays the inertia and springs the offset back inside the limits. It then
 * writes the summed offsets into the camera position. setCamera must be called before the first
 * update, which dereferences the camera.
 */
package com.dralevia.idlequest.logic;

import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.utils.Pools;
import com.badlogic.gdx.utils.TimeUtils;
import com.dralevia.idlequest.api.API;
import com.dralevia.idlequest.events.EventHandler;
import com.dralevia.idlequest.events.EventListener;
import com.dralevia.idlequest.events.list.WorldTouchDownEvent;
import com.dralevia.idlequest.events.list.WorldTouchDraggedEvent;
import com.dralevia.idlequest.events.list.WorldTouchUpEvent;
import com.dralevia.idlequest.utils.MiscUtils;

public class SimpleCameraControl implements EventListener {

	private OrthographicCamera camera;


	/**
	 * Offset built up by drags, inertia, spring-back and moveTo; the camera sits at this plus
	 * animationOffset.
	 */
	private Vector2 manualOffset = new Vector2();
	private Vector2 animationOffset = new Vector2();


	private Vector2 moveTarget = new Vector2();
	private float moveSpeed = 0.0f;
	/**
	 * Recomputed at the end of every update; getPosition hands out this same instance, so callers
	 * see later changes.
	 */
	private Vector2 finalPosition = new Vector2();

	// mouse events
	private Vector2 prevPoint = new Vector2();
	private Vector2 touchStart = new Vector2();
	private long touchTime = 0;
	/**
	 * Velocity in world units per second, set by each drag and consumed only while no finger is
	 * down.
	 */
	private Vector2 inertialSpeed = new Vector2();
	private float timeSinceLastDrag = 0;
	private boolean fingerTouching = false;
	private boolean disabled = false;

	// scroll boundaries
	private float boundaryLeft = 0;
	private float boundaryRight = 0;
	/**
	 * The defaults allow no x travel and keep y between -10 and -1; softDistance is the overshoot
	 * at which drag damping reaches zero.
	 */
	private float boundaryTop = -1;
	private float boundaryBottom = -10;
	private float softDistance = 4;
	private boolean disableHorizontalScroll = true;
	/**
	 * Records whether moveTo found input enabled, so that update turns it back on only in that
	 * case.
	 */
	private boolean reEnable = false;

	public SimpleCameraControl () {
		API.Instance().Events.registerEventListener(this);
	}

	/**
	 * Spring-back speed grows with overshoot: with softDistance 4, being 2 units out gives 2 / 4 *
	 * 120 = 60 units per second. Being 0.05 out gives 1.5, which is raised to the floor of 2 so
	 * the last stretch still closes.
	 */
	private float speedFromOvershoot (float pos, float stored) {
		float overshoot = Math.abs(pos - stored);
		float speed = overshoot / softDistance * 120f;
		speed = Math.max(2f, speed);
		return speed;
	}

	public void calculateFinalPositionInto (Vector2 pos) {
		pos.setZero();
		pos.add(manualOffset);
		pos.add(animationOffset);
	}

	public void disable () {
		animationOffset.setZero();
		disabled = true;
	}

	public void enable () {
		disabled = false;
	}

	public Vector2 getPosition () {
		return finalPosition;
	}

	public boolean isEnabled () {
		return !disabled;
	}

	/**
	 * Speed is fixed from the current distance so the trip takes about time seconds; for example,
	 * 6 units in 2 s gives 3 units per second.
	 */
	public void moveTo (float x, float y, float time) {
		moveTarget.set(x, y);
		float dst = moveTarget.dst(manualOffset);
		float speed = dst / time;
		moveSpeed = speed;

		reEnable = false;
		if (disabled == false) {
			reEnable = true;
		}

		disabled = true;
	}

	@EventHandler
	public void onWorldTouchDownEvent (WorldTouchDownEvent event) {
		float x = event.getPosition().x;
		float y = event.getPosition().y;

		if (disabled) return;

		prevPoint.set(x, y);
		inertialSpeed.setZero();
		fingerTouching = true;
		touchStart.set(x, y);
		touchTime = TimeUtils.millis();
	}

	@EventHandler
	public void onWorldTouchDraggedEvent (WorldTouchDraggedEvent event) {
		float x = event.getPosition().x;
		float y = event.getPosition().y;

		if (disabled) return;

		Vector2 touch = Pools.obtain(Vector2.class);
		Vector2 delta = Pools.obtain(Vector2.class);
		Vector2 testPos = Pools.obtain(Vector2.class);
		Vector2 damp = Pools.obtain(Vector2.class);

		touch.set(x, y);
		// Negated so the camera moves against the finger, which keeps the touched world point
		// under it.
		delta.set(touch).sub(prevPoint).scl(-1);
		float len = delta.len();

		damp.set(1f, 1f);

		// Tests where the camera would land after this step, so damping applies only to steps that
		// go further out past a limit.
		calculateFinalPositionInto(testPos);
		float softDistance = this.softDistance;
		testPos.add(delta);

		// Damping falls linearly with overshoot: with the top limit at -1 and a test y of 1, an
		// overshoot of 2 over softDistance 4 halves the step, and at 4 or more the step stops.
		if (testPos.x < boundaryLeft && delta.x < 0) {
			float overshoot = Math.abs(testPos.x - boundaryLeft);
			float ratio = overshoot / softDistance;
			damp.x = 1f - MathUtils.clamp(ratio, 0f, 1f);
		}

		if (testPos.x > boundaryRight && delta.x > 0) {
			float overshoot = Math.abs(boundaryRight - testPos.x);
			float ratio = overshoot / softDistance;
			damp.x = 1f - MathUtils.clamp(ratio, 0f, 1f);
		}

		if (testPos.y < boundaryBottom && delta.y < 0) {
			float overshoot = Math.abs(testPos.y - boundaryBottom);
			float ratio = overshoot / softDistance;
			damp.y = 1f - MathUtils.clamp(ratio, 0f, 1f);
		}

		if (testPos.y > boundaryTop && delta.y > 0) {
			float overshoot = Math.abs(boundaryTop - testPos.y);
			float ratio = overshoot / softDistance;
			damp.y = 1f - MathUtils.clamp(ratio, 0f, 1f);
		}

		if (disableHorizontalScroll) {
			damp.x = 0f;
		}

		delta.scl(damp);
		manualOffset.add(delta);

		// Only swipes made 10 to 500 ms after touch down leave inertia, pointing opposite the
		// swipe with size 1 over the elapsed seconds; for example, 250 ms gives 4 units per
		// second.
		long elapsed = TimeUtils.millis() - touchTime;
		if (elapsed > 10 && elapsed < 500) {
			inertialSpeed.set(touch).sub(touchStart).nor();
			inertialSpeed.scl(-1f / (elapsed / 1000f));

			inertialSpeed.scl(damp);
		} else {
			inertialSpeed.setZero();
		}


		// Shifted by the applied step so the next drag is measured from where this point lies once
		// the camera has moved.
		prevPoint.set(x, y);
		prevPoint.add(delta);

		Pools.free(touch);
		Pools.free(delta);
		Pools.free(testPos);
		Pools.free(damp);

		if (len > 0.3f) {
			timeSinceLastDrag = 0;
		}
	}

	@EventHandler
	public void onWorldTouchUpEvent (WorldTouchUpEvent event) {
		fingerTouching = false;
		timeSinceLastDrag = 0;
	}

	public void setCamera (OrthographicCamera camera) {
		this.camera = camera;
	}


	public void update (float dt) {
		if (disabled) {
			// Scripted motion ends only when the offset reaches the target exactly, and only then
			// is input restored.
			if (moveSpeed > 0) {
				MiscUtils.followVector(manualOffset, moveTarget, moveSpeed, dt);
				float dst = manualOffset.dst(moveTarget);
				if (dst == 0) {
					moveSpeed = 0.0f;
					if (reEnable) {
						enable();
					}
				}
			}
		} else {
			if (fingerTouching) {
				// we just don't do that!
			} else {
				// not touching, calculate where we should move according to inertia
				timeSinceLastDrag += dt;
				// Inertia moves the offset and then decays with factor 30 before the limits are
				// checked.
				manualOffset.add(inertialSpeed.x * dt, inertialSpeed.y * dt);
				MiscUtils.dampenVector(inertialSpeed, 30f, dt);
				// check if final pos passes boundaries and move back to them if so
				calculateFinalPositionInto(finalPosition);

				// Each axis steps back toward the crossed limit at speedFromOvershoot; if a step
				// would pass the limit, the offset is pulled back so the camera stops on the
				// limit.
				if (finalPosition.x < boundaryLeft) {
					float speed = speedFromOvershoot(boundaryLeft, finalPosition.x);
					manualOffset.x += speed * dt;
					finalPosition.x += speed * dt;
					if (finalPosition.x > boundaryLeft) {
						manualOffset.x -= finalPosition.x - boundaryLeft;
					}
				} else if (finalPosition.x > boundaryRight) {
					float speed = speedFromOvershoot(boundaryRight, finalPosition.x);
					manualOffset.x -= speed * dt;
					finalPosition.x -= speed * dt;
					if (finalPosition.x < boundaryRight) {
						manualOffset.x -= finalPosition.x - boundaryLeft;
					}
				}

				if (finalPosition.y > boundaryTop) {
					float speed = speedFromOvershoot(boundaryTop, finalPosition.y);
					manualOffset.y -= speed * dt;
					finalPosition.y -= speed * dt;
					if (finalPosition.y < boundaryTop) {
						manualOffset.y -= finalPosition.y - boundaryTop;
					}
				} else if (finalPosition.y < boundaryBottom) {
					float speed = speedFromOvershoot(boundaryBottom, finalPosition.y);
					manualOffset.y += speed * dt;
					finalPosition.y += speed * dt;
					if (finalPosition.y > boundaryBottom) {
						manualOffset.y -= finalPosition.y - boundaryBottom;
					}
				}
			}
		}

		// Recomputed after all corrections so that the camera and getPosition agree on this
		// frame's position.
		calculateFinalPositionInto(finalPosition);
		camera.position.set(finalPosition.x, finalPosition.y, 0);
	}
}
