/*
 * Shows a yes/no dialog that the UI stage owns and reuses. show() refills its title, body, button
 * labels and both callbacks before opening it, so each call replaces whatever the previous call
 * set. A button click runs its callback at most once, clears it and closes the dialog. If the
 * dialog is discarded while the reject callback is still set, that callback runs, so dismissing
 * the dialog counts as a no.
 */
package com.dralevia.idlequest.logic.ui.dialogs;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.dralevia.idlequest.api.API;
import com.dralevia.idlequest.logic.ui.widgets.TextButton;

public class ConfirmDialog extends NormalDialog {

	private Label textLabel;
	private TextButton confirmButton;
	private TextButton rejectButton;
	private Runnable confirmCallback;
	private Runnable rejectCallback;

	/**
	 * Either callback may be null; its button then only closes the dialog.
	 */
	public static void show(String titleText, String bodyText, String buttonText, String cancel, Runnable okCallback, Runnable cancelCallback) {
		ConfirmDialog confirmDialog = API.Instance().getUIStage().getConfirmDialog();
		confirmDialog.title.setText(titleText);
		confirmDialog.textLabel.setText(bodyText);
		confirmDialog.confirmCallback = okCallback;
		confirmDialog.rejectCallback = cancelCallback;
		confirmDialog.rejectButton.setText(cancel);
		confirmDialog.confirmButton.setText(buttonText);

		API.Instance().getUIStage().showDialog(confirmDialog);
	}

	@Override
	protected void build() {
		super.build();
		// The placeholder text is always replaced by show() before the dialog is seen.
		textLabel = new Label("text", API.Instance().Resources.getSmallFontStyle());
		textLabel.setColor(Color.valueOf("#d4d4d4"));
		textLabel.setWrap(true);
		mainContent.add(textLabel).growX().pad(30);
	}

	@Override
	protected void buildButtons() {
		rejectButton = new TextButton("No", "red");
		confirmButton = new TextButton("Yes");

		rejectButton.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				if (rejectCallback != null) {
					rejectCallback.run();
					// Clearing the callback before close() means a later discarded() finds it null
					// and won't run the rejection a second time.
					rejectCallback = null;
				}
				ConfirmDialog.this.close();
			}
		});

		confirmButton.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				// The same once-only rule applies here: a reused dialog never reruns an old
				// confirm callback unless show() sets it again.
				if (confirmCallback != null) {
					confirmCallback.run();
					confirmCallback = null;
				}

				ConfirmDialog.this.close();
			}
		});

		bottom.add(rejectButton).pad(20).expand().center();
		bottom.add(confirmButton).pad(20).expand().center();
	}

	@Override
	public void discarded() {
		super.discarded();
		if (rejectCallback != null) {
			rejectCallback.run();
			rejectCallback = null;
		}
	}
}
