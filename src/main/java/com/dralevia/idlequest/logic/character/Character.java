/*
 * Base class for game characters, combining hit points, a small jump and knockback physics model,
 * per-tick stat bonuses, a goal heat map used for steering, a task list and sprite drawing. Each
 * frame, tick does the work for a living character: it applies a pending facing, zeroes stats,
 * drops dead attackers from the irritation map, runs physics, refills the heat map from the world,
 * ticks hero equipment, then ticks tasks and removes finished ones. The damage and heal methods
 * change hp; damage also fires events, schedules knockback and picks the most hated attacker. The
 * load method must run after construction to fill hp and call initValues and initBehaviours.
 */
package com.dralevia.idlequest.logic.character;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.IntMap;
import com.badlogic.gdx.utils.ObjectFloatMap;
import com.badlogic.gdx.utils.ObjectMap;
import com.badlogic.gdx.utils.Pool;
import com.badlogic.gdx.utils.Pools;
import com.badlogic.gdx.utils.Timer;
import com.dralevia.idlequest.api.API;
import com.dralevia.idlequest.audio.AKGameObject;
import com.dralevia.idlequest.events.list.CharacterDamaged;
import com.dralevia.idlequest.events.list.CharacterDeathEvent;
import com.dralevia.idlequest.events.list.TellPartyEvent;
import com.dralevia.idlequest.logic.ComputePoint;
import com.dralevia.idlequest.logic.GoalHeatMap;
import com.dralevia.idlequest.logic.behaviours.ACharacterTask;
import com.dralevia.idlequest.logic.behaviours.ChaseTask;
import com.dralevia.idlequest.logic.behaviours.Telegraph;
import com.dralevia.idlequest.logic.data.HeroEquipData;
import com.dralevia.idlequest.logic.data.LootDropPackage;
import com.dralevia.idlequest.logic.drawables.IMapDrawable;
import com.dralevia.idlequest.logic.entities.EmojiEntity;
import com.dralevia.idlequest.logic.heroes.HeroCharacter;
import com.dralevia.idlequest.render.PolygonSpriteBatchMultiTextureMULTIBIND;
import com.dralevia.idlequest.utils.MiscUtils;

public abstract class Character implements Telegraph, IMapDrawable, Pool.Poolable {

    /**
     * Shared by every character, so changing it recolours all health bars at once.
     */
    public static Color healthBarColor = new Color(Color.valueOf("99040099"));
    /**
     * Obtained and registered in the constructor; render moves it to the character's position each
     * frame.
     */
    protected final AKGameObject akGameObject;
    /**
     * reset sets this to 0.
     */
    public float speed = 1;
    /**
     * Ticked in list order each tick; entries reporting isComplete are removed after all have
     * ticked.
     */
    public Array<ACharacterTask> tasks = new Array<>();
    public boolean dead = false;
    protected float power = 1f;
    /**
     * Kept between 0 and maxHP by damage, heal and tick.
     */
    protected float hp;
    protected float maxHP;
    /**
     * Overwritten each tick with getHealRate(), so this starting value is replaced on the first
     * tick.
     */
    protected float healRate = 0.1f;
    protected boolean immortal = false;
    /**
     * Counted down each tick and held at 0; nothing in this class raises it.
     */
    protected float attackCooldown = 0f;
    protected CharacterState characterState;
    protected String id;
    /**
     * Living attacker with the largest total damage in irritationMap, or null; recomputed by
     * sortIrritations.
     */
    protected Character mostHatedCharacter;
    /**
     * Jump displacement: y is pulled down by gravity and held at or above 0, x drifts with
     * offsetSpeed.x.
     */
    protected Vector2 offset = new Vector2();
    protected Vector2 offsetSpeed =  new Vector2();
    /**
     * Knockback displacement, decayed toward zero in internalPhysicsTick.
     */
    protected Vector2 groundOffset = new Vector2();
    protected Vector2 groundOffsetSpeed =  new Vector2();
    /**
     * Per-tick bonuses: keys stay once added, but every value is zeroed at the start of each tick.
     */
    protected ObjectMap<Stat, Float> stats = new ObjectMap<>();
    protected float scale = 1f;
    public float initialScale = 1f;
    protected CharacterOutfit characterOutfit;
    protected Color color = new Color(Color.WHITE);
    /**
     * Scene2d actor used only to animate spawning; render copies its alpha and x scale while it is
     * set.
     */
    protected Actor actorRef;
    /**
     * Total damage received from each attacker, summed by reportDamage.
     */
    protected ObjectFloatMap<Character> irritationMap = new ObjectFloatMap<>();

