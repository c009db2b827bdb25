/*
 * Green button showing a price with a currency icon and an optional caption. It disables itself
 * whenever the save data cannot afford the price. It recomputes affordability on game start and on
 * currency changes in its own currency, and it deactivates its listener when removed. The price
 * lives in one Cost object that setCost updates through set and getCost returns.
 */
package com.dralevia.idlequest.logic.ui.widgets;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.dralevia.idlequest.api.API;
import com.dralevia.idlequest.events.EventHandler;
import com.dralevia.idlequest.events.EventListener;
import com.dralevia.idlequest.events.list.CurrencyChangedEvent;
import com.dralevia.idlequest.events.list.GameStartEvent;
import com.dralevia.idlequest.logic.utils.Cost;
import com.dralevia.idlequest.logic.utils.Currency;

public class CostButton extends Button implements EventListener {

    private final Table mainContent;
    private final Label costLabel;

    private Cost cost;

    private final Image icon;

    public CostButton(){
        // With no caption, only the icon and price row are shown.
        this(null);
    }

    public CostButton(String text) {
        super();
        // Defaults to zero coins, so cost is non-null before any setCost call.
        cost = new Cost(Currency.COINS, 0);

        setStyle(makeStyle());

        // This registration is undone in remove, which calls deactivate.
        API.Instance().Events.registerEventListener(this);

        mainContent = new Table();

        if(text !=null) {
            Label label = new Label(text, API.Instance().Resources.getMiniFontStyle());
            label.setColor(Color.valueOf("ffe3c6"));
            mainContent.add(label).padTop(15);
        }

        // The price row always goes below the optional caption.
        mainContent.row();

        costLabel = new Label("123", API.Instance().Resources.getSmallFontStyle());
        costLabel.setColor(Color.valueOf("ffe3c6"));

        Table costTable = new Table();
        mainContent.add(costTable).padRight(20).padLeft(20);

        icon = new Image(API.Instance().Resources.getRegion("ui/coin-icon-mini"));
        costTable.add(icon).size(40).pad(10);
        costTable.add(costLabel);


        add(mainContent);
    }

    public static ButtonStyle makeStyle() {
        ButtonStyle style = new ButtonStyle();

        style.up = API.Instance().Resources.obtainDrawable("ui/green-button-normal");
        style.down = API.Instance().Resources.obtainDrawable("ui/green-button-pressed");
        style.disabled = API.Instance().Resources.obtainDrawable("ui/green-button-disabled");

        return style;
    }

    @Override
    public void act(float delta) {
        super.act(delta);

        // Content sits 5 units up and drops to 0 only while pressed and enabled, so a disabled
        // button never shows the press offset.
        if (isPressed() && !isDisabled()) {
            mainContent.setY(0);
        } else {
            mainContent.setY(5);
        }
    }

    public boolean canSpend() {
        return API.Instance().SaveData.canAfford(this.cost);
    }

    public Cost getCost() {
        return cost;
    }

    @EventHandler
    public void onCurrencyChangedEvent(CurrencyChangedEvent event) {
        // Changes in other currencies cannot affect this price, so they are ignored.
        if (event.getCurrency() == this.cost.getCurrency()) {
            reflectAffordability();
        }
    }

    @EventHandler
    public void onGameStartEvent(GameStartEvent event) {
        reflectAffordability();
    }

    public void reflectAffordability() {
        // The button is disabled exactly when the save data cannot afford the current cost.
        setDisabled(!API.Instance().SaveData.canAfford(cost));
    }

    @Override
    public boolean remove() {
        API.Instance().Events.deactivate(this);
        return super.remove();
    }

    /**
     * Keeps the currency as coins and leaves the icon as it is. Neither setter refreshes the
     * disabled state; that happens only in reflectAffordability.
     */
    public void setCost(int cost) {
        this.costLabel.setText(cost);
        this.cost.set(Currency.COINS, cost);
    }

    public void setCost(Cost cost) {
        this.costLabel.setText(cost.getCount());
        // The icon follows the new currency's region, unlike the int overload.
        icon.setDrawable(new TextureRegionDrawable(cost.getCurrency().getRegion()));
        this.cost.set(cost);
    }
}
