/*
 * Audio engine facade created by API. It posts events by numeric ID, either on an AKGameObject or
 * globally, and handles pause state, mute flags and parameter values. It also obtains, registers,
 * unregisters and frees AKGameObject handles.
 */
package com.dralevia.idlequest.audio;

import com.badlogic.gdx.utils.Disposable;

public interface IWwiseController extends Disposable {

	@Override
	void dispose ();

	void postEvent(AKGameObject akGameObject, long eventID);

	void postGlobalEvent (long eventID);

	void update ();

	void pause ();

	void resume ();

	/** returns performance counter */
	long performanceCounter ();

	/** returns performance counter frequency */
	long performanceFrequency ();

	/** sleeps for the specified time */
	void sleepTime (long sleepTime);

	void postGlobalEventWithTagName(String tagName);

	/**
	 * ActionAudioManager passes true to mute and false to unmute; it calls setSfxMute the same
	 * way.
	 */
	void setMusicMute(boolean on);

	void setSfxMute(boolean on);

	AKGameObject obtainAndRegisterAKGameObject (String name);

	/**
	 * AKGameObject.reset throws while the object is still marked registered, so unregister an
	 * object before returning it to a pool.
	 */
	void freeAKGameObject (AKGameObject akGameObject);

	void registerAKGameObject (AKGameObject akGameObject);

	void unregisterAKGameObject (AKGameObject akGameObject);

	AKGameObject obtainAKGameObject (String name);

	void setRTPCValue (String rtpcParameterName, float value, AKGameObject akGameObject);

	void setPosition (AKGameObject akGameObject, float x, float y, float z);
}
