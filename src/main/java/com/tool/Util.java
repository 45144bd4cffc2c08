/*
 * Static helpers for rectangle hit tests, loading an image from a length-prefixed resource whose
 * first 20 bytes are XOR-masked, and drawing bounded random integers.
 */
package com.tool;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Random;

import org.loon.framework.android.game.core.graphics.LImage;

public class Util {
	private static Random ran = new Random();

	public static boolean hitPoint(int px, int py, int x, int y, int w, int h) {
		// Bounds are inclusive, so a point on the right or bottom edge at x + w or y + h counts as
		// a hit.
		if (px >= x && px <= w + x && py >= y && py <= h + y) {
			return true;
		}
		return false;
	}

	public static boolean hit(int px, int py, int pw, int ph, int px2, int py2,
			int pw2, int ph2) {
		if (px + pw >= px2 && px <= px2 + pw2 && py + ph >= py2
				&& py <= py2 + ph2) {
			return true;
		}
		return false;
	}

	public static LImage getMyImage(Object c, String fileName) {
		byte[] temp;
		InputStream ip = c.getClass().getResourceAsStream(fileName);
		DataInputStream data = new DataInputStream(ip);
		int dataNetwork = 0;
		try {
			// The resource starts with a big-endian int giving the byte count, followed by that
			// many image bytes.
			temp = new byte[(data.readInt())];
			dataNetwork++;
		} catch (IOException e1) {
			temp = null;
			e1.printStackTrace();
		}
		try {
			// readFully keeps reading until all the declared bytes are in.
			data.readFully(temp);
			dataNetwork++;
		} catch (IOException e2) {

			e2.printStackTrace();
		} finally {
			try {
				ip.close();
			} catch (IOException e2) {
				e2.printStackTrace();
			}
			try {
				data.close();
			} catch (IOException e) {

				e.printStackTrace();
			}
		}

		// 前20个字节做异或解密
		try {
			for (int i = 0; i < 20; i++) {
				try {
					temp[i] = (byte) (temp[i] ^ 1987);
				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		dataNetwork++;
		LImage empty = LImage.createImage(temp, 0, temp.length);
		temp = null;
		return empty;
	}

	// 返回间的随机数
	public static int getRandomNumber(int c, int c2) {
		// The unsigned shift makes the value non-negative, so the result lies from c up to c2 - 1;
		// c2 must exceed c, for example 5 and 10 give 5 to 9.
		return (ran.nextInt() >>> 1) % (c2 - c) + c;
	}

}
