/*
 * Shows the dialog that appears when every hero has died, offering to restart the run or to retry
 * from the checkpoint saved when the dialog opens. A retry is free while the saved checkpoint
 * counter is above zero; otherwise it goes through a rewarded ad, and the ad callbacks enable or
 * disable the Retry button. The ad requester is registered one second after build, so the ad
 * callbacks and the ticket are only live from then on. Each button press fires a
 * CheckpointDecisionEvent that records the choice and the counter value.
 */
package com.dralevia.idlequest.logic.ui.dialogs;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Timer;
import com.dralevia.idlequest.ads.RequesterTicket;
import com.dralevia.idlequest.ads.RewardedAdRequester;
import com.dralevia.idlequest.api.API;
import com.dralevia.idlequest.audio.WwiseCatalogue;
import com.dralevia.idlequest.events.list.CheckpointDecisionEvent;
import com.dralevia.idlequest.logic.ui.widgets.TextButton;

public class ReviveDialog extends NormalDialog implements RewardedAdRequester {
    private Label description;
    private TextButton restartBtn;
    private TextButton retryBtn;
    /**
     * Checkpoint captured in preOpen before anything resets it, so a retry granted later by an ad
     * still returns to the checkpoint the party died at.
     */
    private int bkpCheckpoint;

    public ReviveDialog() {
    }

    /**
     * Set only by the ad callbacks; preOpen reads it to decide whether Retry may stay enabled when
     * no free tries remain.
     */
    private boolean adReady;
    private RequesterTicket requesterTicket;

    private void showAd() {
        API.Instance().PlatformUtils.Ads().showAd(this.requesterTicket);
        retryBtn.setDisabled(false);
    }

    @Override
    public void adReady(String id) {
        retryBtn.setDisabled(false);
        adReady = true;
    }

    @Override
    public void adUnavailable(String id) {
        int tries = API.Instance().SaveData.get().checkpointCounter;
        adReady = false;
        // Retry stays usable while free tries remain, even without an ad to fall back on.
        retryBtn.setDisabled(tries <= 0);
    }

    @Override
    protected void build() {
        super.build();
        modal = false;
        title.setText("All Heroes Died");


        description = new Label("Do you wish to start over or retry from the last checkpoint?", API.Instance().Resources.getSmallFontStyle());
        description.setColor(Color.valueOf("#d4d4d4"));
        description.setWrap(true);

        mainContent.add(description).growX().pad(30f);

        // Registration is delayed by one second and then disables Retry until adReady re-enables
        // it. requesterTicket is null until this runs, so showAd depends on it having run.
        Timer.schedule(new Timer.Task() {
            @Override
            public void run() {
                requesterTicket = API.Instance().PlatformUtils.Ads().registerRequester(ReviveDialog.this, "checkpointRestart", "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
                retryBtn.setDisabled(true);
            }
        }, 1.0f);
    }

    @Override
    protected void buildButtons() {

        restartBtn = new TextButton("Restart Run", "green");
        retryBtn = new TextButton("Retry", "blue");

        restartBtn.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                API.Instance().World.restartTheRun();
                close();
                API.Instance().Audio.postGlobalEvent(WwiseCatalogue.EVENTS.UI_BUTTON_CLICK);


                // Read after restartTheRun, so the event carries whatever counter value the
                // restart leaves behind.
                int remainingTries = API.Instance().SaveData.get().checkpointCounter;
                CheckpointDecisionEvent event1 = API.Instance().Events.obtainFreeEvent(CheckpointDecisionEvent.class);
                event1.setRestart(true);
                event1.setTriesRemaining(remainingTries);


                API.Instance().Events.fireEvent(event1);
            }
        });

        retryBtn.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // Disabled buttons still receive clicks in scene2d, so the state is checked by
                // hand.
                if (retryBtn.isDisabled()) return;
                int remainingTries = API.Instance().SaveData.get().checkpointCounter;
                if (remainingTries > 0) {
                    API.Instance().World.restartAtCheckpoint(bkpCheckpoint);
                    close();
                    API.Instance().Audio.postGlobalEvent(WwiseCatalogue.EVENTS.UI_BUTTON_CLICK);

                } else {
                    // With no free tries, the restart happens later in rewardGranted, not here.
                    showAd();
                }


                // Fired in both branches with the counter read before the retry, including when
                // only an ad is being shown.
                CheckpointDecisionEvent event1 = API.Instance().Events.obtainFreeEvent(CheckpointDecisionEvent.class);
                event1.setRestart(false);
                event1.setTriesRemaining(remainingTries);

                API.Instance().Events.fireEvent(event1);
            }
        });

        bottom.add(restartBtn).width(250).pad(20).expand().center();
        bottom.add(retryBtn).pad(20).expand().center();
    }

    @Override
    public void failedToShow(String id) {
        retryBtn.setDisabled(false);
    }

    @Override
    public void preOpen() {
        super.preOpen();

        bkpCheckpoint = API.Instance().SaveData.get().currentCheckpoint;

        API.Instance().getUIStage().getGameUI().getBottomBar().closeCurrentPane();
        int tries = API.Instance().SaveData.get().checkpointCounter;
        // With no tries left, the saved checkpoint is reset to 0 and written at once;
        // bkpCheckpoint was read first, so an ad reward still uses the old value.
        if(tries == 0){
            API.Instance().SaveData.get().currentCheckpoint = 0;
            API.Instance().SaveData.forceSave();
            retryBtn.setText("Retry (Video Ad)");
        }else {
            retryBtn.setText("Retry (" + tries + ")");
        }
        // Disabled only when both free tries and a ready ad are missing, e.g. tries 0 and adReady
        // false.
        retryBtn.setDisabled(!adReady && tries <= 0);
    }

    @Override
    public void rewardGranted(String id, RequesterTicket ticket) {
        // Uses the checkpoint captured in preOpen, not the one in save data, which may have been
        // reset to 0.
        API.Instance().World.restartAtCheckpoint(bkpCheckpoint);
        close();
        retryBtn.setDisabled(false);
    }

    @Override
    public void rewardedAdClosed(String id) {
        retryBtn.setDisabled(false);
    }
}
