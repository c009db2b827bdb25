/*
 * Guides the player through equipping an item while the world is paused. Only the Heroes tab is
 * enabled, and the arrow moves from that tab to the first party slot. It then moves to the first
 * entry of the item selection dialog or the first equip slot as each opens. Any EquipUpdated event
 * shows a toast with the first equip slot's item description, hides the arrow and completes the
 * step. Completion re-enables tabs, selling and auto-merge and unpauses the world.
 */
package com.dralevia.idlequest.logic.tutorial;

import com.dralevia.idlequest.api.API;
import com.dralevia.idlequest.events.EventHandler;
import com.dralevia.idlequest.events.list.DialogOpenedEvent;
import com.dralevia.idlequest.events.list.EquipUpdated;
import com.dralevia.idlequest.events.list.PagePaneOpened;
import com.dralevia.idlequest.events.list.TabButtonClicked;
import com.dralevia.idlequest.logic.ui.BottomBar;
import com.dralevia.idlequest.logic.ui.dialogs.InventorySelectDialog;
import com.dralevia.idlequest.logic.ui.tabs.EquipPane;
import com.dralevia.idlequest.logic.ui.tabs.HeroListPane;
import com.dralevia.idlequest.logic.ui.tabs.InventoryPane;
import com.dralevia.idlequest.logic.ui.widgets.ItemSlotWidget;
import com.dralevia.idlequest.logic.ui.widgets.ToastWidget;

public class EquipItemStep extends ATutorialStep{

	public EquipItemStep(String stepName, ATutorialManager tutorialManager) {
		super(stepName, tutorialManager);
	}

	@Override
	protected void onComplete() {
		// Undoes the locks set by this step and by MergeTutorialStep: all tabs, selling and the
		// auto-merge button are re-enabled.
		BottomBar bottomBar = API.Instance().getUIStage().getGameUI().getBottomBar();
		bottomBar.enableAllTabs();
		InventoryPane pane = (InventoryPane) bottomBar.getContentMap().get(BottomBar.PageName.INVENTORY);
		pane.enableSelling();
		pane.getAutoMergeButton().setDisabled(false);
		API.Instance().World.forceUnPause();
	}

	@EventHandler
	public void onDialogOpenedEvent(DialogOpenedEvent openedEvent) {
		// Reads the stage's current dialog rather than the event, and ignores any dialog of
		// another type.
		if (API.Instance().getUIStage().getCurrentDialog() instanceof InventorySelectDialog) {
			InventorySelectDialog dialog = (InventorySelectDialog) API.Instance().getUIStage().getCurrentDialog();

			ItemSlotWidget itemSlotWidget = dialog.getSlotArray().first();

			tutorialManager.showArrow(itemSlotWidget, 0, 100);
		}
	}

	@EventHandler
	public void onEquipUpdated(EquipUpdated equipUpdated) {
		// The current pane is cast to EquipPane, so this handler relies on the equip pane being
		// open when the equip update arrives.
		EquipPane.EquipSlot itemSlotWidget = (EquipPane.EquipSlot) ((EquipPane) API.Instance().getUIStage().getGameUI().getBottomBar().getCurrentPane()).getEquipSlots().first();

		ToastWidget.show(API.Instance().GameData.getItemData(itemSlotWidget.getItemWidget().getItemId()).getDescription(itemSlotWidget.getItemWidget().getLevel()), itemSlotWidget);

		tutorialManager.hideArrow();

		reportStepComplete();

	}

	@EventHandler
	public void onPagePaneOpened(PagePaneOpened event) {
		// Enum constants are singletons, so == is enough to compare them.
		if(event.getName() == BottomBar.PageName.EQUIP) {
			EquipPane.EquipSlot itemSlotWidget = (EquipPane.EquipSlot) ((EquipPane) API.Instance().getUIStage().getGameUI().getBottomBar().getCurrentPane()).getEquipSlots().first();
			tutorialManager.showArrow(itemSlotWidget, 270, 100);
		}
	}

	@Override
	protected void onPrepare() {

	}

	@Override
	protected void onStart() {
		API.Instance().World.forcePause();
		BottomBar bottomBar = API.Instance().getUIStage().getGameUI().getBottomBar();
		// All tabs are disabled and then only Heroes is re-enabled. A rotation of 90 places the
		// arrow above that tab.
		bottomBar.disableAllTabs();

		BottomBar.PageName pageName = BottomBar.PageName.HEROES;

		bottomBar.enableTab(pageName);
		tutorialManager.showArrow(bottomBar.getButtonMap().get(pageName), 90, 100);
	}

	@EventHandler
	public void onTabButtonClicked(TabButtonClicked event) {
		if(event.getName() == BottomBar.PageName.HEROES) {

			tutorialManager.hideArrow();

			BottomBar bottomBar = API.Instance().getUIStage().getGameUI().getBottomBar();

			HeroListPane pane = (HeroListPane) bottomBar.getContentMap().get(BottomBar.PageName.HEROES);

			// Tabs are locked again once Heroes is open, keeping the player on this pane. A
			// rotation of 270 puts the arrow below the first party slot.
			bottomBar.disableAllTabs();

			HeroListPane.PartySlot itemSlot = (HeroListPane.PartySlot) pane.getSlots().first();

			tutorialManager.showArrow(itemSlot, 270, 100);
		}

	}
}
