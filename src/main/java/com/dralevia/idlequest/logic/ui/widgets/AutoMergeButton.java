/*
 * Offers a timed auto-merge bonus. When enabled, a click asks for confirmation and plays a
 * rewarded ad. The reward callback switches the button on, stores the start time in the save data
 * and fires an AutoMergeEnabled event. While on, act recomputes the remaining time from that saved
 * timestamp and rewrites the label as a countdown, and at zero setOFF restores the idle look. Ad
 * availability callbacks toggle the disabled state. onGameStartEvent restores an active period
 * from the save and registers the ad requester, so that event must be handled before an ad can be
 * shown.
 */
package com.dralevia.idlequest.logic.ui.widgets;

import static com.dralevia.idlequest.logic.utils.ColorLibrary.BLUE;
import static com.dralevia.idlequest.logic.utils.ColorLibrary.DARK_BLUE;
import static com.dralevia.idlequest.logic.utils.ColorLibrary.DARK_ORANGE;
import static com.dralevia.idlequest.logic.utils.ColorLibrary.HEADER_GREY;
import static com.dralevia.idlequest.logic.utils.ColorLibrary.ORANGE;
import static com.dralevia.idlequest.logic.utils.Squircle.SQUIRCLE_15;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.StringBuilder;
import com.badlogic.gdx.utils.TimeUtils;
import com.dralevia.idlequest.ads.RequesterTicket;
import com.dralevia.idlequest.ads.RewardedAdRequester;
import com.dralevia.idlequest.api.API;
import com.dralevia.idlequest.events.EventHandler;
import com.dralevia.idlequest.events.EventListener;
import com.dralevia.idlequest.events.list.AutoMergeEnabled;
import com.dralevia.idlequest.events.list.GameStartEvent;
import com.dralevia.idlequest.logic.ui.dialogs.ConfirmDialog;
import com.dralevia.idlequest.logic.utils.FontLibrary;

public class AutoMergeButton extends Button implements EventListener, RewardedAdRequester {
    /**
     * Length of one auto-merge period; the countdown in act and the confirmation text both use it.
     */
    public static final int DURATION_MINUTES = 30;

    private boolean isOn = false;
    private Table content;
    private Table backgroundHolder;
    private Label label;

    /**
     * Holds the last whole-second value shown, so the label string is rebuilt only when the
     * displayed second changes rather than every frame.
     */
    private int secondsRemaining = 0;
    private StringBuilder stringBuilder = new StringBuilder();
    /**
     * Set in onGameStartEvent, and the confirm action passes it to showAd, so it stays null until
     * the game-start event has been handled.
     */
    private RequesterTicket requesterTicket;
    /**
     * Mirrors the latest adReady or adUnavailable callback; the confirm action checks it to choose
     * between showing the ad and an info dialog.
     */
    private boolean adReady;


    @Override
    public void act(float delta) {
        super.act(delta);

        // Shifts only the label content down 2 units while pressed, for a push-in effect; the
        // background holder in the same stack stays put.
        if (isPressed()) {
            content.setY(-2);
        } else {
            content.setY(0);
        }

        if (isOn) {
            // remaining seconds of the auto merge period, shown as mm:ss
            long enableTime = API.Instance().SaveData.get().autoMergeEnabled;
            enableTime = TimeUtils.millis() - enableTime;
            enableTime = enableTime / 1000;
            // Elapsed milliseconds become whole elapsed seconds and then seconds left; e.g.
            // enabled 90,500 ms ago gives 90 elapsed and 1800 - 90 = 1710 remaining.
            enableTime = DURATION_MINUTES * 60 - enableTime;

            if (secondsRemaining != enableTime) {
                secondsRemaining = (int)enableTime;

                // Splits the value into zero-padded minutes and seconds, so 1710 becomes 28 and 30
                // and the label reads 28:30.
                int minutes = (int)(enableTime / 60);
                int seconds = secondsRemaining - minutes * 60;
                stringBuilder.clear();
                stringBuilder.append("auto:\n");
                if (minutes < 10) {
                    stringBuilder.append("0");
                }
                stringBuilder.append(minutes);
                stringBuilder.append(":");
                if (seconds < 10) {
                    stringBuilder.append("0");
                }
                stringBuilder.append(seconds);

                // toStringAndClear produces the text and also empties the reused builder for the
                // next update.
                label.setText(stringBuilder.toStringAndClear());

                // When the countdown reaches zero or below, the button reverts to idle; this check
                // runs only on frames where the second value changed.
                if (secondsRemaining <= 0) {
                    setOFF();
                }
            }
        }
    }


