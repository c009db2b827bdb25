package com.dralevia.idlequest.logic.character;

/**
 * What the renderer needs besides the outfit: the facing and the animation time, which step
 * advances.
 */
public class CharacterState {

    private CharacterFacing facing = CharacterFacing.FRONT;
    /**
     * Time is only ever added to, never reset or wrapped, so it keeps growing for the life of the
     * state.
     */
    private float time;

    public void setFacing(CharacterFacing facing) {
        this.facing = facing;
    }

    public CharacterFacing getFacing() {
        return facing;
    }

    public void step(float dt) {
        // dt is in the units the renderer's bob and sway rates count in.
        time += dt;
    }

    public float getTime() {
        return time;
    }
}
