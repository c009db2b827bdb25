/*
 * Shows a COLS-by-ROWS grid of item slots backed by a MergeCalculator and the saved inventory,
 * where the player drags items to move, merge, swap or sell them. A drag source empties and
 * reserves its slot, and a target passes the drop to dropInitiatedOn. That method changes the
 * calculator, saves it into the inventory and animates the target slot. API events reload the
 * widgets from save data through setFromInventory and recount mergeable pairs for the tab badge.
 * act runs a cooldown that performs one automatic merge per second while auto-merge is enabled,
 * and GameStartEvent must size the grid before any drag reads the calculator.
 */
package com.dralevia.idlequest.logic.ui.tabs;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.DragAndDrop;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.IntMap;
import com.badlogic.gdx.utils.ObjectIntMap;
import com.dralevia.idlequest.api.API;
import com.dralevia.idlequest.audio.WwiseCatalogue;
import com.dralevia.idlequest.events.EventHandler;
import com.dralevia.idlequest.events.EventListener;
import com.dralevia.idlequest.events.list.AutoMergeEnabled;
import com.dralevia.idlequest.events.list.GameStartEvent;
import com.dralevia.idlequest.events.list.InventoryDragFinished;
import com.dralevia.idlequest.events.list.InventoryDragStarted;
import com.dralevia.idlequest.events.list.InventoryMergedEvent;
import com.dralevia.idlequest.events.list.InventoryUpdatedEvent;
import com.dralevia.idlequest.logic.ui.dialogs.ConfirmDialog;
import com.dralevia.idlequest.logic.ui.widgets.AutoMergeButton;
import com.dralevia.idlequest.logic.ui.widgets.ItemSlotWidget;
import com.dralevia.idlequest.logic.ui.widgets.ItemWidget;
import com.dralevia.idlequest.logic.ui.widgets.TabButton;
import com.dralevia.idlequest.logic.ui.widgets.ToastWidget;
import com.dralevia.idlequest.logic.utils.Currency;
import com.dralevia.idlequest.logic.utils.MergeCalculator;
import com.dralevia.idlequest.logic.utils.MergeGridSlot;

public class InventoryPane extends PaneContent implements EventListener {
	public static int COLS = 5;
	public static int ROWS = 3;

	/**
	 * slotArray holds the slots in row-major build order, and gridLookup maps column and then row
	 * to the same widgets for lookups by coordinate.
	 */
	private Array<ItemSlotWidget> slotArray = new Array<>();
	private IntMap<IntMap<ItemSlotWidget>> gridLookup = new IntMap<>();

	private AutoMergeButton autoMergeButton;
	private MergeCalculator mergeCalculator;
	private DragAndDrop dragAndDrop;
	/**
	 * This is the slot whose item is held by a drag or a pending sell dialog. setFromInventory
	 * does not redraw it, and performAutoMerge hides its cell from the merge search.
	 */
	private ItemSlotWidget reservedWidget;
	/**
	 * When set, only forceFromSlot may start a drag and only forceFromToSlot accepts a drop; null
	 * allows any slot.
	 */
	private ItemSlotWidget forceFromSlot;
	private ItemSlotWidget forceFromToSlot;
	/**
	 * Seconds left until the next auto-merge. Values at or below zero mean idle, so act does
	 * nothing until onAutoMergeEnabled or reflectNotificationState sets it to 1.
	 */
	private float autoMergeCoolDown = -1;

	private boolean selling = true;

	public InventoryPane() {
		API.Instance().Events.registerEventListener(this);
		mergeCalculator = new MergeCalculator();
		dragAndDrop = new DragAndDrop();
		build();
	}

