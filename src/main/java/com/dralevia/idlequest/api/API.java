/*
 * Service locator for the game: a lazily created singleton holding public references to the engine
 * subsystems. Instance builds the event, platform, analytics and network modules at once. init
 * must be called afterwards to create rendering, resources, world, entities, effects, data, saves
 * and audio, and those fields stay null until it runs. dispose disposes every Disposable module
 * created through register and drops the singleton, so the next Instance call starts again with
 * only the minimal modules.
 */
package com.dralevia.idlequest.api;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Disposable;
import com.badlogic.gdx.utils.SharedLibraryLoader;
import com.dralevia.idlequest.EntitySystem;
import com.dralevia.idlequest.audio.IWwiseController;
import com.dralevia.idlequest.audio.WwiseController;
import com.dralevia.idlequest.events.AnalyticsEventManager;
import com.dralevia.idlequest.events.EventModule;
import com.dralevia.idlequest.logic.DebugRenderer;
import com.dralevia.idlequest.logic.PathFinder;
import com.dralevia.idlequest.logic.World;
import com.dralevia.idlequest.logic.data.GameData;
import com.dralevia.idlequest.logic.data.SaveData;
import com.dralevia.idlequest.logic.effects.Effects;
import com.dralevia.idlequest.logic.ui.UIStage;
import com.dralevia.idlequest.platform.PlatformUtils;
import com.dralevia.idlequest.render.Render;
import com.dralevia.idlequest.resources.Resources;
import com.dralevia.idlequest.screens.GameScreen;
import com.dralevia.idlequest.utils.NetworkConnectivity;

/** Main class that is aware of every registered instance of {@link Disposable} making it easy to dispose everything at the end
 * of its use */
public class API implements Disposable {
	private static API api;
	public Render Render;
	public Resources Resources;
	public DebugRenderer Debug;
	public PathFinder Pathfinder;
	public World World;

	public EntitySystem EntitySystem;
	public Effects Effects;
	/**
	 * GameScreen and uiStage are not assigned anywhere in this class.
	 */
	public GameScreen GameScreen;
	public UIStage uiStage;

	public GameData GameData;
	public SaveData SaveData;
	public AnalyticsEventManager AnalyticsEventManager;

	public EventModule Events;
	public PlatformUtils PlatformUtils;
	public NetworkConnectivity Network;

	public IWwiseController Audio;

	/**
	 * Disposable modules in creation order; dispose walks them in that same order.
	 */
	private Array<Disposable> disposables = new Array<Disposable>();

	API () {

	}

	/** Singleton access */
	public static API Instance () {
		// The first call creates the instance and its minimal modules; later calls return the same
		// object until dispose clears it.
		if(api == null) {
			api = new API();
			api.initMinimal();
		}
		return api;
	}

	/**
	 * Picks the soundbank folder for the platform: relative internal paths on Android, macOS and
	 * Windows, and an absolute file path on iOS. Other desktop systems and application types get
	 * the literal text "null", not a null reference.
	 */
	private String getSoundbankPath () {
		String dir = null;
		switch (Gdx.app.getType()) {
		case Android:
			dir = "soundbanks/Android";
			break;

		case Desktop:
			if (SharedLibraryLoader.isMac) {
				dir = "soundbanks/Mac";
			} else if (SharedLibraryLoader.isWindows) {
				dir = "soundbanks/Windows";
			} else {
				dir = "null";
			}
			break;

		case iOS:
			dir = Gdx.files.internal("soundbanks/iOS").file().getAbsolutePath();
			break;

		default:
			dir = "null";
			break;
		}
		return dir;
	}

	private void initMinimal () {
		Events = register(new EventModule());
		PlatformUtils = register(new PlatformUtils<>());
		AnalyticsEventManager = register(new AnalyticsEventManager());
		Network = register(new NetworkConnectivity());
	}

	/** Registers the provided object, keeping track of it if it implements {@link Disposable} */
	private <T> T register (T object) {
		// Objects that are not Disposable are returned unchanged and never tracked.
		if(object instanceof Disposable) {
			disposables.add((Disposable)object);
		}
		return object;
	}

	@Override
	public void dispose () {
		//dispose all
		for(Disposable disposable : disposables) {
			disposable.dispose();
		}
		// Clearing the singleton makes the next Instance call build a fresh API.
		api = null;
	}

	public AnalyticsEventManager getAnalyticsEventManager () {
		return AnalyticsEventManager;
	}

	public UIStage getUIStage() {return uiStage;}

	public void init () {
		Render = register(new Render());
		Resources = register(new Resources());
		Debug = register(new DebugRenderer());
		Pathfinder = register(new PathFinder());
		World = register(new World());
		EntitySystem = register(new EntitySystem());
		Effects = register(new Effects());
		GameData = register(new GameData());
		SaveData = register(new SaveData());

		// Audio is created last, after the other subsystems registered here.
		Audio = register(new WwiseController(getSoundbankPath()));
	}
}
