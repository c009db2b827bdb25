/*
 * Drives a hero party through an ordered list of kill targets built from the game's sorted spawn
 * areas, with one entry per area plus a separate boss entry after any area that has boss spawners.
 * tick runs a state machine over the current entry: DECISION_MAKING either starts farming near a
 * reachable target or sends the party to the entry's start location, MOVING_TO_AREA switches to
 * farming when a target comes close, FARMING ranks interests by weight and attacks or harvests the
 * top one, and DISTRACTED answers attackers and downed heroes. Damage and death events feed aggro
 * and kill counts and can force a state change. The state field is written from tick, both event
 * handlers, a timer task and party callbacks.
 */
package com.dralevia.idlequest.logic.quests;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.ObjectMap;
import com.badlogic.gdx.utils.TimeUtils;
import com.badlogic.gdx.utils.Timer;
import com.dralevia.idlequest.api.API;
import com.dralevia.idlequest.audio.WwiseCatalogue;
import com.dralevia.idlequest.events.EventHandler;
import com.dralevia.idlequest.events.EventListener;
import com.dralevia.idlequest.events.list.CharacterDamaged;
import com.dralevia.idlequest.events.list.CharacterDeathEvent;
import com.dralevia.idlequest.events.list.MaxAreaReached;
import com.dralevia.idlequest.events.list.QuestStateChanged;
import com.dralevia.idlequest.logic.HeroParty;
import com.dralevia.idlequest.logic.PathFinder;
import com.dralevia.idlequest.logic.character.Character;
import com.dralevia.idlequest.logic.character.HarvestablePlantCharacter;
import com.dralevia.idlequest.logic.character.NPCCharacter;
import com.dralevia.idlequest.logic.data.BossSpawner;
import com.dralevia.idlequest.logic.data.SpawnAreaData;
import com.dralevia.idlequest.logic.heroes.HeroCharacter;

import java.util.Comparator;

/**
 * Registers for damage and death events in its constructor; all progress lives in quests,
 * currentQuestCursor and state.
 */
public class FarmQuest extends AQuest implements EventListener {

    /**
     * IDLE makes tick do nothing beyond its end-of-list check; it is left only when a spread
     * callback or the scheduled advance sets DECISION_MAKING.
     */
    public static enum State {
        IDLE,
        DECISION_MAKING,
        MOVING_TO_AREA,
        FARMING,
        DISTRACTED
    }

    /**
     * One step of the quest; npcList maps an NPC id to how many of that NPC must die, and index is
     * the spawn area's index, shared by an area's normal and boss entries.
     */
    public static class MiniQuest {
        public Vector2 startLocation = new Vector2();
        /**
         * Keyed by NPC id, so a second addNPC with the same id replaces the earlier order and its
         * kill count.
         */
        public ObjectMap<String, KillOrder> npcList = new ObjectMap<>();
        public boolean isBoss = false;
        private int index;
        private SpawnAreaData spawnArea;

        public MiniQuest() {
        }

        public void addNPC(String id, int toKill) {
            npcList.put(id, new KillOrder(toKill));
        }

        /**
         * reportKill is not capped, so an order's ratio can pass 1; with orders at 3 of 5 and 5 of
         * 5 the result is (0.6 + 1) / 2 = 0.8.
         */
        public float getCompletionPercent() {
            float score = 0;
            int total = 0;
            // average of the per-order completion ratios
            for (KillOrder order : npcList.values()) {
                score += (float) order.killed / order.toKill;
                total++;
            }
            return score / total;
        }

        public int getIndex() {
            return index;
        }

        public SpawnAreaData getSpawnArea() {
            return spawnArea;
        }

        /**
         * An entry with no orders counts as complete.
         */
        public boolean isComplete() {
            for (KillOrder order : npcList.values()) {
                if (!order.isComplete()) return false;
            }
            return true;
        }

        public void setAreaRef(SpawnAreaData data) {
            this.spawnArea = data;
        }

        /**
         * Raises each killed count to toKill, so isComplete turns true and the completion percent
         * becomes 1.
         */
        public void setComplete() {
            for (KillOrder order : npcList.values()) {
                order.killed = order.toKill;
            }
        }

        public void setIndex(int index) {
            this.index = index;
        }
    }

