/*
 * Base for one tutorial step, which receives game events only while registered. initOnStart
 * registers it, runs onPrepare at once, and runs start 0.01 s later on the Timer. Completion is
 * always posted to a later frame. It then unregisters, runs onComplete, and notifies the manager,
 * in that order.
 */
package com.dralevia.idlequest.logic.tutorial;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Timer;
import com.dralevia.idlequest.api.API;
import com.dralevia.idlequest.events.EventListener;

public abstract class ATutorialStep implements EventListener {
	protected final ATutorialManager tutorialManager;

	protected String stepName;

	protected Vector2 vec1 = new Vector2();
	protected Vector2 vec2 = new Vector2();

	/**
	 * Prevents double registration, and lets a queued completion detect that the step has already
	 * finished.
	 */
	private boolean registered = false;

	public ATutorialStep(String stepName, ATutorialManager tutorialManager) {
		this.stepName = stepName;
		this.tutorialManager = tutorialManager;
	}

	public void complete() {
		unregister();
		onComplete();
	}

	/**
	 * This posts a runnable that itself posts again through reportStepComplete, so completion
	 * lands two frames later.
	 */
	protected void completeThisStep() {
		Gdx.app.postRunnable(new Runnable() {
			@Override
			public void run() {
				reportStepComplete();
			}
		});

	}

	public String getStepName() {
		return stepName;
	}

	public void initOnStart() {
		registerObserver();
		prepare();

		Timer.schedule(new Timer.Task() {
			@Override
			public void run() {
				start();
			}
		}, 0.01f);
	}

	protected abstract void onComplete();

	protected abstract void onPrepare();

	protected abstract void onStart();

	protected void prepare() {
		onPrepare();
	}

	protected void registerObserver() {
		if(!registered) {
			API.Instance().Events.registerEventListener(this);
			registered = true;
		}
	}

	protected void reportStepComplete() {
		Gdx.app.postRunnable(new Runnable() {
			@Override
			public void run() {
				// Two reports posted before the first runs (two coin pickups in one frame) would
				// complete the next step too; a completed step is no longer registered.
				if (!registered) return;
				ATutorialStep.this.complete();
				tutorialManager.reportStepComplete();
			}
		});
	}

	public void start() {
		registerObserver();
		onStart();
	}

	/**
	 * Clearing the flag lets a later registerObserver call register the step again.
	 */
	protected void unregister() {
		API.Instance().Events.deactivate(this);
		registered = false;
	}
}
