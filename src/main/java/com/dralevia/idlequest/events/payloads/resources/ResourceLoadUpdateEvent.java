/*
 * Carries asset loading progress as a single float; reset sets it back to 0.
 */
package com.dralevia.idlequest.events.payloads.resources;

import com.dralevia.idlequest.events.Event;

public class ResourceLoadUpdateEvent extends Event {

    private float progress;

    public float getProgress() {
        return progress;
    }

    @Override
    public void reset() {
        progress = 0;
    }

    public void setProgress(float progress) {
        this.progress = progress;
    }
}
