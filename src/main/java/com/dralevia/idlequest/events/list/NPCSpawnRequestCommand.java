package com.dralevia.idlequest.events.list;

import com.dralevia.idlequest.events.Event;

public class NPCSpawnRequestCommand extends Event {

	public String name; // type of npc
	public float x, y; // position of npc
	public int max;
	public int level; // level of npc
	public int areaIndex; // index of area of npc

	public boolean force = false;

	/**
	 * Restores force to false after the base reset; the other fields are overwritten by set.
	 */
	@Override
	public void reset() {
		super.reset();

		force = false;
	}

	/**
	 * Leaves force as it is, so it must be set separately when needed.
	 */
	public void set(String name, float x, float y, int max, int level, int areaIndex) {
		this.name = name;
		this.x = x;
		this.y = y;
		this.max = max;
		this.level = level;
		this.areaIndex = areaIndex;

	}
}
