package com.dralevia.idlequest.logic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.GdxNativesLoader;
import org.junit.BeforeClass;
import org.junit.Test;

public class PathFinderTest {

	// 10 x 10 map centred on the world: world + 5 = node, pixel row = 10 - node y
	private static final int SIZE = 10;
	private static final int OFFSET = 5;

	@BeforeClass
	public static void loadNatives () {
		// Pixmap is native, and no application loads the natives here.
		GdxNativesLoader.load();
	}

	private static Pixmap openMap () {
		Pixmap pixmap = new Pixmap(SIZE, SIZE, Pixmap.Format.RGBA8888);
		// Without blending, the transparent colour replaces pixels. Blended, alpha 0 would leave
		// the fill unchanged and block nothing.
		pixmap.setBlending(Pixmap.Blending.None);
		pixmap.setColor(0.4f, 0.7f, 0.3f, 1f);
		pixmap.fill();
		return pixmap;
	}

	private static PathFinder terrain (Pixmap pixmap) {
		PathFinder finder = new PathFinder();
		finder.reconfigure(SIZE, SIZE);
		finder.setResolution(1);
		finder.fillFromPixmap(pixmap);
		// The pixmap is disposed right after filling, so the finder must already hold what it
		// read.
		pixmap.dispose();
		return finder;
	}

	private static boolean passes (Array<Vector2> path, float x, float y) {
		for (Vector2 point : path) {
			if (point.epsilonEquals(x, y, 0.01f)) return true;
		}
		return false;
	}

	/** Every step moves to a neighbouring node and the path ends at the goal point. */
	private static void assertWalk (Vector2 from, Array<Vector2> path, Vector2 to, float step) {
		Vector2 last = from;
		for (Vector2 point : path) {
			// 1.415 is just above √2, so a diagonal step passes despite float error; for half-unit
			// cells the limit is 0.7075.
			assertTrue("step from " + last + " to " + point, last.dst(point) <= step * 1.415f);
			last = point;
		}
		assertTrue(last.epsilonEquals(to, 0.001f));
	}

	@Test
	public void terrainPathGoesAroundABlockedTileAndNoneCrossesAClosedWall () {
		Vector2 from = new Vector2(-3, 0);
		Vector2 to = new Vector2(3, 0);

		Pixmap pixmap = openMap();
		// world (0, 0) is node (5, 5), pixel (5, 5); its neighbours above and below block too
		pixmap.setColor(0, 0, 0, 0);
		// Pixel rows 4 to 6 in column 5 are world y 1 to -1 at x 0.
		pixmap.fillRectangle(5, 4, 1, 3);
		PathFinder finder = terrain(pixmap);

		Array<Vector2> path = finder.findPath(from, to, OFFSET, OFFSET);
		assertNotNull(path);
		assertWalk(from, path, to, 1);
		for (int y = -1; y <= 1; y++) {
			assertFalse(passes(path, 0, y));
		}
		// The detour goes through world y 2 or -2. Two diagonals and one straight step each way
		// make about 7.66, against 6 in a straight line.
		assertTrue(passes(path, 0, 2) || passes(path, 0, -2));
		float around = finder.getTravelDistance(-3, 0, 3, 0);
		assertTrue(around > 6.5f && around < 8f);

		pixmap = openMap();
		pixmap.setColor(0, 0, 0, 0);
		// The whole column: a wall from edge to edge.
		pixmap.fillRectangle(5, 0, 1, SIZE);
		finder = terrain(pixmap);
		assertNull(finder.findPath(from, to, OFFSET, OFFSET));
		// An unreachable goal gives Float.MAX_VALUE, not infinity.
		assertEquals(Float.MAX_VALUE, finder.getTravelDistance(-3, 0, 3, 0), 0);
	}

	@Test
	public void cellsTouchingOnlyAtCornersCloseAWall () {
		Pixmap pixmap = openMap();
		pixmap.setColor(0, 0, 0, 0);
		for (int i = 0; i < SIZE; i++) {
			// Start pixel (2, 7) and goal pixel (7, 2) lie on opposite sides of the line. Cells
			// that touch only at corners still stop a path.
			pixmap.drawPixel(i, i);
		}
		PathFinder finder = terrain(pixmap);
		assertNull(finder.findPath(new Vector2(-3, -2), new Vector2(2, 3), OFFSET, OFFSET));
	}

	@Test
	public void mapRowsRunDownwardAndOnlyNearlyOpaquePixelsAreWalkable () {
		Pixmap pixmap = openMap();
		// a wall along pixel row 3 (world y = 10 - 3 - 5 = 2), 85% opaque, open at pixel column 7
		// (world x = 2)
		pixmap.setColor(0.4f, 0.7f, 0.3f, 0.85f);
		pixmap.fillRectangle(0, 3, SIZE, 1);
		pixmap.setColor(0.4f, 0.7f, 0.3f, 0.95f);
		pixmap.drawPixel(7, 3);
		PathFinder finder = terrain(pixmap);

		Vector2 from = new Vector2(-3, -2);
		Vector2 to = new Vector2(-3, 4);
		Array<Vector2> path = finder.findPath(from, to, OFFSET, OFFSET);
		assertNotNull(path);
		assertWalk(from, path, to, 1);
		// The only way through is the gap at world (2, 2).
		assertTrue(passes(path, 2, 2));
	}

	@Test
	public void heatMapSearchAvoidsBlockedCellsAndStopsNearestAnEnclosedGoal () {
		GoalHeatMap heatMap = new GoalHeatMap();
		heatMap.init();
		heatMap.setPosition(0, 0);
		// a wall at x = 1 from y = -2 to 2, in half-unit cells
		for (float y = -2; y <= 2; y += 0.5f) {
			// A value of -1 marks a cell blocked; queryAt is 0 or more on free cells.
			heatMap.drawPoint(1, y, -1, true);
		}
		PathFinder finder = new PathFinder();

		Vector2 from = new Vector2(0, 0);
		Vector2 to = new Vector2(3, 0);
		Array<Vector2> path = finder.findPath(heatMap, from, to);
		assertNotNull(path);
		assertWalk(from, path, to, 0.5f);
		for (Vector2 point : path) {
			assertTrue(heatMap.queryAt(point.x, point.y) >= 0);
		}
		// Each result is handed back before the next search, and it is not read afterwards.
		finder.freeResult();

		// a closed ring around (5, 0): the path ends on the free cell next to it
		for (float x = 4; x <= 6; x += 0.5f) {
			for (float y = -1; y <= 1; y += 0.5f) {
				heatMap.drawPoint(x, y, -1, true);
			}
		}
		// The goal cell itself is free but enclosed by the blocked ring.
		heatMap.drawPoint(5, 0, 0.5f, true);
		path = finder.findPath(heatMap, from, new Vector2(5, 0));
		assertNotNull(path);
		// The ring starts at x 4, so the nearest free cell toward the start is 3.5.
		assertTrue(path.peek().epsilonEquals(3.5f, 0, 0.01f));
		for (Vector2 point : path) {
			assertTrue(heatMap.queryAt(point.x, point.y) >= 0);
		}
		finder.freeResult();

		// already on that nearest cell (a hero spreading beside a checkpoint): straight to the goal,
		// or the move would never end
		path = finder.findPath(heatMap, new Vector2(3.5f, 0), new Vector2(5, 0));
		// Only the goal point itself.
		assertEquals(1, path.size);
		assertTrue(path.peek().epsilonEquals(5, 0, 0.01f));
	}
}
