/*
 * Defines a map checkpoint that registers itself by index while loading and plays a looping
 * bonfire sound from its spot. Each tick it checks how far away the party is and raises the saved
 * checkpoint when the party comes near. It also keeps the audio emitter's position in step with
 * the element.
 */
package com.dralevia.idlequest.logic.elements;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.XmlReader;
import com.dralevia.idlequest.api.API;
import com.dralevia.idlequest.audio.AKGameObject;
import com.dralevia.idlequest.audio.IWwiseController;
import com.dralevia.idlequest.audio.WwiseCatalogue;

public class CheckPointElement extends GameElement {

	private int index;
	private AKGameObject akGameObject;
	private int questId;

	Vector2 tmpPos = new Vector2();

	public AKGameObject getAkGameObject() {
		return akGameObject;
	}

	public int getIndex() {
		return index;
	}

	public int getQuestId() {
		return questId;
	}

	@Override
	public void loadFrom (XmlReader.Element element) {
		super.loadFrom(element);

		akGameObject = API.Instance().Audio.obtainAndRegisterAKGameObject("checkpoint element");

		// A missing index defaults to 0; the same index is the key passed to registerCheckpoint
		// below.
		index = element.getIntAttribute("index", 0);
		questId = element.getIntAttribute("quest", 0);
		// Set after super.loadFrom, so it replaces any width read from the XML.
		width = 1;

		// Fixes the sprite to the campfire region whatever texture the XML names; draw and hit use
		// this region before any prefab.
		region = API.Instance().Resources.getRegion("game/Robber_camp_fire");

		API.Instance().GameData.registerCheckpoint(index, this);

		akGameObject = API.Instance().Audio.obtainAKGameObject("bonfire");
		API.Instance().Audio.registerAKGameObject(akGameObject);
		API.Instance().Audio.postEvent(akGameObject, WwiseCatalogue.EVENTS.BONFIRE_STARTED);
	}

	@Override
	public void tick (float delta) {
		super.tick(delta);

		// tmpPos is reused on every tick so that no new vector is made per frame.
		API.Instance().World.getParty().getPartyPosition(tmpPos);
		if (tmpPos.dst(position) <= 8) {
			// The saved checkpoint only ever rises: with a saved value of 3, reaching checkpoint 2
			// leaves it at 3, while reaching checkpoint 5 sets it to 5.
			if (API.Instance().SaveData.getCurrentCheckpoint() < index) {
				API.Instance().SaveData.setCheckPoint(index);
			}
		}

		IWwiseController audio = API.Instance().Audio;
		// Runs on every tick, so the sound follows the element even if its position changes after
		// loading.
		audio.setPosition(akGameObject,position.x,position.y,0);
	}
}
