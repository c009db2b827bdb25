/*
 * Table row for one hero: a paused character portrait, the name with card count, the level, a row
 * of division-coloured stars, and stacked Deploy and Undeploy buttons. setHero records the hero id
 * and calls reload, which reads hero data and save data to refresh each part and pick which button
 * shows. The buttons are exposed through getters for owners to attach click handling, while this
 * class only sets their visibility.
 */
package com.dralevia.idlequest.logic.ui.widgets;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Array;
import com.dralevia.idlequest.api.API;
import com.dralevia.idlequest.logic.data.HeroData;
import com.dralevia.idlequest.logic.utils.Division;

public class HeroRowGeneralWidget extends Table {

    /**
     * Key into heroList and the save data; reload needs setHero to have set it first.
     */
    protected String currentId;

    protected CharacterActor characterActor;
    private Label heroNameLabel;
    private Label levelLabel;


    private Table statContainer;

    private TextButton deployButton;
    private TextButton unDeployButton;

    public HeroRowGeneralWidget() {
        super();

        build();
    }

    private void build() {
        setBackground(API.Instance().Resources.obtainDrawable("ui/hero-background", Color.WHITE));

        Table offsetTable = new Table();
        Table infoTable = new Table();

        add(offsetTable).left().size(100).pad(15).padLeft(20);
        add(infoTable).grow();

        //DeployButtons
        createMainButton();

        characterActor = new CharacterActor();
        // Paused, so the portrait holds a still pose.
        characterActor.setPaused(true);
        offsetTable.add(characterActor).grow().pad(5).padLeft(-15).padBottom(-5);

        heroNameLabel = new Label("Hero Name", API.Instance().Resources.getMiniFontStyle());
        heroNameLabel.setColor(Color.valueOf("ffe3c6"));

        levelLabel = new Label("Level [#3dbde7]10", API.Instance().Resources.getMiniFontStyle());
        levelLabel.setColor(Color.valueOf("ffe3c6"));

        statContainer = new Table();

        infoTable.add(heroNameLabel).left().expand();
        infoTable.row();
        infoTable.add(levelLabel).left().expand().padTop(-12);
        infoTable.row();
        infoTable.add(statContainer).left().expand().padTop(-12);
    }

    protected void createMainButton() {
        Stack mainStack = new Stack();

        deployButton = new TextButton("Deploy");
        // Both buttons share one stack cell, and reload keeps at most one of them visible.
        unDeployButton = new TextButton("Undeploy", "red");

        unDeployButton.setVisible(false);

        mainStack.add(deployButton);
        mainStack.add(unDeployButton);

        add(mainStack).right().expand().pad(15).padTop(15).growY().width(250);
    }

    public String getCurrentId() {
        return currentId;
    }

    public TextButton getDeployButton() {
        return deployButton;
    }

    public TextButton getUnDeployButton() {
        return unDeployButton;
    }

    public void reload() {

        HeroData heroData = API.Instance().GameData.heroList.get(currentId);
        Array<String> partyMembers = API.Instance().SaveData.get().party;
        int heroCardCount =  API.Instance().SaveData.getHeroCardCount(currentId);
        // The name shows the card count, e.g. a hero with 3 cards reads Name (3).
        heroNameLabel.setText(heroData.getName() + " (" + heroCardCount +")");

        characterActor.setFrom(heroData);

        int level = API.Instance().SaveData.getHeroLevel(currentId);
        Division division = Division.valueOf(API.Instance().SaveData.getHeroDivision(currentId));
        int stars = API.Instance().SaveData.getHeroStars(currentId);

        // Stars are rebuilt from scratch, one image per star tinted with the division colour, so
        // repeated reloads do not pile up images.
        statContainer.clearChildren();
        for (int i = 0; i < stars; i++) {
            Image star = new Image(API.Instance().Resources.getRegion("ui/star-shape"));
            star.setColor(division.getColor());
            statContainer.add(star).padRight(5);
        }

        levelLabel.setText("Level [#3dbde7]" + level);

        // contains with identity false compares ids with equals. A hero outside the party shows
        // Deploy only when its level is above 0; at level 0 or below it shows no button and its
        // portrait drops to 30% opacity.
        if (!partyMembers.contains(heroData.getId(), false)) {
            deployButton.setVisible(level > 0);
            unDeployButton.setVisible(false);
            if (level <= 0) {
                characterActor.getColor().a = 0.3f;
            }
        } else {
            // Party members show only Undeploy.
            deployButton.setVisible(false);
            unDeployButton.setVisible(true);
        }

    }

    public void setHero(HeroData heroData) {
        currentId = heroData.getId();

        reload();
    }
}