	/**
	 * Flies a temporary ItemWidget showing thisNewData from widget to thisSlot over 0.1 s. Both
	 * corners are converted through stage coordinates into this pane's local space, so the overlay
	 * lines up however deeply the slots are nested.
	 */
	private void animateSwap(ItemSlotWidget widget, ItemSlotWidget thisSlot, MergeGridSlot thisNewData) {
		ItemWidget itemWidget = new ItemWidget();
		itemWidget.setSize(120,120);

		itemWidget.setFrom(API.Instance().GameData.getItemData(thisNewData.getId()), thisNewData.getLevel());


		Vector2 vector = new Vector2(0, 0);
		widget.localToStageCoordinates(vector);
		stageToLocalCoordinates(vector);

		itemWidget.setPosition(vector.x, vector.y);

		addActor(itemWidget);

		Vector2 vector3 = new Vector2(0, 0);
		thisSlot.localToStageCoordinates(vector3);
		stageToLocalCoordinates(vector3);

		itemWidget.addAction(Actions.sequence(
				Actions.moveTo(vector3.x, vector3.y, 0.1f),
				Actions.run(new Runnable() {
					@Override
					public void run() {
						itemWidget.remove();
					}
				})
		));

		// This second sequence runs alongside the move, so thisSlot is refreshed from the
		// calculator at 0.05 s, halfway through the flight, while the overlay fades out.
		itemWidget.addAction(Actions.sequence(
				Actions.delay(0.05f),
				Actions.run(new Runnable() {
					@Override
					public void run() {
						thisSlot.updateAndAnimate(mergeCalculator.get(thisNewData.getCol(), thisNewData.getRow()), false);
					}
				}),
				Actions.fadeOut(0.05f)
		));


	}

