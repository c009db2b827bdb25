package com.dralevia.idlequest.logic.character;

/**
 * An NPC that heroes harvest instead of fight: its hp is the harvest work left, and each hero
 * harvesting it takes one hp per second. Fully harvested, it dies like any NPC, so it counts for
 * the quest and drops its loot.
 */
public class HarvestablePlantCharacter extends NPCCharacter {

	public HarvestablePlantCharacter () {

	}

	public void harvestBy (Character harvester, float delta) {
		// Returns at once for a plant that is already dead.
		if (dead) return;

		// One hp is taken per second of harvesting; each harvester subtracts its own delta.
		hp -= delta;

		if (hp <= 0) {
			// Clamped so that hp reads zero, not negative, when the last step overshoots.
			hp = 0;
			initiateDeath();
		}
	}
}
