/*
 * Tap on the world; it adds no fields to TouchEvent.
 */
package com.dralevia.idlequest.events.list;

public class WorldTapEvent extends TouchEvent {

}
