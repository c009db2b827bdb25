/*
 * An amount paired with the currency it is paid in, mutable through the set overloads. The
 * single-argument constructor assumes coins.
 */
package com.dralevia.idlequest.logic.utils;

public class Cost {
    Currency currency;
    int count;

    public Cost(int count) {
        currency = Currency.COINS;
        this.count = count;
    }

    public Cost(Currency currency, int i) {
        set(currency, i);
    }

    public static Cost make(Currency currency, int count) {
        return new Cost(currency, count);
    }


    public int getCount() {
        return count;
    }

    public Currency getCurrency() {
        return currency;
    }

    /**
     * Copies the fields rather than keeping the other Cost, so later changes to either object stay
     * independent.
     */
    public void set(Cost cost) {
        this.currency = cost.currency;
        this.count = cost.count;
    }

    public void set(Currency currency, int count) {
        this.currency = currency;
        this.count = count;
    }
}
