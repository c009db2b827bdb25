/*
 * Manages the hero party: it builds one hero instance per saved hero, keeps the subset currently
 * in the party, runs a stack of quests and tracks nearby characters of interest. Group orders
 * (attack, harvest, travelTo, reviveComrade, spread) set the activity, store a completion handler
 * and fill groupTasks with one or more tasks per living hero. Each tick first advances the front
 * quest, then groupTaskTick drops finished tasks; once none remain it turns the heroes toward
 * their centre, resets the activity and runs the handler 0.4 seconds later. addHeroToParty expects
 * heroInstances to already hold the hero, which initParty or a HeroSummonedEvent supplies.
 */
package com.dralevia.idlequest.logic;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.FloatArray;
import com.badlogic.gdx.utils.ObjectMap;
import com.badlogic.gdx.utils.Pool;
import com.badlogic.gdx.utils.Pools;
import com.badlogic.gdx.utils.Queue;
import com.badlogic.gdx.utils.Timer;
import com.dralevia.idlequest.api.API;
import com.dralevia.idlequest.events.EventHandler;
import com.dralevia.idlequest.events.EventListener;
import com.dralevia.idlequest.events.list.CharacterDeathEvent;
import com.dralevia.idlequest.events.list.HeroSummonedEvent;
import com.dralevia.idlequest.events.list.HeroUpgradedEvent;
import com.dralevia.idlequest.events.list.PartyInitializedEvent;
import com.dralevia.idlequest.events.list.PartyRespawnEvent;
import com.dralevia.idlequest.events.list.PartyUpdatedEvent;
import com.dralevia.idlequest.events.list.TellPartyEvent;
import com.dralevia.idlequest.logic.behaviours.ACharacterTask;
import com.dralevia.idlequest.logic.behaviours.MoveToTask;
import com.dralevia.idlequest.logic.behaviours.ReviveTask;
import com.dralevia.idlequest.logic.behaviours.TravelToTask;
import com.dralevia.idlequest.logic.character.Character;
import com.dralevia.idlequest.logic.character.NPCCharacter;
import com.dralevia.idlequest.logic.data.HeroData;
import com.dralevia.idlequest.logic.data.HeroSave;
import com.dralevia.idlequest.logic.data.SpawnAreaData;
import com.dralevia.idlequest.logic.elements.CheckPointElement;
import com.dralevia.idlequest.logic.heroes.HeroCharacter;
import com.dralevia.idlequest.logic.quests.AQuest;
import com.dralevia.idlequest.logic.quests.FarmQuest;

import java.util.Arrays;
import java.util.Comparator;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

public class HeroParty implements EventListener {

    /** the hero instances come from the save data, and since we need to use pointer character for our game logic
     * we need to have single instances of a hero rather than multiple */
    private ObjectMap<String, HeroCharacter> heroInstances = new ObjectMap<>();
    /**
     * Heroes currently in the party, holding the same objects as heroInstances so identity checks
     * and world lookups match.
     */
    private Array<HeroCharacter> heroes = new Array<>();

    /**
     * Scratch list reused by getPartyPosition so that each call does not allocate a new array.
     */
    private Array<HeroCharacter> tmp = new Array<>();
    private FloatArray distanceArray = new FloatArray();
    /**
     * Row i holds the sorted distances from hero i to every other hero; it is reallocated only
     * when the party size changes.
     */
    private float[][] medianMatrix;

    /**
     * Current group order; it stays null until a group order, removeAllTasks or groupTaskTick sets
     * it.
     */
    private Activity activity;

    /**
     * The first element is the active quest; initiateQuest pushes new quests to the front.
     */
    protected Queue<AQuest> questStack = new Queue<>();

    /**
     * Tasks of the current group order; the order counts as done once this list is empty.
     */
    private Array<ACharacterTask> groupTasks = new Array<>();
    /**
     * Run once, through the timer, when groupTasks empties; it is cleared before it runs so that
     * it cannot fire twice.
     */
    private Runnable groupTaskHandler;

    /**
     * Characters the party is tracking, each with pooled scoring data; entries leave through
     * cleanupInterests or an NPC death event.
     */
    private ObjectMap<Character, InterestData> interestMap = new ObjectMap<>();
    /**
     * Snapshot of the interest keys, kept as a list so it can be sorted.
     */
    private Array<Character> interestsArray = new Array<>();

