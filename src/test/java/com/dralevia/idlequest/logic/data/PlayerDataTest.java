/*
 * Sets values in PlayerData fields of many shapes, writes the object with libGDX Json and reads it
 * back. These include strings, longs and ints, a hero map with nested equip slots, the party list,
 * the currency and spell maps, one inventory cell and a soft-tutorial entry. The round trip must
 * give the same Json text, and the name of each public field must appear in the written output.
 */
package com.dralevia.idlequest.logic.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.utils.Json;
import com.dralevia.idlequest.logic.utils.Currency;
import com.dralevia.idlequest.logic.utils.MergeGridSlot;

import org.junit.Test;

import java.lang.reflect.Field;

/** The save is SaveData's Json of PlayerData: every field must come back as it was written. */
public class PlayerDataTest {

    @Test
    public void everyFieldSurvivesTheSaveRoundTrip() throws Exception {
        PlayerData data = new PlayerData();
        data.userId = "u-1";
        data.medium = "m";
        data.source = "s";
        data.campaign = "c";
        data.firstOpen = 1_700_000_000_000L;
        data.lastSaveTime = 1_700_000_100_000L;
        data.nSessions = 3;
        data.pendingCoins = 12;
        data.tutorialStep = 5;
        data.gameplayTime = 321;
        HeroSave archer = new HeroSave();
        archer.setLevel(4);
        archer.setCards(11);
        HeroEquipData equip = new HeroEquipData();
        HeroEquipData.EquipSlotData slot = new HeroEquipData.EquipSlotData();
        slot.itemId = "rusty-sword";
        slot.level = 2;
        equip.slots.put(6, slot);
        archer.setEquipData(equip);
        data.heroes.put("archer", archer);
        data.party.add("archer");
        data.currencies.put(Currency.COINS, 250);
        data.currencies.put(Currency.DARK_GEM, 1);
        data.playerSpells.put("heal", 1);
        data.autoMergeEnabled = 1_700_000_200_000L;
        data.doubleCoinsEnableTime = 1_700_000_300_000L;
        data.doubleCoinsUsed = true;
        // The inventory array already exists after construction and is at least 5 by 3, so only
        // the slot object at [4][2] is created here.
        data.inventory[4][2] = new MergeGridSlot();
        data.inventory[4][2].set("lamb-chop", 3);
        data.maxArea = 6;
        data.currentCheckpoint = 2;
        data.checkpointCounter = 1;
        data.lastUserPropertyQueryTime = 1_700_000_400_000L;
        data.softTutorialStates.put("respawnUsed", 1);

        Json json = new Json();
        String saved = json.toJson(data);
        PlayerData loaded = json.fromJson(PlayerData.class, saved);

        // getFields lists public fields, inherited ones included; a field that Json leaves out of
        // the output would have no "name:" entry and fail here.
        for (Field field : PlayerData.class.getFields()) {
            assertTrue(field.getName() + " is saved", saved.contains(field.getName() + ":"));
        }
        // Comparing the re-written text with the first output catches a field that reads back
        // differently, even one the assertions below do not check.
        assertEquals(saved, json.toJson(loaded));
        assertEquals(250, loaded.currencies.get(Currency.COINS, 0));
        assertEquals("rusty-sword", loaded.heroes.get("archer").getEquipData().slots.get(6).itemId);
        assertEquals(3, loaded.inventory[4][2].getLevel());
    }
}
