package com.dralevia.idlequest.events.list;

import com.dralevia.idlequest.events.Event;

/**
 * Whenever some item is added/removed from equip pane
 */
public class EquipUpdated extends Event {
}
