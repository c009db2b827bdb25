/*
 * Builds and draws the ground around the camera: tiles coloured from the "biome" pixmap with a
 * checker pattern and noise, plus trees, stones and grass derived per tile from noise and the
 * "terrain" pixmap. collectItemsFor runs getGridItems for each tile in the culling window, stores
 * the result in the World item cache and paints it into a ComputePoint. drawNaturalItems later
 * reads that cache back rather than regenerating it. During loading, getPositionalScale grows a
 * reveal radius from the camera, driven by loadingAlpha, which tick advances. The colour scratch
 * fields and reportInstance are shared, so results from one call are overwritten by the next.
 */
package com.dralevia.idlequest.logic;

import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Pools;
import com.badlogic.gdx.utils.viewport.ExtendViewport;
import com.dralevia.idlequest.api.API;
import com.dralevia.idlequest.logic.drawables.MapRegionDrawable;
import com.dralevia.idlequest.logic.elements.GameElement;
import com.dralevia.idlequest.render.PolygonSpriteBatchMultiTextureMULTIBIND;
import com.dralevia.idlequest.utils.ImprovedNoise;

import java.util.Iterator;

public class Environment {

	/**
	 * Side length in tiles of the square window around the camera that is generated and drawn. The
	 * integer division cullingSize / 2 is 12, so with the camera at x = 10.3 the loops run from
	 * (int)(-1.7) = -1 while x < 22.8.
	 */
	protected final int cullingSize = 25;

	protected String[] palette;

	protected Color[] colorPalette;

	protected Color color = new Color();
	protected Color colorTmp = new Color();
	protected Color colorTmp2 = new Color();

	/**
	 * Single report reused by every getGridItems call; the returned object is cleared and refilled
	 * on the next call.
	 */
	protected TileReport reportInstance = new TileReport();

	protected TextureRegion[] treeRegions;
	protected TextureRegion grassRegion;

	private float timePassed;

	/**
	 * Load progress from 0 to 1; below 1 natural items are scaled in by distance from
	 * camPosAtLoading.
	 */
	protected float loadingAlpha = 0;

	/**
	 * Camera position captured on the first getPositionalScale call during loading; it is the
	 * centre of the reveal radius.
	 */
	protected Vector2 camPosAtLoading = null;

	private TextureRegion rectStroke;
	private Vector2 highlight;

	public Environment () {
		timePassed = 0;

		init();
	}

	/**
	 * Reads the per-tile items cached by collectItemsFor, not getGridItems, so items must be
	 * collected before they appear here. Each item gets a pooled MapRegionDrawable that keeps the
	 * region's aspect ratio, is sized at 90% of item.scale and is centred on the tile centre plus
	 * the item offset.
	 */
	private void drawNaturalItems () {
		OrthographicCamera camera = (OrthographicCamera) API.Instance().Render.gameViewport.getCamera();

		for (int x = (int) (camera.position.x - cullingSize / 2); x < camera.position.x + cullingSize / 2f; x++) {
			for (int y = (int) (camera.position.y - cullingSize / 2); y < camera.position.y + cullingSize / 2f; y++) {
				TileReport report = API.Instance().World.queryItemCache(x, y);
				for (int i = 0; i < report.count; i++) {
					TileReportItem item = report.items[i];

					// Height-to-width ratio, so the drawable's height follows the region's
					// proportions from its width.
					float yRatio = (float) item.region.getRegionHeight() / item.region.getRegionWidth();

					MapRegionDrawable mapRegionDrawable = Pools.obtain(MapRegionDrawable.class);
					mapRegionDrawable.region = item.region;
					mapRegionDrawable.tint.set(item.tint);
					mapRegionDrawable.getPosition()
							.set(x + 0.5f + item.offset.x - item.scale * 0.9f / 2,
									y + 0.5f + item.offset.y - item.scale * 0.9f * yRatio / 2);
					mapRegionDrawable.size.set(item.scale * 0.9f, item.scale * 0.9f * yRatio);

					// Sampled at the item's centre, so during loading the whole item pops in at
					// once.
					float posScale = getPositionalScale(x + 0.5f + item.offset.x, y + 0.5f + item.offset.y);

					mapRegionDrawable.scale.set(posScale, posScale);

					API.Instance().GameScreen.getWorldRenderer().draw(mapRegionDrawable);
				}
			}
		}
	}

