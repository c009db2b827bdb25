/*
 * Wraps the Play Billing client for the game. inject builds the client with a purchases-updated
 * listener and a state listener, then queries in-app purchases the user already owns. fetchSKUData
 * stores the product ids and starts a connection. Once setup succeeds, their details are queried
 * and copied into detailsMap on the libGDX thread. purchaseProduct launches the flow only for ids
 * present in detailsMap, so it does nothing until that lookup has completed. Purchase results from
 * the update listener and from the startup query both go through handlePurchase, and failed
 * updates go to handlePurchaseError.
 */
package com.dralevia.idlequest.platform;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.ObjectMap;
import com.dralevia.idlequest.AndroidLauncher;

import java.util.ArrayList;
import java.util.List;

import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetailsResponseListener;

public class BillingImpl implements IBilling<AndroidLauncher> {

    /**
     * Product ids from the last fetchSKUData call; each call replaces them rather than merging.
     */
    private ArrayList<String> authorizedSKUList = new ArrayList<>();
    /**
     * Maps product id to its details. Entries are written only via postRunnable after a successful
     * query, and entries from earlier queries stay unless overwritten.
     */
    private ObjectMap<String, SkuDetails> detailsMap = new ObjectMap<>();

    private PurchasesUpdatedListener purchasesUpdatedListener;
    private BillingClient billingClient;
    private BillingClientStateListener billingClientStateListener;
    AndroidLauncher activity;

    private void billingClientConnected() {
        SkuDetailsParams.Builder params = SkuDetailsParams.newBuilder();
        // Only one-time in-app products are queried, never subscriptions.
        params.setSkusList(authorizedSKUList).setType(BillingClient.SkuType.INAPP);

        billingClient.querySkuDetailsAsync(params.build(), new SkuDetailsResponseListener() {
            @Override
            public void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> list) {
                // Code 0 is BillingResponseCode.OK. Any other code, or a null list, leaves
                // detailsMap unchanged.
                if (billingResult.getResponseCode() == 0 && list != null) {

                        // Writes are posted to the libGDX application thread instead of running on
                        // the billing callback thread.
                        Gdx.app.postRunnable(new Runnable() {
                            @Override
                            public void run() {
                                for (SkuDetails details : list) {
                                    detailsMap.put(details.getSku(), details);
                                }
                            }
                        });
                }
            }
        });
    }

    private void connectBillingClient() {
        // Called from fetchSKUData and again on every disconnect. Each successful reconnect
        // therefore triggers another details query.
        billingClient.startConnection(billingClientStateListener);
    }

    @Override
    public void consumePurchase(String sku) {
        // The value passed in is used as the purchase token.
        ConsumeParams consumeParams =
                ConsumeParams.newBuilder()
                        .setPurchaseToken(sku)
                        .build();

        ConsumeResponseListener consumeListener = new ConsumeResponseListener() {
            @Override
            public void onConsumeResponse(BillingResult billingResult, String outToken) {
                billingResult.getResponseCode();
            }
        };
        billingClient.consumeAsync(consumeParams, consumeListener);
    }

    @Override
    public void dispose() {

    }

    @Override
    public void fetchSKUData(ArrayList<String> sku) {
        // Example: fetchSKUData([a, b]) after an earlier [c] queries only a and b, but c's details
        // stay in detailsMap.
        authorizedSKUList.clear();
        authorizedSKUList.addAll(sku);
        connectBillingClient();
    }

    void handlePurchase(Purchase purchase) {
        // Only the PURCHASED state is acted on. Pending purchases, which enablePendingPurchases
        // allows, are passed over.
        if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
            Gdx.app.postRunnable(new Runnable() {
                @Override
                public void run() {
                }
            });
        }
    }

    void handlePurchaseError() {
        Gdx.app.postRunnable(new Runnable() {
            @Override
            public void run() {

            }
        });
    }

    @Override
    public void inject(AndroidLauncher injectee) {
        this.activity = injectee;
        purchasesUpdatedListener = new PurchasesUpdatedListener() {
            @Override
            public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> list) {
                // Any code other than OK, such as a user cancel, or a null list, goes to
                // handlePurchaseError.
                if (billingResult.getResponseCode() == 0 && list != null) {
                    for (Purchase purchase : list) {
                        handlePurchase(purchase);
                    }
                } else {
                    //PURCHASE FAILED
                    billingResult.getResponseCode();
                    handlePurchaseError();
                }
            }
        };

        // The client exists from here on but is not connected until fetchSKUData calls
        // startConnection.
        billingClient = BillingClient.newBuilder(activity)
                .setListener(purchasesUpdatedListener)
                .enablePendingPurchases()
                .build();

        // Must be assigned before fetchSKUData runs, since connectBillingClient passes this field
        // to startConnection.
        billingClientStateListener = new BillingClientStateListener() {
            @Override
            public void onBillingServiceDisconnected() {
                // Reconnects at once, with no delay and no limit on attempts.
                connectBillingClient();
            }

            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                // A failed setup is dropped silently, and detailsMap gets nothing until a later
                // connection succeeds.
                if (billingResult.getResponseCode() == 0) {
                    billingClientConnected();
                }
            }
        };

        // Purchases the user already owns go through the same handlePurchase path as new ones.
        billingClient.queryPurchasesAsync(BillingClient.SkuType.INAPP, new PurchasesResponseListener() {
            @Override
            public void onQueryPurchasesResponse(BillingResult billingResult, List<Purchase> list) {
                if (billingResult.getResponseCode() == 0 && list != null) {
                    for (Purchase purchase : list) {
                        handlePurchase(purchase);
                    }
                }
            }
        });
    }

    @Override
    public void purchaseProduct(String productName) {
        // Unknown ids, and any id whose details have not yet arrived, are ignored with no
        // feedback.
        if (detailsMap.containsKey(productName)) {
            SkuDetails details = detailsMap.get(productName);
            BillingFlowParams flowParams = BillingFlowParams.newBuilder()
                    .setSkuDetails(details)
                    .build();

            // The purchase outcome arrives later through purchasesUpdatedListener.
            billingClient.launchBillingFlow(activity, flowParams).getResponseCode();
        }
    }

    @Override
    public void restore() {

    }
}
