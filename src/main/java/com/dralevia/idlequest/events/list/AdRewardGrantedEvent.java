package com.dralevia.idlequest.events.list;

import com.dralevia.idlequest.events.Event;

/**
 * Signals that a rewarded ad was watched and its reward granted
 */
public class AdRewardGrantedEvent extends Event {
}
