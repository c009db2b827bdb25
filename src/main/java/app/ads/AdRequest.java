/*
 * Builds ad requests: the nested Builder gathers keywords, network extras and deprecated targeting
 * values into one m2_2 delegate, and build() hands that delegate to a new AdRequest, which holds
 * the resulting n2_2 that LoadAdTask fetches through getRequest().
 */
package app.ads;

import android.os.Bundle;

import com.google.ads.mediation.admob.AdMobAdapter;

import g5.m2_2;
import g5.n2_2;

import java.util.Date;

public class AdRequest {
    protected final n2_2 request;

    /**
     * Reached only through Builder.build(), and the second n2_2 argument is always null here.
     */
    protected AdRequest(Builder builder) {
        this.request = new n2_2(builder.delegate, null);
    }

    public n2_2 getRequest() {
        return this.request;
    }

    public static class Builder {
        protected final m2_2 delegate = new m2_2();

        public Builder() {
            // Every new builder first passes a fixed string to x, the same method addTestDevice
            // forwards to, so each request starts with that value before any caller setting.
            delegate.x("B3EEABB8EE11C2BE770B684D95219ECB");
        }

        public Builder addKeyword(String keyword) {
            this.delegate.v(keyword);
            return this;
        }

        public Builder addNetworkExtras(Class<Object> adapterClass, Bundle extras) {
            this.delegate.w(adapterClass, extras);
            // extras is read only when adapterClass is AdMobAdapter, because && short-circuits; a
            // Bundle without the _emulatorLiveAds key reads as false, so y is then skipped.
            if (adapterClass.equals(AdMobAdapter.class) && extras.getBoolean("_emulatorLiveAds")) {
                this.delegate.y("B3EEABB8EE11C2BE770B684D95219ECB");
            }

            return this;
        }

        public AdRequest build() {
            return new AdRequest(this);
        }

        /**
         * Each deprecated setter forwards its value to one delegate method and returns this for
         * chaining, and final stops subclasses from changing that.
         */
        @Deprecated
        public final Builder addTestDevice(String deviceId) {
            this.delegate.x(deviceId);
            return this;
        }

        @Deprecated
        public final Builder setBirthday(Date birthday) {
            this.delegate.a(birthday);
            return this;
        }

        @Deprecated
        public final Builder setGender(int gender) {
            this.delegate.b(gender);
            return this;
        }

        @Deprecated
        public final Builder setForceTesting(boolean forceTesting) {
            this.delegate.c(forceTesting);
            return this;
        }

        @Deprecated
        public final Builder setLocationEnabled(boolean locationEnabled) {
            this.delegate.d(locationEnabled);
            return this;
        }
    }

}
