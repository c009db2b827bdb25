/*
 * Entry activity that starts the libGDX game and its platform services. onCreate calls
 * SFclass.init before super.onCreate and keeps the notification name that AlarmReceiver attached.
 * It then launches TemplateProject with a wakelock, 2 samples per pixel and immersive mode, hands
 * this activity to API's platform utils and configures the tracker. onDestroy detaches input
 * listeners from the GL view and clears the Gdx static fields.
 */
package com.dralevia.idlequest;

import android.os.Bundle;
import android.view.View;

import app.tracking.bridge.TrackerFacade;

import com.asidik.jwise.JWise;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Graphics;
import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.badlogic.gdx.backends.android.AndroidGraphics;
import com.file.SFclass;
import com.google.firebase.auth.FirebaseAuth;
import com.dralevia.idlequest.api.API;

import integration.IntegrationType;

public class AndroidLauncher extends AndroidApplication
{

    private FirebaseAuth firebaseAuth;

    private String notificationId;

    public FirebaseAuth getFirebaseAuth() {
        return firebaseAuth;
    }

    public String getNotificationId() {
        return this.notificationId;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        SFclass.init(this, "data.zip", 0);

        super.onCreate(savedInstanceState);

        // Null when the activity is launched normally rather than from one of AlarmReceiver's
        // notifications.
        notificationId = getIntent().getStringExtra("notificationName");

        AndroidApplicationConfiguration config = new AndroidApplicationConfiguration();
        config.useWakelock = true;
        config.numSamples = 2;

        config.useImmersiveMode = true;

        initialize(new TemplateProject(), config);

        //JWise
        JWise.getInstance().preInitAndroid(this);

        API.Instance().PlatformUtils.inject(this);
        API.Instance().PlatformUtils.Ads().initAdUnits();

        final TrackerFacade tracker = TrackerFacade.getInstance();
        tracker.getPreferences().setAppKey("YOUR_APP_KEY");
        tracker.getPreferences().setLevel(12);
        tracker.getPreferences().setIntegrationType(IntegrationType.NATIVE);
        tracker.getPreferences().setDebug(false);
        // getInstance returns the same tracker referenced above, so this is just one more
        // preference on it, applied before flush.
        TrackerFacade.getInstance().getPreferences().setEnabled(true);
        tracker.flush();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Gdx.graphics can already be null if initialize never ran or an earlier destroy cleared
        // the statics.
        if(Gdx.graphics != null) {
            AndroidGraphics g = (AndroidGraphics) Gdx.graphics;
            View view = g.getView();
            if (view != null) {
                view.setOnKeyListener(null);
                view.setOnTouchListener(null);
                view.setOnDragListener(null);
                view.setOnGenericMotionListener(null);
            }
        }

        // These are static fields, so clearing them drops references to this destroyed activity's
        // backend. Any code touching Gdx afterwards sees null until a new activity initializes
        // again.
        Gdx.app = null;
        Gdx.net = null;
        Gdx.graphics = null;
        Gdx.files = null;
        Gdx.audio = null;
        Gdx.gl = null;
        Gdx.gl20 = null;
        Gdx.gl30 = null;
        Gdx.input = null;
    }
}
