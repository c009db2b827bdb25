/*
 * Describes what an enemy can drop and turns that into loot in the world. A loaded package holds
 * only templates: fixed currency amounts and per-item chances read by setFrom. rollDice copies
 * those templates with clone and rolls the copy, so the template stays reusable and each roll
 * starts with empty results. generateEntities then reads the rolled results and spawns one
 * LootEntity per item, plus a spread of value-carrying entities per currency, at one position.
 */
package com.dralevia.idlequest.logic.data;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.ObjectMap;
import com.badlogic.gdx.utils.XmlReader;
import com.dralevia.idlequest.api.API;
import com.dralevia.idlequest.logic.entities.LootEntity;
import com.dralevia.idlequest.logic.utils.Cost;
import com.dralevia.idlequest.logic.utils.Currency;

public class LootDropPackage {


    // Static values set after loading, these will be cloned from when generating any loot drop, then rolling for drops
    private Array<Cost> currenciesToDrop = new Array<>();
    /**
     * Keyed by item id, so when two item elements share a name setFrom keeps only the last one.
     */
    private ObjectMap<String, LootItemPayload> itemsToDrop = new ObjectMap<>();

    // Dynamic values set after actual dice are rolled
    private Array<Cost> currenciesDropped = new Array<>();
    /**
     * Both dropped lists are filled only by generateItems on a rolled copy; on a template straight
     * after loading they are empty.
     */
    public Array<ItemInstance> itemsDropped = new Array<>();



    @Override
    public LootDropPackage clone() {
        // The copy makes new Cost and LootItemPayload objects, so rolling never shares them with
        // this package; the dropped lists of the copy start empty whatever this package holds.
        LootDropPackage clonedPackage = new LootDropPackage();

        for (Cost currencyToDrop : this.currenciesToDrop) {
            clonedPackage.currenciesToDrop.add(new Cost(currencyToDrop.getCurrency(), currencyToDrop.getCount()));
        }
        for (String s : this.itemsToDrop.keys()) {
            LootItemPayload it = this.itemsToDrop.get(s);
            LootItemPayload clonedPayload = new LootItemPayload();
            clonedPayload.id = it.id;
            clonedPayload.probability = it.probability;
            clonedPayload.count = it.count;
            clonedPackage.itemsToDrop.put(s, clonedPayload);
        }
        return clonedPackage;
    }

    /**
     * Returns a new rolled package and leaves this one unchanged, so one loaded template can serve
     * every roll. The level only affects the fallback coin amount.
     */
    public LootDropPackage rollDice(int level) {
        LootDropPackage clonedLootDrop = clone();
        clonedLootDrop.generateItems(level);
        return clonedLootDrop;
    }


    private void generateItems(int level) {
        //TODO: recipe for generating item
        double npow = Math.pow(1.05f, level / 0.8f + 1.0f);
        int ncoins = (int) (2 * npow - 0.000000);
        if(ncoins < 2) ncoins=2;//min coins = no less than 2
        if(ncoins > 10) ncoins=10;//coins = no more than 10
             //CURRENCY//

        if (!currenciesToDrop.isEmpty()) {
            for (int i = 0; i < currenciesToDrop.size; i++) {
                Cost cost = currenciesToDrop.get(i);
                // The Cost is added as is; it already belongs to this rolled copy because clone
                // made a new one.
                currenciesDropped.add(cost);
            }
        } else {
            // Reached only when the template lists no currency; configured amounts replace the
            // level-based one and are not scaled by level.
            currenciesDropped.add(new Cost(Currency.COINS, ncoins));
        }
            //END CURRENCY LOOT//

        for (LootItemPayload value : itemsToDrop.values()) {
            // Each of count copies rolls on its own, so count 3 at probability 0.5 drops between
            // zero and three items. Math.random is in [0, 1), so probability 1 always drops and 0
            // never does.
            for (int i = 0; i < value.count; i++) {
                if(Math.random() < value.probability) {
                    ItemInstance itemDrop = new ItemInstance();
                    itemDrop.setId(value.id);
                    // TODO: magic numbers
                    itemDrop.setLevel(0);
                    itemsDropped.add(itemDrop);
                }

            }
        }

    }


