package com.dralevia.idlequest.pooling;

import com.badlogic.gdx.utils.Pool;

/**
 * Named pool that counts the objects handed out and not yet freed, so leaks can be told apart by
 * pool name.
 */
public abstract class PoolWithBookkeeping<T> extends Pool<T> {

    private final String poolName;
    private int inUse;

    public PoolWithBookkeeping(String poolName) {
        this.poolName = poolName;
    }

    @Override
    public T obtain() {
        // Counts calls, not distinct objects.
        inUse++;
        return super.obtain();
    }

    @Override
    public void free(T object) {
        super.free(object);
        inUse--;
    }

    @Override
    public String toString() {
        // getFree() and peak come from Pool; peak is the highest number of free objects the pool
        // has held.
        return poolName + ": " + inUse + " in use, " + getFree() + " free, peak free " + peak;
    }
}
