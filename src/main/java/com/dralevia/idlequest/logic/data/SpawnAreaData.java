/*
 * Builds one spawn area from an XML element: its index, level and name, a Spawner for each "spawn"
 * child and a BossSpawner for each "boss" child, keyed by NPC id. Spawn points are added
 * afterwards through addSpawnPoint, and random spawns draw from them, so points must not be empty
 * before preSpawn or tick reach a spawner without a formation. preSpawn fills the area in one
 * pass. tick runs the timer of each spawner, issues NPCSpawnRequestCommand events through the API
 * event system and forwards the tick to the boss spawners. Spawner is an inner class that reads
 * the area's level, index and points.
 */
package com.dralevia.idlequest.logic.data;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.ObjectMap;
import com.badlogic.gdx.utils.XmlReader;
import com.dralevia.idlequest.api.API;
import com.dralevia.idlequest.events.list.NPCSpawnRequestCommand;

public class SpawnAreaData {

    /**
     * A spawner places NPCs either as a rectangular formation grid or at randomly chosen spawn
     * points.
     */
    public class Spawner {
        public String npcId;
        public float rate;
        public int min;
        public int max;

        /**
         * Seconds accumulated since update() last reported a spawn.
         */
        private float lastSpawnedTime = 0;

        private boolean formation = false;
        private float spacing = 0.5f;
        private Vector2 pos = new Vector2();
        private Vector2 size = new Vector2();

        public Spawner(XmlReader.Element element) {
            // Without attributes, rate is 1 s and min and max are both 10.
            this.npcId = element.getAttribute("npc");
            this.rate = element.getFloatAttribute("rate", 1);
            this.min = element.getIntAttribute("min", 10);
            this.max = element.getIntAttribute("max", 10);

            if (element.hasChild("formation")) {
                XmlReader.Element formation = element.getChildByName("formation");
                this.formation = true;
                pos.x = formation.getFloatAttribute("x", 0);
                pos.y = formation.getFloatAttribute("y", 0);
                // Unless wcords is true, the formation position is shifted by (-50, -200), the
                // same offset that random points get when they are converted.
                if (!formation.getBoolean("wcords", false)) {
                    pos.x += -50;
                    pos.y += -200;
                }

                this.spacing = formation.getFloatAttribute("spacing", 0.5f);
                this.size.x = formation.getFloatAttribute("width", 0);
                this.size.y = formation.getFloatAttribute("height", 0);
            }
        }

        public boolean update(float delta) {
            lastSpawnedTime+=delta;

            // Reports a spawn once the accumulated time exceeds rate and resets to 0, dropping any
            // overshoot. With rate 1 and frames of 0.4 s, the third frame (1.2) returns true.
            if (lastSpawnedTime > rate) {
                lastSpawnedTime = 0f;
                return true;
            }

            return false;
        }

        public void preSpawn() {
            if (formation) {
                // Steps by spacing over a half-open rectangle centred on pos. For example, width
                // 1, spacing 0.5 and pos.x 0 give columns at -0.5 and 0. A width or height of 0
                // spawns nothing.
                for (float i = pos.x - size.x/2; i < pos.x+size.x/2; i+=spacing) {
                    for (float j = pos.y - size.y/2; j < pos.y+size.y/2; j+=spacing) {
                        NPCSpawnRequestCommand spawn = API.Instance().Events.obtainFreeEvent(NPCSpawnRequestCommand.class);
                        spawn.force = true;
                        spawn.set(npcId, i, j, max, level, index);
                        API.Instance().Events.fireEvent(spawn);
                    }
                }
                return;
            }
            for (int i = 0; i < min; i++) {
                // Places min NPCs at points drawn with replacement. Each coordinate is truncated
                // to short and then given a random fraction in [0, 1). The y axis is flipped as
                // 400 - y - 200, so point (150, 100) lands near (100, 100).
                Point randomPoint = points.get(MathUtils.random(0, points.size-1));
                NPCSpawnRequestCommand spawn = API.Instance().Events.obtainFreeEvent(NPCSpawnRequestCommand.class);
                spawn.force = true;
                spawn.set(npcId, (float)((short)(randomPoint.x-50)+Math.random()), (float)((short)(400-randomPoint.y-200)+Math.random()), max, level, index);
                API.Instance().Events.fireEvent(spawn);
            }
        }
    }

