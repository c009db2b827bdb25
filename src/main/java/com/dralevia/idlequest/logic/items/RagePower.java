/*
 * A rage power that adds a level-scaled RAGE bonus, both to the stat map and to the hero on each
 * tick.
 */
package com.dralevia.idlequest.logic.items;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.utils.ObjectFloatMap;
import com.dralevia.idlequest.logic.character.Character;
import com.dralevia.idlequest.logic.heroes.HeroCharacter;

public class RagePower extends AbstractItem{

    private float getRage (int level) {

        int maxLevel = 16;
        float alpha = (level + 1) / (float)maxLevel;

        // The same exp5Out curve as the chance curves, scaled by 25. Level 0 gives about 5.0 and
        // level 15 gives 25.
        return Interpolation.exp5Out.apply(alpha) * 25f;
    }

    @Override
    public String getText(int level) {

        float rage = getRage(level);
        // Rounded to two decimals only for display.
        rage = Math.round(rage * 100f) / 100f;

        return itemData.getColoredName() + ", increases [#9b1413]RAGE[] by [#9b1413]" + rage;
    }

    @Override
    public void setStats(int level, ObjectFloatMap<Character.Stat> stats) {
        float rage = getRage(level);
        addToStat(stats, Character.Stat.RAGE, rage);
    }

    @Override
    public void tick(HeroCharacter character, int level, float delta) {
        float rage = getRage(level);

        // Adds the full amount on every call, not scaled by delta.
        character.addToStat(Character.Stat.RAGE, rage);
    }
}
