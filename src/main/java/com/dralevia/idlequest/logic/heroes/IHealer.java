/*
 * Contract for heroes that can try to heal a target character.
 */
package com.dralevia.idlequest.logic.heroes;

import com.dralevia.idlequest.logic.character.Character;

public interface IHealer {
    void tryAndHeal(Character targetHero);
}
