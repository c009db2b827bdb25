/*
 * Builds a summon tab with a pedestal image, a strip of gem counts, and a stack that switches
 * between three rarity summon buttons and a hidden Okay panel. Clicking an affordable cost button
 * spends the currency, creates and saves a random hero, and pops the character actor over the
 * pedestal. Half a second later it fires a HeroSummonedEvent, may add the hero to the party, and
 * reveals the Okay button. Pressing Okay hides the actor and animates the rarity buttons back in.
 * Currency and game-start events refresh the gem labels and the tab's notification badge.
 */
package com.dralevia.idlequest.logic.ui.tabs;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.ObjectMap;
import com.badlogic.gdx.utils.Pools;
import com.badlogic.gdx.utils.Timer;
import com.dralevia.idlequest.api.API;
import com.dralevia.idlequest.audio.WwiseCatalogue;
import com.dralevia.idlequest.events.EventHandler;
import com.dralevia.idlequest.events.EventListener;
import com.dralevia.idlequest.events.list.CurrencyChangedEvent;
import com.dralevia.idlequest.events.list.GameStartEvent;
import com.dralevia.idlequest.events.list.HeroSummonedEvent;
import com.dralevia.idlequest.events.list.SummonButtonClicked;
import com.dralevia.idlequest.events.list.SummonOkayButtonClicked;
import com.dralevia.idlequest.logic.data.HeroData;
import com.dralevia.idlequest.logic.ui.widgets.CharacterActor;
import com.dralevia.idlequest.logic.ui.widgets.CostButton;
import com.dralevia.idlequest.logic.ui.widgets.TabButton;
import com.dralevia.idlequest.logic.ui.widgets.TextButton;
import com.dralevia.idlequest.logic.utils.Cost;
import com.dralevia.idlequest.logic.utils.Currency;
import com.dralevia.idlequest.logic.utils.Rarity;

public class SummonPane extends PaneContent implements EventListener {

    /**
     * Lookup by rarity for setup and badge counting; buttonList below holds the same containers in
     * insertion order, which the staggered entry animation relies on because ObjectMap iteration
     * order is not insertion order.
     */
    private ObjectMap<Rarity, SummonButtonContainer> buttonMap = new ObjectMap<>();
    private Table buttonTable;
    private Table acknowledgeTable;
    private Image summonImage;
    private CharacterActor characterActor;
    private TextButton okayButton;
    private CurrencyPane currencyPane;

    private Array<SummonButtonContainer> buttonList = new Array<>();

    /**
     * Read inside the delayed timer task, so a change made during the half-second wait still
     * affects the summon already in progress.
     */
    private boolean autoDeploy = true;

    public SummonPane () {
        API.Instance().Events.registerEventListener(this);
        setHeight(1000);
        build();
    }

    /**
     * Each button cell gets a fixed height of 260 plus 40 extra bottom padding, and the container
     * is registered in both the map and the ordered list.
     */
    private void addRarityButton(Table table , Rarity rarity, Cost cost) {
        SummonButtonContainer container = new SummonButtonContainer(rarity, cost);
        table.add(container).pad(10).padBottom(40).height(260);

        buttonMap.put(rarity, container);
        buttonList.add(container);
    }

    /**
     * Starting from scale 0 and alpha 0 makes the fade and the swing-out play from nothing;
     * clearActions drops tweens left over from an earlier summon. The two added actions run in
     * parallel: a 0.1s fade and a 0.3s scale that overshoots to 1.1.
     */
    private void animateSummon () {
        characterActor.setScale(0f);
        characterActor.setVisible(true);
        characterActor.getColor().a = 0f;
        characterActor.clearActions();
        characterActor.addAction(Actions.fadeIn(.1f));
        characterActor.addAction(Actions.sequence(
                Actions.scaleTo(1.1f, 1.1f, .3f, Interpolation.swingOut)
        ));
    }

