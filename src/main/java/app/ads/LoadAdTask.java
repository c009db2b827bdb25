/*
 * Runnable that passes the request's n2_2 from getRequest() to p() on the view's field a.
 */
package app.ads;

import com.google.android.gms.internal.ads.mf0;

public final class LoadAdTask implements Runnable {
    public final BaseAdView adView;
    public final AdRequest request;

    public LoadAdTask(BaseAdView adView, AdRequest request) {
        this.adView = adView;
        this.request = request;
    }

    @Override
    public final void run() {
        try {
            this.adView.a.p(this.request.getRequest());
        } catch (IllegalStateException e) {
            mf0.c(this.adView.getContext()).b(e, "BaseAdView.loadAd");
        }
    }
}
