/*
 * Holds a level's tile grid and draws it from one sheet of twelve 40 px tiles. initmap() must run
 * first: it sets the tile size, creates the box list and reads the grid from a resource, returning
 * the start cell. logic() ticks the boxes and a shared bob counter once per frame, and paint_map()
 * draws the 8×12 grid, letting that counter shift a few tile kinds. Boxes sit on tile-12 cells,
 * clear their cell partway through their animation and are then removed.
 */
package com.beltaren;

import com.tool.Data;

import java.io.IOException;
import java.io.InputStream;
import java.util.Vector;

import org.loon.framework.android.game.core.graphics.LImage;
import org.loon.framework.android.game.core.graphics.device.LGraphics;

public class MyMap {
	private LImage mapimg;
	private LImage box;
	private int littlewight;
	private byte[][] mapArray;
	private int chan;
	private boolean boolchanup;
	Vector<Box> boxes;

	/**
	 * The last of the twelve sheet columns is cut out as the image each Box is built with.
	 */
	public MyMap(LImage img) {
		mapimg = img;
		box = LImage.createImage(mapimg, (mapimg.getWidth() / 12) * 11, 0,
				mapimg.getWidth() / 12, mapimg.getHeight(), 0);
	}

	public byte[][] getMapArray() {
		return this.mapArray;
	}

	public void setMapArray(int r, int c, byte index) {
		this.mapArray[r][c] = index;
	}

	/**
	 * Must run before setbox, logic or paint_map, which use boxes and littlewight.
	 */
	public int[] initmap(String name, int rows, int cols) {
		littlewight = 40;
		boxes = new Vector<Box>();
		return readMapData(name, rows, cols);
	}

	/**
	 * x is the column and y the row. A box is refused when the cell is not 12 or a box already
	 * sits at that pixel position; with an empty list the loop body never runs, so the first box
	 * is added whatever the tile.
	 */
	public void setbox(int x, int y) {
		for (int i = 0; i < boxes.size(); i++) {
			if (this.getMapArray()[y][x] != 12
					|| (boxes.elementAt(i).getBox_x() == x * littlewight
					&& boxes.elementAt(i).getBox_y() == y * littlewight)) {
				return;
			}
		}
		boxes.addElement(new Box(box, x, y));
	}

