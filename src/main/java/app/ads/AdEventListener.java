/*
 * Ad lifecycle callback base; every hook is abstract except onAdOpened, which does nothing.
 */
package app.ads;

public abstract class AdEventListener {
    public abstract void onAdLoaded();

    public abstract void onAdClosed();

    public abstract void onAdImpression();

    public abstract void onAdClicked();

    public void onAdOpened() {
    }

    public abstract void onAdFailedToLoad(LoadAdError e);
}
