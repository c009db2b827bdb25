/*
 * Shows one row per tracked currency and keeps each row's value in step with the save data. It
 * registers with the event bus and then builds its rows; on game start every row is refreshed, and
 * on a currency change only that currency's row is updated and animated.
 */
package com.dralevia.idlequest.logic.ui;

import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.ObjectMap;
import com.dralevia.idlequest.api.API;
import com.dralevia.idlequest.events.EventHandler;
import com.dralevia.idlequest.events.EventListener;
import com.dralevia.idlequest.events.list.CurrencyChangedEvent;
import com.dralevia.idlequest.events.list.GameStartEvent;
import com.dralevia.idlequest.logic.ui.widgets.CurrencyWidget;
import com.dralevia.idlequest.logic.utils.Currency;

public class CurrencyTopBar extends Table implements EventListener {

    /**
     * Keys are exactly the currencies registered in build.
     */
    private ObjectMap<Currency, CurrencyWidget> widgetMap = new ObjectMap<>();

    public CurrencyTopBar() {
        API.Instance().Events.registerEventListener(this);
        build();
    }

    private void build() {
        registerCurrency(Currency.COINS);
        registerCurrency(Currency.BASIC_GEM);
        registerCurrency(Currency.RARE_GEM);
    }

    private void registerCurrency(Currency currency) {
        CurrencyWidget currencyWidget = new CurrencyWidget(currency);

        // Each currency gets its own left-aligned row, since row() follows every widget.
        add(currencyWidget).expand().left();
        row();

        widgetMap.put(currency, currencyWidget);
    }

    @EventHandler
    public void onCurrencyChangedEvent(CurrencyChangedEvent currencyChangedEvent) {
        Currency currency = currencyChangedEvent.getCurrency();
        // The count is read from save data rather than from the event, so the widget shows the
        // stored total.
        widgetMap.get(currency).setValue(API.Instance().SaveData.getCurrencyCount(currency));
        widgetMap.get(currency).animate();
    }

    @EventHandler
    public void onGameStartEvent(GameStartEvent gameStartEvent) {
        for(Currency currency: widgetMap.keys()) {
            // Values are set without animation at start, unlike on change events.
            widgetMap.get(currency).setValue(API.Instance().SaveData.getCurrencyCount(currency));
        }
    }
}
