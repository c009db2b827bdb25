/*
 * Loads the static game definitions from XML files under data/ and keeps them in maps keyed by id
 * or index, then answers lookups on them. load() runs the loaders in a fixed order: heroes, items,
 * NPCs, spells, spawn areas, then game elements. The spawn loader also scans the "map" pixmap from
 * the resources to attach spawn points to areas, so that pixmap must already be loaded. Heroes and
 * spells get sequential indices in file order, and the sorted and by-index lookups depend on them.
 * preSpawnMapNPCs and spawnTick forward to every spawn area, and checkpoints are filled only by
 * outside calls to registerCheckpoint.
 */
package com.dralevia.idlequest.logic.data;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.ObjectMap;
import com.badlogic.gdx.utils.XmlReader;
import com.dralevia.idlequest.api.API;
import com.dralevia.idlequest.logic.elements.CheckPointElement;
import com.dralevia.idlequest.logic.elements.GameElement;

import java.util.Comparator;

public class GameData {

    /**
     * Orders heroes by ascending index: indices 2 and 0 compare as 2, so index 0 comes first.
     */
    private final Comparator<HeroData> heroIndexComparator = new Comparator<HeroData>() {
        @Override
        public int compare(HeroData o1, HeroData o2) {
            return o1.getIndex() - o2.getIndex();
        }
    };
    /**
     * A single XmlReader is reused to parse every data file.
     */
    private XmlReader reader = new XmlReader();

    private ObjectMap<Integer, CheckPointElement> checkpointMap = new ObjectMap<>();
    /**
     * Scratch colour reused for every pixel of the spawn map scan.
     */
    private Color tmpColor = new Color();

    /**
     * Public maps keyed by id, except areas, which are keyed by area index; BossSpawner also adds
     * entries to npcList.
     */
    public ObjectMap<String, NPCData> npcList = new ObjectMap<>();
    public ObjectMap<String, SpellData> spellList = new ObjectMap<>();
    public ObjectMap<String, HeroData> heroList = new ObjectMap<>();
    public ObjectMap<Integer, SpawnAreaData> areas = new ObjectMap<>();

    /**
     * Game elements are kept in file order in the array and by name in the map; a duplicate name
     * replaces the map entry, but both elements stay in the array.
     */
    private Array<GameElement> gameElements = new Array<>();
    private ObjectMap<String, GameElement> gameElementMap = new ObjectMap<>();
    private ObjectMap<String, ItemData> itemMap = new ObjectMap<>();

    private void loadGameElements() {
        FileHandle file = Gdx.files.internal("data/element.xml");
        XmlReader.Element xml = reader.parse(file);

        Array<XmlReader.Element> elements = xml.getChildrenByName("element");

        for (int i = 0; i < elements.size; i++) {
            XmlReader.Element element = elements.get(i);

            GameElement createdElement = GameElement.createElement(element);
            gameElements.add(createdElement);

            gameElementMap.put(createdElement.getName(), createdElement);

        }


    }

    private void loadHeroes() {
        FileHandle file = Gdx.files.internal("data/hero.xml");
        XmlReader.Element xml = reader.parse(file);

        Array<XmlReader.Element> elements = xml.getChildrenByName("hero");

        // The counter gives each hero its position among the hero elements, starting at 0.
        // getHeroIdByIndex and getSortedHeroesList rely on it.
        int i = 0;
        for (XmlReader.Element element : elements) {
            HeroData data = new HeroData(element);
            data.setIndex(i);
            // A repeated id replaces the earlier hero but still uses up an index, which leaves a
            // gap in the indices.
            heroList.put(data.getId(), data);
            i++;
        };
    }

    private void loadItems() {
        FileHandle file = Gdx.files.internal("data/item.xml");
        XmlReader.Element xml = reader.parse(file);

        Array<XmlReader.Element> elements = xml.getChildrenByName("item");

        for (XmlReader.Element element : elements) {
            ItemData itemData = new ItemData(element);
            itemMap.put(itemData.getId(), itemData);
        }
    }

    private void loadNPCs() {
        FileHandle file = Gdx.files.internal("data/npc.xml");
        XmlReader.Element xml = reader.parse(file);

        Array<XmlReader.Element> elements = xml.getChildrenByName("npc");

        for (XmlReader.Element element : elements) {
            NPCData data = new NPCData(element);
            npcList.put(data.getId(), data);
        }

    }

