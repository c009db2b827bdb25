/*
 * Shows one hero's equipment tab: a portrait, name and Next button, a stats list and a 4 by 2 grid
 * of equipment slots. setHero picks the hero, and refreshData then rebuilds the stats and sets
 * each slot to locked, empty or filled from save data. Clicking an empty slot opens the inventory
 * picker, which moves an item out of the inventory grid into the slot. Clicking a filled slot
 * offers removal, which sends the item back through CollectItemCommand. Each change saves and
 * fires EquipUpdated, and equipping also fires InventoryUpdatedEvent. heroId is shared by every
 * path and must be set through setHero before any slot action.
 */
package com.dralevia.idlequest.logic.ui.tabs;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;
import com.dralevia.idlequest.api.API;
import com.dralevia.idlequest.audio.WwiseCatalogue;
import com.dralevia.idlequest.events.EventHandler;
import com.dralevia.idlequest.events.EventListener;
import com.dralevia.idlequest.events.list.CollectItemCommand;
import com.dralevia.idlequest.events.list.EquipUpdated;
import com.dralevia.idlequest.events.list.GameStartEvent;
import com.dralevia.idlequest.events.list.InventoryUpdatedEvent;
import com.dralevia.idlequest.logic.data.HeroData;
import com.dralevia.idlequest.logic.data.HeroEquipData;
import com.dralevia.idlequest.logic.data.ItemData;
import com.dralevia.idlequest.logic.heroes.HeroCharacter;
import com.dralevia.idlequest.logic.ui.dialogs.InventorySelectDialog;
import com.dralevia.idlequest.logic.ui.widgets.CharacterActor;
import com.dralevia.idlequest.logic.ui.widgets.EquipItemToast;
import com.dralevia.idlequest.logic.ui.widgets.ItemWidget;
import com.dralevia.idlequest.logic.ui.widgets.MiniTextButton;
import com.dralevia.idlequest.logic.ui.widgets.ToastWidget;
import com.dralevia.idlequest.logic.utils.MergeGridSlot;

public class EquipPane extends PaneContent implements EventListener {

    /**
     * Filled in row-major order, so position in this array equals each slot's index.
     */
    private Array<EquipSlot> equipSlots;

    private Table statsTable;
    private Label heroNameLabel;
    private CharacterActor characterActor;
    /**
     * Null until setHero or nextClicked runs; refreshData and the slot actions look the hero up by
     * it.
     */
    private String heroId;

    public EquipPane(){
        equipSlots = new Array<>();

        // Registers this pane with the event bus, which dispatches to methods marked
        // @EventHandler.
        API.Instance().Events.registerEventListener(this);

        setHeight(API.Instance().getUIStage().getHeight() - 400);

        build();
    }

