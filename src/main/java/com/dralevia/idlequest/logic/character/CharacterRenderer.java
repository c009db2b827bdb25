package com.dralevia.idlequest.logic.character;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.utils.ObjectMap;

import java.util.ArrayList;

/**
 * Paper-doll renderer. Each registered skin prefix P has one atlas region per slot, named
 * P + "_" + the slot's friendly name (e.g. "game/Warrior_torso"); every region is a whole
 * character frame, so the layers are drawn stacked in the same box. A missing region is skipped.
 */
public class CharacterRenderer {

    /**
     * Sprite box at size 1; callers centre it with half of these (0.4725, 0.735).
     */
    private static final float WIDTH = 0.945f;
    private static final float HEIGHT = 1.47f;

    // Seen from the back the item is carried behind the body and the back of the face covering
    // shows instead of its front.
    private static final CharacterSlotType[] FRONT_LAYERS = {CharacterSlotType.LEGS, CharacterSlotType.TORSO,
            CharacterSlotType.HANDS, CharacterSlotType.HEAD, CharacterSlotType.FACE_COVERING, CharacterSlotType.HAT,
            CharacterSlotType.ITEM};
    /**
     * Layers are drawn in array order, so later slots cover earlier ones. Each list holds only one
     * of the two face covering slots.
     */
    private static final CharacterSlotType[] BACK_LAYERS = {CharacterSlotType.ITEM, CharacterSlotType.HANDS,
            CharacterSlotType.LEGS, CharacterSlotType.TORSO, CharacterSlotType.HEAD,
            CharacterSlotType.FACE_COVERING_BACK, CharacterSlotType.HAT};

    private final ObjectMap<String, TextureRegion[]> skins = new ObjectMap<>();

    public CharacterRenderer(TextureAtlas atlas, ArrayList<String> skinPrefixes) {
        CharacterSlotType[] slots = CharacterSlotType.values();
        for (String prefix : skinPrefixes) {
            TextureRegion[] regions = new TextureRegion[slots.length];
            for (CharacterSlotType slot : slots) {
                // Regions are indexed by slot ordinal. findRegion gives null for a region the
                // atlas lacks, and render skips those.
                regions[slot.ordinal()] = atlas.findRegion(prefix + "_" + slot.getFriendlyName());
            }
            // A repeated prefix replaces the earlier entry.
            skins.put(prefix, regions);
        }
    }

    /**
     * Draws the outfit with its bottom-left corner at (x, y); size scales the 0.945 x 1.47 box.
     * Left-side facings are mirrored. Above the legs the body bobs 1.5 times per unit of state
     * time, and the item sways by up to 4 degrees.
     */
    public void render(Batch batch, CharacterOutfit outfit, CharacterState state, float x, float y, float rotation, float size) {
        CharacterFacing facing = state.getFacing();
        boolean back = facing == CharacterFacing.BACK || facing == CharacterFacing.BACK_LEFT || facing == CharacterFacing.BACK_RIGHT;
        boolean mirrored = facing == CharacterFacing.LEFT || facing == CharacterFacing.FRONT_LEFT || facing == CharacterFacing.BACK_LEFT;

        float width = WIDTH * size;
        float height = HEIGHT * size;
        float time = state.getTime();
        // The bob runs from 0 to 2% of the height. At size 1 that is 0 to about 0.029, one cycle
        // every 2/3 of a time unit.
        float bob = (MathUtils.sin(time * MathUtils.PI2 * 1.5f) + 1) / 2f * 0.02f * height;
        // The sway swings ±4 degrees at half the bob rate, one cycle every 4/3 time units.
        float sway = MathUtils.sin(time * MathUtils.PI2 * 0.75f) * 4f;

        for (CharacterSlotType slot : back ? BACK_LAYERS : FRONT_LAYERS) {
            String prefix = outfit.getOutfit(slot);
            if (prefix == null) continue;
            // A prefix that was never passed to the constructor has no regions, so the slot is
            // skipped.
            TextureRegion[] regions = skins.get(prefix);
            if (regions == null || regions[slot.ordinal()] == null) continue;

            // The legs never bob, so the feet stay on the ground while the body moves.
            float dy = slot == CharacterSlotType.LEGS ? 0 : bob;
            float angle = rotation + (slot == CharacterSlotType.ITEM ? sway : 0);

            // Rotation and the mirror flip both pivot at the box's horizontal centre, 35% of the
            // way up. A scaleX of -1 flips the sprite about that point, so it stays in the same
            // box.
            batch.draw(regions[slot.ordinal()], x, y + dy, width / 2f, height * 0.35f, width, height,
                    mirrored ? -1 : 1, 1, angle);
        }
    }
}
