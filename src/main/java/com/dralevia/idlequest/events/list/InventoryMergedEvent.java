package com.dralevia.idlequest.events.list;

import com.dralevia.idlequest.events.Event;

/**
 * Whenever some item(s) are merged in hero inventory
 */
public class InventoryMergedEvent extends Event {
}
