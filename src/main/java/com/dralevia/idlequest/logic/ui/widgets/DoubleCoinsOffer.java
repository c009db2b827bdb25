/*
 * Offer button that doubles enemy coin drops for a timed window and drives its own look from a
 * timestamp saved in player data. Each frame, act calls evaluateTime, which turns the seconds
 * since doubleCoinsEnableTime into a state: active with a draining circle, a heartbeat near the
 * end, hidden, or idle and visible. The first use runs execute directly; later uses go through a
 * rewarded ad whose reward callback calls execute. It registers for events on construction and for
 * ads on game start, tracking ad availability in adReady.
 */
package com.dralevia.idlequest.logic.ui.widgets;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.TimeUtils;
import com.dralevia.idlequest.ads.RequesterTicket;
import com.dralevia.idlequest.ads.RewardedAdRequester;
import com.dralevia.idlequest.api.API;
import com.dralevia.idlequest.events.EventHandler;
import com.dralevia.idlequest.events.EventListener;
import com.dralevia.idlequest.events.list.GameStartEvent;
import com.dralevia.idlequest.logic.data.PlayerData;
import com.dralevia.idlequest.logic.ui.dialogs.ConfirmDialog;

public class DoubleCoinsOffer extends OfferButton implements EventListener, RewardedAdRequester {

    public static final float DOUBLE_TIME = 5f;

    public static final float COOL_DOWN_TIME = 5f;

    private boolean isOn = false;
    private static final Color activeColor = Color.valueOf("#9842e9bb");
    private RequesterTicket requesterTicket;
    private boolean adReady;

    public DoubleCoinsOffer() {
        super();

        API.Instance().Events.registerEventListener(this);

        addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {

                PlayerData playerData = API.Instance().SaveData.get();
                // The int cast truncates to whole seconds, e.g. 290.9 s becomes 290, so that click
                // is still ignored by the check below.
                float timePassed = (int)((TimeUtils.millis() - playerData.doubleCoinsEnableTime) / 1000f);

                // Clicks within the first 290 whole seconds after enabling do nothing; the dialog
                // text mentions an ad only when the free use is already spent.
                if(timePassed <= 290f)  {
                    return;
                }

                ConfirmDialog.show("Enable Double Coins?",
                        playerData.doubleCoinsUsed ? "Watch an ad to double all coin drops from enemies for 5 minutes"
                                : "Double all coin drops from enemies for 5 minutes", "Double!", "Not Now", new Runnable() {
                    @Override
                    public void run() {

                        PlayerData playerData = API.Instance().SaveData.get();
                        // Time is measured again on confirmation because the dialog may stay open;
                        // both branches call tryAndExecute, so any confirmation at 290 s or later
                        // proceeds and earlier ones do nothing.
                        float timePassed = (int)((TimeUtils.millis() - playerData.doubleCoinsEnableTime) / 1000f);

                        if(timePassed > 300f) {
                            tryAndExecute();
                        } else if(timePassed >= 290f) {
                            tryAndExecute();
                        }

                    }
                }, null);
            }
        });
    }

    /**
     * With t as seconds since enabling: t = 120 shows the circle at (300-120)/300 = 0.6 in the
     * active colour; t = 295 starts a 5 s heartbeat; t = 450 hides the button; t = 700 shows it
     * idle and stops any heartbeat. The checks run in this order, so the 300–600 hide wins over
     * the later t > 300 branch.
     */
    private void evaluateTime() {
        PlayerData playerData = API.Instance().SaveData.get();
        long doubleCoinsEnableTime = playerData.doubleCoinsEnableTime;
        float timePassed = (TimeUtils.millis() - doubleCoinsEnableTime) / 1000f;

        if(timePassed > 300f && timePassed < 600f) {
            setVisible(false);

            return;
        }

        if(timePassed > 300f) {
            setVisible(true);

            stopHearBeat();
            isOn = false;

            return;
        }

        if(timePassed >= 290f) {
            setVisible(true);
            isOn = true;

            // The heartbeat length is the seconds left, so it runs out at 300 s; the isBeating
            // check keeps it from restarting every frame.
            float nextHeartBit = 300f - timePassed;

            if(!isBeating) {
                heartBitMax = nextHeartBit;
                startHeartBit();
            }

            return;
        }

        // double coins active: show remaining time on the circle
        setVisible(true);
        coolDownCircle.setColor(activeColor);
        coolDownCircle.setVisible(true);
        coolDownCircle.setProgress((300f - timePassed) / 300f);

        // isOn makes animateStart play once per activation rather than every frame, and is reset
        // in the idle branch.
        if(!isOn) {
            isOn = true;
            animateStart();
        }
    }

    @Override
    protected void buildContent() {
        Image image = new Image(API.Instance().Resources.getRegion("ui/double-coin-offer"));
        mainContent.add(image).grow();
    }

    /**
     * Stamps the current time as the window start, marks the free use spent, refreshes the visuals
     * at once and forces a save.
     */
    public void execute() {
        PlayerData playerData = API.Instance().SaveData.get();
        playerData.doubleCoinsEnableTime = TimeUtils.millis();
        playerData.doubleCoinsUsed = true;

        evaluateTime();
        API.Instance().SaveData.forceSave();
    }

    @Override
    public void act(float delta) {
        super.act(delta);

        evaluateTime();
    }

    @EventHandler
    public void onGameStartEvent(GameStartEvent event) {
        evaluateTime();
        // Ads are registered only on game start; requesterTicket is null before then and is what
        // showAd uses.
        requesterTicket = API.Instance().PlatformUtils.Ads().registerRequester(this, "doubleDropCoins", "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
    }

    @Override
    protected void onHeartBitFinished() {

    }

    @Override
    public void rewardGranted(String placement, RequesterTicket requesterTicket) {
        // A granted reward starts the window the same way a free first use does.
        execute();
    }

    @Override
    public void rewardedAdClosed(String placement) {

    }

    @Override
    public void adReady(String placement) {
        // adReady is only changed by this callback and adUnavailable, and tryAndExecute reads it.
        adReady = true;
    }

    @Override
    public void failedToShow(String placement) {

    }

    @Override
    public void adUnavailable(String placement) {
        adReady = false;
    }


    /**
     * The first use is free; after that, an ad is shown only if one was reported ready, otherwise
     * an info dialog says none is available.
     */
    public void tryAndExecute() {
        boolean doubleCoinsUsed = API.Instance().SaveData.get().doubleCoinsUsed;

        if(doubleCoinsUsed) {
            if(adReady) {
                API.Instance().PlatformUtils.Ads().showAd(requesterTicket);
            } else {
                API.Instance().getUIStage().showInfoDialog("Sorry", "No ads available in your region");
            }
        } else {
            execute();
        }
    }
}
