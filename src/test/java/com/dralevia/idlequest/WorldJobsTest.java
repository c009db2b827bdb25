/*
 * Plays the game end to end: each test seeds a save past the tutorial, starts the game against a
 * fresh save folder through RunningGame, then steers it by waiting on conditions and running
 * checks inside onGl. Helpers reach the live game through the API singleton. Taps go through the
 * game viewport into the input processor, clicks call a widget's ClickListeners directly, and
 * labels and actors are found by walking the UI stage tree. An assertion failing inside onGl comes
 * back as an ExecutionException from future.get(), so it still fails the test. Checks on stored()
 * read the preferences under "main", while API SaveData gives the live values.
 */
package com.dralevia.idlequest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.EventListener;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Json;
import com.dralevia.idlequest.api.API;
import com.dralevia.idlequest.logic.Environment;
import com.dralevia.idlequest.logic.HeroParty;
import com.dralevia.idlequest.logic.character.Character;
import com.dralevia.idlequest.logic.character.NPCCharacter;
import com.dralevia.idlequest.logic.data.HeroEquipData;
import com.dralevia.idlequest.logic.data.HeroSave;
import com.dralevia.idlequest.logic.data.PlayerData;
import com.dralevia.idlequest.logic.elements.MerchantElement;
import com.dralevia.idlequest.logic.heroes.HeroCharacter;
import com.dralevia.idlequest.logic.quests.FarmQuest;
import com.dralevia.idlequest.logic.tutorial.ATutorialManager;
import com.dralevia.idlequest.logic.ui.BottomBar;
import com.dralevia.idlequest.logic.ui.SpellBar;
import com.dralevia.idlequest.logic.ui.UIStage;
import com.dralevia.idlequest.logic.ui.dialogs.MerchantOfferDialog;
import com.dralevia.idlequest.logic.ui.widgets.CostButton;
import com.dralevia.idlequest.logic.utils.Currency;
import com.dralevia.idlequest.logic.utils.MergeGridSlot;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;

