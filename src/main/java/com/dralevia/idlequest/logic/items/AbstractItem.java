/*
 * Base for equippable items: setStats adds a level's bonuses into a shared stat map, getText
 * describes the item, and tick runs effects per hero using state from a payload created on first
 * use.
 */
package com.dralevia.idlequest.logic.items;

import com.badlogic.gdx.utils.ObjectFloatMap;
import com.badlogic.gdx.utils.ObjectMap;
import com.dralevia.idlequest.logic.character.Character.Stat;
import com.dralevia.idlequest.logic.data.ItemData;
import com.dralevia.idlequest.logic.heroes.HeroCharacter;

public abstract class AbstractItem {

	public abstract void setStats (int level, ObjectFloatMap<Stat> stats);

	protected ObjectMap<HeroCharacter, InstancePayload> instancePayloadMap = new ObjectMap<>();

	public abstract String getText(int itemLevel);

	protected int getCountFromLevel (int level) {
		// Level 3 gives 8; very large levels stop at Integer.MAX_VALUE because of the int cast.
		return (int)Math.pow(2, level);
	}

	/**
	 * The cast is unchecked, so T must match what createPayload returns.
	 */
	protected <T extends InstancePayload> T getPayload (HeroCharacter character) {
		if(!instancePayloadMap.containsKey(character)) {
			instancePayloadMap.put(character, createPayload());
		}
		return (T)instancePayloadMap.get(character);
	}

	protected class InstancePayload {

	}

	protected InstancePayload createPayload() {
		return new InstancePayload();
	}

	public void tick (HeroCharacter heroCharacter, int i, float seconds) {

	}

	public void addToStat(ObjectFloatMap<Stat> stats, Stat statType, float add) {
		if (!stats.containsKey(statType)) {
			stats.put(statType, 0);
		}
		// Bonuses accumulate, so two items each adding 2 to one stat give 4.
		stats.put(statType, stats.get(statType, 0f) + add);
	}

	protected ItemData itemData;

	public void setData(ItemData data) {
		this.itemData = data;
	}
}
