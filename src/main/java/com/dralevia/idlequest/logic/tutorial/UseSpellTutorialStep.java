/*
 * Teaches casting a spell on a specific enemy. The step waits for a hero to target the NPC with id
 * big_mama_sheep, then watches damage until that sheep's health ratio drops below 0.6. At that
 * point it pauses the world, locks the camera and shows the spell bar with a pointer on the zap
 * spell. Equipping a spell fixes the spell target at the sheep's position and locks the spell bar.
 * Invoking the spell clears that target, unpauses the world and completes the step.
 * monitoringSheep and sheepTarget carry the sheep between these handlers.
 */
package com.dralevia.idlequest.logic.tutorial;

import com.badlogic.gdx.math.Vector2;
import com.dralevia.idlequest.api.API;
import com.dralevia.idlequest.events.EventHandler;
import com.dralevia.idlequest.events.list.CharacterDamaged;
import com.dralevia.idlequest.events.list.HeroChoseAttackTargetEvent;
import com.dralevia.idlequest.events.list.SpellEquipChangeEvent;
import com.dralevia.idlequest.events.list.SpellInvokedEvent;
import com.dralevia.idlequest.logic.CameraControl;
import com.dralevia.idlequest.logic.character.NPCCharacter;
import com.dralevia.idlequest.logic.heroes.HeroCharacter;
import com.dralevia.idlequest.logic.ui.BottomBar;
import com.dralevia.idlequest.logic.ui.TextBubble;
import com.dralevia.idlequest.logic.ui.widgets.SpellIconWidget;

public class UseSpellTutorialStep extends ATutorialStep {

    private TextBubble bubbleRef;
    /**
     * Set when a hero picks the sheep as its target and cleared once the health threshold is
     * crossed, so the spell prompt starts once.
     */
    private boolean monitoringSheep = false;
    private NPCCharacter sheepTarget;

    public UseSpellTutorialStep(String stepName, ATutorialManager manager) {
        super(stepName, manager);
    }

    /**
     * Only damage a hero deals to an NPC counts, only while monitoring, and only for the sheep id;
     * every other hit is ignored.
     */
    @EventHandler
    public void onCharacterDamaged(CharacterDamaged event) {
        com.dralevia.idlequest.logic.character.Character character = event.character;
        com.dralevia.idlequest.logic.character.Character attacker = event.attacker;
        if (character instanceof NPCCharacter && attacker instanceof HeroCharacter) {
            if (monitoringSheep) {
                NPCCharacter npc = (NPCCharacter) character;
                if (npc.getId().equals("big_mama_sheep")) {
                    // monitoringSheep is cleared before anything else so later hits cannot restart
                    // the prompt. The camera is locked and its drag timer set to 4 before the
                    // spell bar appears.
                    if (npc.getHp() / npc.getMaxHP() < 0.6f) {
                        monitoringSheep = false;
                        // kickoff spell selection
                        API.Instance().World.forcePause();
                        bubbleRef = tutorialManager.showPersistingBubble("Use godly powers to [#0a7ad0]zap this sheep[] with a [#0a7ad0] spell", 0, 450);
                        CameraControl cameraControl = API.Instance().World.getCameraControl();
                        cameraControl.disableControls();
                        cameraControl.setTimeSinceLastDrag(4);
                        showSpells();
                    }
                }
            }
        }
    }

    /**
     * Reveals the spell bar hidden in onStart and points at the widget stored under "zap".
     */
    private void showSpells() {
        BottomBar bottomBar = API.Instance().getUIStage().getGameUI().getBottomBar();
        bottomBar.getSpellBar().setVisible(true);

        SpellIconWidget zapSpell = bottomBar.getSpellBar().getSpellWidgetMap().get("zap");
        tutorialManager.showArrow(zapSpell, 180, 100);
    }

    /**
     * Undoes this step's locks: unlocks the spell bar and re-enables all tabs and camera controls.
     */
    @Override
    protected void onComplete() {
        API.Instance().getUIStage().getGameUI().getBottomBar().getSpellBar().setControlsDisabled(false);
        API.Instance().getUIStage().getGameUI().getBottomBar().enableAllTabs();
        API.Instance().World.getCameraControl().enableControls();
    }

    @EventHandler
    public void onHeroChoseAttackTargetEvent(HeroChoseAttackTargetEvent event) {
        if (event.getTarget() instanceof  NPCCharacter) {
            NPCCharacter npc = (NPCCharacter) event.getTarget();
            if (npc.getId().equals("big_mama_sheep")) {
                monitoringSheep = true;
                sheepTarget = npc;
            }
        }
    }

    /**
     * Opens the Party pane while the step is being prepared.
     */
    @Override
    protected void onPrepare() {
        API.Instance().getUIStage().getGameUI().getBottomBar().openPane(BottomBar.PageName.PARTY);
    }

    /**
     * Relies on sheepTarget having been set by onHeroChoseAttackTargetEvent. The forced spell
     * target is a new Vector2 built from the sheep's coordinates.
     */
    @EventHandler
    public void onSpellEquipChangeEvent(SpellEquipChangeEvent event) {
        bubbleRef.remove();
        tutorialManager.hideArrow();

        // kick off targeting
        Vector2 position = sheepTarget.getPosition();
        API.Instance().World.getEnvironment().showGroundHighlight(position.x, position.y);
        API.Instance().World.setForceSpellTarget(new Vector2(position.x, position.y));

        // lock the spell bar
        API.Instance().getUIStage().getGameUI().getBottomBar().getSpellBar().setControlsDisabled(true);
    }

    /**
     * Clears the forced target and the ground highlight before unpausing the world and completing.
     */
    @EventHandler
    public void onSpellInvokedEvent(SpellInvokedEvent event) {
        API.Instance().World.setForceSpellTarget(null);
        API.Instance().World.getEnvironment().hideGroundHighLight();

        API.Instance().World.forceUnPause();
        reportStepComplete();
    }

    /**
     * Hides the spell bar so that it appears only when showSpells runs.
     */
    @Override
    protected void onStart() {
        BottomBar bottomBar = API.Instance().getUIStage().getGameUI().getBottomBar();
        bottomBar.disableAllTabs();

        bottomBar.getSpellBar().setVisible(false);
    }
}
