package com.tool;

public class PointOrPoint {
	private static int[] Kx, Ky;
	/**
	 * vertical is shared static state set by getK. setPoint must read it right after calling getK.
	 */
	private static boolean vertical = false;// 判断直线是否垂直

	private static float getK(int x, int y, int x1, int y1) {
		float K = 0;
		if ((x1 - x) == 0) {
			vertical = true;
			K = 0;
		} else {
			vertical = false;
			K = ((float) y1 - y) / (x1 - x);
		}
		return K;
	}

	private static float getB(int x, int y, float K) {

		return y - (x * K);

	}

	/**
	 * Fills Kx/Ky with one point per step along the longer axis between the two ends. For example,
	 * (0,0)-(3,1) gives x 0..3 with y = x/3 truncated: 0,0,0,1.
	 */
	public static void setPoint(int x, int y, int x1, int y1) {
		float K = getK(x, y, x1, y1);
		float B;
		if (vertical) {
			if (y1 > y) {
				// A vertical line has one point per pixel of height, inclusive of both ends.
				Kx = new int[(y1 - y) + 1];
				Ky = new int[(y1 - y) + 1];
				for (int j = 0; j <= y1 - y; j++) {
					Kx[j] = x;
					Ky[j] = y + j;
				}
			} else {
				Kx = new int[(y - y1) + 1];
				Ky = new int[(y - y1) + 1];
				for (int j = 0; j <= y - y1; j++) {
					Kx[j] = x;
					Ky[j] = y - j;
				}
			}

		} else {
			B = getB(x, y, K);
			if (K > 1) {
				if (y < y1) {// 向下
					Kx = new int[(y1 - y) + 1];
					Ky = new int[(y1 - y) + 1];
					for (int j = 0; j <= y1 - y; j++) {
						Kx[j] = (int) (j / K + x);
						Ky[j] = (int) ((x + j / K) * K + B);
					}
				} else {// 向上
					// Stepping j up from the end point fills the path backwards, so it still runs
					// from the start point to the end.
					Kx = new int[(y - y1) + 1];
					Ky = new int[(y - y1) + 1];
					for (int j = 0; j <= y - y1; j++) {
						Kx[(y - y1) - j] = (int) (j / K + x1);
						Ky[(y - y1) - j] = (int) ((x1 + j / K) * K + B);
					}
				}
			} else {
				if (x <= x1) {
					int z = 0;
					if (y - y1 > x1 - x) {
						z = y - y1;
					} else {
						z = x1 - x;
					}
					Kx = new int[z + 1];
					Ky = new int[z + 1];
					for (int j = 0; j <= z; j++) {
						if (y - y1 > x1 - x) {
							// With a negative slope, stepping j along y gives x = x + j/|K|.
							Kx[j] = (int) (j / -K + x);
							Ky[j] = (int) ((x + j / -K) * K + B);
						} else {
							Kx[j] = j + x;
							Ky[j] = (int) ((x + j) * K + B);
						}

					}
				} else {
					int z = 0;
					if (x - x1 < y1 - y) {
						z = y1 - y;
					} else {
						z = x - x1;
					}
					Kx = new int[z + 1];
					Ky = new int[z + 1];
					for (int j = z; j >= 0; j--) {
						if (x - x1 < y1 - y) {
							Kx[z - j] = (int) (j / -K + x1);
							Ky[z - j] = (int) ((x1 + j / -K) * K + B);
						} else {
							Kx[z - j] = j + x1;
							Ky[z - j] = (int) ((x1 + j) * K + B);
						}

					}
				}

			}
		}

	}

	public static int[] getKx() {
		// Each call returns a copy with a sine wobble of up to ±20, so the stored path stays as it
		// is and a second call gives the same points.
		int[] wobbled = Kx.clone();
		for (int i = 0; i < wobbled.length; i++) {
			wobbled[i] += (int) (Math.sin(i / 10.0) * 20.0);
		}
		return wobbled;
	}

	public static int[] getKy() {
		int[] wobbled = Ky.clone();
		for (int i = 0; i < wobbled.length; i++) {
			// The cosine wobble is applied to a copy, the same way as for Kx.
			wobbled[i] += (int) (Math.cos(i / 10.0) * 20.0);
		}
		return wobbled;
	}
}
