/*
 * Shows a level-select screen. init reads one int per level from the Data.str_Record record and
 * one more int from Data.str_GuanKa, then loads the art. paint lays out up to eight levels per
 * page in two rows of four, and the touch handlers turn the page, pick a level or go back. Page
 * changes and level choice are handed on through static fields (int_yeTemp, Data.guanka) before
 * calling MyCanvasNew.mc.setDisplay. gc releases the key sound that init may create.
 */
package com.game;

import com.tool.Data;
import com.tool.MyRecord;
import com.tool.Util;
import com.work.MyCanvasNew;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;

import org.loon.framework.android.game.core.graphics.LImage;
import org.loon.framework.android.game.core.graphics.device.LGraphics;
import org.loon.framework.android.game.media.sound.AssetsSound;

public class GameSelect extends GameMain {

	/**
	 * Static so it outlives the instance. MouseDown only lowers it while int_ye is above 0 and
	 * only raises it while int_ye is below 3, so the page stays in 0 to 3.
	 */
	private static int int_yeTemp;//临时的页数计数器
	private int int_ye;//页数计数器
	/**
	 * One int per level, read in order. 0 draws a lock and 1 to 3 pick the star image image_xing1
	 * to image_xing3; any other value draws the plain frame.
	 */
	private int[] int_guanka;//关卡

	private MyRecord mr;

	/**
	 * True while the back button shows image_fanhui1. MouseDown and MouseMove set it over the
	 * button, and MouseUp or MouseMove elsewhere clear it.
	 */
	private boolean bol_fanhui = false;

	private LImage image_guanka, image_guanka1;
	private LImage image_left, image_right;
	private LImage image_lianzi;
	private LImage image_lianzi1;
	private LImage image_xing1, image_xing2, image_xing3;

	private LImage image_bk;

	private LImage image_fanhui0, image_fanhui1;

	/**
	 * Key-press sound. init creates it only when Data.bol_music is on, and gc releases it and sets
	 * it to null.
	 */
	private AssetsSound as_yx;

	private LImage[] image_GuanKaTu;
	/**
	 * Count of thumbnails a1.png to a29.png; levels at this index or above use image_guanka1
	 * instead.
	 */
	private int GuanTu = 29;

	/**
	 * Level index read from Data.str_GuanKa. This level is drawn and clickable even when its
	 * int_guanka entry is 0.
	 */
	private int int_YiKai;