    public AutoMergeButton () {
        super();

        // Registration lets onGameStartEvent reach this button, and that handler uses the label
        // and backgroundHolder that build creates below.
        API.Instance().Events.registerEventListener(this);

        build();
    }

    private void build() {
        setStyle(makeStyle());
        Table holder = new Table();

        backgroundHolder = new Table();
        backgroundHolder.setBackground(SQUIRCLE_15.getDrawable(BLUE));

        // The bottom padding of 10 leaves the button's own up or down drawable visible beneath the
        // coloured face.
        holder.add(backgroundHolder).grow().padBottom(10);

        content = new Table();
        Stack stack = new Stack();
        stack.add(holder);
        stack.add(content);

        label = new Label("auto\nmerge", FontLibrary.MINI.get());
        label.setAlignment(Align.center);

        content.add(label).grow().pad(5).padLeft(20).padRight(20);

        add(stack).grow();

        this.addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // Disabled is set while no ad is reported ready, so clicks are ignored then.
                if (isDisabled()) { // if we are disabled we don't click
                    return;
                }
                // Only the idle state reacts, so clicks during an active period do nothing. The
                // confirm action shows the ad through the registered ticket, and the cancel action
                // is empty.
                if (!isOn) {
                    ConfirmDialog.show("Enable Automerge?", "Watch a video ad and enable automerging for " + DURATION_MINUTES +" minutes!", "Enable!", "Cancel", new Runnable() {
                        @Override
                        public void run() {
                            if (adReady) {
                                API.Instance().PlatformUtils.Ads().showAd(requesterTicket);
                            } else {
                                API.Instance().getUIStage().showInfoDialog("Sorry", "No ads available in your region");
                            }
                        }
                    }, new Runnable() {
                        @Override
                        public void run() {

                        }
                    });
                }
            }
        });
    }

    private static ButtonStyle makeStyle() {
        ButtonStyle style = new ButtonStyle();
        style.up = SQUIRCLE_15.getDrawable(DARK_BLUE);
        style.down = SQUIRCLE_15.getDrawable(BLUE);

        style.disabled = SQUIRCLE_15.getDrawable(HEADER_GREY);
        return style;
    }

    @Override
    public void adReady(String adTag) {
        // An available ad enables the button; adUnavailable reverses both the flag and the
        // disabled state.
        setDisabled(false);
        adReady = true;
    }

    @Override
    public void adUnavailable(String adTag) {
        setDisabled(true);
        adReady = false;
    }

    @Override
    public void failedToShow(String adTag) {

    }

    @EventHandler
    public void onGameStartEvent(GameStartEvent event) {
        // The ad requester is registered either way, so an ad is ready once a period restored
        // from the save runs out.
        if (API.Instance().SaveData.isAutoMergeEnabled()) {
            // setON shows 30:00 until the next act call replaces it with the real remaining time
            // from the saved timestamp.
            setON();
        } else {
            // Without an active period the button stays disabled until adReady enables it.
            setDisabled(true);
        }
        requesterTicket = API.Instance().PlatformUtils.Ads().registerRequester(this, "autoMerge", "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
    }

    @Override
    public void rewardGranted(String adTag, RequesterTicket ticket) {
        // The timestamp is written and force-saved right away, so the countdown in act and a
        // restored session both measure from this moment; listeners are notified last.
        setON();

        API.Instance().SaveData.get().autoMergeEnabled = TimeUtils.millis();
        API.Instance().SaveData.forceSave();

        API.Instance().Events.quickFire(AutoMergeEnabled.class);
    }

    @Override
    public void rewardedAdClosed(String adTag) {

    }

    public void setOFF() {
        isOn = false;
        // Replaces the drawables on this button's own style instance from makeStyle, swapping the
        // blue pair back in.
        getStyle().up = SQUIRCLE_15.getDrawable(DARK_BLUE);
        getStyle().down = SQUIRCLE_15.getDrawable(BLUE);

        backgroundHolder.setBackground(SQUIRCLE_15.getDrawable(BLUE));
        label.setText("auto\nmerge");
    }

    public void setON() {
        // Only switches the look and flag; the start time it counts from comes from rewardGranted
        // or from the save.
        isOn = true;
        getStyle().up = SQUIRCLE_15.getDrawable(DARK_ORANGE);
        getStyle().down = SQUIRCLE_15.getDrawable(ORANGE);

        backgroundHolder.setBackground(SQUIRCLE_15.getDrawable(ORANGE));
        label.setText("auto:\n30:00");
    }
}
