/*
 * A hero management pane built with scene2d: eight party slots sit above a vertically scrolling
 * list with one row per hero. The constructor registers the pane for game events and lays out the
 * widgets. Game-start, summon and party-updated events rebuild the hero list, and most of them
 * also refresh the slots from the saved party list. Deploy and undeploy buttons change the world's
 * party and then rebuild the list and refresh the slots. Clicking a filled slot or a hero row
 * opens the equip pane for that hero.
 */
package com.dralevia.idlequest.logic.ui.tabs;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.ObjectMap;
import com.dralevia.idlequest.api.API;
import com.dralevia.idlequest.audio.WwiseCatalogue;
import com.dralevia.idlequest.events.EventHandler;
import com.dralevia.idlequest.events.EventListener;
import com.dralevia.idlequest.events.list.GameStartEvent;
import com.dralevia.idlequest.events.list.HeroSummonedEvent;
import com.dralevia.idlequest.events.list.PartyUpdatedEvent;
import com.dralevia.idlequest.logic.data.HeroData;
import com.dralevia.idlequest.logic.heroes.HeroCharacter;
import com.dralevia.idlequest.logic.ui.BottomBar;
import com.dralevia.idlequest.logic.ui.widgets.CharacterActor;
import com.dralevia.idlequest.logic.ui.widgets.CustomScrollPane;
import com.dralevia.idlequest.logic.ui.widgets.HeroRowGeneralWidget;

import java.util.Iterator;

public class HeroListPane extends PaneContent implements EventListener {

    /**
     * Table inside the scroll pane; rebuild empties it and fills it again each time.
     */
    Table content;

    private CustomScrollPane scrollPane;
    /**
     * Holds only the rows for unlocked heroes (level above 0), in display order; rebuild clears it
     * before adding new rows.
     */
    private Array<HeroRowGeneralWidget> widgets = new Array<>();

    /**
     * build fills this in row-major order, so indices 0–3 are the top row and 4–7 the bottom row;
     * updateParty reads exactly these eight by index.
     */
    private Array<PartySlot> slots = new Array<>();

    private Label heroCountTitle;

    public HeroListPane () {
        API.Instance().Events.registerEventListener(this);
        // Makes the pane 100 units shorter than the UI stage.
        setHeight(API.Instance().getUIStage().getHeight() - 100f);


        build();
    }

    private void build () {

        Table parties = new Table();

        // A grid of 2 rows by 4 columns gives eight slots, which matches the "/8" in the title and
        // the loop bound in updateParty.
        for (int y = 0; y < 2; y++) {
            for (int x = 0; x < 4; x++) {
                PartySlot slot = new PartySlot();
                parties.add(slot).size(150).pad(11);
                slots.add(slot);
                slot.addListener(new ClickListener() {
                    @Override
                    public void clicked(InputEvent event, float x, float y) {
                        // An empty slot has a null heroId, so clicking it does nothing and plays
                        // no sound.
                        if (slot.getHeroId() == null) return;
                        openHeroDetails(slot.getHeroId());
                        API.Instance().Audio.postGlobalEvent(WwiseCatalogue.EVENTS.UI_BUTTON_CLICK);
                    }
                });
            }
            parties.row();
        }

        content = new Table();
        scrollPane = new CustomScrollPane(content);
        scrollPane.setupElasticOverscroll(7f, 500, 4);
        // The flags are x then y, so horizontal scrolling is off and vertical scrolling stays on.
        scrollPane.setScrollingDisabled(true, false);
        scrollPane.setElasticOverscroll(true);

        // heroCountTitle
        heroCountTitle = new Label("Currently Deployed: 0/8", API.Instance().Resources.getSmallFontStyle());
        heroCountTitle.setColor(Color.valueOf("#d5d5d5"));
        mainContainer.add(heroCountTitle).center().pad(20).padBottom(0);

        // row
        mainContainer.row();

        // _________________ hero party _____________________________
        mainContainer.add(parties).growX().pad(20);

        // row
        mainContainer.row();


        // _________________ all heroes _____________________________
        mainContainer.add(scrollPane).size(0).grow().pad(10).padTop(20);
    }

