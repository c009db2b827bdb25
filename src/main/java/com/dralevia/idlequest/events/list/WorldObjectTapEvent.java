/*
 * Tap on a game element; the element itself is held by WorldObjectTouchEvent.
 */
package com.dralevia.idlequest.events.list;

public class WorldObjectTapEvent extends WorldObjectTouchEvent {

}
