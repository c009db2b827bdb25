/*
 * Touch-down on a game element; WorldObjectTouchEvent holds the element.
 */
package com.dralevia.idlequest.events.list;

public class WorldObjectTouchDownEvent extends WorldObjectTouchEvent {

}
