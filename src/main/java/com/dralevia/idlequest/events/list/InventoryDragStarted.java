package com.dralevia.idlequest.events.list;

import com.dralevia.idlequest.events.Event;

/**
 * Whenever inventory drag is started
 */
public class InventoryDragStarted extends Event {
}