    /**
     * killed only grows through reportKill or setComplete and may exceed toKill.
     */
    public static class KillOrder {
        public int toKill;
        public int killed;

        public KillOrder(int toKill) {
            this.toKill = toKill;
        }

        public boolean isComplete() {
            return killed >= toKill;
        }

        public void reportKill() {
            killed++;
        }
    }

    private State state = State.IDLE;
    private Array<MiniQuest> quests = new Array<>();

    /**
     * Position in quests, not an area index; a value at or past quests.size means every entry is
     * done.
     */
    private int currentQuestCursor = 0;
    /**
     * Scratch array handed to the world and hero queries so they can fill it instead of allocating
     * each tick.
     */
    private Array<Character> list = new Array<>();
    private Vector2 tmpVec = new Vector2();

    /**
     * Millisecond time of the last target swap in FARMING, used to allow at most one swap per
     * second.
     */
    private long targetSwappedTime = 0;
    /**
     * Target the party is engaged with; cleared when it dies so the next tick re-decides.
     */
    private Character lastTarget = null;

    /**
     * Largest aggro among the interests, recomputed by sortInterests and used by getWeight to
     * scale each aggro into 0..1.
     */
    private float maxAggro = 0;
    private int partyLevel = 0;

    /**
     * Arguments are reversed on purpose so the order is by descending weight: for weights 150 and
     * 90, compare returns 90 - 150 = -60 and the heavier character sorts first.
     */
    private final Comparator<Character> farmingComparator = new Comparator<Character>() {
        @Override
        public int compare(Character o1, Character o2) {

            int weight1 = getWeight(o2);
            int weight2 = getWeight(o1);

            return weight1 - weight2;
        }
    };

    /**
     * Listening starts before init; state stays IDLE until the party's spread finishes and its
     * callback sets DECISION_MAKING.
     */
    public FarmQuest(HeroParty party) {
        super(party);
        API.Instance().Events.registerEventListener(this);
        init();
    }

    private Array<Character> collectNearbyTargetsFrom(ObjectMap<String, KillOrder> npcList){
        return collectNearbyTargetsFrom(npcList, 15);
    }

    /**
     * Walks backwards so removeIndex does not skip the element that shifts into the freed slot;
     * keeps only living non-hero characters whose id has a kill order.
     */
    private Array<Character> collectNearbyTargetsFrom(ObjectMap<String, KillOrder> npcList, int size) {
        Vector2 partyPosition = this.getPartyPosition();
        Array<Character> characters = API.Instance().World.getCharactersAround(partyPosition.x, partyPosition.y, size, list);
        for (int i = characters.size - 1; i >= 0; i--) {
            Character ch = characters.get(i);
            if (ch.isDead() || ch instanceof HeroCharacter || !npcList.containsKey(ch.getId())) {
                characters.removeIndex(i);
            }
        }
        return characters;
    }

    private void filterNPCs(Array<Character> extraList) {
        for (int i = extraList.size - 1; i >= 0; i--) {
            Character ch = extraList.get(i);
            if (ch.isDead() || ch instanceof HeroCharacter) {
                extraList.removeIndex(i);
            }
        }
    }

    private NPCCharacter findNearbyTargetFrom(ObjectMap<String, KillOrder> npcList) {
        return this.findNearbyTargetFrom(npcList, 15);
    }

    /**
     * Picks the closest survivor by straight-line distance, seeded with the first element; ties
     * keep the earlier one since the test is strict, and an empty result gives null.
     */
    private NPCCharacter findNearbyTargetFrom(ObjectMap<String, KillOrder> npcList, int range) {
        Array<Character> collectNearbyTargetsFrom = this.collectNearbyTargetsFrom(npcList, range);

        Character npcCharacter = null;

        Vector2 partyPosition = this.getPartyPosition();

        if (collectNearbyTargetsFrom.size > 0) {
            float dst = partyPosition.dst(collectNearbyTargetsFrom.first().getPosVector());
            npcCharacter = collectNearbyTargetsFrom.first();

            for (Character t : collectNearbyTargetsFrom) {
                float dst1 = partyPosition.dst(t.getPosVector());
                if (dst1 < dst) {
                    dst = dst1;
                    npcCharacter = t;
                }
            }
        }

        return (NPCCharacter) npcCharacter;
    }

