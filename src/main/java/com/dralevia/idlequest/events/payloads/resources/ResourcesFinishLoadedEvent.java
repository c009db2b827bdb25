/*
 * Event with no payload that signals resource loading has finished.
 */
package com.dralevia.idlequest.events.payloads.resources;

import com.dralevia.idlequest.events.Event;

public class ResourcesFinishLoadedEvent extends Event {
}
