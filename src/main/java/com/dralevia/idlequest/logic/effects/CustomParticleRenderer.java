/*
 * Draws Talos particle effect instances onto a libGDX Batch, which must be supplied through the
 * constructor or setBatch before render is called. For each visible emitter it picks a blend
 * function from the emitter's flags. It then draws each active particle with a colour built from
 * the particle colour, the emitter tint and the effect's alpha. One Color object is reused across
 * all particles.
 */
package com.dralevia.idlequest.logic.effects;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.glutils.ShaderProgram;
import com.badlogic.gdx.utils.Array;
import com.talosvfx.talos.runtime.IEmitter;
import com.talosvfx.talos.runtime.Particle;
import com.talosvfx.talos.runtime.ParticleDrawable;
import com.talosvfx.talos.runtime.ParticleEffectInstance;
import com.talosvfx.talos.runtime.render.ParticleRenderer;
import com.talosvfx.talos.runtime.utils.DefaultShaders;

public class CustomParticleRenderer implements ParticleRenderer {

	private Batch batch;
	Color color = new Color(Color.WHITE);

	private ShaderProgram blendAddShader;

	public CustomParticleRenderer () {
		initShaders();
	}

	public CustomParticleRenderer (Batch batch) {
		this.batch = batch;
		initShaders();
	}

	private void initShaders () {
		blendAddShader = new ShaderProgram(DefaultShaders.DEFAULT_VERTEX_SHADER, DefaultShaders.BLEND_ADD_FRAGMENT_SHADER);
	}

	/**
	 * The colour is the particle colour times the emitter tint, with alpha replaced by
	 * transparency times effect alpha; transparency 0.5 and effect alpha 0.8 give alpha 0.4.
	 */
	private void renderParticle (Batch batch, Particle particle, float alpha) {
		color.set(particle.color);
		color.mul(particle.getEmitter().getTint());
		color.a = particle.transparency * alpha;
		batch.setColor(color);

		ParticleDrawable drawable = particle.drawable;
		// A particle with no drawable still sets the batch colour but draws nothing.
		if (drawable != null) {
			drawable.setCurrentParticle(particle);
			particle.drawable.draw(batch, particle, color);
		}
	}

	@Override
	public void render (ParticleEffectInstance effectInstance) {

		Array<IEmitter> emitters = effectInstance.getEmitters();

		for (int i = 0; i < emitters.size; i++) {
			IEmitter emitter = emitters.get(i);

			if (!emitter.isVisible()) continue;

			// Blend-add is checked before additive, so an emitter with both flags gets ONE /
			// ONE_MINUS_SRC_ALPHA. The chosen blend function stays on the batch after render
			// returns, and Effects.drawAfter resets it.
			if (emitter.isBlendAdd()) {
				batch.setBlendFunction(GL20.GL_ONE, GL20.GL_ONE_MINUS_SRC_ALPHA);
			} else if (emitter.isAdditive()) {
				batch.setBlendFunction(GL20.GL_SRC_ALPHA, GL20.GL_ONE);
			} else {
				batch.setBlendFunction(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);
			}

			ShaderProgram previousShader = batch.getShader();

			for (int j = 0; j < emitter.getActiveParticleCount(); j++) {
				Particle particle = (Particle) emitter.getActiveParticles().get(j);
				renderParticle(batch, particle, effectInstance.alpha);
			}

			// If drawing this emitter's particles left a different shader on the batch, the shader
			// in place before is put back.
			if (batch.getShader() != previousShader) {
				batch.setShader(previousShader);
			}

		}
	}

	public void setBatch (Batch batch) {
		this.batch = batch;
	}
}
