/*
 * Runnable that calls n() on the view's field a, catching only IllegalStateException.
 */
package app.ads;

import com.google.android.gms.internal.ads.mf0;

public final class DestroyAdTask implements Runnable {
    public final BaseAdView adView;

    public DestroyAdTask(BaseAdView adView) {
        this.adView = adView;
    }

    @Override
    public final void run() {
        try {
            this.adView.a.n();
        } catch (IllegalStateException e) {
            mf0.c(this.adView.getContext()).b(e, "BaseAdView.destroy");
        }
    }
}
