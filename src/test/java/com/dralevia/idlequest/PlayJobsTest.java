/*
 * Drives the running game end to end through RunningGame, each test starting it on its own
 * temporary save folder and closing it with try-with-resources. Reads and changes of game state go
 * through onGl, which returns the callable's result, and waitUntil waits for a condition to hold.
 * Input is given the way the player gives it: taps and drags reach Gdx.input's input processor in
 * screen coordinates, and keys go through the window's GLFW key callback. The helpers at the end
 * find actors by walking the UI stage's scene graph. returningPlayer writes a save with the
 * tutorial done before start, and two tests point the game at a local StatsServer through a system
 * property that they clear in finally.
 */
package com.dralevia.idlequest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.asidik.jwise.JWise;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.backends.lwjgl3.DefaultLwjgl3Input;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Graphics;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.JsonReader;
import com.dralevia.idlequest.api.API;
import com.dralevia.idlequest.audio.WwiseCatalogue;
import com.dralevia.idlequest.events.EventHandler;
import com.dralevia.idlequest.events.EventListener;
import com.dralevia.idlequest.events.list.CollectCurrencyCommand;
import com.dralevia.idlequest.events.list.TutorialStepCompleteEvent;
import com.dralevia.idlequest.logic.character.Character;
import com.dralevia.idlequest.logic.data.PlayerData;
import com.dralevia.idlequest.logic.ui.BottomBar;
import com.dralevia.idlequest.logic.ui.TextBubble;
import com.dralevia.idlequest.logic.ui.dialogs.InventorySelectDialog;
import com.dralevia.idlequest.logic.ui.tabs.EquipPane;
import com.dralevia.idlequest.logic.ui.tabs.HeroListPane;
import com.dralevia.idlequest.logic.ui.tabs.InventoryPane;
import com.dralevia.idlequest.logic.ui.tabs.PaneContent;
import com.dralevia.idlequest.logic.ui.tabs.PartyPane;
import com.dralevia.idlequest.logic.ui.tabs.SummonPane;
import com.dralevia.idlequest.logic.ui.widgets.CurrencyWidget;
import com.dralevia.idlequest.logic.ui.widgets.TabButton;
import com.dralevia.idlequest.logic.utils.Cost;
import com.dralevia.idlequest.logic.utils.Currency;
import com.dralevia.idlequest.logic.utils.Rarity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.lwjgl.glfw.GLFW;
import org.lwjgl.glfw.GLFWKeyCallback;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.List;
import java.util.Properties;
import java.util.concurrent.Callable;

import json.RequestParams;
import statsserver.StatsServer;

