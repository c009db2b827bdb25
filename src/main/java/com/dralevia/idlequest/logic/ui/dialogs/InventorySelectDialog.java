/*
 * Lets the player pick an occupied inventory cell. The constructor lays out a fixed grid of 5
 * columns and 3 rows of slot widgets. Each opening refreshes the slots from the saved inventory. A
 * tap on a filled slot reports that slot's column and row to the listener and closes the dialog.
 */
package com.dralevia.idlequest.logic.ui.dialogs;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Array;
import com.dralevia.idlequest.api.API;
import com.dralevia.idlequest.audio.WwiseCatalogue;
import com.dralevia.idlequest.logic.ui.widgets.ItemSlotWidget;
import com.dralevia.idlequest.logic.utils.MergeGridSlot;

public class InventorySelectDialog extends SimpleDialog {

	private Array<ItemSlotWidget> slotArray = new Array<>();

	private SelectItemListener listener;

	public InventorySelectDialog() {
		Label label = new Label("Choose Item to Equip", API.Instance().Resources.getSmallFontStyle());
		label.setColor(Color.valueOf("#d4d4d4"));

		mainContent.add(label).pad(20).padBottom(40).row();


		Table itemTable = new Table();

		// i is the row and j the column, so slotArray is in row-major order; for example, index 7
		// is column 2, row 1.
		for (int i = 0; i < 3; i++) {
			for (int j = 0; j < 5; j++) {
				final ItemSlotWidget slotWidget = new ItemSlotWidget();
				slotWidget.setGridPosition(j, i);
				itemTable.add(slotWidget).size(120).pad(5f).expand();

				slotArray.add(slotWidget);

				slotWidget.addListener(new ClickListener() {
					@Override
					public void clicked(InputEvent event, float x, float y) {
						// Empty slots have no item id, so a tap on one does nothing and the dialog
						// stays open.
						if (slotWidget.getItemId() == null) return;
						InventorySelectDialog.this.slotClicked(slotWidget);
						API.Instance().Audio.postGlobalEvent(WwiseCatalogue.EVENTS.UI_BUTTON_CLICK);
					}
				});
			}
			itemTable.row();
		}

		mainContent.add(itemTable).grow();
		// Sizes the dialog to the label and the full grid.
		pack();
	}

	public Array<ItemSlotWidget> getSlotArray() {
		return slotArray;
	}

	@Override
	public void preOpen() {
		super.preOpen();

		MergeGridSlot[][] inventory = API.Instance().SaveData.get().inventory;

		for (ItemSlotWidget slotWidget : slotArray) {
			// The saved inventory is indexed column first, so it must be at least 5 by 3 for this
			// lookup.
			MergeGridSlot slot = inventory[slotWidget.getCol()][slotWidget.getRow()];
			if (slot != null && !slot.isEmpty()) {
				slotWidget.animateAndAdd(slot);
			} else {
				// Clearing empty cells keeps items shown at a previous opening from lingering.
				slotWidget.setEmpty();
			}
		}
	}

	public void setListener(SelectItemListener listener) {
		this.listener = listener;
	}

	public void slotClicked(ItemSlotWidget slotWidget) {
		// With no listener set, the tap still closes the dialog.
		if (listener != null) {
			listener.selected(slotWidget.getCol(), slotWidget.getRow());
		}
		close();
	}

	public interface SelectItemListener {
		void selected(int col, int row);
	}
}