	private void build() {
		Table table = new Table();
		for (int y = 0; y < ROWS; y++) {
			for (int x = 0; x < COLS; x++) {
				ItemSlotWidget itemSlotWidget = new ItemSlotWidget();
				itemSlotWidget.setGridPosition(x, y);
				itemSlotWidget.addListener(new ClickListener() {
					@Override
					public void clicked(InputEvent event, float x, float y) {
						if(!itemSlotWidget.isEmpty()) {
							ToastWidget.show(API.Instance().GameData.getItemData(itemSlotWidget.getItemId()).getDescription(itemSlotWidget.getItem().getLevel()), itemSlotWidget);
						}
						API.Instance().Audio.postGlobalEvent(WwiseCatalogue.EVENTS.UI_BUTTON_CLICK);
					}
				});
				table.add(itemSlotWidget).size(120).pad(5).expand();

				slotArray.add(itemSlotWidget);

				if(!gridLookup.containsKey(x)) {
					gridLookup.put(x, new IntMap<ItemSlotWidget>());
				}

				IntMap<ItemSlotWidget> xmap = gridLookup.get(x);
				xmap.put(y, itemSlotWidget);

				// These are the drag actor offset and the 100 ms hold needed before a press turns
				// into a drag. The loop sets the same values on every pass.
				dragAndDrop.setDragActorPosition(50, -20);
				dragAndDrop.setDragTime(100);

				dragAndDrop.addSource(new DragAndDrop.Source(itemSlotWidget) {

					// Keep the dragged item so the slot can be redrawn if the drop misses every
					// target or the sale is cancelled.
					private String bkpId;
					private int bkpLevel;

					@Override
					public DragAndDrop.Payload dragStart(InputEvent event, float x, float y, int pointer) {
						DragAndDrop.Payload payload = new DragAndDrop.Payload();
						MergeGridSlot slot = mergeCalculator.get(itemSlotWidget.getCol(), itemSlotWidget.getRow());

						// Returning null refuses the drag, both while another slot is forced and
						// when the cell holds no item.
						if(forceFromSlot != null && forceFromSlot != itemSlotWidget) {
							return null;
						}

						if (slot.isEmpty()) {
							return null;
						}

						ItemWidget itemWidget = new ItemWidget();
						itemWidget.setTransform(true);
						itemWidget.setSize(120, 120);

						itemWidget.setFrom(API.Instance().GameData.getItemData(slot.getId()), slot.getLevel());

						payload.setDragActor(itemWidget);
						payload.setObject(slot);

						bkpId = slot.getId();
						bkpLevel = slot.getLevel();

						reservedWidget = itemSlotWidget;

						// Only the widget is emptied here, and the calculator still holds the
						// item, which is why performAutoMerge removes this cell temporarily.
						itemSlotWidget.setEmpty();

						itemWidget.addAction(Actions.scaleTo(1.3f, 1.3f, 0.5f, Interpolation.swingOut));

						API.Instance().Events.quickFire(InventoryDragStarted.class);

						return payload;
					}


					@Override
					public void dragStop(InputEvent event, float x, float y, int pointer, DragAndDrop.Payload payload, DragAndDrop.Target target) {
						super.dragStop(event, x, y, pointer, payload, target);
						MergeGridSlot from = (MergeGridSlot) payload.getObject();

						IntMap<ItemSlotWidget> fromIntMap = gridLookup.get(from.getCol());
						final ItemSlotWidget fromWidget = fromIntMap.get(from.getRow());

						// A release over no target, with y above 450 in the listener's
						// coordinates, offers a sale when selling is enabled.
						boolean sellOffered = target == null && y > 450 && selling;
						if(sellOffered) {

								// The price is 2^(level+1) × 4.5, truncated to an int. Level 1
								// gives 4 × 4.5 = 18 coins, and level 3 gives 16 × 4.5 = 72 coins.
								int amount = (int) (Math.pow(2, from.getLevel() + 1d) * 4.5);

								ConfirmDialog.show("Sell an item?", "Are you sure you want to sell this for [#f7ba00]" + amount + "[] coins?",
										"Sell for [#f7ba00]" + amount + "[]",
										"Cancel", new Runnable() {
											@Override
											public void run() {
												// On confirm, the item is dropped from the widget,
												// the coins are credited and the saved cell is
												// cleared. The reservation is released before
												// setFromInventory, so that slot is resynced as
												// well.
												fromWidget.setEmpty();
												API.Instance().SaveData.addToCurrency(Currency.COINS, amount);
												API.Instance().SaveData.forceSave();

												API.Instance().SaveData.get()
                                                    .inventory[from.getCol()][from.getRow()]
                                                    .setEmpty();

												reservedWidget = null;
												setFromInventory();
											}
										}, new Runnable() {
											@Override
											public void run() {
												// On cancel, the held item is shown again and the
												// slot stops being reserved.
												fromWidget.setItem(bkpId, bkpLevel);
												reservedWidget = null;
											}
										});



						} else if (target == null) {
							// A release over no target outside the sell zone puts the item back.
							// When a target took the drop, its drop handler has already redrawn
							// both slots.
							fromWidget.setItem(bkpId, bkpLevel);
						}
						// The slot stays reserved while a sell dialog is open; the dialog's
						// buttons release it.
						if(!sellOffered) {
							reservedWidget = null;
						}
						// This fires at the end of every drag, including while a sell dialog is
						// still open.
						API.Instance().Events.quickFire(InventoryDragFinished.class);
					}
				});
				dragAndDrop.addTarget(new DragAndDrop.Target(itemSlotWidget) {
					@Override
					public boolean drag(DragAndDrop.Source source, DragAndDrop.Payload payload, float x, float y, int pointer) {
						MergeGridSlot slot = mergeCalculator.get(itemSlotWidget.getCol(), itemSlotWidget.getRow());
						MergeGridSlot from = (MergeGridSlot) payload.getObject();

						if(forceFromToSlot != null && forceFromToSlot != itemSlotWidget) {
							return false;
						}

						// Hovering is refused over the cell the payload came from, as judged by
						// MergeGridSlot.equals.
						return !slot.equals(from);
					}

					@Override
					public void drop(DragAndDrop.Source source, DragAndDrop.Payload payload, float x, float y, int pointer) {
						MergeGridSlot from = (MergeGridSlot) payload.getObject();
						Actor dragActor = payload.getDragActor();
						dropInitiatedOn(itemSlotWidget, from, dragActor);
					}

					@Override
					public void reset(DragAndDrop.Source source, DragAndDrop.Payload payload) {
						super.reset(source, payload);
					}
				});
			}

			table.row();
		}


		Stack stack = new Stack();
		stack.add(table);

		Table table1 = new Table();

		stack.add(table1);
		mainContainer.add(stack).grow().pad(15);

		autoMergeButton = new AutoMergeButton();
		autoMergeButton.setPosition(20, mainContainer.getHeight() + 20);

		table1.add(autoMergeButton).height(100).top().expand().left().padTop(-120).padLeft(-5);

		this.setTouchable(Touchable.enabled);

	}

