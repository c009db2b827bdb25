/*
 * Finger-down on the world; CameraControl starts a drag from its position.
 */
package com.dralevia.idlequest.events.list;

public class WorldTouchDownEvent extends TouchEvent {

}
