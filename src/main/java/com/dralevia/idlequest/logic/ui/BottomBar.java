/*
 * Builds the bottom navigation: a stack that layers slide-up page panes under a row of tab
 * buttons, with a spell bar floating above them. Each pane is registered by createPage, parked
 * below the bar at y = -height, and given a tab in a ButtonGroup that allows zero checked tabs,
 * unless the page is created without one. Checking a tab slides its pane to y = 0 through
 * makeOpenAction and pushes every other pane down with hideAllBut, while unchecking slides the
 * current pane out through makeCloseAction. currentPane is set inside the open action's runnable
 * and cleared inside the close action's runnable, and act() reads it every frame to place the
 * spell bar and the camera's UI offset. Panes taller than 800 pause the world while they open.
 */
package com.dralevia.idlequest.logic.ui;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.ButtonGroup;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.ObjectMap;
import com.dralevia.idlequest.api.API;
import com.dralevia.idlequest.audio.WwiseCatalogue;
import com.dralevia.idlequest.events.list.PagePaneOpened;
import com.dralevia.idlequest.events.list.TabButtonClicked;
import com.dralevia.idlequest.logic.ui.tabs.EquipPane;
import com.dralevia.idlequest.logic.ui.tabs.HeroListPane;
import com.dralevia.idlequest.logic.ui.tabs.InventoryPane;
import com.dralevia.idlequest.logic.ui.tabs.PaneContent;
import com.dralevia.idlequest.logic.ui.tabs.PartyPane;
import com.dralevia.idlequest.logic.ui.tabs.ShopPane;
import com.dralevia.idlequest.logic.ui.tabs.SummonPane;
import com.dralevia.idlequest.logic.ui.widgets.TabButton;

public class BottomBar extends Table {

    /**
     * Pages the bar can host; each constant carries the region name handed to its TabButton, and
     * EQUIP is created without a tab.
     */
    public enum PageName {
        PARTY("head"), HEROES("chars"), INVENTORY("inv"), SUMMON("shrine"), SHOP("trolley"), EQUIP("");

        private String regionName;

        PageName(String regionName) {
            this.regionName = regionName;
        }

        public String getRegionName() {
            return regionName;
        }
    }

    /**
     * Set only when an open action's first runnable runs, after its delay, and cleared when a
     * close action finishes its slide, so it trails the click that caused it.
     */
    private PaneContent currentPane = null;
    /**
     * Panes are added as free actors rather than table cells, so their positions come only from
     * the move actions below.
     */
    private Table container;
    private Table buttonContainer;
    private ButtonGroup<Button> buttonGroup;
    private Table buttonLayer;
    /**
     * Creation order is kept here for hideAllBut; contentMap gives the same panes by page name.
     */
    private Array<PaneContent> contentArray = new Array<>();
    private ObjectMap<PageName, PaneContent> contentMap = new ObjectMap<>();
    /**
     * Only pages created with a tab get an entry, so EQUIP has no button here.
     */
    private ObjectMap<PageName, TabButton> buttonMap = new ObjectMap<>();
    private Array<TabButton> buttonList = new Array<>();
    private SpellBar spellBar;


    public BottomBar() {
        this.build();
    }

    private void build() {
        container = new Table();
        buttonGroup = new ButtonGroup<>();
        // A minimum of zero lets the checked tab be clicked off, leaving no tab checked, which the
        // click listener treats as a request to close.
        buttonGroup.setMinCheckCount(0);
        buttonLayer = new Table();
        buttonContainer = new Table();

        // The button row is fixed at 110 high; act() uses this height as the lowest position for
        // the spell bar.
        buttonLayer.add(buttonContainer).growX().height(110);

        // The Stack draws container first and buttonLayer second, so the tab row stays on top of
        // panes sliding beneath it.
        Stack stack = new Stack();
        stack.add(container);
        stack.add(buttonLayer);



        add(stack).growX();


        createPage(PageName.PARTY, new PartyPane());
        createPage(PageName.INVENTORY, new InventoryPane());
        createPage(PageName.SUMMON, new SummonPane());
        createPage(PageName.HEROES, new HeroListPane());
        createPage(PageName.SHOP, new ShopPane());
        createPage(PageName.EQUIP, new EquipPane(), false);

        // Added as a free actor whose y is recomputed in act() every frame, so only its size is
        // set here.
        spellBar = new SpellBar();
        spellBar.setSize(API.Instance().getUIStage().getWidth(), 130);
        addActor(spellBar);

        // SHOP starts disabled, and enableAllTabs disables it again after enabling the rest.
        buttonMap.get(PageName.SHOP).setDisabled(true);

        setTouchable(Touchable.enabled);
    }

    private void createPage(PageName pageName, PaneContent content) {
        createPage(pageName, content, true);
    }

