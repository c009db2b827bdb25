/*
 * One grid cell: fixed coordinates set by init, plus content made of an id and a level. A null id
 * means empty, and setEmpty also resets the level to 0. Copying between slots via setFrom moves
 * only content, so a slot keeps its place in the grid.
 */
package com.dralevia.idlequest.logic.utils;

public class MergeGridSlot {

    /**
     * Transient, so serialization stores only id and level; coordinates must be restored with init
     * after loading.
     */
    private transient int col;
    private transient int row;

    private String id;
    private int level;

    /**
     * Two slots are equal when their coordinates match, whatever they contain.
     */
    @Override
    public boolean equals(Object obj) {
        MergeGridSlot slot = (MergeGridSlot) obj;
        if (slot == null) return false;

        return (slot.getRow() == row && slot.getCol() == col);
    }

    public int getCol() {
        return col;
    }

    public String getId() {
        return id;
    }

    public int getLevel() {
        return level;
    }

    public int getRow() {
        return row;
    }

    /**
     * No upper bound; the level keeps growing with each merge.
     */
    public void increment() {
        level += 1;
    }

    public void init(int col, int row) {
        this.col = col;
        this.row = row;
    }

    public boolean isEmpty() {
        return id == null;
    }

    public void set(String id, int level) {
        this.id = id;
        this.level = level;
    }

    public void setEmpty() {
        this.id = null;
        this.level = 0;
    }

    /**
     * A null source clears this slot instead of failing.
     */
    public void setFrom(MergeGridSlot mergeItem) {
        if (mergeItem == null) {
            setEmpty();
            return;
        }
        this.id = mergeItem.id;
        this.level = mergeItem.level;
    }
}
