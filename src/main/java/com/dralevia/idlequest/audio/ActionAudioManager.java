/*
 * Turns game events into audio calls. The constructor registers the instance with the API event
 * module, and each @EventHandler method maps one event type to an IWwiseController call. Hero and
 * checkpoint events play on those objects' audio handles, UI actions and game start post global
 * events, pause and resume go to the engine, and key presses switch music or toggle mutes.
 * Handlers read Audio, World, SaveData and GameData from the API, which exist only after API.init,
 * so events must not arrive before then.
 */
package com.dralevia.idlequest.audio;

import com.dralevia.idlequest.api.API;
import com.dralevia.idlequest.events.EventHandler;
import com.dralevia.idlequest.events.EventListener;
import com.dralevia.idlequest.events.list.CharacterDeathEvent;
import com.dralevia.idlequest.events.list.GamePauseEvent;
import com.dralevia.idlequest.events.list.GameResumeEvent;
import com.dralevia.idlequest.events.list.GameStartEvent;
import com.dralevia.idlequest.events.list.HeroUpgradedEvent;
import com.dralevia.idlequest.events.list.InventoryDragFinished;
import com.dralevia.idlequest.events.list.InventoryDragStarted;
import com.dralevia.idlequest.events.list.InventoryMergedEvent;
import com.dralevia.idlequest.events.list.KeyTypedEvent;
import com.dralevia.idlequest.events.list.PartyRespawnEvent;
import com.dralevia.idlequest.logic.elements.CheckPointElement;

public class ActionAudioManager implements EventListener {

	/**
	 * On/off states that start on and change only in onKeyTypedEvent.
	 */
	boolean musicOn = true;
	boolean sfxOn = true;

	public ActionAudioManager() {
		API.Instance().Events.registerEventListener(this);
	}

	@EventHandler
	public void onCharacterDeathEventEvent(CharacterDeathEvent event) {
		// Only non-NPC deaths play a sound, and only if the character is still found in the party;
		// otherwise nothing is posted.
		if (!event.isNPC) {
			com.dralevia.idlequest.logic.character.Character hero = API.Instance().World.getParty().findHero(event.character.getId());
			if (hero == null) return;
			API.Instance().Audio.postEvent(hero.getAkGameObject(), WwiseCatalogue.EVENTS.CHARACTER_DIED);
		}
	}

	@EventHandler
	public void onGamePauseEvent(GamePauseEvent event) {
		API.Instance().Audio.pause();
	}

	@EventHandler
	public void onGameResumeEvent(GameResumeEvent event) {
		API.Instance().Audio.resume();
	}

	@EventHandler
	public void onGameStartEvent(GameStartEvent event) {
		// Starting a game posts its event and unmutes both music and sound effects without
		// changing musicOn or sfxOn.
		API.Instance().Audio.postGlobalEvent(WwiseCatalogue.EVENTS.GAME_STARTED);

		API.Instance().Audio.setMusicMute(false);
		API.Instance().Audio.setSfxMute(false);
	}

	@EventHandler
	public void onHeroUpgradedEvent(HeroUpgradedEvent event) {
		com.dralevia.idlequest.logic.character.Character hero =  API.Instance().World.getParty().findHero(event.getHeroId());
		API.Instance().Audio.postEvent(hero.getAkGameObject(), WwiseCatalogue.EVENTS.CHARACTER_LEVEL_UP);
	}

	@EventHandler
	public void onInventoryDragStartedEvent(InventoryDragFinished dragFinished) {
		API.Instance().Audio.postGlobalEvent(WwiseCatalogue.EVENTS.DRAG_DROP);
	}

	@EventHandler
	public void onInventoryDragStartedEvent(InventoryDragStarted dragStarted) {
		API.Instance().Audio.postGlobalEvent(WwiseCatalogue.EVENTS.DRAG_START);
	}

	@EventHandler
	public void onInventoryMergedEvent(InventoryMergedEvent mergedEvent) {
		API.Instance().Audio.postGlobalEvent(WwiseCatalogue.EVENTS.MERGE);
	}

	@EventHandler
	public void onKeyTypedEvent(KeyTypedEvent typedEvent) {
		// Key codes 8, 9 and 10 each post a different music-switch event, and 41 and 47 toggle
		// music and sound-effect mute; every check is separate and each code matches one branch at
		// most.
		if(typedEvent.keyCode == 8) {
			API.Instance().Audio.postGlobalEvent(WwiseCatalogue.EVENTS.MUSIC_SWITCH_MAIN);
		}
		if(typedEvent.keyCode == 9) {
			API.Instance().Audio.postGlobalEvent(WwiseCatalogue.EVENTS.MUSIC_SWITCH_MAGICAL);
		}
		if(typedEvent.keyCode == 10) {
			API.Instance().Audio.postGlobalEvent(WwiseCatalogue.EVENTS.MUSIC_SWITCH_BATTLE);
		}

		if(typedEvent.keyCode == 41) {
			musicOn =! musicOn;
			// The engine receives the inverse of the flag: when musicOn becomes false, true is
			// sent and music is muted.
			API.Instance().Audio.setMusicMute(!musicOn);
		}

		if(typedEvent.keyCode == 47) {
			sfxOn = !sfxOn;
			API.Instance().Audio.setSfxMute(!sfxOn);
		}
	}

	@EventHandler
	public void onPartyRespawnEvent(PartyRespawnEvent event) {
		// The respawn sound plays from the audio handle of the checkpoint saved as current.
		int checkPoint = API.Instance().SaveData.getCurrentCheckpoint();
		CheckPointElement checkPointElement = API.Instance().GameData.getCheckPoint(checkPoint);
		API.Instance().Audio.postEvent(checkPointElement.getAkGameObject(), WwiseCatalogue.EVENTS.CHARACTER_BORN);
	}
}