    public class Point {
        public short x, y;

        public Point(short x, short y) {
            this.x = x;
            this.y = y;
        }

        public float dst(float posX, float posY) {
            // Euclidean distance from this point to the given position.
            float distance = (float) Math.sqrt((posX - x) * (posX - x) + (posY - y) * (posY - y));
            return distance;
        }
    }

    private Array<Spawner> spawners = new Array<>();
    private Array<Point> points = new Array<Point>();
    /**
     * Keyed by NPC id, so two bosses with the same NPC keep only the later one.
     */
    private ObjectMap<String, BossSpawner> bossSpawners = new ObjectMap<>();
    private int index;
    private String name;
    private int level;

    public SpawnAreaData(XmlReader.Element element) {
        this.index = element.getIntAttribute("index", 0);
        this.level = element.getIntAttribute("level", 1);
        this.name = element.getAttribute("name", "area");

        Array<XmlReader.Element> spawnElements = element.getChildrenByName("spawn");
        Array<XmlReader.Element> bossElements = element.getChildrenByName("boss");

        for (XmlReader.Element bossElement: bossElements) {
            BossSpawner spawner = new BossSpawner(bossElement);
            // Each boss spawner receives this area's index.
            spawner.setAreaIndex(index);
            bossSpawners.put(spawner.getNpcData().getId(), spawner);
        }

        for (XmlReader.Element spawn: spawnElements) {
            Spawner spawnerData = new Spawner(spawn);
            spawners.add(spawnerData);
        }
    }

    public void addSpawnPoint(short x, short y) {
        points.add(new Point(x, y));
    }

    public ObjectMap<String, BossSpawner> getBossSpawners() {
        return bossSpawners;
    }

    public int getIndex() {
        return index;
    }

    public int getLevel() {
        return level;
    }

    public String getName() {
        return name;
    }

    public Array<Point> getPoints() {
        return points;
    }

    public Array<Spawner> getSpawners() {
        return spawners;
    }

    public void preSpawn() {
        // Runs every spawner's initial fill first, then each boss spawner's spawn.
        for (int i = 0; i < spawners.size; i++) {
            spawners.get(i).preSpawn();
        }

        for (BossSpawner boss: bossSpawners.values()) {
            boss.spawn();
        }
    }

    public void tick(float delta) {
        for (int i = 0; i < spawners.size; i++) {
            Spawner spawner = spawners.get(i);
            // A formation spawner's timer only advances while no NPC with its id exists in this
            // area. When the timer fires, the whole area's preSpawn runs, including every other
            // spawner and the bosses.
            if (spawner.formation) {
                int count = API.Instance().World.getNpcCount(spawner.npcId, index);
                if (count == 0) {
                    if(spawner.update(delta)) {
                        preSpawn();
                    }
                }
            } else {
                if (spawner.update(delta)) {
                    Point randomPoint = points.get(MathUtils.random(0, points.size-1));
                    NPCSpawnRequestCommand spawn = API.Instance().Events.obtainFreeEvent(NPCSpawnRequestCommand.class);
                    // Each timer expiry spawns one NPC at a random point, without setting force;
                    // the coordinates are cast to short, so no random fraction is added.
                    spawn.set(spawner.npcId, (short)(randomPoint.x-50), (short)(400-randomPoint.y-200), spawner.max, level, index);
                    API.Instance().Events.fireEvent(spawn);
                }
            }
        }

        // Boss spawners advance on every tick, whatever the regular spawners do.
        for (BossSpawner boss: bossSpawners.values()) {
            boss.spawnTick(delta);
        }
    }
}
