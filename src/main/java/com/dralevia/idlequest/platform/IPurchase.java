/*
 * Read-only view of a purchase: its store platform, token, order ID, SKU, package and developer
 * payload.
 */
package com.dralevia.idlequest.platform;

public interface IPurchase {
	 enum PurchasePlatform {
		GOOGLE_PLAY_STORE,
		IOS,
		DESKTOP,
	}

	PurchasePlatform getPurchasePlatform();

	String getPurchaseToken();

	String getOrderID();

	String getSKU();

	String getPackage();

	String getDeveloperPayload();
}
