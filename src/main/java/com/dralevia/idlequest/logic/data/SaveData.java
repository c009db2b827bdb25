/*
 * Holds the player's persistent state in a PlayerData object and stores it as JSON in libGDX
 * Preferences under the key "main". load() must run before any other accessor, because every one
 * of them reads playerData, which stays null until then. Most mutators only call save(), which
 * sets a dirty flag; tick() writes through forceSave() when its cooldown expires, while
 * saveToInventory and setCheckPoint write at once. The constructor registers the instance with the
 * event system, so it handles collect commands and max-area events and fires currency, inventory,
 * spell and hero events in return. It also fills a shared map of user parameters from the saved
 * state.
 */
package com.dralevia.idlequest.logic.data;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.ObjectMap;
import com.badlogic.gdx.utils.TimeUtils;
import com.dralevia.idlequest.BUILD_CONFIG_DATA;
import com.dralevia.idlequest.api.API;
import com.dralevia.idlequest.events.EventHandler;
import com.dralevia.idlequest.events.EventListener;
import com.dralevia.idlequest.events.list.CollectCurrencyCommand;
import com.dralevia.idlequest.events.list.CollectItemCommand;
import com.dralevia.idlequest.events.list.CurrencyChangedEvent;
import com.dralevia.idlequest.events.list.HeroUpgradedEvent;
import com.dralevia.idlequest.events.list.InventoryUpdatedEvent;
import com.dralevia.idlequest.events.list.MaxAreaReached;
import com.dralevia.idlequest.events.list.SpellUnlockedEvent;
import com.dralevia.idlequest.logic.elements.CheckPointElement;
import com.dralevia.idlequest.logic.utils.Cost;
import com.dralevia.idlequest.logic.utils.Currency;
import com.dralevia.idlequest.logic.utils.Gacha;
import com.dralevia.idlequest.logic.utils.MergeCalculator;
import com.dralevia.idlequest.logic.utils.MergeGridSlot;
import com.dralevia.idlequest.logic.utils.Rarity;

public class SaveData implements EventListener {
    /**
     * One serializer is shared by forceSave and load, so both use the same JSON format.
     */
    private Json json = new Json();
    private Preferences prefs;

    private PlayerData playerData;

    /**
     * A one-shot hero id that createRandomHero consumes; it is null when no override is pending.
     */
    private String summonOverride;

    /**
     * Set by save() and cleared by forceSave(); tick() only writes to storage while it is true.
     */
    private boolean saveFlag = false;

    /**
     * Seconds until tick() next checks the dirty flag. It starts at 5 and resets to 2 after each
     * check, so the first write can come 5 s after construction and later writes come at most
     * every 2 s.
     */
    private float saveCoolDown = 5f;

    /**
     * Holds the fraction of a second not yet added to playerData.gameplayTime, which only counts
     * whole seconds.
     */
    private float gameplayTimeBuffer = 0.0f;

    public SaveData() {
        // Registration happens before load() has set playerData, so no handled event may arrive
        // until load() has run.
        API.Instance().Events.registerEventListener(this);
        prefs = Gdx.app.getPreferences("idlequest");
    }

    public PlayerData get() {
        return playerData;
    }

    @EventHandler
    public void CollectCurrencyCommand(CollectCurrencyCommand command) {
        addToCurrency(command.getCost().getCurrency(), command.getCost().getCount());
        this.save();
    }


    public int addCoins(int coins) {
        return addToCurrency(Currency.COINS, coins);
    }

    public int addToCurrency(Currency currency, int amount) {
        // libGDX getAndIncrement returns the value before the change and treats a missing key as
        // 0. With 100 coins, adding 20 stores 120 and returns 100.
        int out = playerData.currencies.getAndIncrement(currency, 0, amount);
        CurrencyChangedEvent.quickFire(currency);
        return out;
    }

    public boolean canAfford(int coins) {
        return canAfford(Currency.COINS, coins);
    }

    public boolean canAfford(Cost cost) {
        return canAfford(cost.getCurrency(), cost.getCount());
    }

    public boolean canAfford(Currency currency, int count) {
        // A balance equal to the count passes: 50 coins against a cost of 50 gives 0 >= 0, which
        // is true.
        return getCurrencyCount(currency)-count >= 0;
    }

