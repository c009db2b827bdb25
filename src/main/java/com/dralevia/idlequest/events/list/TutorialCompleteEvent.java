package com.dralevia.idlequest.events.list;

import com.dralevia.idlequest.events.Event;

/**
 * Event meant to be fired when the tutorial is finished
 */
public class TutorialCompleteEvent extends Event {
}
