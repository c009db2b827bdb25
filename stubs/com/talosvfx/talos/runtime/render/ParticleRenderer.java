// Stand-in for the Talos VFX runtime (com.talosvfx.talos.runtime), which is not served: only the
// members the game uses.
package com.talosvfx.talos.runtime.render;

import com.talosvfx.talos.runtime.ParticleEffectInstance;

public interface ParticleRenderer {
    void render(ParticleEffectInstance effectInstance);
}