    /**
     * Reused result buffer of getPosition; the next call overwrites it, so callers that keep the
     * value must copy it.
     */
    private Vector2 finalPos = new Vector2();


    /**
     * Random start phase so the rotating weights in paintTorusAround differ between characters.
     */
    private float timePassed = 0;
    /**
     * Banks heals smaller than the threshold passed to heal until they add up to it.
     */
    private float healBuffer = 0;
    private CharacterFacing pendingFacing = CharacterFacing.FRONT;
    /**
     * While above 0, setFacingVector only stores pendingFacing; tick applies it once the cooldown
     * runs out.
     */
    private float facingCooldown;
    private int debugMode = 1;

    public Engagement engagementType = Engagement.MELEE;
    public GoalHeatMap goalMap = new GoalHeatMap();
    protected Vector2 pos = new Vector2(0, 0);

    /**
     * Revive effort collected while dead; tick revives the character once it exceeds 3, and death
     * resets it.
     */
    private float reviveAccumulator = 0;

    public enum Stat {
        AUTO_HEAL,
        MELEE_WEAPON_DMG,
        RANGED_WEAPON_DMG,
        RAGE,
        DEFENSE,
        ARCANE_DMG,
        MAGIC_DMG,
        HEALING_POWER
    }

    public enum Engagement {
        MELEE, RANGED
    }

    public Character() {
        goalMap.init();

        characterState = new CharacterState();
        // Random phase between 0 and 10.
        timePassed = MathUtils.random(0f, 10f);
        akGameObject = API.Instance().Audio.obtainAndRegisterAKGameObject("character");
    }

    /**
     * Gravity of 40 units per second squared acts on the jump: after jump(4) the upward speed
     * reaches 0 in 0.1 s. Knockback speed then loses 45 units per second and knockback
     * displacement 3.5 units per second, both stopping at zero.
     */
    private void internalPhysicsTick(float delta) {
        float newSpeed = offsetSpeed.y - 40 * delta;
        offsetSpeed.y = newSpeed;

        offset.x += offsetSpeed.x * delta;
        offset.y += offsetSpeed.y * delta;

        // Landing stops the fall, so the character never sinks below its base position.
        if(offset.y < 0) {
            offsetSpeed.y = 0;
            offset.y = 0;
        }

        groundOffset.add(groundOffsetSpeed.x * delta, groundOffsetSpeed.y * delta);

        vectorDecrease(groundOffsetSpeed, delta, 45f);

        vectorDecrease(groundOffset, delta, 3.5f);
    }

    /**
     * Sets every existing key to 0 rather than removing it, so getStat returns 0 until something
     * adds to the stat again this tick.
     */
    private void resetStats() {
        ObjectMap.Entries<Stat, Float> entries = stats.iterator();
        while (entries.hasNext()) {
            Stat stat = entries.next().key;
            stats.put(stat, 0f);
        }
    }

    public void addTask(ACharacterTask newTask) {
        tasks.add(newTask);
    }

    /**
     * The base class returns 0, so characters do not regenerate unless a subclass overrides this.
     */
    protected float getHealRate() {
        return 0;
    }

    public GoalHeatMap getHeatMap() {
        return goalMap;
    }

    public float getHp() {
        return hp;
    }

    public float getHpDiff() {
        return maxHP - hp;
    }

    /**
     * Has an effect only while dead, where tick compares the total against 3.
     */
    public void addToReviveEffort(float amount) {
        reviveAccumulator += amount;
    }

