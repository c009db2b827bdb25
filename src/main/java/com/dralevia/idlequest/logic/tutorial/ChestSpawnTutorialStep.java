/*
 * Runs a tutorial step that turns each spawned chest into a one-gem reward and, one second after a
 * spawn, pauses the world. It then shows a bubble, locks the camera and bottom bar, highlights the
 * chest and points an arrow at it. When a chest is collected, all of that is undone and the step
 * completes through reportStepComplete. The two handlers share chestCollected and bubbleRef: the
 * spawn side's delayed tasks check the flag and skip everything once collection has happened, and
 * the collect side removes the bubble only if it was created.
 */
package com.dralevia.idlequest.logic.tutorial;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Timer;
import com.dralevia.idlequest.api.API;
import com.dralevia.idlequest.events.EventHandler;
import com.dralevia.idlequest.events.list.ChestCollectedEvent;
import com.dralevia.idlequest.events.list.ChestSpawnedEvent;
import com.dralevia.idlequest.logic.CameraControl;
import com.dralevia.idlequest.logic.ui.BottomBar;
import com.dralevia.idlequest.logic.ui.TextBubble;
import com.dralevia.idlequest.logic.utils.Currency;
import com.dralevia.idlequest.utils.MiscUtils;

public class ChestSpawnTutorialStep extends OneShotSoftTutStep {

    private TextBubble bubbleRef;

    /**
     * Set by the collect handler and read by both scheduled tasks in the spawn handler; once true,
     * neither task pauses, shows a bubble or shows an arrow.
     */
    private boolean chestCollected;

    public ChestSpawnTutorialStep(String name, ATutorialManager tutorialManager) {
        super(name, tutorialManager);
    }

    @EventHandler
    public void onChestCollectedEvent(ChestCollectedEvent event) {

        chestCollected = true;

        if(bubbleRef != null) {
            bubbleRef.remove();
        }

        tutorialManager.hideArrow();

        {
            CameraControl cameraControl = API.Instance().World.getCameraControl();
            cameraControl.enable();
            cameraControl.enableControls();
        }

        BottomBar bottomBar = API.Instance().getUIStage().getGameUI().getBottomBar();
        bottomBar.getSpellBar().setControlsDisabled(false);
        bottomBar.enableAllTabs();

        // Until the whole tutorial is done, the inventory tab stays off even though enableAllTabs
        // just turned every tab on; doing this before enableAllTabs would have it undone.
        if (!API.Instance().SaveData.isTutorialComplete()) {
            bottomBar.disableTab(BottomBar.PageName.INVENTORY);
        }

        API.Instance().World.setForceSpellTarget(null);
        API.Instance().World.getEnvironment().hideGroundHighLight();
        API.Instance().World.forceUnPause();
        API.Instance().getUIStage().getGameUI().getBottomBar().getSpellBar().setControlsDisabled(false);

        reportStepComplete();
    }

    @EventHandler
    public void onChestSpawnedEvent(final ChestSpawnedEvent event) {

        // Every chest spawned while this step listens gets its reward forced to exactly one basic
        // gem.
        event.getEntity().setCurrencyOverride(Currency.BASIC_GEM);
        event.getEntity().setCurrencyCountOverride(1);

        Timer.schedule(new Timer.Task() {
            @Override
            public void run() {

                if (chestCollected) {
                    return;
                }

                API.Instance().World.forcePause();

                // Kept so the collect handler can remove it; if the chest is collected before this
                // task runs, the task does nothing.
                bubbleRef = tutorialManager.showPersistingBubble("Only you can collect treasures!", 0, 400);

                API.Instance().World.getCameraControl().moveAndDisable(event.getPosition());
                BottomBar bottomBar = API.Instance().getUIStage().getGameUI().getBottomBar();
                bottomBar.disableAllTabs();
                bottomBar.closeCurrentPane();
                bottomBar.getSpellBar().setControlsDisabled(true);

                // The highlight and the later arrow both shift x by 0.4 from the event position,
                // so they line up on the same spot.
                API.Instance().World.getEnvironment().showGroundHighlight(event.getPosition().x + 0.4f, event.getPosition().y - 0.5f);

                // The arrow appears half a second after the freeze, 1.5 s after the spawn in all,
                // and is skipped if the chest was collected meanwhile.
                Timer.schedule(new Timer.Task() {
                    @Override
                    public void run() {
                        if (chestCollected) {
                            return;
                        }
                        Vector2 vec2 = new Vector2();
                        vec2.set(event.getPosition().x, event.getPosition().y);
                        vec2.x += 0.4f;
                        // Converted in place from game to UI coordinates, which is the space
                        // showArrow is given here.
                        MiscUtils.gameToUI(vec2);
                        tutorialManager.showArrow(vec2.x, vec2.y, 270, 70);
                    }
                }, 0.5f);
            }
        }, 1f);
    }
}
