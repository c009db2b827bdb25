package com.dralevia.idlequest.events.list;

import com.dralevia.idlequest.events.Event;

/**
 * The initiating of selection of hero/heroes to put into party
 */
public class StartedSelectingHeroToParty extends Event {
}
