/*
 * Walks the player through summoning a second hero once they hold at least 10 basic gems. onStart
 * and onCurrencyChangedEvent both check the gem count and call kickOff, which pauses the world and
 * leaves only the Summon tab usable, with a pointer on it. Opening the Summon pane sets a summon
 * override, points at the common summon cost button and turns auto-deploy off. The summon result
 * and its okay button then finish the step after a short timer. persistingBubbleRef is shared
 * between these handlers and holds the most recently created persistent bubble.
 */
package com.dralevia.idlequest.logic.tutorial;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Timer;
import com.dralevia.idlequest.api.API;
import com.dralevia.idlequest.events.EventHandler;
import com.dralevia.idlequest.events.list.CurrencyChangedEvent;
import com.dralevia.idlequest.events.list.HeroSummonedEvent;
import com.dralevia.idlequest.events.list.PagePaneOpened;
import com.dralevia.idlequest.events.list.SummonOkayButtonClicked;
import com.dralevia.idlequest.events.list.TabButtonClicked;
import com.dralevia.idlequest.logic.ui.BottomBar;
import com.dralevia.idlequest.logic.ui.TextBubble;
import com.dralevia.idlequest.logic.ui.tabs.SummonPane;
import com.dralevia.idlequest.logic.ui.widgets.CostButton;
import com.dralevia.idlequest.logic.utils.Currency;
import com.dralevia.idlequest.logic.utils.Rarity;

public class SummonTutorialStep extends ATutorialStep {

    private TextBubble persistingBubbleRef;

    public SummonTutorialStep(String stepName, ATutorialManager manager) {
        super(stepName, manager);
    }

    /**
     * Shared entry point for the summon prompt: it locks all tabs except Summon, pauses the world
     * and disables camera controls until the player acts.
     */
    public void kickOff () {
        API.Instance().World.forcePause();
        BottomBar bottomBar = API.Instance().getUIStage().getGameUI().getBottomBar();
        bottomBar.disableAllTabs();

        persistingBubbleRef = tutorialManager.showPersistingBubble("[#21920f]10[] Gems! Let's [#0d5cc9]summon another hero!", 0, 450);

        tutorialManager.showArrow(bottomBar.getButtonMap().get(BottomBar.PageName.SUMMON), 90, 100);
        bottomBar.enableTab(BottomBar.PageName.SUMMON);

        API.Instance().World.getCameraControl().disableControls();

    }

    /**
     * Restores auto-deploy on the Summon pane, which onPagePaneOpened switched off.
     */
    @Override
    protected void onComplete() {
        ((SummonPane)API.Instance().getUIStage().getGameUI().getBottomBar().getContentMap().get(BottomBar.PageName.SUMMON)).setAutoDeploy(true);
    }

    /**
     * Covers reaching 10 gems after the step has started. For example, going from 9 to 10 basic
     * gems triggers kickOff. Changes to other currencies are ignored.
     */
    @EventHandler
    public void onCurrencyChangedEvent(CurrencyChangedEvent event) {
        if (event.getCurrency() == Currency.BASIC_GEM) {
            int currencyCount = API.Instance().SaveData.getCurrencyCount(Currency.BASIC_GEM);
            if (currencyCount >= 10) {
                kickOff();
            }
        }
    }

    @EventHandler
    public void onHeroSummonedEvent(HeroSummonedEvent event) {
        persistingBubbleRef.hide();
        tutorialManager.showDelayedBubble(0.5f, "An Archer!! He'll snipe them out!", 0, 370, 2);
    }

    /**
     * Runs when the Summon pane opens. It sets the summon override to "warrior", locks all tabs
     * and switches auto-deploy off until onComplete turns it back on.
     */
    @EventHandler
    public void onPagePaneOpened(PagePaneOpened event) {
        if (event.getName() == BottomBar.PageName.SUMMON) {
            API.Instance().SaveData.setSummonOverride("warrior");
            persistingBubbleRef = tutorialManager.showPersistingBubble("[#006dc1]Summon[] your second hero!", 0, 450);
            BottomBar bottomBar = API.Instance().getUIStage().getGameUI().getBottomBar();
            bottomBar.disableAllTabs();

            SummonPane summonPaneRef = (SummonPane) bottomBar.getContentMap().get(BottomBar.PageName.SUMMON);

            SummonPane.SummonButtonContainer summonButtonContainer = summonPaneRef.getButtonMap().get(Rarity.COMMON);

            CostButton costButton = summonButtonContainer.getCostButton();
            tutorialManager.showArrow(costButton, 90, 100);
            summonPaneRef.setAutoDeploy(false);
            // One-shot listener: the first click hides the pointer and removes the listener, so
            // later clicks on the same button do nothing extra here.
            costButton.addListener(new ClickListener() {
                @Override
                public void clicked(InputEvent event, float x, float y) {
                    super.clicked(event, x, y);
                    tutorialManager.hideArrow();
                    costButton.removeListener(this);
                }
            });
        }
    }

    @Override
    protected void onPrepare() {

    }

    /**
     * Leaves only the Party tab usable. With 10 or more gems the prompt starts immediately;
     * otherwise onCurrencyChangedEvent waits for them.
     */
    @Override
    protected void onStart() {
        BottomBar bottomBar = API.Instance().getUIStage().getGameUI().getBottomBar();
        bottomBar.disableAllTabs();
        bottomBar.enableTab(BottomBar.PageName.PARTY);

        int currencyCount = API.Instance().SaveData.getCurrencyCount(Currency.BASIC_GEM);
        if (currencyCount >= 10) {
            kickOff();
        }
    }

    /**
     * Closes the pane, then reports completion half a second later from a libGDX timer task rather
     * than inside this handler.
     */
    @EventHandler
    public void onSummonOkayButtonClicked(SummonOkayButtonClicked event) {
        API.Instance().getUIStage().getGameUI().getBottomBar().closeCurrentPane();
        Timer.schedule(new Timer.Task() {
            @Override
            public void run() {
                reportStepComplete();
            }
        }, 0.5f);
    }

    /**
     * Clicking the Summon tab clears the gem prompt and its pointer. The pane-opened handler then
     * shows its own bubble and pointer.
     */
    @EventHandler
    public void onTabButtonClicked(TabButtonClicked event) {
        if (event.getName() == BottomBar.PageName.SUMMON) {
            persistingBubbleRef.hide();
            tutorialManager.hideArrow();
        }
    }
}
