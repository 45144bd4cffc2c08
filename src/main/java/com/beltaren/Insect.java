/*
 * Moves one insect across a map of 40-pixel cells: it walks, turns at walls, edges and gaps, and
 * falls onto lower solid tiles. Each tick logic() dispatches on sect_states, walking through
 * changedir() or falling through down(), which gets the landing row from yu_down(). draw() shows
 * frame sect_index / 3 for the current state.
 */
package com.beltaren;

import org.loon.framework.android.game.core.graphics.LImage;
import org.loon.framework.android.game.core.graphics.device.LGraphics;

public class Insect {
	public static final int stay = 0;
	public static final int run = 1;
	public static final int down = 2;

	private MyMap map;
	private int sect_index;
	private LImage sectimg;
	private LImage[] sectimgr;
	private LImage[] sectimgl;
	private boolean direction;
	private int sect_x;
	private int sect_y;
	private int sectspeed;
	private int sect_states;
	private int gex;
	private int downspeed;

	public int getSect_states() {
		return sect_states;
	}

	public void setSect_states(int sect_states) {
		this.sect_states = sect_states;
	}

	public int getGex() {
		return gex;
	}

	public void setGex(int gex) {
		this.gex = gex;
	}

	public int getsectx() {
		return sect_x;
	}

	public int getsecty() {
		return sect_y;
	}

	public Insect(MyMap map, boolean direction, int x, int y) {
		this.direction = direction;
		this.map = map;
		sect_x = x;
		gex = sect_x / 40;
		sect_y = y;
		sectspeed = 1;

		// The sheet is cut into 10 equal horizontal strips, one per frame; sectimgr holds the same
		// strips with transform value 2 and is used while direction is true.
		sectimg = LImage.createImage("assets/gamepakages/sect.png");
		sectimgl = new LImage[10];
		sectimgr = new LImage[10];
		for (int i = 0; i < 10; i++) {

			sectimgl[i] = LImage.createImage(sectimg, 0, sectimg.getHeight() * i
					/ 10, sectimg.getWidth(), sectimg.getHeight() / 10,
					0);
			sectimgr[i] = LImage.createImage(sectimg, 0, sectimg.getHeight() * i
					/ 10, sectimg.getWidth(), sectimg.getHeight() / 10,
					2);
		}
		sectimg = null;
	}

	/**
	 * Returns 0 when no fall is possible: on tile 8, on bottom row 7, or when the tile below is
	 * not a listed value. Otherwise it returns the first lower row holding 1, 2 or 8, or 8 if
	 * none; at row 2 with a 1 in row 5 it returns 5.
	 */
	public int yu_down() {
		if (map.getMapArray()[sect_y / 40][gex] == 8)
			return 0;
		if (sect_y / 40 == 7)
			return 0;
		if (!((map.getMapArray()[sect_y / 40 + 1][gex] == 0)
				|| (map.getMapArray()[sect_y / 40 + 1][gex] == 9)
				|| (map.getMapArray()[sect_y / 40 + 1][gex] == 4)
				|| (map.getMapArray()[sect_y / 40 + 1][gex] == 6)
				|| (map.getMapArray()[sect_y / 40 + 1][gex] == 7)
				|| (map.getMapArray()[sect_y / 40 + 1][gex] == 11)
				|| (map.getMapArray()[sect_y / 40 + 1][gex] == 10)
				|| (map.getMapArray()[sect_y / 40 + 1][gex] == 3)
				|| (map.getMapArray()[sect_y / 40 + 1][gex] == 5)))
			return 0;
		else
			for (int i = sect_y / 40 + 1; i < 8; i++)
				if (map.getMapArray()[i][gex] == 1
						|| map.getMapArray()[i][gex] == 2
						|| map.getMapArray()[i][gex] == 8)
					return i;
		return 8;

	}

