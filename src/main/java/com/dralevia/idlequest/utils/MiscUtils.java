/*
 * Small static helpers for scene2d actors and 2D vectors: a pop-in animation, easing a vector
 * toward a target or toward zero, and converting points between the active game viewport, the
 * screen and the UI viewport held by API.Instance().Render. The vector helpers borrow temporaries
 * from the libGDX Pools and change the vector passed in.
 */
package com.dralevia.idlequest.utils;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Pools;
import com.dralevia.idlequest.api.API;

public class MiscUtils {

    public static Array<com.dralevia.idlequest.logic.character.Character> tmpArray = new Array<>();

    /**
     * Resets the actor to visible, transparent, unit scale and centered origin, then runs two
     * actions at once: a 0.3 s swingOut scale to 1.2 and a 0.15 s fade-in. The actor ends at scale
     * 1.2 and full alpha. Clearing old actions first keeps an earlier run from fighting the new
     * one.
     */
    public static void boinkActor (final Actor actor) {
        actor.setVisible(true);
        actor.getColor().a = 0;
        actor.setScale(1, 1);
        actor.clearActions();
        actor.setOrigin(Align.center);
        // A Group only draws its children scaled while transform is on; the run action at the end
        // of the sequence turns it back off.
        if (actor instanceof Group) {
            ((Group) actor).setTransform(true);
        }
        actor.addAction(Actions.sequence(Actions.scaleTo(1.2f, 1.2f, 0.3f, Interpolation.swingOut), Actions.run(new Runnable() {
            @Override
            public void run() {
                if (actor instanceof Group) {
                    ((Group) actor).setTransform(false);
                }
            }
        })));
        actor.addAction(Actions.fadeIn(0.15f));
    }



    /**
     * Dampens / Slows a vector towards 0, 0
     * @param vector passed vector
     * @param speed total dampening speed
     * @param delta time step
     */
    public static void dampenVector(Vector2 vector, float speed, float delta) {
        // Following the zero vector is what slows the vector toward (0,0).
        Vector2 origin = Pools.obtain(Vector2.class);
        origin.setZero();
        followVector(vector, origin, speed, delta);
        Pools.free(origin);
    }



    /**
     * Takes first vector and moves it towards the second vector
     * @param vectorToFollow passed vector
     * @param followThis vector to follow
     * @param speed total dampening speed
     * @param delta time step
     */
    public static void followVector(Vector2 vectorToFollow, Vector2 followThis, float speed, float delta) {
        // Skips the step when the vector already sits on the target, where there is no direction
        // to normalize.
        if (vectorToFollow.dst(followThis) > 0) {
            Vector2 direction = Pools.obtain(Vector2.class);
            // The step has length speed * delta toward the target. The per-axis checks below
            // shorten it so the vector lands on the target instead of passing it: from (0,0)
            // toward (3,4) with speed 10 and delta 1, the step (6,8) is cut to (3,4).
            direction.set(followThis).sub(vectorToFollow).nor().scl(delta * speed);
            // fixes overshooting
            if (vectorToFollow.x > followThis.x && vectorToFollow.x + direction.x < followThis.x) {
                direction.x = followThis.x - vectorToFollow.x;
            }
            if (vectorToFollow.y > followThis.y && vectorToFollow.y + direction.y < followThis.y) {
                direction.y = followThis.y - vectorToFollow.y;
            }
            if (vectorToFollow.x < followThis.x && vectorToFollow.x + direction.x > followThis.x) {
                direction.x = followThis.x - vectorToFollow.x;
            }
            if (vectorToFollow.y < followThis.y && vectorToFollow.y + direction.y > followThis.y) {
                direction.y = followThis.y - vectorToFollow.y;
            }
            if (vectorToFollow.y < followThis.y && vectorToFollow.y + direction.y > followThis.y) {
                direction.y = followThis.y - vectorToFollow.y;
            }
            vectorToFollow.add(direction);
            Pools.free(direction);
        }
    }



    /**
     * Works in place. project gives screen coordinates with a bottom-left origin, while unproject
     * expects a top-left origin, so y is flipped with the screen height in between.
     */
    public static Vector2 gameToUI(Vector2 vec) {
        API.Instance().Render.getActiveViewport().project(vec);
        vec.y = Gdx.graphics.getHeight() - vec.y;
        API.Instance().Render.uiViewport.unproject(vec);

        return vec;
    }

    /**
     * Sends only an x value through gameToUI and returns it as an offset from the UI camera's x
     * position.
     */
    public static float gameToUIFloat(float screenPos) {
        Vector2 tmpVector = Pools.obtain(Vector2.class);
        tmpVector.set(screenPos, 0);
        gameToUI(tmpVector);
        return tmpVector.x - API.Instance().Render.uiViewport.getCamera().position.x;
    }

    /**
     * True when desiredParent is the child itself or any of its ancestors; walks up until it meets
     * it or reaches an actor with no parent.
     */
    public static boolean recursiveParentSearch(Actor child, Actor desiredParent) {
        if (child == desiredParent) return true;
        if (child.getParent() != null) {
            return recursiveParentSearch(child.getParent(), desiredParent);
        } else return false;
    }



    public  static void screenToGame(Vector2 vec) {
        API.Instance().Render.getActiveViewport().unproject(vec);

    }
}
