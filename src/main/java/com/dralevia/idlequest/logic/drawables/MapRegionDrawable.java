/*
 * Poolable map drawable for one texture region. set fills in the region, position, size, tint and
 * a uniform scale, render draws it scaled and rotated, and reset puts every field back to its
 * default so a reused instance starts from the same values. getPosition returns the live vector,
 * so writing to it moves the drawable.
 */
package com.dralevia.idlequest.logic.drawables;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Pool;
import com.dralevia.idlequest.render.PolygonSpriteBatchMultiTextureMULTIBIND;

public class MapRegionDrawable implements IMapDrawable, Pool.Poolable {
	public TextureRegion region;

	private Vector2 position = new Vector2();
	public Vector2 size = new Vector2();
	public Vector2 scale = new Vector2(1, 1);

	public float rotation = 0;

	public Color tint = new Color();

	@Override
	public Vector2 getPosition () {
		return position;
	}

	@Override
	public void render (PolygonSpriteBatchMultiTextureMULTIBIND batch) {
		batch.setColor(tint);

		// An origin of half the size makes scale and rotation pivot on the centre; a 2 by 1 region
		// pivots at (1, 0.5).
		batch.draw(region, position.x, position.y, size.x / 2, size.y / 2, size.x, size.y,
				scale.x, scale.y, rotation);
	}

	@Override
	public void reset () {
		region = null;
		position.setZero();
		size.setZero();
		scale.set(1, 1);
		rotation = 0;
		tint.set(Color.WHITE);
	}

	public void set (TextureRegion region, float x, float y, float w, float h, float uniformScale, Color tint) {
		this.region = region;
		position.set(x, y);
		size.set(w, h);
		// The tint is copied into this drawable's own Color, so later changes to the caller's
		// Color have no effect here.
		this.tint.set(tint);
		scale.set(uniformScale, uniformScale);
	}
}
