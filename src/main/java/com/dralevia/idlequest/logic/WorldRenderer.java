/*
 * Collects map drawables between begin and flush, then renders them in depth order. Drawables with
 * a higher y are drawn first, so lower objects cover them. Drawables created here from regions or
 * actors come from the pool and are returned after rendering, while drawables passed in directly
 * stay with the caller.
 */
package com.dralevia.idlequest.logic;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Pools;
import com.dralevia.idlequest.api.API;
import com.dralevia.idlequest.logic.drawables.IMapDrawable;
import com.dralevia.idlequest.logic.drawables.MapRegionDrawable;
import com.dralevia.idlequest.render.PolygonSpriteBatchMultiTextureMULTIBIND;

import java.util.Comparator;

public class WorldRenderer {

	private Array<IMapDrawable> itemsToDraw = new Array<>();

	private Comparator<IMapDrawable> drawComparator = new Comparator<IMapDrawable>() {
		@Override
		public int compare (IMapDrawable o1, IMapDrawable o2) {
			// Positions are scaled by 1000 and truncated, so differences below 0.001 count as
			// equal and fall through to x; for example, o1.y = 2.0 and o2.y = 3.5 give 1500, so o2
			// sorts first.
			int compare = (int) (o2.getPosition().y * 1000 - o1.getPosition().y * 1000);
			if (compare == 0) {
				return (int) (o2.getPosition().x * 1000 - o1.getPosition().x * 1000);
			}
			return compare;
		}
	};

	private void flushItems (PolygonSpriteBatchMultiTextureMULTIBIND spriteBatch) {
		itemsToDraw.sort(drawComparator);
		for (int i = 0; i < itemsToDraw.size; i++) {
			IMapDrawable iMapDrawable = itemsToDraw.get(i);
			iMapDrawable.render(spriteBatch);

			// Only pooled region drawables are freed, since draw(IMapDrawable) may hand in objects
			// this class did not obtain.
			if (iMapDrawable instanceof MapRegionDrawable) {
				Pools.free(iMapDrawable);
			}
		}
		itemsToDraw.clear();
	}

	public void begin () {
		itemsToDraw.clear();
	}

	public void draw (TextureRegion region, float x, float y, float width, float height) {
		draw(region, x, y, width, height, Color.WHITE);
	}

	public void draw (TextureRegion region, float x, float y, float width, float height,
					  Color color) {
		MapRegionDrawable regionDrawable = Pools.obtain(MapRegionDrawable.class);
		regionDrawable.set(region, x, y, width, height, 1f, color);
		draw(regionDrawable);
	}

	public void draw (Actor actor) {
		// The texture region is looked up by the actor's name, and the actor's rotation is copied
		// onto the drawable.
		TextureRegion region = API.Instance().Resources.getRegion(actor.getName());

		MapRegionDrawable regionDrawable = Pools.obtain(MapRegionDrawable.class);
		regionDrawable.getPosition().set(actor.getX(), actor.getY());
		regionDrawable.set(region, actor.getX(), actor.getY(), actor.getWidth(), actor.getHeight(),
			1, actor.getColor());
		regionDrawable.rotation = actor.getRotation();

		draw(regionDrawable);
	}

	public void draw (IMapDrawable drawable) {
		itemsToDraw.add(drawable);
	}

	public void flush (PolygonSpriteBatchMultiTextureMULTIBIND spriteBatch) {
		flushItems(spriteBatch);
	}
}