    /**
     * Button i waits i times 0.05s, so with three buttons the last one starts at 0.10s and settles
     * at 0.25s. Transform is needed for a Table's scale to affect its children, and it is switched
     * off again once the scale finishes.
     */
    private void boinkButtons () {
        int i = 0;
        for (final SummonButtonContainer container : buttonList) {
            container.setVisible(true);
            container.getColor().a = 0f;
            container.setScale(0f, 0f);
            container.clearActions();
            container.setOrigin(Align.center);
            container.setTransform(true);
            container.addAction(Actions.sequence(
                    Actions.delay(i * .05f),
                    Actions.scaleTo(1f, 1f, .15f, Interpolation.swingOut),
                    Actions.run(new Runnable() {
                        @Override
                        public void run () {
                            container.setTransform(false);
                        }
                    })
            ));
            container.addAction(Actions.fadeIn(.15f));
            i++;
        }

    }

    /**
     * Follows the same pattern as the rarity buttons but with no delay; the fade ends after 0.15s
     * while the scale runs for 0.3s.
     */
    private void boinkOkayButton () {
        okayButton.setVisible(true);
        okayButton.getColor().a = 0f;
        okayButton.setScale(0f, 0f);
        okayButton.clearActions();
        okayButton.setOrigin(Align.center);
        okayButton.setTransform(true);
        okayButton.addAction(Actions.sequence(
                Actions.scaleTo(1f, 1f, .3f, Interpolation.swingOut),
                Actions.run(new Runnable() {
                    @Override
                    public void run () {
                        okayButton.setTransform(false);
                    }
                })
        ));
        okayButton.addAction(Actions.fadeIn(.15f));
    }

    /**
     * Rows are added top to bottom: pedestal image, currency strip, then the button stack.
     */
    private void build () {
        summonImage = new Image(API.Instance().Resources.getRegion("ui/summon-place"));
        mainContainer.add(summonImage).size(450).expand().top().pad(20f);

        mainContainer.row();
        currencyPane = new CurrencyPane();

        mainContainer.add(currencyPane).growX().top().expand().pad(25f).padBottom(10f);

        mainContainer.row();

        Stack stack = new Stack();

        buttonTable = new Table();
        acknowledgeTable = new Table();

        // Stack draws later children on top, so buttonTable lies over acknowledgeTable;
        // showButtons and showAcknowledgeTable toggle visibility to pick which one is seen.
        stack.add(acknowledgeTable);
        stack.add(buttonTable);

        okayButton = new TextButton("Okay");
        acknowledgeTable.add(okayButton).width(300).height(100);
        acknowledgeTable.setVisible(false);

        mainContainer.add(stack).grow().height(320f);


        addRarityButton(buttonTable, Rarity.COMMON, Cost.make(Currency.BASIC_GEM, 10));
        addRarityButton(buttonTable, Rarity.EPIC, Cost.make(Currency.RARE_GEM, 60));
        addRarityButton(buttonTable, Rarity.LEGENDARY, Cost.make(Currency.DARK_GEM, 70));

        // Legendary is disabled right after creation, which replaces its label and disables its
        // cost button.
        buttonMap.get(Rarity.LEGENDARY).setDisabled(true);

        characterActor = new CharacterActor();
        characterActor.setVisible(false);

        // Added to the pane itself rather than mainContainer, so act places it by hand each frame.
        addActor(characterActor);

        okayButton.addListener(new ClickListener() {
            @Override
            public void clicked (InputEvent event, float x, float y) {
                characterActor.setVisible(false);
                showButtons();

                API.Instance().Events.quickFire(SummonOkayButtonClicked.class);

                API.Instance().Audio.postGlobalEvent(WwiseCatalogue.EVENTS.UI_BUTTON_CLICK);
            }
        });

    }

