/*
 * Keeps the world width fixed and derives the world height from the screen's aspect ratio, so the
 * whole screen is filled with no letterboxing.
 */
package com.dralevia.idlequest.screens;

import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.utils.viewport.Viewport;

public class FixedWidthViewport extends Viewport {

	private final float targetWorldWidth;

	public FixedWidthViewport (float targetWorldWidth, OrthographicCamera cam) {
		this.targetWorldWidth = targetWorldWidth;
		setCamera(cam);
	}

	@Override
	public void update (int screenWidth, int screenHeight, boolean centerCamera) {
		// Example: width 720 on a 1080x1920 screen gives 720 / 0.5625 = 1280 world units tall.
		float targetWorldHeight = targetWorldWidth / ((float)screenWidth / screenHeight);
		setWorldSize(targetWorldWidth, targetWorldHeight);
		setScreenBounds(0, 0, screenWidth, screenHeight);
		apply(centerCamera);
	}
}