/** The jobs around the play, each through the running game. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowAndroidGraphics.class, instrumentedPackages = "com.badlogic.gdx.backends.android")
public class PlayJobsTest {

    /**
     * Fresh for each test; the game's preferences file is read from and written to this folder.
     */
    @Rule
    public TemporaryFolder saves = new TemporaryFolder();

    @Test
    public void splashLoadsTheAssetsAndTheGameData() throws Exception {
        try (RunningGame game = RunningGame.start(saves.getRoot())) {
            game.onGl(() -> {
                API api = API.Instance();
                // Each check probes one kind of loaded content: a texture region, an effect, a
                // map, hero and spell data, areas and the first checkpoint.
                assertNotNull(api.Resources.getRegion("game/white"));
                assertNotNull(api.Resources.getEffectDescriptor("vfx-game-zap"));
                assertTrue(api.Resources.getMaps().containsKey("terrain"));
                assertTrue(api.GameData.heroList.containsKey("archer"));
                assertTrue(api.GameData.spellList.containsKey("heal"));
                assertTrue(api.GameData.areas.size > 0);
                assertNotNull(api.GameData.getCheckPoint(0));
                return null;
            });
        }
    }

    @Test
    public void aSavedGameComesBackAfterARestart() throws Exception {
        String userId;
        try (RunningGame game = RunningGame.start(saves.getRoot())) {
            userId = game.onGl(() -> {
                CollectCurrencyCommand.fire(new Cost(Currency.COINS, 40));
                // The user id is carried out of the first run to prove the second run loads the
                // same player rather than making a new one.
                return API.Instance().SaveData.get().userId;
            });
            // SaveData.tick writes the flagged save within a few seconds
            game.waitUntil(() -> Gdx.app.getPreferences("idlequest").getString("main").contains("COINS"));
        }
        // The preferences file is a Java Properties XML file named idlequest in the save folder,
        // with the player's JSON under the key main.
        Properties file = new Properties();
        try (FileInputStream in = new FileInputStream(new File(saves.getRoot(), "idlequest"))) {
            file.loadFromXML(in);
        }
        // Follows main to currencies, then map, then COINS in the saved JSON.
        int savedCoins = new JsonReader().parse(file.getProperty("main")).get("currencies").get("map").getInt("COINS");
        // At least 40 rather than exactly 40, since the running game may add coins before the save
        // is written.
        assertTrue(savedCoins >= 40);
        try (RunningGame game = RunningGame.start(saves.getRoot())) {
            game.onGl(() -> {
                PlayerData data = API.Instance().SaveData.get();
                assertEquals(userId, data.userId);
                // Compared with the value read from the file, so the restart must load exactly
                // what was written.
                assertEquals(savedCoins, API.Instance().SaveData.getCoins());
                assertEquals(1, data.heroes.get("warrior").getLevel());
                return null;
            });
        }
    }

    @Test
    public void firstRunGivesTheStartingHeroGemsAndSpellAndBeginsTheTutorial() throws Exception {
        // The save folder is empty, so this is a first run.
        try (RunningGame game = RunningGame.start(saves.getRoot())) {
            game.onGl(() -> {
                PlayerData data = API.Instance().SaveData.get();
                // The party prints as a list holding only the warrior.
                assertEquals("[warrior]", data.party.toString());
                assertEquals(1, data.heroes.get("warrior").getLevel());
                assertEquals(6, API.Instance().SaveData.getCurrencyCount(Currency.BASIC_GEM));
                assertEquals(Integer.valueOf(1), data.playerSpells.get("zap"));
                assertEquals(0, API.Instance().GameScreen.getTutorialManager().getStep());
                return null;
            });
            // the opening scene pauses the world
            game.waitUntil(() -> API.Instance().World.isForcePaused());
        }
    }

    /**
     * Plays the whole tutorial through the UI, checking the step counter after each action and the
     * order of completion events at the end.
     */
    @Test
    public void theTutorialStepsAdvanceInOrderOnTheirActionsToTheEnd() throws Exception {
        try (RunningGame game = RunningGame.start(saves.getRoot())) {
            // The log is registered before any step can complete, so step 0's completion is not
            // missed.
            StepLog log = game.onGl(() -> {
                StepLog steps = new StepLog();
                API.Instance().Events.registerEventListener(steps);
                return steps;
            });
            // 0: the opening scene ends by itself
            game.waitUntil(() -> step() == 1);
            // 1: five coins, here two pickups in one frame (each completes the step)
            game.onGl(() -> {
                CollectCurrencyCommand.fire(new Cost(Currency.COINS, 5));
                CollectCurrencyCommand.fire(new Cost(Currency.COINS, 1));
                return null;
            });
            game.waitUntil(() -> step() == 2);
            // 2: open the party tab, level the warrior up
            tap(game, () -> tab(BottomBar.PageName.PARTY));
            // The bubble appearing shows the tutorial is waiting on the tab's content, so the cost
            // button is there to tap.
            game.waitUntil(() -> bubbles("Level up") == 1);
            tap(game, () -> ((PartyPane) pane(BottomBar.PageName.PARTY)).getWidgets().first().getCostButton());
            game.waitUntil(() -> step() == 3);
            // 3: once the boss sheep is hurt, arm the zap and tap the world
            game.waitUntil(() -> bubbles("zap this sheep") == 1);
            tap(game, () -> API.Instance().uiStage.getGameUI().getBottomBar().getSpellBar().getSpellWidgetMap().get("zap"));
            game.waitUntil(() -> API.Instance().uiStage.getGameUI().getBottomBar().getSpellBar().getCurrentlyActiveId() != null);
            game.onGl(() -> {
                // a tap on the highlighted sheep
                for (Character sheep : API.Instance().World.getCharacters()) {
                    if (sheep.getId().equals("big_mama_sheep")) {
                        // The sheep's world position is projected to screen pixels through the
                        // active viewport.
                        Vector2 at = API.Instance().Render.getActiveViewport().project(new Vector2(sheep.getPosition()));
                        // The projection counts y up from the bottom, while touch input counts it
                        // down from the top; with a height of 800 and a projected y of 300 the
                        // touch lands at 500.
                        int y = Gdx.graphics.getHeight() - (int) at.y;
                        Gdx.input.getInputProcessor().touchDown((int) at.x, y, 0, Input.Buttons.LEFT);
                        Gdx.input.getInputProcessor().touchUp((int) at.x, y, 0, Input.Buttons.LEFT);
                    }
                }
                return null;
            });
            game.waitUntil(() -> step() == 4);
            // 4: ten gems: summon a hero, then okay
            game.onGl(() -> {
                // The six starting gems plus these four give the ten the step needs.
                CollectCurrencyCommand.fire(new Cost(Currency.BASIC_GEM, 4));
                return null;
            });
            tap(game, () -> tab(BottomBar.PageName.SUMMON));
            game.waitUntil(() -> bubbles("Summon") == 1);
            tap(game, () -> ((SummonPane) pane(BottomBar.PageName.SUMMON)).getButtonMap().get(Rarity.COMMON).getCostButton());
            // Okay is found by its label text and waits until the actor holding it is visible.
            game.waitUntil(() -> labelled("Okay").isVisible());
            tap(game, () -> labelled("Okay"));
            game.waitUntil(() -> step() == 5);
            // 5: the heroes tab, deploy the new hero, the heroes tab again
            tap(game, () -> tab(BottomBar.PageName.HEROES));
            game.waitUntil(() -> bubbles("Tap deploy") == 1);
            // The second hero widget in the list is the one deployed.
            tap(game, () -> ((HeroListPane) pane(BottomBar.PageName.HEROES)).getWidgets().get(1).getDeployButton());
            // The party growing to two shows the deploy was applied.
            game.waitUntil(() -> API.Instance().SaveData.get().party.size == 2);
            tap(game, () -> tab(BottomBar.PageName.HEROES));
            game.waitUntil(() -> step() == 6);
            // 6: the two lamb chops the boss sheep dropped: drag one onto the other
            game.waitUntil(() -> bubbles("merged") >= 1);
            // The pane is fetched through onGl and its slots are passed to drag, which reads their
            // positions itself.
            InventoryPane inventory = game.onGl(() -> (InventoryPane) pane(BottomBar.PageName.INVENTORY));
            drag(game, inventory.getSlot(1, 0), inventory.getSlot(0, 0));
            game.waitUntil(() -> step() == 7);
            // 7: the heroes tab, the party's hero, an equip slot, the lamb chop
            tap(game, () -> tab(BottomBar.PageName.HEROES));
            tap(game, () -> ((HeroListPane) pane(BottomBar.PageName.HEROES)).getSlots().first());
            game.waitUntil(() -> API.Instance().uiStage.getGameUI().getBottomBar().getCurrentPane() instanceof EquipPane);
            tap(game, () -> ((EquipPane) pane(BottomBar.PageName.EQUIP)).getEquipSlots().first());
            game.waitUntil(() -> API.Instance().uiStage.getCurrentDialog() instanceof InventorySelectDialog);
            tap(game, () -> API.Instance().uiStage.getInventorySelectDialog().getSlotArray().first());
            // Waits on the saved tutorial step reaching 8, after step 7 is done, rather than on
            // the tutorial manager.
            game.waitUntil(() -> API.Instance().SaveData.get().tutorialStep == 8);
            // Exactly one completion event for each step from 0 to 7, in order; a repeated or
            // skipped step changes this string.
            assertEquals("[0, 1, 2, 3, 4, 5, 6, 7]", game.onGl(() -> log.steps.toString()));
            // the summon the tutorial forced is over: with three heroes the draw is the gacha's again
            String summoned = game.onGl(() -> {
                StringBuilder ids = new StringBuilder();
                // Twenty common draws, ids joined with a trailing space each.
                for (int i = 0; i < 20; i++) {
                    ids.append(API.Instance().SaveData.createRandomHero(Rarity.COMMON).getId()).append(' ');
                }
                return ids.toString();
            });
            // (a forced summon would give one hero every time)
            assertTrue(summoned, Arrays.stream(summoned.split(" ")).distinct().count() > 1);
        }
    }

    @Test
    public void theSoftTutorialBubbleShowsOnceAfterARespawn() throws Exception {
        // The save must be on disk before start, so the game loads a player who has finished the
        // tutorial.
        returningPlayer();
        try (RunningGame game = RunningGame.start(saves.getRoot())) {
            game.onGl(() -> {
                API.Instance().World.getParty().revive();
                return null;
            });
            // The bubble must first appear, then go away by itself.
            game.waitUntil(() -> bubbles("start over") == 1);
            game.waitUntil(() -> bubbles("start over") == 0);
            assertEquals(Integer.valueOf(1), game.onGl(() -> API.Instance().SaveData.get().softTutorialStates.get("respawnUsed")));
            game.onGl(() -> {
                API.Instance().World.getParty().revive();
                return null;
            });
            // For three seconds the bubble count is checked over and over, so the bubble showing
            // even briefly after the second revive fails the test.
            long end = System.currentTimeMillis() + 3000;
            while (System.currentTimeMillis() < end) {
                assertEquals(0, (int) game.onGl(() -> bubbles("start over")));
            }
        }
    }

    @Test
    public void theCurrencyBarFollowsTheCurrencies() throws Exception {
        returningPlayer();
        try (RunningGame game = RunningGame.start(saves.getRoot())) {
            String shown = game.onGl(() -> {
                CollectCurrencyCommand.fire(new Cost(Currency.BASIC_GEM, 5));
                // the bar's second row is the basic gems
                CurrencyWidget gems = all(API.Instance().uiStage.getRoot(), CurrencyWidget.class).get(1);
                return all(gems, Label.class).first().getText().toString();
            });
            // The returning player's 6 gems plus the 5 collected give the label text 11.
            assertEquals("" + (6 + 5), shown);
        }
    }

    @Test
    public void pauseAndResumeAreTrackedAndSuspendTheAudioAndResizeReachesTheViewports() throws Exception {
        returningPlayer();
        try (RunningGame game = RunningGame.start(saves.getRoot())) {
            game.onGl(() -> {
                // Emptied first, so the row count below only counts what pause and resume write.
                API.Instance().PlatformUtils.getLocalDB().emptyDB();
                // what the backend does when the window is iconified
                Gdx.app.getApplicationListener().pause();
                // suspended is the flag on the JWise instance that pause sets and resume clears.
                assertTrue(JWise.getInstance().suspended);
                Gdx.app.getApplicationListener().resume();
                assertFalse(JWise.getInstance().suspended);
                // Two rows, one each from the pause and the resume.
                assertEquals(2, API.Instance().PlatformUtils.getLocalDB().readAllRows().length());
                Gdx.graphics.setWindowedMode(400, 700);
                return null;
            });
            // The resize reaches the viewports on a later frame, so both sizes are waited for
            // rather than checked at once.
            game.waitUntil(() -> API.Instance().Render.uiViewport.getScreenWidth() == 400
                    && API.Instance().Render.gameViewport.getScreenHeight() == 700);
        }
    }

    @Test
    public void trackedEventsGoToTheLocalDatabaseAndInBatchesToTheBackend() throws Exception {
        StatsServer server = new StatsServer();
        // Set before start so the game, once started, can reach this server.
        System.setProperty("idlequest.stats.server", server.url());
        try (RunningGame game = RunningGame.start(saves.getRoot())) {
            // The row is in the local database right after start, before any batch is sent.
            assertTrue(game.onGl(() -> API.Instance().PlatformUtils.getLocalDB().readAllRows().toString()).contains("first_open"));
            // the batch timer sends every 15 s
            game.waitUntil(() -> server.batches() >= 1
                    && !API.Instance().PlatformUtils.getLocalDB().readAllRows().toString().contains("first_open"));
            // Sent events carry a suffix after the event name, so only the prefix is matched.
            assertTrue(server.events().stream().anyMatch(e -> e.startsWith("first_open_")));
        } finally {
            // Cleared in finally so a later test does not send to a stopped server.
            System.clearProperty("idlequest.stats.server");
            server.stop();
        }
    }

    @Test
    public void aBatchLeavesOutShortPausesAndRowsWithoutTime() throws Exception {
        StatsServer server = new StatsServer();
        System.setProperty("idlequest.stats.server", server.url());
        try (RunningGame game = RunningGame.start(saves.getRoot())) {
            game.onGl(() -> {
                API.Instance().PlatformUtils.getLocalDB().emptyDB();
                row("on_pause", 100_000);     // resumed 10 s later: left out
                row("on_resume", 110_000);
                row("on_pause", 200_000);     // resumed 100 s later: sent
                row("on_resume", 300_000);
                row("level", -1);             // no time: sent once, its row deleted
                row("tutorial", 150_000);
                // Sent at once instead of waiting for the batch timer.
                API.Instance().getAnalyticsEventManager().sendEventBatch();
                return null;
            });
            // The database ending empty shows that rows left out of the batch are deleted too, not
            // kept for later.
            game.waitUntil(() -> server.batches() == 1 && API.Instance().PlatformUtils.getLocalDB().readAllRows().length() == 0);
            // rows are keyed by event name and row id
            List<String> sent = server.events();
            // Strips the trailing row id: on_pause_17 becomes on_pause.
            sent.replaceAll(key -> key.replaceAll("_[0-9]+$", ""));
            // Sorting by natural order makes the check independent of send order.
            sent.sort(null);
            // Only one pause and resume pair is here, the 100-second one; the 10-second pair is
            // gone.
            assertEquals("[level, on_pause, on_resume, tutorial]", sent.toString());
        } finally {
            System.clearProperty("idlequest.stats.server");
            server.stop();
        }
    }

    @Test
    public void audioCallsReachTheAudioEngine() throws Exception {
        returningPlayer();
        // Cleared before start, so the GAME_STARTED seen below comes from this start.
        JWise.getInstance().posted.clear();
        try (RunningGame game = RunningGame.start(saves.getRoot())) {
            assertTrue(game.onGl(() -> JWise.getInstance().posted.contains(WwiseCatalogue.EVENTS.GAME_STARTED)));
            // the party reaches its first quest: the music switches to the area's
            game.waitUntil(() -> JWise.getInstance().posted.contains(WwiseCatalogue.EVENTS.MUSIC_SWITCH_MAIN)
                    || JWise.getInstance().posted.contains(WwiseCatalogue.EVENTS.MUSIC_SWITCH_MAGICAL)
                    || JWise.getInstance().posted.contains(WwiseCatalogue.EVENTS.MUSIC_SWITCH_BATTLE));
            game.onGl(() -> {
                JWise.getInstance().posted.clear();
                // A direct click without tap's wait for the button to settle, since only the click
                // sound is checked.
                click(API.Instance().uiStage.getGameUI().getBottomBar().getButtonMap().get(BottomBar.PageName.PARTY));
                return null;
            });
            game.waitUntil(() -> JWise.getInstance().posted.contains(WwiseCatalogue.EVENTS.UI_BUTTON_CLICK));
        }
    }

    @Test
    public void keysSwitchTheMusicAndMuteWhileTheDebugKeysAreOffInThisReleaseBuild() throws Exception {
        returningPlayer();
        try (RunningGame game = RunningGame.start(saves.getRoot())) {
            game.onGl(() -> {
                JWise.getInstance().posted.clear();
                // Five keys in one frame; the wait below only needs the three audio events, and
                // the check a frame later shows the other keys changed nothing.
                key(GLFW.GLFW_KEY_3);
                key(GLFW.GLFW_KEY_M);
                key(GLFW.GLFW_KEY_S);
                key(GLFW.GLFW_KEY_SPACE);
                key(GLFW.GLFW_KEY_LEFT_SHIFT);
                return null;
            });
            game.waitUntil(() -> JWise.getInstance().posted.containsAll(List.of(WwiseCatalogue.EVENTS.MUSIC_SWITCH_BATTLE,
                    WwiseCatalogue.EVENTS.MUSIC_OFF, WwiseCatalogue.EVENTS.SFX_OFF)));
            // a frame later the world still runs and no debug view is on
            game.onGl(() -> {
                // MUSIC_ON absent means the music was turned off and not turned back on.
                assertFalse(JWise.getInstance().posted.contains(WwiseCatalogue.EVENTS.MUSIC_ON));
                assertFalse(API.Instance().World.isForcePaused());
                assertEquals(0, API.Instance().GameScreen.getDebugMode());
                return null;
            });
        }
    }

    /** A player who has finished the tutorial, with one warrior, 6 gems and the zap spell. */
    private void returningPlayer() throws Exception {
        // Written in the same Properties XML layout and JSON shape that the save test reads back,
        // with tutorialStep 8 and lastSaveTime set to now.
        Properties file = new Properties();
        file.setProperty("main", "{\"userId\":\"returning\",\"tutorialStep\":8,\"lastSaveTime\":" + System.currentTimeMillis()
                + ",\"heroes\":{\"warrior\":{\"level\":1,\"cards\":1,\"equipData\":{}}},\"party\":[\"warrior\"],"
                + "\"playerSpells\":{\"zap\":1},\"currencies\":{\"keyType\":\"Currency\",\"map\":{\"BASIC_GEM\":6}},"
                + "\"checkpointCounter\":2}");
        try (FileOutputStream out = new FileOutputStream(new File(saves.getRoot(), "idlequest"))) {
            // Must run before RunningGame.start, since the save is read at launch.
            file.storeToXML(out, null);
        }
    }

    /** An event row as AnalyticsEventManager writes it; a negative time writes none. */
    private static void row(String event, long time) throws Exception {
        RequestParams row = new RequestParams().put("event", event).put("params", new RequestParams());
        // With time -1 the row gets no register_time field at all.
        if (time >= 0) {
            row.putLong("register_time", time);
        }
        // Stored as the JSON string of the row, straight into the local database.
        API.Instance().PlatformUtils.getLocalDB().insertDbRow(row.toString());
    }

    /** Records the tutorial steps completed, in order. */
    public static class StepLog implements EventListener {
        /**
         * Filled on each completion event, so its order is the order in which steps completed.
         */
        final Array<Integer> steps = new Array<>();

        @EventHandler
        public void onTutorialStepCompleteEvent(TutorialStepCompleteEvent event) {
            steps.add(event.getStep());
        }
    }

    /**
     * The tutorial manager's current step, not the saved one.
     */
    private static int step() {
        return API.Instance().GameScreen.getTutorialManager().getStep();
    }

    private static TabButton tab(BottomBar.PageName page) {
        return API.Instance().uiStage.getGameUI().getBottomBar().getButtonMap().get(page);
    }

    private static PaneContent pane(BottomBar.PageName page) {
        return API.Instance().uiStage.getGameUI().getBottomBar().getContentMap().get(page);
    }

    /** The button (or other actor) that holds the label with that text. */
    private static Actor labelled(String text) {
        // Searches the whole UI stage depth-first and returns the parent of the first exact match.
        for (Label label : all(API.Instance().uiStage.getRoot(), Label.class)) {
            if (label.getText().toString().equals(text)) {
                return label.getParent();
            }
        }
        // Fails at once when no label on the stage has that text.
        throw new AssertionError("no " + text);
    }

    /** Taps the actor once it has settled (panes slide in), as the player would. */
    private static void tap(RunningGame game, Callable<Actor> target) throws Exception {
        // Waits until neither the actor nor any ancestor is running actions and a touchable actor
        // is hit at its centre.
        game.waitUntil(() -> {
            Actor actor = target.call();
            // The centre of the actor in stage coordinates.
            Vector2 at = actor.localToStageCoordinates(new Vector2(actor.getWidth() / 2, actor.getHeight() / 2));
            // hit with touchable true returns the topmost touchable actor under the point; the
            // check only needs some actor there, not the target itself.
            return !actor.hasActions() && !hasActions(actor.getParent()) && actor.getStage().hit(at.x, at.y, true) != null;
        });
        game.onGl(() -> {
            // The target is looked up again, so the actor clicked is the current one, not the one
            // seen while waiting.
            click(target.call());
            return null;
        });
    }

    private static boolean hasActions(Actor actor) {
        // Walks up the parent chain; a null parent above the root ends it with false.
        return actor != null && (actor.hasActions() || hasActions(actor.getParent()));
    }

    /** Drags from one actor to another, holding long enough for a drop to count. */
    private static void drag(RunningGame game, Actor from, Actor to) throws Exception {
        // Both centres are taken in screen coordinates before the drag starts.
        Vector2 a = game.onGl(() -> from.getStage().stageToScreenCoordinates(from.localToStageCoordinates(new Vector2(from.getWidth() / 2, from.getHeight() / 2))));
        Vector2 b = game.onGl(() -> to.getStage().stageToScreenCoordinates(to.localToStageCoordinates(new Vector2(to.getWidth() / 2, to.getHeight() / 2))));
        game.onGl(() -> {
            Gdx.input.getInputProcessor().touchDown((int) a.x, (int) a.y, 0, Input.Buttons.LEFT);
            // A first move of 20 pixels away from the press, before moving to the target.
            Gdx.input.getInputProcessor().touchDragged((int) a.x + 20, (int) a.y, 0);
            Gdx.input.getInputProcessor().touchDragged((int) b.x, (int) b.y, 0);
            return null;
        });
        // The sleep happens outside onGl, so the game keeps running frames while the touch is held
        // over the target.
        Thread.sleep(400);
        game.onGl(() -> {
            // One more move at the target after the hold, then the release there.
            Gdx.input.getInputProcessor().touchDragged((int) b.x, (int) b.y, 0);
            Gdx.input.getInputProcessor().touchUp((int) b.x, (int) b.y, 0, Input.Buttons.LEFT);
            return null;
        });
    }

    private static int bubbles(String text) {
        int n = 0;
        for (TextBubble bubble : all(API.Instance().uiStage.getRoot(), TextBubble.class)) {
            // Matches on a substring of the bubble's first label, so the text need only be part of
            // the bubble's message.
            if (all(bubble, Label.class).first().getText().toString().contains(text)) {
                n++;
            }
        }
        return n;
    }

    /**
     * Depth-first in scene-graph order, a parent before its children, and a matching group is
     * searched too; positional picks such as get(1) rely on this order.
     */
    private static <T extends Actor> Array<T> all(Group group, Class<T> type) {
        Array<T> found = new Array<>();
        for (Actor child : group.getChildren()) {
            if (type.isInstance(child)) {
                found.add(type.cast(child));
            }
            if (child instanceof Group) {
                found.addAll(all((Group) child, type));
            }
        }
        return found;
    }

    /** A tap on the middle of the actor, through the game's input processor. */
    private static void click(Actor actor) {
        Vector2 at = actor.getStage().stageToScreenCoordinates(actor.localToStageCoordinates(
                new Vector2(actor.getWidth() / 2, actor.getHeight() / 2)));
        // Down and up at the same point with pointer 0, in one call and so within the same frame.
        InputProcessor input = Gdx.input.getInputProcessor();
        input.touchDown((int) at.x, (int) at.y, 0, Input.Buttons.LEFT);
        input.touchUp((int) at.x, (int) at.y, 0, Input.Buttons.LEFT);
    }

    /** A key pressed and released, as GLFW reports it to the window's input. */
    private static void key(int glfwKey) throws Exception {
        // The key callback is a private field of DefaultLwjgl3Input, read through reflection.
        Field callback = DefaultLwjgl3Input.class.getDeclaredField("keyCallback");
        callback.setAccessible(true);
        // Press then release go to the callback with this window's handle, scancode 0 and no
        // modifiers.
        long window = ((Lwjgl3Graphics) Gdx.graphics).getWindow().getWindowHandle();
        ((GLFWKeyCallback) callback.get(Gdx.input)).invoke(window, glfwKey, 0, GLFW.GLFW_PRESS, 0);
        ((GLFWKeyCallback) callback.get(Gdx.input)).invoke(window, glfwKey, 0, GLFW.GLFW_RELEASE, 0);
    }
}
