/*
 * Item with no stat bonus and no tick effect; its description only says that equipping it does
 * nothing.
 */
package com.dralevia.idlequest.logic.items;

import com.badlogic.gdx.utils.ObjectFloatMap;
import com.dralevia.idlequest.logic.character.Character.Stat;

public class CollectableItem extends AbstractItem{
	@Override
	public void setStats (int level, ObjectFloatMap<Stat> stats) {

	}

	@Override
	public String getText(int itemLevel) {
		return itemData.getColoredName() + ", has no functionality when equipped";
	}
}