/**
 * The jobs of the world, each played from the start through the running game, by a player past the
 * tutorial (a save seeded before the start).
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowAndroidGraphics.class, instrumentedPackages = "com.badlogic.gdx.backends.android")
public class WorldJobsTest {

    /**
     * A new folder for each test, so no preferences written by one test are read by another.
     */
    @Rule
    public TemporaryFolder saves = new TemporaryFolder();

    /**
     * A save past the tutorial at the start checkpoint, with the warrior alone at the given level.
     */
    private static PlayerData veteran(int level) {
        // Built anew on each call, so a test can change currencies, checkpoint or lastSaveTime
        // before starting without touching another test's save.
        PlayerData data = new PlayerData();
        data.userId = "test-player";
        data.tutorialStep = 8;
        data.checkpointCounter = 2;
        // Zap at level 1 gives the spell bar the zap widget that the spell tests click; the 6
        // basic gems are the base that later gem counts add to (6 + 4 >= 10, 6 + 15, 6 + 10).
        data.playerSpells.put("zap", 1);
        data.currencies.put(Currency.BASIC_GEM, 6);
        HeroSave hero = new HeroSave();
        hero.setLevel(level);
        hero.setCards(1);
        hero.setEquipData(new HeroEquipData());
        // The warrior goes both into the heroes map and into the party list, so the party holds
        // exactly this one hero.
        data.heroes.put("warrior", hero);
        data.party.add("warrior");
        // The time away from the game starts near zero; the idle test later shows that a short
        // absence gives no dialog, and moves lastSaveTime back when it wants one.
        data.lastSaveTime = System.currentTimeMillis();
        data.firstOpen = data.lastSaveTime;
        return data;
    }

    private RunningGame start(PlayerData data) throws Exception {
        // The save is written into the temporary folder as the "idlequest" XML file before the
        // game starts, so the game loads it as its own.
        return RunningGame.start(saves.getRoot(), data);
    }

    /** The save as the game last wrote it. */
    private static PlayerData stored() {
        // Parses the JSON under "main", the same key RunningGame.start seeds; like every game
        // read, this is meant to run inside onGl or waitUntil.
        return new Json().fromJson(PlayerData.class, Gdx.app.getPreferences("idlequest").getString("main"));
    }

    private static FarmQuest quest() {
        // The cast holds only while the party's quest is a FarmQuest, which holds for every save
        // built by veteran; any other quest would throw ClassCastException.
        return (FarmQuest) API.Instance().World.getParty().getQuest();
    }

    private static int count(Currency currency) {
        // The live count held by the running save data, which can be ahead of what stored() shows.
        return API.Instance().SaveData.getCurrencyCount(currency);
    }

    /** Clicks the widget as a tap on it would. */
    private static void click(Actor actor) {
        // The event is a touchUp on the actor itself, with the actor as both target and listener
        // actor, as a real tap would deliver it.
        InputEvent event = new InputEvent();
        event.setType(InputEvent.Type.touchUp);
        event.setTarget(actor);
        event.setListenerActor(actor);
        // Only ClickListeners run, called straight at local (0, 0), with no hit test and no
        // touchDown first; a null actor throws NullPointerException here, which is how a missing
        // button fails a test.
        for (EventListener listener : actor.getListeners()) {
            if (listener instanceof ClickListener) {
                ((ClickListener) listener).clicked(event, 0, 0);
            }
        }
    }

    /** Screen point (top-left origin, as touches come) of a world point. */
    private static Vector2 toScreen(float x, float y) {
        // Projects through the game viewport, whose screen origin is bottom-left, so y is flipped
        // by the window height: with a height of 480, a projected y of 100 becomes touch y 380.
        Vector3 screen = API.Instance().Render.gameViewport.project(new Vector3(x, y, 0));
        return new Vector2(screen.x, Gdx.graphics.getHeight() - screen.y);
    }

    /** A finger put down on the world point and lifted at once, through the game's input. */
    private static void tapWorld(float x, float y) {
        // The float screen point is truncated to whole pixels.
        Vector2 at = toScreen(x, y);
        InputProcessor input = Gdx.input.getInputProcessor();
        // Down and up come within one call, on pointer 0 and button 0, so no frame runs between
        // them and the game sees a tap, not a drag.
        input.touchDown((int) at.x, (int) at.y, 0, 0);
        input.touchUp((int) at.x, (int) at.y, 0, 0);
    }

    @Test
    public void partyKillsSheepAndTheBossAndCollectsTheLoot() throws Exception {
        // At level 20 the warrior alone is expected to clear the sheep and their boss.
        try (RunningGame game = start(veteran(20))) {
            // six sheep and then big mama sheep (4 basic gems, 2 lamb chops) are the first two mini quests
            game.waitUntil(() -> quest().getCurrentQuestCursor() >= 2);
            // The gems are awaited on their own condition after the cursor: 6 seeded plus the
            // boss's 4 reach 10.
            game.waitUntil(() -> count(Currency.BASIC_GEM) >= 10);
            game.onGl(() -> {
                // At least 2 coins for each of the six sheep.
                assertTrue(count(Currency.COINS) >= 6 * 2);
                int chops = 0;
                // The inventory grid is scanned as 5 columns by 3 rows; an empty slot is null and
                // is skipped.
                for (int col = 0; col < 5; col++) {
                    for (int row = 0; row < 3; row++) {
                        MergeGridSlot slot = API.Instance().SaveData.get().inventory[col][row];
                        if (slot != null && "lamb-chop".equals(slot.getId())) chops++;
                    }
                }
                assertTrue(chops >= 2);
                // onGl takes a Callable, so a check with nothing to return gives null.
                return null;
            });
        }
    }

    /** The label on the stage whose text holds the given words, or null. */
    private static Label labelWith(Group group, String words) {
        // Depth-first in child order, returning the first match; the text is compared with its
        // colour markup left in, so the search words must carry the same tags.
        for (Actor actor : group.getChildren()) {
            if (actor instanceof Label && ((Label) actor).getText().toString().contains(words)) return (Label) actor;
            if (actor instanceof Group) {
                Label found = labelWith((Group) actor, words);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static Label onStage(String words) {
        // Searches from the stage root, so dialogs, the panel and the bars are all covered.
        return labelWith(API.Instance().getUIStage().getRoot(), words);
    }

    @Test
    public void questCursorAndPanelFollowTheKills() throws Exception {
        try (RunningGame game = start(veteran(20))) {
            // The quest panel shows the first mini quest once the game has started.
            game.waitUntil(() -> onStage("[#ecce7d]Sheep[] at the [#d9c9ee]Green Meadow") != null);
            game.waitUntil(() -> quest().getCurrentQuestCursor() == 1);
            game.onGl(() -> {
                assertNotNull(onStage("Kill  [#ecce7d]Big Mama Sheep[] at the [#d9c9ee]Green Meadow"));
                // Clearing the first mini quest raises maxArea from the seeded 0 to 1.
                assertEquals(1, API.Instance().SaveData.get().maxArea);
                return null;
            });
            game.waitUntil(() -> quest().getCurrentQuestCursor() == 2);
            // The third mini quest may show either a Pig or a Blue Sheep goal, so either panel
            // text is accepted, each with a count of 4.
            game.waitUntil(() -> onStage("[]/[#aa6b6b]4[] [#ecce7d]Pig[] at the [#d9c9ee]Old Farm") != null
                    || onStage("[]/[#aa6b6b]4[] [#ecce7d]Blue Sheep[] at the [#d9c9ee]Old Farm") != null);
        }
    }

    @Test
    public void passingACheckpointSavesIt() throws Exception {
        // At level 1, so the party is not expected to clear quests on its own during the test.
        try (RunningGame game = start(veteran(1))) {
            game.onGl(() -> {
                // Sets the party 5 units below checkpoint 1, so it reaches that checkpoint soon
                // after.
                Vector2 field = API.Instance().GameData.getCheckPoint(1).getPosition();
                API.Instance().World.getParty().reposition(field.x, field.y - 5);
                return null;
            });
            // Waits on the stored save, not the live one, so the test proves the checkpoint was
            // written out.
            game.waitUntil(() -> stored().currentCheckpoint == 1);
            game.onGl(() -> {
                // Checkpoint 1 goes with quest 3, the same cursor the retry test expects after
                // respawning there.
                assertEquals(3, API.Instance().SaveData.getCurrentQuest());
                return null;
            });
        }
    }

    /**
     * 1e6 damage with no source is enough to kill each hero, whatever its HP.
     */
    private static void wipeParty() {
        Array<HeroCharacter> heroes = API.Instance().World.getParty().getHeroes();
        for (int i = 0; i < heroes.size; i++) {
            heroes.get(i).damage(1e6f, null);
        }
    }

    private static boolean reviveDialogShown() {
        // Compares by identity with the stage's single revive dialog instance.
        return API.Instance().getUIStage().getCurrentDialog() == API.Instance().getUIStage().getReviveDialog();
    }

    private static Button button(String words) {
        Label label = onStage(words);
        // Takes the label's direct parent as the Button; a label sitting deeper would throw
        // ClassCastException, and a missing label gives null.
        return label == null ? null : (Button) label.getParent();
    }

    private static boolean partyAliveAt(int checkpoint) {
        Vector2 at = API.Instance().GameData.getCheckPoint(checkpoint).getPosition();
        HeroParty party = API.Instance().World.getParty();
        // Within 3 units of the checkpoint counts as standing at it.
        return !party.isDead() && party.getPartyPosition(new Vector2()).dst(at) < 3;
    }

    @Test
    public void wipedPartyRetriesAtTheCheckpointThenWithAnAdThenRestartsTheRun() throws Exception {
        // Starts at checkpoint 1 with one retry left, which is why the first button reads "Retry
        // (1)".
        PlayerData save = veteran(1);
        save.currentCheckpoint = 1;
        save.checkpointCounter = 1;
        try (RunningGame game = start(save)) {
            game.onGl(() -> { wipeParty(); return null; });
            game.waitUntil(WorldJobsTest::reviveDialogShown);
            // The retry spends the counter: 1 becomes 0, checked below.
            game.onGl(() -> { click(button("Retry (1)")); return null; });
            game.waitUntil(() -> partyAliveAt(1));
            game.onGl(() -> {
                assertNull(API.Instance().getUIStage().getCurrentDialog());
                assertEquals(0, API.Instance().SaveData.get().checkpointCounter);
                // Respawning at checkpoint 1 puts the quest cursor back at 3.
                assertEquals(3, quest().getCurrentQuestCursor());
                wipeParty();
                return null;
            });
            game.waitUntil(WorldJobsTest::reviveDialogShown);
            // With no retries left, the video-ad retry is the one offered.
            game.onGl(() -> { click(button("Retry (Video Ad)")); return null; });
            game.waitUntil(() -> partyAliveAt(1) && API.Instance().getUIStage().getCurrentDialog() == null);
            game.onGl(() -> { wipeParty(); return null; });
            game.waitUntil(WorldJobsTest::reviveDialogShown);
            // The third wipe restarts the run from the beginning.
            game.onGl(() -> { click(button("Restart Run")); return null; });
            game.waitUntil(() -> !API.Instance().World.getParty().isDead());
            game.onGl(() -> {
                assertEquals(0, stored().currentCheckpoint);
                // A restart sets the stored checkpoint to 0, the retry counter to 2 and the quest
                // cursor to 0.
                assertEquals(2, API.Instance().SaveData.get().checkpointCounter);
                assertEquals(0, quest().getCurrentQuestCursor());
                return null;
            });
            // the new run sets off from its start
            game.waitUntil(() -> quest().getState() == FarmQuest.State.MOVING_TO_AREA
                    && API.Instance().World.getParty().getPartyPosition(new Vector2()).dst(-42, -187) > 5);
        }
    }

    @Test
    public void draggingPansTheCameraWhichThenFollowsTheParty() throws Exception {
        try (RunningGame game = start(veteran(1))) {
            // Taken as a new vector, so it keeps the position as it was at this moment.
            Vector2 before = game.onGl(() -> new Vector2(API.Instance().World.getCameraControl().getPosition()));
            game.onGl(() -> {
                InputProcessor input = Gdx.input.getInputProcessor();
                // Starts at the screen centre and drags right in ten steps of 20 pixels, ending
                // 200 pixels to the right, the point where touchUp is sent later.
                int x = Gdx.graphics.getWidth() / 2, y = Gdx.graphics.getHeight() / 2;
                input.touchDown(x, y, 0, 0);
                for (int i = 1; i <= 10; i++) {
                    input.touchDragged(x + 20 * i, y, 0);
                }
                return null;
            });
            // dragging the world to the right shows what lies to its left
            Vector2 dragged = game.onGl(() -> new Vector2(API.Instance().World.getCameraControl().getPosition()));
            // Dragging the world right must move the camera left by more than one unit.
            assertTrue(dragged.x < before.x - 1);
            game.onGl(() -> {
                // Lifting the finger at the last drag point ends the drag; only after that does
                // the camera go back to the party.
                Gdx.input.getInputProcessor().touchUp(Gdx.graphics.getWidth() / 2 + 200, Gdx.graphics.getHeight() / 2, 0, 0);
                return null;
            });
            // The camera counts as back on the party once within 0.5 units of it.
            game.waitUntil(() -> API.Instance().World.getCameraControl().getPosition()
                    .dst(API.Instance().World.getParty().getPartyPosition(new Vector2())) < 0.5f);
        }
    }

    /** Whether a finger on the world point touches the world, not a widget over it. */
    private static boolean inView(Vector2 world) {
        UIStage stage = API.Instance().getUIStage();
        // Goes from world to screen to stage coordinates, then hit-tests touchable actors only.
        Vector2 at = stage.screenToStageCoordinates(toScreen(world.x, world.y));
        // Only a hit on the game UI itself counts; any widget lying over the point gives a
        // different actor.
        return stage.hit(at.x, at.y, true) == stage.getGameUI();
    }

    private static NPCCharacter sheepInView() {
        // Returns the first live sheep found that is not covered by a widget, or null.
        for (Character character : API.Instance().World.getCharacters()) {
            if (character instanceof NPCCharacter && "sheep".equals(character.getId()) && !character.isDead()
                    && inView(character.getPosition())) {
                return (NPCCharacter) character;
            }
        }
        return null;
    }

    private static SpellBar spellBar() {
        return API.Instance().getUIStage().getGameUI().getBottomBar().getSpellBar();
    }

    @Test
    public void tapOnTheWorldOpensTheMerchantOrCastsTheArmedSpell() throws Exception {
        try (RunningGame game = start(veteran(1))) {
            game.onGl(() -> {
                // The tap opens the merchant dialog within the same GL task, so the assertion can
                // follow at once.
                Vector2 merchant = API.Instance().GameData.getGameElementMap().get("merchant").getPosition();
                tapWorld(merchant.x, merchant.y);
                assertTrue(API.Instance().getUIStage().getCurrentDialog() instanceof MerchantOfferDialog);
                return null;
            });
            // the camera turns to the merchant while the offer opens
            game.waitUntil(() -> !API.Instance().World.getCameraControl().isEnabled());
            game.onGl(() -> { click(button("No Thanks")); return null; });
            // Waits for the dialog to close and a sheep to come into view, so the zap has a
            // target.
            game.waitUntil(() -> sheepInView() != null && API.Instance().getUIStage().getCurrentDialog() == null);
            NPCCharacter sheep = game.onGl(() -> {
                NPCCharacter target = sheepInView();
                // Clicking the zap widget arms it; the spell bar then reports zap as active.
                click(spellBar().getSpellWidgetMap().get("zap"));
                assertEquals("zap", spellBar().getCurrentlyActiveId());
                // Tapping the sheep's world point while zap is armed casts it there.
                tapWorld(target.getPosition().x, target.getPosition().y);
                return target;
            });
            game.onGl(() -> {
                // Checked in a later GL task: the sheep is dead, zap is disarmed and its cooldown
                // has begun.
                assertTrue(sheep.isDead());
                assertNull(spellBar().getCurrentlyActiveId());
                assertTrue(API.Instance().GameData.spellList.get("zap").getCoolDownProgress() > 0);
                return null;
            });
        }
    }

    /** The first actor of the type under the group, or null. */
    private static <T extends Actor> T find(Group group, Class<T> type) {
        // The same depth-first walk as labelWith, by type; the group itself is never tested, only
        // what lies under it.
        for (Actor actor : group.getChildren()) {
            if (type.isInstance(actor)) return type.cast(actor);
            if (actor instanceof Group) {
                T found = find((Group) actor, type);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The ground highlight the world draws, or null. */
    private static Vector2 groundHighlight() throws Exception {
        // Reads the private highlight field through reflection; null means no highlight is drawn.
        Field field = Environment.class.getDeclaredField("highlight");
        field.setAccessible(true);
        return (Vector2) field.get(API.Instance().World.getEnvironment());
    }

    private static boolean partyTabDisabled() {
        // The party tab being disabled marks the tutorial step locking the bottom bar.
        return API.Instance().getUIStage().getGameUI().getBottomBar().getButtonMap().get(BottomBar.PageName.PARTY).isDisabled();
    }

    @Test
    public void healUnlocksAtItsAreaWithItsSoftTutorialAndSpellsCoolDown() throws Exception {
        try (RunningGame game = start(veteran(1))) {
            // Waits until the quest has left IDLE, so the steps below act on a running quest.
            game.waitUntil(() -> quest().getState() != FarmQuest.State.IDLE);
            game.onGl(() -> {
                assertNull(spellBar().getSpellWidgetMap().get("heal"));
                // the robber boss falls: the next mini quest is the first of the heal's area
                quest().setCurrentQuestCursor(5);
                quest().getQuests().get(5).setComplete();
                return null;
            });
            // The widget and the stored spell are awaited one after the other; the stored one
            // proves the unlock was saved.
            game.waitUntil(() -> spellBar().getSpellWidgetMap().get("heal") != null);
            game.waitUntil(() -> stored().playerSpells.containsKey("heal"));
            // the unlock freezes the world, and a second later an arrow points at the new spell
            game.waitUntil(() -> find(API.Instance().getUIStage().getRoot(), ATutorialManager.ArrowActor.class) != null);
            // A one-element array, so the lambda can hand the hurt HP out to the later wait.
            float[] hurt = new float[1];
            HeroCharacter hero = game.onGl(() -> {
                // Completing mini quest 5 moves the cursor on to 6.
                assertEquals(6, quest().getCurrentQuestCursor());
                assertTrue(API.Instance().World.isForcePaused());
                assertTrue(partyTabDisabled());
                assertNotNull(onStage("Oh, New spell!"));
                // only the heal can be armed
                click(spellBar().getSpellWidgetMap().get("zap"));
                assertNull(spellBar().getCurrentlyActiveId());
                HeroCharacter first = API.Instance().World.getParty().getHeroes().first();
                // Half of max HP, so the heal has room to show an effect.
                first.damage(first.getMaxHP() / 2, null);
                hurt[0] = first.getHp();
                // arming it shows the ground highlight on the party; a tap near the party casts it there
                click(spellBar().getSpellWidgetMap().get("heal"));
                // Arming the heal removes the arrow and the tutorial text.
                assertNull(find(API.Instance().getUIStage().getRoot(), ATutorialManager.ArrowActor.class));
                assertNull(onStage("Oh, New spell!"));
                Vector2 party = API.Instance().World.getParty().getPartyPosition(new Vector2());
                assertEquals(party.x, groundHighlight().x, 0.01f);
                // A tap 1 unit beside the party casts the armed heal there.
                tapWorld(party.x + 1, party.y);
                assertTrue(API.Instance().GameData.spellList.get("heal").getCoolDownProgress() > 0);
                // Casting clears the highlight and lifts the forced pause.
                assertNull(groundHighlight());
                assertFalse(API.Instance().World.isForcePaused());
                // a spell cooling down cannot be armed
                click(spellBar().getSpellWidgetMap().get("heal"));
                assertNull(spellBar().getCurrentlyActiveId());
                return first;
            });
            // the step ends: the tabs come back, and it is saved as used
            game.waitUntil(() -> Integer.valueOf(1).equals(stored().softTutorialStates.get("healUsed")));
            game.onGl(() -> {
                assertFalse(partyTabDisabled());
                return null;
            });
            game.waitUntil(() -> onStage("Smart! help them out sometimes") != null);
            // The hero's HP rising above the hurt value shows the heal took effect.
            game.waitUntil(() -> hero.getHp() > hurt[0]);
            game.onGl(() -> {
                // Arms and casts zap beside the party, then finds it cannot be armed again while
                // it cools down.
                click(spellBar().getSpellWidgetMap().get("zap"));
                Vector2 party = API.Instance().World.getParty().getPartyPosition(new Vector2());
                tapWorld(party.x + 2, party.y + 2);
                click(spellBar().getSpellWidgetMap().get("zap"));
                assertNull(spellBar().getCurrentlyActiveId());
                return null;
            });
            // zap cools down in 10 s, then it can be armed again
            game.waitUntil(() -> API.Instance().GameData.spellList.get("zap").getCoolDownProgress() == 0);
            game.onGl(() -> {
                click(spellBar().getSpellWidgetMap().get("zap"));
                assertEquals("zap", spellBar().getCurrentlyActiveId());
                return null;
            });
        }
    }

    private static MerchantElement merchant() {
        // The "merchant" element is taken to be a MerchantElement; any other type would throw
        // ClassCastException.
        return (MerchantElement) API.Instance().GameData.getGameElementMap().get("merchant");
    }

    @Test
    public void merchantSellsGemsForCoinsThenRests() throws Exception {
        PlayerData save = veteran(1);
        // 250 coins is enough for the 150 deal and leaves 100 afterwards.
        save.currencies.put(Currency.COINS, 250);
        try (RunningGame game = start(save)) {
            game.onGl(() -> { tapWorld(merchant().getPosition().x, merchant().getPosition().y); return null; });
            game.waitUntil(() -> !API.Instance().World.getCameraControl().isEnabled());
            game.onGl(() -> {
                // The first CostButton in the dialog carries the price.
                CostButton pay = find(API.Instance().getUIStage().getMerchantOfferDialog(), CostButton.class);
                assertNotNull(labelWith(pay, "150"));
                click(pay);
                // 150 coins buy 5 rare gems or 15 basic ones
                assertEquals(100, count(Currency.COINS));
                assertTrue(count(Currency.RARE_GEM) == 5 || count(Currency.BASIC_GEM) == 6 + 15);
                assertNull(API.Instance().getUIStage().getCurrentDialog());
                return null;
            });
            // The camera control comes back on once the dialog has closed.
            game.waitUntil(() -> API.Instance().World.getCameraControl().isEnabled());
            game.onGl(() -> {
                // Right after a sale the merchant rests: the tap shows a message instead of a
                // dialog.
                tapWorld(merchant().getPosition().x, merchant().getPosition().y);
                assertNull(API.Instance().getUIStage().getCurrentDialog());
                assertNotNull(onStage("Please come back a bit later"));
                return null;
            });
        }
    }

    private static void setRand(MerchantElement merchant, float rand) throws Exception {
        // The private rand field holds the merchant's roll, which picks the deal; setting it makes
        // each offer repeatable.
        Field field = MerchantElement.class.getDeclaredField("rand");
        field.setAccessible(true);
        field.setFloat(merchant, rand);
    }

    /** The deal the merchant offers to a player with the coins, on the roll: its text, and its price or "ad". */
    private static String offer(int coins, float rand) throws Exception {
        // Sets the coins on the live save before showing, since the deal depends on them.
        API.Instance().SaveData.get().currencies.put(Currency.COINS, coins);
        setRand(merchant(), rand);
        MerchantOfferDialog dialog = API.Instance().getUIStage().getMerchantOfferDialog();
        dialog.setElement(merchant());
        API.Instance().getUIStage().showDialog(dialog);
        // Strips the two colour tags from the deal text, leaving the currency name and its amount,
        // such as "x3".
        String deal = labelWith(dialog, "[#ffffff]x").getText().toString().replace("[#dcd2bb]", "").replace("[#ffffff]", "");
        CostButton pay = find(dialog, CostButton.class);
        // A hidden CostButton means the deal is free with an ad, reported as "ad".
        String price = pay.isVisible() ? find(pay, Label.class).getText().toString() : "ad";
        // Force-closes the dialog so the next call can show it again.
        dialog.forceClose();
        return deal + " for " + price;
    }

    @Test
    public void merchantDealsFollowTheCoinsAndFreeOnesComeWithAnAd() throws Exception {
        try (RunningGame game = start(veteran(1))) {
            game.onGl(() -> {
                // With few coins every roll gives a free deal by ad; at roll 0.9 the coins pick
                // the deal: 0 gives 20 basic, 99 gives 3 rare for 90, 150 gives 10 basic for 100,
                // and 3000 gives 15 basic for 150.
                assertEquals(Currency.BASIC_GEM.getName() + " x10 for ad", offer(0, 0.1f));
                assertEquals(Currency.RARE_GEM.getName() + " x5 for ad", offer(29, 0.3f));
                assertEquals(Currency.DARK_GEM.getName() + " x1 for ad", offer(0, 0.5f));
                assertEquals(Currency.COINS.getName() + " x1000 for ad", offer(0, 0.7f));
                assertEquals(Currency.BASIC_GEM.getName() + " x20 for ad", offer(0, 0.9f));
                assertEquals(Currency.RARE_GEM.getName() + " x3 for 90", offer(99, 0.9f));
                assertEquals(Currency.BASIC_GEM.getName() + " x10 for 100", offer(150, 0.9f));
                assertEquals(Currency.RARE_GEM.getName() + " x5 for 150", offer(250, 0.4f));
                assertEquals(Currency.BASIC_GEM.getName() + " x15 for 150", offer(3000, 0.9f));
                // Leaves the dialog set to the free deal of 10 basic gems, shown again below
                // without calling setElement.
                offer(0, 0.1f);
                return null;
            });
            // the free deal: the ad is watched and the gems are given
            game.waitUntil(() -> API.Instance().PlatformUtils.Ads().isAdRegistered("merchantDeal"));
            game.onGl(() -> {
                // Coins go back to 0 so that the free deal still holds.
                API.Instance().SaveData.get().currencies.put(Currency.COINS, 0);
                MerchantOfferDialog dialog = API.Instance().getUIStage().getMerchantOfferDialog();
                API.Instance().getUIStage().showDialog(dialog);
                click(button("Watch Ad"));
                return null;
            });
            // The 6 seeded gems plus the 10 from the ad.
            game.waitUntil(() -> count(Currency.BASIC_GEM) == 6 + 10);
        }
    }

    @Test
    public void idleRewardOnReturnIsDoubledByAnAdAndCappedAtADay() throws Exception {
        PlayerData save = veteran(1);
        // maxArea 5 sets the idle rate; three days away is past the one-day cap.
        save.maxArea = 5;
        save.lastSaveTime = System.currentTimeMillis() - 3 * 86_400_000L;
        try (RunningGame game = start(save)) {
            // 5 areas * 0.01 coins a second, for one day at most
            game.waitUntil(() -> onStage("[#d99900]4320[] Coins") != null);
            // 5 * 0.01 * 86 400 s = 4320, the one-day cap, even after three days away.
            game.waitUntil(() -> stored().pendingCoins == 4320);
            // The doubling button starts disabled and must be enabled before the click counts.
            game.waitUntil(() -> !button("Video x2").isDisabled());
            game.onGl(() -> { click(button("Video x2")); return null; });
            // Doubled to 4320 * 2 = 8640, since the seeded save starts with no coins.
            game.waitUntil(() -> count(Currency.COINS) == 8640);
            game.onGl(() -> {
                assertEquals(0, stored().pendingCoins);
                assertNull(onStage("[#d99900]4320[] Coins"));
                // back after 100 s: 5 coins, too few to offer
                API.Instance().SaveData.get().lastSaveTime = System.currentTimeMillis() - 100_000L;
                API.Instance().getUIStage().showIdleTimeDialog();
                assertNull(API.Instance().getUIStage().getCurrentDialog());
                // back after 1000 s: 50 coins, collected as they are
                API.Instance().SaveData.get().lastSaveTime = System.currentTimeMillis() - 1_000_000L;
                API.Instance().getUIStage().showIdleTimeDialog();
                click(button("Collect"));
                assertEquals(8640 + 50, count(Currency.COINS));
                return null;
            });
        }
    }
}
