/*
 * A shield item whose DEFENSE bonus rises linearly with level and is shown as a percentage of
 * melee damage blocked.
 */
package com.dralevia.idlequest.logic.items;

import com.badlogic.gdx.utils.ObjectFloatMap;
import com.dralevia.idlequest.logic.character.Character;
import com.dralevia.idlequest.logic.heroes.HeroCharacter;

public class ShieldItem extends AbstractItem{

    private int getDefense (int level) {

        int increment = 3;

        // Level 0 gives 3 and each level adds 3, so level 9 gives 30.
        return (level + 1) * increment;
    }

    @Override
    public String getText(int level) {
        int defense = getDefense(level);

        return itemData.getColoredName() + ", blocks [#efcaff]" + defense + "%[] of any MELEE DMG";
    }

    @Override
    public void setStats(int level, ObjectFloatMap<Character.Stat> stats) {
        int defense = getDefense(level);
        addToStat(stats, Character.Stat.DEFENSE, defense);
    }

    @Override
    public void tick(HeroCharacter character, int level, float delta) {
        int defense = getDefense(level);

        // Added in full on each call, independent of delta.
        character.addToStat(Character.Stat.DEFENSE, defense);
    }
}
