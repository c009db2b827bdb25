/*
 * Manages optional hint steps whose progress is stored per step name in the save data's
 * softTutorialStates map. The constructor creates the respawn and heal steps with this manager.
 * getState returns 0 when nothing is stored, and setState writes a value and saves at once.
 */
package com.dralevia.idlequest.logic.tutorial;

import com.dralevia.idlequest.api.API;

public class SoftTutorialManager extends ATutorialManager {
    public SoftTutorialManager() {
        registerSteps();
    }

    private void registerSteps() {
        new RespawnTutorialStep("respawn", this);
        new HealSpellTutorialStep("heal", this);
    }

    public int getState(String stepId) {
        if (API.Instance().SaveData.get().softTutorialStates.get(stepId) == null) {
            return 0;
        }

        return (int) API.Instance().SaveData.get().softTutorialStates.get(stepId);
    }

    public void setState(String stepId, int state) {
        API.Instance().SaveData.get().softTutorialStates.put(stepId, state);
        API.Instance().SaveData.save();
    }
}
