/*
 * Picks a random hero with weighted odds, restricted to a range of rarities. Each eligible hero
 * adds its rarity's weight to a running total, so a rarity's overall chance grows with how many
 * heroes it has, not just with its weight.
 */
package com.dralevia.idlequest.logic.utils;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.ObjectIntMap;
import com.badlogic.gdx.utils.ObjectMap;
import com.dralevia.idlequest.api.API;
import com.dralevia.idlequest.logic.data.HeroData;

public class Gacha {

    /**
     * Weight per rarity; a rarity missing here counts as 0, which would make its heroes
     * unpickable.
     */
    private ObjectIntMap<Rarity> weights = new ObjectIntMap<>();

    public Gacha() {
        weights.put(Rarity.COMMON, 160);
        weights.put(Rarity.RARE, 120);
        weights.put(Rarity.EPIC, 80);
        weights.put(Rarity.LEGENDARY, 5);
    }

    /**
     * Despite the parameter name, it adds maxRarity and every rarity above it: COMMON yields all
     * four, EPIC yields EPIC and LEGENDARY, and LEGENDARY yields only LEGENDARY.
     */
    private void generateRarityList(Array<Rarity> availableRarities, Rarity maxRarity) {
        availableRarities.clear();

        if (maxRarity != Rarity.LEGENDARY) {
            if (maxRarity != Rarity.EPIC) {
                if (maxRarity != Rarity.RARE) {
                    availableRarities.add(Rarity.COMMON);
                }
                availableRarities.add(Rarity.RARE);
            }
            availableRarities.add(Rarity.EPIC);
        }
        availableRarities.add(Rarity.LEGENDARY);
    }

    public HeroData summonHero(Rarity maxRarity) {
        ObjectMap<String, HeroData> heroList = API.Instance().GameData.heroList;
        Array<Rarity> rarities = new Array<>();
        generateRarityList(rarities, maxRarity);
        Array<HeroData> allowedHeroList = new Array<>();

        int maxWeight = 0;
        // The order of heroList.values() fixes each hero's slot in the weight range, so the same
        // roll can map to different heroes if the map's order changes.
        for (HeroData hero : heroList.values()) {
            if (rarities.contains(hero.getRarity(), true)) {
                allowedHeroList.add(hero);
                maxWeight += weights.get(hero.getRarity(), 0);
            }
        }

        // MathUtils.random(int, int) is inclusive, hence the minus one; with two commons and one
        // legendary allowed the total is 325, the roll is 0 to 324, the commons own 0–159 and
        // 160–319 and the legendary owns 320–324.
        int number = MathUtils.random(0, Math.max(0, maxWeight - 1));
        int total = 0;
        // first throws on an empty array, so a rarity range with no heroes fails here; otherwise
        // it is the fallback when no slot matches, such as when the total weight is 0.
        HeroData result = allowedHeroList.first();

        for (HeroData hero : allowedHeroList) {
            int weight = weights.get(hero.getRarity(), 0);
            if (number >= total && number < total + weight) {
                result = hero;
                break;
            } else {
                total += weight;
            }
        }

        return result;
    }
}
