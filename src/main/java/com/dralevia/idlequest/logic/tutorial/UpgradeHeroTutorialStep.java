/*
 * Teaches the player to spend coins on a hero level-up. onPrepare places the first hero. onStart
 * pauses the world, hides the spell bar and leaves only the Party tab usable, with a pointer and
 * bubble. Clicking that tab brings a bubble and a pointer on the first hero row's cost button half
 * a second later. The HeroUpgradedEvent then praises the player and completes the step. bubbleRef
 * is shared across these handlers and the timer task.
 */
package com.dralevia.idlequest.logic.tutorial;

import com.badlogic.gdx.utils.Timer;
import com.dralevia.idlequest.api.API;
import com.dralevia.idlequest.events.EventHandler;
import com.dralevia.idlequest.events.list.HeroUpgradedEvent;
import com.dralevia.idlequest.events.list.TabButtonClicked;
import com.dralevia.idlequest.logic.heroes.HeroCharacter;
import com.dralevia.idlequest.logic.ui.BottomBar;
import com.dralevia.idlequest.logic.ui.TextBubble;
import com.dralevia.idlequest.logic.ui.tabs.PartyPane;
import com.dralevia.idlequest.logic.ui.widgets.CostButton;
import com.dralevia.idlequest.logic.ui.widgets.HeroRowWidget;

public class UpgradeHeroTutorialStep extends ATutorialStep {

    TextBubble bubbleRef;
    private boolean readyToExit = false;

    public UpgradeHeroTutorialStep(String stepName, ATutorialManager manager) {
        super(stepName, manager);
    }

    /**
     * Unpauses the world paused in onStart and turns camera controls back on.
     */
    @Override
    protected void onComplete() {
        API.Instance().World.forceUnPause();
        API.Instance().World.getCameraControl().enableControls();
    }

    /**
     * Any HeroUpgradedEvent received while this step is listening completes it, after the
     * persisting bubble is removed and a praise bubble is requested.
     */
    @EventHandler
    public void onHeroUpgradedEvent(HeroUpgradedEvent event) {
        tutorialManager.hideArrow();
        bubbleRef.remove();
        tutorialManager.showDelayedBubble(0.4f, "Great!!! \nkeep him fighting!", 0, 450, 2);
        reportStepComplete();
    }



    @Override
    protected void onPrepare() {
        ((HeroCharacter)API.Instance().World.getParty().getHeroes().first()).setPosition(-42, -175);
    }


    @Override
    protected void onStart() {
        BottomBar bottomBar = API.Instance().getUIStage().getGameUI().getBottomBar();
        bottomBar.disableAllTabs();

        bottomBar.getSpellBar().setVisible(false);

        API.Instance().World.forcePause();

        bottomBar.enableTab(BottomBar.PageName.PARTY);
        tutorialManager.showArrow(bottomBar.getButtonMap().get(BottomBar.PageName.PARTY), 90, 100);

        bubbleRef = tutorialManager.showPersistingBubble("[#d0a90a]Coins[] are used \n[#006dc1]to level up[] your heroes!", 0, -200);
    }

    @EventHandler
    public void onTabButtonClicked(TabButtonClicked event) {
        // All tabs are disabled right after the click. The new bubble and a pointer on the cost
        // button of the first row in the Party pane follow on a timer half a second later.
        if (event.getName() == BottomBar.PageName.PARTY) {
            bubbleRef.remove();
            tutorialManager.hideArrow();

            API.Instance().getUIStage().getGameUI().getBottomBar().disableAllTabs();
            // show text bubble
            Timer.schedule(new Timer.Task() {
                @Override
                public void run() {
                    bubbleRef = tutorialManager.showPersistingBubble("[#006dc1]Level up[] to make your warrior [#006dc1]stronger!", 0, 100);

                    PartyPane pane = ((PartyPane)API.Instance().getUIStage().getGameUI().getBottomBar().getContentMap().get(BottomBar.PageName.PARTY));

                    CostButton costButton = ((HeroRowWidget)pane.getWidgets().first()).getCostButton();

                    tutorialManager.showArrow(costButton, 90, 100);

                }
            }, 0.5f);
        }
    }
}