    @EventHandler
    public void collectItemCommand(CollectItemCommand command) {
        // Scans column by column, with i over columns and j over rows, and fills the first empty
        // slot. Null slots are created on the way. If no slot is empty, nothing is stored, saved
        // or fired. inventory[0] requires at least one row.
        for (int i = 0; i < playerData.inventory[0].length; i++) {
            for (int j = 0; j < playerData.inventory.length; j++) {
                MergeGridSlot s = playerData.inventory[j][i];
                if (s == null) {
                    playerData.inventory[j][i] = new MergeGridSlot();
                    s = playerData.inventory[j][i];
                }

                if (s.isEmpty()) {
                    s.set(command.getItem(), command.getLevel());
                    save();

                    API.Instance().Events.quickFire(InventoryUpdatedEvent.class);
                    return;
                }
            }
        }
    }

    public HeroData createRandomHero(Rarity rarity) {

        ObjectMap.Keys<String> keys = API.Instance().GameData.heroList.keys();
        keys.toArray();

        Gacha gacha = new Gacha();
        // The gacha chooses the hero id by rarity; the override and hero-count rules below may
        // replace it.
        String id = gacha.summonHero(rarity).getId();


        // The override forces the next summon only.
        if (summonOverride != null) {
            id = summonOverride;
            summonOverride = null;
        }

        // These checks run after the override is applied, so they win over it. With exactly one
        // active hero the summon is always "archer", and with two it is "barbarian". A pending
        // override is still cleared in those cases.
        if (getActiveHeroCount() == 1) {
            id = "archer";
        }

        if (getActiveHeroCount() == 2) {
            id = "barbarian";
        }

        // A new hero starts at level 1 with one card and empty equipment. A repeat summon only
        // adds a card, through incrementHeroCount.
        if (!playerData.heroes.containsKey(id)) {
            HeroSave data = new HeroSave();
            data.setLevel(1);
            data.setCards(1);
            data.setEquipData(new HeroEquipData());
            playerData.heroes.put(id, data);
        } else {
            incrementHeroCount(id);
        }

        return  API.Instance().GameData.heroList.get(id);
    }

    public void forceSave() {
        // Both timestamps get the same millisecond value, so the next getUserParams measures its
        // session gap from this save.
        playerData.lastSaveTime = TimeUtils.millis();
        playerData.lastUserPropertyQueryTime = playerData.lastSaveTime;
        String data = json.toJson(playerData);
        prefs.putString("main", data);
        // flush() commits the string to storage. The flag is cleared only after the flush, so
        // pending changes stay flagged until this point.
        prefs.flush();
        saveFlag = false;
    }

    public int getActiveHeroCount() {
        int out = 0;

        for (HeroSave heroData: playerData.heroes.values()) {
            // Only heroes above level 0 count, so stored entries at level 0 do not affect the
            // forced picks in createRandomHero.
            if(heroData.getLevel()>0) {
                out++;
            }
        }
        return out;
    }

    public int getCoins() {
        return getCurrencyCount(Currency.COINS);
    }

    public int getCurrencyCount(Currency currency) {
        return playerData.currencies.get(currency, 0);
    }

    public int getCurrentCheckpoint() {
        return playerData.currentCheckpoint;
    }

    public CheckPointElement getCurrentCheckpointObject() {
        return API.Instance().GameData.getCheckPoint(playerData.currentCheckpoint);
    }

    public int getCurrentQuest() {
        CheckPointElement checkPointElement = getCurrentCheckpointObject();
        return checkPointElement.getQuestId();
    }

    public int getHeroCardCount(String heroId) {
        // heroId must exist in playerData.heroes; unlike getHeroLevel, there is no fallback.
        return playerData.heroes.get(heroId).getCards();
    }

    public int getHeroDivision(String heroId) {
        // The division comes from the card count despite the variable name. 28 or more cards gives
        // 2, 10 to 27 gives 1, and fewer gives 0; for example, 12 cards gives 1.
        float level = playerData.heroes.get(heroId).getCards();


        float ratio = level / 28.0f;
        if (ratio >= 1.00f) {
            return 2;
        }

        ratio = level /10.0f;
        if (ratio >= 1.00f) {
            return 1;
        }

        return 0;
    }

    public HeroEquipData getHeroEquip(String heroId) {
        HeroSave data = playerData.heroes.get(heroId);
        if (data == null) return null;

        return data.getEquipData();
    }

    public int getHeroEquipSlotCount(String heroId) {
        int stars = getHeroStars(heroId);
        int div = getHeroDivision(heroId);

        // Example: 12 cards gives division 1 and 1 star, so 3*1+1 = 4 slots.
        return 3*div+stars;
    }

