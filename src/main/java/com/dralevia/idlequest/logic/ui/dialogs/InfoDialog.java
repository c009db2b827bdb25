/*
 * Shows a message with a single button. The title, body, button text and an optional callback are
 * set through setters before the dialog opens. A click runs the callback once, plays the click
 * sound and closes the dialog.
 */
package com.dralevia.idlequest.logic.ui.dialogs;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.dralevia.idlequest.api.API;
import com.dralevia.idlequest.audio.WwiseCatalogue;
import com.dralevia.idlequest.logic.ui.widgets.TextButton;

public class InfoDialog extends NormalDialog {

	private Label label;
	private TextButton textButton;
	private Runnable callback;

	@Override
	protected void build() {
		super.build();

		// The placeholder text stays until setText() is called.
		label = new Label("Choose Item to Equip", API.Instance().Resources.getSmallFontStyle());
		label.setColor(Color.valueOf("#d4d4d4"));
		label.setWrap(true);

		mainContent.add(label).growX().pad(30);
	}

	@Override
	protected void buildButtons() {
		textButton = new TextButton("Okay");


		textButton.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				if (callback != null) {
					callback.run();
					// The callback is cleared so that a reused dialog won't rerun it unless
					// setCallback() supplies one again.
					callback = null;
				}
				API.Instance().Audio.postGlobalEvent(WwiseCatalogue.EVENTS.UI_BUTTON_CLICK);
				InfoDialog.this.close();
			}
		});

		bottom.add(textButton).width(200).pad(20).expand().center();
	}

	public void setTitle(String string) {
		title.setText(string);
	}

	public void setText(String string) {
		label.setText(string);
	}

	/**
	 * A null callback is allowed; the button then only plays the sound and closes.
	 */
	public void setCallback(Runnable callback) {
		this.callback = callback;
	}

	public void setButtonText(String string) {
		textButton.setText(string);
	}
}
