/*
 * Plays the bottom bar's tabs as a player would. Each test writes a PlayerData save, starts the
 * game on it through RunningGame, and sends touches to the input processor the game installed.
 * Taps and drags are computed from the actors' own positions, then settle waits until the
 * animations have finished. Every read of the state and every touch goes through game.onGl, and
 * the tests check the save data, the live World and the widgets. The start save is a
 * finished-tutorial player with one level 1 warrior in the party; each test adds what it needs
 * before the game starts.
 */
package com.dralevia.idlequest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.utils.Json;
import com.dralevia.idlequest.api.API;
import com.dralevia.idlequest.logic.data.HeroEquipData;
import com.dralevia.idlequest.logic.data.HeroSave;
import com.dralevia.idlequest.logic.data.PlayerData;
import com.dralevia.idlequest.logic.ui.BottomBar;
import com.dralevia.idlequest.logic.ui.BottomBar.PageName;
import com.dralevia.idlequest.logic.ui.dialogs.InfoDialog;
import com.dralevia.idlequest.logic.ui.tabs.EquipPane;
import com.dralevia.idlequest.logic.ui.tabs.HeroListPane;
import com.dralevia.idlequest.logic.ui.tabs.InventoryPane;
import com.dralevia.idlequest.logic.ui.tabs.PaneContent;
import com.dralevia.idlequest.logic.ui.tabs.PartyPane;
import com.dralevia.idlequest.logic.ui.tabs.SummonPane;
import com.dralevia.idlequest.logic.ui.widgets.HeroRowGeneralWidget;
import com.dralevia.idlequest.logic.ui.widgets.ItemSlotWidget;
import com.dralevia.idlequest.logic.ui.widgets.ToastWidget;
import com.dralevia.idlequest.logic.utils.Currency;
import com.dralevia.idlequest.logic.utils.MergeGridSlot;
import com.dralevia.idlequest.logic.utils.Rarity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.function.Consumer;
import java.util.function.Predicate;