	// 可以调节精灵的体积大小改变方向的时机
	public void changedir() {
		// Moving right, a fall starts in the first 10 pixels of a cell when the tile below the
		// next column is 0; from 10 pixels on it turns at column 11, at a 1 or 2 ahead, or at a
		// listed tile below and ahead.
		if (direction) {
			if ((sect_x % 40 <= 10)
					&& (sect_y / 40 != 7) && (gex != 11)
					&& ((map.getMapArray()[sect_y / 40 + 1][gex + 1] == 0))) {
				sect_states = down;
				return;
			}
			if (sect_x % 40 >= 10) {

				if (gex == 11) {
					direction = false;
					return;
				}

				if ((map.getMapArray()[sect_y / 40][gex + 1] == 2)
						|| (map.getMapArray()[sect_y / 40][gex + 1] == 1))
					direction = false;
				else if ((sect_y / 40 != 7)
						&& ((map.getMapArray()[sect_y / 40 + 1][gex + 1] == 0)
								|| (map.getMapArray()[sect_y / 40 + 1][gex + 1] == 9)
								|| (map.getMapArray()[sect_y / 40 + 1][gex + 1] == 4)
								|| (map.getMapArray()[sect_y / 40 + 1][gex + 1] == 6)
								|| (map.getMapArray()[sect_y / 40 + 1][gex + 1] == 7)
								|| (map.getMapArray()[sect_y / 40 + 1][gex + 1] == 10)
								|| (map.getMapArray()[sect_y / 40 + 1][gex + 1] == 3) || (map.getMapArray()[sect_y / 40 + 1][gex + 1] == 5)))
					direction = false;

			}
		} else {
			// Moving left, a 0 tile directly below starts a fall at any x; turns happen only
			// within 3 pixels of the cell edge, at column 0, a wall or a listed tile below-left.
			if (sect_y / 40 != 7) {
				if ((map.getMapArray()[sect_y / 40 + 1][gex] == 0)) {
					sect_states = down;
					return;
				}
			}

			if (sect_x % 40 <= 3) {

				if (gex == 0) {
					direction = true;
					return;
				}
				if ((map.getMapArray()[sect_y / 40][gex - 1] == 1)
						|| (map.getMapArray()[sect_y / 40][gex - 1] == 2))
					direction = true;
				else if ((sect_y / 40 != 7)
						&& ((map.getMapArray()[sect_y / 40 + 1][gex - 1] == 0)
								|| (map.getMapArray()[sect_y / 40 + 1][gex - 1] == 9)
								|| (map.getMapArray()[sect_y / 40 + 1][gex - 1] == 4)
								|| (map.getMapArray()[sect_y / 40 + 1][gex - 1] == 6)
								|| (map.getMapArray()[sect_y / 40 + 1][gex - 1] == 7)
								|| (map.getMapArray()[sect_y / 40 + 1][gex - 1] == 10)
								|| (map.getMapArray()[sect_y / 40 + 1][gex - 1] == 3) || (map.getMapArray()[sect_y / 40 + 1][gex - 1] == 5)))
					direction = true;
			}

		}

	}

	/**
	 * Results reuse the state constants: stay when yu_down() gives 0, run while still falling,
	 * down on the landing tick. Speed grows by 1 per call, and landing row 5 clamps sect_y to 160,
	 * the row above.
	 */
	public int down() {
		int result;
		int yudown=yu_down();
		if (yudown != 0) {
			downspeed++;
			sect_y += downspeed;
			sect_states = down;
			if (sect_y >= (yudown - 1) * 40) {
				sect_y = (yudown - 1) * 40;
				downspeed = 0;
				result = down;
			} else
				result = run;
		} else
			result = stay;
		return result;
	}

	public void logic() {

		// Between cell edges gex keeps the last aligned column, so map checks lag behind sect_x.
		if (sect_x % 40 == 0)
			gex = sect_x / 40;

		switch (sect_states) {
		case run:

			changedir();
			// Walking cycles sect_index through 18..29, frames 6 to 9.
			sect_index++;
			if (sect_index < 18)
				sect_index = 18;
 
			if (sect_index > 29)
				sect_index = 18;
			if (direction)
				sect_x += sectspeed;
			else
				sect_x -= sectspeed;
			break;
		case down:
			int yudy = down();
			sect_index++;
			if (sect_index > 29)
				sect_index = 29;
			// Falling shows frames 1 to 2; after landing frames 3 to 5 play until the index passes
			// 17 and walking resumes, while a stay result switches straight to run.
			if (yudy == run) {
				if (sect_index < 3)
					sect_index = 3;
				if (sect_index > 8)
					sect_index = 8;
			} else if (yudy == down || sect_index > 9) {
				if (sect_index < 9)
					sect_index = 9;
				if (sect_index > 17)
					sect_states = run;
			} else
				sect_states = run;
			break;

		default:
			break;
		}

	}

	public void draw(LGraphics g) {
		switch (sect_states) {
		case down:
			if (direction)
				g.drawImage(sectimgr[sect_index / 3], sect_x - 20,
						sect_y + 7, 20);
			else
				g.drawImage(sectimgl[sect_index / 3], sect_x - 20,
						sect_y + 7, 20);
			break;
		case run:
			if (direction)
				g.drawImage(sectimgr[sect_index / 3], sect_x - 20,
						sect_y + 7, 20);
			else
				g.drawImage(sectimgl[sect_index / 3], sect_x - 20,
						sect_y + 7, 20);
			break;

		// Standing uses frame 0, drawn 8 pixels higher than the moving frames.
		case stay:
			if (direction)
				g.drawImage(sectimgr[0], sect_x - 20, sect_y - 1,
						20);
			else
				g.drawImage(sectimgl[0], sect_x - 20, sect_y - 1,
						20);
			break;
		}

	}

	/**
	 * draw() needs the frame arrays and logic() the map, so call this only once the insect is no
	 * longer used.
	 */
	public void gc() {
		map = null;
		sectimgl = null;
		sectimgr = null;

	}

}