	/**
	 * Returns the shared colorTmp2, so the result must be copied before the next call.
	 */
	private Color mixColors (Color colorA, Color colorB, float alpha) {
		colorTmp2.r = MathUtils.lerp(colorA.r, colorB.r, alpha);
		colorTmp2.g = MathUtils.lerp(colorA.g, colorB.g, alpha);
		colorTmp2.b = MathUtils.lerp(colorA.b, colorB.b, alpha);
		colorTmp2.a = MathUtils.lerp(colorA.a, colorB.a, alpha);

		return colorTmp2;
	}

	/**
	 * Only elements within 40 world units of the active camera paint into the map; drawGameObjects
	 * and getCollidedObjects use the same radius.
	 */
	public void collectElementFillData (World world, ComputePoint map) {
		Camera camera = (OrthographicCamera) ((ExtendViewport) API.Instance().Render.getActiveViewport()).getCamera();
		Iterator<GameElement> iterator = API.Instance().GameData.getGameElements().iterator();
		while (iterator.hasNext()) {
			GameElement element = iterator.next();

			Vector2 position = element.getPosition();
			if (position.dst(camera.position.x, camera.position.y) < 40) {
				element.paint(map);
			}
		}
	}

	public void collectItemsFor (World world, ComputePoint map) {

		for (int x = (int) (map.position.x - cullingSize / 2); x < map.position.x + cullingSize / 2f; x++) {
			for (int y = (int) (map.position.y - cullingSize / 2); y < map.position.y + cullingSize / 2f; y++) {

				TileReport query = getGridItems(x, y);
				// The cache is written before the next getGridItems call clears the shared report.
				world.setItemCacheData(x, y, query);
				for (int i = 0; i < query.count; i++) {
					map.paintItem(query.items[i], x + 0.5f, y + 0.5f);
				}
			}
		}
	}

	/**
	 * Order sets layering: ground tiles, then the highlight outline, then natural items, then game
	 * elements on top.
	 */
	public void draw (PolygonSpriteBatchMultiTextureMULTIBIND batch) {
		drawTiles(batch);

		if (highlight != null) {
			// The size pulses between 2.3 and 2.5 units. (cos(t*6)+1)/2 goes from 0 to 1 about
			// once every 1.05 seconds of timePassed.
			float baseSize = 1.0f + 1.3f;
			float range = 0.2f;
			float alpha = (MathUtils.cos(timePassed * 6) + 1) / 2;
			float size = baseSize + range * alpha;
			batch.setColor(1, 1, 1, 0.4f);
			batch.draw(rectStroke, highlight.x - size / 2, highlight.y - size / 2, size, size);
			batch.setColor(Color.WHITE);
		}

		drawNaturalItems();

		drawGameObjects();
	}

	protected void drawGameObjects () {
		Camera camera = (OrthographicCamera) ((ExtendViewport) API.Instance().Render.getActiveViewport()).getCamera();

		Iterator<GameElement> iterator = API.Instance().GameData.getGameElements().iterator();
		while (iterator.hasNext()) {
			GameElement element = iterator.next();

			// drawing logic
			Vector2 position = element.getPosition();
			if (position.dst(camera.position.x, camera.position.y) < 40) {
				element.draw();
			}
		}
	}

