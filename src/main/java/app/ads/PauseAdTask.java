/*
 * Runnable that calls q() on the view's field a, catching only IllegalStateException.
 */
package app.ads;

import com.google.android.gms.internal.ads.mf0;

public final class PauseAdTask implements Runnable {
    public final BaseAdView adView;

    public PauseAdTask(BaseAdView adView) {
        this.adView = adView;
    }

    @Override
    public final void run() {
        try {
            this.adView.a.q();
        } catch (IllegalStateException e) {
            mf0.c(this.adView.getContext()).b(e, "BaseAdView.pause");
        }
    }
}
