/*
 * Callbacks an ad backend uses to tell a registered requester, for each product, whether an ad is
 * ready, unavailable, failed to show, closed, or earned its reward; the reward callback also
 * receives the ticket.
 */
package com.dralevia.idlequest.ads;

public interface RewardedAdRequester {
	@SuppressWarnings("EmptyMethod")
	void adReady(String product);
	@SuppressWarnings("EmptyMethod")
	void adUnavailable(String product);

	void failedToShow (String product);
	@SuppressWarnings("EmptyMethod")
	void rewardGranted (String product, RequesterTicket ticket);

	void rewardedAdClosed (String product);
}