    /**
     * Same closest-by-straight-line selection as findNearbyTargetFrom, but over a list the caller
     * has already filtered.
     */
    private Character getNearbyFromList(Array<Character> list) {
        Character npcCharacter = null;

        Vector2 partyPosition = this.getPartyPosition();

        if (list.size > 0) {
            float dst = partyPosition.dst(list.first().getPosVector());
            npcCharacter = list.first();

            for (Character t : list) {
                float dst1 = partyPosition.dst(t.getPosVector());
                if (dst1 < dst) {
                    dst = dst1;
                    npcCharacter = t;
                }
            }
        }

        return npcCharacter;
    }

    /**
     * Returns the shared tmpVec, which the next call or party.getPartyPosition(tmpVec) overwrites,
     * so use the value before asking again.
     */
    private Vector2 getPartyPosition() {
        party.getPartyPosition(this.tmpVec);
        return tmpVec;
    }

    /**
     * Entries follow the sorted spawn areas, and a boss entry directly follows its area's normal
     * entry, so once any area has bosses the cursor runs ahead of the area index.
     */
    private void init() {

        Array<SpawnAreaData> spawnAreas = API.Instance().GameData.getSortedSpawnAreas();
        for (SpawnAreaData area : spawnAreas) {
            MiniQuest minQuest = new MiniQuest();
            minQuest.setIndex(area.getIndex());
            minQuest.setAreaRef(area);
            // Takes the middle point of the area outline: index 2 for both 4 and 5 points.
            SpawnAreaData.Point point = area.getPoints().get(area.getPoints().size / 2);
            // A point at (300, 100) gives a start location of (250, (400 - 100) - 200) = (250,
            // 100).
            minQuest.startLocation.set(point.x - 50, (400 - point.y) - 200);

            for (SpawnAreaData.Spawner spawner : area.getSpawners()) {
                // Each spawner's minimum count becomes the kill target; spawners sharing an npcId
                // leave only the last one's count.
                minQuest.addNPC(spawner.npcId, spawner.min);
            }
            quests.add(minQuest);
            // Generate bosses separate quest
            if (area.getBossSpawners().size > 0) {
                MiniQuest bossQuest = new MiniQuest();
                bossQuest.isBoss = true;
                bossQuest.setIndex(area.getIndex());
                bossQuest.setAreaRef(area);

                for (BossSpawner bossSpawner : area.getBossSpawners().values()) {
                    bossQuest.addNPC(bossSpawner.getNpcData().getId(), 1);
                    // Each boss overwrites the start location, so the boss visited last in the
                    // map's iteration order decides where the party goes.
                    bossQuest.startLocation.set(bossSpawner.getPreferredPosition());
                }

                quests.add(bossQuest);
            }
        }

        currentQuestCursor = 0;

        // Posted so listeners hear of the new quest list on the application thread after
        // construction returns.
        Gdx.app.postRunnable(new Runnable() {
            @Override
            public void run() {
                API.Instance().Events.quickFire(QuestStateChanged.class);
            }
        });

        party.spread(new Runnable() {
            @Override
            public void run() {
                state = State.DECISION_MAKING;
            }
        });
    }

    /**
     * Dropping to IDLE right away stops tick from acting, and from scheduling another advance,
     * during the 0.4 second delay before the cursor moves.
     */
    private void moveToNextMiniQuest() {
        state = State.IDLE;
        Timer.schedule(new Timer.Task() {
            @Override
            public void run() {
                //move on
                state = State.DECISION_MAKING;
                currentQuestCursor++;
                // save progress
                int previousFarthest = API.Instance().SaveData.get().maxArea;
                // maxArea keeps the farthest cursor ever reached: from 3 to a new cursor of 4 it
                // saves 4 and fires MaxAreaReached with max area 5 and name "4", while a cursor of
                // 2 leaves it at 3 and fires nothing.
                int newFarthest = Math.max(previousFarthest, currentQuestCursor);
                API.Instance().SaveData.get().maxArea = newFarthest;
                API.Instance().SaveData.save();
                if (currentQuestCursor > previousFarthest) {
                    MaxAreaReached event = API.Instance().Events.obtainFreeEvent(MaxAreaReached.class);
                    event.setMaxArea(currentQuestCursor + 1);
                    event.setName("" + currentQuestCursor);
                    API.Instance().Events.fireEvent(event);
                }
                // notify UI of quest state change
                API.Instance().Events.quickFire(QuestStateChanged.class);
            }
        }, 0.4f);
    }

