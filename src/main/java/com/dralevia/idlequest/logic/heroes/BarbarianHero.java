/*
 * Melee hero whose attack is a leap that lands as area damage. executeDamageLogic only sets a flag
 * when the target is within 2 units. tick jumps once the 2-second cooldown has run out, and 0.45
 * seconds later hits every NPC within radius 2, bounces it and plays the stomp effects. Its DPS
 * row assumes one hit per cooldown.
 */
package com.dralevia.idlequest.logic.heroes;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.ObjectFloatMap;
import com.dralevia.idlequest.api.API;
import com.dralevia.idlequest.audio.WwiseCatalogue;
import com.dralevia.idlequest.logic.character.Character;
import com.dralevia.idlequest.logic.character.NPCCharacter;

public class BarbarianHero extends HeroCharacter {

    private static final float ATTACK_COOL_DOWN = 2.0f;

    /**
     * Counts down every tick and may go negative, so the first requested jump happens at once.
     */
    private float aoeCoolDown = 0.0f;

    private boolean scheduleJump = false;

    /**
     * Seconds left until the landing damage; -1 means none is pending.
     */
    private float dmgTimer = -1;
    /**
     * Reused buffer filled by the world query in dealAOEDamage.
     */
    private Array<Character> array = new Array<>();


    /**
     * Damage is (power + melee weapon stat) × 1.5, e.g. 40 + 10 gives 75, applied to each NPC
     * found; other characters are skipped.
     */
    private void dealAOEDamage() {
        // hit something
        float ownDamage = (getPower() + getStat(Stat.MELEE_WEAPON_DMG)) * 1.50f;

        API.Instance().World.getCharactersAround(pos.x, pos.y, 2.0f, array);
        for (Character character : array) {
            if (character instanceof NPCCharacter) {
                // deal dmg
                character.damage(ownDamage, this);
                // jump
                character.jump(2.0f);
            }
        }

        API.Instance().Effects.animateWarp(pos.x, pos.y, -0.25f, 0.2f);

        API.Instance().Effects.showVFX("vfx-game-barbarian-wave", pos.x - 0.3f, pos.y - 0.3f);

        API.Instance().Audio.postEvent(akGameObject, WwiseCatalogue.EVENTS.BARBARIAN_STOMP);
    }

    @Override
    public void chasingInterests(Vector2 heroAnhorPosition, float alpha) {
        paintTorusAround(heroAnhorPosition, 1.0f, alpha);
    }

    @Override
    public void executeDamageLogic(Character targetNpc) {
        float distance = pos.dst(targetNpc.getPosition());

        if (distance < 2f) {
            scheduleJump = true;
        }
    }

    @Override
    public Array<HeroStat> getStats(Array<HeroStat> tmp) {
        super.getStats(tmp);

        ObjectFloatMap<Stat> tmpMap = new ObjectFloatMap<>();
        equipStatsPass(tmpMap);

        // recalculate DPS /s

        float originalDPS = getPower() * 1.5f / ATTACK_COOL_DOWN;
        // One hit per 2 seconds: power 40 and a melee bonus of 10 give 40 × 1.5 / 2 = 30 base and
        // 37.5 with equipment.
        float aggregateDPS = (getPower() + tmpMap.get(Stat.MELEE_WEAPON_DMG, 0)) * 1.5f / ATTACK_COOL_DOWN;

        tmp.add(HeroStat.make("DPS", originalDPS, aggregateDPS));

        return tmp;
    }

    @Override
    public void jump(float playerScale) {
        super.jump(playerScale);

        // Sound here for flying

        API.Instance().Audio.postEvent(akGameObject, WwiseCatalogue.EVENTS.BARBARIAN_JUMP);
    }

    @Override
    public void tick(float delta) {

        aoeCoolDown -= delta;
        // A request made during cooldown stays set until the cooldown ends.
        if (aoeCoolDown <= 0 && scheduleJump) {
            // perform jump
            aoeCoolDown = ATTACK_COOL_DOWN;
            jump(10.0f);
            scheduleJump = false;

            // deal the area damage once the jump lands

            dmgTimer = 0.45f;
        }

        // A timer set above is already reduced in the same tick; damage lands on the tick that
        // takes it below zero.
        if (dmgTimer > 0) {
            dmgTimer -= delta;
            if (dmgTimer < 0) {
                dealAOEDamage();
                dmgTimer = -1;
            }
        }

        super.tick(delta);
    }
}