	/**
	 * An empty target receives a move. A compatible item is merged and fires InventoryMergedEvent,
	 * and anything else is swapped. Each branch writes the calculator into save data before
	 * redrawing the target slot.
	 */
	private void dropInitiatedOn(final ItemSlotWidget itemSlotWidget, MergeGridSlot from, Actor dragActor) {
		MergeGridSlot to = mergeCalculator.get(itemSlotWidget.getCol(), itemSlotWidget.getRow());
		if (to.isEmpty()) {
			mergeCalculator.move(from.getCol(), from.getRow(), to.getCol(), to.getRow());
			API.Instance().SaveData.saveToInventory(mergeCalculator);
			itemSlotWidget.updateAndAnimate(mergeCalculator.get(to.getCol(), to.getRow()), false);
		} else if (mergeCalculator.possibleToMerge(from.getCol(), from.getRow(), to.getCol(), to.getRow())) {
			mergeCalculator.merge(from.getCol(), from.getRow(), to.getCol(), to.getRow());
			API.Instance().SaveData.saveToInventory(mergeCalculator);
			itemSlotWidget.updateAndAnimate(mergeCalculator.get(to.getCol(), to.getRow()), true);
			API.Instance().Events.quickFire(InventoryMergedEvent.class);
		} else {
			mergeCalculator.swap(from.getCol(), from.getRow(), to.getCol(), to.getRow());
			API.Instance().SaveData.saveToInventory(mergeCalculator);
			itemSlotWidget.updateAndAnimate(mergeCalculator.get(to.getCol(), to.getRow()), false);
			ItemSlotWidget itemSlotWidget1 = gridLookup.get(from.getCol()).get(from.getRow());
			// The overlay starts at the drop target and ends at the source slot, and that slot is
			// then refreshed from the calculator cell at from's coordinates.
			animateSwap(itemSlotWidget, itemSlotWidget1, from);
		}
	}

	/**
	 * Finds and animates at most one merge per call, and does nothing when autoMergeNext returns
	 * null.
	 */
	private void performAutoMerge() {
		MergeGridSlot rem = null;
		if(reservedWidget != null) {
			// The reserved cell is emptied during the search and then restored with setItem, so an
			// item held by a drag is not picked for merging.
			rem = mergeCalculator.setEmpty(reservedWidget.getCol(), reservedWidget.getRow());
		}

		MergeCalculator.MergePackage mp = mergeCalculator.autoMergeNext();

		if(rem != null) {
			mergeCalculator.setItem(rem.getCol(), rem.getRow(), rem);
		}

		if(mp != null) {
			MergeGridSlot[][] merge = API.Instance().SaveData.get().inventory;
			API.Instance().SaveData.saveToInventory(mergeCalculator);


			final MergeGridSlot from = mp.getFrom();
			final MergeGridSlot to = mp.getTo();

			final ItemSlotWidget fromWidget = gridLookup.get(from.getCol()).get(from.getRow());
			final ItemSlotWidget toWidget = gridLookup.get(to.getCol()).get(to.getRow());

			// The source widget empties at once, while the target widget is updated only when the
			// overlay reaches it 0.1 s later.
			fromWidget.setEmpty();

			final ItemWidget itemWidget = new ItemWidget();
			itemWidget.setSize(120,120);


			itemWidget.setFrom(API.Instance().GameData.getItemData(from.getId()), from.getLevel());


			Vector2 vector = new Vector2(0, 0);
			fromWidget.localToStageCoordinates(vector);
			stageToLocalCoordinates(vector);

			itemWidget.setPosition(vector.x, vector.y);

			addActor(itemWidget);


			Vector2 vector2 = new Vector2(0, 0);
			toWidget.localToStageCoordinates(vector2);
			stageToLocalCoordinates(vector2);

			itemWidget.addAction(Actions.sequence(
				Actions.moveTo(vector2.x, vector2.y, 0.1F),
				Actions.run(new Runnable() {
					@Override
					public void run() {
						itemWidget.remove();
						toWidget.updateAndAnimate(to, true);
					}
				})));
		}

	}

