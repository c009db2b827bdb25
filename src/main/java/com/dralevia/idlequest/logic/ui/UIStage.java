/*
 * Serves as the root stage for the game's interface: it stacks a pre-UI layer, the main GameUI and
 * a dialog layer, in that drawing order. Touches that reach GameUI's own background are turned
 * into world-space touch-down, drag, tap and touch-up events. showDialog animates a dialog in and
 * records it as current until a DialogClosedEvent clears it. build must be called before use,
 * since every layer and dialog field stays null until then. The stage also works out the offline
 * coin reward and opens text bubbles for other code.
 */
package com.dralevia.idlequest.logic.ui;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.TimeUtils;
import com.badlogic.gdx.utils.viewport.Viewport;
import com.dralevia.idlequest.api.API;
import com.dralevia.idlequest.events.EventHandler;
import com.dralevia.idlequest.events.EventListener;
import com.dralevia.idlequest.events.list.DialogClosedEvent;
import com.dralevia.idlequest.events.list.DialogOpenedEvent;
import com.dralevia.idlequest.events.list.KeyTypedEvent;
import com.dralevia.idlequest.events.list.TouchEvent;
import com.dralevia.idlequest.events.list.WorldTapEvent;
import com.dralevia.idlequest.events.list.WorldTouchDownEvent;
import com.dralevia.idlequest.events.list.WorldTouchDraggedEvent;
import com.dralevia.idlequest.events.list.WorldTouchUpEvent;
import com.dralevia.idlequest.logic.ui.dialogs.ConfirmDialog;
import com.dralevia.idlequest.logic.ui.dialogs.IdleTimeDialog;
import com.dralevia.idlequest.logic.ui.dialogs.InfoDialog;
import com.dralevia.idlequest.logic.ui.dialogs.InventorySelectDialog;
import com.dralevia.idlequest.logic.ui.dialogs.MerchantOfferDialog;
import com.dralevia.idlequest.logic.ui.dialogs.ReviveDialog;
import com.dralevia.idlequest.logic.ui.dialogs.SimpleDialog;
import com.dralevia.idlequest.render.PolygonSpriteBatchMultiTextureMULTIBIND;

public class UIStage extends Stage implements EventListener {

    private GameUI gameUI;

    private Group preUILayer;

    /**
     * Last dialog passed to showDialog; set before its open animation starts and set back to null
     * by any DialogClosedEvent.
     */
    private SimpleDialog currentDialog;

    private InventorySelectDialog inventorySelectDialog;
    private InfoDialog infoDialog;
    private ReviveDialog reviveDialog;
    private MerchantOfferDialog merchantOfferDialog;
    private ConfirmDialog confirmDialog;

    private Group dialogGroup;
    /**
     * Full-stage actor that never receives touches; as the first child of dialogGroup it draws
     * beneath every dialog added later.
     */
    private Actor dialogBack;

    public UIStage(Viewport viewport) {
        super(viewport, new PolygonSpriteBatchMultiTextureMULTIBIND(10000));
    }

    private void buildDialogs() {
        inventorySelectDialog = new InventorySelectDialog();
        infoDialog = new InfoDialog();
        reviveDialog = new ReviveDialog();
        merchantOfferDialog = new MerchantOfferDialog();
        confirmDialog = new ConfirmDialog();

        dialogGroup = new Group();
        dialogGroup.setTransform(false);
        dialogBack = new Actor();
        dialogBack.setPosition(0, 0);
        // Sized from the stage as it is when build runs, so the viewport must already give the
        // stage its size.
        dialogBack.setSize(getWidth(), getHeight());
        dialogBack.setTouchable(Touchable.disabled);

        dialogGroup.addActor(dialogBack);

        addActor(dialogGroup);
    }

    private void buildUI() {
        gameUI = new GameUI();
        gameUI.build();
        gameUI.setFillParent(true);

        addActor(gameUI);
    }

    private void closeCurrentDialog() {
        if(currentDialog != null) {
            // Does nothing when no dialog is recorded as open.
            currentDialog.forceClose();
        }
    }

