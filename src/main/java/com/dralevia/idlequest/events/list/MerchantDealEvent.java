/*
 * Analytics-tagged event for a merchant trade: the reward name and count, the paid cost name and
 * count, the merchant name and a flag for a deal with no paid cost. quickFire builds the event
 * from two Cost objects and fires it. reset clears the cost side and the flag, while quickFire
 * overwrites the reward and merchant fields on every call.
 */
package com.dralevia.idlequest.events.list;

import com.dralevia.idlequest.api.API;
import com.dralevia.idlequest.events.Event;
import com.dralevia.idlequest.events.TrackingEvent;
import com.dralevia.idlequest.events.TrackingField;
import com.dralevia.idlequest.logic.utils.Cost;

/**
 * Event for analytics purposes
 */
@TrackingEvent(eventName = "merchant_deal")
public class MerchantDealEvent extends Event{

	@TrackingField(fieldName = "cost_name")
	private String costName;

	@TrackingField(fieldName = "cost_count")
	private int costCount;

	@TrackingField(fieldName = "reward_name")
	private String rewardName;

	@TrackingField(fieldName = "reward_count")
	private int rewardCount;

	@TrackingField(fieldName = "merchant_name")
	private String merchantName;

	@TrackingField(fieldName = "is_rw_cost")
	private boolean isRwCost;

	public static void quickFire(String merchantName, Cost rewardCost, Cost paidCost) {
		MerchantDealEvent event = API.Instance().Events.obtainFreeEvent(MerchantDealEvent.class);
		// rewardCost must be non-null; the currency names come from the currency's toString.
		event.rewardName = rewardCost.getCurrency().toString();
		event.rewardCount = rewardCost.getCount();
		// A null paidCost sets isRwCost and leaves costName and costCount as they are, which reset
		// sets to null and 0; for example quickFire(m, reward, null) is tracked with is_rw_cost
		// true and no cost.
		if (paidCost == null) {
			event.isRwCost = true;
		} else {
			event.costName = paidCost.getCurrency().toString();
			event.costCount = paidCost.getCount();
		}

		event.merchantName = merchantName;

		API.Instance().Events.fireEvent(event);
	}

	public int getCostCount() {
		return costCount;
	}

	public String getCostName() {
		return costName;
	}

	public int getRewardCount() {
		return rewardCount;
	}

	public String getRewardName() {
		return rewardName;
	}

	public boolean isRwCost() {
		return isRwCost;
	}

	@Override
	public void reset() {
		isRwCost = false;
		costName = null;
		costCount = 0;
	}

	public void setCostCount(int costCount) {
		this.costCount = costCount;
	}

	public void setCostName(String costName) {
		this.costName = costName;
	}

	public void setRewardCount(int rewardCount) {
		this.rewardCount = rewardCount;
	}

	public void setRewardName(String rewardName) {
		this.rewardName = rewardName;
	}

	public void setRwCost(boolean rwCost) {
		isRwCost = rwCost;
	}
}
