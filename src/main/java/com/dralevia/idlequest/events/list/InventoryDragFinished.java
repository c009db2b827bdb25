package com.dralevia.idlequest.events.list;

import com.dralevia.idlequest.events.Event;

/**
 * Whenever inventory drag is finished
 */
public class InventoryDragFinished extends Event {
}
