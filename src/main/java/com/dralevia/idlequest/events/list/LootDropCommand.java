/*
 * Event pairing a loot drop package with a position vector; the setters store both references as
 * given, so later changes to the passed Vector2 show through getPosition.
 */
package com.dralevia.idlequest.events.list;

import com.badlogic.gdx.math.Vector2;
import com.dralevia.idlequest.events.Event;
import com.dralevia.idlequest.logic.data.LootDropPackage;

public class LootDropCommand extends Event {

	private LootDropPackage lootDropPackage;
	private Vector2 position;

	public LootDropPackage getLootDropPackage() {
		return lootDropPackage;
	}

	public Vector2 getPosition() {
		return position;
	}

	public void setLootDropPackage(LootDropPackage lootDropPackage) {
		this.lootDropPackage = lootDropPackage;
	}

	public void setPosition(Vector2 position) {
		this.position = position;
	}
}
