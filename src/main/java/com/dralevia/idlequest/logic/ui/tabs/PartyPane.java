/*
 * Lists one HeroRowWidget per party hero in a vertically scrolling table. The list is rebuilt on
 * the party initialized and updated events and reloaded on currency changes. After each of these
 * events, the number of rows whose upgrade can be afforded is shown on the tab button.
 */
package com.dralevia.idlequest.logic.ui.tabs;

import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Array;
import com.dralevia.idlequest.api.API;
import com.dralevia.idlequest.events.EventHandler;
import com.dralevia.idlequest.events.EventListener;
import com.dralevia.idlequest.events.list.CurrencyChangedEvent;
import com.dralevia.idlequest.events.list.PartyInitializedEvent;
import com.dralevia.idlequest.events.list.PartyUpdatedEvent;
import com.dralevia.idlequest.logic.heroes.HeroCharacter;
import com.dralevia.idlequest.logic.ui.widgets.CustomScrollPane;
import com.dralevia.idlequest.logic.ui.widgets.HeroRowWidget;
import com.dralevia.idlequest.logic.ui.widgets.TabButton;

public class PartyPane extends PaneContent implements EventListener {
	private Array<HeroRowWidget> widgets = new Array<>();
	Table content;

	public PartyPane() {
		API.Instance().Events.registerEventListener(this);
		build();
	}

	private void build() {
		content = new Table();

		CustomScrollPane scrollPane = new CustomScrollPane(content);
		// Horizontal scrolling is disabled, so only vertical elastic overscroll applies.
		scrollPane.setupElasticOverscroll(7f, 500f, 4f);
		scrollPane.setScrollingDisabled(true, false);
		scrollPane.setElasticOverscroll(true);

		// size(0) sets the cell's minimum and preferred size to zero, so its extent comes from
		// grow rather than from the list's length.
		mainContainer.add(scrollPane).size(0).grow().pad(10).padTop(20);

	}

	/**
	 * The badge shows how many rows report canSpend and is cleared when none do.
	 */
	private void reflectNotificationStatus() {
		boolean any = false;
		int amount = 0;
		for (HeroRowWidget widget: widgets) {
			if (widget.getCostButton().canSpend()) {
				amount++;
				any = true;
			}
		}

		TabButton tabButton = getTabButton();
		if (any) {
			tabButton.showNotification(amount);
		} else {
			tabButton.clearNotification();
		}
	}

	public Array<HeroRowWidget> getWidgets() {
		return widgets;
	}

	@EventHandler
	public void onCoinsChangedEvent(CurrencyChangedEvent event) {
		// Every row reloads before the count, so canSpend reflects the new balance.
		for (HeroRowWidget widget: widgets) {
			widget.reload();
		}
		reflectNotificationStatus();
	}

	@EventHandler
	public void onPartyInitializedEvent(PartyInitializedEvent event) {
		rebuild();
		reflectNotificationStatus();
	}

	@EventHandler
    public void onPartyUpdatedEvent(PartyUpdatedEvent event) {
        rebuild();
        reflectNotificationStatus();
    }

	/**
	 * Clearing both the table and the widget list keeps getWidgets and the displayed rows in step.
	 */
	public void rebuild() {
		content.clearChildren();
		widgets.clear();

		for(HeroCharacter heroCharacter: API.Instance().World.getParty().getHeroes()) {
			HeroRowWidget heroRowWidget = new HeroRowWidget();

			heroRowWidget.setHero(heroCharacter.getDataRef());

			content.add(heroRowWidget).growX().pad(0).height(130).padBottom(10).padLeft(5).padRight(5);

			content.row();

			widgets.add(heroRowWidget);
		}
		// This empty expanding cell takes up the spare height, so the rows stay at the top.
		content.add().expand();
	}
}
