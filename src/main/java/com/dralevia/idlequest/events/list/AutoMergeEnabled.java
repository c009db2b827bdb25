package com.dralevia.idlequest.events.list;

import com.dralevia.idlequest.events.Event;

/**
 * Event is fired whenever automerge is enabled for items
 */
public class AutoMergeEnabled extends Event {
}
