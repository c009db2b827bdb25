/*
 * Lifecycle event with no payload, used as a plain resize signal.
 */
package com.dralevia.idlequest.events.payloads.lifecycle;

import com.dralevia.idlequest.events.Event;

public class ResizeEvent extends Event {
}