	/**
	 * Reloads the calculator from the saved array and then syncs each widget except the reserved
	 * one. Null or empty cells clear their widget. A filled cell animates in only when its widget
	 * is empty, so a widget that already shows an item keeps it.
	 */
	private void setFromInventory() {
		final MergeGridSlot[][] inventory = API.Instance().SaveData.get().inventory;
		mergeCalculator.setFrom(inventory);
		for(ItemSlotWidget itemSlotWidget: slotArray) {
			if(reservedWidget == itemSlotWidget) {
				continue;
			}
			MergeGridSlot mergeGridSlot = inventory[itemSlotWidget.getCol()][itemSlotWidget.getRow()];
			if(mergeGridSlot == null || mergeGridSlot.isEmpty()) {
				itemSlotWidget.setEmpty();
			} else {
				if(itemSlotWidget.isEmpty()) {
					itemSlotWidget.animateAndAdd(mergeGridSlot);
				}
			}
		}
	}

	@Override
	public void act(float delta) {
		super.act(delta);

		if(autoMergeCoolDown > 0) {
			if(!API.Instance().World.isPaused()) {
				autoMergeCoolDown -= delta;
			}
			if(autoMergeCoolDown <= 0) {
				if(API.Instance().SaveData.isAutoMergeEnabled()) {
					performAutoMerge();
					autoMergeCoolDown = 1f;
				}
			}
		}

	}

	public void disableSelling() {
		this.selling = false;
	}

	public void enableSelling() {
		this.selling = true;
	}

	public AutoMergeButton getAutoMergeButton() {
		return autoMergeButton;
	}

	/**
	 * x is the column and y the row. A column outside the grid makes the outer lookup return null,
	 * which throws a NullPointerException.
	 */
	public ItemSlotWidget getSlot(int x, int y) {
		return gridLookup.get(x).get(y);
	}

	@EventHandler
	public void onAutoMergeEnabled(AutoMergeEnabled event) {
		autoMergeCoolDown = 1f;
	}

	@EventHandler
	public void onGameStartEvent(GameStartEvent event) {
		// The grid must be sized before setFromInventory loads the saved cells into the
		// calculator.
		mergeCalculator.setGrid(COLS, ROWS);
		setFromInventory();
		reflectNotificationState();
	}

	@EventHandler
	public void onInventoryMergedEvent(InventoryMergedEvent event) {
		reflectNotificationState();
	}

	@EventHandler
	public void onInventoryUpdatedEvent(InventoryUpdatedEvent event) {
		setFromInventory();
		reflectNotificationState();
	}

	/**
	 * Counts the filled cells by id joined with level and adds up count / 2 for each key as the
	 * number of possible merges. For example, three copies of one id at level 2 and two of another
	 * at level 1 give 1 + 1 = 2. The pass also arms the auto-merge cooldown when it is idle and
	 * enabled.
	 */
	public void reflectNotificationState() {
		MergeGridSlot[][] inventory = API.Instance().SaveData.get().inventory;

		ObjectIntMap<String> map = new ObjectIntMap<>();

		// Rows are taken from column 0, so the saved inventory needs at least one column.
		for(int r = 0; r < inventory[0].length; r++) {
			for(int c = 0; c < inventory.length; c++) {
				MergeGridSlot mergeGridSlot = inventory[c][r];
				if(mergeGridSlot == null || mergeGridSlot.isEmpty()) {
					continue;
				}
				map.getAndIncrement(mergeGridSlot.getId() + mergeGridSlot.getLevel(), 0, 1);
			}
		}

		int sum = 0;
		for(String key: map.keys()) {
			sum += map.get(key, 0)/2;
		}

		TabButton tabButton = getTabButton();
		if(sum > 0) {
			tabButton.showNotification(sum);
		} else {
			tabButton.clearNotification();
		}

		if(API.Instance().SaveData.isAutoMergeEnabled() && autoMergeCoolDown <= 0) {
			autoMergeCoolDown = 1f;
		}
	}

	public void setForceFromSlot(ItemSlotWidget forceFromSlot) {
		this.forceFromSlot = forceFromSlot;
	}

	public void setForceFromToSlot(ItemSlotWidget forceFromToSlot) {
		this.forceFromToSlot = forceFromToSlot;
	}
}