    /**
     * Counts the buttons whose cost button reports it can spend; for example, if only the common
     * cost is payable the badge shows 1, and a count of zero clears the badge.
     */
    private void reflectNotificationState () {
        int coinCounts = 0;
        for (ObjectMap.Entry<Rarity, SummonButtonContainer> buttons : buttonMap) {
            if (buttons.value.getCostButton().canSpend()) {
                coinCounts++;
            }
        }
        TabButton tabButton = getTabButton();
        if (coinCounts > 0) {
            tabButton.showNotification(coinCounts);
        } else {
            tabButton.clearNotification();
        }
    }

    private void showAcknowledgeTable () {
        acknowledgeTable.setVisible(true);
        buttonTable.setVisible(false);
    }

    private void showButtons () {
        acknowledgeTable.setVisible(false);
        buttonTable.setVisible(true);
        boinkButtons();
    }

    /**
     * SummonButtonClicked fires before the spend attempt, so it fires even when spendFromCurrency
     * returns false, in which case nothing else happens.
     */
    private void summonButtonCLick (Rarity rarity, Cost cost) {
        API.Instance().Events.quickFire(SummonButtonClicked.class);

        if (API.Instance().SaveData.spendFromCurrency(cost.getCurrency(), cost.getCount())) {
            HeroData heroData = API.Instance().SaveData.createRandomHero(rarity);
            // Saving right after the hero is created keeps the spent currency and the new hero
            // stored together.
            API.Instance().SaveData.forceSave();

            characterActor.setFrom(heroData);
            showAcknowledgeTable();
            // The Okay button stays hidden until the timer task animates it in, so the player
            // cannot dismiss the summon before the reveal finishes.
            okayButton.setVisible(false);
            animateSummon();

            API.Instance().Audio.postGlobalEvent(WwiseCatalogue.EVENTS.UI_HERO_SUMMON);

            // The task runs after 0.5 seconds and uses the heroData and cost captured from this
            // call.
            Timer.schedule(new Timer.Task() {
                @Override
                public void run () {
                    HeroSummonedEvent event = API.Instance().Events.obtainFreeEvent(HeroSummonedEvent.class);
                    event.setHeroId(heroData.getId());
                    event.setHeroName(heroData.getName());
                    event.setUnlockPrice(cost.getCount());
                    event.setUnlockCurrency(cost.getCurrency().toString());
                    API.Instance().Events.fireEvent(event);

                    // The hero is auto-deployed only while the party has fewer than 8 heroes and
                    // autoDeploy is set.
                    if (API.Instance().World.getParty().getHeroes().size < 8 && autoDeploy) {
                        API.Instance().World.getParty().addHeroToParty(heroData.getId());
                    }

                    boinkOkayButton();
                }
            }, .5f);

        }
    }

    /**
     * Recomputed every frame: the pedestal centre is converted to parent coordinates, and the
     * 200x200 actor is centred on it, shifted 10 right and 100 up. With a centre of (225, 225) the
     * position becomes (135, 225). The pooled Vector2 avoids a per-frame allocation and is freed
     * at the end.
     */
    @Override
    public void act (float delta) {
        super.act(delta);
        Vector2 pos = Pools.obtain(Vector2.class);
        pos.set(summonImage.getWidth() / 2, summonImage.getHeight() / 2);
        summonImage.localToParentCoordinates(pos);

        characterActor.setSize(200, 200);
        characterActor.setOrigin(Align.center);
        characterActor.setPosition(pos.x - characterActor.getWidth() / 2 + 10,
                pos.y - characterActor.getHeight() / 2 + 100);
        Pools.free(pos);

    }

    public ObjectMap<Rarity, SummonButtonContainer> getButtonMap () {
        return buttonMap;
    }

    /**
     * Only the labels and the badge are refreshed here; per-button affordability styling is
     * updated only on game start.
     */
    @EventHandler
    public void onCurrencyChangedEvent (CurrencyChangedEvent event) {
        currencyPane.refreshCurrencyData();

        reflectNotificationState();
    }

