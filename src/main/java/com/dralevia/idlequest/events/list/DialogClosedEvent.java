package com.dralevia.idlequest.events.list;

import com.dralevia.idlequest.events.Event;

/**
 * Dialog close event
 */
public class DialogClosedEvent extends Event {
}