	public int[] readMapData(String name, int rows, int cols) {

		int[] start = new int[2];

		InputStream is = this.getClass().getResourceAsStream(name);

		// One spare row and column beyond the data stay 0.
		mapArray = new byte[rows + 1][cols + 1];

		outer:
		for (int i = 0; i < rows; i++) {
			for (int j = 0; j < cols; j++) {

				try {
					// One byte per cell, row by row; value 3 marks the start cell, the last 3 read
					// wins, and with none the result stays {0, 0}.
					mapArray[i][j] = (byte) is.read();
					if (mapArray[i][j] == 3) {
						start[0] = i;
						start[1] = j;
					}

				} catch (IOException e) {
					e.printStackTrace();
					break outer;
				}
			}
		}

		try {
			is.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return start;
	}

	public void logic() {
		for (int i = 0; i < boxes.size(); i++) {
			boxes.elementAt(i).logic();
			// From index 65 the box's cell becomes 0, and at 100 the box is dropped; i-- keeps the
			// following box from being skipped.
			if(boxes.elementAt(i).getIndex()>=65){
				setMapArray(boxes.elementAt(i).getBox_y()/littlewight, boxes.elementAt(i).getBox_x()/littlewight,(byte)0);
			}
			if (boxes.elementAt(i).getIndex() >= 100) {
				boxes.removeElementAt(i--);
			}
		}

		// chan climbs from 0 to 60 and back, so chan/10 gives a 0..6 px offset.
		if (boolchanup)
			chan--;
		else
			chan++;

		if (chan == 60) {
			boolchanup = true;
		}
		if (chan == 0) {
			boolchanup = false;
		}
	}

	public void paint_map(LGraphics g, int zhen) {
		for (int i = 0; i < 8; i++) {
			for (int j = 0; j < 12; j++) {

				// Tile v is shown by shifting the sheet v-1 tiles left under a one-cell clip; 0 is
				// empty. Only rows 0..7 and columns 0..11 are drawn.
				if (mapArray[i][j] != 0) {

					if (mapArray[i][j] == 4) {
						g.setClip(littlewight * j, littlewight * i + zhen - chan
								/ 10, littlewight, littlewight);
						g.drawImage(mapimg, littlewight * j - (mapArray[i][j] - 1)
								* littlewight, littlewight * i + zhen - chan / 10,
								LGraphics.LEFT | LGraphics.TOP);
					}

					else if (mapArray[i][j] == 6) {
						// Tile 6 moves opposite to tiles 4 and 9: at chan 0 it is lifted 6 px
						// while they are not.
						g.setClip(littlewight * j, littlewight * i + zhen - (6 - chan
								/ 10), littlewight, littlewight);
						g.drawImage(mapimg, littlewight * j - (mapArray[i][j] - 1)
								* littlewight, littlewight * i + zhen
								- (6 - chan / 10), LGraphics.LEFT
								| LGraphics.TOP);
					}

					else if (mapArray[i][j] == 7) {
						// Tiles 7 and 11 also shift sideways by 3 - chan/10, from +3 to -3 px.
						g.setClip(littlewight * j + (3 - chan / 10), littlewight
								* i + zhen - (6 - chan / 10), littlewight,
								littlewight);
						g.drawImage(mapimg, littlewight * j - (mapArray[i][j] - 1)
								* littlewight + (3 - chan / 10), littlewight * i
								+ zhen - (6 - chan / 10), LGraphics.LEFT
								| LGraphics.TOP);
					}

					else if (mapArray[i][j] == 9) {
						g.setClip(littlewight * j, littlewight * i + zhen
								- chan / 10, littlewight, littlewight);
						g.drawImage(mapimg, littlewight * j - (mapArray[i][j] - 1)
								* littlewight, littlewight * i + zhen - chan / 10,
								LGraphics.LEFT | LGraphics.TOP);
					}

					else if (mapArray[i][j] == 11) {
						g.setClip(littlewight * j + (3 - chan / 10), littlewight
								* i + zhen - chan / 10, littlewight, littlewight);
						g.drawImage(mapimg, littlewight * j - (mapArray[i][j] - 1)
								* littlewight + (3 - chan / 10), littlewight * i
								+ zhen - chan / 10, LGraphics.LEFT
								| LGraphics.TOP);
					}

					else if (mapArray[i][j] == 12) {
						g.setClip(littlewight * j, littlewight * i + zhen,
								littlewight, littlewight);
						g.drawImage(mapimg, littlewight * j - (mapArray[i][j] - 1)
								* littlewight, littlewight * i + zhen,
								LGraphics.LEFT | LGraphics.TOP);
						// Each time a tile-12 cell is drawn, all boxes are painted under that
						// cell's clip.
						for (int k = 0; k < boxes.size(); k++) {
							boxes.elementAt(k).paint(g);
						}
					}
					else {
						g.setClip(littlewight * j, littlewight * i + zhen,
								littlewight, littlewight);
						g.drawImage(mapimg, littlewight * j - (mapArray[i][j] - 1)
								* littlewight, littlewight * i + zhen,
								LGraphics.LEFT | LGraphics.TOP);
					}
				}

			}
		}
		g.setClip(0, 0, Data.pingw, Data.pingh);
	}

	public void gc() {

		mapArray = null;
		box = null;
		boxes.removeAllElements();
		boxes = null;
	}
	
	/**
	 * Returns the x pixel of up to four tile-10 cells in row-major order; getsecty scans in the
	 * same order, so entries pair up. Unused slots stay 0, and a fifth such tile would overflow
	 * the array.
	 */
	public int[] getsectx() {
		int[] a = new int[4];
		int index = 0;
		for (int i = 0; i < 8; i++) {
			for (int j = 0; j < 12; j++) {

				if (mapArray[i][j] == 10) {
					a[index] = j * 40;
					index++;
				}

			}
		}
		return a;
	}

	public int[] getsecty() {
		int[] a = new int[4];
		int index = 0;
		for (int i = 0; i < 8; i++) {
			for (int j = 0; j < 12; j++) {

				if (mapArray[i][j] == 10) {
					a[index] = i * 40;
					index++;
				}

			}
		}
		return a;
	}
}
