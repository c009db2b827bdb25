/*
 * Exercises MergeCalculator on a grid of 5 columns and 3 rows, loaded from a saved slot array. The
 * array holds two level-1 pumpkins at opposite corners, a level-2 pumpkin and a level-1 sword. The
 * tests check when merge, move and swap accept a pair of cells. They also check how autoMergeNext
 * picks and applies one merge per call until none remains.
 */
package com.dralevia.idlequest.logic.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;

public class MergeCalculatorTest {

    private MergeCalculator grid;

    @Before
    public void grid() {
        grid = new MergeCalculator();
        // setGrid sizes the grid before setFrom copies the saved cells. The saved array is indexed
        // [col][row], and a null entry reads back as an empty slot.
        grid.setGrid(5, 3);
        MergeGridSlot[][] saved = new MergeGridSlot[5][3];
        saved[0][0] = item("pumpkin", 1);
        saved[4][2] = item("pumpkin", 1);
        saved[1][0] = item("pumpkin", 2);
        saved[2][0] = item("rusty-sword", 1);
        grid.setFrom(saved);
    }

    private static MergeGridSlot item(String id, int level) {
        MergeGridSlot slot = new MergeGridSlot();
        slot.set(id, level);
        return slot;
    }

    private String at(int col, int row) {
        MergeGridSlot slot = grid.get(col, row);
        // Shows a cell as "id level", or "-" when empty, so each expected cell state fits in one
        // string.
        return slot.isEmpty() ? "-" : slot.getId() + " " + slot.getLevel();
    }

    @Test
    public void equalItemsMergeIntoTheNextLevelOthersRefuse() {
        // same id, other level; other id, same level
        assertFalse(grid.merge(0, 0, 1, 0));
        assertFalse(grid.merge(0, 0, 2, 0));
        assertEquals("pumpkin 1", at(0, 0));

        // Merging (4,2) into (0,0) empties the source cell and raises the target from level 1 to
        // 2.
        assertTrue(grid.merge(4, 2, 0, 0));
        assertEquals("-", at(4, 2));
        assertEquals("pumpkin 2", at(0, 0));
    }

    @Test
    public void moveOnlyIntoAnEmptyCellAndSwapOnlyBetweenTwoItems() {
        assertFalse(grid.move(0, 0, 1, 0));
        assertTrue(grid.move(0, 0, 3, 1));
        assertEquals("-", at(0, 0));
        assertEquals("pumpkin 1", at(3, 1));

        // Swapping two items exchanges them. The second swap, toward the cell the earlier move
        // emptied, leaves the sword where it is.
        grid.swap(1, 0, 2, 0);
        assertEquals("rusty-sword 1", at(1, 0));
        assertEquals("pumpkin 2", at(2, 0));
        grid.swap(1, 0, 0, 0);
        assertEquals("rusty-sword 1", at(1, 0));
    }

    @Test
    public void autoMergeMergesTheFirstEqualPairRowByRowUntilNoneIsLeft() {
        // Trace: the first call finds pumpkin 1 at (0,0) and its partner at (4,2), giving pumpkin
        // 2 there. The second pairs (1,0) with (4,2), giving pumpkin 3. With no equal pair left,
        // the third call returns null.
        MergeCalculator.MergePackage merged = grid.autoMergeNext();
        // the cell scanned first is emptied into its partner
        assertEquals(0, merged.getFrom().getCol());
        assertEquals("pumpkin", merged.getFrom().getId());
        assertEquals(4, merged.getTo().getCol());
        assertEquals("-", at(0, 0));
        assertEquals("pumpkin 2", at(4, 2));

        merged = grid.autoMergeNext();
        assertEquals("pumpkin 3", at(4, 2));
        assertEquals("-", at(1, 0));
        assertNull(grid.autoMergeNext());
    }
}