    public enum Activity {
        NONE,
        ATTACKING,
        HARVESTING,
        TRAVELING,
        REVIVING,
        SPREADING,
    }

    public HeroParty() {
        API.Instance().Events.registerEventListener(this);
    }

    /**
     * Runs every tick, so the completion branch repeats on every idle frame; it is the clearing of
     * groupTaskHandler that keeps each handler to a single run.
     */
    private void groupTaskTick() {
        //tick group task list, clean up

        for (int i = groupTasks.size  - 1; i >= 0; i--) {
            ACharacterTask task = groupTasks.get(i);

            // Tasks of heroes who died are dropped too, otherwise one death would stall the whole
            // order.
            if (task.isComplete() || task.getCharacter().isDead()) {
                groupTasks.removeIndex(i);
            }
        }

        // check if group tasks done
        if (groupTasks.isEmpty()) {
            //calculate center and rotate units towards it
            Vector2 vector = new Vector2();

            int heroCount = getHeroes().size;
            for (HeroCharacter hero : getHeroes()) {
                vector.add(hero.getPosVector());
            }

            // Scaling the sum of positions gives the centroid; heroes at (0,0) and (4,2) yield
            // (2,1).
            vector.scl(1f / heroCount);

            for (com.dralevia.idlequest.logic.character.Character hero : getHeroes()) {
                // Facing becomes centroid minus own position: the hero at (4,2) faces (-2,-1).
                hero.setFacingVector(new Vector2().set(vector).sub(hero.getPosition()));
            }

            // The handler is copied to a final local and cleared before scheduling, so a new order
            // given during the delay keeps its own handler.
            final Runnable handler = groupTaskHandler;
            groupTaskHandler = null;
            activity = Activity.NONE;

            Timer.schedule(new Timer.Task() {
                @Override
                public void run() {
                    if(handler != null) {
                        handler.run();
                    }
                }
            }, 0.4f);
        }
    }

    /**
     * Ignores ids that are already in the party, persists the new member, then places the hero at
     * the party's current location and makes the farm quest re-plan.
     */
    public void addHeroToParty(String heroId) {
        if(API.Instance().SaveData.get().party.contains(heroId, false)) {
            return;
        }
        API.Instance().SaveData.get().party.add(heroId);
        API.Instance().SaveData.getHeroLevel(heroId);
        API.Instance().SaveData.save();
        HeroData heroData = API.Instance().GameData.heroList.get(heroId);

        HeroCharacter hero = heroInstances.get(heroData.getId());
        Vector2 position = new Vector2();
        // Computed before the hero is added to heroes, so the newcomer does not shift the position
        // it is placed at.
        getPartyPosition(position);
        hero.setPosition(position.x, position.y);

        heroes.add(hero);
        hero.spawnAnimation();
        API.Instance().World.getCharacters().add(hero);
        API.Instance().Events.quickFire(PartyUpdatedEvent.class);

        // The front quest is cast to FarmQuest; clearing all tasks and forcing DECISION_MAKING
        // makes it pick a new plan that includes the new member.
        FarmQuest farmQuest = (FarmQuest) API.Instance().World.getParty().getQuest();
        removeAllTasks();
        farmQuest.setState(FarmQuest.State.DECISION_MAKING);
    }

    /**
     * A character that is already tracked keeps its existing data; otherwise a pooled InterestData
     * is taken, which may be a reused, reset instance.
     */
    public void addToInterests (Character character) {
        if (interestMap.containsKey(character)) {
            return;
        }
        InterestData interestData = Pools.obtain(InterestData.class);
        interestMap.put(character, interestData);
    }

    /**
     * Each living hero's partyOrderedAttack appends its own tasks to groupTasks; the clear
     * discards whatever the previous order left.
     */
    public void attack (NPCCharacter enemy, Runnable runOnFinish) {
        activity = Activity.ATTACKING;

        groupTaskHandler = runOnFinish;
        groupTasks.clear();

        for (HeroCharacter hero : getHeroes()) {
            if (hero.isDead()) continue;
            hero.partyOrderedAttack(enemy, groupTasks);
        }
    }