    /**
     * Stacks with earlier additions; the sum lasts only until the next tick's resetStats.
     */
    public void addToStat(Stat stat, float value) {
        if (!stats.containsKey(stat)) {
            stats.put(stat, 0f);
        }

        stats.put(stat, stats.get(stat) + value);
    }

    /**
     * The angle is in degrees counterclockwise from +x, as from Vector2.angleDeg, and is split
     * into eight 45-degree sectors centred on the directions, with +y meaning BACK. For example
     * 100 gives BACK and 300 gives FRONT_RIGHT; anything not matched falls back to FRONT.
     */
    protected CharacterFacing calcFacing(float a) {
        if (a > 0 && a <= 22.5f) {
            return CharacterFacing.RIGHT;
        }

        if (a > 22.5f && a <= 67.5f) {
            return CharacterFacing.BACK_RIGHT;
        }

        if (a > 67.5 && a <= 112.5) {
            return CharacterFacing.BACK;
        }

        if (a > 112.5 && a <= 157.5f) {
            return CharacterFacing.BACK_LEFT;
        }

        if (a > 157.5f && a <= 202.5f) {
            return CharacterFacing.LEFT;
        }

        if (a > 202.5f && a <= 247.5f) {
            return CharacterFacing.FRONT_LEFT;
        }

        if (a > 247.5f && a <= 292.5f) {
            return CharacterFacing.FRONT;
        }

        if (a > 292.5f && a <= 337.5f) {
            return CharacterFacing.FRONT_RIGHT;
        }

        if (a < 360 && a > 337.5f) {
            return CharacterFacing.RIGHT;
        }

        return CharacterFacing.FRONT;
    }

    /**
     * Pushes away from point: with point (0,0), position (3,0) and amount 4, the force (4,0) is
     * added to knockback speed. Dead characters are not pushed.
     */
    protected void chargeTowards(Vector2 point, Vector2 position, float amount) {
        if(dead) return;

        Vector2 force = Pools.obtain(Vector2.class);

        force.set(position).sub(point).nor().scl(amount);

        groundOffsetSpeed.add(force);

        Pools.free(force);
    }

    public abstract void chasingInterests(Vector2 point, float amount);

    /**
     * Kills tasks from last to first but leaves them in the list; tick removes them once they
     * report isComplete.
     */
    protected void completeAllTasks() {
        for (int i = tasks.size - 1; i >= 0; i--) {
            tasks.get(i).kill();
        }
    }

    public void damage(float amount, Character attacker) {
        // The attacker's magic bonuses add to the hit and its rage raises it by that many percent;
        // defense blocks that many percent of a melee hit, at most all of it.
        if (attacker != null) {
            amount += attacker.getStat(Stat.MAGIC_DMG) + attacker.getStat(Stat.ARCANE_DMG);
            amount *= 1 + attacker.getStat(Stat.RAGE) / 100f;

            if (attacker.engagementType == Engagement.MELEE) {
                amount *= 1 - MathUtils.clamp(getStat(Stat.DEFENSE), 0, 100) / 100f;
            }
        }

        // Example: base 10 with attacker magic 2, arcane 0, rage 50 and own defense 20 against
        // melee gives (10+2)×1.5×0.8 = 14.4 damage.
        hp -= amount;

        // Knockback and a small hop happen 0.1 s later on the Timer thread, and they also run if
        // this hit killed the character.
        Timer.schedule(new Timer.Task() {
            @Override
            public void run() {
                if (attacker != null) {
                    Character.this.chargeTowards(attacker.pos, Character.this.pos, 4);
                }

                jump(4f);
            }
        }, 0.1f);

        // A killing blow starts death instead of reportDamage, so it fires no damage event and
        // adds no irritation.
        if(hp <= 0) {
            hp = 0;

            initiateDeath();
        } else {
            reportDamage(amount, attacker);
        }
    }

