/*
 * Empty marker event with no fields or tracking annotation.
 */
package com.dralevia.idlequest.events.list;

import com.dralevia.idlequest.events.Event;

public class PartyRespawnEvent extends Event{
}