    /**
     * Drops tracked characters that are dead or more than 15 units from the party position; the
     * temporary vector comes from the pool and goes back at the end.
     */
    public void cleanupInterests () {
        Vector2 partyPosition = Pools.obtain(Vector2.class);
        getPartyPosition(partyPosition);
        ObjectMap.Entries<Character, InterestData> iter = interestMap.iterator();
        while (iter.hasNext) {
            ObjectMap.Entry<Character, InterestData> entry = iter.next();

            Character character = entry.key;
            if (character.isDead() || character.getPosVector().dst(partyPosition) > 15) {
                // Removal through the iterator is what makes deleting during this loop allowed.
                iter.remove();
            }
        }

        Pools.free(partyPosition);
    }

    /**
     * Rebuilds the snapshot from the map keys; call it after the map changes and before
     * sortInterests.
     */
    public void fillArrayWithInterests () {
        interestsArray.clear();
        for (Character character : interestMap.keys()) {
            interestsArray.add(character);
        }
    }

    public HeroCharacter findHero (String heroId) {
        for(HeroCharacter heroCharacter : heroes) {
            if(heroCharacter.getId().equals(heroId)) {
                return heroCharacter;
            }
        }
        return null;
    }

    public Activity getActivity() {
        return activity;
    }

    /**
     * Picks the area point nearest to a world position by linear scan; ties keep the earlier point
     * because the comparison is strict, and the area needs at least one point.
     */
    public SpawnAreaData.Point getClosestPositionOnSpawningArea (SpawnAreaData area, float x, float y) {
        Array<SpawnAreaData.Point> points = area.getPoints();
        SpawnAreaData.Point point = points.first();

        // offset and flip y to match the space of the area's points
        x+= 50;
        y+= 200;

        // Trace: world (10, -50) becomes (60, 150) after the offsets, then y flips to 250.
        y = 400 - y;

        float dst = point.dst(x, y);

        for (int i = 0; i < points.size; i++) {
            if(dst > points.get(i).dst(x, y)) {
                dst = points.get(i).dst(x, y);
                point = points.get(i);
            }
        }

        return point;
    }

    public HeroCharacter getHero(String heroId) {
        for(int i = 0; i < heroes.size; i++) {
            if(heroes.get(i).getId().equals(heroId)) {
                return  heroes.get(i);
            }
        }
        return null;
    }

    public ObjectMap<String, HeroCharacter> getHeroInstances() {
        return heroInstances;
    }

    public Array<HeroCharacter> getHeroes() {
        return heroes;
    }

    public ObjectMap<Character, InterestData> getInterestMap () {
        return interestMap;
    }

    public Array<Character> getInterestsArray () {
        return interestsArray;
    }

    /**
     * Registers the character first, so the result is never null.
     */
    public InterestData getInterestsFor(Character enemy) {
        addToInterests(enemy);

        return interestMap.get(enemy);
    }

    /**
     * Writes the result into the given vector and returns it. For each hero it sums the distances
     * to its floor((n-1)/2) nearest neighbours, picks the hero with the lowest sum and averages
     * every hero within 5 units of it, so an outlier does not pull the result away from the group.
     */
    public Vector2 getPartyPosition(Vector2 worldSpacePosition) {
        if (heroes.isEmpty()) {
            // Fixed fallback position used while the party is empty.
            worldSpacePosition.set(-42, -185);
            return worldSpacePosition;
        }

        tmp.clear();

        for(int i = 0; i < heroes.size; i++) {
            tmp.add(heroes.get(i));
        }

        final int lenght = tmp.size;

        if(lenght == 1) {
            worldSpacePosition.set(tmp.first().getPosition());
            return worldSpacePosition;
        }

        // Each row has n-1 entries because a hero's distance to itself is skipped.
        if(medianMatrix == null || medianMatrix.length != lenght) {
            medianMatrix = new float[lenght][lenght - 1];
        }
        distanceArray.clear();

        float lowestTopDist = 9999f;
        int medianIndex = 0;

        for(int i = 0; i < tmp.size; i++) {
            int l = 0;
            for(int j = 0; j < tmp.size; j++) {
                if(i == j) continue;

                float dst = tmp.get(i).getPosition().dst(tmp.get(j).getPosition());

                medianMatrix[i][l] = dst;
                l++;
            }

            Arrays.sort(medianMatrix[i]);

            float topDist = 0;

            // Example with heroes at (0,0), (1,0) and (10,0): one neighbour is counted, giving
            // sums 1, 1 and 9, so index 0 wins because the comparison is strict. With two heroes
            // nothing is summed, all sums are 0 and index 0 is chosen.
            for(int k = 0; k < Math.floor((tmp.size-1)/2f); k++) {

                topDist+= medianMatrix[i][k];

            }

            if(lowestTopDist > topDist) {
                lowestTopDist = topDist;
                medianIndex = i;
            }
        }
        worldSpacePosition.setZero();
        Character character = tmp.get(medianIndex);
        int median = 0;
        for(int i = 0; i < tmp.size; i++) {
            // The chosen hero is always within 5 of itself, so median is at least 1; in the
            // example, (0,0) and (1,0) average to (0.5,0).
            if(tmp.get(i).getPosition().dst(character.getPosition()) < 5) {
                median++;
                worldSpacePosition.add(tmp.get(i).getPosition());
            }
        }

        worldSpacePosition.scl(1f/median);

        return worldSpacePosition;
    }

