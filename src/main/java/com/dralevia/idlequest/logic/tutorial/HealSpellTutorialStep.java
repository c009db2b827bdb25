/*
 * Tutorial step started by unlocking the "heal" spell: it pauses the world, shows a bubble, locks
 * camera controls and bottom-bar tabs, and forces the spell bar to use heal. If heal is already
 * active, the party's position is highlighted and set as the forced spell target at once.
 * Otherwise, after one second, either that happens or an arrow points at the heal icon. The
 * started flag gates the equip and invoke handlers; invoking a spell then unpauses, reports
 * completion and shows a praise bubble, while complete() restores tabs, camera and the spell
 * override.
 */
package com.dralevia.idlequest.logic.tutorial;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Timer;
import com.dralevia.idlequest.api.API;
import com.dralevia.idlequest.events.EventHandler;
import com.dralevia.idlequest.events.list.SpellEquipChangeEvent;
import com.dralevia.idlequest.events.list.SpellInvokedEvent;
import com.dralevia.idlequest.events.list.SpellUnlockedEvent;
import com.dralevia.idlequest.logic.CameraControl;
import com.dralevia.idlequest.logic.ui.BottomBar;
import com.dralevia.idlequest.logic.ui.TextBubble;
import com.dralevia.idlequest.logic.ui.widgets.SpellIconWidget;

public class HealSpellTutorialStep extends OneShotSoftTutStep {

    private TextBubble bubbleRef;
    /**
     * False until startFreeze's set-up has run, either at once or in the one-second task; equip
     * and invoke events arriving earlier are ignored.
     */
    private boolean started = false;

    public HealSpellTutorialStep(String name, ATutorialManager tutorialManager) {
        super(name, tutorialManager);
    }

    /**
     * Moves to the cast phase: drops bubble and arrow, highlights the party's ground position,
     * forces the spell target there and disables the spell-bar controls.
     */
    private void showUseArea() {
        if(bubbleRef != null) {
            bubbleRef.remove();
        }

        tutorialManager.hideArrow();

        Vector2 partyPos = new Vector2();
        API.Instance().World.getParty().getPartyPosition(partyPos);
        API.Instance().World.getEnvironment().showGroundHighlight(partyPos.x, partyPos.y);
        API.Instance().World.setForceSpellTarget(new Vector2(partyPos.x, partyPos.y));

        API.Instance().getUIStage().getGameUI().getBottomBar().getSpellBar().setControlsDisabled(true);
    }

    private void startFreeze() {
        API.Instance().World.forcePause();

        bubbleRef = tutorialManager.showPersistingBubble("Oh, New spell! ", 0, 250);


        CameraControl cameraControl = API.Instance().World.getCameraControl();
        cameraControl.disableControls();
        cameraControl.setTimeSinceLastDrag(4f);

        final BottomBar bottomBar = API.Instance().getUIStage().getGameUI().getBottomBar();
        bottomBar.disableAllTabs();

        bottomBar.getSpellBar().setSpellUseOverride("heal");

        String currentlyActiveId = bottomBar.getSpellBar().getCurrentlyActiveId();
        // Null is possible when no spell is active yet, so it is checked before equals.
        if (currentlyActiveId != null && currentlyActiveId.equals("heal")) {
            showUseArea();
            started = true;
        } else {
            // Re-checks after one second; if heal is still not active, the arrow points at heal's
            // icon in the spell bar instead of showing the use area.
            Timer.schedule(new Timer.Task() {
                @Override
                public void run() {
                    String currentlyActiveId = bottomBar.getSpellBar().getCurrentlyActiveId();
                    if (currentlyActiveId != null && currentlyActiveId.equals("heal")) {
                        showUseArea();
                    } else {
                        SpellIconWidget spellIconWidget = bottomBar.getSpellBar().getSpellWidgetMap().get("heal");
                        tutorialManager.showArrow(spellIconWidget, 90, 100);
                    }
                    started = true;
                }
            }, 1);

        }
    }

    @Override
    public void complete() {
        // Undoes the override, tab and camera locks from startFreeze before the base class
        // finishes; pause, highlight and forced target are cleared in onSpellInvokedEvent instead.
        final BottomBar bottomBar = API.Instance().getUIStage().getGameUI().getBottomBar();
        bottomBar.getSpellBar().setSpellUseOverride(null);
        bottomBar.enableAllTabs();

        CameraControl cameraControl = API.Instance().World.getCameraControl();
        cameraControl.enable();
        cameraControl.enableControls();

        super.complete();
    }

    @EventHandler
    public void onSpellEquipChangeEvent(SpellEquipChangeEvent event) {
        // After set-up, any equip change returns to the cast phase, hiding the arrow and
        // re-highlighting the party.
        if (started) {
            showUseArea();
        }
    }

    @EventHandler
    public void onSpellInvokedEvent(SpellInvokedEvent event) {
        // Any invoked spell counts once started, since the event is not checked for which spell
        // was cast.
        if (started) {

            API.Instance().World.setForceSpellTarget(null);
            API.Instance().World.getEnvironment().hideGroundHighLight();
            API.Instance().World.forceUnPause();
            API.Instance().getUIStage().getGameUI().getBottomBar().getSpellBar().setControlsDisabled(false);

            reportStepComplete();
            tutorialManager.showDelayedBubble(1f, "Smart! help them out sometimes", 0, 500, 2.5f);
        }
    }

    @EventHandler
    public void onSpellUnlockedEvent(SpellUnlockedEvent event) {
        // Only unlocking the spell whose id equals "heal" starts the freeze; other unlocks are
        // ignored.
        if(event.getSpell().equals("heal")) {
            startFreeze();
        }
    }
}