    /**
     * Hands itself to the world renderer and does not use the batch argument here.
     */
    public void draw(PolygonSpriteBatchMultiTextureMULTIBIND batch) {
        API.Instance().GameScreen.getWorldRenderer().draw(this);
    }


    public abstract void executeDamageLogic(Character target);

    public AKGameObject getAkGameObject() {
        return akGameObject;
    }

    public String getId() {
        return id;
    }

    public abstract LootDropPackage getLootPackage();

    public float getMaxHP() {
        return maxHP;
    }

    public Vector2 getPosVector() {
        return pos;
    }


    /**
     * Logical position plus jump and knockback offsets, written into the shared finalPos buffer.
     */
    @Override
    public Vector2 getPosition() {
        finalPos.set(pos).add(offset).add(groundOffset);

        return finalPos;
    }

    public float getPower() {
        return power;
    }

    /**
     * Stats that were never added read as 0.
     */
    protected float getStat(Stat stat) {
        if (stats.containsKey(stat)) {
            return stats.get(stat);
        } else {
            return 0;
        }
    }

    public Array<ACharacterTask> getTasks() {
        return tasks;
    }

    /**
     * Logical position only, without jump or knockback offsets.
     */
    public float getX() {
        return pos.x;
    }

    public float getY() {
        return pos.y;
    }

    public void heal(float amount, Character source) {
        heal(amount, source, 1);
    }

    /**
     * Healing power of the source is added first. Amounts below the threshold are banked and paid
     * out together once the bank reaches it: with threshold 1, heals of 0.4, 0.4 and 0.4 pay out
     * 1.2 on the third call. Only amounts above 1 change hp.
     */
    public void heal(float amount, Character source, float threshold) {
        if (source != null) {
            amount += source.getStat(Stat.HEALING_POWER);
        }

        if (amount < threshold) {
            healBuffer += amount;

            if (healBuffer >= threshold) {
                amount = healBuffer;
                healBuffer = 0;
            }
        }

        if (amount > 1) {
            hp += amount;

            // Overflow is trimmed so the floating text shows only hp actually restored: at 28 of
            // 30 hp, healing 5 shows 3.
            if (hp > maxHP) {
                amount -= hp - maxHP;
                hp = maxHP;
            }

            if (amount >= 1) {
                API.Instance().Effects.flyText(this, amount, pos.x, pos.y + 0.8f);
            }
        }
    }

    @Override
    public void incomingMessage(ACharacterTask fromAgent, Object message) {

    }

    public void initBehaviours() {}

    public void initValues() {
    }

    /**
     * Returns at once if already dead, so the death event fires at most once per death; tasks are
     * dropped from the list without being killed.
     */
    protected void initiateDeath() {
        if(dead) {
            return;
        }
        tasks.clear();
        dead = true;
        reviveAccumulator = 0;

        CharacterDeathEvent event = API.Instance().Events.obtainFreeEvent(CharacterDeathEvent.class);
        
        event.character = this;
        event.name = this.getId();
        event.isNPC = this instanceof NPCCharacter;
        
        API.Instance().Events.fireEvent(event);
        
        jump(3);
    }

    public boolean isDead() {
        return dead;
    }

    /**
     * Upward speed is capped at 10, so repeated hits cannot launch the character further.
     */
    public void jump(float jumpForce) {
        offsetSpeed.y+=jumpForce;

        if(offsetSpeed.y > 10) {
            offsetSpeed.y = 10;
        }
    }



    public void killTask(ACharacterTask task) {
        task.kill();
    }