    public int getHeroLevel(String heroId) {
        // An unknown hero reports level 0 instead of failing.
        if (!playerData.heroes.containsKey(heroId)) return 0;
        return playerData.heroes.get(heroId).getLevel();
    }

    public int getHeroStars(String heroId) {
        int cards = playerData.heroes.get(heroId).getCards();
        int counter = 0;
        // counter walks the triangular numbers 1, 3, 6, 10, 15, 21, 28, 36, 45. Each band
        // [counter, counter+i+2) yields 1, 2 or 3 stars in turn, so 1-2 cards give 1, 3-5 give 2,
        // 6-9 give 3, and the count restarts at 10 and 28 with the division. Card counts below 1
        // or from 55 up fall through to 3.
        for (int i = 0; i < 9; i++) {
            counter+=i+1;
            if (cards >= counter && cards < counter+i+2) {
                return (i%3)+1;
            }
        }

        return 3;
    }

    public ObjectMap<String, String> getUserParams() {
        // Each call resets the query timestamp. A gap of more than 45 whole seconds counts as a
        // new session; for example, a query 60 s after the last one increments nSessions.
        long lastUserPropertyQueryTime = playerData.lastUserPropertyQueryTime;
        this.playerData.lastUserPropertyQueryTime = TimeUtils.millis();
        long delta = this.playerData.lastUserPropertyQueryTime - lastUserPropertyQueryTime;
        float seconds = delta / 1000.0f;
        if ((long)(seconds) > 45) {
            // full session timeout
            this.playerData.nSessions++;
        }
        // The same map is filled and returned on every call, so keys added by setUserParam stay in
        // it. level_number is maxArea plus one.
        userParams.put("user_id", playerData.userId);
        userParams.put("client_version", BUILD_CONFIG_DATA.getVersion());
        userParams.put("gameplay_time", ""+playerData.gameplayTime);
        userParams.put("n_session", ""+this.playerData.nSessions);
        userParams.put("level_number", ""+(this.playerData.maxArea+1));
        userParams.put("first_open", ""+this.playerData.firstOpen);
        userParams.put("geo", API.Instance().PlatformUtils.Misc().getCountry());
        userParams.put("coins", ""+this.getCurrencyCount(Currency.COINS));
        userParams.put("basic_gem", ""+this.getCurrencyCount(Currency.BASIC_GEM));
        userParams.put("rare_gem", ""+this.getCurrencyCount(Currency.RARE_GEM));
        userParams.put("dark_gem", ""+this.getCurrencyCount(Currency.DARK_GEM));
        userParams.put("source", playerData.source);
        userParams.put("medium", playerData.medium);
        userParams.put("campaign", playerData.campaign);
        return userParams;
    }

    public boolean hasSpaceInInventory() {
        MergeGridSlot[][] inventory = playerData.inventory;
        // Uses the same column-major scan as collectItemCommand and also creates missing slots as
        // a side effect.
        for (int i = 0; i < inventory[0].length; i++) {
            for (int j = 0; j < inventory.length; j++) {
                if (inventory[j][i] == null) {
                    inventory[j][i] = new MergeGridSlot();
                }

                if (inventory[j][i].isEmpty()) {
                    return true;
                }
            }
        }
        return false;
    }

    public void incrementHeroCount(String id) {
        int level = playerData.heroes.get(id).getCards();
        level++;
        playerData.heroes.get(id).setCards(level);
    }

    public void incrementHeroLevel(String id) {
        int level = playerData.heroes.get(id).getLevel();
        level++;
        playerData.heroes.get(id).setLevel(level);
    }

    public boolean isAutoMergeEnabled() {
        // autoMergeEnabled holds a millisecond timestamp, and auto merge stays on for 1800 s (30
        // minutes) after it.
        long time = TimeUtils.millis()-playerData.autoMergeEnabled;
        float secs = time/1000.0f;
        if (secs < 1800) {
            return true;
        }
        return false;
    }

    public boolean isDoubleDropEnabled() {
        // Double coin drops last 5 minutes (300 s) after the stored millisecond timestamp.
        long time = TimeUtils.millis()-playerData.doubleCoinsEnableTime;
        float secs = time/1000.0f;
        return secs < 300;
    }

    public boolean isTutorialComplete() {
        // The tutorial counts as complete once tutorialStep reaches 8.
        return playerData.tutorialStep > 7;
    }

    public void load() {
        String saveData = prefs.getString("main");
        if (saveData != null) {
            // If parsing throws, playerData keeps its previous value. On a first load that value
            // is null, which triggers the fresh state below.
            try {
                playerData = json.fromJson(PlayerData.class, saveData);
            } catch (Exception e) {
                // unreadable save, a fresh one is created below
            }
        }

        if (playerData == null) {
            playerData = new PlayerData();
            playerData.initEmpty();
        }
    }