    /**
     * Returns the active quest at the front, or null when no quest is running.
     */
    public AQuest getQuest() {
        if(questStack.isEmpty()) return null;
        return questStack.first();
    }

    public void harvest (NPCCharacter resource, Runnable runOnFinish) {
        activity = Activity.HARVESTING;

        groupTaskHandler = runOnFinish;

        groupTasks.clear();
        for (HeroCharacter hero : getHeroes()) {
            if (hero.isDead()) continue;
            hero.partyOrderedHarvest(resource, groupTasks);
        }
    }

    /**
     * Creates an instance for every saved hero, whether or not it is in the party, then stacks the
     * party members at (x, y) and announces the party.
     */
    public void initParty(float x, float y) {
        ObjectMap<String, HeroSave> heroes = API.Instance().SaveData.get().heroes;

        for(String heroId : heroes.keys()) {
            HeroSave hero = heroes.get(heroId);

            HeroData heroData = API.Instance().GameData.heroList.get(heroId);
            HeroCharacter hero1 = HeroCharacter.createHeroInstance(heroId);
            heroInstances.put(heroId, hero1);
        }

        for(String partyHeroId : API.Instance().SaveData.get().party) {
            HeroData heroData = API.Instance().GameData.heroList.get(partyHeroId);
            HeroCharacter characterInWorld = heroInstances.get(partyHeroId);
            characterInWorld.setPosition(x, y);

            this.heroes.add(characterInWorld);
            characterInWorld.spawnAnimation();
        }

        API.Instance().Events.quickFire(PartyInitializedEvent.class);
    }

    /**
     * Unregisters the current front quest as a listener, cast to FarmQuest, before the new quest
     * takes the front; the old quest stays in the queue behind it.
     */
    public void initiateQuest(AQuest quest) {
        if (!questStack.isEmpty()) {
            API.Instance().Events.removeEventListener((FarmQuest) questStack.first());
        }
        questStack.addFirst(quest);
    }

    public boolean isAnyoneDead() {
        for(int i = 0; i < heroes.size; i++) {
            if(heroes.get(i).dead) {
                return true;
            }
        }
        return false;
    }

    public boolean isCurrentGroupActivity (Activity toCheck) {
        return toCheck == activity;
    }

    /**
     * Returns true when no hero is alive, including when the party is empty.
     */
    public boolean isDead() {
        boolean alive = false;

        for(int i = 0; i < heroes.size; i++) {
            if(!heroes.get(i).dead) {
                alive = true;
            }
        }

        return !alive;
    }

    @EventHandler
    public void onCharacterDeathEvent (CharacterDeathEvent event) {
        // Only NPC deaths drop an interest; hero deaths leave the map untouched.
        if (event.isNPC) {
            interestMap.remove(event.character);
        }
    }

    @EventHandler
    public void onHeroSummonedEvent(HeroSummonedEvent event) {
        String heroId = event.getHeroId();

        // Creates the instance at most once; a summoned hero does not join the party here.
        if(!heroInstances.containsKey(heroId)) {
            HeroCharacter hero = HeroCharacter.createHeroInstance(heroId);
            heroInstances.put(heroId, hero);
        }
    }