    private void build() {

        Table splitTable = new Table();
        Table slotsTable = new Table();

        Table leftTable = new Table();
        Table rightTable = new Table();

        mainContainer.add(splitTable).grow();
        mainContainer.row();
        mainContainer.add(slotsTable).grow();

        splitTable.add(leftTable).grow().width(300).left().expand();
        splitTable.add(rightTable).grow().right().expand();

        // CHARACTER ACTOR
        {
            Table tmpTable = new Table();
            tmpTable.setBackground(API.Instance().Resources.obtainDrawable("ui/hero-background"));
            leftTable.add(tmpTable).size(230).center().expand().top().pad(20);

            characterActor = new CharacterActor();
            tmpTable.add(characterActor).grow().pad(20);
        }

        {
            Table infoTable = new Table();
            heroNameLabel = new Label("Archer", API.Instance().Resources.getSmallFontStyle());
            heroNameLabel.setAlignment(Align.left);

            infoTable.add(heroNameLabel).left().expand();

            MiniTextButton button = new MiniTextButton("next", "blue");
            infoTable.add(button).right().expand().width(120).height(70).padRight(20);

            button.addListener(new ClickListener(){
                @Override
                public void clicked(InputEvent event, float x, float y) {
                    nextClicked();
                    API.Instance().Audio.postGlobalEvent(WwiseCatalogue.EVENTS.UI_BUTTON_CLICK);
                }
            });

            rightTable.add(infoTable).left().expandX().pad(20).width(400)
                    .top()
                    .padTop(20).padLeft(10);
        }

        rightTable.row();

        statsTable = new Table();
        rightTable.add(statsTable).grow().height(200);

        final int numCollumns = 4;
        final int numRows = 2;
        final int size = 150;

        for(int row = 0; row < numRows; row++){
            for(int col = 0; col < numCollumns; col++){
                EquipSlot slot = new EquipSlot();
                slotsTable.add(slot).size(size).pad(11);
                equipSlots.add(slot);

                // Row-major index, e.g. row 1, col 2 gives 1*4+2 = 6; it doubles as the key into
                // HeroEquipData.slots.
                int index = row * numCollumns + col;

                slot.setIndex(index);
                slot.addListener(new ClickListener(){
                    @Override
                    public void clicked(InputEvent event, float x, float y) {
                        slotClicked(slot);
                        API.Instance().Audio.postGlobalEvent(WwiseCatalogue.EVENTS.UI_BUTTON_CLICK);
                    }
                });
            }
            slotsTable.row();
        }
    }

    private void clearSlot(EquipSlot slot) {
        // Removal only happens when the item has somewhere to go; otherwise the slot is left
        // untouched.
        if(API.Instance().SaveData.hasSpaceInInventory()){
            HeroEquipData heroEquip = API.Instance().SaveData.getHeroEquip(heroId);
            // Read before the removal so the item id and level are still available to return.
            HeroEquipData.EquipSlotData equipSlotData = heroEquip.slots.get(slot.getIndex());
            heroEquip.slots.remove(slot.getIndex());

            // Returns the item at the level it was equipped with, then persists both changes.
            CollectItemCommand.fire(equipSlotData.itemId, equipSlotData.level);
            API.Instance().SaveData.save();
            refreshData();
            API.Instance().Events.quickFire(EquipUpdated.class);
        }else {
            API.Instance().getUIStage().showInfoDialog("Inventory Full", "Your inventory is full, please free up some space");
        }
    }

    /**
     * Cycles to the next hero whose saved level is above 0, in the sorted order.
     */
    private void nextClicked() {
        Array<HeroData> sortedHeroesList = API.Instance().GameData.getSortedHeroesList();
        Array<HeroData> validHeroes = new Array<>();
        int index = 0;
        int i = 0;
        for (HeroData hero : sortedHeroesList) {
            Integer level = API.Instance().SaveData.getHeroLevel(hero.getId());
            if(level != null && level > 0) {
                validHeroes.add(hero);
                if(hero.getId().equals(heroId)){
                    // index counts only heroes with a level, so it is a position in validHeroes,
                    // not in the sorted list.
                    index = i;
                }
                i++;
            }
        }
        // Steps to the next hero and wraps around. With valid heroes A, B, C and current C, index
        // 2 becomes 3 and fails the bound, so A is chosen. If heroId is not among them, index
        // stays 0 and becomes 1, the second hero.
        index++;
        if(index < validHeroes.size){
            heroId = validHeroes.get(index).getId();
        }else {
            heroId = validHeroes.get(0).getId();
        }
        setHero(heroId);
    }

