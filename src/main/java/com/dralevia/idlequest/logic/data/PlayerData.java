/*
 * Holds the persistent player save: acquisition fields, session and time counters, currencies,
 * heroes, party, spells, inventory grid and tutorial progress. initEmpty fills a fresh save for a
 * first launch and then notifies the rest of the game.
 */
package com.dralevia.idlequest.logic.data;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.ObjectMap;
import com.badlogic.gdx.utils.TimeUtils;
import com.dralevia.idlequest.api.API;
import com.dralevia.idlequest.events.list.FirstOpenEvent;
import com.dralevia.idlequest.logic.utils.Currency;
import com.dralevia.idlequest.logic.utils.MergeGridSlot;
import com.dralevia.idlequest.logic.utils.SerializableObjectIntMap;

import java.util.UUID;

public class PlayerData {

    public String userId;
    public String medium;
    public String source;
    public String campaign;

    // First open time
    public long firstOpen;

    // Previous time
    public long lastSaveTime;

    // Session
    public int nSessions;

    public int pendingCoins;

    public int tutorialStep;

    // Gameplay time in seconds
    public int gameplayTime;

    public ObjectMap<String, HeroSave> heroes = new ObjectMap<>();

    public SerializableObjectIntMap<Currency> currencies = new SerializableObjectIntMap<>(Currency.class);

    // Party is a list of heroes (ids)
    public Array<String> party = new Array<>(); // hero ids

    public ObjectMap<String, Integer> playerSpells = new ObjectMap<>();

    public long autoMergeEnabled;

    // Double coins offer: start time in ms, and whether the free first use is spent
    public long doubleCoinsEnableTime;
    public boolean doubleCoinsUsed;

    /**
     * A 5 by 3 grid whose cells start as null until something fills them.
     */
    public MergeGridSlot[][] inventory = new MergeGridSlot[5][3];

    public int maxArea;
    public int currentCheckpoint = 0;

    public int checkpointCounter;

    public long lastUserPropertyQueryTime = 0;

    public ObjectMap<String, Integer> softTutorialStates = new ObjectMap<>(); // value 0 - shown 1 - completed;

    /**
     * Meant for a new player only: it creates a new random user id, grants the starter spell, six
     * basic gems and one level-1 warrior in the party, and starts the tutorial. FirstOpenEvent
     * fires last, after the save state is set.
     */
    public void initEmpty() {
        userId = UUID.randomUUID().toString();
        nSessions = 0;
        tutorialStep = 0;
        gameplayTime = 0;

        playerSpells.put("zap", 1);

        currencies.put(Currency.BASIC_GEM, 6);

        maxArea = 0;
        checkpointCounter = 2;

        HeroSave timingHero = new HeroSave();
        timingHero.setLevel(1);
        timingHero.setCards(1);
        timingHero.setEquipData(new HeroEquipData());
        heroes.put("warrior", timingHero);

        party.add("warrior");

        API.Instance().GameScreen.initTutorial();
        lastSaveTime = TimeUtils.millis();
        // firstOpen takes the same millisecond as lastSaveTime, so a new save starts with no
        // elapsed time.
        firstOpen = lastSaveTime;

        API.Instance().Events.quickFire(FirstOpenEvent.class);

    }
}
