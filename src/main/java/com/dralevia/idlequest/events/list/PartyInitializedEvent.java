package com.dralevia.idlequest.events.list;

import com.dralevia.idlequest.events.Event;

/**
 * This event will be signaled when the party is fully initialized
 */
public class PartyInitializedEvent extends Event{
}
