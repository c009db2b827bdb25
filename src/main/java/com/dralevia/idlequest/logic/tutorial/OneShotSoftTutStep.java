/*
 * A soft step that listens for events only until its first completion. The constructor starts it,
 * and start registers it only when the manager's state stepName+"Used" is 0. onComplete sets that
 * state to 1 and unregisters. The manager passed in must be a SoftTutorialManager because of the
 * cast.
 */
package com.dralevia.idlequest.logic.tutorial;

public class OneShotSoftTutStep extends ATutorialStep {

	protected SoftTutorialManager manager;

	public OneShotSoftTutStep(String stepName, ATutorialManager tutorialManager) {
		super(stepName, tutorialManager);
		this.manager = (SoftTutorialManager) tutorialManager;

		start();
	}

	@Override
	protected void onComplete() {
		manager.setState(stepName + "Used",1);
		unregister();
	}

	@Override
	protected void onPrepare() {

	}

	@Override
	protected void onStart() {

	}

	@Override
	public void start() {
		boolean used = manager.getState(stepName + "Used") != 0;

		if(!used) {
			registerObserver();
		}

		onStart();
	}
}
