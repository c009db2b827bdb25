/*
 * Covers two sides of spawn areas. One is a Spawner's timer, fed elapsed seconds through update.
 * The other is the link between spawn.xml and the map image, where each pixel's green channel
 * gives an area index. The second test loads the libGDX natives first, so Pixmap can decode the
 * PNG from the assets folder.
 */
package com.dralevia.idlequest.logic.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.utils.GdxNativesLoader;
import com.badlogic.gdx.utils.IntIntMap;
import com.badlogic.gdx.utils.XmlReader;

import org.junit.Test;

import java.io.File;

public class SpawnAreaDataTest {

    @Test
    public void aSpawnerSpawnsOnceItsRateHasPassedAndThenWaitsAgain() {
        SpawnAreaData area = new SpawnAreaData(new XmlReader().parse(
                "<area index=\"2\" level=\"3\" name=\"Old Farm\"><spawn npc=\"pig\" rate=\"4\" min=\"4\" max=\"6\"/></area>"));
        SpawnAreaData.Spawner pigs = area.getSpawners().first();
        assertEquals(4, pigs.min);
        assertEquals(6, pigs.max);
        // With rate 4, 3 s and then 1 s sum to exactly 4.0, which is not yet a spawn; the next 0.5
        // s passes the rate and spawns.
        assertFalse(pigs.update(3f));
        assertFalse(pigs.update(1f));
        assertTrue(pigs.update(0.5f));
        // the time past the rate is not carried over
        assertFalse(pigs.update(3.9f));
        assertTrue(pigs.update(0.2f));
    }

    @Test
    public void everyAreaOfTheDataHasSpawnPointsOfItsOwnOnTheMap() {
        GdxNativesLoader.load();
        Pixmap map = new Pixmap(new FileHandle(new File("src/main/assets/misc/map.png")));
        IntIntMap points = new IntIntMap();
        Color color = new Color();
        for (int x = 0; x < map.getWidth(); x++) {
            for (int y = 0; y < map.getHeight(); y++) {
                // the green channel holds the area index, read as GameData reads it
                color.set(map.getPixel(x, y));
                // color.g lies in 0 to 1, so a channel byte b becomes b*256/255, which truncates
                // back to b for any b below 255, e.g. 3 gives 3.01 and then 3. Each index tallies
                // its pixel count.
                points.getAndIncrement((int) (color.g * 256), 0, 1);
            }
        }
        map.dispose();

        XmlReader.Element areas = new XmlReader().parse(new FileHandle(new File("src/main/assets/data/spawn.xml")));
        // The data must hold exactly eight areas, and each area's index must own at least one
        // pixel of the map.
        assertEquals(8, areas.getChildrenByName("area").size);
        for (XmlReader.Element area : areas.getChildrenByName("area")) {
            int index = area.getIntAttribute("index");
            assertTrue("area " + index, points.get(index, 0) > 0);
        }
    }
}
