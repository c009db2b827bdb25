/*
 * Maps integer slot keys to the item id and level equipped in each slot.
 */
package com.dralevia.idlequest.logic.data;

import com.badlogic.gdx.utils.IntMap;

public class HeroEquipData {

    public IntMap<EquipSlotData> slots = new IntMap<>();

    public static class EquipSlotData {
        public String itemId;
        public int level;
    }
}
