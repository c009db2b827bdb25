package com.dralevia.idlequest.platform;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.ObjectMap;
import com.dralevia.idlequest.AndroidLauncher;
import com.dralevia.idlequest.ads.CommonAds;
import com.dralevia.idlequest.ads.RequesterTicket;

import adnetwork.RewardedAd;

/**
 * Rewarded ads from the ad network, one loaded ad per ticket. The network's callbacks are handed to
 * the requesters on the game thread, since requesters change their UI.
 */
public class AdsImpl extends CommonAds<AndroidLauncher> {

	private AndroidLauncher launcher;

	/**
	 * Holds at most one loaded ad per ticket; a new load for the same ticket replaces the entry.
	 */
	private final ObjectMap<RequesterTicket, RewardedAd> loadedAds = new ObjectMap<>();

	@Override
	public void inject (AndroidLauncher launcher) {
		this.launcher = launcher;
	}

	@Override
	public void dispose () {

	}

	/**
	 * The CommonAds constructor calls this before inject, when there is no launcher yet; the
	 * launcher's call after inject starts loading, including every ticket queued until then.
	 */
	@Override
	public void initAdUnits () {
		if (launcher != null && initialized == false) {
			initialize();
		}
	}

	@Override
	protected void preLoadAd (final RequesterTicket requesterTicket) {
		// The callbacks below arrive on the ad network's thread, so every requester call is posted
		// to the game thread.
		RewardedAd.load(launcher, requesterTicket.getAdUnit(), new RewardedAd.LoadCallback() {
			@Override
			public void onAdLoaded (final RewardedAd ad) {
				Gdx.app.postRunnable(new Runnable() {
					@Override
					public void run () {
						// The ad is stored in the same game-thread run as adReady, so a requester
						// told the ad is ready already finds it here.
						loadedAds.put(requesterTicket, ad);
						requesterTicket.getRequester().adReady(requesterTicket.getProduct());
					}
				});
			}

			@Override
			public void onAdFailedToLoad (String error) {
				Gdx.app.postRunnable(new Runnable() {
					@Override
					public void run () {
						requesterTicket.getRequester().adUnavailable(requesterTicket.getProduct());
					}
				});
			}
		});
	}

	@Override
	public void showAd (final RequesterTicket requesterTicket) {
		// The ad is taken out before it is shown, so the same ad is never shown twice.
		RewardedAd ad = loadedAds.remove(requesterTicket);
		if (ad == null) {
			// With no loaded ad, the failure is reported at once on the calling thread, not
			// posted.
			requesterTicket.getRequester().failedToShow(requesterTicket.getProduct());
			return;
		}
		ad.show(launcher, new RewardedAd.ShowCallback() {
			@Override
			public void onUserEarnedReward (RewardedAd ad) {
				Gdx.app.postRunnable(new Runnable() {
					@Override
					public void run () {
						requesterTicket.getRequester().rewardGranted(requesterTicket.getProduct(), requesterTicket);
					}
				});
			}

			@Override
			public void onAdDismissed (RewardedAd ad) {
				Gdx.app.postRunnable(new Runnable() {
					@Override
					public void run () {
						requesterTicket.getRequester().rewardedAdClosed(requesterTicket.getProduct());
					}
				});
				// A shown ad is used up; the next one is loaded for the same ticket.
				preLoadAd(requesterTicket);
			}

			@Override
			public void onAdFailedToShow (String error) {
				Gdx.app.postRunnable(new Runnable() {
					@Override
					public void run () {
						requesterTicket.getRequester().failedToShow(requesterTicket.getProduct());
					}
				});
				// The ad left loadedAds in showAd, so a new one has to be loaded for this ticket.
				preLoadAd(requesterTicket);
			}
		});
	}
}
