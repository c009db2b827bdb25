/*
 * Root HUD table: build() lays out a free effects group, a top panel with the currency bar on the
 * left and a quest box on the right, an empty growing middle, and the BottomBar at the foot. The
 * constructor only registers for events, so build() has to be called before any handler touches
 * questTable or questLabel. The quest text is refreshed on NPC deaths, party respawns and quest
 * state changes, and the quest box also pulses on a state change.
 */
package com.dralevia.idlequest.logic.ui;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;
import com.dralevia.idlequest.api.API;
import com.dralevia.idlequest.events.EventHandler;
import com.dralevia.idlequest.events.EventListener;
import com.dralevia.idlequest.events.list.CharacterDeathEvent;
import com.dralevia.idlequest.events.list.PartyRespawnEvent;
import com.dralevia.idlequest.events.list.QuestStateChanged;
import com.dralevia.idlequest.events.list.SpellInvokedEvent;
import com.dralevia.idlequest.logic.data.NPCData;
import com.dralevia.idlequest.logic.quests.FarmQuest;

public class GameUI extends Table implements EventListener {
    private Table topPanel;
    private BottomBar bottomBar;

    private CurrencyTopBar currencyBar;
    private Table questTable;
    private Label questLabel;
    private Group effectsGroup;

    public GameUI() {
        API.Instance().Events.registerEventListener(this);
    }

    @EventHandler
    public void onSpellInvokedEvent(SpellInvokedEvent event) {

    }

    /**
     * Shows the first kill order of the current mini-quest that is not yet complete, in the order
     * its keys are iterated, as color-tagged text; for killed 3 of toKill 5 the count reads 3/5 in
     * red tags, and with toKill 1 the count is left out.
     */
    private void updateQuestText() {
        FarmQuest farmQuest = (FarmQuest) API.Instance().World.getParty().getQuest();

        if (farmQuest == null) return;
        int questCursor = farmQuest.getCurrentQuestCursor();
        Array<FarmQuest.MiniQuest> quests = farmQuest.getQuests();
        if(quests.get(questCursor) != null) {
            FarmQuest.MiniQuest miniQuest = quests.get(questCursor);

            for(String npcId: miniQuest.npcList.keys()) {
                FarmQuest.KillOrder killOrder = miniQuest.npcList.get(npcId);

                // When every order is complete, no text is set and the label keeps its previous
                // contents.
                if(killOrder.isComplete()) continue;

                int killed = killOrder.killed;
                int toKill = killOrder.toKill;
                String currentSpawnAreaName = miniQuest.getSpawnArea().getName();
                NPCData npcData = API.Instance().GameData.npcList.get(npcId);
                String title = npcData.name;

                String killedProgress = "";

                if(toKill > 1) {
                    killedProgress = "[#aa6b6b]" + killed + "[]/[#aa6b6b]" + toKill+ "[]";
                }

                String killText = "Kill";

                // NPCs whose class name starts with Harvestable are described as harvested rather
                // than killed.
                if(npcData.getClassName().startsWith("Harvestable")) {
                    killText = "Harvest";
                }

                String text = killText +  " " + killedProgress + " [#ecce7d]" + title + "[] at the [#d9c9ee]" + currentSpawnAreaName;

                questLabel.setText(text);
                questTable.setVisible(true);

                // Only one order is shown at a time, even if several are incomplete.
                break;
            }
        }
    }

    public void build() {

        effectsGroup = new Group();
        // Effects are added as free actors of this table, outside its cell layout.
        effectsGroup.setTransform(false);
        addActor(effectsGroup);

        add(topPanel = new Table()).top().growX().expand();

        Table currencyWrapper = new Table();
        currencyWrapper.add(currencyBar = new CurrencyTopBar());
        topPanel.add(currencyWrapper).left();

        questTable = new Table();

        Table background = new Table();
        background.setBackground(API.Instance().Resources.obtainDrawable("ui/hero-background"));
        background.getColor().a = .9f;
        Stack questStack = new Stack();
        Table infoHolder = new Table();

        questStack.add(background);
        questStack.add(infoHolder);


        questLabel = new Label("", API.Instance().Resources.getMiniFontStyle());
        questLabel.setAlignment(Align.right);
        questLabel.setColor(Color.valueOf("#c9c9c9"));
        questLabel.setWrap(true);
        // The label wraps at 400 wide and is right-aligned inside a 150-high box.
        infoHolder.add(questLabel).width(400).pad(20).top().expand();

        infoHolder.pack();

        questTable.add(questStack).grow();

        topPanel.add(questTable).right().expandX().pad(10).height(150).top();
        // Stays hidden until updateQuestText finds an incomplete order and makes it visible.
        questTable.setVisible(false);

        Table actualContent = new Table();

        Table bottomContainer = new Table();

        // Rows run top panel, then a middle cell that takes the leftover space, then the bottom
        // container, which keeps the bar at the bottom edge.
        row();
        add(actualContent).grow();

        row();
        add(bottomContainer).bottom().growX();

        setTouchable(Touchable.enabled);

        // creating bottom bar
        bottomBar = new BottomBar();
        bottomBar.setPosition(API.Instance().getUIStage().getWidth() / 2, 0);
        bottomContainer.add(bottomBar).growX();

    }

    public BottomBar getBottomBar() {
        return bottomBar;
    }

    public Group getEffectsGroup() {
        return effectsGroup;
    }

    public Table getTopPanel() {
        return topPanel;
    }

    @EventHandler
    public void onCharacterDeathEvent(CharacterDeathEvent characterDeathEvent) {
        if(characterDeathEvent.isNPC) {
            updateQuestText();
        }
    }
    @EventHandler
    public void onPartyRespawnEvent(PartyRespawnEvent partyRespawnEvent) {
        updateQuestText();
    }
    @EventHandler
    public void onQuestStateChanged(QuestStateChanged changed) {
        updateQuestText();
        // Scaling only renders while transform is on, so it is switched on for the 0.2 s pulse and
        // turned off by the final runnable.
        questTable.setTransform(true);
        questTable.setOrigin(Align.center);
        questTable.clearActions();
        questTable.addAction(Actions.sequence(
                Actions.scaleTo(1.1f, 1.1f, 0.1f),
                Actions.scaleTo(1f, 1f, 0.1f),
                Actions.run(new Runnable() {
                    @Override
                    public void run() {
                    questTable.setTransform(false);
                    }
                })
        ));
    }
}