    /**
     * Sets maxHP to 30 and a default outfit, then fills hp before initValues runs; a subclass that
     * changes maxHP there must also set hp.
     */
    public void load() {
        maxHP = 30;
        characterOutfit = new CharacterOutfit();

        characterOutfit.setOutfit(CharacterSlotType.HEAD, "game/" + "YellowBasic");
        characterOutfit.setOutfit(CharacterSlotType.FACE_COVERING, "game/" + "YellowBasic");
        characterOutfit.setOutfit(CharacterSlotType.FACE_COVERING_BACK, "game/" + "YellowBasic");
        characterOutfit.setOutfit(CharacterSlotType.TORSO, "game/" + "YellowBasic");
        characterOutfit.setOutfit(CharacterSlotType.HANDS, "game/" + "YellowBasic");
        characterOutfit.setOutfit(CharacterSlotType.LEGS, "game/" + "YellowBasic");
        characterOutfit.setOutfit(CharacterSlotType.ITEM, "game/" + "Warrior");
        characterOutfit.setOutfit(CharacterSlotType.HAT, "game/" + "YellowBasic");

        characterState.setFacing(CharacterFacing.FRONT);


        /// Init values
        hp = maxHP;
        initValues();
        initBehaviours();
    }

    /**
     * Goes through setPosition so the world is told of the move.
     */
    public void moveBy(Vector2 delta) {
        setPosition(pos.x + delta.x, pos.y + delta.y);
    }


    /**
     * Brushes heat on a ring of radius around definitivePoint, once for each ray angle, then moves
     * definitivePoint in place onto the ring point with the highest heat.
     */
    public void paintTorusAround(Vector2 definitivePoint, float radius, float interests) {
        for (int a = 0; a < 360; a += 360 / ChaseTask.RAY_COUNT) {
            // A cosine rotating at 20 degrees per second gives a weight from 0 to 2, which is
            // divided by 2 + interests.
            float x = MathUtils.cosDeg(timePassed * 20 + a) + 1;
            x = x / (2 + interests);

            float m = 2f;
            // Samples 1 to 3 units beyond the ring: if any sample's heat is below 0.5, the ray
            // weight becomes -0.1 (heat above 0.2) or -0.2; otherwise it is doubled.
            for (int i = 1; i < 4; i++) {
                float heat = getHeatMap().queryAt(definitivePoint.x + (MathUtils.cosDeg(a) * (radius + i)), definitivePoint.y + (MathUtils.sinDeg(a) * (radius + i)));
                if ((heat * 10) < 5) {
                    if (heat * 10 > 2) {
                        m = -0.1f;
                    } else {
                        m = -0.2f;
                    }
                    break;
                }
            }

            x *= m;
            reportInterestPoint(definitivePoint.x + (MathUtils.cosDeg(a) * radius), definitivePoint.y + (MathUtils.sinDeg(a) * radius), x, 1.1f);

            // A negative ray also brushes the opposite ring point positively, at five times the
            // strength.
            if (x < 0) {
                reportInterestPoint(definitivePoint.x - (MathUtils.cosDeg(a) * radius), definitivePoint.y - (MathUtils.sinDeg(a) * radius), -x * 5, 1.1f);
            }
        }

        int bestAngle = 0;
        float best = -100;
        for (int a = 0; a < 360; a += (360 / ChaseTask.RAY_COUNT)) {
            float x = definitivePoint.x + MathUtils.cosDeg(a) * radius;
            float y = definitivePoint.y + MathUtils.sinDeg(a) * radius;

            float currentHeat = 10 * getHeatMap().queryAt(x, y);

            float dist = getPosition().dst(x, y);
            float distFactor = 0.4f;

            // Ring points near the character get a boost of up to 40%: at distance 0 heat is ×1.4,
            // at 2.5 ×1.2, and at 5 or more it is unchanged.
            currentHeat *= 1 + (MathUtils.clamp(5 - dist, 0, 5) * 0.2f * distFactor);

            if (best < currentHeat) {
                best = currentHeat;
                bestAngle = a;
            }
        }

        Array<Character> characters = API.Instance().World.getCharactersAround(definitivePoint.x, definitivePoint.y, MiscUtils.tmpArray);
        for (int i = 0; i < characters.size; i++) {
            Character character = characters.get(i);

            // Aggressive NPCs within 10 units are marked -1, but only after the best angle is
            // chosen, so the mark affects later queries only.
            if (character.getPosVector().dst(definitivePoint) > 10) continue;

            if (character instanceof NPCCharacter) {
                NPCCharacter npcCharacter = (NPCCharacter) character;
                if (npcCharacter.getAggroMode() == NPCCharacter.AggroMode.AGGRESSIVE) {
                    reportInterestPoint(npcCharacter.getPosVector().x, npcCharacter.getPosVector().y, -1, 1f);
                }
            }
        }


        definitivePoint.set(definitivePoint.x + MathUtils.cosDeg(bestAngle) * radius, definitivePoint.y + MathUtils.sinDeg(bestAngle) * radius);
    }