	protected void drawTiles (PolygonSpriteBatchMultiTextureMULTIBIND batch) {
		OrthographicCamera camera = (OrthographicCamera) API.Instance().Render.gameViewport.getCamera();

		TextureRegion square = API.Instance().Resources.getRegion("game/white");
		for (int x = (int) (camera.position.x - cullingSize / 2); x < camera.position.x + cullingSize / 2f; x++) {
			for (int y = (int) (camera.position.y - cullingSize / 2); y < camera.position.y + cullingSize / 2f; y++) {
				// A checkerboard: for example, (3,-2) gives 5 % 2 = 1, the 0.96-darkened palette
				// entry.
				int colorIndex = (int) ((Math.abs(x) + Math.abs(y)) % 2);

				// sample biome
				Pixmap biomePixmap = (Pixmap) API.Instance().Resources.getMaps().get("biome");

				// Maps tile (x, y) to pixmap column x+50 and row 200-y, so larger world y reads
				// rows nearer the top. Tiles outside x -49..49 or y -199..199 use the fixed colour
				// instead.
				colorTmp.set(biomePixmap.getPixel(50 + x, 400 - (y + 200)));
				if (x < -49 || x > 49 || y < -199 || y > 199) {
					colorTmp.set(Color.valueOf("70a045"));
				}

				// Palette slots 0 and 1 are used as per-tile scratch here and are overwritten for
				// every tile.
				colorPalette[0].set(colorTmp);
				colorPalette[1].set(colorTmp).mul(0.96f);

				color.set(colorPalette[colorIndex]);

				float colorFactor = MathUtils.clamp(
						ImprovedNoise.noise(0.05f * x, 0.05f * y, 0.5f) * ImprovedNoise.noise(x, y, 0.5f) * 2, 0f, 1f);
				// Folds the clamped noise into 0.9–1.1. For example, noise product 0.5 gives
				// 0.5*0.2 + 0.8 + 0.1 = 1.0, which leaves the colour unchanged.
				colorFactor = (float) (colorFactor * 0.2 + 0.8f);
				colorFactor += 0.1f;
				color.r *= colorFactor;
				color.g *= colorFactor;
				color.b *= colorFactor;

				// The multiplier can exceed 1, so channels are clamped back into range.
				color.r = MathUtils.clamp(color.r, 0f, 1f);
				color.g = MathUtils.clamp(color.g, 0f, 1f);
				color.b = MathUtils.clamp(color.b, 0f, 1f);

				batch.setColor(color);
				batch.draw(square, x * 1, y * 1, 1, 1);
			}
		}

	}

	/**
	 * Appends hits to the caller's array and returns it, so results from earlier calls accumulate
	 * unless the caller clears it.
	 */
	public Array<GameElement> getCollidedObjects (Array<GameElement> output, float x, float y) {
		Camera camera = (OrthographicCamera) ((ExtendViewport) API.Instance().Render.getActiveViewport()).getCamera();

		Iterator<GameElement> iterator = API.Instance().GameData.getGameElements().iterator();
		while (iterator.hasNext()) {
			GameElement element = iterator.next();

			Vector2 position = element.getPosition();
			if (position.dst(camera.position.x, camera.position.y) < 40) {
				if (element.hit(x, y)) {
					output.add(element);
				}
			}
		}
		return output;
	}

