/*
 * Measures the rarity odds of Gacha.summonHero over 36,500 draws with a fixed seed. Before that,
 * GameData's hero list is replaced with one minimal hero per Rarity value. Each draw's rarity is
 * tallied, and its share must match the expected weight fraction within 0.01, for summons starting
 * at common, epic and legendary.
 */
package com.dralevia.idlequest.logic.utils;

import static org.junit.Assert.assertEquals;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.utils.ObjectIntMap;
import com.badlogic.gdx.utils.XmlReader;
import com.dralevia.idlequest.AndroidLauncher;
import com.dralevia.idlequest.ShadowAndroidGraphics;
import com.dralevia.idlequest.api.API;
import com.dralevia.idlequest.logic.data.GameData;
import com.dralevia.idlequest.logic.data.HeroData;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowAndroidGraphics.class, instrumentedPackages = "com.badlogic.gdx.backends.android")
public class GachaTest {

    /**
     * At this many draws the random spread of the largest share is about 0.0026, well inside the
     * 0.01 tolerance.
     */
    private static final int DRAWS = 36_500;

    /** One hero of each rarity, so each rarity's share is its weight's share. */
    @Before
    public void heroes() {
        Robolectric.buildActivity(AndroidLauncher.class).setup();
        API.Instance().GameData = new GameData();
        for (Rarity rarity : Rarity.values()) {
            String id = rarity.name().toLowerCase();
            // Each hero's id and rarity attribute are both the rarity's name in lower case.
            API.Instance().GameData.heroList.put(id, new HeroData(new XmlReader().parse(
                    "<hero id=\"" + id + "\" class=\"WarriorHero\" engagement=\"melee\" rarity=\"" + id + "\"/>")));
        }
        // The seed is set last so that each test's draws start from the same random state.
        MathUtils.random.setSeed(7);
    }

    private static ObjectIntMap<Rarity> summon(Rarity from) {
        Gacha gacha = new Gacha();
        ObjectIntMap<Rarity> drawn = new ObjectIntMap<>();
        for (int i = 0; i < DRAWS; i++) {
            drawn.getAndIncrement(gacha.summonHero(from).getRarity(), 0, 1);
        }
        return drawn;
    }

    private static void assertShare(float expected, ObjectIntMap<Rarity> drawn, Rarity rarity) {
        assertEquals(rarity.name(), expected, drawn.get(rarity, 0) / (float) DRAWS, 0.01f);
    }

    @Test
    public void oddsFollowTheRarityWeightsFromTheLowestRarityAllowedUp() {
        // weights 160, 120, 80 and 5
        ObjectIntMap<Rarity> common = summon(Rarity.COMMON);
        // From common, the weights sum to 160 + 120 + 80 + 5 = 365, so common should come up about
        // 43.8% of the time.
        assertShare(160 / 365f, common, Rarity.COMMON);
        assertShare(120 / 365f, common, Rarity.RARE);
        assertShare(80 / 365f, common, Rarity.EPIC);
        assertShare(5 / 365f, common, Rarity.LEGENDARY);

        // From epic, only epic and legendary remain, 80 + 5 = 85, so epic is about 94.1% and
        // legendary about 5.9%.
        ObjectIntMap<Rarity> epic = summon(Rarity.EPIC);
        assertEquals(0, epic.get(Rarity.COMMON, 0) + epic.get(Rarity.RARE, 0));
        assertShare(80 / 85f, epic, Rarity.EPIC);
        assertShare(5 / 85f, epic, Rarity.LEGENDARY);

        // From legendary a single weight is left, so every draw must be legendary.
        assertEquals(DRAWS, summon(Rarity.LEGENDARY).get(Rarity.LEGENDARY, 0));
    }
}
