package com.dralevia.idlequest.utils;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.RandomXS128;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.utils.ObjectFloatMap;

/**
 * Perlin's improved gradient noise in three dimensions, moved from -1..1 to 0..1. The permutation
 * comes from a fixed seed, so the same point always gives the same value; results are memoised in
 * cache until it is cleared.
 */
public class ImprovedNoise {

	/**
	 * Keys are compared by their float values; an entry is dropped only when the cache is cleared.
	 */
	public static final ObjectFloatMap<Vector3> cache = new ObjectFloatMap<>();

	private static final Vector3 key = new Vector3();
	private static final int[] p = new int[512];

	static {
		// The fixed seed makes the shuffle, and so every noise value, the same on each run.
		RandomXS128 random = new RandomXS128(1);
		int[] permutation = new int[256];
		for (int i = 0; i < 256; i++) {
			permutation[i] = i;
		}
		for (int i = 255; i > 0; i--) {
			int j = random.nextInt(i + 1);
			int swap = permutation[i];
			permutation[i] = permutation[j];
			permutation[j] = swap;
		}
		// The permutation is repeated twice, so the lookups p[a + 1] and p[aa + 1], whose indices
		// reach 511, need no wrapping.
		for (int i = 0; i < 512; i++) {
			p[i] = permutation[i & 255];
		}
	}

	public static float noise (float x, float y, float z) {
		key.set(x, y, z);
		// Stored values are clamped to 0..1 and are never NaN, so NaN can mark a miss.
		float value = cache.get(key, Float.NaN);
		if (Float.isNaN(value)) {
			value = MathUtils.clamp((float) (signedNoise(x, y, z) + 1) / 2f, 0f, 1f);
			// A new key is stored because the shared key vector is overwritten on the next call.
			cache.put(new Vector3(x, y, z), value);
		}
		return value;
	}

	private static double signedNoise (double x, double y, double z) {
		// unit cube that holds the point, and the point's place inside it
		int cx = (int) Math.floor(x) & 255;
		int cy = (int) Math.floor(y) & 255;
		int cz = (int) Math.floor(z) & 255;
		x -= Math.floor(x);
		y -= Math.floor(y);
		z -= Math.floor(z);

		double u = fade(x);
		double v = fade(y);
		double w = fade(z);

		// hashed gradients of the eight corners, blended along each axis
		int a = p[cx] + cy, aa = p[a] + cz, ab = p[a + 1] + cz;
		int b = p[cx + 1] + cy, ba = p[b] + cz, bb = p[b + 1] + cz;

		return lerp(w,
			lerp(v, lerp(u, grad(p[aa], x, y, z), grad(p[ba], x - 1, y, z)),
				lerp(u, grad(p[ab], x, y - 1, z), grad(p[bb], x - 1, y - 1, z))),
			lerp(v, lerp(u, grad(p[aa + 1], x, y, z - 1), grad(p[ba + 1], x - 1, y, z - 1)),
				lerp(u, grad(p[ab + 1], x, y - 1, z - 1), grad(p[bb + 1], x - 1, y - 1, z - 1))));
	}

	private static double fade (double t) {
		// Computes 6t^5 - 15t^4 + 10t^3, which is flat at 0 and 1 so the cells join smoothly;
		// fade(0.5) = 0.5.
		return t * t * t * (t * (t * 6 - 15) + 10);
	}

	private static double lerp (double t, double a, double b) {
		return a + t * (b - a);
	}

	/**
	 * One of twelve edge gradients of the cube, picked by the low four bits of the hash.
	 */
	private static double grad (int hash, double x, double y, double z) {
		int h = hash & 15;
		double u = h < 8 ? x : y;
		// Hash values 12 to 15 repeat earlier gradients, so sixteen hash values cover twelve
		// directions.
		double v = h < 4 ? y : (h == 12 || h == 14 ? x : z);
		return ((h & 1) == 0 ? u : -u) + ((h & 2) == 0 ? v : -v);
	}
}
