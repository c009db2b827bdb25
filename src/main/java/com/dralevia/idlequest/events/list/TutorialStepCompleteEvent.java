/*
 * Analytics-tagged event with a tutorial step number and a step name, tracked under the step and
 * step_name keys. It has plain accessors and no reset override, so its values stay until they are
 * set again.
 */
package com.dralevia.idlequest.events.list;

import com.dralevia.idlequest.events.Event;
import com.dralevia.idlequest.events.TrackingEvent;
import com.dralevia.idlequest.events.TrackingField;

/**
 * Event sent in place of completed step
 */
@TrackingEvent(eventName = "tutorial")
public class TutorialStepCompleteEvent extends Event{
	@TrackingField(fieldName = "step")
	private int step;

	@TrackingField(fieldName = "step_name")
	private String stepName;

	public int getStep() {
		return step;
	}

	public String getStepName() {
		return stepName;
	}

	public void setStep(int step) {
		this.step = step;
	}

	public void setStepName(String stepName) {
		this.stepName = stepName;
	}
}
