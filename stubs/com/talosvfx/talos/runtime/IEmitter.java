// Stand-in for the Talos VFX runtime (com.talosvfx.talos.runtime), which is not served: only the
// members the game uses.
package com.talosvfx.talos.runtime;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.utils.Array;

public interface IEmitter {
    boolean isVisible();

    boolean isBlendAdd();

    boolean isAdditive();

    Color getTint();

    int getActiveParticleCount();

    Array<Particle> getActiveParticles();
}