    public void build() {
        // Registering lets the @EventHandler method below receive DialogClosedEvent.
        API.Instance().Events.registerEventListener(this);
        addListener(new InputListener() {

            // Scratch vectors and tap state shared by all pointers; touchPoint and timeTouched
            // hold the most recent touch-down on the background.
            Vector2 tmp = new Vector2();
            Vector2 touchPoint = new Vector2();
            long timeTouched = 0;

            float distanceDragged = 0;

            @Override
            public boolean keyDown(InputEvent event, int keycode) {
                // key down, as key typed events carry only the character and no key code
                KeyTypedEvent event1 = API.Instance().Events.obtainFreeEvent(KeyTypedEvent.class);
                event1.setKeyCode(event.getKeyCode());
                API.Instance().Events.fireEvent(event1);
                return super.keyDown(event, keycode);
            }

            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                boolean b = super.touchDown(event, x, y, pointer, button);
                // Only a touch that no widget handled and that hit GameUI itself, not one of its
                // children, counts as a world touch. Returning true then makes the stage send this
                // pointer's drag and release to this listener.
                if(!event.isHandled() && event.getTarget() == gameUI) {
                    tmp.set(x, y);
                    stageToScreenCoordinates(tmp);
                    // Stage coordinates go back to screen pixels and then through the active game
                    // viewport into world coordinates.
                    API.Instance().Render.getActiveViewport().unproject(tmp);
                    TouchEvent.fire(WorldTouchDownEvent.class, tmp.x, tmp.y, pointer);

                    timeTouched = TimeUtils.millis();
                    distanceDragged = 0f;
                    touchPoint.set(x, y);
                    return true;
                }

                return b;
            }

            @Override
            public void touchDragged(InputEvent event, float x, float y, int pointer) {
                super.touchDragged(event, x, y, pointer);

                tmp.set(x, y);
                stageToScreenCoordinates(tmp);
                API.Instance().Render.getActiveViewport().unproject(tmp);

                TouchEvent.fire(WorldTouchDraggedEvent.class, tmp.x, tmp.y, pointer);
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                super.touchUp(event, x, y, pointer, button);

                tmp.set(x, y);
                // Distance is measured in stage units, before conversion, against the last
                // touch-down point.
                distanceDragged = tmp.dst(touchPoint);
                stageToScreenCoordinates(tmp);
                API.Instance().Render.getActiveViewport().unproject(tmp);
                // For example, touching down at (100, 100) and lifting at (120, 110) after 400 ms
                // gives a distance of about 22.4, under 30, so a tap fires. The touch-up event
                // follows in every case.
                if(TimeUtils.millis() - timeTouched < 1000 && distanceDragged < 30) {
                    TouchEvent.fire(WorldTapEvent.class, tmp.x, tmp.y, pointer);
                }
                TouchEvent.fire(WorldTouchUpEvent.class, tmp.x, tmp.y, pointer);
            }
        });

        // Added before GameUI and the dialog group, so anything placed here draws behind the main
        // interface.
        preUILayer = new Group();
        preUILayer.setTransform(false);
        addActor(preUILayer);