    /**
     * A task must be created for this character before it is listed and started.
     */
    protected void quickStartTask(ACharacterTask task) {
        task.create(this);
        addTask(task);
        task.start();
    }

    /**
     * Draws the character with jump and knockback offsets; while the spawn actor exists, its alpha
     * and scale drive the drawing, otherwise both are 1. A dead character is drawn as a marker
     * instead of its outfit.
     */
    @Override
    public void render(PolygonSpriteBatchMultiTextureMULTIBIND batch) {

        float pivotX = this.pos.x;
        float pivotY = this.pos.y;

        if (actorRef != null) {
            color.a = actorRef.getColor().a;
            scale = actorRef.getScaleX();
        } else {
            scale = 1;
            color.a = 1;
        }

        float totalScale = initialScale * scale;

        pivotX -= 0.4725f;
        pivotY = pivotY - 0.73499996f + 0.7f;

        // Shifts x by half the lost width so a scaled sprite stays centred: a total scale of 0.6
        // moves it 0.2 right.
        pivotX = pivotX + offset.x + (1 - totalScale) / 2f + groundOffset.x;
        pivotY = pivotY + offset.y + groundOffset.y;

        batch.setColor(color);

        if (isDead()) {
            batch.draw(API.Instance().Resources.getRegion("game/rip"), pivotX-0.1f, pivotY -0.1f, 1, 1);
        } else {
            API.Instance().Render.characterRenderer.render(batch, this.characterOutfit, this.characterState, pivotX, pivotY, 0, totalScale);

            if (hp < maxHP) {
                batch.setColor(Character.healthBarColor);
                // The bar is 0.7 wide at full hp, so 15 of 30 hp draws 0.35.
                float healthW = MathUtils.clamp((float) hp / maxHP, 0, 1) * 0.7f;
                batch.draw(API.Instance().Resources.getRegion("game/white"),  this.pos.x  -0.4725f + offset.x + 0.15f,   this.pos.y +0.73499996f +0.4f + offset.y, healthW, 0.1f);
                batch.setColor(Color.WHITE);
            }
        }
        // Keeps the audio object at the logical position, without offsets.
        API.Instance().Audio.setPosition(akGameObject, pos.x, pos.y, 0);
    }

    /**
     * Shows the loss as negative floating text, fires a pooled damage event, and adds the amount
     * to the attacker's irritation before picking a new most hated attacker.
     */
    protected void reportDamage(float amount, Character attacker) {
        API.Instance().Effects.flyText(this, -amount, pos.x, pos.y + 0.8f);

        {
            CharacterDamaged event = API.Instance().Events.obtainFreeEvent(CharacterDamaged.class);

            event.character = this;
            event.attacker = attacker;
            event.name = this.getId();
            event.isNPC = this instanceof NPCCharacter;
            event.dmg = amount;

            API.Instance().Events.fireEvent(event);
        }
        if(attacker != null) {
            irritationMap.getAndIncrement(attacker, 0, amount);
            sortIrritations();
        }

    }

    public void reportInterestPoint(float x, float y, float heat, float radius) {
        goalMap.brush(x, y, heat, radius);
    }

    /**
     * Prepares a pooled instance for reuse: clears hatred, kills and drops tasks and zeroes jump
     * and knockback; hp and stats are left as they are, and speed becomes 0.
     */
    @Override
    public void reset() {
        mostHatedCharacter = null;
        irritationMap.clear();
        dead = false;
        for (ACharacterTask task : tasks) {
            task.kill();
        }
        tasks.clear();
        offset.setZero();
        groundOffset.setZero();
        offsetSpeed.setZero();
        speed = 0;
    }


