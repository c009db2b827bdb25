package com.dralevia.idlequest.logic;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.IntArray;
import com.badlogic.gdx.utils.Pools;
import com.dralevia.idlequest.api.API;

import java.util.Arrays;

/**
 * A* search on a grid of nodes with eight neighbours; a diagonal step needs both cells beside it
 * free, so blocked cells that touch at a corner still close a wall.
 * <p>
 * The global finder (World) holds the terrain map, resolution nodes per map pixel: node (x, y)
 * reads pixel (x, height - y) of the pixmap, the way Environment reads it, and world + offset =
 * node. API.Pathfinder searches a character's heat map instead, where cells below 0 are blocked.
 * <p>
 * A path is an array of pooled vectors in world units, from the first step after the start to
 * the goal point itself; it stays valid until freeResult or this finder's next search.
 */
public class PathFinder {

	/**
	 * The square root of 2, which is the cost of a diagonal step measured in steps.
	 */
	private static final float DIAGONAL = 1.4142135f;
	/**
	 * A state of 0 means seen in this search but not yet opened.
	 */
	private static final byte OPEN = 1;
	private static final byte CLOSED = 2;
	private static final byte BLOCKED = 3;

	// terrain of the global finder
	private int width, height;
	private int resolution = 1;
	private boolean[] walkable;
	private float offsetX, offsetY;

	// grid of the current search: node (x, y) is at world (originX + x * step, originY + y * step)
	private int cols, rows;
	private float originX, originY, step = 1;
	private float[][] heat;

	// search state, valid for the nodes whose visit mark equals searchId
	private float[] g = new float[0];
	private float[] f = new float[0];
	private int[] parent = new int[0];
	private int[] visit = new int[0];
	private byte[] state = new byte[0];
	private int searchId;

	/**
	 * A min-heap of node and f. A node may appear several times, and older entries are skipped
	 * when popped.
	 */
	private int[] heapNodes = new int[64];
	private float[] heapKeys = new float[64];
	private int heapSize;

	private final Array<Vector2> result = new Array<>();
	private final IntArray path = new IntArray();
	private final Vector2 tmpFrom = new Vector2();
	private final Vector2 tmpTo = new Vector2();

	private void build () {
		// One cell per node, e.g. a 100x50 map at resolution 2 gives 200x100 = 20000 nodes.
		walkable = new boolean[width * resolution * height * resolution];
		useTerrain();
	}

	private void useTerrain () {
		heat = null;
		cols = width * resolution;
		rows = height * resolution;
		// Node (0, 0) sits at world (-offsetX, -offsetY), e.g. -50 for a centred map 100 pixels
		// wide.
		originX = -offsetX;
		originY = -offsetY;
		step = 1f / resolution;
		ensureCapacity(cols * rows);
	}

	private boolean isBlocked (int node) {
		if (heat != null) {
			// The heat map is indexed [x][y], while node numbers run x + y * cols.
			return heat[node % cols][node / cols] < 0;
		}
		return !walkable[node];
	}

	/**
	 * Marks the node as seen in this search, so its state reads as blocked or new.
	 */
	private byte touch (int node) {
		if (visit[node] != searchId) {
			visit[node] = searchId;
			state[node] = isBlocked(node) ? BLOCKED : 0;
			g[node] = Float.MAX_VALUE;
		}
		return state[node];
	}

	private int toNode (float x, float y) {
		// Rounds to the nearest node, e.g. with step 0.5 an offset of 1.3 gives 2.6, which is node
		// 3.
		int nx = Math.round((x - originX) / step);
		int ny = Math.round((y - originY) / step);
		if (nx < 0 || ny < 0 || nx >= cols || ny >= rows) return -1;
		return nx + ny * cols;
	}

	private float nodeX (int node) {
		return originX + (node % cols) * step;
	}

	private float nodeY (int node) {
		return originY + (node / cols) * step;
	}

	/**
	 * Octile distance, the cost of the best unobstructed route on this grid.
	 */
	private float estimate (int node, float x, float y) {
		float dx = Math.abs(nodeX(node) - x);
		float dy = Math.abs(nodeY(node) - y);
		// Example: dx 3 and dy 1 give 3 + 0.414 = 3.414. Both this and the step costs are in world
		// units.
		return Math.max(dx, dy) + (DIAGONAL - 1) * Math.min(dx, dy);
	}

	private void ensureCapacity (int size) {
		// The arrays only grow. Fresh zeroed visit marks never equal a searchId after the first
		// search, so those nodes read as unseen.
		if (g.length < size) {
			g = new float[size];
			f = new float[size];
			parent = new int[size];
			visit = new int[size];
			state = new byte[size];
		}
	}

	private void push (int node, float key) {
		// Doubles when full, e.g. 64 entries become 128.
		if (heapSize == heapNodes.length) {
			heapNodes = Arrays.copyOf(heapNodes, heapSize * 2);
			heapKeys = Arrays.copyOf(heapKeys, heapSize * 2);
		}
		int i = heapSize++;
		while (i > 0) {
			int up = (i - 1) / 2;
			// Sift up: parents with a key no larger than this one stay above it.
			if (heapKeys[up] <= key) break;
			heapNodes[i] = heapNodes[up];
			heapKeys[i] = heapKeys[up];
			i = up;
		}
		heapNodes[i] = node;
		heapKeys[i] = key;
	}

