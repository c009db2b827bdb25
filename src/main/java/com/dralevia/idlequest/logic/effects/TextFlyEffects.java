/*
 * Spawns short-lived floating labels for numbers or text in the game UI's effects group. Each
 * label is a pooled Text whose given position is a game-world start point. Each frame it moves
 * that point along an upward, gravity-pulled and damped path, projects it to UI coordinates, grows
 * with a swing-out ease, and fades. It frees itself to the pool after about 1.1 seconds.
 */
package com.dralevia.idlequest.logic.effects;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Pool;
import com.badlogic.gdx.utils.Pools;
import com.dralevia.idlequest.api.API;
import com.dralevia.idlequest.logic.character.Character;
import com.dralevia.idlequest.logic.heroes.HeroCharacter;
import com.dralevia.idlequest.utils.MiscUtils;

public class TextFlyEffects {

	public static Color damageColor = new Color(Color.valueOf("f5be50"));
	public static Color redDamageColor = new Color(Color.valueOf("9e0000"));
	public static Color greenHealColor = new Color(Color.valueOf("0a5900"));

	public TextFlyEffects() {
	}

	public void flyText(Character character, int amount, float x, float y) {
		Text text = Pools.obtain(Text.class);

		text.setPosition(x, y);
		text.set(amount);

		// Zero or negative amounts count as damage, using redDamageColor for a HeroCharacter and
		// damageColor otherwise; positive amounts use greenHealColor.
		Color color = amount <= 0 ? (character instanceof HeroCharacter ? redDamageColor :damageColor) : greenHealColor;

		text.setColor(color);
		API.Instance().getUIStage().getGameUI().getEffectsGroup().addActor(text);
	}

	public void flyText(String string, Color color, float x, float y) {
		Text text = Pools.obtain(Text.class);

		text.setPosition(x, y);
		text.set(string);

		text.setColor(color);
		API.Instance().getUIStage().getGameUI().getEffectsGroup().addActor(text);
	}

	public static class Text extends Label implements Pool.Poolable {

		float alpha = 0;

		private Vector2 startPosition = new Vector2();
		private Vector2 offsetPosition = new Vector2();

		private Vector2 speed = new Vector2();

		public Text() {
			super("", API.Instance().Resources.getSmallFontStyle());
		}

		@Override
		public void act (float delta) {
			// alpha goes from 0 to 1 at 0.9 per second, so a label lives about 1.11 s, and its
			// opacity is 1 - alpha.
			alpha += delta * 0.9f;
			if (alpha >= 1) {
				remove();
				Pools.free(this);
				return;
			}

			// Scale eases in over the first third of the lifetime: alpha 0.2 gives easeAlpha 0.6,
			// and the swing-out result is multiplied by 0.8.
			float easeAlpha = MathUtils.clamp(alpha * 3, 0, 1);
			float fontScale = Interpolation.swingOut.apply(easeAlpha) * 0.8f;

			setFontScale(fontScale);

			getColor().a = 1-alpha;

			// Gravity of 20 units per second squared lowers the speed each frame, and damping then
			// shrinks it.
			speed.y -= 20 * delta;

			MiscUtils.dampenVector(speed, 2, delta);

			offsetPosition.add (speed.x * delta, speed.y * delta);

			Vector2 newPos = Pools.obtain(Vector2.class).set(startPosition).add(offsetPosition);
			// Maps the world position to the screen through the game viewport and then into UI
			// coordinates; y is then flipped against the stage height, so the label must already
			// be on a stage.
			API.Instance().Render.gameViewport.project(newPos);
			API.Instance().Render.uiViewport.unproject(newPos);

			newPos.y = getStage().getHeight() - newPos.y;

			// The superclass setter is needed because this class's setPosition only stores the
			// start position.
			super.setPosition (newPos.x, newPos.y);
			Pools.free(newPos);

			super.act(delta);
		}

		@Override
		public void reset () {
			alpha = 0;
			offsetPosition.setZero();
			speed.setZero();
		}

		public void set(int amount) {
			String text = "";
			// Negative numbers become "-" plus their magnitude, so -15 gives "-15".
			if(amount < 0) {
				text = "-" + (-amount);
			} else {
				text = amount + "" ;
			}
			set(text);
		}

		public void set(String text) {
			setText(text);

			// The starting speed is 7 to 10 units per second at 65 to 115 degrees, upward within
			// 25 degrees of vertical.
			speed.set(MathUtils.random(7f, 10f), 0);
			speed.setAngleDeg(MathUtils.random(65, 115));
		}

		@Override
		public void setPosition (float x, float y) {
			// Keeps the given position as the world-space start; act works out the on-screen
			// position from it each frame.
			startPosition.set(x, y);
		}
	}
}