    /**
     * Rebuilding after the party change lets each row recompute its undeploy state; updateParty
     * then redraws the slots and the deployed count.
     */
    private void deploy (String heroId) {
        API.Instance().World.getParty().addHeroToParty(heroId);

        rebuild();
        updateParty();

    }

    private void unDeploy (String heroId) {
        API.Instance().World.getParty().removeHeroFromParty(heroId);
        rebuild();
        updateParty();

    }

    /**
     * Reads the party from save data rather than from the world's party. Slot i shows the hero at
     * party index i and the rest are emptied, so with 3 heroes slots 0–2 are filled and 3–7 are
     * cleared.
     */
    private void updateParty () {
        Array<String> party = API.Instance().SaveData.get().party;
        heroCountTitle.setText("Currently Deployed: " + party.size + "/8");
        for (int i = 0; i < 8; i++) {
            PartySlot slot = slots.get(i);
            if (i < party.size) {
                // heroList is looked up by hero id, the same string the party array stores.
                HeroData heroData = API.Instance().GameData.heroList.get(party.get(i));
                slot.setFrom(heroData);
            } else {
                slot.setEmpty();
            }
        }
    }

    /**
     * A filled slot shows a CharacterActor over the hero background; a null heroId marks the slot
     * as empty for the click handler in build.
     */
    public class PartySlot extends Table {
        private String heroId;
        CharacterActor characterActor;

        public PartySlot () {
            setBackground(API.Instance().Resources.obtainDrawable("ui/hero-background"));
            characterActor = new CharacterActor();
            characterActor.setVisible(false);
            add(characterActor).grow().pad(20);
        }

        public String getHeroId () {
            return heroId;
        }

        /**
         * Hides the actor and clears heroId.
         */
        public void setEmpty () {
            characterActor.setVisible(false);
            heroId = null;
        }

        /**
         * The id is stored so that a click on this slot can open that hero's details.
         */
        public void setFrom (HeroData data) {
            characterActor.setFrom(data);
            characterActor.setVisible(true);
            heroId = data.getId();
        }

    }


    public CustomScrollPane getScrollPane () {
        return scrollPane;
    }

    public Array<PartySlot> getSlots () {
        return slots;
    }

    public Array<HeroRowGeneralWidget> getWidgets () {
        return widgets;
    }

    @EventHandler
    public void onGameStartEvent(GameStartEvent event) {
        // Fills both the hero list and the party slots.
        rebuild();
        updateParty();
    }

    @EventHandler
    public void onHeroSummonedEvent(HeroSummonedEvent event) {
        // Only the list is rebuilt, which turns a newly levelled hero from a locked placeholder
        // into a full row; the slots are left as they are.
        rebuild();
    }

    @EventHandler
    public void onPartyUpdatedEvent (PartyUpdatedEvent event) {
        rebuild();
        updateParty();
        // Runs after rebuild, so reload acts on the rows rebuild has just created.
        for (int i = 0; i < widgets.size; i++) {
            widgets.get(i).reload();
        }
    }

    public void openHeroDetails (String heroID) {
        BottomBar bottomBar = API.Instance().getUIStage().getGameUI().getBottomBar();

        // The EQUIP page is cast to EquipPane and given the hero before it opens, so it opens
        // already showing that hero.
        EquipPane page = (EquipPane) bottomBar.getContentMap().get(BottomBar.PageName.EQUIP);

        page.setHero(heroID);

        bottomBar.openPane(BottomBar.PageName.EQUIP);
    }

