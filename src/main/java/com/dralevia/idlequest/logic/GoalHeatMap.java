/*
 * Keeps a square grid of floats, 80 cells per side at half-unit spacing, covering 40 world units
 * around centerPoint. It is used to find free positions near a point. init must run before any
 * other method, because map is null until then, and it resets every cell to 0.5. fillFrom and
 * drawPoint with override write values, while brush and non-override drawPoint only add to cells
 * that are still positive. findFreePointAround treats any cell at or above 0 as free, including
 * positions outside the grid.
 */
package com.dralevia.idlequest.logic;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Pools;
import com.dralevia.idlequest.api.API;

public class GoalHeatMap {

	private static int DIAMETER = 40;
	private static int RESOLUTION = 2;

	private float[][] map;

	private Vector2 centerPoint = new Vector2();

	/**
	 * queryAt returns 0 off the grid, so positions outside the covered area always count as free.
	 */
	private boolean isFree (Vector2 position) {
		// check explicit point
		float value = queryAt(position.x, position.y);
		return value >= 0;
	}

	public void brush (float x, float y, float intensity, float radius) {
		brush(x, y, intensity, radius, false);
	}

	/**
	 * Adds intensity with a linear falloff over a 0.5-step lattice. For example, radius 2 adds
	 * half the intensity at 1 unit from the centre and none at the edge.
	 */
	public void brush (float x, float y, float intensity, float radius, boolean override) {
		float resolutionUnit = 1f / RESOLUTION;
		for (float i = (int) Math.floor(x - radius); i <= Math.ceil(x + radius); i += resolutionUnit) {
			for (float j = (int) Math.floor(y - radius); j <= Math.ceil(y + radius); j += resolutionUnit) {
				float dst = Vector2.dst(x, y, i, j);
				if (dst <= radius) {
					// linear
					float factor = dst / radius;
					factor = 1 - MathUtils.clamp(factor, 0, 1);
					drawPoint(i, j, intensity * factor, override);
				}
			}
		}
	}

	/**
	 * Writes each cell, times 10, into the debug grid at its world position. Cells above 0.5 are
	 * shaded in the green channel and cells below 0.5 in the red channel, by |value|/2.
	 */
	public void debug () {
		float resolutionUnit = 1f / RESOLUTION;

		API.Instance().Debug.showGrid();

		for (int i = 0; i < map.length; i++) {
			for (int j = 0; j < map.length; j++) {
				float value = map[i][j];

				float drawX = i * resolutionUnit + centerPoint.x - (map.length / 2f) * resolutionUnit;
				float drawY = j * resolutionUnit + centerPoint.y - (map.length / 2f) * resolutionUnit;

				API.Instance().Debug.debugGrid.setValue(drawX, drawY, (int) (10 * value));

				Color pixelColor = Pools.obtain(Color.class);
				if (10 * value > 5) {
					float alpha = Math.abs(value) / 2;
					pixelColor.set(0, alpha, 0, 1);
				} else if (10 * value < 5) {
					float alpha = Math.abs(value) / 2;
					pixelColor.set(alpha, 0, 0, 1);
				}

				API.Instance().Debug.debugGrid.setColor(drawX, drawY, pixelColor);
			}
		}
	}

	public void drawPoint (float x, float y, float intensity) {
		drawPoint(x, y, intensity, false);
	}

	/**
	 * Converts world coordinates to a cell index with ceil. For example, centre 0 and x = 3.2 give
	 * ceil(6.4) = 7 plus 40, so index 47. Points off the grid are ignored. Without override, a
	 * cell at 0 or below is never changed.
	 */
	public void drawPoint (float x, float y, float intensity, boolean override) {
		float resolutionUnit = 1f / RESOLUTION;

		float cX = (float) Math.ceil((x - centerPoint.x) / resolutionUnit);
		int vertexX = (int) (cX + (map.length / 2));

		float cY = (float) Math.ceil((y - centerPoint.y) / resolutionUnit);
		int vertexY = (int) (cY + (map.length / 2));

		if (vertexX >= 0 && vertexY >= 0 && vertexX < map.length && vertexY < map.length) {
			if (override) {
				map[vertexX][vertexY] = intensity;
			} else {
				if (map[vertexX][vertexY] > 0f) {
					map[vertexX][vertexY] += intensity;
				}
			}
		}
	}

