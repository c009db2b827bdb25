/*
 * One cell of a merge grid that holds at most one item. It stores the item id and its grid column
 * and row, and keeps a single ItemWidget that is hidden while the slot is empty. animateAndAdd
 * places an item and pops it in. updateAndAnimate with animate set plays a merge effect: two
 * copies of the current item split apart and rejoin, then the slot switches to the new item and
 * pops it. Both animated paths return at once for an empty MergeGridSlot.
 */
package com.dralevia.idlequest.logic.ui.widgets;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.dralevia.idlequest.api.API;
import com.dralevia.idlequest.logic.data.ItemData;
import com.dralevia.idlequest.logic.utils.MergeGridSlot;

public class ItemSlotWidget extends Table {
    /**
     * Null means the slot is empty; isEmpty and setEmpty depend on that.
     */
    private String itemId;

    private ItemWidget item;

    /**
     * Set only through setGridPosition; layout here does not use them.
     */
    private int col;
    private int row;


    public ItemSlotWidget() {
        setBackground(API.Instance().Resources.obtainDrawable("ui/hero-background", Color.WHITE));

        item = new ItemWidget();
        item.setVisible(false);

        setTouchable(Touchable.enabled);

        add(item).grow();
    }


    public void animateAndAdd(final MergeGridSlot slot) {
        if (slot.isEmpty()) return;
        setItem(slot.getId(), slot.getLevel());
        // A Table's scale is only drawn while transform is on, so it is turned on for the pop and
        // off again by the final run action.
        item.setTransform(true);
        item.setScale(0f);
        item.getColor().a = 0f;
        item.clearActions();
        // Scale goes from 0 to 1.2 in 0.1 s and back to 1 in 0.1 s, while the fade below runs
        // alongside it over the same 0.2 s.
        item.addAction(Actions.sequence(
                Actions.scaleTo(1.2f, 1.2f, 0.1f, Interpolation.exp5Out),
                Actions.scaleTo(1f, 1f, 0.1f),
                Actions.run(new Runnable() {
                    @Override
                    public void run() {
                        item.setTransform(false);
                    }
                })
        ));
        item.addAction(Actions .fadeIn(0.2f));
    }

    public int getCol() {
        return col;
    }

    public ItemWidget getItem() {
        return item;
    }

    public String getItemId() {
        return itemId;
    }

    public int getRow() {
        return row;
    }

    public boolean isEmpty() {
        return itemId == null;
    }

    public void setEmpty () {
        itemId = null;
        item.setVisible(false);
    }

    public void setGridPosition(int col, int row) {
        this.col = col;
        this.row = row;
    }

    public void setItem (String itemId, int level) {
        this.itemId = itemId;
        item.setVisible(true);
        ItemData itemData = API.Instance().GameData.getItemData(itemId);
        item.setFrom(itemData, level);
    }

    public void updateAndAnimate(final MergeGridSlot slotData, boolean animate) {
        if (slotData.isEmpty()) return;

        if (!animate) {
            animateAndAdd(slotData);
        } else {
            // The real item is hidden while the copies animate in its place; the final run action
            // shows it again.
            item.setScale(0f);
            item.getColor().a = 0f;
            ItemWidget firstItem = new ItemWidget();
            ItemWidget secondItem = new ItemWidget();
            firstItem.setSize(120, 120);
            secondItem.setSize(120, 120);
            // The copies are built from the item's current id and level, so the slot must already
            // hold an item.
            firstItem.setFrom(this.item);
            secondItem.setFrom(this.item);
            addActor(firstItem);
            addActor(secondItem);
            firstItem.setPosition(item.getX(), item.getY());
            secondItem.setPosition(item.getX(), item.getY());

            final ItemWidget tempItemWidget = secondItem;
            // Each copy moves 50 px out in opposite directions, waits 0.05 s and returns, 0.25 s
            // in all. Only the second copy's sequence ends in the run action, so the swap happens
            // once.
            firstItem.addAction(Actions.sequence(
                    Actions.moveBy(-50f, 0f, 0.1f),
                    Actions.delay(0.05f),
                    Actions.moveBy(50f, 0f, 0.1f)
            ));

            secondItem.addAction(Actions.sequence(
                    Actions.moveBy(50f, 0f, 0.1f),
                    Actions.delay(0.05f),
                    Actions.moveBy(-50f, 0f, 0.1f),
                    Actions.run(new Runnable() {
                        @Override
                        public void run() {
                            setItem(slotData.getId(), slotData.getLevel());
                            firstItem.remove();
                            tempItemWidget.remove();

                            item.setTransform(true);
                            item.setScale(1f);
                            item.getColor().a = 1f;
                            // The pop overshoots to 1.5 here, against 1.2 in animateAndAdd.
                            item.addAction(Actions.sequence(
                                    Actions.scaleTo(1.5f, 1.5f, 0.1f, Interpolation.exp5Out),
                                    Actions.scaleTo(1f, 1f, 0.1f),
                                    Actions.run(new Runnable() {
                                        @Override
                                        public void run() {
                                            item.setTransform(false);
                                        }
                                    })
                            ));
                        }
                    })
            ));
        }
    }
}
