package com.dralevia.idlequest.events.list;

import com.dralevia.idlequest.events.Event;

/**
 * Whenever some item is added to inventory
 */
public class InventoryUpdatedEvent extends Event {
}
