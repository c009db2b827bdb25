/*
 * Analytics-tagged event recording how many tries remain and whether the player chose to restart,
 * each field tracked under its annotation key. reset clears only the restart flag, so
 * triesRemaining keeps its last value unless it is set again before firing.
 */
package com.dralevia.idlequest.events.list;

import com.dralevia.idlequest.events.Event;
import com.dralevia.idlequest.events.TrackingEvent;
import com.dralevia.idlequest.events.TrackingField;

/**
 * Whenever player either starting a new run or continues
 */
@TrackingEvent(eventName = "checkpoint_decision")
public class CheckpointDecisionEvent extends Event{

	@TrackingField(fieldName = "tries_remaining")
	private int triesRemaining;
	@TrackingField(fieldName = "restart")
	private boolean restart = false;

	public int getTriesRemaining() {
		return triesRemaining;
	}

	public boolean isRestart() {
		return restart;
	}

	@Override
	public void reset() {
		restart = false;
	}

	public void setRestart(boolean restart) {
		this.restart = restart;
	}

	public void setTriesRemaining(int triesRemaining) {
		this.triesRemaining = triesRemaining;
	}
}
