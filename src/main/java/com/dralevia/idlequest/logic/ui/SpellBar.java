/*
 * Shows an icon for each spell the player owns at least one of, rebuilt from save data on game
 * start and whenever a spell is unlocked. Clicking a ready icon arms that spell: its widget rises
 * to y = 20, its id is stored in currentlyActiveId and a SpellEquipChangeEvent fires, while
 * clicking it again disarms it and clicking another ready spell swaps. When a SpellInvokedEvent
 * arrives, the armed icon starts its cooldown animation and drops back to 0. controlsDisabled and
 * spellUseOverride can block clicks entirely or limit them to one spell.
 */
package com.dralevia.idlequest.logic.ui;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.ObjectMap;
import com.dralevia.idlequest.api.API;
import com.dralevia.idlequest.audio.WwiseCatalogue;
import com.dralevia.idlequest.events.EventHandler;
import com.dralevia.idlequest.events.EventListener;
import com.dralevia.idlequest.events.list.GameStartEvent;
import com.dralevia.idlequest.events.list.SpellEquipChangeEvent;
import com.dralevia.idlequest.events.list.SpellInvokedEvent;
import com.dralevia.idlequest.events.list.SpellUnlockedEvent;
import com.dralevia.idlequest.logic.data.SpellData;
import com.dralevia.idlequest.logic.ui.widgets.SpellIconWidget;
import com.dralevia.idlequest.utils.MiscUtils;

public class SpellBar extends Table implements EventListener {

    /**
     * Keyed by spell id and filled by rebuild; click and event handlers use it to find the widget
     * to move.
     */
    private ObjectMap<String, SpellIconWidget> spellWidgetMap = new ObjectMap<>();
    /**
     * Id of the single armed spell, or null when none is armed.
     */
    private String currentlyActiveId = null;
    private boolean controlsDisabled;
    /**
     * While set, only the spell with this id can be armed; null lets any spell be armed.
     */
    private String spellUseOverride = null;

    public SpellBar() {
        API.Instance().Events.registerEventListener(this);

        build();
    }

    private void build() {
    }

    private void moveWidgetTo(SpellIconWidget spellIconWidget, float y) {
        spellIconWidget.clearActions();
        // Clears earlier moves so a quick re-click restarts the 0.15 s slide from the widget's
        // current y.
        spellIconWidget.addAction(Actions.moveTo(spellIconWidget.getX(), y, 0.15f));
    }

    /**
     * Empties the table and adds an expanding blank cell first, which pushes the 130-size icons to
     * the right edge.
     */
    private void rebuild() {
        clear();

        add().expand();

        for(SpellData spellData: API.Instance().GameData.spellList.values()) {
            int spellAmount = 0;

            ObjectMap<String, Integer> playerSpells = API.Instance().SaveData.get().playerSpells;

            if(playerSpells.containsKey(spellData.getId())) {
                spellAmount = playerSpells.get(spellData.getId());
            }


            // Spells with no saved count, or a count below 1, get no icon.
            if(spellAmount >= 1) {
                SpellIconWidget spellIconWidget = new SpellIconWidget();
                spellIconWidget.setFrom(spellData);
                add(spellIconWidget).size(130).pad(5).right();

                spellWidgetMap.put(spellData.getId(), spellIconWidget);
                spellIconWidget.addListener(new ClickListener() {
                    @Override
                    public void clicked(InputEvent event, float x, float y) {
                        spellButtonClicked(spellData);
                        // Selecting / deselecting spell
                        API.Instance().Audio.postGlobalEvent(WwiseCatalogue.EVENTS.UI_BUTTON_CLICK);

                    }
                });
            }
        }
    }

    private void spellButtonClicked(SpellData spellData) {
        // Both gates are checked before any state changes, so a blocked click leaves the armed
        // spell as it was.
        if(controlsDisabled) return;
        if(spellUseOverride != null && !spellUseOverride.equals(spellData.getId())) return;
        SpellIconWidget selectedWidget = spellWidgetMap.get(spellData.getId());

        if(currentlyActiveId == null) {
            // A spell arms only when its cooldown progress is exactly 0; otherwise nothing
            // changes.
            if(spellData.getCoolDownProgress() == 0) {
                currentlyActiveId = spellData.getId();
                moveWidgetTo(selectedWidget, 20);
                // Spell Equip Changed
                API.Instance().Events.quickFire(SpellEquipChangeEvent.class);


            }
            return;
        } else {
            // Clicking the armed spell again lowers it and disarms it.
            if(currentlyActiveId.equals(spellData.getId())) {
                moveWidgetTo(spellWidgetMap.get(currentlyActiveId), 0);
                currentlyActiveId = null;
                // Spell Equip Changed
                API.Instance().Events.quickFire(SpellEquipChangeEvent.class);
                return;
            } else {
                // A different spell still on cooldown is ignored, and the current spell stays
                // armed.
                if(spellData.getCoolDownProgress() != 0) {
                    return; // Clicked a spell that is still on cooldown
                }
                // The old widget is lowered before the id changes, because the lookup uses
                // currentlyActiveId.
                moveWidgetTo(spellWidgetMap.get(currentlyActiveId), 0);
                currentlyActiveId = spellData.getId();
                moveWidgetTo(selectedWidget, 20);
                // Spell Equip Changed
                API.Instance().Events.quickFire(SpellEquipChangeEvent.class);
                return;
            }
        }
    }

    public String getCurrentlyActiveId() {
        return currentlyActiveId;
    }

    public ObjectMap<String, SpellIconWidget> getSpellWidgetMap() {
        return spellWidgetMap;
    }

    @EventHandler
    public void onGameStartEvent(GameStartEvent gameStartEvent) {
        // Lets rebuild
        rebuild();
    }

    @EventHandler
    public void onSpellInvokedEvent(SpellInvokedEvent spellInvokedEvent) {
        // Spell was invoked by party, move it back down and start the cooldown animation
        SpellIconWidget spellIconWidget = spellWidgetMap.get(currentlyActiveId);
        spellIconWidget.animateCoolDownStart();

        moveWidgetTo(spellIconWidget, 0);
        currentlyActiveId = null;
    }

    @EventHandler
    public void onSpellUnlockedEvent(SpellUnlockedEvent spellUnlockedEvent) {
        // The rebuild runs first so that the newly unlocked spell's widget exists in the map
        // before it is animated.
        rebuild();

        SpellIconWidget spellIconWidget = spellWidgetMap.get(spellUnlockedEvent.spell);

        spellIconWidget.clearActions();
        MiscUtils.boinkActor(spellIconWidget);
    }

    /**
     * Pass a spell id to allow only that spell to be armed, or null to allow any.
     */
    public void setSpellUseOverride(String spellUseOverride) {
        this.spellUseOverride = spellUseOverride;
    }

    public void setControlsDisabled(boolean controlsDisabled) {
        this.controlsDisabled = controlsDisabled;
    }
}