        buildUI();
        // Dialogs are built last so the dialog layer sits above GameUI.
        buildDialogs();
    }

    public ConfirmDialog getConfirmDialog() {
        return confirmDialog;
    }

    public SimpleDialog getCurrentDialog() {
        return currentDialog;
    }

    public Actor getDialogBack() {
        return dialogBack;
    }

    public Group getDialogGroup() {
        return dialogGroup;
    }

    public GameUI getGameUI() {
        return gameUI;
    }

    public InventorySelectDialog getInventorySelectDialog() {
        return inventorySelectDialog;
    }

    public MerchantOfferDialog getMerchantOfferDialog() {
        return merchantOfferDialog;
    }

    public Group getPreUILayer() {
        return preUILayer;
    }

    public ReviveDialog getReviveDialog() {
        return reviveDialog;
    }

    @EventHandler
    public void onDialogClosedEvent(DialogClosedEvent event) {
        // Clears on every close event without checking which dialog sent it.
        currentDialog = null;
    }

    public void showDialog(final SimpleDialog dialog) {
        dialogGroup.addActor(dialog);
        dialog.setPosition((getWidth() / 2) - (dialog.getWidth() / 2), (getHeight() / 2) - (dialog.getHeight() / 2));

        dialog.setTransform(true);
        dialog.setScale(0);
        dialog.getColor().a = 0;
        dialog.setOrigin(Align.center);
        // Clearing stops any animation still attached from an earlier show, since the same dialog
        // instance can be shown again.
        dialog.clearActions();

        dialog.preOpen();

        // Recorded right away, so getCurrentDialog already returns this dialog during its 0.2 s
        // opening animation.
        currentDialog = dialog;

        dialog.addAction(
                Actions.parallel(
                        Actions.sequence(
                                Actions.scaleTo(1, 1, 0.2f, Interpolation.swingOut),
                                Actions.run(new Runnable() {
                                    @Override
                                    public void run() {
                                        dialog.setTransform(false);
                                        // postOpen and DialogOpenedEvent run only after the
                                        // scale-in ends; the 0.1 s fade runs in parallel and is
                                        // done by then.
                                        dialog.postOpen();

                                        API.Instance().Events.quickFire(DialogOpenedEvent.class);
                                    }
                                })
                        ),
                Actions.fadeIn(0.1f))
                );
    }

    public void showIdleTimeDialog() {
        // Nothing is computed, saved or shown before the tutorial is complete.
        if (!API.Instance().SaveData.isTutorialComplete()) return;

        long now = TimeUtils.millis();
        long idleTime = now - API.Instance().SaveData.get().lastSaveTime;
        // Idle seconds are clamped to 0..86400, so at most one day counts and a clock set
        // backwards gives 0. For example, maxArea 50 and two hours away give round(50 * 0.01 *
        // 7200) = 3600 coins.
        int coins = Math.round(API.Instance().SaveData.get().maxArea * 0.01f * MathUtils.clamp((int) (idleTime / 1000L), 0, 86400));
        if (API.Instance().SaveData.get().pendingCoins > 0) {
            // A larger unclaimed amount from an earlier session is kept rather than replaced.
            coins = Math.max(coins, API.Instance().SaveData.get().pendingCoins);
        }

        // we don't show dialog if coins < 10
        if (coins < 10) return;

        // put coins to local storage
        API.Instance().SaveData.get().pendingCoins = coins;
        // Moving lastSaveTime to now and saving keeps the same idle span from being rewarded again
        // on the next call. The stored pendingCoins still carries the amount forward.
        API.Instance().SaveData.get().lastSaveTime = now;
        API.Instance().SaveData.save();

        // show dialog
        IdleTimeDialog idleTimeDialog = new IdleTimeDialog();
        idleTimeDialog.setCoins(coins);
        showDialog(idleTimeDialog);
    }

    /**
     * Reuses the single InfoDialog built in buildDialogs; this overload sets only title and text
     * and leaves the button text and callback untouched.
     */
    public void showInfoDialog(String title, String text) {

        infoDialog.setText(text);
        infoDialog.setTitle(title);

        showDialog(infoDialog);
    }

    public void showInfoDialog(String title, String text, String buttonText, Runnable runnable) {

        infoDialog.setText(text);
        infoDialog.setTitle(title);
        infoDialog.setButtonText(buttonText);
        infoDialog.setCallback(runnable);

        showDialog(infoDialog);
    }

    public TextBubble showTextBubble(String text, float offsetX, float offsetY) {
        // Passes -1 as duration, so these bubbles stay until hide is called, unlike the 2 s
        // default of TextBubble.show.
        return showTextBubble(text, offsetX, offsetY, -1f);
    }

    public TextBubble showTextBubble(String text, float offsetX, float offsetY, float duration) {
        return TextBubble.show(text, offsetX, offsetY, duration);
    }
}
