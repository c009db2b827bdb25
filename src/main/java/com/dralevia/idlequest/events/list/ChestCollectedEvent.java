/*
 * Marker event with no data, told apart from other events only by its type.
 */
package com.dralevia.idlequest.events.list;

import com.dralevia.idlequest.events.Event;

public class ChestCollectedEvent extends Event {
}