    /**
     * On game start every cost button re-checks affordability before the badge is recomputed, so
     * the badge and button styling agree from the first frame.
     */
    @EventHandler
    public void onGameStartEvent (GameStartEvent event) {
        currencyPane.refreshCurrencyData();

        for (SummonButtonContainer container : buttonMap.values()) {
            container.updateCostAffordability();
        }

        reflectNotificationState();
    }

    /**
     * Shows only basic and rare gems; the trailing empty cell grows to push the icons and counts
     * to the left.
     */
    public class CurrencyPane extends Table {

        private ObjectMap<Currency, Image> imageMap = new ObjectMap<>();
        private ObjectMap<Currency, Label> labelMap = new ObjectMap<>();

        public CurrencyPane () {
            setBackground(API.Instance().Resources.obtainDrawable("ui/hero-background"));
            setHeight(40);

            addCurrency(Currency.BASIC_GEM);
            addCurrency(Currency.RARE_GEM);

            add().growX();
        }

        private void addCurrency (Currency currency) {
            Image image = new Image(currency.getRegion());
            add(image).pad(10).size(45f).padLeft(20f);
            imageMap.put(currency, image);

            // Initial text is overwritten when refreshCurrencyData runs.
            Label label = new Label("123", API.Instance().Resources.getMiniFontStyle());
            add(label).padLeft(15f).padRight(20f);
            labelMap.put(currency, label);
        }

        /**
         * Only currencies added through addCurrency are updated, because the loop walks labelMap's
         * keys.
         */
        public void refreshCurrencyData () {
            for (Currency currency : labelMap.keys()) {
                labelMap.get(currency).setText(API.Instance().SaveData.getCurrencyCount(currency));
            }
        }
    }

    public void setAutoDeploy (boolean autoDeploy) {
        this.autoDeploy = autoDeploy;
    }

    /**
     * Card holding a rarity label above a cost button; the click handler calls the outer pane's
     * summonButtonCLick.
     */
    public class SummonButtonContainer extends Table {

        private final Label label;
        private final CostButton costButton;
        private Rarity startRarity;

        public SummonButtonContainer (Rarity startRarity, Cost cost) {
            this.startRarity = startRarity;
            setBackground(API.Instance().Resources.obtainDrawable("ui/hero-background"));

            // Non-legendary cards read as a range from their rarity up to legendary, while the
            // legendary card says Guaranteed.
            String labelText = startRarity.getColoredString() + " \n" +
                    "to \n" +
                    Rarity.LEGENDARY.getColoredString();


            if (startRarity == Rarity.LEGENDARY) {
                labelText = "Guaranteed \n" + Rarity.LEGENDARY.getColoredString();
            }

            label = new Label(labelText, API.Instance().Resources.getMiniFontStyle());
            label.setAlignment(Align.center);
            costButton = new CostButton();
            costButton.setCost(cost);

            add(label).pad(22).expand().center();
            row();
            add(costButton).pad(22).padTop(20).width(165f);

            costButton.addListener(new ClickListener() {
                @Override
                public void clicked (InputEvent event, float x, float y) {
                    // Affordability is checked here first, and summonButtonCLick then spends
                    // through spendFromCurrency, which reports success on its own.
                    if (API.Instance().SaveData.canAfford(costButton.getCost())) {
                        summonButtonCLick(startRarity, costButton.getCost());

                        API.Instance().Audio.postGlobalEvent(WwiseCatalogue.EVENTS.UI_BUTTON_CLICK);
                    }
                }
            });
        }

        public CostButton getCostButton () {
            return costButton;
        }

        /**
         * Only disabling is handled; passing false leaves the label and button unchanged.
         */
        public void setDisabled (boolean disabled) {
            if (disabled) {
                label.setText("[#c8c8c8]Unlocks at \nLevel 69");
                costButton.setDisabled(true);
            }
        }

        public void updateCostAffordability () {
            costButton.reflectAffordability();
        }
    }
}