/** The jobs of the bottom bar's tabs, played through the tabs' own widgets with touches on the UI stage. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowAndroidGraphics.class, instrumentedPackages = "com.badlogic.gdx.backends.android")
public class BottomBarJobsTest {

    /**
     * Each test gets a fresh folder from RunningGame.start to store its save in.
     */
    @Rule
    public TemporaryFolder saves = new TemporaryFolder();

    @Test
    public void partyTabLevelsUpAHeroForItsCoinCost() throws Exception {
        // Starts with 20 coins.
        try (RunningGame game = start(save -> save.currencies.put(Currency.COINS, 20))) {
            PartyPane party = open(game, PageName.PARTY);
            Actor levelUp = game.onGl(() -> party.getWidgets().first().getCostButton());
            // level n costs n * 5 coins: 5 for level 2, 10 for level 3; the 5 left buy nothing
            for (int i = 0; i < 3; i++) {
                // Tap 1 pays 5 (20 to 15) and tap 2 pays 10 (15 to 5); tap 3 would need 15 for
                // level 4, so it changes nothing.
                tap(game, levelUp);
            }
            // The saved level, the coins and the live hero in the world party must all agree.
            assertEquals(3, (int) game.onGl(() -> API.Instance().SaveData.getHeroLevel("warrior")));
            assertEquals(5, (int) game.onGl(() -> API.Instance().SaveData.getCoins()));
            assertEquals(3, (int) game.onGl(() -> API.Instance().World.getParty().getHero("warrior").getLevel()));
        }
    }

    @Test
    public void heroesTabDeploysAndUndeploysButNeverEmptiesThePartyAndOpensHeroDetails() throws Exception {
        // Adds a level 1 barbarian that is owned but not deployed.
        try (RunningGame game = start(save -> save.heroes.put("barbarian", hero(1, 1)))) {
            HeroListPane heroes = open(game, PageName.HEROES);
            tap(game, row(game, heroes, "barbarian").getDeployButton());
            // Deploying appends the hero to the saved party and also adds it to the live party.
            assertEquals("[warrior, barbarian]", game.onGl(() -> API.Instance().SaveData.get().party.toString()));
            assertEquals(2, (int) game.onGl(() -> API.Instance().World.getParty().getHeroes().size));
            assertTrue(game.onGl(() -> find(heroes, a -> a instanceof Label && ((Label) a).textEquals("Currently Deployed: 2/8")) != null));

            // Undeploying the warrior leaves the barbarian alone in the party.
            tap(game, row(game, heroes, "warrior").getUnDeployButton());
            // the last hero's undeploy button is disabled
            tap(game, row(game, heroes, "barbarian").getUnDeployButton());
            // The party is unchanged, so the disabled button blocked the undeploy.
            assertEquals("[barbarian]", game.onGl(() -> API.Instance().SaveData.get().party.toString()));
            assertEquals("barbarian", game.onGl(() -> API.Instance().World.getParty().getHeroes().first().getDataRef().getId()));

            // Tapping a hero's slot opens the equip page for that hero, which is the barbarian
            // here.
            tap(game, game.onGl(() -> heroes.getSlots().first()));
            EquipPane equip = game.onGl(() -> (EquipPane) bottomBar().getContentMap().get(PageName.EQUIP));
            // The page has arrived once it is the current pane and has slid to y 0.
            game.waitUntil(() -> bottomBar().getCurrentPane() == equip && equip.getY() == 0);
            assertTrue(game.onGl(() -> find(equip, a -> a instanceof Label && ((Label) a).textEquals("Barbarian")) != null));
        }
    }

    @Test
    public void equipPageEquipsFromTheInventoryAndTheToastRemovesItBackUnlessTheInventoryIsFull() throws Exception {
        // Puts a level 2 rusty-sword in inventory column 2, row 1; the index order is
        // [column][row].
        try (RunningGame game = start(save -> save.inventory[2][1] = slot("rusty-sword", 2))) {
            HeroListPane heroes = open(game, PageName.HEROES);
            // the row's name, outside its buttons
            HeroRowGeneralWidget warrior = row(game, heroes, "warrior");
            // The row's first Label is its name, and tapping it opens the equip page.
            tap(game, game.onGl(() -> find(warrior, a -> a instanceof Label)));
            EquipPane equip = game.onGl(() -> (EquipPane) bottomBar().getContentMap().get(PageName.EQUIP));
            game.waitUntil(() -> bottomBar().getCurrentPane() == equip && equip.getY() == 0);
            // one card: one star and no division, so one slot open
            assertFalse(game.onGl(() -> equip.getEquipSlots().get(0).isLocked()));
            assertTrue(game.onGl(() -> equip.getEquipSlots().get(1).isLocked()));
            EquipPane.EquipSlot first = game.onGl(() -> equip.getEquipSlots().first());

            // Tapping an open slot brings up the item selection dialog, and picking the cell
            // equips that item.
            tap(game, first);
            tap(game, game.onGl(() -> choice(2, 1)));
            assertEquals("rusty-sword 2", game.onGl(() -> equipped("warrior", 0)));
            // Equipping takes the item out of its inventory cell.
            assertTrue(game.onGl(() -> API.Instance().SaveData.get().inventory[2][1].isEmpty()));

            tap(game, first);
            tap(game, game.onGl(() -> button("remove")));
            assertEquals("", game.onGl(() -> equipped("warrior", 0)));
            // With the inventory empty, the removed item goes back to cell 0,0.
            assertEquals("rusty-sword", game.onGl(() -> API.Instance().SaveData.get().inventory[0][0].getId()));

            // equipped again, with every cell of the inventory taken: removing is refused
            tap(game, first);
            // After the removal the sword sits at 0,0, so it is picked from there.
            tap(game, game.onGl(() -> choice(0, 0)));
            // Fills every cell so the removed item has nowhere to go.
            game.onGl(() -> {
                MergeGridSlot[][] inventory = API.Instance().SaveData.get().inventory;
                for (int col = 0; col < inventory.length; col++) {
                    for (int row = 0; row < inventory[col].length; row++) {
                        inventory[col][row] = slot("pumpkin", 1);
                    }
                }
                return null;
            });
            tap(game, first);
            tap(game, game.onGl(() -> button("remove")));
            // The sword stays equipped, and an InfoDialog is shown.
            assertEquals("rusty-sword 2", game.onGl(() -> equipped("warrior", 0)));
            assertTrue(game.onGl(() -> API.Instance().getUIStage().getCurrentDialog() instanceof InfoDialog));
        }
    }

    @Test
    public void inventoryTabMovesMergesSwapsSellsByDraggingAndShowsTheItemOnATap() throws Exception {
        try (RunningGame game = start(save -> {
            save.inventory[0][0] = slot("pumpkin", 1);
            save.inventory[1][0] = slot("pumpkin", 1);
            save.inventory[2][0] = slot("rusty-sword", 1);
            save.inventory[0][1] = slot("lamb-chop", 3);
        })) {
            InventoryPane inventory = open(game, PageName.INVENTORY);
            // A drop onto an empty cell moves the item.
            drag(game, cell(game, inventory, 0, 0), cell(game, inventory, 3, 0), 60, 60);
            assertEquals("-, pumpkin 1, rusty-sword 1, pumpkin 1, -", game.onGl(() -> topRow()));
            // Two pumpkins of level 1 merge into one pumpkin of level 2 in the target cell.
            drag(game, cell(game, inventory, 3, 0), cell(game, inventory, 1, 0), 60, 60);
            assertEquals("-, pumpkin 2, rusty-sword 1, -, -", game.onGl(() -> topRow()));
            // Different items swap cells.
            drag(game, cell(game, inventory, 1, 0), cell(game, inventory, 2, 0), 60, 60);
            assertEquals("-, rusty-sword 1, pumpkin 2, -, -", game.onGl(() -> topRow()));

            // dropped high above the grid, outside every cell: sold for 4.5 * 2^(level + 1) coins after the confirm
            ItemSlotWidget chop = cell(game, inventory, 0, 1);
            // The target point is taken in the chop's own coordinates, 520 units up.
            drag(game, chop, chop, 60, 520);
            // The drop only asks; the item stays until the sale is confirmed.
            assertEquals("lamb-chop", game.onGl(() -> API.Instance().SaveData.get().inventory[0][1].getId()));
            tap(game, game.onGl(() -> button("Sell for")));
            assertTrue(game.onGl(() -> API.Instance().SaveData.get().inventory[0][1].isEmpty()));
            // A level 3 chop sells for 4.5 * 2^4 = 72, and the save set no coins, so the total is
            // exactly 72.
            assertEquals(72, (int) game.onGl(() -> API.Instance().SaveData.getCoins()));
            assertTrue(game.onGl(() -> chop.isEmpty()));

            // After the swap the sword is at 1,0; a tap shows a toast with its level 1
            // description.
            tap(game, cell(game, inventory, 1, 0));
            String description = game.onGl(() -> API.Instance().GameData.getItemData("rusty-sword").getDescription(1));
            assertTrue(game.onGl(() -> find(API.Instance().getUIStage().getRoot(),
                    a -> a instanceof ToastWidget && find(a, l -> l instanceof Label && ((Label) l).textEquals(description)) != null) != null));
        }
    }

    @Test
    public void autoMergeRunsForItsTimeAfterTheRewardedAd() throws Exception {
        // Two pumpkins far apart, which auto merge is expected to combine.
        try (RunningGame game = start(save -> {
            save.inventory[0][0] = slot("pumpkin", 1);
            save.inventory[4][2] = slot("pumpkin", 1);
        })) {
            InventoryPane inventory = open(game, PageName.INVENTORY);
            Actor autoMerge = game.onGl(() -> inventory.getAutoMergeButton());
            // the button waits for the ad network's loaded ad
            game.waitUntil(() -> !inventory.getAutoMergeButton().isDisabled());
            assertFalse(game.onGl(() -> API.Instance().SaveData.isAutoMergeEnabled()));
            tap(game, autoMerge);
            tap(game, game.onGl(() -> button("Enable!")));
            // Enabling stores the current time in autoMergeEnabled.
            assertTrue(game.onGl(() -> API.Instance().SaveData.isAutoMergeEnabled()));
            long since = game.onGl(() -> System.currentTimeMillis() - API.Instance().SaveData.get().autoMergeEnabled);
            // The stored time is recent: less than 30 minutes minus one minute, that is 1,740,000
            // ms, before now.
            assertTrue(since >= 0 && since < 30 * 60 * 1000 - 60_000);
            game.waitUntil(() -> API.Instance().SaveData.get().inventory[0][0].isEmpty());
            // The pumpkin from 0,0 merged into the one at 4,2, which becomes level 2.
            assertEquals(2, (int) game.onGl(() -> API.Instance().SaveData.get().inventory[4][2].getLevel()));
        }
    }

    @Test
    public void autoMergeRestoredFromTheSaveCanBeEnabledAgainOnceItRunsOut() throws Exception {
        // The save says auto merge was enabled 1770 s ago, so 30 s of the 30 minutes are left.
        try (RunningGame game = start(save -> save.autoMergeEnabled = System.currentTimeMillis() - (30 * 60 - 30) * 1000)) {
            InventoryPane inventory = open(game, PageName.INVENTORY);
            Actor autoMerge = game.onGl(() -> inventory.getAutoMergeButton());
            assertTrue(game.onGl(() -> API.Instance().SaveData.isAutoMergeEnabled()));
            // The button shows "auto\nmerge" again once the restored run has ended.
            game.waitUntil(() -> find(autoMerge, a -> a instanceof Label && ((Label) a).textEquals("auto\nmerge")) != null);
            tap(game, autoMerge);
            tap(game, game.onGl(() -> button("Enable!")));
            assertTrue(game.onGl(() -> API.Instance().SaveData.isAutoMergeEnabled()));
        }
    }

    @Test
    public void summonTabSpendsGemsForANewHeroThatIsSavedAndDeployed() throws Exception {
        // Ten basic gems: enough for exactly one common summon.
        try (RunningGame game = start(save -> save.currencies.put(Currency.BASIC_GEM, 10))) {
            // the shop stays shut and the legendary summon disabled
            tap(game, game.onGl(() -> bottomBar().getButtonMap().get(PageName.SHOP)));
            // Tapping the shop tab opens no page.
            assertNull(game.onGl(() -> bottomBar().getCurrentPane()));
            SummonPane summon = open(game, PageName.SUMMON);
            assertTrue(game.onGl(() -> summon.getButtonMap().get(Rarity.LEGENDARY).getCostButton().isDisabled()));

            // no rare gems for the epic summon
            tap(game, game.onGl(() -> summon.getButtonMap().get(Rarity.EPIC).getCostButton()));
            // The epic summon fails without rare gems, so the only hero is still the warrior.
            assertEquals(1, (int) game.onGl(() -> API.Instance().SaveData.get().heroes.size));

            tap(game, game.onGl(() -> summon.getButtonMap().get(Rarity.COMMON).getCostButton()));
            // The common summon spends all ten gems.
            assertEquals(0, (int) game.onGl(() -> API.Instance().SaveData.getCurrencyCount(Currency.BASIC_GEM)));
            // the second hero of a run is the archer
            game.waitUntil(() -> API.Instance().SaveData.get().party.contains("archer", false));
            assertEquals(2, (int) game.onGl(() -> API.Instance().World.getParty().getHeroes().size));
            // Reads the JSON save stored in the "idlequest" preferences under "main", to confirm
            // the summon was saved as well as shown.
            PlayerData saved = game.onGl(() -> new Json().fromJson(PlayerData.class, Gdx.app.getPreferences("idlequest").getString("main")));
            assertEquals(1, saved.heroes.get("archer").getLevel());
            // The default of -1 tells a missing entry apart from a real count of 0.
            assertEquals(0, saved.currencies.get(Currency.BASIC_GEM, -1));
        }
    }

    /**
     * Describes the first row of each column as "id level" or "-" for a null or empty cell, so
     * several moves can be checked with one string.
     */
    private static String topRow() {
        StringBuilder row = new StringBuilder();
        for (MergeGridSlot[] column : API.Instance().SaveData.get().inventory) {
            row.append(row.length() == 0 ? "" : ", ").append(column[0] == null || column[0].isEmpty() ? "-" : column[0].getId() + " " + column[0].getLevel());
        }
        return row.toString();
    }

    private static ItemSlotWidget cell(RunningGame game, InventoryPane inventory, int col, int row) throws Exception {
        return game.onGl(() -> inventory.getSlot(col, row));
    }

    /** The button with that text on the UI stage (in a dialog or toast). */
    private static Actor button(String text) {
        // Matches the first TextButton whose text starts with the given text, so "Sell for" finds
        // the sell button whatever price follows.
        return find(API.Instance().getUIStage().getRoot(), a -> a instanceof TextButton && ((TextButton) a).getText().toString().startsWith(text));
    }

    /** The inventory cell offered by the item selection dialog. */
    private static Actor choice(int col, int row) {
        // Looks only inside the selection dialog, so the matching cell of the inventory page
        // itself is never tapped.
        return find(API.Instance().getUIStage().getInventorySelectDialog(),
                a -> a instanceof ItemSlotWidget && ((ItemSlotWidget) a).getCol() == col && ((ItemSlotWidget) a).getRow() == row);
    }

    private static String equipped(String hero, int slot) {
        // A hero's slot with no item reads as "".
        HeroEquipData.EquipSlotData data = API.Instance().SaveData.getHeroEquip(hero).slots.get(slot);
        return data == null ? "" : data.itemId + " " + data.level;
    }

    // ---- the save the game finds, the touches, the widgets ----

    private RunningGame start(Consumer<PlayerData> setup) throws Exception {
        // A fresh save; the setup passed in changes it before the game starts from it.
        PlayerData save = new PlayerData();
        save.userId = "jobs";
        // past the tutorial's last step, as a player who finished it
        save.tutorialStep = 8;
        save.firstOpen = save.lastSaveTime = System.currentTimeMillis();
        // The checkpoint counter starts at 2, and the one spell, zap, at level 1.
        save.checkpointCounter = 2;
        save.playerSpells.put("zap", 1);
        // The warrior is the only hero, at level 1 with one card, and deployed.
        save.heroes.put("warrior", hero(1, 1));
        save.party.add("warrior");
        setup.accept(save);
        return RunningGame.start(saves.getRoot(), save);
    }

    private static HeroSave hero(int level, int cards) {
        HeroSave hero = new HeroSave();
        hero.setLevel(level);
        hero.setCards(cards);
        // Each hero gets empty equipment data, so the equip page has slot data to read and write.
        hero.setEquipData(new HeroEquipData());
        return hero;
    }

    private static MergeGridSlot slot(String id, int level) {
        MergeGridSlot slot = new MergeGridSlot();
        slot.set(id, level);
        return slot;
    }

    private static BottomBar bottomBar() {
        return API.Instance().getUIStage().getGameUI().getBottomBar();
    }

    /** Taps the page's tab and waits until the page has slid up. */
    @SuppressWarnings("unchecked")
    private static <T extends PaneContent> T open(RunningGame game, PageName page) throws Exception {
        // Taps the tab, then reads the page that belongs to it.
        tap(game, game.onGl(() -> bottomBar().getButtonMap().get(page)));
        T pane = game.onGl(() -> (T) bottomBar().getContentMap().get(page));
        game.waitUntil(() -> bottomBar().getCurrentPane() == pane && pane.getY() == 0);
        settle(game);
        return pane;
    }

    private static HeroRowGeneralWidget row(RunningGame game, HeroListPane heroes, String id) throws Exception {
        return game.onGl(() -> {
            for (HeroRowGeneralWidget row : heroes.getWidgets()) {
                // Rows are matched by the hero id each row shows.
                if (row.getCurrentId().equals(id)) return row;
            }
            // With no row for the id, the test fails here instead of going on with a null row.
            throw new AssertionError("no row for " + id);
        });
    }

    /** Lets the pop-in and slide animations end: 0.4 s and a whole frame after them, however slow the frames. */
    private static void settle(RunningGame game) throws Exception {
        long end = System.currentTimeMillis() + 400;
        // The time is measured on the clock, so slow frames still get the full 0.4 s.
        game.waitUntil(() -> System.currentTimeMillis() > end);
        // The closing onGl call makes the wait last one more frame.
        game.onGl(() -> null);
    }

    private static Actor find(Actor root, Predicate<Actor> match) {
        // Searches depth first and returns the first match, checking each actor before its
        // children; the result is null if no actor matches.
        if (match.test(root)) return root;
        if (root instanceof Group) {
            for (Actor child : ((Group) root).getChildren()) {
                Actor found = find(child, match);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Screen point of the actor's local point, as the input layer reports touches. */
    private static Vector2 screen(Actor actor, float x, float y) {
        // Converts from local coordinates to stage coordinates, then to screen coordinates, the
        // same coordinate space the input processor receives touches in.
        return actor.getStage().stageToScreenCoordinates(actor.localToStageCoordinates(new Vector2(x, y)));
    }

    /** A finger down and up on the actor's centre, through the input processor the game installed. */
    private static void tap(RunningGame game, Actor actor) throws Exception {
        game.onGl(() -> {
            // Aims at the actor's centre, so the touch lands on the actor itself and not on its
            // edge.
            Vector2 at = screen(actor, actor.getWidth() / 2, actor.getHeight() / 2);
            InputProcessor input = Gdx.input.getInputProcessor();
            input.touchDown((int) at.x, (int) at.y, 0, Input.Buttons.LEFT);
            // Pointer 0 goes down and up at the same point, with no drag between.
            input.touchUp((int) at.x, (int) at.y, 0, Input.Buttons.LEFT);
            return null;
        });
        settle(game);
    }

    /** A finger put on the actor, moved to the point given in the target's coordinates and lifted there after a hold. */
    private static void drag(RunningGame game, Actor from, Actor target, float x, float y) throws Exception {
        game.onGl(() -> {
            Vector2 down = screen(from, from.getWidth() / 2, from.getHeight() / 2);
            Vector2 to = screen(target, x, y);
            InputProcessor input = Gdx.input.getInputProcessor();
            input.touchDown((int) down.x, (int) down.y, 0, Input.Buttons.LEFT);
            // The finger first moves 20 screen pixels up, then jumps to the target.
            input.touchDragged((int) down.x, (int) down.y - 20, 0);
            input.touchDragged((int) to.x, (int) to.y, 0);
            return null;
        });
        // The finger stays down 150 ms before it is lifted.
        Thread.sleep(150);
        game.onGl(() -> {
            // The lift point is computed again from the target's position at that moment.
            Vector2 to = screen(target, x, y);
            Gdx.input.getInputProcessor().touchUp((int) to.x, (int) to.y, 0, Input.Buttons.LEFT);
            return null;
        });
        settle(game);
    }
}