    private void refreshData() {
        // Stats come from the live party instance, not from save data.
        HeroCharacter heroCharacter = API.Instance().World.getParty().getHeroInstances().get(heroId);
        Array<HeroCharacter.HeroStat> stats = new Array<>();
        heroCharacter.getStats(stats);
        statsTable.clear();
        for(int i = 0; i < stats.size; i++){
            Table table = new Table();

            HeroCharacter.HeroStat stat = stats.get(i);

            float originalValue = stat.originalValue;

            // Skips stats that are zero both before and after bonuses.
            if(originalValue == stat.finalValue && originalValue == 0){
                continue;
            }

            // Rounds to two decimals, e.g. 12.345 gives 1234.5, rounds to 1235, and becomes 12.35.
            originalValue = Math.round(originalValue * 100.f)/100.f;
            float finalValue = Math.round(stat.finalValue * 100.f)/ 100.f;

            String statString = "[#cecece]" + stat.name + ": ";
            // Markup colour picks green when bonuses raise the stat, red when they lower it, and
            // "[]" otherwise.
            String bonus_color = stat.originalValue < stat.finalValue ? "[#20a370]" : "[]";

            if(stat.originalValue > stat.finalValue){
                bonus_color = "[#aa0d0d]";
            }

            statString += bonus_color;
            if(stat.integer){
                statString += " " + (int)finalValue;
            }else {
                if(stat.originalValue < stat.finalValue){
                    if(originalValue != 0) {
                        // Shows base and bonus separately, e.g. 10 raised to 12.5 shows "10.0 ( +
                        // 2.5)" with the bonus in green; a base of 0 shows only the final value.
                        statString += " []" + originalValue + " (" + bonus_color + " + " + Math.round((finalValue - originalValue) * 100.f) / 100.f + "[])";
                    }else {
                        statString += " " + finalValue;
                    }
                }else {
                    statString += " " + finalValue;
                }
            }

            statString += stat.post;

            Label label = new Label(statString, API.Instance().Resources.getMiniFontStyle());
            table.add(label).pad(10);
            statsTable.add(table).expandX().left();
            statsTable.row();
        }
        // Empty growing cell pushes the rows to the top of the stats table.
        statsTable.add().grow();
        statsTable.row();

        int equipSlotCount = API.Instance().SaveData.getHeroEquipSlotCount(heroId);

        // Since the slot order matches the indices, the first equipSlotCount slots are usable;
        // with a count of 3, slots 0 to 2 are checked and slots 3 to 7 are locked.
        int sIndex = 0;
        for(EquipSlot slot : equipSlots){
            if(sIndex < equipSlotCount){
                boolean isEmpty = true;
                HeroEquipData heroEquip = API.Instance().SaveData.getHeroEquip(heroId);
                if(heroEquip != null) {
                    HeroEquipData.EquipSlotData data = heroEquip.slots.get(slot.getIndex());
                    // A missing entry or one without an item id both count as empty.
                    if (data != null && data.itemId != null) {
                        slot.setItem(API.Instance().GameData.getItemData(data.itemId), data.level);
                        isEmpty = false;
                    }
                }


                // is Empty
                if(isEmpty) {
                    slot.setEmpty();
                }
            }else {
                slot.setLocked();
            }
            sIndex++;
        }

    }

    public Array<EquipSlot> getEquipSlots() {
        return equipSlots;
    }

    @EventHandler
    public void onGameStartEvent(GameStartEvent event){

    }

    public void setHero(String id){
        this.heroId = id;

        // Assumes the id exists in heroList; the portrait, name and stats all follow from it.
        HeroData heroData = API.Instance().GameData.heroList.get(heroId);

        characterActor.setFrom(heroData);

        heroNameLabel.setText(heroData.getName());

        refreshData();
    }

    public void showItemToast(EquipSlot slot) {
        EquipItemToast.show(slot, new EquipItemToast.Callback() {
            @Override
            public void remove() {
                // The toast's remove action is the only path to unequipping.
                clearSlot(slot);
            }
        });
    }

