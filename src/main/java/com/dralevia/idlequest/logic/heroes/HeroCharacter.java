/*
 * Abstract base for party heroes, built by name through reflection from hero data and levelled
 * from save data. The orders attack, harvest, moveTo, travelTo and reviveComrade each clear the
 * task list, then create, add and start the new task and return it so the party can track it. Hit
 * points and power grow exponentially with the saved level. getStats and equipStatsPass build the
 * stat rows shown for a hero, which subclasses extend with their own damage figures.
 */
package com.dralevia.idlequest.logic.heroes;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.IntMap;
import com.badlogic.gdx.utils.ObjectFloatMap;
import com.badlogic.gdx.utils.Timer;
import com.badlogic.gdx.utils.reflect.ClassReflection;
import com.badlogic.gdx.utils.reflect.ReflectionException;
import com.dralevia.idlequest.api.API;
import com.dralevia.idlequest.logic.behaviours.ACharacterTask;
import com.dralevia.idlequest.logic.behaviours.AttackTask;
import com.dralevia.idlequest.logic.behaviours.HarvestTask;
import com.dralevia.idlequest.logic.behaviours.MoveToTask;
import com.dralevia.idlequest.logic.behaviours.ReviveTask;
import com.dralevia.idlequest.logic.behaviours.TravelToTask;
import com.dralevia.idlequest.logic.character.Character;
import com.dralevia.idlequest.logic.character.CharacterFacing;
import com.dralevia.idlequest.logic.character.NPCCharacter;
import com.dralevia.idlequest.logic.data.HeroData;
import com.dralevia.idlequest.logic.data.HeroEquipData;
import com.dralevia.idlequest.logic.data.LootDropPackage;
import com.dralevia.idlequest.render.PolygonSpriteBatchMultiTextureMULTIBIND;

public abstract class HeroCharacter extends Character {

    private float origMaxHP;
    private HeroData dataRef;
    private Runnable moveCallback;
    private Runnable travelCallback;

    /**
     * Resolves the data's class name inside the heroes package, instantiates it with its
     * no-argument constructor and loads the data; a reflection failure is swallowed and null
     * returned.
     */
    public static HeroCharacter createHeroInstance(String heroId) {
        HeroData heroData = API.Instance().GameData.heroList.get(heroId);

        String heroClass = heroData.getClassName();
        try {
            Class<?> aClass = ClassReflection.forName("com.dralevia.idlequest.logic.heroes." + heroClass);
            HeroCharacter heroCharacter = (HeroCharacter) ClassReflection.newInstance(aClass);
            heroCharacter.load(heroData);
            return heroCharacter;
        } catch (ReflectionException e) {
        }
        return null;
    }

    public AttackTask attack(NPCCharacter npcCharacter) {
        // Clearing first leaves the attack as the hero's only task.
        removeAllTasks();

        AttackTask attackTask = new AttackTask();
        attackTask.create(this, npcCharacter);

        addTask(attackTask);
        attackTask.start();

        return attackTask;
    }

    /**
     * Each equipped item's logic writes its stats for that item's level into tmp; with no saved
     * equipment tmp is left as it was.
     */
    public void equipStatsPass(ObjectFloatMap<Stat> tmp) {
        HeroEquipData heroEquip = API.Instance().SaveData.getHeroEquip(this.id);
        if(heroEquip != null) {
            for (IntMap.Entry<HeroEquipData.EquipSlotData> entry : heroEquip.slots) {
                API.Instance().GameData.getItemData(entry.value.itemId).getItemLogic().setStats(entry.value.level, tmp);
            }
        }
    }

    /**
     * Gathers living characters within 5 units that have an unfinished AttackTask aimed at this
     * hero. A character with two such tasks is added twice. With keepExisting false the array is
     * cleared first.
     */
    public Array<Character> getAttackedBy(Array<Character> array, boolean keepExisting) {
        if(!keepExisting) array.clear();
        // we need to scan world
        Array<Character> characters = API.Instance().World.getCharactersAround(pos.x, pos.y, 5.0f, tmpList);
        // The world query gets the static tmpList, shared by all heroes, as its buffer.
        for (Character character : characters) {
            // ignore already dead characters
            if(character.isDead()) continue;
            // search all tasks
            Array<ACharacterTask> tasks = character.getTasks();
            for (ACharacterTask task : tasks) {
                if(task.isComplete()) continue;
                if(task instanceof AttackTask) {
                    if(((AttackTask) task).getTarget() == this) {
                        array.add(character);
                    }
                }
            }
        }
        return array;
    }

    public HeroData getDataRef() {
        return dataRef;
    }

    public int getLevel() {
        // Read from save data on every call, so a change to the saved level takes effect without
        // reloading.
        return API.Instance().SaveData.getHeroLevel(getId());
    }

    @Override
    public LootDropPackage getLootPackage() {
        // heroes don't drop loot
        return null;
    }

    /**
     * Uses getLevel() from save data, not the argument; e.g. level 100 gives floor(2500 × 1.01^100
     * − 2505) = floor(6762.0 − 2505) = 4257.
     */
    public float getMaxHP(int level) {
        return (float) Math.floor(2500 * Math.pow(1.01f, getLevel()) - 2505);
    }

    @Override
    public float getPower() {
        // E.g. level 50 gives floor(90 × 1.02^50 − 90) = floor(242.2 − 90) = 152, and level 0
        // gives 0.
        return (float) Math.floor(90 * Math.pow(1.02f, getLevel()) - 90);
    }