    @EventHandler
    public void onHeroUpgradedEvent(HeroUpgradedEvent event) {
        HeroCharacter hero = findHero(event.getHeroId());
        // Re-reads the level from save data and plays the upgrade effect on the party member.
        hero.setNewLevel(API.Instance().SaveData.getHeroLevel(event.getHeroId()));
        API.Instance().Effects.showVFX("vfx-game-upgrade", hero);
    }

    @EventHandler
    public void onTellPartyEvent (TellPartyEvent event) {
        // Copied to a final local so the anonymous timer task can use it; after one second every
        // other hero shows a heart, and the sender is excluded.
        final TellPartyEvent event2 = event;
        if (event.getMessage() == TellPartyEvent.Message.LOVE)
            Timer.schedule(new Timer.Task() {
                @Override
                public void run() {
                    partyShowEmoji("emoji-heart", event2.getByCharacter());

                }
            }, 1f);
    }

    public void partyShowEmoji(String emojiId) {
        partyShowEmoji(emojiId, null);
    }

    /**
     * Staggers emojis by 0.2 seconds per shown hero; an excluded hero takes no slot, so with three
     * heroes and the middle one excluded the delays are 0 and 0.2.
     */
    public void partyShowEmoji(String emojiId, Character excluding) {
        float startDelay = 0;
        for (Character hero : heroes) {
            if (excluding == hero) continue;
            hero.showEmoji(emojiId).setDelay(startDelay);

            startDelay+= 0.2f;
        }
    }

    /**
     * Cancels every hero's own tasks and resets the activity; groupTasks itself is not cleared
     * here.
     */
    public void removeAllTasks() {
        for (HeroCharacter hero : getHeroes()) {
            hero.removeAllTasks();
        }
        activity = Activity.NONE;
    }

    /**
     * Ignores ids that are not in the party, removes the hero by identity from the party and the
     * world, saves, and makes the farm quest re-plan.
     */
    public void removeHeroFromParty(String heroId) {
        if(!API.Instance().SaveData.get().party.contains(heroId, false)) {
            return;
        }
        API.Instance().SaveData.get().party.removeValue(heroId, false);
        HeroCharacter hero = findHero(heroId);
        heroes.removeValue(hero, true);
        API.Instance().World.removeCharacter(hero);
        API.Instance().Events.quickFire(PartyUpdatedEvent.class);
        API.Instance().SaveData.save();

        FarmQuest farmQuest = (FarmQuest) API.Instance().World.getParty().getQuest();
        farmQuest.setState(FarmQuest.State.DECISION_MAKING);
    }

    /**
     * With more than one hero, each position is jittered by up to one unit on each axis so the
     * heroes do not stack on a single point.
     */
    public void reposition(float x, float y) {
        for(int i = 0; i < heroes.size; i++) {
            Character h = heroes.get(i);

            if(heroes.size == 1) {
                h.setPosition(x, y);
            } else {
                h.setPosition(x+ MathUtils.random(-1f, 1), y+MathUtils.random(-1f, 1));
            }
        }
    }

    /**
     * Moves every hero to the checkpoint, revives them, clears their tasks, uses up a checkpoint
     * counter and replaces the quest stack with a fresh farm quest set to the checkpoint's quest
     * before force-saving.
     */
    public void restartAtCheckpoint (int checkPointId) {
        API.Instance().SaveData.get().currentCheckpoint = checkPointId;

        CheckPointElement checkPoint = API.Instance().GameData.getCheckPoint(checkPointId);
        for(int i = 0; i < heroes.size; i++) {
            Character h = heroes.get(i);
            h.setPosition(checkPoint.getPosition().x, checkPoint.getPosition().y);
            h.revive();
            h.tasks.clear();
        }

        API.Instance().SaveData.useCheckpointCounter();

        questStack.clear();
        FarmQuest farmQuest = new FarmQuest(this);
        initiateQuest(farmQuest);

        farmQuest.setCurrentQuestCursor(checkPoint.getQuestId());

        API.Instance().Events.quickFire(PartyRespawnEvent.class);
        API.Instance().SaveData.forceSave();
    }

