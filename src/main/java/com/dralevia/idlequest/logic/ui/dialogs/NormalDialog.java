/*
 * Base dialog that stacks a title header, a body table and a bottom button bar. Subclasses
 * override build() and must call super.build() first, since it creates title, mainContent and
 * bottom. They add their buttons in buildButtons(), which build() calls once the layout is in
 * place. Opening the dialog pauses the game world and closing it resumes it.
 */
package com.dralevia.idlequest.logic.ui.dialogs;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.dralevia.idlequest.api.API;
import com.dralevia.idlequest.logic.utils.ColorLibrary;
import com.dralevia.idlequest.logic.utils.FontLibrary;
import com.dralevia.idlequest.logic.utils.Squircle;

public class NormalDialog extends SimpleDialog {

	protected Table header;
	protected Table bottom;
	protected Label title;

	@Override
	protected void build() {
		header = new Table();
		mainContent = new Table();
		Table bottomContainer = new Table();
		bottom = new Table();

		// scene2d tables default to childrenOnly touch. Enabling touch here and on the header and
		// bottom lets the backgrounds themselves catch taps, so taps stop at the dialog.
		mainContent.setTouchable(Touchable.enabled);

		final Squircle squircle25 = Squircle.SQUIRCLE_HALF_25;

		header.setBackground(squircle25.getDrawable(ColorLibrary.HEADER_GREY));
		mainContent.setBackground(API.Instance().Resources.obtainDrawable("ui/white-pixel", ColorLibrary.CONTENT_GREY.getColor()));
		bottom.setBackground(Squircle.SQUIRCLE_HALF_DOWN_25.getDrawable(ColorLibrary.HEADER_GREY));

		bottomContainer.setBackground(Squircle.SQUIRCLE_HALF_DOWN_25.getDrawable(Color.valueOf("#2f2f2f")));

		title = new Label("Title", FontLibrary.SMALL.get());
		header.add(title).pad(10).left().expand().padLeft(30);


		bottomContainer.add(bottom).padBottom(10).growX();

		this.add(header).growX().height(60);
		this.row();
		this.add(mainContent).growX();
		this.row();
		this.add(bottomContainer).growX();

		// Leaves 150 units of the stage width spare; a 1080-wide stage gives a 930-wide dialog.
		setWidth(API.Instance().getUIStage().getWidth() - 150);

		buildButtons();


		setTouchable(Touchable.enabled);
		header.setTouchable(Touchable.enabled);


		bottom.setTouchable(Touchable.enabled);

	}

	/**
	 * An empty hook; subclasses fill the bottom table here.
	 */
	protected void buildButtons() {

	}

	@Override
	protected void close() {
		super.close();
		API.Instance().World.unPause();
	}

	@Override
	public void preOpen() {
		super.preOpen();
		// Every subclass that opens through preOpen() pauses the world, and close() undoes it.
		API.Instance().World.pause();
	}
}
