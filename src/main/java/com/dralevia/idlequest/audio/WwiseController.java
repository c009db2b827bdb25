/*
 * Wraps the JWise sound engine for the game. The constructor starts the engine, loads its banks
 * and registers two shared game objects: GLOBAL, which carries global events, and WORLD_LISTENER,
 * which becomes the default listener. Game objects come from a pool and must be registered before
 * events are posted on them. Each gets either its preset id or the next value of a rolling
 * counter. Most other methods pass straight to the JWise singleton, and pause and resume suspend
 * the engine only on Android and desktop.
 */
package com.dralevia.idlequest.audio;

import com.asidik.jwise.JWise;
import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.GdxRuntimeException;
import com.badlogic.gdx.utils.Pool;
import com.badlogic.gdx.utils.reflect.ReflectionException;
import com.dralevia.idlequest.api.API;
import com.dralevia.idlequest.events.EventListener;

public class WwiseController implements IWwiseController, EventListener {

    /**
     * These are static, so each new controller overwrites them; registerDefaultListeners sets
     * them, and every global event post depends on GLOBAL.
     */
    public static AKGameObject GLOBAL;
    public static AKGameObject WORLD_LISTENER;

    private final ActionAudioManager actionAudioManager;

    /**
     * Reuses freed AKGameObject instances; newObject runs only when the pool has none free.
     */
    private Pool<AKGameObject> gameObjectPool = new Pool<AKGameObject>() {
        @Override
        protected AKGameObject newObject() {
            return new AKGameObject();
        }
    };

    public WwiseController(String basePath) {
        // Order matters here: the engine is initialised and given its base path before any bank
        // loads, and Init.bnk loads before Main.bnk.
        JWise.getInstance().init();
        JWise.getInstance().setBasePath(basePath);
        JWise.getInstance().loadBank("Init.bnk");
        JWise.getInstance().loadBank("Main.bnk");

        API.Instance().Events.registerEventListener(this);

        // Must run before any global event is posted, since postEvent throws for an unregistered
        // GLOBAL.
        registerDefaultListeners();

        applyUserSettings();

        System.out.println("WWise controller initialized");

        actionAudioManager = new ActionAudioManager();
    }

    private void applyUserSettings() {

    }

    private void registerDefaultListeners() {
        GLOBAL = obtainAndRegisterAKGameObject("Global ID");
        WORLD_LISTENER = obtainAndRegisterAKGameObject("World Listener");

        // The array holds one listener id, which matches the count of 1.
        JWise.getInstance().setDefaultListeners(new long[]{WORLD_LISTENER.getAkGameObjectID()}, 1);
    }

    private void unregisterDefaultListeners() {
        unregisterAKGameObject(GLOBAL);
    }

    @Override
    public void dispose() {
        unregisterDefaultListeners();
        JWise.getInstance().dispose();
    }

    /**
     * Next id for objects whose id is -1; it starts at 0 and only grows.
     */
    long globalRollingID = 0;

    @Override
    public void freeAKGameObject(AKGameObject akGameObject) {
        gameObjectPool.free(akGameObject);
    }

    @Override
    public AKGameObject obtainAKGameObject(String name) {
        // Sets the name on the pooled object but does not register it with the engine.
        return gameObjectPool.obtain().setReferenceName(name);
    }

    @Override
    public AKGameObject obtainAndRegisterAKGameObject(String name) {
        AKGameObject akGameObject = obtainAKGameObject(name);
        registerAKGameObject(akGameObject);
        return akGameObject;
    }

    @Override
    public void pause() {
        // Other application types skip suspension entirely.
        if (Gdx.app.getType() == Application.ApplicationType.Android || Gdx.app.getType() == Application.ApplicationType.Desktop) {
            JWise.getInstance().suspend();
        }
    }

    @Override
    public long performanceCounter() {
        return JWise.getInstance().performanceCounter();
    }

    @Override
    public long performanceFrequency() {
        return JWise.getInstance().performanceFrequency();
    }

    @Override
    public void postEvent(AKGameObject akGameObject, long eventID) {
        // Throws instead of posting, so an event never targets an id the engine was not given.
        if (!akGameObject.isRegistered()) {
            throw new GdxRuntimeException("Trying to post for un-registered game object with id: " + akGameObject.getAkGameObjectID());
        } else {
            JWise.getInstance().postEvent(eventID, akGameObject.getAkGameObjectID());
        }
    }

    @Override
    public void postGlobalEvent(long eventID) {
        postEvent(GLOBAL, eventID);
    }

    @Override
    public void postGlobalEventWithTagName(String audioTag) {
        try {
            // Looks up the event id by tag name; a reflection failure is rethrown as an unchecked
            // exception.
            postGlobalEvent(WwiseCatalogueUtils.getInstance().getAudioResourceByName(audioTag));
        } catch (ReflectionException e) {
            throw new GdxRuntimeException("Exception on getting WwiseCatalogueUtils instance", e);
        }
    }

    @Override
    public void registerAKGameObject(AKGameObject akGameObject) {
        if (akGameObject.isRegistered()) {
            throw new GdxRuntimeException("Trying to register game object twice");
        } else {
            long idToSet;
            // An id of -1 takes the counter: with the counter at 0, the first such object gets 0
            // and the counter becomes 1; any other id is kept as is.
            if (akGameObject.getAkGameObjectID() == -1) {
                idToSet = globalRollingID;
                globalRollingID += 1;
            } else {
                idToSet = akGameObject.getAkGameObjectID();
            }
            // The engine is told first, so if this call throws, the object is never marked
            // registered.
            JWise.getInstance().registerGameObject(idToSet, akGameObject.getReferenceName());
            akGameObject.registered(idToSet);
        }
    }

    @Override
    public void resume() {
        if (Gdx.app.getType() == Application.ApplicationType.Android || Gdx.app.getType() == Application.ApplicationType.Desktop) {
            JWise.getInstance().wakeupFromSuspend();
        }
    }


    @Override
    public void setMusicMute(boolean mute) {
        // Wwise event ids for muting / unmuting music
        if (mute) {
            postEvent(GLOBAL, WwiseCatalogue.EVENTS.MUSIC_OFF);
        } else {
            postEvent(GLOBAL, WwiseCatalogue.EVENTS.MUSIC_ON);
        }
    }

    @Override
    public void setPosition(AKGameObject akGameObject, float x, float y, float z) {
        JWise.getInstance().setPosition(akGameObject.getAkGameObjectID(), x, y, z);
    }

    @Override
    public void setRTPCValue(String rtpc, float value, AKGameObject akGameObject) {
        JWise.getInstance().setRTPCValue(rtpc, value, akGameObject.getAkGameObjectID());
    }


    @Override
    public void setSfxMute(boolean mute) {
        // Wwise event ids for muting / unmuting sound effects
        if (mute) {
            postEvent(GLOBAL, WwiseCatalogue.EVENTS.SFX_OFF);
        } else {
            postEvent(GLOBAL, WwiseCatalogue.EVENTS.SFX_ON);
        }
    }

    @Override
    public void sleepTime(long dt) {
        JWise.getInstance().sleepTime(dt);
    }

    @Override
    public void unregisterAKGameObject(AKGameObject akGameObject) {
        if (!akGameObject.isRegistered()) {
            throw new GdxRuntimeException("Trying to un-register game object twice");
        } else {
            JWise.getInstance().unregisterGameObject(akGameObject.getAkGameObjectID());
            akGameObject.unregistered();
        }
    }

    @Override
    public void update() {
        JWise.getInstance().update();
    }


}
