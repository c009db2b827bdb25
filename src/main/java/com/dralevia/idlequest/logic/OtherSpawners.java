/*
 * Counts down a randomised timer on each tick. When the timer expires during a qualifying farm
 * quest, one chest is placed on a random terrain cell near the party. A party update resets the
 * timer to a random delay. The constructor registers this object as an event listener and fills a
 * pool of 50 reusable vectors, which spawnChest clears and refills on each attempt.
 */
package com.dralevia.idlequest.logic;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;
import com.dralevia.idlequest.api.API;
import com.dralevia.idlequest.events.EventListener;
import com.dralevia.idlequest.events.list.PartyUpdatedEvent;
import com.dralevia.idlequest.logic.entities.ChestEntity;
import com.dralevia.idlequest.logic.quests.AQuest;
import com.dralevia.idlequest.logic.quests.FarmQuest;

public class OtherSpawners implements EventListener {

    private Vector2 vec = new Vector2();
    private Vector2 vec2 = new Vector2();

    private Color tmpColor = new Color();

    private Array<Vector2> possibilities = new Array<>(50);

    public OtherSpawners() {
        API.Instance().Events.registerEventListener(this);

        for(int i = 0; i < 50; i++) {
            possibilities.add(new Vector2());
        }
    }

    private float chestCoolDown = 5f;

    private void spawnChest() {

        API.Instance().World.getParty().getPartyPosition(vec);

        for(int i = 0;i < 50; i++) {
            possibilities.get(i).setZero();
        }

        int discoveredSpots = 0;
        int dist = 5;
        for(int x = -dist; x <= dist; x++){
            for(int y = dist; y >= 0; y--){
                // Skips cells within one step of the party on either axis, leaving 8 x values and
                // 4 y values. That gives at most 32 candidates, which fits the 50-slot pool.
                if(Math.abs(x) > 1 & Math.abs(y) > 1){

                    vec2.set(vec.x + x, vec.y + y);

                    // if is terrain

                    tmpColor.set(API.Instance().Resources.getMaps().get("terrain").getPixel(Math.round(vec2.x + 50), Math.round(200 * 2 - (vec2.y + 200))));

                    if(tmpColor.a > 0.9f) {
                        possibilities.get(discoveredSpots).set(vec2);
                        discoveredSpots++;
                    }

                }
            }
        }

        // The cleared slots are shuffled in too, so the loop below takes the first non-zero vector
        // as the random pick. If no terrain cell was found, no chest spawns.
        possibilities.shuffle();

        for(int i = 0; i < 50; i++) {
            if(possibilities.get(i).len() > 0) {
                ChestEntity entity = API.Instance().EntitySystem.createEntity(ChestEntity.class);

                entity.setPosition(possibilities.get(i));
                entity.spawn();

                break;
            }
        }
    }

    public void onPartyUpdatedEvent(PartyUpdatedEvent event){
        chestCoolDown = MathUtils.random(7f);
    }

    public void tick(float delta)
    {
        chestCoolDown -= delta;
        if(chestCoolDown <= 0) {
            // The timer is reset before the quest checks, so a failed check still waits a fresh 4
            // to 7 delta before the next try.
            chestCoolDown = MathUtils.random(4f, 7f);


            AQuest quest = API.Instance().World.getParty().getQuest();
            if(quest == null) return;

            if(!(quest instanceof FarmQuest)) return;

            // Spawns only when the quest cursor is past 5 or the party has more than one hero.
            if(!(((FarmQuest)quest).getCurrentQuestCursor() > 5 || API.Instance().World.getParty().getHeroes().size > 1)) return;

            spawnChest();
        }


    }
}