	/**
	 * Requires heapSize > 0. The last entry sifts down from the root.
	 */
	private int pop () {
		int top = heapNodes[0];
		int lastNode = heapNodes[--heapSize];
		float lastKey = heapKeys[heapSize];
		int i = 0;
		while (true) {
			int child = 2 * i + 1;
			if (child >= heapSize) break;
			if (child + 1 < heapSize && heapKeys[child + 1] < heapKeys[child]) child++;
			if (heapKeys[child] >= lastKey) break;
			heapNodes[i] = heapNodes[child];
			heapKeys[i] = heapKeys[child];
			i = child;
		}
		heapNodes[i] = lastNode;
		heapKeys[i] = lastKey;
		return top;
	}

	/**
	 * The start node is left unchecked, so a character standing on a blocked cell can still walk
	 * off it. Without a way to the goal node, a best-effort search returns the way to the reached
	 * node nearest the goal (none if that is the start), and any other search returns null.
	 */
	private Array<Vector2> search (Vector2 from, Vector2 to, boolean bestEffort) {
		freeResult();
		path.clear();
		heapSize = 0;
		// A new id turns every mark from earlier searches stale at once.
		searchId++;

		int start = toNode(from.x, from.y);
		int goal = toNode(to.x, to.y);
		if (start < 0) return null;
		// The goal is checked before the search starts, so an unreachable blocked or off-grid goal
		// costs no search.
		if (!bestEffort && (goal < 0 || touch(goal) == BLOCKED)) return null;

		// An off-grid goal of a best-effort search is never reached, and the estimate aims at the
		// raw point instead.
		float targetX = goal < 0 ? to.x : nodeX(goal);
		float targetY = goal < 0 ? to.y : nodeY(goal);

		touch(start);
		g[start] = 0;
		parent[start] = -1;
		// Forced open even when the start cell is blocked.
		state[start] = OPEN;
		push(start, estimate(start, targetX, targetY));

		int best = start;
		float bestEstimate = estimate(start, targetX, targetY);
		boolean found = false;

		while (heapSize > 0) {
			int current = pop();
			// A stale duplicate of a node that is already closed.
			if (state[current] == CLOSED) continue;
			state[current] = CLOSED;

			// The goal is checked when popped, not when pushed, so its g is final.
			if (current == goal) {
				found = true;
				best = goal;
				break;
			}

			float currentEstimate = estimate(current, targetX, targetY);
			// Strictly smaller, so among equally near nodes the first one closed stays best.
			if (currentEstimate < bestEstimate) {
				bestEstimate = currentEstimate;
				best = current;
			}

			int cx = current % cols;
			int cy = current / cols;
			for (int dx = -1; dx <= 1; dx++) {
				for (int dy = -1; dy <= 1; dy++) {
					if (dx == 0 && dy == 0) continue;
					int nx = cx + dx;
					int ny = cy + dy;
					if (nx < 0 || ny < 0 || nx >= cols || ny >= rows) continue;

					int next = nx + ny * cols;
					byte nextState = touch(next);
					if (nextState == BLOCKED || nextState == CLOSED) continue;

					float cost = step;
					if (dx != 0 && dy != 0) {
						// Diagonal steps need both orthogonal neighbours free, so the path never
						// cuts a blocked corner.
						if (touch(nx + cy * cols) == BLOCKED || touch(cx + ny * cols) == BLOCKED) continue;
						cost = step * DIAGONAL;
					}

					float newG = g[current] + cost;
					// An untouched node has g at Float.MAX_VALUE, so its first route always wins.
					if (newG < g[next]) {
						g[next] = newG;
						f[next] = newG + estimate(next, targetX, targetY);
						parent[next] = current;
						state[next] = OPEN;
						push(next, f[next]);
					}
				}
			}
		}

		if (!found && !bestEffort) return null;

		// The chain ends at the start, whose parent is -1.
		for (int node = best; node != -1; node = parent[node]) {
			path.add(node);
		}
		path.reverse();

		// The goal node itself is replaced by the exact goal point. Where no cell is nearer the goal
		// than the start, the goal is walked to straight: MoveToTask ends only there.
		for (int i = 1; i < path.size; i++) {
			if (found && i == path.size - 1) break;
			result.add(Pools.obtain(Vector2.class).set(nodeX(path.get(i)), nodeY(path.get(i))));
		}
		if (found || best == start) {
			result.add(Pools.obtain(Vector2.class).set(to));
		}

		// This result is the shared array, which is freed and refilled by the next search.
		return result;
	}

