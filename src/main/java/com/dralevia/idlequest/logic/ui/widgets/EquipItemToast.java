/*
 * One shared toast shows the description of the item in an equip slot, at that item's level, with
 * a remove button. show creates the instance lazily, fills its text, stores the caller's callback
 * and animates the toast next to the slot. Pressing remove runs that callback, plays the click
 * sound and removes the toast.
 */
package com.dralevia.idlequest.logic.ui.widgets;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.dralevia.idlequest.api.API;
import com.dralevia.idlequest.audio.WwiseCatalogue;
import com.dralevia.idlequest.logic.data.ItemData;
import com.dralevia.idlequest.logic.ui.tabs.EquipPane;

public class EquipItemToast extends ToastWidget {

    public interface Callback {
        void remove();
    }

    private Callback callback;
    /**
     * Created on the first show and reused afterwards, so each show overwrites the text and
     * callback left by the previous one.
     */
    private static EquipItemToast instance;

    private void configure(EquipPane.EquipSlot itemSlot) {
        ItemData itemData = API.Instance().GameData.getItemData(itemSlot.getItemWidget().getItemId());

        int level = itemSlot.getItemWidget().getLevel();

        String description = itemData.getDescription(level);
        label.setText(description);

        // Resizes the toast to fit the new description before it is animated in.
        pack();
    }

    private static void init() {
        if (instance == null) {
            instance = new EquipItemToast();
        }
    }

    public static void show(EquipPane.EquipSlot itemSlot, Callback callback) {
        init();

        instance.configure(itemSlot);
        instance.callback = callback;
        instance.animateShow(itemSlot);
    }

    @Override
    protected void build() {
        label = new Label("", API.Instance().Resources.getMiniFontStyle());
        label.setWrap(true);
        content.add(label).expand().center().pad(10).padLeft(30).padRight(30).width(350);

        content.row();

        Actor removeButton = new MiniTextButton("remove", "red");
        content.add(removeButton).right().expandX().pad(10).width(200);

        removeButton.addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // Runs whichever callback the most recent show stored.
                callback.remove();
                API.Instance().Audio.postGlobalEvent(WwiseCatalogue.EVENTS.UI_BUTTON_CLICK);
                EquipItemToast.this.remove();
            }
        });
    }
}