	/**
	 * The 0.5 spacing equals 1 / RESOLUTION at RESOLUTION 2. Each non-zero source cell overwrites
	 * its own cell and subtracts 0.4 from its four diagonal neighbours where they are still
	 * positive.
	 */
	public void fillFrom (ComputePoint map) {
		float resolutionUnit = 0.5f;

		float[][] hMap = map.getMap();

		for (int i = 0; i < map.size; i++) {
			for (int j = 0; j < map.size; j++) {
				float value = hMap[i][j];

				float drawX = i * resolutionUnit + map.position.x - (map.size / 2f) * resolutionUnit;
				float drawY = j * resolutionUnit + map.position.y - (map.size / 2f) * resolutionUnit;

				if (value != 0) {
					drawPoint(drawX, drawY, value, true);
					drawPoint(drawX - resolutionUnit, drawY - resolutionUnit, -0.4f, false);
					drawPoint(drawX + resolutionUnit, drawY - resolutionUnit, -0.4f, false);
					drawPoint(drawX - resolutionUnit, drawY + resolutionUnit, -0.4f, false);
					drawPoint(drawX + resolutionUnit, drawY + resolutionUnit, -0.4f, false);
				}
			}
		}
	}

	/**
	 * Draws a whole-degree angle and a distance in [minDistance, maxDistance]. It checks at most
	 * 11 candidates, the first plus 10 retries, and returns null if none is free. Each call
	 * returns a new Vector2.
	 */
	public Vector2 findFreePointAround (Vector2 centerPoint, float minDistance, float maxDistance) {
		Vector2 position = new Vector2(1, 0);
		position.set(1, 0).nor();
		position.setAngleDeg(MathUtils.random(0, 360)).scl(MathUtils.random(minDistance, maxDistance)).add(centerPoint);

		int iterations = 0;

		// retry random points until a free one is found or attempts run out
		while (!isFree(position)) {
			position.set(1, 0).nor();
			position.setAngleDeg(MathUtils.random(0, 360)).scl(MathUtils.random(minDistance, maxDistance)).add(centerPoint);
			iterations++;
			if (iterations > 10) {
				return null;
			}
		}

		return position;
	}

	public Vector2 getCenterPoint () {
		return centerPoint;
	}

	public float[][] getMap () {
		return map;
	}

	public float getPosX (int x) {
		float resolutionUnit = 1f / RESOLUTION;

		// Inverse of the drawPoint mapping: index 40 gives centerPoint.x, and each step is 0.5
		// units.
		return (float) (centerPoint.x + resolutionUnit * (Math.ceil(-map.length / 2f) + x));
	}

	public float getPosY (int y) {
		float resolutionUnit = 1f / RESOLUTION;

		return (float) (centerPoint.y + resolutionUnit * (Math.ceil(-map.length / 2f) + y));
	}

	public void init () {
		int resolutionUnitsX = RESOLUTION * DIAMETER;
		int resolutionUnitsY = RESOLUTION * DIAMETER;

		map = new float[resolutionUnitsX][resolutionUnitsY];

		reset();
	}

	public float queryAt (float x, float y) {
		float resolutionUnit = 1f / RESOLUTION;

		float cX = (float) Math.ceil((x - centerPoint.x) / resolutionUnit);
		int vertexX = (int) (cX + (map.length / 2));

		float cY = (float) Math.ceil((y - centerPoint.y) / resolutionUnit);
		int vertexY = (int) (cY + (map.length / 2));

		if (vertexX >= 0 && vertexY >= 0 && vertexX < map.length && vertexY < map.length) {
			return map[vertexX][vertexY];
		} else {
			return 0;
		}
	}

	public void reset () {
		for (int i = 0; i < map.length; i++) {
			for (int j = 0; j < map.length; j++) {
				map[i][j] = 0.5f;
			}
		}
	}

	public void setPoint (int x, int y, int value) {
		drawPoint(x, y, value, true);
	}

	public void setPosition (float x, float y) {
		float resolutionUnit = 1f / RESOLUTION;
		// Snaps the centre to the 0.5 lattice so cells line up between moves. For example, x = 3.3
		// gives round(6.6) = 7, which is 3.5.
		centerPoint.x = Math.round(x / resolutionUnit) * resolutionUnit;
		centerPoint.y = Math.round(y / resolutionUnit) * resolutionUnit;
	}
}