    /**
     * Registers a pane under its page name and, when createTab is true, builds its tab and the
     * listener that opens or closes panes on click.
     */
    private void createPage(PageName pageName, PaneContent content, boolean createTab) {
        content.setPageName(pageName);

        contentMap.put(pageName, content);

        container.addActor(content);
        content.setWidth(API.Instance().getUIStage().getWidth());
        contentArray.add(content);

        // Starting at minus its own height puts the pane entirely below the bar until an open
        // action moves it to y = 0.
        content.setY(-content.getHeight());

        if(createTab) {
            TabButton tabButton = new TabButton(pageName.getRegionName());
            buttonGroup.add(tabButton);
            buttonContainer.add(tabButton).grow();
            buttonMap.put(pageName, tabButton);
            buttonList.add(tabButton);

            content.setTabButton(tabButton);

            // The Button's own click listener is added before this one, so isChecked below already
            // holds the state produced by this click, with the ButtonGroup having unchecked any
            // other tab.
            tabButton.addListener(new ClickListener() {
                @Override
                public void clicked(InputEvent event, float x, float y) {
                    if(tabButton == buttonMap.get(PageName.SHOP)) return;

                    if(tabButton.isDisabled()) return; // Button is disabled

                    boolean hideAllOther = false;
                    boolean pause = true;


                    // Looks the page up by identity (the true flag) to report which tab was
                    // clicked.
                    TabButtonClicked.quickFire(buttonMap.findKey(tabButton, true));

                    Action action = null;
                    PaneContent paneContent = content;

                    // Checked means open this pane and hide the others; unchecked means close
                    // whichever pane is current and leave the world running.
                    if(tabButton.isChecked()) {
                        action = makeOpenAction(paneContent, tabButton);
                        hideAllOther = true;
                    } else {
                        pause = false;
                        hideAllOther = false;
                        // unchecking a tab closes whatever pane is currently open
                        paneContent = currentPane;
                        if (paneContent != null) {
                            action = makeCloseAction(paneContent);
                        }
                    }

                    if(paneContent != null) {
                        // Clearing running actions stops a half-finished slide from fighting the
                        // new one, and alpha is reset because close and hide actions fade panes
                        // out to 0.
                        paneContent.clearActions();
                        paneContent.getColor().a = 1f;
                    }


                    if(action != null) {
                        paneContent.addAction(action);
                    }

                    // Only an opening pane taller than 800 pauses the world; for example a
                    // 900-high pane pauses while a 500-high one unpauses, and every close
                    // unpauses.
                    if(pause && content.getHeight() > 800) {
                        API.Instance().World.pause();
                    } else {
                        API.Instance().World.unPause();
                    }

                    if(hideAllOther) {
                        hideAllBut(paneContent);
                    }

                    API.Instance().Audio.postGlobalEvent(WwiseCatalogue.EVENTS.UI_BUTTON_CLICK);
                }
            });
        }
    }

    /**
     * Slides the pane to minus its height while fading it over 0.1 s; once the slide ends, the
     * runnable clears currentPane and fades the spell bar back in.
     */
    public Action makeCloseAction(PaneContent content) {
        return Actions.parallel(
                Actions.sequence(
                        Actions.moveTo(0, -content.getHeight(), 0.1f),
                        Actions.run(new Runnable() {
                            @Override
                            public void run() {
                                currentPane = null;
                                spellBar.clearActions();
                                spellBar.addAction(Actions.fadeIn(.01f));
                            }
                        })),
                Actions.fadeOut(0.1f)
        );
    }

    /**
     * Opens a page from code without touching its tab's checked state or firing TabButtonClicked,
     * starting after a 0.1 s delay.
     */
    public void openPane(PageName pageName) {
        PaneContent content = contentMap.get(pageName);
        TabButton tabButton = buttonMap.get(pageName);

        boolean hideAllOther = false;


        Action action = null;

        content.setVisible(true);
        float y = content.getHeight();
        action = makeOpenAction(content, tabButton, 0.1f);


        // Other panes are hidden only when a different pane is current; with none current they are
        // assumed to be parked already.
        if(content == currentPane) {
            hideAllOther = false;
        } else {
            if (currentPane != null) {
                hideAllOther = true;
            }

        }

        // Tall panes pause the world here, but nothing on this path unpauses it.
        if(content.getHeight() > 800) {
            API.Instance().World.pause();
        }

        content.clearActions();
        content.getColor().a = 1f;


        if(action != null) {
            content.addAction(action);
        }

        if(hideAllOther) {
            hideAllBut(content, 0.1f);
        }
    }

