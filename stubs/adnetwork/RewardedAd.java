// Stand-in for the rewarded-ad network behind platform.AdsImpl (not served): an ad loads at once,
// and showing it reports it watched to the end, then closed. Nothing is fetched or displayed.
package adnetwork;

import android.app.Activity;
import android.content.Context;

public class RewardedAd {
	public interface LoadCallback {
		void onAdLoaded (RewardedAd ad);

		void onAdFailedToLoad (String error);
	}

	public interface ShowCallback {
		void onUserEarnedReward (RewardedAd ad);

		void onAdDismissed (RewardedAd ad);

		void onAdFailedToShow (String error);
	}

	private boolean shown;

	public static void load (Context context, String adUnit, LoadCallback callback) {
		callback.onAdLoaded(new RewardedAd());
	}

	public void show (Activity activity, ShowCallback callback) {
		// An ad is shown once; the next show needs a new load.
		if (shown) {
			callback.onAdFailedToShow("ad already shown");
			return;
		}
		shown = true;
		callback.onUserEarnedReward(this);
		callback.onAdDismissed(this);
	}
}
