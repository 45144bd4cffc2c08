/*
 * Keeps a single background sound in a static field: openMusic stops and releases any current
 * sound before creating and starting the new one, and closeBKMusic releases it and clears the
 * field so the next openMusic starts fresh.
 */
package com.tool;

import org.loon.framework.android.game.media.sound.AssetsSound;

public class MyBKMusic {

	private static AssetsSound as;
	public static boolean bol_loop;
	public static String str_bkmusic;

	public static void openMusic(String assetsName, Boolean loop) {
		openMusic(assetsName, loop, 0);
	}

	public static void openMusic(String assetsName, Boolean loop, int volume) {
		bol_loop = loop;
		str_bkmusic = assetsName;
		if (as == null) {
			as = new AssetsSound(assetsName);
			if (loop) {
				as.loop();
			}
			// A volume of zero or less leaves the sound's own volume unchanged, which is what the
			// two-argument form relies on.
			if (volume > 0) {
				as.setVolume(volume);
			}
			as.play(assetsName);
		} else {
			as.stop();
			as.release();
			as = new AssetsSound(assetsName);
			if (loop) {
				as.loop();
			}
			if (volume > 0) {
				as.setVolume(volume);
			}
			as.play(assetsName);
		}

	}

	public static void stop() {
		// This throws if no music has been opened or after closeBKMusic.
		as.stop();
	}

	public static void play() {
		if (bol_loop) {
			as.loop();
		}
		as.play();
	}

	public static AssetsSound getStatus() {
		return as;
	}

	public static void closeBKMusic() {
		if (as != null) {
			as.stop();
			as.release();
			as = null;
		}
	}

}