    /**
     * Throws away every row and recreates them from the sorted hero list. Click listeners capture
     * each row's heroData, so rows must be rebuilt rather than reused when the party changes.
     */
    public void rebuild () {
        content.clearChildren();
        widgets.clear();
        Array<HeroData> heroes = API.Instance().GameData.getSortedHeroesList();

        boolean skipDeploy = false;
        // When the party holds exactly one hero, every undeploy button is disabled, so the last
        // member can't be removed.
        skipDeploy = API.Instance().SaveData.get().party.size == 1;

        Iterator<HeroData> iterator = heroes.iterator();

        while (iterator.hasNext()) {
            final HeroData heroData = iterator.next();
            int level = API.Instance().SaveData.getHeroLevel(heroData.getId());

            // A level of 0 means the hero is not unlocked, so it gets a plain "Hero Locked" box
            // with no listeners and no entry in widgets.
            if (level > 0) {
                HeroRowGeneralWidget heroRow = new HeroRowGeneralWidget();
                heroRow.setHero(heroData);

                content.add(heroRow).growX().pad(0).height(130).padBottom(10).padLeft(15).padRight(15);
                content.row();

                widgets.add(heroRow);

                heroRow.addListener(new ClickListener() {
                    @Override
                    public void clicked(InputEvent event, float x, float y) {
                        // The undeploy listener calls event.handle() first. Because the click
                        // bubbles from the button up to the row, this check stops the same click
                        // from also opening the hero details.
                        if(event.isHandled())return;
                        openHeroDetails(heroData.getId());
                        API.Instance().Audio.postGlobalEvent(WwiseCatalogue.EVENTS.UI_BUTTON_CLICK);
                    }
                });

                Button unDeploy = heroRow.getUnDeployButton();

                if(skipDeploy){
                    unDeploy.setDisabled(true);
                }else{
                    unDeploy.setDisabled(false);
                }
                // findHero returns null for heroes that are not in the party, so only deployed
                // heroes get the HP check.
                HeroCharacter find = API.Instance().World.getParty().findHero(heroData.getId());
                if(find!=null){
                    // A deployed hero below 30% of the max HP for its level can't be undeployed
                    // even when skipDeploy is false; for example, 20 HP out of 100 gives a ratio
                    // under 0.3, so the button is disabled.
                    if(find.getHp()/ find.getMaxHP(find.getLevel())<0.3f){
                        heroRow.getUnDeployButton().setDisabled(true);
                    }
                }

                heroRow.getDeployButton().addListener(new ClickListener() {
                    @Override
                    public void clicked(InputEvent event, float x, float y) {
                        // The listener checks the disabled flag itself, so a disabled deploy
                        // button triggers neither the deploy nor the sound.
                        if(heroRow.getDeployButton().isDisabled())return;
                        deploy(heroData.getId());
                        API.Instance().Audio.postGlobalEvent(WwiseCatalogue.EVENTS.UI_BUTTON_CLICK);
                    }
                });
                heroRow.getUnDeployButton().addListener(new ClickListener() {
                    @Override
                    public void clicked(InputEvent event, float x, float y) {
                        if(heroRow.getUnDeployButton().isDisabled())return;
                        // Marks the event handled so the row's own listener, checked further up
                        // the bubble path, returns early.
                        event.handle();
                        unDeploy(heroData.getId());
                        API.Instance().Audio.postGlobalEvent(WwiseCatalogue.EVENTS.UI_BUTTON_CLICK);
                    }
                });
            } else {
                Table locked = new Table();
                locked.setBackground(API.Instance().Resources.obtainDrawable("ui/hero-background", Color.WHITE));
                Label lockedText = new Label("Hero Locked", API.Instance().Resources.getSmallFontStyle());
                lockedText.setColor(Color.valueOf("#a4a4a4"));
                locked.add(lockedText).center().expand();

                content.add(locked).growX().pad(0).height(130).padBottom(10).padLeft(15).padRight(15);
                content.row();
            }
        }

        // Always appends 65 more locked placeholders after the real heroes, however many heroes
        // there are.
        for (int i = 0; i < 65; i++) {
            Table locked = new Table();
            locked.setBackground(API.Instance().Resources.obtainDrawable("ui/hero-background", Color.WHITE));
            Label lockedText = new Label("Hero Locked", API.Instance().Resources.getSmallFontStyle());
            lockedText.setColor(Color.valueOf("#a4a4a4"));
            locked.add(lockedText).center().expand();

            content.add(locked).growX().pad(0).height(130).padBottom(10).padLeft(15).padRight(15);
            content.row();

        }

        // An empty expanding cell takes up the remaining height so the rows stay packed at the
        // top.
        content.add().expand();

    }
}