    /**
     * Call on the package returned by rollDice; on a template both dropped lists are empty and
     * nothing spawns. Each entity is created through the shared entity system and gets the same
     * drop position.
     */
    public void generateEntities(Vector2 position) {
        for (int i = 0; i < currenciesDropped.size; i++) {
            generateForCurrency(currenciesDropped.get(i), position);
        }

        for (int i = 0; i < itemsDropped.size; i++) {
            LootEntity lootEntity = API.Instance().EntitySystem.createEntity(LootEntity.class);
            lootEntity.setItem(itemsDropped.get(i));
            // Item i waits a random delay of up to 0.005 * i, so later items can appear later; the
            // first is reset to zero so one drop shows at once.
            lootEntity.setDelay(MathUtils.random(0, 0.005f * (i)));
            if (i == 0) {
                lootEntity.setDelay(0);
            }
            lootEntity.setDropLocation(position);
        }
    }

    private void generateForCurrency(Cost drop, Vector2 position) {

        int currencyCount = drop.getCount();
        // The entity count grows in steps with the amount: the amount itself below 3, then 3 up to
        // 20, 20 above 20, a random 40 to 70 above 120, 150 above 300 and 250 above 800. Later
        // checks override earlier ones. An amount of 0 gives no entities, so the loop does not
        // run.
        int numberOfEntities = currencyCount < 3 ? currencyCount : 3;
        if(currencyCount>20){
            numberOfEntities=20;
        }
        if(currencyCount>120){
            numberOfEntities=MathUtils.random(40, 70);
        }
        if(currencyCount>300){
            numberOfEntities=150;
        }
        if(currencyCount>800){
            numberOfEntities=250;
        }
        // Every entity but the last carries the floored average, and the running remainder goes to
        // the last one, so the total is kept. Example: 10 gives 3 entities of 3, 3 and 4; 25 gives
        // 20 entities, nineteen of 1 and a last of 6.
        int averageCurrencyValue = (int) Math.floor(currencyCount / (float) numberOfEntities);

        // The delay window scales with the entity count: 3 entities spread over up to 0.015, 20
        // entities over up to 0.4.
        float time = 0.005f;
        if (numberOfEntities > 10) {
            time = 0.02f;
        }

        for (int i = 0; i < numberOfEntities; i++) {
            // the last entity carries whatever is left over
            int value = i == numberOfEntities - 1 ? currencyCount: averageCurrencyValue;
            LootEntity lootEntity = API.Instance().EntitySystem.createEntity(LootEntity.class);
            lootEntity.setCurrencyValue(drop.getCurrency(), value);
            lootEntity.setDelay(MathUtils.random(0, time * numberOfEntities));
            if (i == 0) {
                lootEntity.setDelay(0);
            }
            lootEntity.setDropLocation(position);
            // Subtracting after value is assigned keeps currencyCount equal to what the remaining
            // entities must still carry.
            currencyCount -= averageCurrencyValue;
        }
    }

    /**
     * Lets a subclass refuse equality with a plain LootDropPackage, which keeps equals symmetric.
     */
    protected boolean canEqual(final Object other) {
        return other instanceof LootDropPackage;
    }
    /**
     * One item entry of a template: the item id, the chance per roll from 0 to 1, and how many
     * separate rolls are made.
     */
    public static class LootItemPayload {
        String id;

        float probability;
        int count;

        protected boolean canEqual(final Object other) {
            return other instanceof LootItemPayload;
        }

        @Override
        public boolean equals(final Object o) {
            if (o == this) return true;
            if (!(o instanceof LootItemPayload)) return false;
            final LootItemPayload other = (LootItemPayload) o;
            if (!other.canEqual((Object) this)) return false;
            // Float.compare treats NaN as equal to itself and tells 0.0 from -0.0, which matches
            // floatToIntBits in hashCode.
            if (Float.compare(this.getProbability(), other.getProbability()) != 0) return false;
            if (this.getCount() != other.getCount()) return false;
            final Object this$id = this.getId();
            final Object other$id = other.getId();
            if (this$id == null ? other$id != null : !this$id.equals(other$id)) return false;
            return true;
        }

