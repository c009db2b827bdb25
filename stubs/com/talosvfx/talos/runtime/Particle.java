// Stand-in for the Talos VFX runtime (com.talosvfx.talos.runtime), which is not served: only the
// members the game uses, plus the world position the drawable draws at.
package com.talosvfx.talos.runtime;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Vector2;

public class Particle {

    public Color color = new Color(Color.WHITE);
    public float transparency = 1f;
    public ParticleDrawable drawable;
    public final Vector2 position = new Vector2();

    private final IEmitter emitter;

    public Particle(IEmitter emitter) {
        this.emitter = emitter;
    }

    public IEmitter getEmitter() {
        return emitter;
    }
}
