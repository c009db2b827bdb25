package com.dralevia.idlequest.logic.character;

/**
 * Layers of a character's outfit. The friendly name is the attribute that overrides the slot in a
 * data file's skin element, and the suffix of the slot's atlas region.
 */
public enum CharacterSlotType {
    /**
     * Ordinals index the arrays in CharacterOutfit and CharacterRenderer. A friendly name is also
     * part of the atlas region names, so renaming one breaks region lookup.
     */
    HEAD("head"),
    FACE_COVERING("faceCovering"),
    FACE_COVERING_BACK("faceCoveringBack"),
    TORSO("torso"),
    HANDS("hands"),
    LEGS("legs"),
    ITEM("item"),
    HAT("hat");

    private final String friendlyName;

    CharacterSlotType(String friendlyName) {
        this.friendlyName = friendlyName;
    }

    public String getFriendlyName() {
        return friendlyName;
    }
}