	/**
	 * Works out the items on one tile from noise at fixed coordinates, so the same tile always
	 * yields the same trees or stones and grass, given the same pixmaps.
	 */
	public TileReport getGridItems (int x, int y) {
		reportInstance.clear();

		float noiseNature = MathUtils.clamp(
				ImprovedNoise.noise(x * 0.2f, y * 0.2f, 0.5f) * ImprovedNoise.noise(x, y, 0.5f) * 2, 0f, 1f);

		color.set(((Pixmap) API.Instance().Resources.getMaps().get("terrain")).getPixel(x + 50, 400 - (y + 200)));
		float tanninsInfluence = 0.0f;
		if (x < -50 || x > 50 || y < -200 || y > 200) {
			tanninsInfluence = 0f;
		} else {
			// Inside the map bounds, the terrain pixel's blue times alpha raises the threshold
			// noiseNature must beat, which thins out trees there. Outside the bounds the threshold
			// stays 0.
			tanninsInfluence = color.b * color.a;
		}

		if (noiseNature > 0f + tanninsInfluence) {

			// generate trees/stones next to each other
			int r = 1;
			for (int i = 0; i < r; i++) {

				// trees
				float noiseX = ImprovedNoise.noise((x + i + 1) * 0.5f, (y + i + 3) * 0.5f, 0.7f);

				float noiseY = ImprovedNoise.noise((x + i - 1) * 0.5f, (y + i - 3) * 0.5f, 0.3f);

				// Picks a region index from 0 to 6. For example, noiseNature 0.85 gives (int) 8.5
				// % 7 = 1.
				int indexCustom = (int) (noiseNature * 10) % 7;

				float scale = ImprovedNoise.noise((x + i - 5) * 0.5f, (y + i - 7) * 0.5f, 0.2f) * 0.5f + 0.6f;

				if (indexCustom == 2 || indexCustom == 3) {
					if (noiseY > 0.6f) {
						indexCustom = 0;
					}
				}

				if (indexCustom >= 4) {
					if (noiseY > 0.36f) {
						// Moves high indices down. For example, 5 with noiseX 0.7 becomes 5 - (2 +
						// 1) = 2.
						indexCustom -= 2 + (int) (noiseX * 2);
					}
				}
				if (indexCustom >= 4) {
					float generalTreeNoise = ImprovedNoise
							.noise((x + i + 5) * 0.8f, (y + i - 1) * 0.5f, 0.1f);
					if (generalTreeNoise > 0.46f) {
						indexCustom = 0;
					}
				}
				// Regions at index 4 and above are drawn 1.4 times larger; index 6 with low noiseX
				// is enlarged a further 2.4 times.
				if (indexCustom >= 4) {
					scale *= 1.4f;
				}

				if (indexCustom == 6) {
					if (noiseX < 0.16f) {
						scale *= 2.4f;
					}
				}

				// Offsets are (noise - 0.5) * 2.5 tiles. For example, noiseX 0.9 shifts the item
				// 1.0 to the right.
				reportInstance.addItem(treeRegions[indexCustom], (noiseX - 0.5f) * 2.5f, (noiseY - 0.5f) * 2.5f,
						scale);
				reportInstance.items[reportInstance.count - 1].isObstacle = true;
			}

		}

		//		grass
		float randomGenerator = ImprovedNoise.noise((x + 10) * 0.2f, (y + 2) * 0.3f, 0.20f);

		float grassDensityAndRegNoise = ImprovedNoise.noise((x + 20) * 1.0f, (y) * 0.8f, 0.45f) * (float) (100);

		// tens digit of the density drives the x offset, ones digit the y offset
		float grassScaleY = (int) (grassDensityAndRegNoise / 10f);

		float scaleOffsetX =  (grassScaleY / 10.0f - 0.5f) * 2;
		// For example, density 47.3: the tens digit 4 gives X offset (0.4-0.5)*2 = -0.2. The
		// remainder 7.3 gives Y offset (0.73-0.5)*2 = 0.46.
		float scaleOffsetY = ((grassDensityAndRegNoise - ((int) grassScaleY) * 10) / 10.0f - 0.5f) * 2;

		// Grass appears only where this noise exceeds 0.3. It is tinted from the same biome sample
		// and checker as the tile beneath it, darkened by up to 5%, then brightened.
		if (randomGenerator > 0.3f) {

			int colorIndex = (int) ((Math.abs(x) + Math.abs(y)) % 2);

			// sample biome
			Pixmap biomePixmap = (Pixmap) API.Instance().Resources.getMaps().get("biome");

			colorTmp.set(biomePixmap.getPixel(50 + x, 400 - (y + 200)));
			if (x < -50 || x > 50 || y < -200 || y > 200) {
				colorTmp.set(Color.valueOf("5aa045"));
			}

			colorPalette[0].set(colorTmp);
			colorPalette[1].set(colorTmp).mul(0.96f);

			color.set(colorPalette[colorIndex]);

			color.r *= 0.95f + randomGenerator * (0.05f);
			color.g *= 0.95f + randomGenerator * (0.05f);
			color.b *= 0.95f + randomGenerator * (0.05f);

			// Color.mul(float) scales all four channels by 1.15 and clamps them to 1.
			color.mul(1.15f);
			// Scale runs from 0.2 upward. For example, density 47.3 gives 0.473 * 0.48 + 0.2 ≈
			// 0.43.
			reportInstance.addItem(grassRegion, scaleOffsetX, scaleOffsetY,
					grassDensityAndRegNoise / 100f * 0.8f * 0.60f + 0.2f, color);
		}

		return reportInstance;
	}

