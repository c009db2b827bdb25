/*
 * Guides the player through deploying a hero into the party, driven by events. onPrepare and
 * onStart leave only the Heroes tab usable, pause the world and point at that tab. The first
 * Heroes tab click moves the hint to a deploy button, and a PartyUpdatedEvent points back at the
 * Heroes tab. The next Heroes tab click finishes the step. The expectingClose flag tells the two
 * Heroes tab clicks apart, and bubbleRef holds whichever persisting bubble is currently shown.
 */
package com.dralevia.idlequest.logic.tutorial;

import com.dralevia.idlequest.api.API;
import com.dralevia.idlequest.events.EventHandler;
import com.dralevia.idlequest.events.list.PartyUpdatedEvent;
import com.dralevia.idlequest.events.list.TabButtonClicked;
import com.dralevia.idlequest.logic.ui.BottomBar;
import com.dralevia.idlequest.logic.ui.TextBubble;
import com.dralevia.idlequest.logic.ui.tabs.HeroListPane;
import com.dralevia.idlequest.logic.ui.widgets.HeroRowGeneralWidget;

public class PartyAddTutorialStep extends ATutorialStep {

    private TextBubble bubbleRef;
    /**
     * Stays false until the party changes. After that, a Heroes tab click completes the step
     * instead of showing the deploy hint.
     */
    private boolean expectingClose = false;

    public PartyAddTutorialStep(String name, ATutorialManager manager) {
        super(name, manager);
    }

    /**
     * Undoes the locks set during the step: it re-enables the undeploy button disabled in
     * onPartyUpdatedEvent, unpauses the world, opens the Party pane, restores camera controls and
     * removes the bubble.
     */
    @Override
    protected void onComplete() {
        HeroRowGeneralWidget heroRowGeneralWidget = (HeroRowGeneralWidget)((HeroListPane)API.Instance().getUIStage().getGameUI().getBottomBar().getContentMap().get(BottomBar.PageName.HEROES)).getWidgets().first();
        heroRowGeneralWidget.getUnDeployButton().setDisabled(false);
        API.Instance().World.forceUnPause();
        API.Instance().getUIStage().getGameUI().getBottomBar().openPane(BottomBar.PageName.PARTY);
        API.Instance().World.getCameraControl().enableControls();
        bubbleRef.remove();
        tutorialManager.hideArrow();
    }

    /**
     * Disables the undeploy button of the first hero row while the step waits for the Heroes tab
     * to be clicked again; onComplete turns it back on.
     */
    @EventHandler
    public void onPartyUpdatedEvent(PartyUpdatedEvent event) {
        tutorialManager.hideArrow();
        bubbleRef.hide();

        BottomBar bottomBar = API.Instance().getUIStage().getGameUI().getBottomBar();
        HeroRowGeneralWidget heroRowGeneralWidget = (HeroRowGeneralWidget)((HeroListPane)API.Instance().getUIStage().getGameUI().getBottomBar().getContentMap().get(BottomBar.PageName.HEROES)).getWidgets().first();
        heroRowGeneralWidget.getUnDeployButton().setDisabled(true);

        tutorialManager.showArrow(bottomBar.getButtonMap().get(BottomBar.PageName.HEROES), 90, 100);
        // The flag is set before the tab is re-enabled, so the next Heroes click takes the
        // completing branch of onTabButtonClicked.
        expectingClose = true;
        bottomBar.enableTab(BottomBar.PageName.HEROES);
    }

    @Override
    protected void onPrepare() {
        BottomBar bottomBar = API.Instance().getUIStage().getGameUI().getBottomBar();
        bottomBar.getSpellBar().setVisible(false);
        bottomBar.disableAllTabs();
        bottomBar.enableTab(BottomBar.PageName.HEROES);
    }

    /**
     * The bubble stored here is hidden by the first Heroes tab click, which replaces the reference
     * with the deploy hint bubble.
     */
    @Override
    protected void onStart() {
        BottomBar bottomBar = API.Instance().getUIStage().getGameUI().getBottomBar();
        tutorialManager.showArrow(bottomBar.getButtonMap().get(BottomBar.PageName.HEROES), 90, 100);
        bottomBar.enableTab(BottomBar.PageName.HEROES);

        API.Instance().World.forcePause();
        bubbleRef = tutorialManager.showPersistingBubble("Add your hero to the party", 0, -200);
    }

    @EventHandler
    public void onTabButtonClicked(TabButtonClicked event) {
        // Clicks on any other tab are ignored.
        if (event.getName() == BottomBar.PageName.HEROES) {
            // First Heroes click: locks every tab, pauses the world again and points at the deploy
            // button of the second row (index 1) of the hero list.
            if (!expectingClose) {
                API.Instance().getUIStage().getGameUI().getBottomBar().disableAllTabs();
                tutorialManager.hideArrow();
                bubbleRef.hide();
                API.Instance().World.forcePause();

                bubbleRef = tutorialManager.showPersistingBubble("Tap deploy to add", 0, -420);

                HeroRowGeneralWidget heroRowGeneralWidget = (HeroRowGeneralWidget)((HeroListPane)API.Instance().getUIStage().getGameUI().getBottomBar().getContentMap().get(BottomBar.PageName.HEROES)).getWidgets().get(1);
                tutorialManager.showArrow(
                        heroRowGeneralWidget.getDeployButton(), 270, 80
                );
            } else {
                // Second Heroes click, after the party changed: clears the hints and reports
                // completion to the manager.
                tutorialManager.hideArrow();
                bubbleRef.hide();
                reportStepComplete();
            }
        }
    }
}
