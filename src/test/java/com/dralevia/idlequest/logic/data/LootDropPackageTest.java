/*
 * Checks how a loot table read from XML rolls its drops. setFrom fills the table, and
 * rollDice(level) returns a separate package holding the currencies and item instances of that one
 * roll, while the table's own dropped lists stay empty. The tests cover the first area's boss in
 * spawn.xml, the level-based coin amount used when a table lists no currencies, and an independent
 * chance roll for each try of an item's count.
 */
package com.dralevia.idlequest.logic.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.utils.XmlReader;
import com.dralevia.idlequest.logic.utils.Cost;
import com.dralevia.idlequest.logic.utils.Currency;

import org.junit.Test;

import java.nio.file.Files;
import java.nio.file.Paths;

public class LootDropPackageTest {

    /**
     * Builds a table from an inline loot XML string; setFrom takes the parsed root element.
     */
    private static LootDropPackage table(String loot) {
        LootDropPackage table = new LootDropPackage();
        table.setFrom(new XmlReader().parse(loot));
        return table;
    }

    /**
     * Counts instances rather than summing a count, since each successful try of an item appears
     * as its own entry in getItemsDropped.
     */
    private static int count(LootDropPackage drop, String item) {
        int n = 0;
        for (LootDropPackage.ItemInstance dropped : drop.getItemsDropped()) {
            if (dropped.getId().equals(item)) n++;
        }
        return n;
    }

    @Test
    public void bigMamaSheepDropsHerGemsCoinsAndBothLambChops() throws Exception {
        // Reads spawn.xml as UTF-8 text and parses that string, and the first area's boss must be
        // big_mama_sheep for the figures below to hold.
        XmlReader.Element spawn = new XmlReader().parse(new String(Files.readAllBytes(Paths.get("src/main/assets/data/spawn.xml")), "UTF-8"));
        XmlReader.Element boss = spawn.getChildrenByName("area").first().getChildByName("boss");
        assertEquals("big_mama_sheep", boss.getAttribute("id"));

        LootDropPackage table = new LootDropPackage();
        table.setFrom(boss.getChildByName("loot"));
        LootDropPackage drop = table.rollDice(1);

        // The assertions also pin the order: coins come at index 0 and basic gems at index 1.
        assertEquals(2, drop.getCurrenciesDropped().size);
        Cost coins = drop.getCurrenciesDropped().get(0);
        Cost gems = drop.getCurrenciesDropped().get(1);
        assertEquals(Currency.COINS, coins.getCurrency());
        assertEquals(10, coins.getCount());
        assertEquals(Currency.BASIC_GEM, gems.getCurrency());
        assertEquals(4, gems.getCount());
        assertEquals(2, count(drop, "lamb-chop"));
        // the table itself stays unrolled, so the next death rolls afresh
        assertEquals(0, table.getCurrenciesDropped().size);
        assertEquals(0, table.getItemsDropped().size);
        assertEquals(2, table.rollDice(1).getItemsDropped().size);
    }

    @Test
    public void withoutCurrenciesTheCoinsGrowWithTheLevelFromTwoToTen() {
        LootDropPackage table = table("<loot><item name=\"lamb-chop\" chance=\"0\" count=\"50\"/></loot>");
        // Pairs of {level, expected coins}: 2 coins at level 1, 3 at 10 and 7 at 20, reaching 10
        // at level 40 and staying at 10 at level 200, so the amount has a ceiling.
        int[][] levelCoins = {{1, 2}, {10, 3}, {20, 7}, {40, 10}, {200, 10}};
        for (int[] pair : levelCoins) {
            LootDropPackage drop = table.rollDice(pair[0]);
            assertEquals(1, drop.getCurrenciesDropped().size);
            assertEquals(Currency.COINS, drop.getCurrenciesDropped().first().getCurrency());
            assertEquals("level " + pair[0], pair[1], drop.getCurrenciesDropped().first().getCount());
            // chance 0 never drops, however many tries
            assertEquals(0, drop.getItemsDropped().size);
        }
    }

    @Test
    public void eachTryOfAnItemRollsItsChanceOnItsOwn() {
        LootDropPackage table = table("<loot><item name=\"pumpkin\" chance=\"50\" count=\"1000\"/><item name=\"pumpkin\" chance=\"100\"/></loot>");
        // a repeated name keeps its last entry only
        assertEquals(1, table.getItemsToDrop().size);
        assertEquals(1, table.rollDice(1).getItemsDropped().size);

        // With 1000 tries at 50% the number dropped has mean 500 and a standard deviation of about
        // 16, so the 400 to 600 window leaves a wide margin.
        int dropped = table("<loot><item name=\"pumpkin\" chance=\"50\" count=\"1000\"/></loot>").rollDice(1).getItemsDropped().size;
        assertTrue(dropped > 400 && dropped < 600);
    }
}