    public void slotClicked(EquipSlot slot) {
        if(slot.isEmpty()){
            InventorySelectDialog inventorySelectDialog = API.Instance().getUIStage().getInventorySelectDialog();
            inventorySelectDialog.setListener(new InventorySelectDialog.SelectItemListener() {
                @Override
                public void selected(int row, int col) {
                    // The picker reports a grid cell; the item is read from that cell and then the
                    // cell is cleared.
                    MergeGridSlot[][] inventory = API.Instance().SaveData.get().inventory;

                    String toEquipId = inventory[row][col].getId();
                    int level = inventory[row][col].getLevel();

                    inventory[row][col].setEmpty();

                    HeroEquipData heroEquip = API.Instance().SaveData.getHeroEquip(heroId);
                    // An absent key or a key mapped to null both receive a fresh slot entry before
                    // the item is written.
                    if(!heroEquip.slots.containsKey(slot.getIndex())){
                        heroEquip.slots.put(slot.getIndex(), new HeroEquipData.EquipSlotData());
                    }

                    HeroEquipData.EquipSlotData slotData = heroEquip.slots.get(slot.getIndex());
                    if(slotData == null){
                        slotData = new HeroEquipData.EquipSlotData();
                        heroEquip.slots.put(slot.getIndex(), slotData);
                    }

                    slotData.itemId = toEquipId;
                    slotData.level = level;

                    API.Instance().SaveData.save();
                    refreshData();

                    // Both events fire after the save, so listeners see the persisted state.
                    API.Instance().Events.quickFire(EquipUpdated.class);
                    API.Instance().Events.quickFire(InventoryUpdatedEvent.class);
                }
            });
            API.Instance().getUIStage().showDialog(inventorySelectDialog);
        }else if (!slot.isLocked()){
            showItemToast(slot);
        }else{
            ToastWidget.show("Unlocks at higher character soul level", slot);
        }
    }

    /**
     * Displays one slot in one of three exclusive states: locked, empty or filled. The state
     * setters keep the empty and locked flags and the icon visibility in step.
     */
    public class EquipSlot extends Table{

        private final ItemWidget itemWidget;
        private boolean empty;
        private boolean locked;
        private final Image lockImage;
        private final Image plusIcon;

        private int index;

        public EquipSlot() {
            setBackground(API.Instance().Resources.obtainDrawable("ui/hero-background"));

            setTouchable(Touchable.enabled);

            itemWidget = new ItemWidget();
            lockImage = new Image(API.Instance().Resources.getRegion("ui/lock-icon"));
            plusIcon = new Image(API.Instance().Resources.getRegion("ui/ui-plus"));
            lockImage.getColor().a = 0.1f;
            plusIcon.getColor().a = 0.4f;


            Table overlay = new Table();

            Stack plusStack = new Stack();

            plusStack.add(lockImage);
            plusStack.add(plusIcon);

            overlay.add(plusStack).pad(40);

            Stack compStack = new Stack();

            compStack.add(itemWidget);
            // The overlay is stacked above the item so the plus and lock icons draw over it.
            compStack.add(overlay);

            // Every slot starts locked until refreshData assigns its real state.
            setLocked();

            add(compStack).grow();
        }

        private void setEmpty(){
            plusIcon.setVisible(true);
            lockImage.setVisible(false);
            itemWidget.setVisible(false);
            empty = true;
            locked = false;
        }

        private void setItem(ItemData item, int level){
            plusIcon.setVisible(false);
            lockImage.setVisible(false);
            itemWidget.setVisible(true);
            itemWidget.setFrom(item, level);
            empty = false;
            locked = false;
        }

        private void setLocked(){
            plusIcon.setVisible(false);
            lockImage.setVisible(true);
            itemWidget.setVisible(false);
            // A locked slot reports not empty, so slotClicked never opens the picker for it.
            locked = true;
            empty = false;
        }

        public int getIndex() {
            return index;
        }

        public void setIndex(int index) {
            this.index = index;
        }

        public ItemWidget getItemWidget() {
            return itemWidget;
        }

        public boolean isEmpty() {
            return empty;
        }

        public boolean isLocked() {
            return locked;
        }
    }
}
