/*
 * Runs SaveData inside a Robolectric-started launcher. The setup writes a PlayerData Json under
 * the "main" key of the "idlequest" preferences and fills GameData's hero list from hero.xml. Only
 * then does it create SaveData and call load. The tests check the coin cost of a hero level-up,
 * the equip slot count derived from a hero's cards, and that a summon override applies to a single
 * summon.
 */
package com.dralevia.idlequest.logic.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.ObjectSet;
import com.badlogic.gdx.utils.XmlReader;
import com.dralevia.idlequest.AndroidLauncher;
import com.dralevia.idlequest.ShadowAndroidGraphics;
import com.dralevia.idlequest.api.API;
import com.dralevia.idlequest.logic.utils.Currency;
import com.dralevia.idlequest.logic.utils.Rarity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowAndroidGraphics.class, instrumentedPackages = "com.badlogic.gdx.backends.android")
public class SaveDataTest {

    private SaveData save;

    /** A stored save with three heroes and 12 coins, loaded as the game loads it; the heroes come from the game's data. */
    @Before
    public void load() {
        // Starting the activity brings up the libGDX Android backend, so Gdx.app and Gdx.files
        // work for the rest of the setup.
        Robolectric.buildActivity(AndroidLauncher.class).setup();
        PlayerData player = new PlayerData();
        for (String id : new String[] {"warrior", "archer", "barbarian"}) {
            HeroSave hero = new HeroSave();
            hero.setLevel(1);
            hero.setCards(1);
            hero.setEquipData(new HeroEquipData());
            player.heroes.put(id, hero);
        }
        player.currencies.put(Currency.COINS, 12);
        // flush writes the preferences out before SaveData.load reads them back.
        Gdx.app.getPreferences("idlequest").putString("main", new Json().toJson(player)).flush();
        API.Instance().GameData = new GameData();
        // The hero list is in place before load runs, and createRandomHero later draws ids such as
        // mage from it.
        for (XmlReader.Element hero : new XmlReader().parse(Gdx.files.internal("data/hero.xml")).getChildrenByName("hero")) {
            API.Instance().GameData.heroList.put(hero.getAttribute("id"), new HeroData(hero));
        }
        save = API.Instance().SaveData = new SaveData();
        save.load();
    }

    @Test
    public void aLevelUpCostsFiveCoinsPerLevelAndIsRefusedWhenShort() {
        // Level 1 costs 5 coins, so 12 coins become 7 and the level becomes 2. Level 2 would cost
        // 10, which 7 cannot pay, so neither value changes.
        save.upgradeHero("warrior");
        assertEquals(2, save.getHeroLevel("warrior"));
        assertEquals(7, save.getCoins());
        // level 2 costs 10
        save.upgradeHero("warrior");
        assertEquals(2, save.getHeroLevel("warrior"));
        assertEquals(7, save.getCoins());
    }

    @Test
    public void equipSlotsAreThreePerDivisionPlusTheStarsOfTheCardCount() {
        // cards: stars climb 1, 2, 3 between the triangular numbers; divisions start at 10 and 28 cards
        int[] cards = {1, 2, 3, 6, 9, 10, 15, 21, 27, 28, 45};
        // For example, 10 cards give 3 slots for the first division plus 1 star, which is 4, and
        // 28 cards give 6 plus 1, which is 7.
        int[] slots = {1, 1, 2, 3, 3, 4, 5, 6, 6, 7, 9};
        for (int i = 0; i < cards.length; i++) {
            save.get().heroes.get("warrior").setCards(cards[i]);
            assertEquals(cards[i] + " cards", slots[i], save.getHeroEquipSlotCount("warrior"));
        }
    }

    @Test
    public void theSummonOverrideDecidesOnlyTheNextSummon() {
        save.setSummonOverride("mage");
        assertEquals("mage", save.createRandomHero(Rarity.COMMON).getId());
        ObjectSet<String> later = new ObjectSet<>();
        for (int i = 0; i < 20; i++) {
            later.add(save.createRandomHero(Rarity.COMMON).getId());
        }
        // If the override stayed in force, all twenty summons would be mage and the set would hold
        // one id.
        assertTrue(later.toString(), later.size > 1);
    }
}
