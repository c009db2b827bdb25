package com.dralevia.idlequest.events.list;

import com.dralevia.idlequest.events.Event;

/**
 * Signals when party is updated (hero added removed)
 */
public class PartyUpdatedEvent extends Event{
}
