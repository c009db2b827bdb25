package com.dralevia.idlequest.events.list;

import com.dralevia.idlequest.events.Event;
import com.dralevia.idlequest.events.TrackingEvent;

/**
 * When party is wiped this event fires
 */
@TrackingEvent(eventName = "party_wiped")
public class PartyWipedEvent extends Event{
}
