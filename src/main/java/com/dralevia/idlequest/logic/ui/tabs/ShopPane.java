/*
 * Empty pane sized to the UI stage's height minus 100 pixels.
 */
package com.dralevia.idlequest.logic.ui.tabs;

import com.dralevia.idlequest.api.API;

public class ShopPane extends PaneContent {

	public ShopPane() {
		float height = API.Instance().getUIStage().getHeight() - 100;
		this.setHeight(height);
	}
}
