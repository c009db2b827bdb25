/*
 * Contract for an ad backend: set up ad units, register requesters by product and ad unit in
 * exchange for a ticket, and show ads by ticket.
 */
package com.dralevia.idlequest.ads;

import com.dralevia.idlequest.platform.LauncherInjectable;

public interface IAds<T> extends LauncherInjectable<T> {
	void initAdUnits ();

	boolean isAdRegistered (String product);

	RequesterTicket registerRequester (RewardedAdRequester requester, String product, String adUnit);

	@SuppressWarnings("EmptyMethod")
	void showAd (RequesterTicket ticket);
}