    /**
     * After the delay, the first runnable shows the spell bar for panes under 600 high and hides
     * it otherwise, records the pane as current and plays the open sound; the pane then slides to
     * 0, and PagePaneOpened fires at the end. A pane taller than 1000 uses a linear zero-length
     * move, so it jumps straight into place.
     */
    private Action makeOpenAction(PaneContent content, TabButton tabButton, float delay) {
        Interpolation interpolation = Interpolation.swingOut;
        float duration = 0.15f;

        if(content.getHeight() > 1000) {
            interpolation = Interpolation.linear;
            duration = 0;
        }

        return Actions.sequence(
                Actions.delay(delay),
                Actions.run(new Runnable() {
                    @Override
                    public void run() {
                        spellBar.clearActions();
                        if(content.getHeight() < 600) {
                            spellBar.addAction(Actions.fadeIn(.01f));
                        } else {
                            spellBar.addAction(Actions.fadeOut(.01f));
                        }

                        BottomBar.this.currentPane = content;

                        // Pane opening sound
                        API.Instance().Audio.postGlobalEvent(WwiseCatalogue.EVENTS.UI_PANEL_APPEAR);
                    }
                }),
                Actions.moveTo(0, 0, duration, interpolation),
                Actions.run(new Runnable() {
                    @Override
                    public void run() {
                        // A close that started during the slide has already cleared currentPane,
                        // so no open event is fired for a pane that is leaving.
                        if(BottomBar.this.currentPane == null) return;
                        PagePaneOpened.quickFire(currentPane.getPageName());
                    }
                })
        );
    }

    private Action makeOpenAction(PaneContent content, TabButton tabButton) {
        return makeOpenAction(content, tabButton, 0.1f);
    }

    private void hideAllBut(PaneContent content) {
        hideAllBut(content, 0.1f);
    }

    /**
     * Every pane except the given one is sent to minus its own height and faded over the duration,
     * including panes that are already hidden.
     */
    private void hideAllBut(PaneContent content, float duration) {
        for(PaneContent paneContent: contentArray) {
            if(paneContent != content) {
                paneContent.clearActions();
                paneContent.addAction(
                        Actions.parallel(
                                Actions.moveTo(0, -paneContent.getHeight(), duration),
                                Actions.fadeOut(duration)
                        )
                );
            }
        }
    }

    @Override
    public void act(float delta) {
        super.act(delta);

        float spellBarY = 0;

        if(currentPane != null) {
            // Runs from 0 when the pane is fully below (y = -height) to 1 when it is open (y = 0);
            // for example height 800 at y = -200 gives 0.75 and a camera offset of 1.5.
            float yPercent = 1f - Math.abs(currentPane.getY()) / currentPane.getHeight();
            API.Instance().World.getCameraControl().setUIOffset(yPercent *2);

            // Puts the spell bar on the pane's top edge, which is y + height.
            spellBarY += currentPane.getY() + currentPane.getHeight();

        }

        // Keeps the bar above the tab row: with no pane open and a 110-high row it lands at 120,
        // plus the 5 below, so 125.
        spellBarY = Math.max(buttonContainer.getHeight() + 10, spellBarY);

        spellBar.setY(spellBarY + 5);
    }

    /**
     * Drops each tab to minus its height, then swings it up to 0, each tab starting 0.05 s after
     * the one before it.
     */
    public void animateButtons() {
        int i = 0;
        for(TabButton button: buttonList) {
            button.setY(-button.getHeight());
            button.clearActions();
            button.addAction(Actions.sequence(
                    Actions.delay(0.05f * i),
                    Actions.moveTo(button.getX(), 0, 0.2f, Interpolation.swingOut)
            ));
            i++;
        }
    }

    public Table getContainer() {
        return container;
    }

    /**
     * Always unpauses, whatever the pane's size, and unchecks the pane's tab if it has one;
     * setChecked from code does not run the click listener, so this cannot reopen or close
     * anything twice.
     */
    public void closePane(PaneContent content) {
        Action action = makeCloseAction(content);

        content.clearActions();
        content.getColor().a = 1f;


        if(action != null) {
            content.addAction(action);
        }
        API.Instance().World.unPause();
        if(buttonMap.get(content.getPageName()) != null) {
            buttonMap.get(content.getPageName()).setChecked(false);
        }
    }

    public void closeCurrentPane() {
        if(currentPane != null) {
            closePane(currentPane);
        }
    }

    public Table getButtonContainer() {
        return buttonContainer;
    }

    public ObjectMap<PageName, PaneContent> getContentMap() {
        return contentMap;
    }

    public PaneContent getCurrentPane() {
        return currentPane;
    }

    public SpellBar getSpellBar() {
        return spellBar;
    }

    /**
     * Covers only pages that have tabs, because buttonMap holds nothing else.
     */
    public void disableAllTabs() {
        for(PageName pageName: buttonMap.keys()) {
            buttonMap.get(pageName).setDisabled(true);
        }
    }

    public void disableTab(PageName pageName) {
        buttonMap.get(pageName).setDisabled(true);
    }

    public void enableTab(PageName pageName) {
        buttonMap.get(pageName).setDisabled(false);
    }

    public void enableAllTabs() {
        for(PageName pageName: buttonMap.keys()) {
            buttonMap.get(pageName).setDisabled(false);
        }
        // SHOP stays disabled even when all other tabs are enabled.
        buttonMap.get(PageName.SHOP).setDisabled(true);
    }

    public ObjectMap<PageName, TabButton> getButtonMap() {
        return buttonMap;
    }
}
