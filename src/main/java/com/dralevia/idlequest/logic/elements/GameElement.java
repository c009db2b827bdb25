/*
 * Gives a map object built from an XML element, with a position, a size, and either a texture
 * region or a prefab. createElement picks the concrete subclass from the element's "class"
 * attribute by reflection and then calls loadFrom. Once loaded, draw sends the object to the world
 * renderer, paint writes it into a ComputePoint, and hit tests a world point against it. In every
 * one of these methods the region path is tried first and the prefab path second. Subclasses
 * override loadFrom, tick and tapped to add behaviour, and they call super.loadFrom first so the
 * shared fields are filled.
 */
package com.dralevia.idlequest.logic.elements;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Pools;
import com.badlogic.gdx.utils.XmlReader;
import com.badlogic.gdx.utils.reflect.ClassReflection;
import com.badlogic.gdx.utils.reflect.ReflectionException;
import com.dralevia.idlequest.api.API;
import com.dralevia.idlequest.logic.ComputePoint;
import com.dralevia.idlequest.logic.drawables.MapRegionDrawable;
import com.dralevia.idlequest.scruntime.GameObject;
import com.dralevia.idlequest.scruntime.PrefabLoader;
import com.dralevia.idlequest.scruntime.components.TransformComponent;

public class GameElement {
	public String name;

	protected Vector2 position = new Vector2();
	protected float width;
	protected TextureRegion region;
	protected float scale;
	private GameObject prefab;

	/**
	 * The class name is looked up inside this package, so class="MerchantElement" builds a
	 * MerchantElement. An unknown class returns null instead of throwing, and callers must handle
	 * that null.
	 */
	public static GameElement createElement (XmlReader.Element element) {
		String type = element.getAttribute("class", "GameElement");

		GameElement gameElement;
		try {
			gameElement = (GameElement)ClassReflection.newInstance(ClassReflection.forName("com.dralevia.idlequest.logic.elements." + type));
		} catch (ReflectionException e) {
			return null;
		}
		gameElement.loadFrom(element);
		return gameElement;
	}

	public void draw () {
		if (region != null) {
			MapRegionDrawable mapRegionDrawable = Pools.obtain(MapRegionDrawable.class);
			// The height comes from the region's aspect ratio, so only the width is stored. For a
			// 64x128 region with width 2, the drawn height is 4.
			float aspectRatio = region.getRegionHeight() / (float) region.getRegionWidth();
			// The x and y passed here are the lower-left corner, which keeps the image centred on
			// position; scale is handed to the drawable apart from the size.
			mapRegionDrawable.set(region, position.x - width / 2f, position.y - width * aspectRatio / 2f, width, width * aspectRatio, scale, Color.WHITE);

			API.Instance().GameScreen.getWorldRenderer().draw(mapRegionDrawable);
		} else if (prefab != null) {
			// The prefab has no position of its own, so its transform is synced from position just
			// before each draw.
			prefab.getComponent(TransformComponent.class).position.set(position);
			PrefabLoader.drawGameObject(prefab);
		}
	}

	public String getName () {
		return name;
	}

	public Vector2 getPosition () {
		return position;
	}

	/**
	 * Tests against the scaled box centred on position, with strict bounds, so a point lying
	 * exactly on an edge misses.
	 */
	public boolean hit(float worldX, float worldY) {
		if (region != null) {
			float drawWidth = width * scale;
			float drawHeight = region.getRegionHeight() / (float) region.getRegionWidth() * width * scale;
			float x = position.x;
			float y = position.y;
			if (worldX > x - drawWidth / 2f && worldX < x + drawWidth / 2f) {
				if (worldY > y - drawHeight / 2f && worldY < y + drawHeight / 2f) {
					return true;
				}
			}
		}else if (prefab != null) {
			return PrefabLoader.collide(prefab, worldX, worldY);
		}
		return false;
	}

	public void loadFrom (XmlReader.Element element) {
		float x = element.getFloatAttribute("x", 0f);
		float y = element.getFloatAttribute("y", 0f);
		position.set(x, y);

		scale = element.getFloatAttribute("scale", 1f);
		width = element.getFloatAttribute("width", 1f);

		// Unless wcords is true, the XML coordinates are shifted by (-50, -200). An element at
		// (60, 210) ends up at (10, 10).
		if(!element.getBoolean("wcords", false)) {
			position.x += -50;
			position.y += -200;
		}

		// When both attributes are present, prefab wins and texture is ignored. The prefab is
		// given a fresh TransformComponent so that draw and paint can place it.
		if (element.hasAttribute("prefab")) {
			String prefabID = element.getAttribute("prefab");
			prefab = API.Instance().Resources.getPrefab(prefabID);
			TransformComponent transformComponent = new TransformComponent();
			prefab.addComponent(transformComponent);
		} else if (element.hasAttribute("texture")) {
			String regionName = element.getAttribute("texture");
			region = API.Instance().Resources.getRegion("game/" + regionName);
		}

		name = element.getAttribute("name", "");
	}

	public void paint (ComputePoint computePoint) {
		if (region != null) {
			float aspectRatio = region.getRegionHeight() / (float)region.getRegionWidth();
			// The rectangle's origin uses the unscaled width, while its size uses the scaled one.
			computePoint.paintItem(position.x - width / 2f, position.y - width * aspectRatio / 2f, width * scale, width * aspectRatio * scale);
		} else if (prefab != null) {
			prefab.getComponent(TransformComponent.class).position.set(position);
			PrefabLoader.drawGameObject(prefab);
			PrefabLoader.paintToComputePoint(computePoint, prefab);
		}
	}

	public void tapped () {

	}

	public void tick (float delta) {

	}
}
