/*
 * Presents one merchant trade, which is rebuilt from the player's coin count each time the dialog
 * opens. With enough coins it offers gems for coins through a cost button. Otherwise it offers a
 * free reward behind a rewarded ad. Both paths end in processDeal(): it charges the cost if there
 * is one, then credits the deal, saves, fires a MerchantDealEvent and starts the merchant's
 * cooldown. setElement() must be called before opening, because deal generation and payout both
 * read the merchant.
 */
package com.dralevia.idlequest.logic.ui.dialogs;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Timer;
import com.dralevia.idlequest.ads.RequesterTicket;
import com.dralevia.idlequest.ads.RewardedAdRequester;
import com.dralevia.idlequest.api.API;
import com.dralevia.idlequest.events.list.MerchantDealEvent;
import com.dralevia.idlequest.logic.data.SaveData;
import com.dralevia.idlequest.logic.elements.MerchantElement;
import com.dralevia.idlequest.logic.ui.widgets.CostButton;
import com.dralevia.idlequest.logic.ui.widgets.TextButton;
import com.dralevia.idlequest.logic.utils.Cost;
import com.dralevia.idlequest.logic.utils.Currency;

public class MerchantOfferDialog extends NormalDialog implements RewardedAdRequester {

	// Generation data for deals
	// 10 coins - basic gem
	// 30 coins - rare gem

	private Image icon;
	private Label textLabel;
	private CostButton confirmButton;
	private TextButton confirmWithAd;
	private TextButton rejectButton;
	/**
	 * What the player receives. cost is what they pay, and it is null for the ad offer.
	 */
	private Cost deal;
	private Cost cost;
	private MerchantElement merchantElement;
	private RequesterTicket requesterTicket;
	/**
	 * Holds the result of the ad system's latest readiness callback. showAd() checks it to choose
	 * between playing an ad and showing an info dialog.
	 */
	private boolean adReady;

	@Override
	protected void build() {
		super.build();
		// build content
		title.setText("Merchant Deal!");

		textLabel = new Label("text", API.Instance().Resources.getBigFontStyle());
		textLabel.setColor(Color.WHITE);
		textLabel.setAlignment(Align.center);
		textLabel.setWrap(true);


		icon = new Image();

		mainContent.add(icon).size(100).pad(30).padBottom(0);
		mainContent.row();

		mainContent.add(textLabel).growX().pad(30).center();

		// The requester is registered one second after build (libGDX Timer delays are in seconds).
		// Until then requesterTicket is null.
		Timer.schedule(new Timer.Task() {
			@Override
			public void run() {
				requesterTicket = API.Instance().PlatformUtils.Ads().registerRequester(MerchantOfferDialog.this, "merchantDeal", "MERCHANT_DEAL_AD_UNIT_ID");
			}
		}, 1);
	}

