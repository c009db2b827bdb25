/*
 * Drag across the world; CameraControl pans the camera by its movement.
 */
package com.dralevia.idlequest.events.list;

public class WorldTouchDraggedEvent extends TouchEvent {

}
