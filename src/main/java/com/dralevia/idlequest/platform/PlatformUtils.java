/*
 * Loads one implementation of each platform service by class name through libGDX reflection and
 * hands them out through accessors. Construction only instantiates the services; inject must
 * follow to pass each service the launcher in the order listed, and dispose ends them. All
 * creation sits in one try, so a class that fails to load stops the ones after it and leaves those
 * fields null.
 */
package com.dralevia.idlequest.platform;

import com.badlogic.gdx.utils.reflect.ClassReflection;
import com.badlogic.gdx.utils.reflect.ReflectionException;
import com.dralevia.idlequest.ads.IAds;

public class PlatformUtils<T> implements LauncherInjectable<T> {
	private IAds ads;

	private IBilling billing;

	private IPlatformGeneral misc;

	private IAppsFlyer appsFlyer;

	private IFirebase firebase;

	private INotificationHandler notificationHandler;

	private ILocalDB localDB;

	private ISupport support;

	public PlatformUtils () {
		createInstances();
	}

	/**
	 * Each name is this package plus a fixed class name, and each class needs a no-argument
	 * constructor, as FirebaseImpl and PlatformGeneralImpl have implicitly.
	 */
	private void createInstances () {
		try {
			ads = (IAds)ClassReflection.newInstance(ClassReflection.forName("com.dralevia.idlequest.platform." + "AdsImpl"));
			billing = (IBilling)ClassReflection.newInstance(ClassReflection.forName("com.dralevia.idlequest.platform." + "BillingImpl"));
			misc = (IPlatformGeneral)ClassReflection.newInstance(ClassReflection.forName("com.dralevia.idlequest.platform." + "PlatformGeneralImpl"));
			appsFlyer = (IAppsFlyer)ClassReflection.newInstance(ClassReflection.forName("com.dralevia.idlequest.platform." + "AppsFlyerImpl"));
			firebase = (IFirebase)ClassReflection.newInstance(ClassReflection.forName("com.dralevia.idlequest.platform." + "FirebaseImpl"));
			notificationHandler = (INotificationHandler)ClassReflection.newInstance(ClassReflection.forName("com.dralevia.idlequest.platform." + "NotificationHandlerImpl"));
			localDB = (ILocalDB)ClassReflection.newInstance(ClassReflection.forName("com.dralevia.idlequest.platform." + "LocalDBImpl"));
			support = (ISupport)ClassReflection.newInstance(ClassReflection.forName("com.dralevia.idlequest.platform." + "SupportImpl"));

			System.out.println("Platform Tools: loaded");
		} catch (ReflectionException e) {
			// The failure is only printed and the object is still built, so later accessors can
			// return null.
			e.printStackTrace();
		}
	}

	public IAds Ads () {
		return ads;
	}

	public IAppsFlyer AppsFlyer () {
		return appsFlyer;
	}

	public IBilling Billing () {
		return billing;
	}

	public IFirebase Firebase () {
		return firebase;
	}

	public IPlatformGeneral Misc () {
		return misc;
	}

	public INotificationHandler NotificationHandler () { return notificationHandler; }

	public ISupport Support () {
		return support;
	}

	@Override
	public void dispose() {
		ads.dispose();
		billing.dispose();
		misc.dispose();
		appsFlyer.dispose();
		notificationHandler.dispose();
		localDB.dispose();
		support.dispose();
	}

	public ILocalDB getLocalDB() {
		return localDB;
	}

	@Override
	public void inject (T launcher) {
		// The raw fields let any T through; an implementation typed for AndroidLauncher throws
		// ClassCastException if handed another type.
		billing.inject(launcher);
		ads.inject(launcher);
		misc.inject(launcher);
		appsFlyer.inject(launcher);
		firebase.inject(launcher);
		notificationHandler.inject(launcher);
		localDB.inject(launcher);
		support.inject(launcher);
	}
}
