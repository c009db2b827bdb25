package com.dralevia.idlequest.logic.ui.widgets;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;

/**
 * ScrollPane whose content can be pulled past its ends and springs back.
 */
public class CustomScrollPane extends ScrollPane {

    public CustomScrollPane(Actor widget) {
        super(widget);
    }

    /**
     * @param distance how far the content can be pulled past an end
     * @param speedMin slowest spring-back speed
     * @param speedMax fastest spring-back speed
     */
    public void setupElasticOverscroll(float distance, float speedMin, float speedMax) {
        // This only sets the amounts; setElasticOverscroll switches the effect on or off.
        setupOverscroll(distance, speedMin, speedMax);
    }

    public void setElasticOverscroll(boolean elastic) {
        // Applies to the x and y axes together.
        setOverscroll(elastic, elastic);
    }
}
