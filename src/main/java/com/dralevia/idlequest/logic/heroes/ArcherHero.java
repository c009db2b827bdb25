/*
 * Ranged hero that shoots when its target is more than 1.5 and less than 5 units away and the
 * cooldown is 0. Each shot deals getDmg, restarts a 0.3-second cooldown, and sends an arrow sprite
 * and a sound. It has half the base hit points and adds a DPS row to its stats.
 */
package com.dralevia.idlequest.logic.heroes;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.ObjectFloatMap;
import com.dralevia.idlequest.api.API;
import com.dralevia.idlequest.audio.WwiseCatalogue;
import com.dralevia.idlequest.logic.character.Character;

public class ArcherHero extends HeroCharacter {

    private static final float ATTACK_COOL_DOWN = 0.3f;

    @Override
    public void chasingInterests(Vector2 heroAnhorPosition, float alpha) {
        reportInterestPoint(heroAnhorPosition.x, heroAnhorPosition.y, -1, 2.0f);
        paintTorusAround(heroAnhorPosition, 4.0f, alpha);
    }

    @Override
    public void executeDamageLogic(Character targetNpc) {

        float distance = pos.dst(targetNpc.getPosition());

        if (distance > 1.5f && distance < 5f) {
            // we can attack
            if(attackCooldown == 0) {
                // attack
                targetNpc.damage(getDmg(), this);

                attackCooldown = ATTACK_COOL_DOWN;

                // move sprite

                API.Instance().Effects.moveSprite("game/arrow", pos.x, pos.y, targetNpc.getPosition().x, (targetNpc.getPosition().y + 0.5f), 0.1f);

                API.Instance().Audio.postEvent(akGameObject, WwiseCatalogue.EVENTS.ARROW_FLY);

            }
        }
    }

    public float getDmg() {
        // Half the power, rounded, plus the ranged weapon stat, never below 1; e.g. power 45 gives
        // round(22.5) = 23, and a stat of 4 makes 27.
        float ownDamage = Math.round(getPower() * 0.5f) + getStat(Stat.RANGED_WEAPON_DMG);
        if(ownDamage <= 0) ownDamage = 1;
        return ownDamage;
    }

    @Override
    public float getMaxHP(int level) {
        return super.getMaxHP(level) * 0.5f;
    }

    @Override
    public Array<HeroStat> getStats(Array<HeroStat> tmp) {
        super.getStats(tmp);

        ObjectFloatMap<Stat> tmpMap = new ObjectFloatMap<>();
        equipStatsPass(tmpMap);

        // recalculate DPS /s
        float originalDPS = Math.round(getPower() * 0.5f) / ATTACK_COOL_DOWN;
        // Per-shot damage over the 0.3 s cooldown; with power 45 the base is 23 / 0.3 ≈ 76.7. The
        // bonus here comes from equipment alone and has no floor of 1.
        float aggregateDPS = (Math.round(getPower() * 0.5f) + tmpMap.get(Stat.RANGED_WEAPON_DMG, 0)) / ATTACK_COOL_DOWN;

        tmp.add(HeroStat.make("DPS", originalDPS, aggregateDPS));

        return tmp;
    }
}
