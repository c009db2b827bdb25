/*
 * Offers the coins gathered while the player was away. The player can take them as they are or
 * watch a rewarded ad to double them. Both paths credit the saved pendingCoins, reset it to zero
 * and force a save, so the same coins can't be collected twice. The double button follows the ad
 * system's callbacks: it starts disabled and turns on when an ad is ready. A tap disables it while
 * the ad runs, and it comes back on if the ad fails to show or is closed.
 */
package com.dralevia.idlequest.logic.ui.dialogs;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.dralevia.idlequest.ads.RequesterTicket;
import com.dralevia.idlequest.ads.RewardedAdRequester;
import com.dralevia.idlequest.api.API;
import com.dralevia.idlequest.audio.WwiseCatalogue;
import com.dralevia.idlequest.logic.ui.widgets.TextButton;
import com.dralevia.idlequest.logic.utils.ColorLibrary;
import com.dralevia.idlequest.logic.utils.Currency;

public class IdleTimeDialog extends NormalDialog implements RewardedAdRequester {

	private Label mainLabel;
	private TextButton doubleBtn;
	private TextButton collectBtn;

	private RequesterTicket requesterTicket;

	@Override
	protected void build() {
		super.build();

		modal = false;

		title.setText("were gone");

		Label awayLabel = new Label("your heroes collected", API.Instance().Resources.getSmallFontStyle());
		mainLabel = new Label("12960 Coins", API.Instance().Resources.getBigFontStyle());
		awayLabel.setColor(ColorLibrary.TEXT_GREY.getColor());

		mainContent.add(awayLabel).pad(10);
		mainContent.row();
		mainContent.add(mainLabel).pad(30);

		// doubleBtn already exists here because super.build() calls buildButtons(). It stays off
		// until the adReady callback arrives.
		doubleBtn.setDisabled(true);
		// The returned ticket identifies this dialog when it asks the ad system to show an ad.
		requesterTicket = API.Instance().PlatformUtils.Ads().registerRequester(this, "idleCoinDouble", "IDLE_COIN_DOUBLE_AD_UNIT_ID");
	}


	@Override
	protected void buildButtons() {
		collectBtn = new TextButton("Collect", "green");
		doubleBtn = new TextButton("Video x2", "blue");

		collectBtn.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				// The amount credited is read from the save, not from the label, so it matches
				// whatever pendingCoins holds at the moment of the click.
				API.Instance().SaveData.addToCurrency(Currency.COINS, API.Instance().SaveData.get().pendingCoins);
				API.Instance().SaveData.get().pendingCoins = 0;
				API.Instance().SaveData.forceSave();

				API.Instance().Audio.postGlobalEvent(WwiseCatalogue.EVENTS.UI_BUTTON_CLICK);
				IdleTimeDialog.this.close();
			}
		});

		doubleBtn.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				// Returns early while no ad is ready or one is already in flight. After showAd()
				// the button stays off until failedToShow, rewardedAdClosed or adReady turns it
				// back on.
				if (doubleBtn.isDisabled()) return;
				API.Instance().PlatformUtils.Ads().showAd(requesterTicket);
				API.Instance().Audio.postGlobalEvent(WwiseCatalogue.EVENTS.UI_BUTTON_CLICK);
				doubleBtn.setDisabled(true);
			}
		});

		bottom.add(collectBtn).pad(20).expand().center().width(200);
		bottom.add(doubleBtn).pad(20).expand().center().width(250);
	}

	/**
	 * Only changes the text; the amount actually credited comes from pendingCoins. The brackets
	 * are libGDX color markup: setCoins(480) shows "[#d99900]480[] Coins", with the number tinted
	 * and "[]" restoring the previous color.
	 */
	public void setCoins(int coins) {
		mainLabel.setText("[#d99900]" + coins + "[] Coins");
	}

	@Override
	public void failedToShow(String productId) {
		doubleBtn.setDisabled(false);
	}

	@Override
	public void rewardGranted(String productId, RequesterTicket requesterTicket) {
		// Credits twice the pending amount, so 300 pending coins adds 600, then clears the pending
		// total and closes.
		API.Instance().SaveData.addToCurrency(Currency.COINS, API.Instance().SaveData.get().pendingCoins * 2);
		API.Instance().SaveData.get().pendingCoins = 0;
		API.Instance().SaveData.forceSave();
		close();
	}

	@Override
	public void rewardedAdClosed(String productId) {
		doubleBtn.setDisabled(false);
	}

	@Override
	public void adReady(String productId) {
		doubleBtn.setDisabled(false);
	}

	@Override
	public void adUnavailable(String productId) {
		// Keeps the double button off until a later adReady.
		doubleBtn.setDisabled(true);
	}
}
