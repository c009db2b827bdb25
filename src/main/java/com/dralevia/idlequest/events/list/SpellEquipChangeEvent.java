package com.dralevia.idlequest.events.list;

import com.dralevia.idlequest.events.Event;

/**
 * Signals when some spell was equipped/unequipped
 */
public class SpellEquipChangeEvent extends Event {
}
