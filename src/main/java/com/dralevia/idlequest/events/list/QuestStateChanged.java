package com.dralevia.idlequest.events.list;

import com.dralevia.idlequest.events.Event;

/**
 * Whenever some quest state is changed
 */
public class QuestStateChanged extends Event {
}