        @Override
        public int hashCode() {
            final int PRIME = 59;
            int result = 1;
            result = result * PRIME + Float.floatToIntBits(this.getProbability());
            result = result * PRIME + this.getCount();
            final Object $id = this.getId();
            // A null id adds the fixed 43, which matches equals treating two null ids as equal.
            result = result * PRIME + ($id == null ? 43 : $id.hashCode());
            return result;
        }

        public String getId() {
            return this.id;
        }

        public float getProbability() {
            return this.probability;
        }

        public int getCount() {
            return this.count;
        }

        public void setId(final String id) {
            this.id = id;
        }

        public void setProbability(final float probability) {
            this.probability = probability;
        }

        public void setCount(final int count) {
            this.count = count;
        }

        @Override
        public String toString() {
            return "LootDropPackage.LootItemPayload(id=" + this.getId() + ", probability=" + this.getProbability() + ", count=" + this.getCount() + ")";
        }
    }

    /**
     * A single rolled item handed to a LootEntity; generateItems always sets its level to 0.
     */
    public static class ItemInstance {
        String id;
        int level;

        protected boolean canEqual(final Object other) {
            return other instanceof ItemInstance;
        }

        @Override
        public boolean equals(final Object o) {
            if (o == this) return true;
            if (!(o instanceof ItemInstance)) return false;
            final ItemInstance other = (ItemInstance) o;
            if (!other.canEqual((Object) this)) return false;
            if (this.getLevel() != other.getLevel()) return false;
            final Object this$id = this.getId();
            final Object other$id = other.getId();
            if (this$id == null ? other$id != null : !this$id.equals(other$id)) return false;
            return true;
        }

        @Override
        public int hashCode() {
            final int PRIME = 59;
            int result = 1;
            result = result * PRIME + this.getLevel();
            final Object $id = this.getId();
            result = result * PRIME + ($id == null ? 43 : $id.hashCode());
            return result;
        }

        public String getId() {
            return this.id;
        }

        public int getLevel() {
            return this.level;
        }

        public void setId(final String id) {
            this.id = id;
        }

        public void setLevel(final int level) {
            this.level = level;
        }

        @Override
        public String toString() {
            return "LootDropPackage.ItemInstance(id=" + this.getId() + ", level=" + this.getLevel() + ")";
        }
    }
    /**
     * Compares both templates and both rolled lists, so a rolled copy that holds results differs
     * from its template.
     */
    @Override
    public boolean equals(final Object o) {
        if (o == this) return true;
        if (!(o instanceof LootDropPackage)) return false;
        final LootDropPackage other = (LootDropPackage) o;
        if (!other.canEqual((Object) this)) return false;
        final Object this$currenciesToDrop = this.getCurrenciesToDrop();
        final Object other$currenciesToDrop = other.getCurrenciesToDrop();
        if (this$currenciesToDrop == null ? other$currenciesToDrop != null : !this$currenciesToDrop.equals(other$currenciesToDrop))
            return false;
        final Object this$currenciesDropped = this.getCurrenciesDropped();
        final Object other$currenciesDropped = other.getCurrenciesDropped();
        if (this$currenciesDropped == null ? other$currenciesDropped != null : !this$currenciesDropped.equals(other$currenciesDropped))
            return false;
        final Object this$itemsToDrop = this.getItemsToDrop();
        final Object other$itemsToDrop = other.getItemsToDrop();
        if (this$itemsToDrop == null ? other$itemsToDrop != null : !this$itemsToDrop.equals(other$itemsToDrop))
            return false;
        final Object this$itemsDropped = this.getItemsDropped();
        final Object other$itemsDropped = other.getItemsDropped();
        if (this$itemsDropped == null ? other$itemsDropped != null : !this$itemsDropped.equals(other$itemsDropped))
            return false;
        return true;
    }

