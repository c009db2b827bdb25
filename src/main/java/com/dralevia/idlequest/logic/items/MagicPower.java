/*
 * An item power that grants a chance of bonus magic damage, arcane damage or healing, selected by
 * the item data's "type" attribute. getDmg and getChance both grow with level. getText describes
 * them, setStats adds the expected value (dmg × chance) to a stat map, and each tick call rolls
 * the chance and, on success, adds the full dmg to the hero.
 */
package com.dralevia.idlequest.logic.items;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.utils.ObjectFloatMap;
import com.dralevia.idlequest.logic.character.Character;
import com.dralevia.idlequest.logic.data.ItemData;
import com.dralevia.idlequest.logic.heroes.HeroCharacter;

import java.util.Locale;

public class MagicPower extends AbstractItem{

    private MagicType type;

    enum MagicType {
        BASIC,
        ARCANE,
        HEALING
    }

    public MagicPower() {
        type = MagicType.BASIC;
    }

    @Override
    public void setData(ItemData data) {
        super.setData(data);

        // The attribute defaults to "basic" and is upper-cased with Locale.ROOT to match the enum
        // names. A value with no matching constant makes valueOf throw IllegalArgumentException.
        type = MagicType.valueOf(data.getXml().getAttribute("type", "basic").toUpperCase(Locale.ROOT));
    }

    private float getChance (int level) {

        int maxLevel = 16;
        // Level 15 gives alpha 1, so a 100% chance. Level 0 gives alpha 1/16, which exp5Out turns
        // into about 0.20, a 20% chance.
        float alpha = (level + 1) / (float)maxLevel;

        return Interpolation.exp5Out.apply(alpha);
    }

    private int getDmg (int level) {

        // Grows 2.2× per level and is truncated. Level 0 gives 3, level 1 gives 5 and level 2
        // gives 10.
        double multi = Math.pow(2.2f, level);

        return (int) (multi * 2f + 1f);
    }

    @Override
    public String getText(int level) {

        int dmg = getDmg(level);

        String typeString = "MAGIC";
        if (type == MagicType.ARCANE) {
            typeString = "ARCANE MAGIC";
        }

        if (type == MagicType.HEALING) {
            return itemData.getColoredName() + ", has [#efcaff]" + (Math.round(getChance(level) * 100f)) + "%[] chance of healing by [#a32020]+" + dmg + "[] additional HP";
        }

        return itemData.getColoredName() + ", has [#efcaff]" + (Math.round(getChance(level) * 100f)) +"%[] chance of dealing [#a32020]+" + dmg + "[] additional " + typeString + " DMG";
    }

    @Override
    public void setStats(int level, ObjectFloatMap<Character.Stat> stats) {

        int dmg = getDmg(level);
        float chance = getChance(level);

        Character.Stat dmgStatType = null;
        if (type == MagicType.ARCANE) {
            dmgStatType = Character.Stat.ARCANE_DMG;
        } else if (type == MagicType.BASIC) {
            dmgStatType = Character.Stat.MAGIC_DMG;
        } else if (type == MagicType.HEALING) {
            dmgStatType = Character.Stat.HEALING_POWER;
        } else {
            return;
        }

        // The sheet shows the average bonus. For example, level 0 adds 3 × 0.20 ≈ 0.6.
        addToStat(stats, dmgStatType, dmg * chance);
    }

    @Override
    public void tick(HeroCharacter character, int level, float delta) {
        int dmg = getDmg(level);
        float chance = getChance(level);

        // Rolled once per call and not scaled by delta, so a success adds the whole dmg.
        if (Math.random() < chance) {
            Character.Stat dmgStatType = null;
            if (type == MagicType.ARCANE) {
                dmgStatType = Character.Stat.ARCANE_DMG;
            } else if (type == MagicType.BASIC) {
                dmgStatType = Character.Stat.MAGIC_DMG;
            } else if (type == MagicType.HEALING) {
                dmgStatType = Character.Stat.HEALING_POWER;
            } else {
                return;
            }

            character.addToStat(dmgStatType, dmg);
        }
    }
}
