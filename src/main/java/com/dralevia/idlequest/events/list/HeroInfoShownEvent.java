package com.dralevia.idlequest.events.list;

import com.dralevia.idlequest.events.Event;

/**
 * Triggered whenever hero/party info is shown in bottombar
 */
public class HeroInfoShownEvent extends Event {
}