	@Override
	public void init() {

		// int_yeTemp is static, so the page survives the screen being rebuilt by
		// setDisplay(Data.SELECT); init copies it into int_ye.
		int_ye = int_yeTemp;

		// Sized to Data.int_RecordS, which also caps the last slot of a page in paint and
		// MouseDown.
		int_guanka = new int[Data.int_RecordS];

		mr = MyRecord.getInstance();

		mr.open(Data.str_Record);
		// Needs four bytes per level. A readInt past the end throws, prints the trace and leaves
		// that entry at 0, so a short record shows the trailing levels as locked, except
		// int_YiKai.
		byte b[] = mr.read(Data.str_Record);

		ByteArrayInputStream bais = new ByteArrayInputStream(b);
		DataInputStream dis = new DataInputStream(bais);

		for (int i = 0; i < int_guanka.length; i++) {

			try {
				int_guanka[i] = dis.readInt();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		try {
			bais.close();
			dis.close();
		} catch (IOException e) {
			e.printStackTrace();
		}

		mr.close();

		// The second record is read only for its first int.
		mr.open(Data.str_GuanKa);

		byte b1[] = mr.read(Data.str_GuanKa);

		ByteArrayInputStream bais1 = new ByteArrayInputStream(b1);
		dis = new DataInputStream(bais1);

		try {
			int_YiKai = dis.readInt();
		} catch (IOException e1) {
			e1.printStackTrace();
		}
		try {
			bais1.close();
			dis.close();
		} catch (IOException e1) {
			e1.printStackTrace();
		}

		mr.close();

		System.out.println("YiKaiGuanKa :" + int_YiKai);
		System.out.println("guanka0 :" + int_guanka[0]);

		bol_fanhui = false;

		image_bk = LImage.createImage("/assets/select/bk.png");

		image_guanka = LImage.createImage("/assets/select/guanka.png");
		image_guanka1 = LImage.createImage("/assets/select/guanka1.png");

		image_left = LImage.createImage("/assets/select/left.png");
		image_right = LImage.createImage("/assets/select/right.png");

		image_lianzi = LImage.createImage("/assets/select/lianzi.png");
		image_lianzi1 = LImage.createImage("/assets/select/lianzi1.png");

		image_fanhui0 = LImage.createImage("/assets/about/fanhui.png");
		image_fanhui1 = LImage.createImage("/assets/about/fanhui1.png");

		image_xing1 = LImage.createImage("/assets/select/1.png");
		image_xing2 = LImage.createImage("/assets/select/2.png");
		image_xing3 = LImage.createImage("/assets/select/3.png");

		// File a(i+1).png goes to index i, so thumbnail index matches level index.
		image_GuanKaTu = new LImage[GuanTu];
		for (int i = 0; i < GuanTu; i++)
			image_GuanKaTu[i] = LImage.createImage("/assets/select/a" + (i + 1)
					+ ".png");

		// The null check keeps a sound from an earlier init; because gc sets it to null, the next
		// init builds a new one.
		if (Data.bol_music && as_yx == null)
			as_yx = new AssetsSound(Data.str_musicAnJian);

	}

	/**
	 * Nothing changes per frame; state moves only through init and the touch handlers.
	 */
	@Override
	public void logic() {

	}

	@Override
	public void paint(LGraphics g) {

		g.drawImage(image_bk, 0, 0, 0x14);

		int page_end;

		// Ends the page at the level count: with 30 levels, page 3 covers 3*8+8 = 32, which is
		// capped to 30, so it shows levels 24 to 29 and leaves two slots empty.
		if (int_ye * 8 + 8 < Data.int_RecordS)
			page_end = int_ye * 8 + 8;
		else
			page_end = Data.int_RecordS;

		int row1_y = Data.pingh >> 3;
		int row2_y = Data.pingh >> 1;

		for (int i = int_ye * 8; i < page_end; i++) {

			// The first four slots of a page go in the top row at row1_y (one eighth of screen
			// height); the rest go in the second row at row2_y (half height).
			if (i - int_ye * 8 < 4) {
				// Locked means score 0 and not the open level. The x is pingw/16 + 10 + column *
				// ((pingw - 30) / 4); with pingw 800 the four columns start at 60, 252, 444 and
				// 636.
				if (int_guanka[i] == 0 && i != int_YiKai) {
					g.drawImage(
							image_lianzi,
							(Data.pingw >> 4) + 10
									+ (i - int_ye * 8)
									* ((Data.pingw - 30) >> 2), row1_y, 0x14);
				} else if (int_guanka[i] == 1) {
					// The star image is drawn after the thumbnail so it lies on top; past the 29
					// thumbnails the generic image_guanka1 takes its place.
					if (i < GuanTu) {
						g.drawImage(
								image_GuanKaTu[i],
								(Data.pingw >> 4)
										+ 10
										+ (i - int_ye * 8)
										* ((Data.pingw - 30) >> 2), row1_y,
								0x14);
						g.drawImage(
								image_xing1,
								(Data.pingw >> 4) + 10 + (i - int_ye * 8)
										* ((Data.pingw - 30) >> 2), row1_y,
								0x14);

					} else {
						g.drawImage(
								image_guanka1,
								(Data.pingw >> 4)
										+ 10
										+ (i - int_ye * 8)
										* ((Data.pingw - 30) >> 2), row1_y,
								0x14);
						g.drawImage(
								image_xing1,
								(Data.pingw >> 4) + 10 + (i - int_ye * 8)
										* ((Data.pingw - 30) >> 2), row1_y,
								0x14);

					}
				} else if (int_guanka[i] == 2) {

					if (i < GuanTu) {
						g.drawImage(
								image_GuanKaTu[i],
								(Data.pingw >> 4)
										+ 10
										+ (i - int_ye * 8)
										* ((Data.pingw - 30) >> 2), row1_y,
								0x14);

						g.drawImage(
								image_xing2,
								(Data.pingw >> 4) + 10 + (i - int_ye * 8)
										* ((Data.pingw - 30) >> 2), row1_y,
								0x14);
					} else {
						g.drawImage(
								image_guanka1,
								(Data.pingw >> 4)
										+ 10
										+ (i - int_ye * 8)
										* ((Data.pingw - 30) >> 2), row1_y,
								0x14);
						g.drawImage(
								image_xing2,
								(Data.pingw >> 4) + 10 + (i - int_ye * 8)
										* ((Data.pingw - 30) >> 2), row1_y,
								0x14);

					}

				} else if (int_guanka[i] == 3) {

					if (i < GuanTu) {
						g.drawImage(
								image_GuanKaTu[i],
								(Data.pingw >> 4)
										+ 10
										+ (i - int_ye * 8)
										* ((Data.pingw - 30) >> 2), row1_y,
								0x14);
						g.drawImage(
								image_xing3,
								(Data.pingw >> 4) + 10 + (i - int_ye * 8)
										* ((Data.pingw - 30) >> 2), row1_y,
								0x14);
					} else {
						g.drawImage(
								image_guanka1,
								(Data.pingw >> 4)
										+ 10
										+ (i - int_ye * 8)
										* ((Data.pingw - 30) >> 2), row1_y,
								0x14);
						g.drawImage(
								image_xing3,
								(Data.pingw >> 4) + 10 + (i - int_ye * 8)
										* ((Data.pingw - 30) >> 2), row1_y,
								0x14);

					}

				} else {

					// Reached by the open level with score 0 and by any value outside 0 to 3;
					// image_guanka is drawn over the thumbnail as a frame.
					if (i < GuanTu)
						g.drawImage(
								image_GuanKaTu[i],
								(Data.pingw >> 4)
										+ 10
										+ (i - int_ye * 8)
										* ((Data.pingw - 30) >> 2), row1_y,
								0x14);

					g.drawImage(image_guanka, (Data.pingw >> 4) + 10
							+ (i - int_ye * 8) * ((Data.pingw - 30) >> 2),
							row1_y, 0x14);

				}
			} else {
				// Subtracting 4 puts slots 4 to 7 of the page back in columns 0 to 3.
				if (int_guanka[i] == 0 && i != int_YiKai) {
					g.drawImage(
							image_lianzi,
							(Data.pingw >> 4) + 10
									+ (i - 4 - int_ye * 8)
									* ((Data.pingw - 30) >> 2), row2_y, 0x14);
				} else if (int_guanka[i] == 1) {
					if (i < GuanTu) {
						g.drawImage(
								image_GuanKaTu[i],
								(Data.pingw >> 4)
										+ 10
										+ (i - 4 - int_ye * 8)
										* ((Data.pingw - 30) >> 2), row2_y,
								0x14);
						g.drawImage(
								image_xing1,
								(Data.pingw >> 4) + 10 + (i - 4 - int_ye * 8)
										* ((Data.pingw - 30) >> 2), row2_y,
								0x14);
					} else {
						g.drawImage(
								image_guanka1,
								(Data.pingw >> 4)
										+ 10
										+ (i - 4 - int_ye * 8)
										* ((Data.pingw - 30) >> 2), row2_y,
								0x14);
						g.drawImage(
								image_xing1,
								(Data.pingw >> 4) + 10 + (i - 4 - int_ye * 8)
										* ((Data.pingw - 30) >> 2), row2_y,
								0x14);

					}

				} else if (int_guanka[i] == 2) {
					if (i < GuanTu) {
						g.drawImage(
								image_GuanKaTu[i],
								(Data.pingw >> 4)
										+ 10
										+ (i - 4 - int_ye * 8)
										* ((Data.pingw - 30) >> 2), row2_y,
								0x14);
						g.drawImage(
								image_xing2,
								(Data.pingw >> 4) + 10 + (i - 4 - int_ye * 8)
										* ((Data.pingw - 30) >> 2), row2_y,
								0x14);

					} else {
						g.drawImage(
								image_guanka1,
								(Data.pingw >> 4)
										+ 10
										+ (i - 4 - int_ye * 8)
										* ((Data.pingw - 30) >> 2), row2_y,
								0x14);
						g.drawImage(
								image_xing2,
								(Data.pingw >> 4) + 10 + (i - 4 - int_ye * 8)
										* ((Data.pingw - 30) >> 2), row2_y,
								0x14);

					}

				} else if (int_guanka[i] == 3) {
					if (i < GuanTu) {
						g.drawImage(
								image_GuanKaTu[i],
								(Data.pingw >> 4)
										+ 10
										+ (i - 4 - int_ye * 8)
										* ((Data.pingw - 30) >> 2), row2_y,
								0x14);
						g.drawImage(
								image_xing3,
								(Data.pingw >> 4) + 10 + (i - 4 - int_ye * 8)
										* ((Data.pingw - 30) >> 2), row2_y,
								0x14);

					} else {
						g.drawImage(
								image_guanka1,
								(Data.pingw >> 4)
										+ 10
										+ (i - 4 - int_ye * 8)
										* ((Data.pingw - 30) >> 2), row2_y,
								0x14);
						g.drawImage(
								image_xing3,
								(Data.pingw >> 4) + 10 + (i - 4 - int_ye * 8)
										* ((Data.pingw - 30) >> 2), row2_y,
								0x14);

					}

				} else {
					if (i < GuanTu)
						g.drawImage(
								image_GuanKaTu[i],
								(Data.pingw >> 4)
										+ 10
										+ (i - 4 - int_ye * 8)
										* ((Data.pingw - 30) >> 2), row2_y,
								0x14);

					g.drawImage(image_guanka, (Data.pingw >> 4) + 10
							+ (i - 4 - int_ye * 8) * ((Data.pingw - 30) >> 2),
							row2_y, 0x14);

				}

			}
		}

		// The arrows sit at the left and right edges at half height, matching the hit boxes in
		// MouseDown.
		g.drawImage(image_left, 0, Data.pingh >> 1, 6);
		g.drawImage(image_right, Data.pingw, Data.pingh >> 1, 10);

		g.drawImage(image_fanhui0, (Data.pingw >> 2) * 3, Data.pingh
				- image_fanhui0.getHeight() - 10, 0x14);

		// The pressed image is drawn over the normal one at the same spot.
		if (bol_fanhui)
			g.drawImage(image_fanhui1, (Data.pingw >> 2) * 3, Data.pingh
					- image_fanhui0.getHeight() - 10, 0x14);

	}

	@Override
	public void MouseDown(int x, int y) {

		// Touches are ignored while Data.bol_animation is set; MouseUp and MouseMove follow the
		// same rule.
		if (Data.bol_animation)
			return;
		else {

			// The left arrow only answers past page 0, and the right one only before page 3.
			if (int_ye > 0) {

				if (Util.hitPoint(x, y, 0, (Data.pingh >> 1)
						- (image_left.getHeight() >> 1), image_left.getWidth(),
						image_left.getHeight())) {

					// Only the static counter changes; setDisplay(Data.SELECT) rebuilds this screen so
					// init picks up the new page.
					int_yeTemp--;

					if (Data.bol_music)
						as_yx.play();

					MyCanvasNew.mc.setDisplay(Data.SELECT);

				}

			}

			if (int_ye < 3) {

				if (Util.hitPoint(x, y, Data.pingw - image_right.getWidth(),
						(Data.pingh >> 1) - (image_left.getHeight() >> 1),
						image_left.getWidth(), image_left.getHeight())) {

					int_yeTemp++;

					if (Data.bol_music)
						as_yx.play();

					MyCanvasNew.mc.setDisplay(Data.SELECT);

				}

			}

			// Pressing back only highlights it and plays the sound; the switch to the menu waits
			// for MouseUp.
			if (Util.hitPoint(x, y, (Data.pingw >> 2) * 3, Data.pingh
					- image_fanhui0.getHeight() - 10, image_fanhui0.getWidth(),
					image_fanhui0.getHeight())) {
				bol_fanhui = true;

				if (Data.bol_music)
					as_yx.play();

			}

			int page_end;

			if (int_ye * 8 + 8 < Data.int_RecordS)
				page_end = int_ye * 8 + 8;
			else
				page_end = Data.int_RecordS;

			int row1_y = Data.pingh >> 3;
			int row2_y = Data.pingh >> 1;

			for (int i = int_ye * 8; i < page_end; i++) {

				if (i - int_ye * 8 < 4) {
					// Same rule as paint: only levels with a score, or the open level, respond.
					// The hit box is image_guanka's size placed at the slot's top-left corner.
					if (int_guanka[i] != 0 || i == int_YiKai) {

						if (Util.hitPoint(x, y, (Data.pingw >> 4) + 10
								+ (i - int_ye * 8) * ((Data.pingw - 30) >> 2),
								row1_y, image_guanka.getWidth(),
								image_guanka.getHeight())) {
							// Data.guanka tells the play screen (Data.PLAY) which level to start.
							Data.guanka = i;

							System.out.println("selectGuanKa :" + i);

							if (Data.bol_music)
								as_yx.play();

							MyCanvasNew.mc.setDisplay(Data.PLAY);

						}
					}
				} else {
					if (int_guanka[i] != 0 || i == int_YiKai) {
						if (Util.hitPoint(x, y, (Data.pingw >> 4) + 10
								+ (i - 4 - int_ye * 8) * ((Data.pingw - 30) >> 2),
								row2_y, image_guanka.getWidth(),
								image_guanka.getHeight())) {
							Data.guanka = i;

							System.out.println("selectGuanKa :" + i);

							if (Data.bol_music)
								as_yx.play();

							MyCanvasNew.mc.setDisplay(Data.PLAY);
						}
					}

				}
			}

		}

	}

	@Override
	public void MouseUp(int x, int y) {

		if (Data.bol_animation)
			return;
		else {
			// Releasing over the back button goes to the menu; releasing anywhere else clears the
			// highlight.
			if (Util.hitPoint(x, y, (Data.pingw >> 2) * 3, Data.pingh
					- image_fanhui0.getHeight() - 10, image_fanhui0.getWidth(),
					image_fanhui0.getHeight())) {

				MyCanvasNew.mc.setDisplay(Data.MENU);

			} else
				bol_fanhui = false;

		}
	}

	@Override
	public void MouseMove(int x, int y) {

		if (Data.bol_animation)
			return;
		else {
			// Tracks the finger so the highlight follows it; moving off the button clears
			// bol_fanhui before any release.
			if (Util.hitPoint(x, y, (Data.pingw >> 2) * 3, Data.pingh
					- image_fanhui0.getHeight() - 10, image_fanhui0.getWidth(),
					image_fanhui0.getHeight())) {

				bol_fanhui = true;

			} else
				bol_fanhui = false;

		}

	}

	@Override
	public void gc() {

		// Errors from stopping or releasing are swallowed, and setting as_yx to null lets the next
		// init make a fresh sound.
		try {

			if (as_yx != null) {
				as_yx.stop();
				as_yx.release();
				as_yx = null;
			}

		} catch (Exception e) {
		}

	}

}
