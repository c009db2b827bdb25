/*
 * Starts the whole game on a fresh save folder, records the first party hero's position, then
 * waits for the hero to move away from it. This proves the boot reached the world and the world is
 * updating.
 */
package com.dralevia.idlequest;

import com.badlogic.gdx.math.Vector2;
import com.dralevia.idlequest.api.API;
import com.dralevia.idlequest.logic.heroes.HeroCharacter;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowAndroidGraphics.class, instrumentedPackages = "com.badlogic.gdx.backends.android")
public class GameBootTest {

    /**
     * A new empty folder for each test, so the run starts with no save.
     */
    @Rule
    public TemporaryFolder saves = new TemporaryFolder();

    @Test
    public void bootsThroughTheSplashToTheWorldWhereThePartyMoves() throws Exception {
        try (RunningGame game = RunningGame.start(saves.getRoot())) {
            // The position is copied so the later comparison is against where the hero stood now,
            // not against a vector that may move with the hero.
            Vector2 start = game.onGl(() -> {
                HeroCharacter hero = API.Instance().World.getParty().getHeroes().first();
                return new Vector2(hero.getPosition());
            });
            // waitUntil fails the test if the hero has not walked half a unit within a minute
            game.waitUntil(() -> !API.Instance().World.getParty().getHeroes().first().getPosition().epsilonEquals(start, 0.5f));
        }
    }
}
