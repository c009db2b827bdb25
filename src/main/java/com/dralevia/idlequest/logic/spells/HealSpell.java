/*
 * Spawns a healing area entity at the cast point, with a heal rate that scales with the save's
 * maxArea.
 */
package com.dralevia.idlequest.logic.spells;

import com.dralevia.idlequest.api.API;
import com.dralevia.idlequest.logic.entities.HealAOEEntity;

public class HealSpell implements ISpell{
	@Override
	public void execute(float x, float y) {
		HealAOEEntity healAOEEntity = API.Instance().EntitySystem.createEntity(HealAOEEntity.class);
		healAOEEntity.setPosition(x, y);

		// The rate is 2.5 per unit of maxArea, so maxArea 4 heals 10 per second.
		healAOEEntity.setHealPerSecond(API.Instance().SaveData.get().maxArea * 2.5f);
	}
}