    /**
     * Any harvest-class NPC in the entry selects the magical track and returns at once, so it
     * takes precedence over the boss battle track.
     */
    private void onStateChangedToFarming() {
        MiniQuest miniQuest = quests.get(this.currentQuestCursor);

        // ambient audio change on new quest
        for (String questId : miniQuest.npcList.keys()) {
            if (API.Instance().GameData.npcList.get(questId).getClassName().startsWith("Harvest")) {
                API.Instance().Audio.postGlobalEvent(WwiseCatalogue.EVENTS.MUSIC_SWITCH_MAGICAL);
                return;
            }
        }
        if (miniQuest.isBoss) {
            API.Instance().Audio.postGlobalEvent(WwiseCatalogue.EVENTS.MUSIC_SWITCH_BATTLE);
        } else {
            API.Instance().Audio.postGlobalEvent(WwiseCatalogue.EVENTS.MUSIC_SWITCH_MAIN);
        }
    }

    public int getCurrentQuestCursor() {
        return currentQuestCursor;
    }

    public Array<MiniQuest> getQuests() {
        return quests;
    }

    public State getState() {
        return state;
    }

    /**
     * Returns an int, and each compound addition truncates toward zero: aggro 50 of max 100 gives
     * 50, distance 0.6 gives 24, relevancy 1 gives 70, and 30 of 100 HP gives importance 0.7 and
     * 14, for 158. distance comes from the last sortInterests, and importance is also written back
     * into the interest.
     */
    public int getWeight(Character character) {
        if(character.isDead()) return 0;
        HeroParty.InterestData interest = party.getInterestsFor(character);

        int weight = 0;
        float distanceFactor = interest.distance;
        float aggroFactor = interest.aggro / maxAggro;
        float relevancyFactor = interest.relevancy;
        float importanceFactor = 1 - (character.getHp() / character.getMaxHP());
        interest.importance = importanceFactor;
        // interest sort comparator
        weight += aggroFactor * 100;
        weight += distanceFactor * 40;
        weight += relevancyFactor * 70;
        weight += importanceFactor * 20;

        return weight;
    }

    /**
     * Only damage to a hero with a known attacker counts; the damage accumulates as that
     * attacker's aggro, and only a party still travelling is pulled into DISTRACTED.
     */
    @EventHandler
    public void onCharacterDamaged(CharacterDamaged event) {
        //check if hero
        if (event.character instanceof HeroCharacter) {
            Character attacker = event.attacker;
            if (attacker == null) return;
            // update interest aggro
            HeroParty.InterestData interestsFor = party.getInterestsFor(attacker);
            interestsFor.aggro += event.dmg;

            if (state == State.MOVING_TO_AREA) {
                state = State.DISTRACTED;
            }
        }
    }

    /**
     * Any NPC death whose id matches the current entry counts, whoever killed it and wherever it
     * died; deaths while the cursor is past the end are ignored.
     */
    @EventHandler
    public void onCharacterDeathEvent(CharacterDeathEvent event) {

        Character eventCharacter = event.character;
        if (eventCharacter instanceof NPCCharacter) {
            //get current miniQuest
            if (this.currentQuestCursor >= quests.size) return;
            MiniQuest miniQuest = quests.get(this.currentQuestCursor);

            if (miniQuest.npcList.containsKey(event.character.getId())) {
                KillOrder killOrder = miniQuest.npcList.get(event.character.getId());
                killOrder.reportKill();
            }

            // clean up last target if they are dead
            if (lastTarget == event.character) {
                // Stops attacking the corpse and forces a new decision on the next tick; while IDLE
                // the party is spreading or about to move on, and is left to finish that.
                if (state != State.IDLE) {
                    party.removeAllTasks();
                    state = State.DECISION_MAKING;
                }
                lastTarget = null;
            }
        } else if (eventCharacter instanceof HeroCharacter) {
            // a comrade has died
            state = State.DISTRACTED;
        }
    }

    /**
     * Restarts from the first entry; tick stays idle until the party has spread and the callback
     * sets DECISION_MAKING.
     */
    @Override
    public void reset() {
        currentQuestCursor = 0;
        state = State.IDLE;
        party.spread(new Runnable() {
            @Override
            public void run() {
                setState(State.DECISION_MAKING);
            }
        });
    }

