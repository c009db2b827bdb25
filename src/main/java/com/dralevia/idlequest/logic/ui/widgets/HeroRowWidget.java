/*
 * Shows one hero as a table row: a still character preview on the left, then name, level and
 * HP/power labels, then a level-up cost button on the right. setHero stores the hero id and calls
 * reload, which reads name, level and upgrade cost from the global API. When the hero is in the
 * current party, reload also reads its live HP and power, and it enables the button only if the
 * cost is affordable. Clicking the button upgrades the hero through the save data, rebuilds the
 * row through setHero and posts the UI click sound.
 */
package com.dralevia.idlequest.logic.ui.widgets;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.dralevia.idlequest.api.API;
import com.dralevia.idlequest.audio.WwiseCatalogue;
import com.dralevia.idlequest.logic.data.HeroData;
import com.dralevia.idlequest.logic.heroes.HeroCharacter;

public class HeroRowWidget extends Table {

    /**
     * Id of the hero on show. It is null until setHero first runs, and both reload and
     * upgradeClicked need it set.
     */
    protected String currentId;

    private Label heroNameLabel;
    private Label levelLabel;
    private Label dpsLabel;
    private Label hpLevel;
    private CostButton costButton;
    protected CharacterActor characterActor;

    public HeroRowWidget () {
        build();
    }

    private void build() {
        setBackground(API.Instance().Resources.obtainDrawable("ui/hero-background", Color.WHITE));

        Table leftSide = new Table();
        Table rightSide = new Table();
        add(leftSide).size(100f).left().pad(15f).padLeft(20f);
        add(rightSide).grow();

        // This runs after both side tables are added, so the cost button becomes the third and
        // rightmost cell of the row.
        createMainButton();
        characterActor = new CharacterActor();
        characterActor.setPaused(true);
        leftSide.add(characterActor).pad(5f).grow().padLeft(-15f).padBottom(-5f);

        heroNameLabel = new Label("Hero Name", API.Instance().Resources.getMiniFontStyle());
        heroNameLabel.setColor(Color.valueOf("ffe3c6"));

        // Placeholder text. The bracketed hex tag is libGDX colour markup, which is drawn in that
        // colour only when the font has markup enabled.
        levelLabel = new Label("Level [#3dbde7]10", API.Instance().Resources.getMiniFontStyle());
        levelLabel.setColor(Color.valueOf("ffe3c6"));

        Table infoTable = new Table();

        rightSide.add(heroNameLabel).left().expand();
        rightSide.row();
        rightSide.add(levelLabel).left().expand().padTop(-12f);
        rightSide.row();
        rightSide.add(infoTable).left().expand().padTop(-12f);

        dpsLabel = new Label("Dps [#3dbde7]10", API.Instance().Resources.getMiniFontStyle());
        dpsLabel.setColor(Color.valueOf("ffe3c6"));

        hpLevel = new Label("HP [#3dbde7]10", API.Instance().Resources.getMiniFontStyle());
        hpLevel.setColor(Color.valueOf("ffe3c6"));

        infoTable.add(dpsLabel).left();
        infoTable.add(hpLevel).left().padLeft(12f);
    }

    private void upgradeClicked () {
        API.Instance().SaveData.upgradeHero(currentId);
        // Fetches the hero data again and rebuilds the row, so the new level and cost show at
        // once.
        setHero(API.Instance().GameData.heroList.get(currentId));
    }

    protected void createMainButton () {
        costButton = new CostButton("Level Up");
        add(costButton).width(250f).growY().right().expand().pad(15f).padTop(15f);

        costButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                upgradeClicked();
                API.Instance().Audio.postGlobalEvent(WwiseCatalogue.EVENTS.UI_BUTTON_CLICK);
            }
        });
    }

    public CostButton getCostButton() {
        return costButton;
    }

    public String getCurrentId() {
        return currentId;
    }

    public void reload () {
        HeroData hero = API.Instance().GameData.heroList.get(currentId);
        heroNameLabel.setText(hero.getName());
        characterActor.setFrom(hero);
        int level = API.Instance().SaveData.getHeroLevel(currentId);
        int upgradeCost = API.Instance().GameData.getLevelUpgradeCost(level);
        levelLabel.setText("Level [#3dbde7]" + level);

        // HP and power come from the live party hero. If the hero is not in the party, these
        // labels keep their earlier text. The cast truncates: a max HP of 152.7 shows as "HP:
        // 152".
        HeroCharacter hero1 = API.Instance().World.getParty().getHero(this.currentId);
        if (hero1 != null) {
            hpLevel.setText("HP: [#3dbde7]" + (int)hero1.getMaxHP());
            dpsLabel.setText("PWR: [#3dbde7]"+ (int)hero1.getPower());
        }
        // createMainButton is protected, so an override may leave costButton null; this check lets
        // reload still run.
        if (costButton != null) {
            costButton.setCost(upgradeCost);

            costButton.setDisabled(!API.Instance().SaveData.canAfford(upgradeCost));
        }
    }

    public void setHero(HeroData hero) {
        currentId = hero.getId();
        reload();
    }

    /**
     * Writes the bare number, without the "Level" prefix that reload adds.
     */
    public void setLevel(int level) {
        levelLabel.setText(level);
    }
}