	/**
	 * Scale factor for the load-in reveal. Points inside a radius of 30 * loadingAlpha around
	 * camPosAtLoading get 1 and points outside get 0. A 4.5-unit band at the edge overshoots
	 * through swingOut up to 1.1. The radius is jittered by noise on the angle, so the edge is
	 * uneven.
	 */
	public float getPositionalScale (float x, float y) {

		// stop scaling when load is done
		float startup = loadingAlpha;
		if (startup >= 1f) {
			return 1;
		}

		if (camPosAtLoading == null) {
			OrthographicCamera camera = (OrthographicCamera) API.Instance().Render.gameViewport.getCamera();
			camPosAtLoading = new Vector2().set(camera.position.x, camera.position.y);
		}

		Vector2 tmpVec = Pools.obtain(Vector2.class);

		float distance = tmpVec.set(camPosAtLoading).dst(x, y);

		tmpVec.set(x, y).sub(camPosAtLoading);

		float normalizationFactor = ImprovedNoise.noise(tmpVec.angleDeg() * 0.7f, y * 0.7f, 0.5f);

		float transitionDistance = 4.5f;
		float startDistance = 30 * startup + (normalizationFactor - 0.5f) * 4f;

		float returnVal;

		if (distance < startDistance) {
			if (distance < startDistance - transitionDistance) {
				returnVal = 1;
			} else {
				float inFactor = startDistance - distance;
				float transitionInPos = (transitionDistance - inFactor) / transitionDistance;
				// For example, startDistance 20 and distance 17 give inFactor 3 and
				// transitionInPos 1/3, so the result is swingOut(0.667) * 1.1. Just inside the
				// edge it falls towards swingOut(0) = 0.
				returnVal = Interpolation.swingOut.apply(1 - transitionInPos) * 1.1f;
			}
		} else {
			returnVal = 0;
		}

		Pools.free(tmpVec);

		return returnVal;
	}

	public void hideGroundHighLight () {
		highlight = null;
	}

	public void init () {
		// Clears the shared noise cache before the colour and region tables are rebuilt.
		ImprovedNoise.cache.clear();

		palette = new String[4];
		colorPalette = new Color[4];

		palette[0] = "6f913d";

		palette[1] = "688b36";

		palette[2] = "a89354";
		palette[3] = "9d8848";

		for (int i =0; i<palette.length; i++) {
			colorPalette[i] = new Color(Color.valueOf(palette[i]));
		}

		treeRegions = new TextureRegion[7];

		// load resources
		treeRegions[0] = API.Instance().Resources.getRegion("game/bg_Tree_A1");
		treeRegions[1] = API.Instance().Resources.getRegion("game/bg_Tree_A2");
		treeRegions[2] = API.Instance().Resources.getRegion("game/bg_Tree_B1");
		treeRegions[3] = API.Instance().Resources.getRegion("game/bg_Tree_B2");

		treeRegions[4] = API.Instance().Resources.getRegion("game/bg_stone_A1");
		treeRegions[5] = API.Instance().Resources.getRegion("game/bg_stone_A2");
		treeRegions[6] = API.Instance().Resources.getRegion("game/bg_stone_A3");

		grassRegion = API.Instance().Resources.getRegion("game/bg_grass");
		rectStroke = API.Instance().Resources.getRegion("game/rect-stroke");
	}

	public void setLoadingAlpha (float loadingAlpha) {
		this.loadingAlpha = loadingAlpha;
	}

	/**
	 * Stored one unit above the given y; draw centres the pulsing outline on this point.
	 */
	public void showGroundHighlight (float x, float y) {
		highlight = new Vector2(x, y + 1);
	}

	/**
	 * loadingAlpha rises by half of deltaTime, so a load from 0 finishes after 2 seconds and then
	 * stays at 1.
	 */
	public void tick (float deltaTime) {
		timePassed += deltaTime;

		if (loadingAlpha < 1.0f) {
			loadingAlpha += deltaTime * 0.5f;

			if (loadingAlpha > 1f) {
				loadingAlpha = 1f;
			}
		}

		Iterator<GameElement> iterator = API.Instance().GameData.getGameElements().iterator();
		while (iterator.hasNext()) {
			GameElement element = iterator.next();

			// ticking logic
			element.tick(deltaTime);
		}
	}
}
