/*
 * Events a host app receives from Brivino after calling initSupport.
 */
package com.brivino;

public interface BrivinoCallback {
    void onInitialised();
    void onException(BrivinoException supportException);
    void onNewMessages(int count);

}