    public void setCurrentQuestCursor(int currentQuestCursor) {
        this.currentQuestCursor = currentQuestCursor;
    }

    public void setState(State state) {
        this.state = state;
    }

    /**
     * maxAggro and the distances must be refreshed before sorting because the comparator calls
     * getWeight, which reads both.
     */
    public void sortInterests() {
        party.cleanupInterests();
        party.fillArrayWithInterests();

        Array<Character> interestsArray = party.getInterestsArray();
        Vector2 partyPosition = getPartyPosition();

        this.maxAggro = 0;
        for (Character t : interestsArray) {
            HeroParty.InterestData interest = party.getInterestsFor(t);
            float dst = partyPosition.dst(t.getPosVector());
            // Closeness from 1 at the party down to 0 at 15 units or more; 6 units away gives 1 -
            // 0.4 = 0.6.
            interest.distance = 1 - MathUtils.clamp(dst / 15f, 0f, 1f);
            if (this.maxAggro < interest.aggro) {
                this.maxAggro = interest.aggro;
            }
        }

        party.sortInterests(farmingComparator);
    }

    @Override
    public void tick(float delta) {
        // all quests done
        if (this.currentQuestCursor >= quests.size) {
            this.state = State.IDLE;
            return;
        }

        MiniQuest miniQuest = quests.get(this.currentQuestCursor);

        if (this.state == State.DECISION_MAKING) {
            if (miniQuest.isComplete()) {
                moveToNextMiniQuest();
                return;
            }

            // collect targets
            NPCCharacter nearbyTargetFrom = this.findNearbyTargetFrom(miniQuest.npcList);
            if (nearbyTargetFrom != null) {
                // party is next to quest target
                party.getPartyPosition(this.tmpVec);
                PathFinder globalPathFinder = API.Instance().World.getGlobalPathFinder();
                // The nearest target is found by straight-line distance, but farming starts only
                // if the path to it is also under 15; a target 10 units away behind a wall with a
                // 30-unit path sends the party to the start location instead.
                float travelDistance = globalPathFinder.getTravelDistance(this.tmpVec.x, this.tmpVec.y, nearbyTargetFrom.getPosVector().x, nearbyTargetFrom.getPosVector().y);
                if(travelDistance < 15){

                    if(state != State.FARMING){
                        state = State.FARMING;
                        onStateChangedToFarming();
                    }
                    return;
                }
            }

            //lets go to area
            Vector2 startLocation = miniQuest.startLocation;
            // Set before travelTo so the arrival callback switches to FARMING, and skips the music
            // change if farming already began on the way.
            state = State.MOVING_TO_AREA;

            party.travelTo(startLocation, new Runnable() {
                @Override
                public void run() {
                    if (state != State.FARMING) {
                        state = State.FARMING;
                        onStateChangedToFarming();
                    }
                    return;
                }
            });
            return;

        } else if (this.state == State.MOVING_TO_AREA) {

            // While travelling, a quest target within 5 straight-line units interrupts the trip,
            // and removeAllTasks drops the travel order so the party fights where it stands.
            NPCCharacter nearByTarget = findNearbyTargetFrom(miniQuest.npcList, 5);
            if (nearByTarget != null) {
                if (this.state != State.FARMING) {
                    this.state = State.FARMING;
                    onStateChangedToFarming();
                }
                party.removeAllTasks();
                return;
            }

        }

        if (this.state == State.FARMING) {

            if (party.isAnyoneDead()) {
                this.state = State.DISTRACTED;
                return;
            }

            if (miniQuest.isComplete()) {
                moveToNextMiniQuest();
                return;
            }

            Array<Character> nearbyTargetsFrom = collectNearbyTargetsFrom(miniQuest.npcList);

            for (Character t : nearbyTargetsFrom) {
                HeroParty.InterestData interestsFor = party.getInterestsFor(t);
                // Marks quest targets so the relevancy term of getWeight adds 70 to them; other
                // interests keep their current relevancy.
                interestsFor.relevancy = 1; // means its a target
            }

            // sort priorities after updating the interests
            sortInterests();

            NPCCharacter target = null;
            if (party.getInterestsArray().isEmpty()) {
                target = null;
            } else {
                // highest priority target
                target = (NPCCharacter) party.getInterestsArray().first();
            }

            if (lastTarget == null) {
                lastTarget = target;
            }

            if(target == null){
                lastTarget = null;
            }

            if (lastTarget != null && lastTarget != target) {
                // At most once per 1000 ms, lastTarget becomes target only when
                // getWeight(lastTarget) exceeds 1.2 times getWeight(target): 130 against 100
                // swaps, 110 against 100 does not.
                if (TimeUtils.millis() - targetSwappedTime > 1000) {
                    if (this.getWeight(lastTarget) > this.getWeight(target) * 1.2f) {
                        lastTarget = target;
                        targetSwappedTime = TimeUtils.millis();
                    }
                }
            }

            boolean partyInSameArea = false;
            // One hero standing in the entry's area is enough to count the party as present.
            for (Character selectableHero : party.getHeroes()){
                if(API.Instance().GameData.getAreaIndex(selectableHero.getPosVector().x,selectableHero.getPosVector().y) == miniQuest.getIndex()){
                    partyInSameArea = true;
                    break;
                }
            }

            // transition to decision making
            if(!partyInSameArea && target == null){
                this.state = State.DECISION_MAKING;
                return;
            }

            // if quest is almost complete, move on if target is far
            if(target == null || target.getPosition().dst(getPartyPosition()) > 25){
                if(miniQuest.getCompletionPercent() > 0.8f){
                    miniQuest.setComplete();
                    this.state = State.DECISION_MAKING;
                }
            }

            if(target == null){
                return; // prevent crash
            }

            // A new attack or harvest starts only when the party is not already doing that
            // activity, so a running action is not restarted every tick.
            if (!(target instanceof HarvestablePlantCharacter)) {
                if (!party.isCurrentGroupActivity(HeroParty.Activity.ATTACKING)) {
                    party.attack(target, null);
                    lastTarget = target;
                }
                return;
            } else {
                if (!party.isCurrentGroupActivity(HeroParty.Activity.HARVESTING)) {
                    party.harvest((HarvestablePlantCharacter) target, null);
                    lastTarget = target;
                }
            }
        }

        if (this.state == State.DISTRACTED) {
            list.clear();
            boolean attacking = false;
            Array<Character> extraList = list;
            HeroCharacter toRevive = null;
            // Every living hero's attacker query fills the shared list, and extraList holds what
            // the last call returned; toRevive ends as the last dead hero in iteration order.
            for (HeroCharacter t : party.getHeroes()) {
                if (t.isDead()) {
                    toRevive = t;
                    continue;
                }
                extraList = t.getAttackedBy(list, true);
            }

            //FIGHT BUDDY
            if (extraList.size > 0) {
                // Fights the attacker nearest the party.
                NPCCharacter attackedBy = (NPCCharacter) getNearbyFromList(extraList);
                if (!party.isCurrentGroupActivity(HeroParty.Activity.ATTACKING)) {
                    party.attack(attackedBy, null);
                }
                attacking = true;
            }

            // otherwise fight foes standing near the fallen hero
            if (!attacking && toRevive != null) {

                // Failing that, foes within 3 units of the fallen hero are fought before any
                // revive.
                extraList = API.Instance().World.getCharactersAround(toRevive.getPosVector().x, toRevive.getPosVector().y, 3f, list);
                filterNPCs(extraList);
                if (extraList.size > 0) {
                    if (!party.isCurrentGroupActivity(HeroParty.Activity.ATTACKING)) {
                        party.attack((NPCCharacter) extraList.first(), null);
                    }
                    attacking = true;
                }
            }

            // Reviving starts only when nothing is left to fight; with nobody to fight or revive
            // the party spreads again and the callback returns the quest to DECISION_MAKING.
            if (!attacking) {
                if (toRevive != null) {
                    // lets get back on feet
                    if (!party.isCurrentGroupActivity(HeroParty.Activity.REVIVING)) {
                        party.reviveComrade(toRevive, null);
                    }
                } else {
                    // nobody to fight or revive, regroup
                    state = State.IDLE;
                    party.spread(new Runnable() {
                        @Override
                        public void run() {
                            FarmQuest.this.setState(State.DECISION_MAKING);
                        }
                    });
                }
            }
        }

    }
}
