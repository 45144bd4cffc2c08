/*
 * Holds one box sprite placed by grid cell, which logic() shakes in place and then drops down the
 * screen.
 */
package com.beltaren;

import org.loon.framework.android.game.core.graphics.LImage;
import org.loon.framework.android.game.core.graphics.device.LGraphics;

public class Box {

	private LImage box;
	private int box_x;
	private int box_y;
	private int index;
	private int zhenfu;

	public int getBox_x() {
		return box_x;
	}

	public void setBox_x(int box_x) {
		this.box_x = box_x;
	}

	public int getBox_y() {
		return box_y;
	}

	public void setBox_y(int box_y) {
		this.box_y = box_y;
	}

	public int getIndex() {
		return index;
	}

	public void setIndex(int index) {
		this.index = index;
	}

	public Box(LImage img, int x, int y) {
		box = img;
		box_x = x * 40;
		box_y = y * 40;
		zhenfu = 1;
	}

	public void paint(LGraphics g) {
		g.setClip(box_x, box_y + zhenfu, box.getWidth(), box.getHeight());
		g.drawImage(box, box_x, box_y + zhenfu, 20);

	}

	/**
	 * The first 64 calls flip the offset between 1 and -1, a shake; later calls make it positive
	 * and add 10 each time, so the drop speeds up.
	 */
	public void logic() {
		index++;
		if (index < 65)
			zhenfu = -zhenfu;
		else {
			if (zhenfu < 0)
				zhenfu = -zhenfu;
			zhenfu = zhenfu + 10;

		}

	}

}