	@Override
	protected void buildButtons() {
		rejectButton = new TextButton("No Thanks", "red");
		confirmWithAd = new TextButton("Watch Ad", "blue");
		confirmButton = new CostButton();

		// This starting cost is replaced by generateNewDeal() every time the dialog opens.
		confirmButton.setCost(Cost.make(Currency.BASIC_GEM, 10));

		rejectButton.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {

				MerchantOfferDialog.this.close();
			}
		});

		confirmButton.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {

				// If the player can't afford the cost, processDeal() returns without paying
				// anything, but the dialog still closes.
				MerchantOfferDialog.this.processDeal();

				MerchantOfferDialog.this.close();
			}
		});

		confirmWithAd.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				MerchantOfferDialog.this.showAd();
				MerchantOfferDialog.this.close();
			}
		});

		// Both confirm buttons share one cell. generateNewDeal() makes exactly one of them
		// visible, depending on whether the deal has a cost.
		Stack buttonStack = new Stack();
		buttonStack.add(confirmWithAd);
		buttonStack.add(confirmButton);

		bottom.add(rejectButton).pad(20).expand().center().height(80);
		bottom.add(buttonStack).pad(20).expand().center().width(200).height(80);
	}

	@Override
	protected void close() {
		// super.close() resumes the world; after that, camera input is switched back on.
		super.close();
		API.Instance().World.getCameraControl().enableControls();
		API.Instance().World.getCameraControl().enable();
	}

	@Override
	public void preOpen() {
		super.preOpen();
		// A new deal is rolled on every opening, so closing and reopening can change the offer.
		generateNewDeal();
	}

	private void generateNewDeal() {

		SaveData saveData = API.Instance().SaveData;
		Currency currency = Currency.COINS;

		int coins = saveData.getCurrencyCount(currency);

		int basicsToOffer;
		int raresToOffer;

		// For example, with 250 coins ratio10 is 25 and ratio30 is about 8.33, so the first branch
		// applies and a coin flip picks rare or basic gems.
		float ratio10 = coins / 10f;
		float ratio30 = coins / 30f;

		if (ratio10 >= 10 && ratio30 >= 1) {
			// 50-50 chance of getting the rare or basics
			if (!(merchantElement.getRand() > 0.5f)) {
				// rare gems
				raresToOffer = (int)Math.floor(ratio30);
				// Rare gems cost 30 coins each and are capped at 5. With 250 coins, floor(8.33) is
				// 8, which is clamped to 5 for 150 coins; with 60 coins the offer is 2 gems for
				// 60.
				if (raresToOffer > 5) {
					raresToOffer = 5;
				}
				deal = Cost.make(Currency.RARE_GEM, raresToOffer);
				cost = Cost.make(Currency.COINS, raresToOffer * 30); // 30 coins per rare
			} else {
				// basic gems
				basicsToOffer = (int)(Math.floor(coins / (10f * 10f))) * 10;
				// The basic count is floor(coins / 100) times 10, capped at 15, at 10 coins each.
				// With 250 coins that gives 20, clamped to 15 for 150 coins; with 120 coins it
				// gives 10 for 100.
				if (basicsToOffer > 15) {
					basicsToOffer = 15;
				}
				deal = Cost.make(Currency.BASIC_GEM, basicsToOffer);
				cost = Cost.make(Currency.COINS, basicsToOffer * 10);
			}
		} else if (ratio10 >= 10) {
			//basic gems
			basicsToOffer = (int)(Math.floor(coins / (10f * 10f))) * 10;
			if (basicsToOffer > 15) {
				basicsToOffer = 15;
			}
			deal = Cost.make(Currency.BASIC_GEM, basicsToOffer);
			cost = Cost.make(Currency.COINS, basicsToOffer * 10);
		} else if (ratio30 >= 1) {
			// rare gems
			raresToOffer = (int)Math.floor(ratio30);
			if (raresToOffer > 5) {
				raresToOffer = 5;
			}
			deal = Cost.make(Currency.RARE_GEM, raresToOffer);
			cost = Cost.make(Currency.COINS, raresToOffer * 30); // 30 coins per rare
		} else {
			// free offers granted through a rewarded ad
			float ran = merchantElement.getRand();
			// Each 0.2 band picks one reward; for example, ran = 0.35 gives 5 rare gems. A value
			// of 0, or anything above 0.8, falls through to the last branch and gives 20 basic
			// gems.
			if (ran > 0f && ran <= .2f) {
				deal = Cost.make(Currency.BASIC_GEM, 10);
			} else if (ran > .2f && ran <= .4f) {
				deal = Cost.make(Currency.RARE_GEM, 5);
			} else if (ran > .4f && ran <= .6f) {
				deal = Cost.make(Currency.DARK_GEM, 1);
			} else if (ran > .6f && ran <= .8f) {
				deal = Cost.make(Currency.COINS, 1000);
			} else {
				deal = Cost.make(Currency.BASIC_GEM, 20);
			}

			// A null cost switches the bottom bar to the ad button and makes processDeal() skip
			// payment.
			cost = null;
		}


		icon.setDrawable(deal.getCurrency().getDrawable());
		// The offer text uses color markup: the currency name is tinted and the count is shown in
		// white, as in "x5".
		textLabel.setText("[#dcd2bb]" + deal.getCurrency().getName() + " [#ffffff]x" + deal.getCount());

		if (cost == null) {
			confirmWithAd.setVisible(true);
			confirmButton.setVisible(false);
		} else {
			confirmWithAd.setVisible(false);
			confirmButton.setVisible(true);
			confirmButton.setCost(cost);
			confirmButton.reflectAffordability();
		}
	}

	public void processDeal() {
		SaveData saveData = API.Instance().SaveData;

		if (cost != null) {
			// Affordability is checked again at payment time, because the balance can change after
			// the deal was generated.
			if (!saveData.canAfford(cost)) {
				return;
			}

			saveData.spendFromCurrency(cost.getCurrency(), cost.getCount());
		}

		giveDeal();
	}

	private void giveDeal() {

		SaveData saveData = API.Instance().SaveData;
		saveData.addToCurrency(deal.getCurrency(), deal.getCount());
		// The save is written before the event fires and before the cooldown starts.
		saveData.save();

		MerchantDealEvent.quickFire(merchantElement.getName(), deal, cost);

		if (merchantElement != null) {
			merchantElement.startCoolDown();
		}
	}

	public void setElement(MerchantElement merchantElement) {
		this.merchantElement = merchantElement;
	}

	@Override
	public void failedToShow(String productId) {

	}

	@Override
	public void rewardGranted(String productId, RequesterTicket requesterTicket) {
		// Ad offers have a null cost, so this only credits the free reward.
		processDeal();
	}

	@Override
	public void rewardedAdClosed(String productId) {

	}

	@Override
	public void adReady(String productId) {
		adReady = true;
	}

	@Override
	public void adUnavailable(String productId) {
		adReady = false;
	}

	public void showAd() {
		// adReady stays false until the ad system reports a ready ad, so an early tap shows the
		// info dialog instead.
		if (adReady) {
			API.Instance().PlatformUtils.Ads().showAd(requesterTicket);
		} else {
			API.Instance().getUIStage().showInfoDialog("Sorry", "No ads available for your region today");
		}
	}

}
