/*
 * Poolable handle for an object in the audio engine. The ID stays -1 until registered(long) stores
 * the engine's ID and sets the registered flag. unregistered clears only the flag. Both reset
 * paths throw while the flag is set, so an object must be unregistered before it is released.
 */
package com.dralevia.idlequest.audio;

import com.badlogic.gdx.utils.GdxRuntimeException;
import com.badlogic.gdx.utils.Pool;
import com.dralevia.idlequest.api.API;

public class AKGameObject implements Pool.Poolable {

	long akGameObjectID;
	private String referenceName;
	boolean registered;

	AKGameObject() {
		akGameObjectID = -1;
	}

	AKGameObject(String referenceName) {
		this.akGameObjectID = -1;
		this.referenceName = referenceName;
	}

	public long getAkGameObjectID () {
		return akGameObjectID;
	}

	public String getReferenceName () {
		return referenceName;
	}

	public boolean isRegistered() {
		return registered;
	}

	/**
	 * Stores the engine-assigned ID; neither unregistered nor reset puts it back to -1.
	 */
	public void registered(long akID) {
		akGameObjectID = akID;
		registered = true;
	}

	@Override
	public void reset() {
		if(registered) {
			throw new GdxRuntimeException("Freeing before unregister");
		}
		// Only the name is cleared; the ID keeps its last value until the next registration.
		referenceName = null;
	}

	public void resetNotToPool() {
		if(registered) {
			throw new GdxRuntimeException("Freeing before unregister");
		}
	}

	public AKGameObject setReferenceName(String referenceName) {
		this.referenceName = referenceName;
		return this;
	}

	public void unregistered() {
		registered = false;
	}

	/**
	 * Needs API.Instance().init() to have run, because Audio is created only there.
	 */
	public void updatePosition(float x, float y, float z) {
		API.Instance().Audio.setPosition(this, x, y, z);
	}

}