    /**
     * Shared by getUserParams and setUserParam, and kept across calls.
     */
    private ObjectMap<String, String> userParams = new ObjectMap<>();

    @EventHandler
    public void onMaxAreaReached(MaxAreaReached event) {
        // Only an event whose max area is exactly 7 unlocks "heal".
        if (event.getMaxArea() == 7) {
            unlockSPell("heal");
        }
    }

    public void save() {
        // Only marks the state dirty; the write happens on a later tick().
        saveFlag = true;
    }

    public void saveToInventory(MergeCalculator calculator) {
        MergeGridSlot[][] inventory = playerData.inventory;
        for (int i = 0; i < inventory[0].length; i++) {
            for (int j = 0; j < inventory.length; j++) {
                if (this.playerData.inventory[j][i] == null) {
                    this.playerData.inventory[j][i] = new MergeGridSlot();
                }

                // Copies every cell from the calculator at row j, column i, creating missing slots
                // first. The grid is then written at once through forceSave rather than on a later
                // tick.
                this.playerData.inventory[j][i].setFrom(calculator.get(j, i));
            }
        }

        save();

        forceSave();
    }

    public void setCheckPoint(int i) {
        // Moving to checkpoint 0 resets checkpointCounter to 2. Every checkpoint change is written
        // immediately.
        if (i == 0) {
            playerData.checkpointCounter = 2;
        }

        playerData.currentCheckpoint = i;
        forceSave();
    }

    public void setSummonOverride(String id) {
        // The id is used by the next createRandomHero unless the active hero count is 1 or 2.
        this.summonOverride = id;
    }

    public void setUserParam(String key, String value) {
        userParams.put(key, value);
    }

    public boolean spendCoins(int coins) {
        return spendFromCurrency(Currency.COINS, coins);
    }

    public boolean spendFromCurrency(Currency currency, int amount) {
        if (canAfford(currency, amount)) {
            // Deducts only after the balance check, so a failed spend leaves the balance unchanged
            // and fires no event.
            playerData.currencies.getAndIncrement(currency, 0, -amount);
            CurrencyChangedEvent.quickFire(currency);
            return true;
        }
        return false;
    }

    public void tick(float delta) {
        saveCoolDown -= delta;

        gameplayTimeBuffer += delta;
        // Whole seconds move into gameplayTime and the fraction is kept. A buffer of 1.3 adds 1 s
        // and leaves 0.3; exactly 1.0 waits for the next frame.
        if (gameplayTimeBuffer > 1.0f) {
            int seconds = (int)gameplayTimeBuffer;
            gameplayTimeBuffer -= seconds;
            playerData.gameplayTime+=seconds;
        }

        // The cooldown resets whether or not anything was dirty, so changes are written on the
        // next 2-second boundary.
        if (saveCoolDown <= 0) {
            saveCoolDown = 2.0f;
            if (saveFlag) {
                forceSave();
            }
        }
    }

    public void unlockSPell(String spell) {
        PlayerData save = get();
        // An unlocked spell is stored with value 1, then a pooled SpellUnlockedEvent carrying its
        // id is fired.
        save.playerSpells.put(spell, 1);

        SpellUnlockedEvent unlocked = API.Instance().Events.obtainFreeEvent(SpellUnlockedEvent.class);
        unlocked.setSpell(spell);
        API.Instance().Events.fireEvent(unlocked);
    }

    public void upgradeHero(String id) {
        int level = getHeroLevel(id);
        // The cost depends on the current level, before the increment.
        int cost = API.Instance().GameData.getLevelUpgradeCost(level);
        Currency currency = Currency.COINS;
        boolean canAfford = canAfford(currency, cost);
        if (canAfford) {
            // The level rises and the event fires before the coins are deducted, so listeners see
            // the new level alongside the old balance.
            incrementHeroLevel(id);
            HeroUpgradedEvent unlocked = API.Instance().Events.obtainFreeEvent(HeroUpgradedEvent.class);
            unlocked.setHeroId(id);
            API.Instance().Events.fireEvent(unlocked);
            spendFromCurrency(currency, cost);
            save();
        }
    }

    public void useCheckpointCounter() {
        // Decrements the counter but never lets it go below 0.
        if (--playerData.checkpointCounter < 0) {
            playerData.checkpointCounter = 0;
        }
        save();
    }
}
