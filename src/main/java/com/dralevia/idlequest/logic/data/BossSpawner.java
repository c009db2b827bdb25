/*
 * Reads a boss definition from an XML element, registers its NPC data in the shared game data and
 * respawns the boss after a cooldown once it has died. The constructor subscribes the instance to
 * events, so a death event for an NPC whose name equals the data id resets the countdown.
 * spawnTick does nothing until spawn() has stored a character. While that character lives, the
 * countdown is held at the full cooldown. Once it is dead, the countdown drops by delta each tick
 * until it reaches zero and spawn() runs again, using the area index last given to setAreaIndex.
 */
package com.dralevia.idlequest.logic.data;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.XmlReader;
import com.dralevia.idlequest.api.API;
import com.dralevia.idlequest.events.EventHandler;
import com.dralevia.idlequest.events.EventListener;
import com.dralevia.idlequest.events.list.CharacterDeathEvent;
import com.dralevia.idlequest.logic.character.NPCCharacter;

public class BossSpawner implements EventListener {

    Vector2 preferredPosition = new Vector2();
    private NPCData npcData;
    private float coolDown;
    private float coolDownTime;
    private int level;
    private int areaIndex;

    private NPCCharacter spawnedCharacter;

    public BossSpawner(XmlReader.Element element) {
        // Registering in the constructor means death events reach the handler below from
        // construction on.
        API.Instance().Events.registerEventListener(this);
        XmlReader.Element posElement = element.getChildByName("position");

        preferredPosition.set(posElement.getFloatAttribute("x", 0), posElement.getFloatAttribute("y", 0));

        // positions are given in map coordinates unless "wcords" is set
        if (!posElement.getBoolean("wcords", false)) {
            // GameData.getAreaIndex adds 50 and 200 back before reading the map pixel, so map x
            // 150 becomes 100 here and 150 again there.
            preferredPosition.x += -50f;
            preferredPosition.y += -200f;
        }
        // Cooldown defaults to 10 in the units of the delta passed to spawnTick, and level
        // defaults to 0.
        coolDown = element.getFloatAttribute("coolDown", 10f);
        level = element.getIntAttribute("level", 0);

        npcData = new NPCData(element);
        // Putting the data under its id replaces any NPC entry with the same id, including one
        // loaded from npc.xml.
        API.Instance().GameData.npcList.put(npcData.getId(), npcData);
    }

    public int getAreaIndex() {
        return areaIndex;
    }

    public NPCData getNpcData() {
        return npcData;
    }

    public Vector2 getPreferredPosition() {
        return preferredPosition;
    }

    @EventHandler
    public void onCharacterDeathEvent(CharacterDeathEvent event) {
        if (event.isNPC) {
            // Only NPC deaths whose name matches this spawner's NPC id restart the countdown at
            // the full cooldown.
            if (event.name.equals(npcData.getId())) {
                coolDownTime = coolDown;
            }
        }
    }

    public void setAreaIndex(int areaIndex) {
        this.areaIndex = areaIndex;
    }

    public void spawn() {
       // Replaces the tracked character; areaIndex is 0 unless setAreaIndex was called first.
       spawnedCharacter = API.Instance().World.spawnNPC(npcData, preferredPosition, level, areaIndex);

    }

    public void spawnTick(float delta) {
        if (spawnedCharacter == null) return;
        if (spawnedCharacter.isDead()) {
            // With a cooldown of 10 and a delta of 0.5, a dead boss waits 20 ticks before spawn()
            // runs.
            coolDownTime -= delta;
            if (coolDownTime <= 0) {
                spawn();
            };
        } else {
            // Holding the countdown full while the boss is alive makes each death start a fresh
            // full wait.
            coolDownTime = coolDown;
        }
    }
}
