/*
 * Supplies Android answers to the game's platform queries: fixed notch and platform values, device
 * facts from Build and SystemClock, a country code chosen by fallback, an in-app review prompt and
 * an update dialog. inject must run first, because it stores the launcher that the launcher-based
 * methods use and starts the review request whose result showRatePopup needs. That request
 * completes asynchronously, so a rate popup asked for before it finishes, or after it fails, does
 * nothing.
 */
package com.dralevia.idlequest.platform;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Build;
import android.os.SystemClock;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.View;
import android.widget.Button;

import com.badlogic.gdx.Gdx;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.dralevia.idlequest.AndroidLauncher;
import com.dralevia.idlequest.R;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Locale;

public class PlatformGeneralImpl implements IPlatformGeneral<AndroidLauncher> {
    /**
     * Set only by a successful review-flow request; while it is null, showRatePopup does nothing.
     */
    private ReviewInfo taskResult;
    private ReviewManager manager;
    private AndroidLauncher androidLauncher;

    @Override
    public void inject (AndroidLauncher androidLauncher) {
        this.androidLauncher = androidLauncher;
        manager = ReviewManagerFactory.create(androidLauncher.getContext());

        // requestReviewFlow runs asynchronously, so inject returns before the listener fills
        // taskResult.
        Task<ReviewInfo> request = manager.requestReviewFlow();
        request.addOnCompleteListener(new OnCompleteListener<ReviewInfo>() {
            @Override
            public void onComplete (Task<ReviewInfo> task) {
                if (task.isSuccessful()) {
                    taskResult = task.getResult();
                } else {
                    // A failed request is only logged, and taskResult stays null.
                    Log.d("Review Popup", task.getException().getMessage());
                }
            }
        });
    }

    @Override
    public void dispose () {

    }

    @Override
    public boolean hasNotch () {
        // Notch detection is not done here; callers always get no notch and, below, a size of 0.
        return false;
    }

    @Override
    public int getNotchSize () {
        return 0;
    }

    @Override
    public Platform getPlatform () {
        return Platform.ANDROID;
    }

    @Override
    public String getPlatformName () {
        return "Android";
    }

    @Override
    public String getMainBundlePath () {
        return null;
    }

    @Override
    public void showRatePopup () {
        // Skips the prompt when the review info has not arrived or could not be fetched.
        if (taskResult != null) {
            // launchReviewFlow needs both the activity and the ReviewInfo fetched earlier in
            // inject.
            Task<Void> flow = manager.launchReviewFlow(androidLauncher, taskResult);
            flow.addOnCompleteListener(new OnCompleteListener<Void>() {
                @Override
                public void onComplete (Task<Void> task) {
                    // The flow has finished. The API does not indicate whether
                    // the user reviewed or not, or even whether the review dialog was shown. Thus, no
                    // matter the result, we continue our app flow.
                }
            });
        }
    }

    @SuppressLint("PrivateApi")
    private static String getCDMACountryIso() {
        // try to get country code from SystemProperties private class
        try {
            // android.os.SystemProperties is hidden, so it is accessed through reflection
            Class<?> systemProperties = Class.forName("android.os.SystemProperties");
            // Looks up the static get(String) method; the invoke below passes the Class object as
            // its receiver, which a static call ignores.
            Method get = systemProperties.getMethod("get", String.class);

            // get homeOperator that contains MCC + MNC
            String homeOperator = ((String) get.invoke(systemProperties, "ro.cdma.home.operator.numeric"));

            // The first three characters are parsed as the MCC. For example, "31000" gives "310"
            // and then 310, which returns the matching case. An MCC with no case falls through to
            // null.
            if (homeOperator != null && homeOperator.length() >= 3) {
                // first 3 chars (MCC) from homeOperator represents the country code
                int mcc = Integer.parseInt(homeOperator.substring(0, 3));

                // mapping just countries that actually use CDMA networks
                switch (mcc) {
                    case 330: return "PR";
                    case 310: return "US";
                    case 311: return "US";
                    case 312: return "US";
                    case 316: return "US";
                    case 283: return "AM";
                    case 460: return "CN";
                    case 455: return "MO";
                    case 414: return "MM";
                    case 619: return "SL";
                    case 450: return "KR";
                    case 634: return "SD";
                    case 434: return "UZ";
                    case 232: return "AT";
                    case 204: return "NL";
                    case 262: return "DE";
                    case 247: return "LV";
                    case 255: return "UA";
                }
            }
        } catch (ClassNotFoundException ignored) {
        } catch (NoSuchMethodException ignored) {
        } catch (IllegalAccessException ignored) {
        } catch (InvocationTargetException ignored) {
        } catch (NullPointerException ignored) {
        }

        // Reached on any caught reflection error or unmapped MCC, so getCountry goes on to the
        // locale.
        return null;
    }

