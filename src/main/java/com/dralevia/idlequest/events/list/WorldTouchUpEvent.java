/*
 * Finger-up on the world; CameraControl ends the drag and starts idle timing.
 */
package com.dralevia.idlequest.events.list;

public class WorldTouchUpEvent extends TouchEvent {

}
