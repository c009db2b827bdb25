package com.dralevia.idlequest.logic.drawables;

import com.badlogic.gdx.math.Vector2;
import com.dralevia.idlequest.render.PolygonSpriteBatchMultiTextureMULTIBIND;

/**
 *
 * Interface that provides the base for any map drawable objects, taking care of where it is located and how
 * it renders.
 *
 */
public interface IMapDrawable {

	/**
	 * Reports the position the drawable is in
	 */
	Vector2 getPosition ();

	/**
	 * Render this drawable to the map
	 */
	void render(PolygonSpriteBatchMultiTextureMULTIBIND batch);

}
