/*
 * Drives the main, linear tutorial. Eight steps are stored in an IntMap under indexes 0 to 7, and
 * the saved tutorialStep says which one is active. init restores that index from save data and
 * sets currentStepLogic, which dispose relies on. Each reportStepComplete announces the finished
 * step, persists the next index and starts that step's logic, until an index past LAST_STEP ends
 * the tutorial.
 */
package com.dralevia.idlequest.logic.tutorial;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.IntMap;
import com.dralevia.idlequest.api.API;
import com.dralevia.idlequest.events.list.TutorialCompleteEvent;
import com.dralevia.idlequest.events.list.TutorialStepCompleteEvent;

public class TutorialManager extends ATutorialManager {

    /**
     * Highest registered step index. A target above it ends the tutorial, and endTutorial saves
     * LAST_STEP + 1 (8) as the finished marker.
     */
    public static final int LAST_STEP = 7;

    public static final int TUTORIAL_VERSION = 1;

    /** The current TutorialStep **/
    private int step = 0;

    private IntMap<ATutorialStep> steps = new IntMap<>();

    private Vector2 vec = new Vector2();

    private ATutorialStep currentStepLogic;

    public TutorialManager() {
        registerSteps();
    }

    /**
     * Falls back to the entry at steps.size - 1 when the index is not registered. For example, a
     * saved value of 8 with eight steps maps to index 7.
     */
    private ATutorialStep getTutorialLogic(int index) {
        if (!steps.containsKey(index)) {
            index = steps.size - 1;
        }

        return steps.get(index);
    }

    private void registerSteps() {
        steps.put(0, new CinematicTutorialStep("cinematic", this));
        steps.put(1, new KillSheepTutorialStep("kill-sheep", this));
        steps.put(2, new UpgradeHeroTutorialStep("upgrade-hero", this));
        steps.put(3, new UseSpellTutorialStep("use-spell", this));
        steps.put(4, new SummonTutorialStep("summon-first-hero", this));
        steps.put(5, new PartyAddTutorialStep("party-add", this));
        steps.put(6, new MergeTutorialStep("merge-inventory", this));
        steps.put(7, new EquipItemStep("equip-item", this));
    }

    /**
     * Announces the step being left, not the target. At step 3, a call with target 4 fires a
     * completion event for step 3 named use-spell, then force-saves 4 and starts the summon step.
     */
    private void reportStepComplete(int targetStepIndex) {
        int tempStep = step;
        String stepName = steps.get(tempStep).getStepName();

        TutorialStepCompleteEvent tutorialStepCompleteEvent = API.Instance().Events.obtainFreeEvent(TutorialStepCompleteEvent.class);
        tutorialStepCompleteEvent.setStep(tempStep);
        tutorialStepCompleteEvent.setStepName(stepName);
        API.Instance().Events.fireEvent(tutorialStepCompleteEvent);

        if (targetStepIndex > LAST_STEP) {
            endTutorial();
            return;
        }

        step = targetStepIndex;
        API.Instance().SaveData.get().tutorialStep = step;
        API.Instance().SaveData.forceSave();


        currentStepLogic = getTutorialLogic(targetStepIndex);

        // launch the next logicStep
        currentStepLogic.start();
    }

    // completes the current step and unregisters this manager
    public void dispose() {
        currentStepLogic.complete();
        API.Instance().Events.deactivate(this);
    }

    /**
     * Stores LAST_STEP + 1 as the saved step and fires TutorialCompleteEvent. It then disposes,
     * which completes the current step and deactivates this manager.
     */
    public void endTutorial() {
        API.Instance().SaveData.get().tutorialStep = LAST_STEP + 1;
        API.Instance().SaveData.forceSave();
        API.Instance().Events.quickFire(TutorialCompleteEvent.class);
        dispose();
    }

    public int getStep() {
        return step;
    }

    /**
     * Reads the saved index without range checks; getTutorialLogic maps unknown indexes to the
     * last step. The restored step is entered through initOnStart rather than start.
     */
    public void init() {
        step = API.Instance().SaveData.get().tutorialStep;

        currentStepLogic = getTutorialLogic(step);
        currentStepLogic.initOnStart();
    }


    @Override
    public void reportStepComplete() {
        reportStepComplete(this.step + 1);
    }

    /**
     * Completes the current step and jumps to stepId. Any stepId above LAST_STEP ends the tutorial
     * instead.
     */
    public void skipToTutorialStep(int stepId) {
        reportStepComplete(stepId);
    }

    public void skipTutorial() {
        endTutorial();
    }

    /**
     * Unlike dispose, this also deactivates every registered step, and it does not complete the
     * current step.
     */
    public void unregister() {
        API.Instance().Events.deactivate(this);

        for (ATutorialStep tutorialStep : steps.values()) {
            API.Instance().Events.deactivate(tutorialStep);
        }
    }

}
