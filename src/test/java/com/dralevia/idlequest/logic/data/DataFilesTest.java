/*
 * Builds an ItemData, HeroData or NPCData from each entry of the item, hero and npc XML files in
 * the assets folder while the default locale is Turkish. Any constructor that converts case by the
 * default locale then fails here, and the test passes only when none of them throws.
 */
package com.dralevia.idlequest.logic.data;

import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.XmlReader;

import org.junit.Test;

import java.io.File;
import java.util.Locale;

public class DataFilesTest {

    @Test
    public void itemsHeroesAndNpcsLoadOnADeviceWithATurkishLocale() {
        Locale locale = Locale.getDefault();
        Locale.setDefault(new Locale("tr", "TR"));
        try {
            // "epic", "aggressive" and "basic" hold an i, which Turkish upper-cases to a dotted İ
            for (XmlReader.Element item : read("item").getChildrenByName("item")) {
                new ItemData(item);
            }
            for (XmlReader.Element hero : read("hero").getChildrenByName("hero")) {
                new HeroData(hero);
            }
            for (XmlReader.Element npc : read("npc").getChildrenByName("npc")) {
                new NPCData(npc);
            }
        } finally {
            // Restoring in finally keeps the Turkish locale from leaking into later tests in the
            // same JVM, even when a constructor throws.
            Locale.setDefault(locale);
        }
    }

    private static XmlReader.Element read(String name) {
        return new XmlReader().parse(new FileHandle(new File("src/main/assets/data/" + name + ".xml")));
    }
}