    private void loadSpawnData() {


        FileHandle file = Gdx.files.internal("data/spawn.xml");
        XmlReader.Element xml = reader.parse(file);

        Array<XmlReader.Element> elements = xml.getChildrenByName("area");

        for (XmlReader.Element element : elements) {
            SpawnAreaData data = new SpawnAreaData(element);
            // Areas are keyed by the index that SpawnAreaData reads from the element.
            areas.put(data.getIndex(), data);
        }

        Pixmap map = API.Instance().Resources.getMaps().get("map");

        // the green channel of each map pixel holds the spawn area index
        for (int x = 0; x < map.getWidth(); x++) {
            for (int y = 0; y < map.getHeight(); y++) {
                int pixel = map.getPixel(x, y);
                tmpColor.set(pixel);
                // Color.set(int) reads the RGBA8888 pixel, so g is the green byte divided by 255.
                // Multiplying by 256 and truncating turns a green byte of 3 (0.01176 × 256 = 3.01)
                // into area 3.
                int index = (int) (tmpColor.g * 256);
                // Pixels whose decoded index matches no loaded area add no spawn point.
                if (areas.containsKey(index)) {
                    areas.get(index).addSpawnPoint((short) x, (short) y);
                }
            }
        }

    }

    private void loadSpells() {
        FileHandle file = Gdx.files.internal("data/spell.xml");
        XmlReader.Element xml = reader.parse(file);

        Array<XmlReader.Element> elements = xml.getChildrenByName("spell");

        int i = 0;
        for (XmlReader.Element element : elements) {
            SpellData data = new SpellData(element);
            // A spell's index is its position in the file, and getSpellBySlot treats it as the
            // slot number.
            data.setIndex(i);
            spellList.put(data.getId(), data);
            i++;
        }
    }

    public int getAreaIndex(float x, float y) {
        Pixmap map = API.Instance().Resources.getMaps().get("map");
        // Converts world coordinates to map pixels by adding the 50 and 200 offsets and flipping y
        // against a fixed 400. World (100, 0) reads pixel (150, 200).
        int pixel = map.getPixel((int)(x + 50f), (int)(400 - (y + 200f)));
        Color col = new Color();
        col.set(pixel);
        // Uses the same green-channel decoding as loadSpawnData, so the result lines up with the
        // keys of areas.
        return (int) (col.g * 256);
    }

    public CheckPointElement getCheckPoint(int id) {
        return checkpointMap.get(id);
    }

    public ObjectMap<Integer, CheckPointElement> getCheckpointMap() {
        return checkpointMap;
    }

    public ObjectMap<String, GameElement> getGameElementMap() {
        return gameElementMap;
    }

    public Array<GameElement> getGameElements() {
        return gameElements;
    }

    /**
     * Linear scan over all heroes; returns null when no hero has that index.
     */
    public String getHeroIdByIndex(int index) {
        for (HeroData value : heroList.values()) {
            if (value.getIndex() == index) {
                return value.getId();
            }
        }
        return null;
    }

    public ItemData getItemData(String id) {
        return itemMap.get(id);
    }

    public ObjectMap<String, ItemData> getItemMap() {
        return itemMap;
    }

    public int getLevelUpgradeCost(int level) {
        // Cost grows linearly with level: level 4 costs 20.
        return level * 5;
    }

    public NPCData getNPCData(String id) {
        return npcList.get(id);
    }

    /**
     * Builds a new array on each call, ordered by index and so by file order.
     */
    public Array<HeroData> getSortedHeroesList() {
        Array<HeroData> heroes = new Array<>();
        for (HeroData value : heroList.values()) {
            heroes.add(value);
        }
        heroes.sort(heroIndexComparator);
        return heroes;
    }

    public Array<SpawnAreaData> getSortedSpawnAreas() {
        Array<SpawnAreaData> spawnAreaData = new Array<>();
        for (SpawnAreaData value : areas.values()) {
            spawnAreaData.add(value);
        }

        // Areas are sorted by ascending index.
        spawnAreaData.sort(new Comparator<SpawnAreaData>() {
            @Override
            public int compare(SpawnAreaData o1, SpawnAreaData o2) {
                return o1.getIndex() - o2.getIndex();
            }
        });

        return spawnAreaData;
    }

    /**
     * Returns null when no spell has that index.
     */
    public SpellData getSpellBySlot(int index) {
        for (SpellData value : spellList.values()) {
            if (value.getIndex() == index) {
                return value;
            }
        }
        return null;
    }

    /**
     * A second call would replace map entries but append a duplicate of every game element to the
     * array.
     */
    public void load() {
        loadHeroes();
        loadItems();
        loadNPCs();
        loadSpells();
        loadSpawnData();
        loadGameElements();
    }

    public void preSpawnMapNPCs() {
        for (SpawnAreaData areaData : areas.values()) {
            areaData.preSpawn();
        }
    }

    public void registerCheckpoint(int id, CheckPointElement element) {
        checkpointMap.put(id, element);
    }

    public void spawnTick(float delta) {
        for (SpawnAreaData areaData : areas.values()) {
            areaData.tick(delta);
        }
    }
}
