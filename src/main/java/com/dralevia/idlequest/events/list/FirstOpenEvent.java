/*
 * Empty event tagged for analytics under its annotation name.
 */
package com.dralevia.idlequest.events.list;

import com.dralevia.idlequest.events.Event;
import com.dralevia.idlequest.events.TrackingEvent;

@TrackingEvent(eventName = "first_open")
public class FirstOpenEvent extends Event{
}
