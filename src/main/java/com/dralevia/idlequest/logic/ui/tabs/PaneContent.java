/*
 * Base table for the tab panes, with a background, a 560-pixel height and a mainContainer that
 * subclasses fill above a 100-pixel bottom margin. The page name and tab button are set from
 * outside through the setters. getTabButton returns null until setTabButton is called, and
 * subclasses call methods on that button.
 */
package com.dralevia.idlequest.logic.ui.tabs;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.dralevia.idlequest.api.API;
import com.dralevia.idlequest.logic.ui.BottomBar;
import com.dralevia.idlequest.logic.ui.widgets.TabButton;

public class PaneContent extends Table {
	protected Table mainContainer;
	BottomBar.PageName pageName;
	TabButton tabButton;

	public PaneContent() {
		setBackground(API.Instance().Resources.obtainDrawable("ui/tab-window", Color.WHITE));
		setHeight(560);

		mainContainer = new Table();

		add(mainContainer).padBottom(100).grow();
		setTouchable(Touchable.enabled);
	}

	public BottomBar.PageName getPageName() {
		return pageName;
	}

	public TabButton getTabButton() {
		return tabButton;
	}

	public void setPageName(BottomBar.PageName pageName) {
		this.pageName = pageName;
	}

	public void setTabButton(TabButton tabButton) {
		this.tabButton = tabButton;
	}
}