    /**
     * Revives the heroes where they stand, starts a fresh farm quest and resets the checkpoint to
     * 0.
     */
    public void revive() {
        for(int i = 0; i < heroes.size; i++) {
            Character h = heroes.get(i);
            h.revive();
            h.tasks.clear();
        }

        questStack.clear();
        FarmQuest farmQuest = new FarmQuest(this);
        initiateQuest(farmQuest);
        API.Instance().SaveData.setCheckPoint(0);

        API.Instance().Events.quickFire(PartyRespawnEvent.class);
    }

    /**
     * Each living hero gets one ReviveTask; a dead comrade is skipped by the isDead check.
     */
    public void reviveComrade (HeroCharacter comrade, Runnable runOnFinish) {
        activity = Activity.REVIVING;

        groupTaskHandler = runOnFinish;

        groupTasks.clear();
        for (HeroCharacter hero : getHeroes()) {

            if (hero.isDead()) continue;
            ReviveTask task = hero.reviveComrade(comrade);
            groupTasks.add(task);
        }
    }

    /**
     * Sorts only the snapshot, so it should follow fillArrayWithInterests.
     */
    public void sortInterests (Comparator<Character> comparator) {
        interestsArray.sort(comparator);
    }

    /**
     * Every hero's tasks are removed, and dead heroes still count toward the centre, but only
     * living heroes are given moves.
     */
    public void spread (Runnable runOnFinish) {
        activity = Activity.SPREADING;
        groupTaskHandler = runOnFinish;

        groupTasks.clear();

        Vector2 center = new Vector2();

        int heroCount = getHeroes().size;

        for (HeroCharacter hero : getHeroes()) {
            hero.removeAllTasks();
            center.add(hero.getPosVector());
        }
        center.scl(1f / heroCount);

        // A single hero has no one to spread from, so the handler runs right away with no group
        // tasks; it is cleared first so group tick does not run it a second time.
        if (heroCount == 1) {
            groupTaskHandler = null;
            runOnFinish.run();
        } else if (heroCount == 2) {
            HeroCharacter hero1 = getHeroes().get(0);
            HeroCharacter hero2 = getHeroes().get(1);

            if (!hero1.isDead()) {
                MoveToTask task = hero1.moveTo(center.x - 0.5f, center.y);
                groupTasks.add(task);
            }

            if (!hero2.isDead()) {
                MoveToTask task = hero2.moveTo(center.x + 0.5f, center.y);
                groupTasks.add(task);
            }

        } else {
            for (HeroCharacter hero : getHeroes()) {

                if (hero.isDead()) continue;

                // The int overload yields a whole-degree angle from 0 to 360 inclusive, and each
                // hero goes to that point on a unit circle around the centre.
                float angle = MathUtils.random(0, 360);
                MoveToTask task = hero.moveTo(center.x + 1f * MathUtils.cosDeg(angle), center.y + 1f * MathUtils.sinDeg(angle));
                groupTasks.add(task);
            }
        }
    }

    /**
     * The quest ticks first, so tasks it issues this frame are already in groupTasks when
     * groupTaskTick checks whether the list is empty.
     */
    public void tick(float delta) {
        if(!questStack.isEmpty()) {
            questStack.first().tick(delta);
        }

        groupTaskTick();
    }

    /**
     * Each living hero gets one TravelToTask toward the shared destination.
     */
    public void travelTo (Vector2 destination, Runnable runOnFinish) {
        activity = Activity.TRAVELING;
        groupTaskHandler = runOnFinish;

        groupTasks.clear();

        for (HeroCharacter hero : getHeroes()) {
            if (hero.isDead()) continue;

            TravelToTask task = hero.travelTo(destination);
            groupTasks.add(task);
        }
    }

    /**
     * Per-character scores used by the interest tracking; Lombok generates accessors, toString and
     * field-based equals and hashCode.
     */
    @Getter
    @Setter
    @ToString
    @EqualsAndHashCode
    public static class InterestData implements Pool.Poolable {
        public float distance;
        public float aggro;
        public float importance;
        public float relevancy;

        /**
         * Zeroes every field so that a pooled instance starts clean when it is reused.
         */
        @Override
        public void reset() {
            distance = 0;
            aggro = 0;
            importance = 0;
            relevancy = 0;
        }
    }

}
