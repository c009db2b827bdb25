/*
 * A merge-grid model holding slots indexed grid[column][row], which setGrid must create before any
 * other call. A merge empties the source slot and raises the target's level by one, and only
 * applies between non-empty slots with equal id and level. move shifts an item into an empty cell
 * and swap exchanges two items, and both change only id and level, never a slot's coordinates.
 * Indices are not range-checked, so out-of-grid coordinates throw ArrayIndexOutOfBoundsException.
 */
package com.dralevia.idlequest.logic.utils;

import lombok.Data;

public class MergeCalculator {

    private MergeGridSlot[][] grid;

    /**
     * Finds and applies the first mergeable pair, returning it, or null when none exists, so
     * callers can repeat it until null to merge everything. The outer loops walk the second index
     * slowest, and the first non-empty slot that has any match becomes the source. With sword
     * level 1 at [0][0] and [2][1], [0][0] is emptied and [2][1] becomes level 2.
     */
    public MergePackage autoMergeNext() {

        for (int c = 0; c < grid[0].length; c++) {
            for (int r = 0; r < grid.length; r++) {
                MergeGridSlot slot = grid[r][c];


                if (!slot.isEmpty()) {
                    for (int i = 0; i < grid[0].length; i++) {
                        for (int j = 0; j < grid.length; j++) {
                            MergeGridSlot otherSlot = grid[j][i];


                            // Slot equality compares coordinates only, so this just skips the slot
                            // itself.
                            if (!(slot.equals(otherSlot))) {
                                if (!otherSlot.isEmpty()) {
                                    if (slot.getId().equals(otherSlot.getId())) {
                                        if (slot.getLevel() == otherSlot.getLevel()) {

                                            // The source is about to be emptied, so a detached
                                            // copy keeps its old id, level and coordinates for the
                                            // returned package; init is needed because a new slot
                                            // starts at 0,0.
                                            MergeGridSlot oldSlot = new MergeGridSlot();
                                            oldSlot.setFrom(slot);
                                            oldSlot.init(slot.getCol(), slot.getRow());

                                            slot.setEmpty();
                                            otherSlot.increment();

                                            MergePackage mergePackage = new MergePackage();
                                            // to is the live grid slot, not a copy, so later grid
                                            // changes show through the returned package.
                                            mergePackage.setFrom(oldSlot);
                                            mergePackage.setTo(otherSlot);

                                            return mergePackage;
                                        }

                                    }

                                }

                            }

                        }
                    }
                }
            }
        }

        return null;
    }

    public MergeGridSlot get(int col, int row) {
        return grid[col][row];
    }

    public boolean merge(int fc, int fr, int tc, int tr) {
        MergeGridSlot fromSlot = grid[fc][fr];
        MergeGridSlot toSlot = grid[tc][tr];

        if (possibleToMerge(fc, fr, tc, tr)) {
            fromSlot.setEmpty();
            toSlot.increment();
            return true;
        }

        return false;
    }

    /**
     * Replays a package by its coordinates; a package from autoMergeNext is already applied, so
     * its source cell is now empty and this returns false unless that cell has been filled again.
     */
    public boolean merge(MergePackage mergePackage) {
        return merge(
                mergePackage.from.getCol(),
                mergePackage.from.getRow(),
                mergePackage.to.getCol(),
                mergePackage.to.getRow()
        );
    }

    /**
     * Succeeds only from a non-empty slot into an empty one; the item's id and level are copied
     * and the source is cleared.
     */
    public boolean move(int fc, int fr, int tc, int tr) {
        MergeGridSlot fromSlot = grid[fc][fr];
        MergeGridSlot toSlot = grid[tc][tr];

        if (!fromSlot.isEmpty()) {
            if (!toSlot.isEmpty()) return false;
        } else {
            return false;
        }

        toSlot.setFrom(fromSlot);
        fromSlot.setEmpty();
        return true;
    }

    public boolean possibleToMerge(int fc, int fr, int tc, int tr) {
        MergeGridSlot fromSlot = grid[fc][fr];
        MergeGridSlot toSlot = grid[tc][tr];

        if (!fromSlot.isEmpty() && !toSlot.isEmpty()) {
            if (fromSlot.getId().equals(toSlot.getId())) {
                if (fromSlot.getLevel() == toSlot.getLevel()) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Returns a detached copy of the cell's content and coordinates taken before it is cleared, so
     * callers can still tell what was removed.
     */
    public MergeGridSlot setEmpty(int col, int row) {
        MergeGridSlot fromSlot = grid[col][row];

        MergeGridSlot oldSlot = new MergeGridSlot();
        oldSlot.init(col, row);
        oldSlot.setFrom(fromSlot);
        fromSlot.setEmpty();
        return oldSlot;
    }

    /**
     * Copies contents cell by cell using the incoming array's shape, which must fit inside the
     * current grid; null entries clear the matching cell.
     */
    public void setFrom(MergeGridSlot[][] slots) {
        for (int i = 0; i < slots[0].length; i++) {
            for (int j = 0; j < slots.length; j++) {
                grid[j][i].setFrom(slots[j][i]);
            }
        }
    }

    /**
     * Replaces every slot object, so slots fetched earlier with get no longer belong to the grid.
     */
    public void setGrid(int maxCols, int maxRows) {
        grid = new MergeGridSlot[maxCols][maxRows];

        for (int y = 0; y < maxRows; y++) {
            for (int x = 0; x < maxCols; x++) {
                grid[x][y] = new MergeGridSlot();
                grid[x][y].init(x, y);
            }
        }
    }

    public void setItem(int c, int r, MergeGridSlot mergeItem) {
        grid[c][r].setFrom(mergeItem);
    }

    public void setItem(String id, int level, int col, int row) {
        MergeGridSlot fromSlot = grid[col][row];

        fromSlot.set(id, level);
    }

    /**
     * Exchanges id and level only when both cells hold items; otherwise nothing changes.
     */
    public void swap(int fc, int fr, int tc, int tr) {
        MergeGridSlot fromSlot = grid[fc][fr];
        MergeGridSlot toSlot = grid[tc][tr];

        if (!fromSlot.isEmpty() && !toSlot.isEmpty()) {
            String oldId = toSlot.getId();
            int oldLevel = toSlot.getLevel();

            toSlot.set(fromSlot.getId(), fromSlot.getLevel());
            fromSlot.set(oldId, oldLevel);
        }
    }

    /**
     * Lombok generates getters, setters, equals, hashCode and toString for the two fields.
     */
    @Data
    public static class MergePackage {
        MergeGridSlot from;
        MergeGridSlot to;
    }
}
