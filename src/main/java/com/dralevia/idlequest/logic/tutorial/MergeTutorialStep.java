/*
 * Teaches merging once inventory cells [0][0] and [1][0] hold lamb-chop at equal levels. It pauses
 * the world and opens the inventory, with tabs, auto-merge and selling locked. It assigns the
 * second slot and the first slot as the forced slots. After 0.7 s it shows a bubble and a looping
 * hand gesture. The check runs on start and on every inventory update. Drags hide the hand and
 * finished drags restart it. A merge that leaves [0][0] at level 1 removes the hints and completes
 * the step, which clears the forced slots and unpauses the world.
 */
package com.dralevia.idlequest.logic.tutorial;

import com.badlogic.gdx.utils.Timer;
import com.dralevia.idlequest.api.API;
import com.dralevia.idlequest.events.EventHandler;
import com.dralevia.idlequest.events.list.InventoryDragFinished;
import com.dralevia.idlequest.events.list.InventoryDragStarted;
import com.dralevia.idlequest.events.list.InventoryMergedEvent;
import com.dralevia.idlequest.events.list.InventoryUpdatedEvent;
import com.dralevia.idlequest.logic.ui.BottomBar;
import com.dralevia.idlequest.logic.ui.TextBubble;
import com.dralevia.idlequest.logic.ui.tabs.InventoryPane;
import com.dralevia.idlequest.logic.ui.widgets.ItemSlotWidget;
import com.dralevia.idlequest.logic.utils.MergeGridSlot;

public class MergeTutorialStep extends ATutorialStep {

	private TextBubble bubbleRef;

	private Timer.Task showTask;

	public MergeTutorialStep(String stepName, ATutorialManager tutorialManager) {
		super(stepName, tutorialManager);
	}

	/**
	 * Both cells and both ids must be non-null before comparing. For example, lamb-chop at level 2
	 * in both cells passes, while level 2 and level 3 does not.
	 */
	private boolean canMerge() {
		MergeGridSlot[][] inventory = API.Instance().SaveData.get().inventory;

		MergeGridSlot first = inventory[0][0]; //always 0x0 & 1x0

		MergeGridSlot second = inventory[1][0]; //always 0x0 & 1x0

		return (first != null && second != null) && (first.getId() != null && second.getId() != null) && first.getId().equals("lamb-chop") && second.getId().equals("lamb-chop") && first.getLevel() == second.getLevel();
	}

	private void startSituation() {
		API.Instance().World.forcePause();

		BottomBar bottomBar = API.Instance().getUIStage().getGameUI().getBottomBar();
		bottomBar.disableAllTabs();

		BottomBar.PageName pageName = BottomBar.PageName.INVENTORY;

		bottomBar.openPane(pageName);
		InventoryPane inventoryPane = (InventoryPane) bottomBar.getContentMap().get(pageName);

		final ItemSlotWidget first = inventoryPane.getSlot(0,0);

		final ItemSlotWidget second = inventoryPane.getSlot(1,0);

		inventoryPane.getAutoMergeButton().setDisabled(true);
		// The forced source is second and the forced target is first, the same direction the hand
		// gesture shows.
		inventoryPane.setForceFromSlot(second);
		inventoryPane.setForceFromToSlot(first);
		inventoryPane.disableSelling();

		// The task is kept so a merge within the 0.7 s delay can cancel the bubble and gesture
		// before they appear.
		showTask = Timer.schedule(new Timer.Task() {
			@Override
			public void run() {
				bubbleRef = tutorialManager.showPersistingBubble("Items can be [#e87300]merged to upgrade![]", 0, 0);

				tutorialManager.handGesture(second, first);
			}
		}, 0.7f);
	}

	@Override
	protected void onComplete() {
		// The inventory stays open with tabs and auto-merge still disabled. EquipItemStep's
		// onComplete is where this document re-enables them.
		tutorialManager.hideHand();
		BottomBar bottomBar = API.Instance().getUIStage().getGameUI().getBottomBar();
		bottomBar.disableAllTabs();

		BottomBar.PageName pageName = BottomBar.PageName.INVENTORY;

		bottomBar.openPane(pageName);
		InventoryPane inventoryPane = (InventoryPane) bottomBar.getContentMap().get(pageName);

		// Clearing the forced slots lets later drags use any slots.
		inventoryPane.setForceFromSlot(null);
		inventoryPane.setForceFromToSlot(null);

		API.Instance().World.forceUnPause();
	}

	@EventHandler
	public void onInventoryDragFinished(InventoryDragFinished event) {
		BottomBar bottomBar = API.Instance().getUIStage().getGameUI().getBottomBar();
		InventoryPane inventoryPane = (InventoryPane) bottomBar.getContentMap().get(BottomBar.PageName.INVENTORY);

		ItemSlotWidget first = inventoryPane.getSlot(0,0);

		ItemSlotWidget second = inventoryPane.getSlot(1,0);

		tutorialManager.handGesture(second, first);
	}

	@EventHandler
	public void onInventoryDragStarted(InventoryDragStarted event) {
		tutorialManager.hideHand();

	}

	@EventHandler
	public void onInventoryMergedEvent(InventoryMergedEvent event) {
		MergeGridSlot[][] inventory = API.Instance().SaveData.get().inventory;

		MergeGridSlot first = inventory[0][0]; //always 0x0 & 1x0

		// Completion waits for [0][0] to read level 1 after a merge; merges that give any other
		// level leave the step running.
		if(first.getLevel() == 1) {
			// bubbleRef is set only 0.7s after startSituation, so a merge before then cancels the
			// pending task and finds no bubble.
			if(showTask != null) {
				showTask.cancel();
			}
			if(bubbleRef != null) {
				bubbleRef.remove();
			}
			tutorialManager.hideHand();
			reportStepComplete();
		}

	}

	@EventHandler
	public void onInventoryUpdatedEvent(InventoryUpdatedEvent event) {
		// Lets the situation start later if the two lamb chops arrive only after the step has
		// begun.
		if(canMerge()) {
			startSituation();
		}
	}

	@Override
	protected void onPrepare() {

	}

	@Override
	protected void onStart() { // when to start, we have lamb and lamb in inventory, cases

		BottomBar bottomBar = API.Instance().getUIStage().getGameUI().getBottomBar();
		bottomBar.enableAllTabs();
		// The inventory tab itself is disabled; startSituation opens the pane directly instead.
		bottomBar.disableTab(BottomBar.PageName.INVENTORY);

		if(canMerge()) {
			startSituation();
		}

	}
}
