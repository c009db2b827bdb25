/*
 * Base for touch events aimed at one game element. fire takes a free event of the given subclass
 * from the API's event system, stores the element with set and then dispatches it. Handlers read
 * the element back through getGameElement.
 */
package com.dralevia.idlequest.events.list;

import com.dralevia.idlequest.api.API;
import com.dralevia.idlequest.events.Event;
import com.dralevia.idlequest.logic.elements.GameElement;

public abstract class WorldObjectTouchEvent extends Event {
    private GameElement gameElement;

    public static void fire(Class<? extends WorldObjectTouchEvent> event, GameElement gameElement) {
        WorldObjectTouchEvent worldObjectTouchEvent = (WorldObjectTouchEvent) API.Instance().Events.obtainFreeEvent(event);
        worldObjectTouchEvent.set(gameElement);
        API.Instance().Events.fireEvent(worldObjectTouchEvent);
    }

    public GameElement getGameElement () {
        return gameElement;
    }

    public void set (GameElement gameElement) {
        this.gameElement = gameElement;
    }
}
