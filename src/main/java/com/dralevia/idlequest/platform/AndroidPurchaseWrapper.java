/*
 * Adapts a Play Billing Purchase to the IPurchase interface by passing each getter straight
 * through to the wrapped object. It also adds accessors for the original JSON, signature, purchase
 * time and acknowledgement, which the attribution code reads after casting to this class.
 */
package com.dralevia.idlequest.platform;

import com.android.billingclient.api.Purchase;

public class AndroidPurchaseWrapper implements IPurchase {
    private final Purchase purchase;

    public AndroidPurchaseWrapper(Purchase purchase) {

        this.purchase = purchase;
    }

    @Override
    public String getDeveloperPayload() {
        return purchase.getDeveloperPayload();
    }

    @Override
    public String getOrderID() {
        return purchase.getOrderId();
    }

    public String getOriginalJson() {
        return purchase.getOriginalJson();
    }

    @Override
    public String getPackage() {
        // getPackage and getPackageName return the same value.
        return purchase.getPackageName();
    }

    public String getPackageName() {
        return purchase.getPackageName();
    }

    @Override
    public PurchasePlatform getPurchasePlatform() {
        // The platform is fixed here, since the wrapped object is always a Play Billing Purchase.
        return PurchasePlatform.GOOGLE_PLAY_STORE;
    }

    public long getPurchaseTime() {
        return purchase.getPurchaseTime();
    }

    @Override
    public String getPurchaseToken() {
        return purchase.getPurchaseToken();
    }

    @Override
    public String getSKU() {
        // Only the first entry of the product list is reported.
        String fullSKU = purchase.getSkus().get(0);
        return fullSKU;
    }

    public String getSignature() {
        return purchase.getSignature();
    }

    public boolean isAcknowledged() {
        return purchase.isAcknowledged();
    }
}