    /**
     * Scans all attackers and keeps the living one with the highest total; on a tie the first one
     * found stays; the result is null if none is alive.
     */
    private void sortIrritations() {
        ObjectFloatMap.Entries<Character> entries = irritationMap.iterator();

        mostHatedCharacter = null;
        float highest = -1;
        while (entries.hasNext) {
            ObjectFloatMap.Entry<Character> entry = entries.next();
            Character character = entry.key;
            if(character.isDead()) continue;
            float amount = entry.value;
            if(highest < amount) {
                mostHatedCharacter = character;
                highest = amount;
            }
        }
    }

    /**
     * Restores full hp, plays the spawn animation, and after 1 s shows a heart and tells the
     * party; revive effort is cleared only at the next death.
     */
    public void revive() {
        offsetSpeed.setZero();
        groundOffset.setZero();

        hp = getMaxHP();
        dead = false;

        spawnAnimation();

        Timer.schedule(new Timer.Task() {
            @Override
            public void run() {
                Character.this.showEmoji("emoji-heart");

                TellPartyEvent.fire(Character.this, TellPartyEvent.Message.LOVE);
            }
        }, 1f);
    }

    /**
     * Faces along the vector from this character to the reference character.
     */
    public void setFacingTowards(Character referenceCharacter) {
        Vector2 refAngle = Pools.obtain(Vector2.class);

        refAngle.set(referenceCharacter.pos).sub(pos);

        this.setFacingVector(refAngle);

        Pools.free(refAngle);
    }

