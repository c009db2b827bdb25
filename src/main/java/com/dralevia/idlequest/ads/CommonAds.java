/*
 * Base for ad backends that tracks which rewarded-ad requesters are registered for each product
 * and holds back ad preloading until the backend is ready. registerRequester records the
 * requester, builds a RequesterTicket, and either preloads it at once or queues it. initialize
 * sets the initialized flag and replays the queue through the subclass's preLoadAd.
 */
package com.dralevia.idlequest.ads;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.GdxRuntimeException;
import com.badlogic.gdx.utils.ObjectMap;

public abstract class CommonAds<T> implements IAds<T> {

	/**
	 * Requesters for each product name; a product gets its list the first time something registers
	 * for it.
	 */
	private ObjectMap<String, Array<RewardedAdRequester>> requesterMap = new ObjectMap<>();

	/**
	 * Tickets registered before initialize, kept in registration order so they can be replayed.
	 */
	private Array<RequesterTicket> ticketQueue = new Array<>();

	protected boolean initialized = false;

	/**
	 * initAdUnits runs inside this constructor, before any subclass field initializers, so
	 * overrides must not depend on the subclass's own fields.
	 */
	public CommonAds () {
		initAdUnits();
	}

	/**
	 * Subclasses call this when the backend is ready; queued tickets are then preloaded in the
	 * order they were registered.
	 */
	protected void initialize () {
		initialized = true;
		if (ticketQueue.size > 0) {
			for (RequesterTicket requesterTicket : ticketQueue) {
				preLoadAd(requesterTicket);
			}
		}
	}

	@Override
	public boolean isAdRegistered (String product) {
		return requesterMap.containsKey(product);
	}

	protected abstract void preLoadAd (RequesterTicket requesterTicket);

	protected void preLoadAdIfInitialized (RequesterTicket requesterTicket) {
		if (initialized == false) {
			ticketQueue.add(requesterTicket);
		} else {
			preLoadAd(requesterTicket);
		}
	}

	@Override
	public RequesterTicket registerRequester (RewardedAdRequester requester, String product, String adUnit) {
		if (requesterMap.containsKey(product) == false) {
			requesterMap.put(product, new Array<RewardedAdRequester>());
		}

		// The check compares by identity, so one requester instance may register under several
		// products but only once per product; a second attempt throws.
		if (requesterMap.get(product).contains(requester, true)) {
			throw new GdxRuntimeException("requesting same ad twice is not allowed");
		}

		requesterMap.get(product).add(requester);
		final RequesterTicket requesterTicket = new RequesterTicket(requester, product, adUnit);

		// Preloading happens now, or after initialize if that has not run yet.
		preLoadAdIfInitialized(requesterTicket);

		return requesterTicket;
	}

	@Override
	public void showAd (RequesterTicket requesterTicket) {

	}
}
