/*
 * Writes a small prefab as Json to a temporary file and loads it with PrefabLoader.loadPrefab. The
 * test checks several things. The prefab takes its name from the file name without the extension,
 * and the loaded object is the root, with its children under it. A child's component entries, with
 * class names under the EDITOR prefix, become runtime components carrying their fields.
 * TransformComponent.localToWorld composes a child's position through its parents' transforms.
 */
package com.dralevia.idlequest.scruntime;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.math.Vector2;
import com.dralevia.idlequest.scruntime.components.SpriteRendererComponent;
import com.dralevia.idlequest.scruntime.components.TransformComponent;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.File;

public class PrefabLoaderTest {

    /**
     * Component class names in the file carry this package prefix; the loaded object is asked for
     * runtime components of the same simple names.
     */
    private static final String EDITOR = "com.talosvfx.talos.editor.addons.scene.logic.components.";

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void childrenAreReadWithTheirComponentsAndPlacedThroughTheirParents() throws Exception {
        File file = folder.newFile("camp.prefab");
        new FileHandle(file).writeString("{\"root\": {\"name\": \"root\", \"components\": ["
                + "{\"class\": \"" + EDITOR + "TransformComponent\", \"position\": {\"x\": 10, \"y\": 20}, \"scale\": {\"x\": 2, \"y\": 2}}],"
                + " \"children\": [{\"name\": \"tree\", \"components\": ["
                + "{\"class\": \"" + EDITOR + "TransformComponent\", \"position\": {\"x\": 1, \"y\": -1}, \"scale\": {\"x\": 1, \"y\": 1}},"
                + "{\"class\": \"" + EDITOR + "SpriteRendererComponent\", \"regionName\": \"bg_Tree_A1\","
                + " \"color\": {\"r\": 1, \"g\": 0.5, \"b\": 1, \"a\": 1}, \"size\": {\"x\": 1.5, \"y\": 3}}]}]}}", false);

        GameObject prefab = PrefabLoader.loadPrefab(new FileHandle(file));

        // The name comes from camp.prefab without its extension, not from the root's "root" name
        // field.
        assertEquals("camp", prefab.name);
        // The prefab object is the root itself, so its first child is the tree.
        GameObject tree = prefab.getGameObjects().first();
        SpriteRendererComponent sprite = tree.getComponent(SpriteRendererComponent.class);
        assertEquals("bg_Tree_A1", sprite.regionName);
        assertEquals(0.5f, sprite.color.g, 0f);
        assertSame(tree, sprite.getGameObject());

        // The root's scale 2 doubles the tree's (1, -1) to (2, -2), and the root's position (10,
        // 20) moves it to (12, 18).
        assertEquals(new Vector2(12, 18), TransformComponent.localToWorld(tree, new Vector2()));

        // an element moves the prefab by a transform of its own, as GameElement does
        prefab.addComponent(new TransformComponent());
        prefab.getComponent(TransformComponent.class).position.set(-5, 5);
        // The new transform takes the place of the root's own (10, 20) scale-2 one, so the tree
        // lands at (1, -1) + (-5, 5) = (-4, 4).
        assertEquals(new Vector2(-4, 4), TransformComponent.localToWorld(tree, new Vector2()));
    }
}