    public void setFacingVector(Vector2 vector) {
        float angle = vector.angleDeg();
        // Applies a new facing at once only when no cooldown is running, then blocks changes for
        // 0.05 s.
        if (facingCooldown == 0) {
            pendingFacing = calcFacing(angle);
            characterState.setFacing(pendingFacing);
            facingCooldown = 0.05f;
        } else {
            pendingFacing = calcFacing(angle);
        }
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * Passes the old coordinates along with this character so the world can update its record of
     * where the character is.
     */
    public void setPosition(float x, float y) {
        float ox = pos.x;
        float oy = pos.y;

        pos.set(x, y);

        API.Instance().World.reportCharacterPositionChange(this, ox, oy);


    }

    /**
     * Moves without telling the world, so the world's record of the position is not updated by
     * this call.
     */
    public void setPositionHacked(float x, float y) {
        pos.set(x, y);
    }

    /**
     * Looks up the region under "game/" plus id and binds a new emoji entity to this character.
     */
    public EmojiEntity showEmoji(String id) {
        TextureRegion emoji = API.Instance().Resources.getRegion("game/" + id);

        EmojiEntity emojiEntity = API.Instance().EntitySystem.createEntity(EmojiEntity.class);
        emojiEntity.setRegion(emoji);
        emojiEntity.setBoundCharacter(this);

        return emojiEntity;
    }

    /**
     * The actor fades in over 0.1 s while scaling 0 → 1.2 → 1 over 0.25 s; when it finishes,
     * actorRef is cleared and render falls back to scale 1 and full alpha.
     */
    public void spawnAnimation() {
        scale = 0.6f;
        color.a = 0;
        actorRef = API.Instance().Effects.getActor();
        offset.y = 0.5f;
        actorRef.getColor().a = 0f;
        actorRef.setScale(0);
        actorRef.addAction(Actions.parallel(Actions.fadeIn(0.1f), Actions.sequence(Actions.scaleTo(1.2f, 1.2f, 0.1f), Actions.scaleTo(1f, 1f, 0.15f), Actions.run(new Runnable() {
            @Override
            public void run() {
                Character.this.actorRef = null;
            }
        }))));
    }

    public void tick(float delta) {
        if (isDead()) {
            // Dead characters do nothing but wait for enough revive effort.
            if(reviveAccumulator > 3) {
                revive();
            }
            return;
        }

        timePassed += delta;

        facingCooldown -= delta;
        if (facingCooldown < 0) {
            characterState.setFacing(pendingFacing);
            facingCooldown = 0;
        }

        // Stats are zeroed before tickEquip, so any bonus added with addToStat lasts only until
        // the next tick.
        resetStats();

        // Dead attackers are dropped so they can no longer be the most hated.
        ObjectFloatMap.Entries<Character> entries = irritationMap.iterator();
        while (entries.hasNext) {
            ObjectFloatMap.Entry<Character> entry = entries.next();
            if(entry.key.isDead()) {
                entries.remove();
            }
        }

        internalPhysicsTick(delta);

        // The goal map is cleared, then moved to the character and filled from the world's nearest
        // compute point.
        goalMap.reset();

        attackCooldown -= delta;
        if (attackCooldown < 0) {
            attackCooldown = 0;
        }

        // Regeneration uses the subclass rate scaled by delta and never raises hp above maxHP.
        healRate = getHealRate();
        float healChange = healRate * delta;

        hp += healChange;

        if (hp > maxHP) {
            hp = maxHP;
        }

        characterState.step(delta);


        GoalHeatMap heatMap = this.getHeatMap();
        heatMap.setPosition(pos.x, pos.y);

        ComputePoint worldHeatMap = API.Instance().World.getBestComputePointFor(pos.x, pos.y);
        this.getHeatMap().fillFrom(worldHeatMap);

        Array<HeroCharacter> heroes = API.Instance().World.getParty().getHeroes();

        for (int i = 0; i < heroes.size; i++) {
            HeroCharacter hero = heroes.get(i);

        }

        tickEquip(delta);

        // Tasks are ticked forward, then removed backward so that removing an index does not skip
        // the next task.
        for (int i = 0; i < tasks.size; i++) {
            ACharacterTask task = tasks.get(i);
            task.externalTick(delta);
        }

        for (int i = tasks.size - 1; i >= 0; i--) {
            ACharacterTask task = tasks.get(i);
            if (task.isComplete()) {
                tasks.removeIndex(i);
            }
        }
    }

    /**
     * Only for heroes: each saved equipment slot's item logic ticks with its level; a hero with no
     * saved data is skipped.
     */
    private void tickEquip(float delta) {
        if (this instanceof HeroCharacter) {

            HeroEquipData data = API.Instance().SaveData.getHeroEquip(id);

            if (data != null) {
                for ( IntMap.Entry<HeroEquipData.EquipSlotData> entry : data.slots) {
                    API.Instance().GameData.getItemData(entry.value.itemId).getItemLogic()
                            .tick((HeroCharacter) this, entry.value.level, delta);
                }
            }
        }
    }

    /**
     * Targets with no hp left are ignored; otherwise this character turns to face the target
     * before the subclass applies damage.
     */
    public void tryAndAttack(Character target) {
        if (target.hp <= 0) {
            return;
        }

        setFacingTowards(target);

        executeDamageLogic(target);
    }

    /**
     * Shortens the vector by scale × delta along its own direction and clamps each component at
     * zero. Example: (3,4) with scale 3.5 and delta 0.1 loses (0.21,0.28) and becomes (2.79,3.72).
     */
    private void vectorDecrease(Vector2 vector, float delta, float scale) {
        if (vector.len() > 0) {
            Vector2 decrease = Pools.obtain(Vector2.class);

            float f = -delta * scale;

            decrease.set(vector).nor();
            decrease.scl(f);

            if (vector.x > 0 && decrease.x + vector.x < 0) {
                decrease.x = -vector.x;
            }
            if (vector.y > 0 && decrease.y + vector.y < 0) {
                decrease.y = -vector.y;
            }
            if (vector.x < 0 && decrease.x + vector.x > 0) {
                decrease.x = -vector.x;
            }
            if (vector.y < 0 && decrease.y + vector.y > 0) {
                decrease.y = -vector.y;
            }
            if (vector.y < 0 && decrease.y + vector.y > 0) {
                decrease.y = -vector.y;
            }

            vector.add(decrease);


            Pools.free(decrease);
        }
    }
}
