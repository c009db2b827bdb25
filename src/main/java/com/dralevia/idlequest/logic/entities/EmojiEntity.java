/*
 * Draws a short-lived heart emoji that pops in, holds and shrinks away, then removes itself. act
 * runs a three-state machine (SPAWNING, IDLE, LEAVING) that drives scale and transparency from a 0
 * to 1 progress value called alpha, and render draws the region with those values. An optional
 * delay holds off both animation and drawing. When a character is bound, position is read as an
 * offset from that character.
 */
package com.dralevia.idlequest.logic.entities;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Pools;
import com.dralevia.idlequest.api.API;
import com.dralevia.idlequest.logic.character.Character;
import com.dralevia.idlequest.logic.drawables.IMapDrawable;
import com.dralevia.idlequest.render.PolygonSpriteBatchMultiTextureMULTIBIND;

public class EmojiEntity extends SimpleEntity implements IMapDrawable {


	private State state;

	private float alpha = 0;
	private float scale;
	private float transparency = 1f;
	TextureRegion region;

	private float delay;

	private Character boundCharacter;

	@Override
	public void act (float delta) {

		// Reset on each frame so a delayed or finished frame never keeps an earlier opacity; every
		// state below sets its own value.
		transparency = 0;
		delay -= delta;
		if (delay > 0) return;

		if (state == State.SPAWNING) {
			// At a rate of 4 per second, spawning takes about 0.25 seconds.
			alpha += 4f * delta;
			float applied = Interpolation.swingOut.apply(alpha);
			scale = applied;

			// Any overshoot above 1 from swingOut is stretched by 1.7, so an eased value of 1.1
			// gives a scale of 1.17.
			if (scale > 1) {
				float diff = scale - 1;
				scale = 1 + 1.7f * diff;
			}
			// Reaches full opacity at alpha 0.5, halfway through spawning.
			transparency = MathUtils.clamp(Interpolation.linear.apply(alpha * 2f), 0f, 1f);

			position.y += delta * 3f;

			if (alpha >= 1) {
				state = State.IDLE;
				alpha = 0;
				// Each transition returns at once, so a frame never runs two states and the next
				// state starts from alpha 0.
				return;
			}
		}
		if (state == State.IDLE) {
			alpha += delta * 1f;
			transparency = 1f;
			scale = 1f;
			if (alpha >= 1) {
				state = State.LEAVING;
				alpha = 0;
				return;
			}
		}
		if (state == State.LEAVING) {
			// Leaving lasts about 0.2 seconds; pow5In keeps the scale near 1 until late and then
			// drops it fast.
			alpha += delta * 5f;
			transparency = 1 - Interpolation.linear.apply(alpha);
			scale = 1 - Interpolation.pow5In.apply(alpha);
			if (alpha >= 1) {
				this.remove();
			}
		}
	}

	@Override
	public void create () {
		alpha = 0;
		region = API.Instance().Resources.getRegion("game/emoji-heart");
		state = State.SPAWNING;
		scale = 0;
	}

	private Vector2 reportPosition = new Vector2();
	@Override
	public Vector2 getPosition () {
		// Returns a copy moved down by 999, so callers never get the live position vector.
		reportPosition.set(position);
		reportPosition.y -= 999;
		return reportPosition;
	}

	@Override
	public void render (PolygonSpriteBatchMultiTextureMULTIBIND polygonSpriteBatch) {
		if (delay > 0) return;

		Color tempColor = Pools.obtain(Color.class);
		tempColor.set(Color.WHITE);
		tempColor.a = transparency;
		polygonSpriteBatch.setColor(tempColor);
		float scaledWidth = 0.6f;
		float scaledHeight = ((region.getRegionHeight() / (float) region.getRegionWidth()) * scaledWidth);

		// The temp vector and colour come from pools and are freed at the end of render; drawing
		// does not keep them.
		Vector2 temp = Pools.obtain(Vector2.class).setZero();
		// When bound, position acts as an offset from the character; otherwise temp stays
		// zeroed, making position absolute.
		if(boundCharacter != null) {
			temp.set(boundCharacter.getPosition());
		}

		// The origin is bottom-centre, so scaling grows the heart upward from its base, which sits
		// 0.6 units above the anchor.
		polygonSpriteBatch.draw(region, position.x + temp.x - scaledWidth / 2 , position.y + temp.y - scaledHeight / 2f + 0.6f, scaledWidth / 2, 0f, scaledWidth, scaledHeight, scale, scale, 0);

		Pools.free(temp);
		Pools.free(tempColor);
	}

	@Override
	public void reset () {
		delay = 0;
		alpha = 0;
		state = State.SPAWNING;
		scale = 0;
		transparency = 0f;
	}

	enum State {
		SPAWNING, IDLE, LEAVING
	}

	public void setBoundCharacter(Character character) {
		this.boundCharacter = character;
	}

	public void setDelay(float delay) {
		this.delay = delay;
	}

	public void setRegion (TextureRegion textureRegion) {
		this.region = textureRegion;
	}
}
