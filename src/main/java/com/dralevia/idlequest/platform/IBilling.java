/*
 * Store billing contract: buy a SKU, consume by purchase token, fetch SKU details, and restore
 * purchases.
 */
package com.dralevia.idlequest.platform;

import java.util.ArrayList;

public interface IBilling<T> extends LauncherInjectable<T> {
    void purchaseProduct (String SKU);

    void consumePurchase (String purchaseToken);

    void fetchSKUData (ArrayList<String> SKUsList);

    void restore ();
}
