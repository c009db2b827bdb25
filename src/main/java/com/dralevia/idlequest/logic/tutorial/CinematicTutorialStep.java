/*
 * Opening cinematic. Before start it hides the top panel and bottom bar and parks the camera. On
 * start it pauses the world, shows a taunt bubble and a shout, and follows a Timer timeline: the
 * camera is re-enabled at 4 s, the bottom bar appears at 7 s, and the step completes at 9 s.
 * Completion restores the top panel and unpauses the world.
 */
package com.dralevia.idlequest.logic.tutorial;

import com.badlogic.gdx.utils.Timer;
import com.dralevia.idlequest.api.API;
import com.dralevia.idlequest.audio.WwiseCatalogue;
import com.dralevia.idlequest.logic.CameraControl;
import com.dralevia.idlequest.logic.ui.BottomBar;
import com.dralevia.idlequest.logic.ui.GameUI;
import com.dralevia.idlequest.logic.ui.TextBubble;

public class CinematicTutorialStep extends ATutorialStep {

	private TextBubble textBubbleRef;

	public CinematicTutorialStep(String stepName, ATutorialManager tutorialManager) {
		super(stepName, tutorialManager);
	}

	@Override
	protected void onComplete() {
		API.Instance().getUIStage().getGameUI().getTopPanel().setVisible(true);
		API.Instance().World.forceUnPause();
	}

	@Override
	protected void onPrepare() {
		CameraControl cameraControl = API.Instance().World.getCameraControl();
		// The camera is disabled before being placed, and stays that way until the 4 s task.
		cameraControl.disable();
		cameraControl.setTo(42, 190);

		GameUI gameUI = API.Instance().getUIStage().getGameUI();
		BottomBar bottomBar = gameUI.getBottomBar();
		bottomBar.getSpellBar().setVisible(false);
		bottomBar.setVisible(false);
		gameUI.getTopPanel().setVisible(false);
	}

	@Override
	protected void onStart() {
		API.Instance().World.forcePause();
		// The bubble appears after 1 s, at 0,-400, and lasts 2.5 s, so it ends about 3.5 s in,
		// before the camera changes.
		tutorialManager.showDelayedBubble(1f, "[#006dc1]Your heroes[] \nwill [#a51f08]never[] reach the gates!", 0, -400, 2.5f);

		API.Instance().Audio.postGlobalEvent(WwiseCatalogue.EVENTS.TROOPS_SHOUT);

		final CameraControl camera = API.Instance().World.getCameraControl();

		Timer.schedule(new Timer.Task() {
			@Override
			public void run() {
				// Enabled but with controls off, so the camera still does not respond to the
				// player.
				camera.disableControls();
				camera.enable();
			}
		}, 4f);

		Timer.schedule(new Timer.Task() {
			@Override
			public void run() {
				GameUI gameUI = API.Instance().getUIStage().getGameUI();
				BottomBar bottomBar = gameUI.getBottomBar();
				bottomBar.setVisible(true);
				bottomBar.animateButtons();
				// The buttons animate in but their tabs stay disabled, so the player cannot open a
				// pane during the cinematic.
				bottomBar.disableAllTabs();
			}
		}, 7f);

		Timer.schedule(new Timer.Task() {
			@Override
			public void run() {
				reportStepComplete();
			}
		}, 9f);
	}
}
