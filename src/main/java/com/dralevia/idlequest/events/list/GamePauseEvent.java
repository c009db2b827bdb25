/*
 * Fieldless event, tagged for analytics tracking by its annotation.
 */
package com.dralevia.idlequest.events.list;

import com.dralevia.idlequest.events.Event;
import com.dralevia.idlequest.events.TrackingEvent;

@TrackingEvent(eventName = "on_pause")
public class GamePauseEvent extends Event{
}