    /**
     * Built from the same four collections as equals, so the hash changes whenever a roll or
     * setFrom changes them.
     */
    @Override
    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        final Object $currenciesToDrop = this.getCurrenciesToDrop();
        result = result * PRIME + ($currenciesToDrop == null ? 43 : $currenciesToDrop.hashCode());
        final Object $currenciesDropped = this.getCurrenciesDropped();
        result = result * PRIME + ($currenciesDropped == null ? 43 : $currenciesDropped.hashCode());
        final Object $itemsToDrop = this.getItemsToDrop();
        result = result * PRIME + ($itemsToDrop == null ? 43 : $itemsToDrop.hashCode());
        final Object $itemsDropped = this.getItemsDropped();
        result = result * PRIME + ($itemsDropped == null ? 43 : $itemsDropped.hashCode());
        return result;
    }

    /**
     * Getters return the live collections, not copies; a change made through them changes this
     * package.
     */
    public Array<Cost> getCurrenciesToDrop() {
        return this.currenciesToDrop;
    }

    public Array<Cost> getCurrenciesDropped() {
        return this.currenciesDropped;
    }

    public ObjectMap<String, LootItemPayload> getItemsToDrop() {
        return this.itemsToDrop;
    }

    public Array<ItemInstance> getItemsDropped() {
        return this.itemsDropped;
    }

    /**
     * Setters store the given collection itself, so the caller keeps sharing it with this package.
     */
    public void setCurrenciesToDrop(final Array<Cost> currenciesToDrop) {
        this.currenciesToDrop = currenciesToDrop;
    }

    public void setCurrenciesDropped(final Array<Cost> currenciesDropped) {
        this.currenciesDropped = currenciesDropped;
    }

    public void setItemsToDrop(final ObjectMap<String, LootItemPayload> itemsToDrop) {
        this.itemsToDrop = itemsToDrop;
    }

    public void setItemsDropped(final Array<ItemInstance> itemsDropped) {
        this.itemsDropped = itemsDropped;
    }

    @Override
    public String toString() {
        return "LootDropPackage(currenciesToDrop=" + this.getCurrenciesToDrop() + ", currenciesDropped=" + this.getCurrenciesDropped() + ", itemsToDrop=" + this.getItemsToDrop() + ", itemsDropped=" + this.getItemsDropped() + ")";
    }

    /**
     * Rebuilds both templates from a loot element, clearing the old entries first. Each currency
     * child needs a name matching a Currency constant and integer text, otherwise valueOf or
     * parseInt throws.
     */
    public void setFrom(XmlReader.Element element) {
        final Array<XmlReader.Element> currencyDropElements = element.getChildrenByName("currency");
        this.currenciesToDrop.clear();
        if(currencyDropElements != null)
            for (XmlReader.Element currencyDropElement : currencyDropElements) {
                String currencyName = currencyDropElement.getAttribute("name");
                int amount = Integer.parseInt(currencyDropElement.getText());
                Currency currency = Currency.valueOf(currencyName);
                Cost drop = new Cost(currency, amount);
                this.currenciesToDrop.add(drop);
            }

        itemsToDrop.clear();
        final Array<XmlReader.Element> itemDropElements = element.getChildrenByName("item");
        if(itemDropElements != null && !itemDropElements.isEmpty()) {
            for (XmlReader.Element itemDropElements1 : itemDropElements) {
                LootItemPayload itemPayload = new LootItemPayload();
                itemPayload.setId(itemDropElements1.getAttribute("name"));
                // Chance is a percent and defaults to 100: chance="25" gives 0.25, and no
                // attribute gives 1.0, a drop on every roll.
                itemPayload.setProbability(itemDropElements1.getIntAttribute("chance", 100) / 100f);
                // Defaults to a single roll.
                itemPayload.setCount(itemDropElements1.getIntAttribute("count", 1));
                itemsToDrop.put(itemPayload.getId(), itemPayload);
            }
        }
    }
}
