/*
 * Walks a tree of GameObject nodes, depth first from a root, to hit-test a point, queue sprite
 * drawables for the world renderer, or paint sprite footprints into a ComputePoint, and builds
 * such a tree from a prefab JSON file. Each walk handles a node's own SpriteRendererComponent
 * first, then recurses into the list from getGameObjects. All three walks use the static vec for a
 * node's world position, zeroing it and passing it through TransformComponent.localToWorld before
 * reading it.
 */
package com.dralevia.idlequest.scruntime;

import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.JsonReader;
import com.badlogic.gdx.utils.JsonValue;
import com.badlogic.gdx.utils.Pools;
import com.dralevia.idlequest.api.API;
import com.dralevia.idlequest.logic.ComputePoint;
import com.dralevia.idlequest.logic.drawables.MapRegionDrawable;
import com.dralevia.idlequest.scruntime.components.SpriteRendererComponent;
import com.dralevia.idlequest.scruntime.components.TransformComponent;

public class PrefabLoader {

    /**
     * Shared scratch vector, overwritten on every visited node, so a caller holding its value
     * across these calls sees it change.
     */
    public static Vector2 vec = new Vector2();

    /**
     * Returns true at the first node, parent before children, whose sprite rectangle contains (x,
     * y); nodes without a sprite are skipped but their children are still tested.
     */
    public static boolean collide (GameObject entity, float x, float y) {

        if (entity.hasComponent(SpriteRendererComponent.class)) {

            vec.setZero();

            TransformComponent.localToWorld(entity, vec);

            TransformComponent transformComponent = entity.getComponent(TransformComponent.class);
            SpriteRendererComponent rendererComponent = entity.getComponent(SpriteRendererComponent.class);

            float scale = 1f;
            // Only sprites whose size vector is shorter than 2.5 get the environment's positional
            // scale: size (1, 2) has length about 2.24 and is scaled, (2, 2) about 2.83 and is
            // not.
            if (rendererComponent.size.len() < 2.5f) {
                scale *= API.Instance().World.getEnvironment().getPositionalScale(vec.x, vec.y);
            }

            float width = rendererComponent.size.x * transformComponent.scale.x * scale;
            float height = rendererComponent.size.y * transformComponent.scale.y * scale;

            // The rectangle is centred on the world position with inclusive edges: at (10, 5) with
            // width 2 and height 4 it spans x 9 to 11 and y 3 to 7.
            float left = vec.x - width/2f;
            float right = left + width;

            float bottom = vec.y - height/2f;
            float top = bottom + height;

            // if inside the rect
            if (x >= left && x <= right && y >= bottom && y <= top) {
                return true;
            }
        }

        Array<GameObject> gameObjectsArray = entity.getGameObjects();
        if (gameObjectsArray != null && gameObjectsArray.size > 0) {
            for (int i = 0; i < gameObjectsArray.size; i++) {
                GameObject gameObject = gameObjectsArray.get(i);

                if(collide(gameObject, x, y)) {
                    return true;
                }
            }
        }

        return false;
    }

    public static void drawGameObject (GameObject entity) {
        if (entity.hasComponent(SpriteRendererComponent.class)) {

            vec.setZero();

            TransformComponent.localToWorld(entity, vec);

            TransformComponent transformComponent = entity.getComponent(TransformComponent.class);
            SpriteRendererComponent rendererComponent = entity.getComponent(SpriteRendererComponent.class);

            MapRegionDrawable drawable = Pools.obtain(MapRegionDrawable.class);
            drawable.region = API.Instance().Resources.getRegion("game/" + rendererComponent.regionName);
            drawable.tint.set(rendererComponent.color);
            // The corner offset uses the unscaled sprite size, while transform and positional
            // scale go into drawable.scale, under the same 2.5 rule as collide.
            drawable.getPosition().set(vec.x - rendererComponent.size.x / 2f, vec.y - rendererComponent.size.y / 2f);

            drawable.size.set(rendererComponent.size.x, rendererComponent.size.y);

            float scale = 1f;
            if (drawable.size.len() < 2.5f) {
                scale *= API.Instance().World.getEnvironment().getPositionalScale(vec.x, vec.y);
            }

            drawable.scale.set(scale * transformComponent.scale.x, scale * transformComponent.scale.y);

            API.Instance().GameScreen.getWorldRenderer().draw(drawable);
        }

        Array<GameObject> gameObjectsArray = entity.getGameObjects();
        if (gameObjectsArray != null && gameObjectsArray.size > 0) {
            for (int i = 0; i < gameObjectsArray.size; i++) {
                GameObject gameObject = gameObjectsArray.get(i);

                drawGameObject(gameObject);
            }
        }
    }

    public static GameObject loadPrefab(FileHandle fileHandle) {

        String fileText = fileHandle.readString();
        // Rewrites component package names in the raw text so the class names stored in the file
        // resolve to this runtime's components before Json reads them.
        fileText = fileText.replaceAll("com.talosvfx.talos.editor.addons.scene.logic.components", "com.dralevia.idlequest.scruntime.components");
        JsonReader jsonReader = new JsonReader();
        JsonValue base = jsonReader.parse(fileText);

        Json json = new Json();

        // Only the root entry becomes the returned GameObject, named after the file without its
        // extension.
        GameObject entity = json.readValue(GameObject.class, base.get("root"));

        String name = fileHandle.nameWithoutExtension();
        entity.setName(name);

        return entity;
    }

    public static void paintToComputePoint (ComputePoint computePoint, GameObject gameObject) {
        if (gameObject.hasComponent(SpriteRendererComponent.class)) {
            vec.setZero();

            TransformComponent.localToWorld(gameObject, vec);

            SpriteRendererComponent rendererComponent = gameObject.getComponent(SpriteRendererComponent.class);

            // Paints with the raw sprite size, without transform or positional scale.
            computePoint.paintItem(vec.x, vec.y, rendererComponent.size.x, rendererComponent.size.y);
        }

        Array<GameObject> gameObjectsArray = gameObject.getGameObjects();
        if (gameObjectsArray != null && gameObjectsArray.size > 0) {
            for (int i = 0; i < gameObjectsArray.size; i++) {
                GameObject gameObject1 = gameObjectsArray.get(i);

                paintToComputePoint(computePoint, gameObject1);
            }
        }
    }
}
