/*
 * Final banner view on BaseAdView that reads its size from the inherited field a.
 */
package app.ads;

import android.content.Context;

public final class BannerAdView extends BaseAdView {
    public BannerAdView(Context context) {
        super(context, 0);
        c6.r_2.l(context, "Context cannot be null");
    }

    public final AdSize getAdSize() {
        return this.a.i();
    }
}
