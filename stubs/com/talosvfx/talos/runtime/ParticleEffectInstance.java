// Stand-in for the Talos VFX runtime (com.talosvfx.talos.runtime), which is not served: only the
// members the game uses. One emitter with one particle at the effect position (moved by dynamic
// value 0 of the scope, if set); it fades out over the descriptor's duration, or stays until
// allowCompletion() for a continuous effect.
package com.talosvfx.talos.runtime;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.IntMap;

public class ParticleEffectInstance {

    public float alpha = 1f;

    private final ParticleEffectDescriptor descriptor;
    private final Array<IEmitter> emitters = new Array<>();
    private final Emitter emitter;
    private final Scope scope = new Scope();
    private final Vector2 position = new Vector2();
    private float time;
    private boolean completionAllowed;

    ParticleEffectInstance(ParticleEffectDescriptor descriptor) {
        this.descriptor = descriptor;
        emitter = new Emitter();
        emitters.add(emitter);
    }

    public void update(float delta) {
        time += delta;
        Particle particle = emitter.particle;
        particle.position.set(position);
        Vector2 offset = scope.dynamicValues.get(0);
        if (offset != null) particle.position.add(offset);
        particle.transparency = isContinuous() ? 1f : Math.max(0f, 1f - time / descriptor.duration);
        emitter.active.clear();
        if (!isComplete()) emitter.active.add(particle);
    }

    public boolean isContinuous() {
        return descriptor.duration == 0f;
    }

    public boolean isComplete() {
        return isContinuous() ? completionAllowed : time >= descriptor.duration;
    }

    public void allowCompletion() {
        completionAllowed = true;
    }

    public void setPosition(float x, float y) {
        position.set(x, y);
    }

    public Array<IEmitter> getEmitters() {
        return emitters;
    }

    public Scope getScope() {
        return scope;
    }

    public static class Scope {
        private final IntMap<Vector2> dynamicValues = new IntMap<>();

        public void setDynamicValue(int key, Vector2 value) {
            dynamicValues.put(key, value);
        }
    }

    private class Emitter implements IEmitter {
        private final Particle particle = new Particle(this);
        private final Array<Particle> active = new Array<>();

        Emitter() {
            if (descriptor.region != null) particle.drawable = new ParticleDrawable(descriptor.region);
        }

        @Override
        public boolean isVisible() {
            return true;
        }

        @Override
        public boolean isBlendAdd() {
            return false;
        }

        @Override
        public boolean isAdditive() {
            return false;
        }

        @Override
        public Color getTint() {
            return Color.WHITE;
        }

        @Override
        public int getActiveParticleCount() {
            return active.size;
        }

        @Override
        public Array<Particle> getActiveParticles() {
            return active;
        }
    }
}
