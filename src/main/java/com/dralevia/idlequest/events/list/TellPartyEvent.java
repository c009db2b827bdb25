/*
 * Event asking the party to react to a message from one character. fire obtains an instance from
 * the event module, sets the message and the speaker, fires it and returns that instance. Message
 * has one value, LOVE.
 */
package com.dralevia.idlequest.events.list;

import com.dralevia.idlequest.api.API;
import com.dralevia.idlequest.events.Event;
import com.dralevia.idlequest.logic.character.Character;

/**
 * Event meant to make party say something
 */
public class TellPartyEvent extends Event {

	private Character byCharacter;
	private Message message;

	public static TellPartyEvent fire(Character byCharacter, Message message) {
		TellPartyEvent partyEvent = API.Instance().Events.obtainFreeEvent(TellPartyEvent.class);

		partyEvent.message = message;
		partyEvent.byCharacter = byCharacter;

		API.Instance().Events.fireEvent(partyEvent);

		return partyEvent;
	}

	public Character getByCharacter() {
		return byCharacter;
	}

	public Message getMessage() {
		return message;
	}

	public enum Message {
		LOVE
	}
}