    /**
     * Base rows: level, hit points (the same before and after equipment) and the equipment's auto
     * heal with an "s" suffix; subclasses call this first and then append.
     */
    public Array<HeroStat> getStats(Array<HeroStat> tmp) {
        ObjectFloatMap<Stat> tmpMap = new ObjectFloatMap<>();
        equipStatsPass(tmpMap);

        float maxHP = getMaxHP(getLevel());

        tmp.add(HeroStat.makeInt("LVL", getLevel()));
        tmp.add(HeroStat.make("HP", maxHP, maxHP));
        tmp.add(HeroStat.make("Auto Heal", 0, tmpMap.get(Stat.AUTO_HEAL, 0), "s"));

        return tmp;
    }

    public HarvestTask harvest(NPCCharacter npcCharacter) {
        removeAllTasks();

        HarvestTask harvestTask = new HarvestTask();
        harvestTask.create(this, npcCharacter);

        addTask(harvestTask);
        harvestTask.start();

        return harvestTask;
    }

    @Override
    public void initBehaviours() {
        super.initBehaviours();
    }

    @Override
    public void initValues() {
        super.initValues();
    }

    @Override
    protected void initiateDeath() {
        super.initiateDeath();

        // The cry emoji shows 1 second after death, run by the libGDX Timer.
        Timer.schedule(new Timer.Task() {
            @Override
            public void run() {
                showEmoji("emoji-cry");
            }
        }, 1);
    }

    /**
     * Copies speed, power, scale and hit points from the data and sizes max HP for the saved level
     * before filling hp from it; initValues runs last, after every field is set.
     */
    public void load(HeroData heroData) {

        heroData.getSkin();

        this.dataRef = heroData;

        characterOutfit = heroData.getCharacterOutfit();
        characterState.setFacing(CharacterFacing.FRONT);
        id = heroData.getId();
        this.speed = heroData.getSpeed();
        this.power = heroData.getPower();
        this.initialScale = heroData.getScale();
        this.origMaxHP = heroData.getHp();
        // Must come before the hp assignment so hp starts at the new maxHP.
        setNewLevel(API.Instance().SaveData.getHeroLevel(this.getId()));

        this.hp = maxHP;

        engagementType = heroData.getEngagement();

        initValues();
    }

    public MoveToTask moveTo(float x, float y) {
        removeAllTasks();

        MoveToTask task = new MoveToTask();
        task.create(this, x, y);

        addTask(task);
        task.start();

        return task;
    }

    public void partyOrderedAttack(NPCCharacter npcCharacter, Array<ACharacterTask> orderTasks) {
        // create task
        ACharacterTask aCharacterTask = attack(npcCharacter);
        // add task to tasks list for ordering
        orderTasks.add(aCharacterTask);
    }

    public void partyOrderedHarvest(NPCCharacter npcCharacter, Array<ACharacterTask> orderTasks) {
        // create task
        ACharacterTask aCharacterTask = harvest(npcCharacter);
        // add task to tasks list for ordering
        orderTasks.add(aCharacterTask);
    }

    /**
     * Drops every queued task; each order method calls this first.
     */
    public void removeAllTasks() {
        tasks.clear();
    }

    @Override
    public void render(PolygonSpriteBatchMultiTextureMULTIBIND batch) {
        super.render(batch);
    }

    @Override
    public void reset() {
        super.reset();
    }

    public ReviveTask reviveComrade(HeroCharacter heroCharacter) {
        removeAllTasks();

        ReviveTask reviveTask = new ReviveTask();
        reviveTask.create(this, heroCharacter);

        addTask(reviveTask);
        reviveTask.start();

        return reviveTask;
    }

    /**
     * Below level 5 the hero is also healed to full; from level 5 on, hp is left as it is.
     */
    public void setNewLevel(int level) {
        this.maxHP = getMaxHP(level);
        if (level < 5) {
            this.hp = this.maxHP;
        }
    }

    @Override
    public void tick(float delta) {
        super.tick(delta);
    }

    public TravelToTask travelTo(Vector2 here) {
        removeAllTasks();

        TravelToTask travelToTask = new TravelToTask();
        travelToTask.create(this, here.x, here.y);

        addTask(travelToTask);
        travelToTask.start();

        return travelToTask;
    }


    /**
     * One stat panel row: base value, value with equipment, whether to show it as an integer, and
     * a suffix.
     */
    public static class HeroStat {
        public String name;
        public float originalValue;
        public float finalValue;
        public boolean integer = false;
        public String post = "";


        public static HeroStat make(String name, float originalValue, float finalValue) {
            HeroStat stat = new HeroStat();
            stat.name = name;
            stat.originalValue = originalValue;
            stat.finalValue = finalValue;
            return stat;
        }

        public static HeroStat make(String name, float originalValue, float finalValue, String post) {
            HeroStat stat = new HeroStat();
            stat.name = name;
            stat.originalValue = originalValue;
            stat.finalValue = finalValue;
            stat.post = post;
            return stat;
        }

        /**
         * Integer rows carry the same value in both fields.
         */
        public static HeroStat makeInt(String name, int value) {
            HeroStat stat = new HeroStat();
            stat.name = name;
            stat.integer = true;
            stat.originalValue = value;
            stat.finalValue = value;
            return stat;
        }
    }
    /**
     * Scratch list for getAttackedBy's world query, shared by all heroes.
     */
    public static Array<Character> tmpList = new Array<>();
}
