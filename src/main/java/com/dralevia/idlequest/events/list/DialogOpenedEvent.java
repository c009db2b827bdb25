package com.dralevia.idlequest.events.list;

import com.dralevia.idlequest.events.Event;

/**
 * Dialog open event
 */
public class DialogOpenedEvent extends Event {
}
