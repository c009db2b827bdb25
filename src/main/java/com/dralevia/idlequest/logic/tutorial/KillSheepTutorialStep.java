/*
 * A step that only watches. Each sheep death raises a counter that drives two narrative bubbles,
 * and any currency change completes the step once the saved coin total reaches 5. Starting
 * disables all tabs and hides the spell bar.
 */
package com.dralevia.idlequest.logic.tutorial;

import com.dralevia.idlequest.api.API;
import com.dralevia.idlequest.events.EventHandler;
import com.dralevia.idlequest.events.list.CharacterDeathEvent;
import com.dralevia.idlequest.events.list.CurrencyChangedEvent;
import com.dralevia.idlequest.logic.ui.BottomBar;

public class KillSheepTutorialStep extends ATutorialStep {

	private int counter = 0;

	public KillSheepTutorialStep(String stepName, ATutorialManager tutorialManager) {
		super(stepName, tutorialManager);
	}

	@EventHandler
	public void onCharacterDeathEvent(CharacterDeathEvent characterDeathEvent) {
		// The counter keeps rising after 2, but only the first and second sheep deaths show a
		// bubble.
		if(characterDeathEvent.isNPC && characterDeathEvent.name.equals("sheep")) {

			counter++;

			if (counter == 1) {
				tutorialManager.showDelayedBubble(1f, "Your hero is [#1b73e0]on his own", 0, -200, 2.5f);
			}

			if(counter ==2) {
				tutorialManager.showDelayedBubble(0f, "But he will [#b80000]loose[] without [#1b73e0]your[] proper [#1b73e0]guidance[]", 0, -200, 2.5f);
			}

		}

	}

	@EventHandler
	public void onCoinsChangedEvent(CurrencyChangedEvent event) {
		// Compares the saved total rather than the change, so coins already at or above 5 complete
		// the step on the next currency event. The registered check in reportStepComplete keeps
		// repeated events from completing it twice.
		if(API.Instance().SaveData.getCoins() >= 5){
			reportStepComplete();
		}
	}

	@Override
	protected void onComplete() {

	}

	@Override
	protected void onPrepare() {

	}

	@Override
	protected void onStart() {
		BottomBar bottomBar = API.Instance().getUIStage().getGameUI().getBottomBar();
		bottomBar.disableAllTabs();
		bottomBar.getSpellBar().setVisible(false);
	}
}
