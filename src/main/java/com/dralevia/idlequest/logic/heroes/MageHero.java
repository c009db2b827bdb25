/*
 * Ranged caster that fires when the target is more than 2 and less than 6 units away and the
 * cooldown is 0. It spawns a fireball at its own position, aimed at the target, with power × 1.5
 * damage, and sets a 1-second cooldown. It has half the base hit points and lists fireball damage
 * among its stats.
 */
package com.dralevia.idlequest.logic.heroes;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.ObjectFloatMap;
import com.dralevia.idlequest.api.API;
import com.dralevia.idlequest.logic.character.Character;
import com.dralevia.idlequest.logic.entities.FireballEntity;

public class MageHero extends HeroCharacter {

    private static final float ATTACK_COOL_DOWN = 1.0f;

    @Override
    public void chasingInterests(Vector2 heroAnhorPosition, float alpha) {
        reportInterestPoint(heroAnhorPosition.x, heroAnhorPosition.y, -1, 2.0f);
        paintTorusAround(heroAnhorPosition, 4.0f, alpha);
    }

    @Override
    public void executeDamageLogic(Character targetNpc) {
        final float distance = pos.dst(targetNpc.getPosition());

        if (distance > 2f && distance < 6f) {
            // we can attack
            if(attackCooldown == 0) {
                // attack
                // here we spawn fireball
                attackCooldown = ATTACK_COOL_DOWN;

                FireballEntity fireball = API.Instance().EntitySystem.createEntity(FireballEntity.class);
                fireball.setCaster(this);
                fireball.setDamage(getPower() * 1.5f);
                fireball.setPosition(pos);
                fireball.setTarget(targetNpc.getPosVector());
                fireball.start();

            }
        }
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

        float originalDamage = getPower() * 1.5f / ATTACK_COOL_DOWN;
        // E.g. power 152 gives 152 × 1.5 / 1 = 228 base; equipment adds its melee weapon stat
        // before the ×1.5, so a bonus of 10 shows 243.
        float aggregateDamage = (getPower() + tmpMap.get(Stat.MELEE_WEAPON_DMG, 0)) * 1.5f / ATTACK_COOL_DOWN;

        tmp.add(HeroStat.make("Fireball DMG", originalDamage, aggregateDamage));

        return tmp;
    }
}