	/**
	 * Paints the last search into the debug grid: the path navy, blocked cells red, closed nodes
	 * olive and open ones teal, each with its total cost above the cost so far and the estimate
	 * left, in steps.
	 */
	public void debug () {
		API.Instance().Debug.showGrid();
		DebugRenderer.DebugGrid grid = API.Instance().Debug.debugGrid;
		// Nothing has been configured or searched yet.
		if (cols == 0) return;

		for (int i = 0; i < path.size; i++) {
			grid.setColor(nodeX(path.get(i)), nodeY(path.get(i)), Color.NAVY);
		}

		// Half the debug grid's extent in world units. The loop bounds below are clamped to this
		// finder's grid.
		float half = grid.grid.length / 2f * grid.gridItemSize;
		int minX = Math.max(0, MathUtils.floor((grid.centerPoint.x - half - originX) / step));
		int maxX = Math.min(cols - 1, MathUtils.ceil((grid.centerPoint.x + half - originX) / step));
		int minY = Math.max(0, MathUtils.floor((grid.centerPoint.y - half - originY) / step));
		int maxY = Math.min(rows - 1, MathUtils.ceil((grid.centerPoint.y + half - originY) / step));

		for (int x = minX; x <= maxX; x++) {
			for (int y = minY; y <= maxY; y++) {
				int node = x + y * cols;
				float wx = nodeX(node);
				float wy = nodeY(node);
				boolean seen = visit[node] == searchId;

				// Terrain shows every unwalkable cell. A heat map shows only the blocked cells the
				// last search touched.
				if (heat == null ? !walkable[node] : seen && state[node] == BLOCKED) {
					grid.setColor(wx, wy, Color.FIREBRICK);
				} else if (seen && (state[node] == OPEN || state[node] == CLOSED)) {
					// Costs are divided by step to read in steps, e.g. f 3.0 at step 0.5 shows 6.
					grid.setValues(wx, wy, (int) (f[node] / step), (int) (g[node] / step), (int) ((f[node] - g[node]) / step));
					grid.setColor(wx, wy, state[node] == CLOSED ? Color.OLIVE : Color.TEAL);
				}
			}
		}
	}

	/**
	 * Searches the heat map around a character, two nodes per world unit; the map's cells are its
	 * nodes. A goal that cannot be reached gives the way to the nearest point that can, or the goal
	 * itself when the start is that point.
	 */
	public Array<Vector2> findPath (GoalHeatMap heatMap, Vector2 from, Vector2 to) {
		heat = heatMap.getMap();
		cols = heat.length;
		// The heat map needs at least one column.
		rows = heat[0].length;
		originX = heatMap.getPosX(0);
		originY = heatMap.getPosY(0);
		// Node spacing is the distance between the first two columns, e.g. 0.5 at two nodes per
		// world unit.
		step = heatMap.getPosX(1) - originX;
		ensureCapacity(cols * rows);

		return search(from, to, true);
	}

	/**
	 * Searches the terrain; world + (offsetX, offsetY) = map position. Returns null when the goal
	 * cannot be reached.
	 */
	public Array<Vector2> findPath (Vector2 from, Vector2 to, int offsetX, int offsetY) {
		this.offsetX = offsetX;
		this.offsetY = offsetY;
		// Also sets heat to null, so the terrain rather than the last heat map is searched.
		useTerrain();

		return search(from, to, false);
	}

	/**
	 * Pixels more than 90% opaque are walkable.
	 */
	public void fillFromPixmap (Pixmap pixmap) {
		for (int x = 0; x < cols; x++) {
			for (int y = 0; y < rows; y++) {
				// Rows are flipped, and y / resolution maps several nodes onto one pixel, e.g.
				// nodes 4 and 5 read pixel 2 at resolution 2.
				int pixel = pixmap.getPixel(x / resolution, height - y / resolution);
				// getPixel returns RGBA8888, so the low byte is alpha. Alpha must be at least 230,
				// since 230/255 is about 0.902.
				walkable[x + y * cols] = (pixel & 0xff) / 255f > 0.9f;
			}
		}
	}

	public void freeResult () {
		// Returns every vector of the last path to the pool, so any caller still holding them sees
		// them reused.
		Pools.freeAll(result);
		result.clear();
	}

	/**
	 * Length of the terrain path between two world points, with the map centred on the world
	 * unless a search gave other offsets; Float.MAX_VALUE when there is none.
	 */
	public float getTravelDistance (float x1, float y1, float x2, float y2) {
		Array<Vector2> found = findPath(tmpFrom.set(x1, y1), tmpTo.set(x2, y2), (int) offsetX, (int) offsetY);
		if (found == null) return Float.MAX_VALUE;

		float distance = 0;
		// The path holds no start point, so the first segment runs from the start itself.
		Vector2 last = tmpFrom;
		for (int i = 0; i < found.size; i++) {
			distance += last.dst(found.get(i));
			last = found.get(i);
		}
		return distance;
	}

	/**
	 * Sets the map size in pixels; the map is centred on the world until a search says otherwise.
	 */
	public void reconfigure (int width, int height) {
		this.width = width;
		this.height = height;
		// Example: width 100 gives offset 50, so world 0 maps to the map's middle.
		offsetX = width / 2f;
		offsetY = height / 2f;
		// A new, all-false walkable array: fillFromPixmap must run again before searching.
		build();
	}

	/**
	 * Nodes per map pixel; the terrain must be filled again afterwards.
	 */
	public void setResolution (int resolution) {
		this.resolution = resolution;
		build();
	}
}
