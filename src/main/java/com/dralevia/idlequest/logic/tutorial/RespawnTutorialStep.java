/*
 * Shows a one-time hint about respawning. On a PartyRespawnEvent it reports completion, then one
 * second later asks the manager for a delayed bubble saying a dead hero starts over, and reports
 * completion again.
 */
package com.dralevia.idlequest.logic.tutorial;

import com.badlogic.gdx.utils.Timer;
import com.dralevia.idlequest.events.EventHandler;
import com.dralevia.idlequest.events.list.PartyRespawnEvent;

public class RespawnTutorialStep extends OneShotSoftTutStep {
    public RespawnTutorialStep(String name, ATutorialManager manager) {
        super(name, manager);
    }

    @EventHandler
    public void onPartyRespawnEvent(PartyRespawnEvent event) {
        reportStepComplete();

        Timer.schedule(new Timer.Task() {
            @Override
            public void run() {
                tutorialManager.showDelayedBubble(0.5f, "If your hero dies, he'll start over", 0, 500, 2.5f);
                reportStepComplete();
            }
        }, 1f);
    }
}
