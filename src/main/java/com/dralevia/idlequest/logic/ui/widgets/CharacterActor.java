/*
 * Scene2d actor that draws a character through the shared CharacterRenderer using its own outfit
 * and animation state, and advances that state each frame unless paused.
 */
package com.dralevia.idlequest.logic.ui.widgets;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.dralevia.idlequest.api.API;
import com.dralevia.idlequest.logic.character.CharacterOutfit;
import com.dralevia.idlequest.logic.character.CharacterRenderer;
import com.dralevia.idlequest.logic.character.CharacterState;
import com.dralevia.idlequest.logic.data.HeroData;

public class CharacterActor extends Actor {
    protected CharacterOutfit characterOutfit = new CharacterOutfit();
    protected CharacterState characterState = new CharacterState();

    private boolean paused;

    @Override
    public void act(float delta) {
        super.act(delta);

        if (!paused) {
            // Animation runs at one fifth of real time; e.g. a 0.05 s frame steps the state by
            // 0.01.
            characterState.step(delta * (20f/100f));
        }
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        batch.setColor(1f, 1f, 1f, parentAlpha * getColor().a);

        float height = getHeight();
        float scaleY = getScaleY();
        CharacterRenderer characterRenderer = API.Instance().Render.characterRenderer;
        // Draws a square of side height times scaleY, shifted right by half the size lost to
        // scaling so it stays centred; height 100 at scaleY 0.5 draws 50 wide starting at x + 25.
        characterRenderer.render(batch, characterOutfit, characterState, getX() + height / 2f - (height * scaleY) / 2f, getY(), 0f, height * scaleY);
    }

    @Override
    public float getHeight() {
        // Height is always reported as the width, which keeps the drawn area square whatever the
        // layout assigns.
        return getWidth();
    }

    public void setFrom(HeroData heroData) {
        // Only the outfit is taken from the hero; the animation state carries on.
        characterOutfit = heroData.getCharacterOutfit();
    }

    public void setPaused(boolean paused) {
        this.paused = paused;
    }
}
