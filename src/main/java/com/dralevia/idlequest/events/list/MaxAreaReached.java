/*
 * Analytics-tagged event with the highest area reached and its name, tracked as level_number and
 * level_name. Its fields are package-private, so other packages go through the setters.
 */
package com.dralevia.idlequest.events.list;

import com.dralevia.idlequest.events.Event;
import com.dralevia.idlequest.events.TrackingEvent;
import com.dralevia.idlequest.events.TrackingField;

/**
 * Has to be signaled when max area is updated
 */
@TrackingEvent(eventName = "level")
public class MaxAreaReached extends Event{

	@TrackingField(fieldName = "level_number")
	int maxArea;

	@TrackingField(fieldName = "level_name")
	String name;

	public int getMaxArea() {
		return maxArea;
	}

	public String getName() {
		return name;
	}

	public void setMaxArea(int maxArea) {
		this.maxArea = maxArea;
	}

	public void setName(String name) {
		this.name = name;
	}
}
