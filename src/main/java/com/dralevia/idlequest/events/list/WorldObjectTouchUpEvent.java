/*
 * Touch-up on a game element; WorldObjectTouchEvent holds the element.
 */
package com.dralevia.idlequest.events.list;

public class WorldObjectTouchUpEvent extends WorldObjectTouchEvent {

}
