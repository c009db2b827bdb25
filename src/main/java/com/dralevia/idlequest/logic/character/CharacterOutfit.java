package com.dralevia.idlequest.logic.character;

/**
 * The skin prefix worn in each slot, e.g. "game/YellowBasic"; an unset slot is not drawn.
 */
public class CharacterOutfit {

    /**
     * This array is indexed by slot ordinal and sized from values(), so adding a slot needs no
     * change here.
     */
    private final String[] outfit = new String[CharacterSlotType.values().length];

    public void setOutfit(CharacterSlotType slot, String regionPrefix) {
        // Passing null clears the slot, and the renderer then skips it.
        outfit[slot.ordinal()] = regionPrefix;
    }

    public String getOutfit(CharacterSlotType slot) {
        return outfit[slot.ordinal()];
    }
}
