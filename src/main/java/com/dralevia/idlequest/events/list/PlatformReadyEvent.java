package com.dralevia.idlequest.events.list;

import com.dralevia.idlequest.events.Event;

/**
 * Signals that the platform is ready
 */
public class PlatformReadyEvent extends Event {
}
