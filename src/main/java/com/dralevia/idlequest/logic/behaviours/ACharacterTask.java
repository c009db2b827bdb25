/*
 * Base for per-character behaviours: create binds a task to a character, start switches it on, and
 * externalTick runs the subclass tick only while it is active. kill and onComplete both clear
 * active and set complete. Only onComplete notifies the registered Telegraph, and it does so
 * through Gdx.app.postRunnable, so parent tasks hear about a finished child on a later frame
 * rather than inside its tick.
 */
package com.dralevia.idlequest.logic.behaviours;

import com.badlogic.gdx.Gdx;
import com.dralevia.idlequest.logic.character.Character;

public abstract class ACharacterTask {
    protected Character character;
    protected boolean active = false;
    protected boolean complete = false;

    protected Telegraph telegraph;

    public ACharacterTask () {

    }

    public void create(Character character) {
        set(character);
    }

    public void externalTick(float delta) {
        if(active) {
            tick(delta);
        }
    }

    public Character getCharacter() {
        return character;
    }

    public boolean isComplete() {
        return complete;
    }

    public void kill() {
        active = false;
        complete = true;
    }

    public void onComplete() {
        complete = true;
        active = false;
        // Captured locally so the deferred runnable reports to the listener registered at
        // completion time, even if registerTelegraph is called again before it runs.
        Telegraph telegraphRef = telegraph;

        if(telegraphRef != null) {
            Gdx.app.postRunnable(new Runnable() {
                @Override
                public void run() {
                    if (telegraphRef != null) {
                        telegraphRef.incomingMessage(ACharacterTask.this, null);
                    }
                }
            });
        }

    }

    public void registerTelegraph (Telegraph telegraph) {
        this.telegraph = telegraph;
    }

    abstract protected void tick(float delta);

    protected void set (Character character) {
        this.character = character;
    }

    public void start() {
        active = true;
    }
}
