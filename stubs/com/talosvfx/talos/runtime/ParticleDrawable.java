// Stand-in for the Talos VFX runtime (com.talosvfx.talos.runtime), which is not served: only the
// members the game uses. Draws the effect's sprite as one square, one world unit across, centred
// on the particle, in the batch's current colour.
package com.talosvfx.talos.runtime;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

public class ParticleDrawable {

    private static final float SIZE = 1f;

    private final TextureRegion region;
    private Particle currentParticle;

    public ParticleDrawable(TextureRegion region) {
        this.region = region;
    }

    public void setCurrentParticle(Particle particle) {
        currentParticle = particle;
    }

    public void draw(Batch batch, Particle particle, Color color) {
        batch.draw(region, particle.position.x - SIZE / 2f, particle.position.y - SIZE / 2f, SIZE, SIZE);
    }
}
