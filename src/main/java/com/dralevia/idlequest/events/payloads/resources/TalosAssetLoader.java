/*
 * Loads Talos particle effects through libGDX's AssetManager. getDependencies asks the manager to
 * load the named texture atlas first. loadAsync then gives that atlas to the parameter's
 * GameAssetProvider and builds the effect descriptor from the file, and loadSync returns it. The
 * descriptor built in loadAsync reaches loadSync through an instance field.
 */
package com.dralevia.idlequest.events.payloads.resources;

import com.badlogic.gdx.assets.AssetDescriptor;
import com.badlogic.gdx.assets.AssetLoaderParameters;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.AsynchronousAssetLoader;
import com.badlogic.gdx.assets.loaders.FileHandleResolver;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.utils.Array;
import com.dralevia.idlequest.resources.GameAssetProvider;
import com.talosvfx.talos.runtime.ParticleEffectDescriptor;

public class TalosAssetLoader extends AsynchronousAssetLoader<ParticleEffectDescriptor, TalosAssetLoader.EffectParameter> {

	private ParticleEffectDescriptor particleEffectDescriptor;

	public TalosAssetLoader (FileHandleResolver resolver, GameAssetProvider provider) {
		super(resolver);
		new GameAssetProvider();
	}

	@Override
	public Array<AssetDescriptor> getDependencies (String fileName, FileHandle file, EffectParameter parameter) {
		Array<AssetDescriptor> deps = new Array();
		// An atlas is queued only when the parameter names one.
		if (parameter != null && parameter.atlasName != null)
			deps.add(new AssetDescriptor(parameter.atlasName, TextureAtlas.class));
		return deps;
	}

	@Override
	public void loadAsync (AssetManager manager, String fileName, FileHandle file, EffectParameter parameter) {
		particleEffectDescriptor = null;
		// The atlas is already loaded here because getDependencies declared it.
		TextureAtlas atlas = manager.get(parameter.atlasName, TextureAtlas.class);
		parameter.gameAssetProvider.setAtlas(atlas);
		particleEffectDescriptor = new ParticleEffectDescriptor();
		particleEffectDescriptor.setAssetProvider(parameter.gameAssetProvider);
		particleEffectDescriptor.load(file);
	}

	@Override
	public ParticleEffectDescriptor loadSync (AssetManager manager, String fileName, FileHandle file,
		EffectParameter parameter) {

		ParticleEffectDescriptor effect = particleEffectDescriptor;
		// Clearing the field hands the descriptor to the manager, so the loader holds nothing for
		// the next asset.
		particleEffectDescriptor = null;
		return effect;
	}

	/**
	 * Names the atlas to preload and the provider that resolves effect assets against it.
	 */
	static public class EffectParameter extends AssetLoaderParameters<ParticleEffectDescriptor> {
		public String atlasName;
		public GameAssetProvider gameAssetProvider;
	}
}