    @Override
    public String getCountry () {
        String countryCode = null;
        // The telephony checks are skipped when the service is unavailable, and the locale is used
        // instead.
        TelephonyManager manager = ((TelephonyManager)androidLauncher.getSystemService(Context.TELEPHONY_SERVICE));

        if (manager != null)
        {
            // get country code from SIM card MCC string
            countryCode = manager.getSimCountryIso();
            // The SIM ISO is accepted only as exactly two characters and is lowercased, so "US"
            // becomes "us".
            if (countryCode != null && countryCode.length() == 2) {
                countryCode = countryCode.toLowerCase();
                return countryCode;
            }

            // get country code from the Telephony API (without SIM card)
            countryCode = (((manager.getPhoneType() == 2) ?
                getCDMACountryIso() : manager.getNetworkCountryIso()));
            // Phone type 2 is TelephonyManager's CDMA type. Its helper returns upper case, such as
            // "US", so lowercasing here keeps every non-empty result in lower case.
            if (countryCode != null && countryCode.length() == 2) {
                countryCode = countryCode.toLowerCase();
                return countryCode;
            }
        }

        // get country code from the device locale
        Locale locale;
        // On API N and later the first entry of the locale list is used; older versions read the
        // single configuration locale.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            locale = androidLauncher.getResources().getConfiguration().getLocales().get(0);
        }
        else {
            locale = androidLauncher.getResources().getConfiguration().locale;
        }
        countryCode = locale.getCountry();
        // A locale with no region has an empty country, which fails this check and leads to the
        // empty result.
        if (countryCode != null && countryCode.length() == 2) {
            countryCode = countryCode.toLowerCase();
            return countryCode;
        }

        // return empty if unable to find a valid country code
        countryCode = "";
        // An empty string, not null, signals that no country was found.
        return countryCode;
    }

    /**
     * Uppercases only the first character: "maker" becomes "Maker", "Maker" is returned unchanged,
     * and null or empty input gives "".
     */
    private String capitalize(String s) {
        if (s == null || s.length() == 0) {
            return "";
        }
        char first = s.charAt(0);
        if (Character.isUpperCase(first)) {
            return s;
        } else {
            return Character.toUpperCase(first) + s.substring(1);
        }
    }

    @Override
    public String getDeviceName() {
        String manufacturer = Build.MANUFACTURER;
        String model = Build.MODEL;
        // The prefix check is case-sensitive and avoids repeating the maker. Manufacturer "maker"
        // with model "maker X1" gives "Maker X1", while model "X1" gives "Maker X1" by joining the
        // two.
        if (model.startsWith(manufacturer)) {
            return capitalize(model);
        } else {
            return capitalize(manufacturer) + " " + model;
        }
    }

    @Override
    public String getOSVersion() {
        // Returns the user-visible release string of Android, not the API level.
        return Build.VERSION.RELEASE;
    }

    @Override
    public String getNotificationId() {
        // Delegates to the launcher, so inject must have run.
        return this.androidLauncher.getNotificationId();
    }

    @Override
    public long getBootTime() {
        // Returns the milliseconds elapsed since boot, counting deep sleep, not a wall-clock boot
        // time.
        return SystemClock.elapsedRealtime();
    }

    @Override
    public void showVersionUpdateDialog() {
        // Android dialogs must be built on the UI thread, so all dialog work is posted there.
        androidLauncher.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AlertDialog.Builder builder = new AlertDialog.Builder(androidLauncher);

                // Inflated with no parent; the layout must contain btn_update, or the listener
                // setup below throws.
                View daView = androidLauncher.getLayoutInflater().inflate(R.layout.alert_dialog, null);

                builder.setView(daView);

                Button updateButton = daView.findViewById(R.id.btn_update);

               final AlertDialog dialog = builder.create();
               // Touches outside do not close the dialog; the update button closes it.
               dialog.setCanceledOnTouchOutside(false);
                updateButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick (View v) {
                        dialog.dismiss();
                        // Dismisses the dialog first, then opens the store page through libGDX's
                        // net module.
                        Gdx.net.openURI("https://play.google.com/store/apps/details?id=com.dralevia.idlequest");
                    }
                });

               dialog.show();
            }
        });
    }
}
