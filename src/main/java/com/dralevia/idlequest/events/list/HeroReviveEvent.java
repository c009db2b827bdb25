package com.dralevia.idlequest.events.list;

import com.dralevia.idlequest.events.Event;

/**
 * Identifies the revived hero by its id string.
 */
public class HeroReviveEvent extends Event {

    private String heroId;

    public String getHeroId() {
        return heroId;
    }

    public void setHeroId(String heroId) {
        this.heroId = heroId;
    }
}
