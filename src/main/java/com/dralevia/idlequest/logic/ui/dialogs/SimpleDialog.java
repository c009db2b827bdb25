/*
 * Provides a base table for dialogs: build creates a padded mainContent table, and preOpen,
 * postOpen and close manage a shared backdrop actor from the UI stage. A dialog must be opened
 * through preOpen and then postOpen before a backdrop tap can close it, and only while modal is
 * true.
 */
package com.dralevia.idlequest.logic.ui.dialogs;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.dralevia.idlequest.api.API;
import com.dralevia.idlequest.audio.WwiseCatalogue;
import com.dralevia.idlequest.events.list.DialogClosedEvent;

public abstract class SimpleDialog extends Table {

    private boolean isOpened = false;

    /**
     * Kept so close can detach the exact listener added by the latest preOpen.
     */
    private ClickListener backListener;

    protected Table mainContent;

    /**
     * Controls only whether a backdrop tap discards the dialog.
     */
    protected boolean modal = true;

    public SimpleDialog(){
        // build runs inside this constructor, so subclass overrides execute before the subclass's
        // own field initializers and constructor body.
        build();
        setTouchable(Touchable.enabled);
    }

    protected void build(){
        setBackground(API.Instance().Resources.obtainDrawable("ui/green-button-disabled"));
        mainContent = new Table();

        mainContent.setTouchable(Touchable.enabled);

        add(mainContent).grow().pad(20);
    }

    protected void close(){
        remove();
        isOpened = false;
        // The backdrop stops taking touches once no dialog is shown.
        API.Instance().uiStage.getDialogBack().setTouchable(Touchable.disabled);
        if(backListener != null) API.Instance().uiStage.getDialogBack().removeListener(backListener);
        API.Instance().Events.quickFire(DialogClosedEvent.class);
    }

    public void discarded() {

    }

    public void forceClose() {
        close();
    }

    public void postOpen(){
        isOpened = true;
    }

    public void preOpen(){
        // A new listener is added on every open and removed again when the dialog closes.
        Actor dialogBack = API.Instance().uiStage.getDialogBack();
        dialogBack.setTouchable(Touchable.enabled);
        dialogBack.addListener(backListener = new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // Compares the target with the backdrop itself, so taps on the dialog or other
                // children never close it; isOpened blocks taps that arrive before postOpen.
                if(isOpened && modal && event.getTarget() == dialogBack){
                    discarded();
                    close();
                    API.Instance().Audio.postGlobalEvent(WwiseCatalogue.EVENTS.UI_BUTTON_CLICK);
                }
            }
        });
    }
}
