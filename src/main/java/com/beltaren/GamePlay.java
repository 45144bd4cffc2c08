/*
 * Runs one level of a grid puzzle game on a Loon canvas: init loads images and the layout for
 * level Data.guanka, logic advances one tick, paint draws a frame, and the Mouse methods turn
 * touches on six on-screen arrow pads into held-direction flags. The map is 8 rows by 12 columns
 * of 40-pixel cells, and the hero moves in 2-pixel steps. Touch handlers set the press flags and
 * keystates; logic reads them to walk, fall, climb and collect cells, and paint draws from the
 * grid and the animation counters that logic leaves behind. The counters and flags declared static
 * are visible to other classes and outlive an instance.
 */
package com.beltaren;

import com.game.GameMain;
import com.tool.Data;
import com.tool.PointOrPoint;
import com.work.ActivityMain;
import com.work.MyCanvasNew;

import org.loon.framework.android.game.core.graphics.LImage;
import org.loon.framework.android.game.core.graphics.device.LGraphics;
import org.loon.framework.android.game.media.sound.AssetsSound;

public class GamePlay extends GameMain {
	long start = 0;
	/**
	 * Images loaded in init. mapimg is both handed to MyMap and drawn directly by drawpoint.
	 * opendoor is a horizontal strip of nine door frames picked by door_index.
	 */
	private LImage mapimg, yaoshishanimg, eatyaoshiimg, eatimg, opendoor, bianimg;
	/**
	 * bgimg holds one backdrop for each band of levels, chosen in paint. zhi holds six overlay
	 * images that draw_zhi shows while the hero stands on certain cells of the early levels.
	 */
	private LImage[] bgimg, zhi;
	private MyMap map;
	private Winmenu wm;
	private Menu me;
	/**
	 * Up to four insects. init fills the slots from index 0 with no gaps, so every loop over ist
	 * stops at the first null slot.
	 */
	private Insect[] ist;
	private MyHero myhero;
	/**
	 * pointx and pointy are the trail from PointOrPoint, filled by setpoint. heroxy is the start
	 * cell read from the map file as {row, column}. hero_dan is the hero's current cell as {row,
	 * column}.
	 */
	private int[] pointx, pointy, heroxy, hero_dan;
	/**
	 * Arrow pad images, released and pressed. By the file each slot loads, index 0 is down, 1
	 * right, 2 up, 3 left-down, 4 left and 5 left-up.
	 */
	private LImage[] downpress, uppress;
	/**
	 * keystates keeps the direction held at release (1 down, 2 left, 3 right, 4 up) so logic can
	 * finish a half-done step. herodownspeed is the fall speed, count_die counts ticks after DIE,
	 * and eatreturn is the pickup code that draweat animates.
	 */
	private int point_index, yaoshishan_index, herodownspeed, keystates, count_die, eatindex, eatyaoshiindex,
			eatreturn, door_index, doorx, doory;
	/**
	 * booldraw is true while the trail from setpoint is drawn, and it holds the door shut.
	 * boolpress is true while a touch is down and stops xiaoshi from counting. dooropen is set by
	 * opendoor and read by logic and paint.
	 */
	private boolean pressdown, pressleft, pressright, pressup, booldraw, boolpress, dooropen;
	/**
	 * chuizil and chuizir mark a left or right touch that began while boolchuizil or boolchuizir
	 * was set. isd and isd1 gate the single initSdk call in logic.
	 */
	public static boolean chuizil, chuizir, isd = false, isd1 = true;
	/**
	 * Counts shown in the HUD by rendercount and tested by yu_tichuichan; eatthis raises them.
	 */
	public static int chuizi_count, chanzi_count, tizi_count;
	/**
	 * Recomputed on every paint by yu_tichuichan from the counters and the cells around hero_dan.
	 * The touch handlers and drawtichuichan read them.
	 */
	public static boolean boolchuizil, boolchuizir, boolchanzi, booltizi;
	private LImage[] littleimg;
	private LImage little, shuzi, wupinimg, suishiimg;
	/**
	 * 0 means no rubble animation is running. 1, 2 and 3 make paint run drawsuishi on the cell
	 * left of, right of or below hero_dan.
	 */
	public static int drawsuishi;
	/**
	 * Landing shake counter: a landing in herodown sets it to 1, and each paint steps it from 1 to
	 * 8 before it returns to 0.
	 */
	private int chan_count;
	/**
	 * suishi_index is the rubble frame number and suishispeed grows with it to drive the falling
	 * offset. Both reset after frame 20.
	 */
	private int suishi_index, suishispeed;
	/**
	 * Counts frames without a touch, capped at 150. paint_jian fades the pads from it, and
	 * MouseDown ignores pad presses once it is above 100.
	 */
	private int xiaoshi;
	/**
	 * as_yx plays single effects and is released and made again for each new one. as_yxrun is the
	 * looping run sound; between runs it is mostly only stopped and then reused.
	 */
	private AssetsSound as_yx, as_yxrun;
	/**
	 * Target row of a fall that began from a cell 8 with down held, stored by the first branch of
	 * yu_down(). 0 means none is pending.
	 */
	private int yu_down;

	@Override
	public void init() {
		// Nothing calls gc when a level is left, so the tool counters start over here.
		chuizi_count = 0;
		chanzi_count = 0;
		tizi_count = 0;
		// Four insect slots. Only the level switch at the end of init fills them, so levels
		// without a case have no insects.
		ist = new Insect[4];
		zhi = new LImage[6];
		wm = new Winmenu();
		wm.init();
		me = new Menu();
		me.init();
		pressdown = false;
		pressleft = false;
		pressright = false;
		pressup = false;
		bgimg = new LImage[4];
		downpress = new LImage[6];
		uppress = new LImage[6];
		littleimg = new LImage[4];
		heroxy = new int[2];
		hero_dan = new int[2];
		myhero = new MyHero();
		// drawpoint clips mapimg to one 40x40 cell and shifts it left by three twelfths of its
		// width, so it shows a part of this same sheet.
		mapimg = LImage.createImage("/assets/gamepakages/map/map.png");
		map = new MyMap(mapimg);
		for (int i = 0; i < zhi.length; i++) {
			zhi[i] = LImage.createImage("/assets/gamepakages/zhi/" + (i + 1) + ".png");
		}
		yaoshishanimg = LImage.createImage("/assets/gamepakages/yaoshishan.png");
		shuzi = LImage.createImage("/assets/gamepakages/shuzi.png");
		wupinimg = LImage.createImage("/assets/gamepakages/wupin.png");
		opendoor = LImage.createImage("/assets/gamepakages/map/opendoor.png");
		eatimg = LImage.createImage("/assets/gamepakages/eat.png");
		eatyaoshiimg = LImage.createImage("/assets/gamepakages/eatyaoshi.png");
		// initmap loads layout file guanka + 1 as 8 rows by 12 columns and returns the start cell
		// as {row, column}. For example {5, 3} puts the hero at x 120, y 200.
		heroxy = map.initmap("/assets/gamepakages/map/" + (Data.guanka + 1), 8, 12);
		myhero.setHeroY(heroxy[0] * 40);
		myhero.setHeroX(heroxy[1] * 40);
		// hero_dan must match the pixel position before the first tick, because every neighbour
		// check indexes the map with it.
		hero_dan[0] = myhero.getHeroY() / 40;
		hero_dan[1] = myhero.getHeroX() / 40;
		myhero.setHero_states(MyHero.STAND);
		little = LImage.createImage("/assets/gamepakages/little.png");
		// little.png is cut into three equal frames. Slots 0 and 1 are the first two, slot 2 is
		// frame 1 drawn with transform 2, and slot 3 is the third. A 90-pixel strip gives frames
		// at x 0, 30 and 60.
		littleimg[0] = LImage.createImage(little, 0, 0, little.getWidth() / 3, little.getHeight(), 0);
		littleimg[1] = LImage.createImage(little, little.getWidth() / 3, 0, little.getWidth() / 3,
				little.getHeight(), 0);
		littleimg[2] = LImage.createImage(littleimg[1], 0, 0, littleimg[1].getWidth(), littleimg[1].getHeight(),
				2);
		littleimg[3] = LImage.createImage(little, little.getWidth() / 3 * 2, 0, little.getWidth() / 3,
				little.getHeight(), 0);
		suishiimg = LImage.createImage("/assets/gamepakages/suishi.png");
		bianimg = LImage.createImage("/assets/gamepakages/bian.png");
		bgimg[0] = LImage.createImage("/assets/gamepakages/bg1.png");
		bgimg[1] = LImage.createImage("/assets/gamepakages/bg2.png");
		bgimg[2] = LImage.createImage("/assets/gamepakages/bg3.png");
		bgimg[3] = LImage.createImage("/assets/gamepakages/bg4.png");
		downpress[0] = LImage.createImage("/assets/gamepakages/jian/downx.png");
		downpress[1] = LImage.createImage("/assets/gamepakages/jian/rightx.png");
		downpress[2] = LImage.createImage("/assets/gamepakages/jian/upx.png");
		downpress[3] = LImage.createImage("/assets/gamepakages/jian/ldownx.png");
		downpress[4] = LImage.createImage("/assets/gamepakages/jian/lleftx.png");
		downpress[5] = LImage.createImage("/assets/gamepakages/jian/lupx.png");
		uppress[0] = LImage.createImage("/assets/gamepakages/jian/down.png");
		uppress[1] = LImage.createImage("/assets/gamepakages/jian/right.png");
		uppress[2] = LImage.createImage("/assets/gamepakages/jian/up.png");
		uppress[3] = LImage.createImage("/assets/gamepakages/jian/ldown.png");
		uppress[4] = LImage.createImage("/assets/gamepakages/jian/lleft.png");
		uppress[5] = LImage.createImage("/assets/gamepakages/jian/lup.png");
		// Only the cut frames are kept; the reference to the full strip is dropped.
		little = null;
		// Insects start at the map's getsectx/getsecty positions in index order. The boolean and
		// the start state (run or stay) are set for each level; levels not listed keep all four
		// slots empty.
		switch (Data.guanka) {
		case 6:
			ist[0] = new Insect(map, true, map.getsectx()[0], map.getsecty()[0]);
			ist[0].setSect_states(Insect.run);
			break;
		case 7:
			ist[0] = new Insect(map, true, map.getsectx()[0], map.getsecty()[0]);
			ist[0].setSect_states(Insect.run);
			break;
		case 8:
			ist[0] = new Insect(map, true, map.getsectx()[0], map.getsecty()[0]);
			ist[0].setSect_states(Insect.run);
			break;
		case 9:
			ist[0] = new Insect(map, false, map.getsectx()[0], map.getsecty()[0]);
			ist[0].setSect_states(Insect.run);
			break;
		case 11:
			ist[0] = new Insect(map, false, map.getsectx()[0], map.getsecty()[0]);
			ist[0].setSect_states(Insect.run);
			ist[1] = new Insect(map, true, map.getsectx()[1], map.getsecty()[1]);
			ist[1].setSect_states(Insect.run);
			break;
		case 14:
			ist[0] = new Insect(map, true, map.getsectx()[0], map.getsecty()[0]);
			ist[0].setSect_states(Insect.stay);
			ist[1] = new Insect(map, false, map.getsectx()[1], map.getsecty()[1]);
			ist[1].setSect_states(Insect.stay);
			ist[2] = new Insect(map, false, map.getsectx()[2], map.getsecty()[2]);
			ist[2].setSect_states(Insect.stay);
			ist[3] = new Insect(map, true, map.getsectx()[3], map.getsecty()[3]);
			ist[3].setSect_states(Insect.stay);
			break;
		case 15:
			ist[0] = new Insect(map, false, map.getsectx()[0], map.getsecty()[0]);
			ist[0].setSect_states(Insect.stay);
			ist[1] = new Insect(map, true, map.getsectx()[1], map.getsecty()[1]);
			ist[1].setSect_states(Insect.run);
			ist[2] = new Insect(map, false, map.getsectx()[2], map.getsecty()[2]);
			ist[2].setSect_states(Insect.run);
			ist[3] = new Insect(map, false, map.getsectx()[3], map.getsecty()[3]);
			ist[3].setSect_states(Insect.run);
			break;
		case 16:
			ist[0] = new Insect(map, true, map.getsectx()[0], map.getsecty()[0]);
			ist[0].setSect_states(Insect.stay);
			break;
		case 20:
			ist[0] = new Insect(map, true, map.getsectx()[0], map.getsecty()[0]);
			ist[0].setSect_states(Insect.run);
			break;
		case 21:
			ist[0] = new Insect(map, false, map.getsectx()[0], map.getsecty()[0]);
			ist[0].setSect_states(Insect.stay);
			break;
		case 22:
			ist[0] = new Insect(map, true, map.getsectx()[0], map.getsecty()[0]);
			ist[0].setSect_states(Insect.run);
			ist[1] = new Insect(map, false, map.getsectx()[1], map.getsecty()[1]);
			ist[1].setSect_states(Insect.run);
			break;
		case 24:
			ist[0] = new Insect(map, false, map.getsectx()[0], map.getsecty()[0]);
			ist[0].setSect_states(Insect.run);
			ist[1] = new Insect(map, true, map.getsectx()[1], map.getsecty()[1]);
			ist[1].setSect_states(Insect.run);
			ist[2] = new Insect(map, false, map.getsectx()[2], map.getsecty()[2]);
			ist[2].setSect_states(Insect.run);
			break;
		case 25:
			ist[0] = new Insect(map, false, map.getsectx()[0], map.getsecty()[0]);
			ist[0].setSect_states(Insect.stay);
			ist[1] = new Insect(map, true, map.getsectx()[1], map.getsecty()[1]);
			ist[1].setSect_states(Insect.stay);
			break;
		case 27:
			ist[0] = new Insect(map, true, map.getsectx()[0], map.getsecty()[0]);
			ist[0].setSect_states(Insect.stay);
			break;
		case 28:
			ist[0] = new Insect(map, false, map.getsectx()[0], map.getsecty()[0]);
			ist[0].setSect_states(Insect.stay);
			break;
		}
	}

	public void setpoint() {
		// The pixel position is snapped down to its cell's top-left corner before the trail is
		// built toward the door, so x 93 becomes 80. doorx and doory come from opendoor, which
		// logic runs earlier in the same tick.
		PointOrPoint.setPoint(myhero.getHeroX() / 40 * 40, myhero.getHeroY() / 40 * 40, doorx, doory);
		pointx = PointOrPoint.getKx();
		pointy = PointOrPoint.getKy();
	}

	public boolean hitsect() {
		// A hit needs the hero's x + 10 to lie within the insect's 40-pixel span and the y values
		// to be exactly equal. With an insect at x 120, hero x from 110 to 150 hits.
		for (int i = 0; i < 4; i++) {
			if (ist[i] == null)
				break;
			if (myhero.getHeroX() + 10 >= ist[i].getsectx() && myhero.getHeroX() + 10 <= ist[i].getsectx() + 40
					&& myhero.getHeroY() == ist[i].getsecty()) {
				// Both sounds are stopped and released on a hit, so DIE begins in silence. as_yx
				// is released here only while the play screen is selected.
				if (Data.bol_music && Data.MySelect == Data.PLAY && as_yx != null) {
					as_yx.stop();
					as_yx.release();
					as_yx = null;
				}
				// 音乐停止
				if (Data.bol_music && as_yxrun != null) {
					as_yxrun.stop();
					as_yxrun.release();
					as_yxrun = null;
				}
				return true;
			}
		}
		return false;
	}

	public void drawpoint(LGraphics g) {
		// Each call advances four points along the trail, so a trail of n points lasts about n / 4
		// frames. When the index wraps to 0, booldraw clears, which ends the trail and lets
		// opendoor finish.
		point_index += 4;
		if (point_index >= pointx.length)
			point_index = 0;
		yaoshishan_index++;
		if (yaoshishan_index > 39)
			yaoshishan_index = 0;
		if (point_index == 0)
			booldraw = false;
		if (booldraw) {
			// The clip keeps drawing inside the 40x40 cell at the trail point, and the sheet is
			// offset so the slice three twelfths across its width lands there.
			g.setClip(pointx[point_index], pointy[point_index], 40, 40);
			g.drawImage(mapimg, pointx[point_index] - mapimg.getWidth() / 12 * 3, pointy[point_index], g.TOP
					| g.LEFT);
		}
		// The full-screen clip is restored for whatever paint draws next.
		g.setClip(0, 0, Data.pingw, Data.pingh);
	}

	public void draw_zhi(LGraphics g) {
		// Overlays are drawn at alpha 180, and only while the hero is on one listed cell of levels
		// 0, 1, 2, 3 or 5. paint calls this only in STAND.
		g.setAlphaValue(180);
		switch (Data.guanka) {
		case 0:
			if (myhero.getHeroX() / 40 == 10 && myhero.getHeroY() / 40 == 2) {
				// Shift binds looser than minus, so this is (pingw - width) >> 1, which centres
				// the image. For example (480 - 200) >> 1 = 140.
				g.drawImage(zhi[0], Data.pingw - zhi[0].getWidth() >> 1, Data.pingh
						- zhi[0].getHeight() >> 1, g.TOP | g.LEFT);
			}
			if (myhero.getHeroX() / 40 == 4 && myhero.getHeroY() / 40 == 4) {
				g.drawImage(zhi[1], Data.pingw - zhi[1].getWidth() >> 1, Data.pingh
						- zhi[1].getHeight() >> 1, g.TOP | g.LEFT);
			}
			break;
		case 1:
			if (myhero.getHeroX() / 40 == 2 && myhero.getHeroY() / 40 == 1) {
				g.drawImage(zhi[2], Data.pingw - zhi[1].getWidth() >> 1, Data.pingh
						- zhi[1].getHeight() >> 1, g.TOP | g.LEFT);
			}
			break;
		case 2:
			if (myhero.getHeroX() / 40 == 4 && myhero.getHeroY() / 40 == 7) {
				g.drawImage(zhi[3], Data.pingw - zhi[1].getWidth() >> 1, Data.pingh
						- zhi[1].getHeight() >> 1, g.TOP | g.LEFT);
			}
			break;
		case 3:
			if (myhero.getHeroX() / 40 == 3 && myhero.getHeroY() / 40 == 3) {
				g.drawImage(zhi[4], Data.pingw - zhi[1].getWidth() >> 1, Data.pingh
						- zhi[1].getHeight() >> 1, g.TOP | g.LEFT);
			}
			break;
		case 5:
			if (myhero.getHeroX() / 40 == 1 && myhero.getHeroY() / 40 == 6) {
				g.drawImage(zhi[5], Data.pingw - zhi[1].getWidth() >> 1, Data.pingh
						- zhi[1].getHeight() >> 1, g.TOP | g.LEFT);
			}
			break;
		}
		// Alpha goes back to 255 so later drawing is opaque.
		g.setAlphaValue(255);
	}

	/**
	 * Returns true when the left side is blocked by the left edge or by a cell of 1 or 2. If left
	 * is held, it swings the hammer (HIT) when chuizil is set and no rubble animation is
	 * running. Otherwise it stops at idle (STAND) and stops the run sound.
	 */
	public boolean yu_left() {
		// 检测左边是否受阻
		if (hero_dan[1] == 0 || myhero.getHeroX() <= 0 || map.getMapArray()[hero_dan[0]][hero_dan[1] - 1] == 1
				|| map.getMapArray()[hero_dan[0]][hero_dan[1] - 1] == 2) {
			// Only a held left touch changes the state. A blocked side with no touch just reports
			// true.
			if (pressleft) {
				if (chuizil && myhero.getHero_states() != MyHero.HIT && drawsuishi == 0)
					myhero.setHero_states(MyHero.HIT);
				else {
					myhero.setHero_states(MyHero.STAND);
					if (Data.bol_music && as_yxrun != null) {
						as_yxrun.stop();
					}
				}
			}
			return true;
		}
		return false;
	}

	/**
	 * The door opens only when no cell 4 is left on the map and the trail animation has ended
	 * (booldraw false). Opening also moves any waiting insect (stay) into a fall (down).
	 */
	public boolean opendoor() { // 检测是否有门能打开
		// The door position comes from the last cell 5 in row-major order. With no cell 5, doorx
		// and doory keep their earlier values.
		for (int i = 0; i < map.getMapArray().length; i++) {
			for (int j = 0; j < map.getMapArray()[0].length; j++) {
				if (map.getMapArray()[i][j] == 5) {
					doorx = j * 40;
					doory = i * 40;
				}
			}
		}
		// Any cell 4 still on the map keeps the door shut and clears dooropen again, even if it
		// was open before.
		for (int i = 0; i < map.getMapArray().length; i++) {
			for (int j = 0; j < map.getMapArray()[0].length; j++) {
				if (map.getMapArray()[i][j] == 5) {
					doorx = j * 40;
					doory = i * 40;
				}
				if (map.getMapArray()[i][j] == 4) {
					dooropen = false;
					return false;
				}
			}
		}
		// While the trail is still drawn the result is false, so the door opens on the first tick
		// after drawpoint clears booldraw.
		if (!booldraw) {
			for (int i = 0; i < 4; i++) {
				if (ist[i] == null)
					break;
				if (ist[i].getSect_states() == Insect.stay)
					ist[i].setSect_states(Insect.down);
			}
			dooropen = true;
			return true;
		}
		return false;
	}

	/**
	 * Mirrors yu_left for the right side. Column 11 and x 440 are the right edge of the 12-column,
	 * 480-pixel-wide grid. A blocked right side with right held starts HIT when chuizir is set, or
	 * else STAND with the run sound stopped.
	 */
	public boolean yu_right() {
		// 检测右边是否受阻
		if (hero_dan[1] == 11 || myhero.getHeroX() >= 440 || map.getMapArray()[hero_dan[0]][hero_dan[1] + 1] == 1
				|| map.getMapArray()[hero_dan[0]][hero_dan[1] + 1] == 2) {
			if (pressright) {
				if (chuizir && myhero.getHero_states() != MyHero.HIT && drawsuishi == 0)
					myhero.setHero_states(MyHero.HIT);
				else {
					myhero.setHero_states(MyHero.STAND);
					if (Data.bol_music && as_yxrun != null) {
						as_yxrun.stop();
					}
				}
			}
			return true;
		}
		return false;
	}

	/**
	 * Returns the first row at or below the hero whose cell stops a fall (1, 2, 8 or 12), 8 when
	 * the column is open to the bottom, or 0 when no fall starts. The first branch drops from a
	 * cell 8 while down is held and stores the row in the yu_down field. The second handles
	 * walking onto open ground and only returns the row. The hero lands one row above the result:
	 * at row 2 with cells 0, 0, 1 below, it returns 5 and the hero lands on row 4.
	 */
	public int yu_down() {
		// 检测脚下是否悬空，返回落地所在行
		if (pressdown && map.getMapArray()[hero_dan[0]][hero_dan[1]] == 8 && hero_dan[0] != 7
				&& (map.getMapArray()[hero_dan[0] + 1][hero_dan[1]] == 0
						|| map.getMapArray()[hero_dan[0] + 1][hero_dan[1]] == 9
						|| map.getMapArray()[hero_dan[0] + 1][hero_dan[1]] == 4
						|| map.getMapArray()[hero_dan[0] + 1][hero_dan[1]] == 6
						|| map.getMapArray()[hero_dan[0] + 1][hero_dan[1]] == 7
						|| map.getMapArray()[hero_dan[0] + 1][hero_dan[1]] == 11
						|| map.getMapArray()[hero_dan[0] + 1][hero_dan[1]] == 10
						|| map.getMapArray()[hero_dan[0] + 1][hero_dan[1]] == 3 || map.getMapArray()[hero_dan[0] + 1][hero_dan[1]] == 5)) {
			// The hero_dan[0] != 7 test above guards this read of the row below, because row 7 is
			// the last.
			for (int i = hero_dan[0] + 1; i < 8; i++) {
				if (map.getMapArray()[i][hero_dan[1]] == 1 || map.getMapArray()[i][hero_dan[1]] == 2
						|| map.getMapArray()[i][hero_dan[1]] == 8 || map.getMapArray()[i][hero_dan[1]] == 12) {
					yu_down = i;
					return i;
				}
			}
			// 8 is one past the last row, so herodown lands the hero at (8 - 1) * 40, on row 7.
			yu_down = 8;
			return 8;
		} else if (yu_down == 0 && map.getMapArray()[hero_dan[0]][hero_dan[1]] != 8 && hero_dan[0] != 7
				&& (map.getMapArray()[hero_dan[0] + 1][hero_dan[1]] == 0
						|| map.getMapArray()[hero_dan[0] + 1][hero_dan[1]] == 9
						|| map.getMapArray()[hero_dan[0] + 1][hero_dan[1]] == 4
						|| map.getMapArray()[hero_dan[0] + 1][hero_dan[1]] == 6
						|| map.getMapArray()[hero_dan[0] + 1][hero_dan[1]] == 7
						|| map.getMapArray()[hero_dan[0] + 1][hero_dan[1]] == 11
						|| map.getMapArray()[hero_dan[0] + 1][hero_dan[1]] == 10
						|| map.getMapArray()[hero_dan[0] + 1][hero_dan[1]] == 3 || map.getMapArray()[hero_dan[0] + 1][hero_dan[1]] == 5)) {
			// The second branch runs only while no drop is pending. Walking toward a cell that has
			// ground diagonally below, no fall starts once the hero is past the cell middle:
			// facing right from x % 40 of 20 up, facing left up to 30. Those empty if bodies fall
			// through to return 0. Facing right at x 130 (130 % 40 = 10), the hero still falls.
			if (myhero.isDirection()) {
				if (pressright && myhero.getHeroX() % 40 >= 20
						&& (map.getMapArray()[hero_dan[0] + 1][hero_dan[1] + 1] == 1
								|| map.getMapArray()[hero_dan[0] + 1][hero_dan[1] + 1] == 2
								|| map.getMapArray()[hero_dan[0] + 1][hero_dan[1] + 1] == 8 || map
								.getMapArray()[hero_dan[0] + 1][hero_dan[1] + 1]
								== 12));
				else {
					for (int i = hero_dan[0] + 1; i < 8; i++) {
						if (map.getMapArray()[i][hero_dan[1]] == 1 || map.getMapArray()[i][hero_dan[1]] == 2
								|| map.getMapArray()[i][hero_dan[1]] == 8 || map.getMapArray()[i][hero_dan[1]] == 12) {
							return i;
						}
					}
					return 8;
				}
			} else {
				if (pressleft && myhero.getHeroX() % 40 <= 30
						&& (map.getMapArray()[hero_dan[0] + 1][hero_dan[1] - 1] == 1
								|| map.getMapArray()[hero_dan[0] + 1][hero_dan[1] - 1] == 2
								|| map.getMapArray()[hero_dan[0] + 1][hero_dan[1] - 1] == 8 || map
									.getMapArray()[hero_dan[0] + 1][hero_dan[1] - 1] == 12));
				else {
					for (int i = hero_dan[0] + 1; i < 8; i++) {
						if (map.getMapArray()[i][hero_dan[1]] == 1 || map.getMapArray()[i][hero_dan[1]] == 2
								|| map.getMapArray()[i][hero_dan[1]] == 8 || map.getMapArray()[i][hero_dan[1]] == 12) {
							return i;
						}
					}
					return 8;
				}
			}
		}
		return 0;
	}

	/**
	 * Reads the cell under the hero's pixel position, not hero_dan. Because the column is x / 40,
	 * moving left reaches the next column after one step (120 to 118 gives column 2), while moving
	 * right reaches it only on arrival (158 is still column 3). A collected cell is cleared to 0
	 * so it is counted once, its counter rises and a sound plays. Cell 9 returns 5 and stays in
	 * place.
	 */
	public int eatthis() {
		// 返回值：0无 1梯子 2锤子 3铲子 4钥匙 5位于9号格
		if (map.getMapArray()[myhero.getHeroY() / 40][myhero.getHeroX() / 40] == 11) {
			// Any playing effect is stopped and released first, so only one as_yx exists at a
			// time.
			if (Data.bol_music) {
				if (as_yx != null) {
					as_yx.stop();
					as_yx.release();
					as_yx = null;
				}
				if (as_yx == null) {
					as_yx = new AssetsSound("music/eatother.ogg");
				}
				as_yx.play();
			}
			map.setMapArray(myhero.getHeroY() / 40, myhero.getHeroX() / 40, (byte) 0);
			tizi_count++;
			return 1;
		} else if (map.getMapArray()[myhero.getHeroY() / 40][myhero.getHeroX() / 40] == 7) {
			map.setMapArray(myhero.getHeroY() / 40, myhero.getHeroX() / 40, (byte) 0);
			if (Data.bol_music) {
				if (as_yx != null) {
					as_yx.stop();
					as_yx.release();
					as_yx = null;
				}
				if (as_yx == null) {
					as_yx = new AssetsSound("music/eatother.ogg");
				}
				as_yx.play();
			}
			chuizi_count++;
			return 2;
		} else if (map.getMapArray()[myhero.getHeroY() / 40][myhero.getHeroX() / 40] == 6) {
			map.setMapArray(myhero.getHeroY() / 40, myhero.getHeroX() / 40, (byte) 0);
			if (Data.bol_music) {
				if (as_yx != null) {
					as_yx.stop();
					as_yx.release();
					as_yx = null;
				}
				if (as_yx == null) {
					as_yx = new AssetsSound("music/eatother.ogg");
				}
				as_yx.play();
			}
			chanzi_count++;
			return 3;
		} else if (map.getMapArray()[myhero.getHeroY() / 40][myhero.getHeroX() / 40] == 4) {
			map.setMapArray(myhero.getHeroY() / 40, myhero.getHeroX() / 40, (byte) 0);
			// setpoint runs after the cell is cleared and before booldraw is set, so the trail is
			// ready when paint next calls drawpoint.
			setpoint();
			if (Data.bol_music) {
				if (as_yx != null) {
					as_yx.stop();
					as_yx.release();
					as_yx = null;
				}
				if (as_yx == null) {
					as_yx = new AssetsSound("music/eatyaoshi.ogg");
				}
				as_yx.play();
			}
			booldraw = true;
			return 4;
		} else if (map.getMapArray()[myhero.getHeroY() / 40][myhero.getHeroX() / 40] == 9) {
			return 5;
		}
		return 0;
	}

	/**
	 * Advances a fall by one step. Speed grows by one pixel each call, so y moves 1, 2, 3 and so
	 * on pixels. From y 80 to a landing at 200 takes 15 steps (1 + ... + 15 = 120), and any
	 * overshoot is snapped to the landing row. Each call during a fall moves the hero, and logic
	 * and MouseUp both call it.
	 */
	public int herodown() {
		// 检测是否下落：0不下落 1下落中 2刚落地
		int move = 2;
		// A drop from a cell 8 uses the stored target row. Landing clears yu_down, so the next
		// drop is worked out again.
		if (yu_down != 0) {
			herodownspeed++;
			myhero.setHeroY(myhero.getHeroY() + herodownspeed);
			myhero.setHero_states(MyHero.DOWN);
			if (myhero.getHeroY() >= (yu_down - 1) * 40) {
				myhero.setHeroY((yu_down - 1) * 40);
				// Landing clears the held directions and keystates, so a touch still held must be
				// lifted and pressed again. chan_count 1 starts the landing shake in paint.
				herodownspeed = 0;
				keystates = 0;
				myhero.init_index();
				pressdown = false;
				pressleft = false;
				pressright = false;
				pressup = false;
				yu_down = 0;
				chan_count = 1;
			} else {
				move = 1;
			}
		} else {
			// Otherwise yu_down() is evaluated again for each test, so a walk-off lands on the row
			// it reports at that moment.
			if (yu_down() != 0) {
				herodownspeed++;
				myhero.setHeroY(myhero.getHeroY() + herodownspeed);
				myhero.setHero_states(MyHero.DOWN);
				if (myhero.getHeroY() >= (yu_down() - 1) * 40) {
					myhero.setHeroY((yu_down() - 1) * 40);
					herodownspeed = 0;
					keystates = 0;
					myhero.init_index();
					pressdown = false;
					pressleft = false;
					pressright = false;
					pressup = false;
					chan_count = 1;
				} else {
					move = 1;
				}
			} else {
				move = 0;
			}
		}
		return move;
	}

	/**
	 * Plays the pickup animation at the hero's cell, offset 17 pixels up and left. Code 4 uses a
	 * 6-frame strip and other codes a 4-frame strip, with each frame held for two calls (index /
	 * 2): eatyaoshiindex 5 shows frame 2. Once the counters pass the last frame, the strip sits
	 * outside the clip and nothing shows.
	 */
	public void draweat(LGraphics g, int index) {
		if (index == 4) {
			g.setClip(myhero.getHeroX() / 40 * 40 - 17, myhero.getHeroY() / 40 * 40 - 17, eatyaoshiimg.getWidth()
					/ 6, eatyaoshiimg.getHeight());
			g.drawImage(eatyaoshiimg, myhero.getHeroX() / 40 * 40 - 17 - eatyaoshiindex / 2 * eatyaoshiimg.getWidth()
					/ 6, myhero.getHeroY() / 40 * 40 - 17, g.TOP | g.LEFT);
		} else if (index != 0) {
			g.setClip(myhero.getHeroX() / 40 * 40 - 17, myhero.getHeroY() / 40 * 40 - 17, eatimg.getWidth() / 4,
					eatimg.getHeight());
			g.drawImage(eatimg, myhero.getHeroX() / 40 * 40 - 17 - eatindex / 2 * eatimg.getWidth() / 4,
					myhero.getHeroY() / 40 * 40 - 17, g.TOP | g.LEFT);
		}
		g.setClip(0, 0, Data.pingw, Data.pingh);
		// Both counters advance on every paint whatever the code, and logic resets them when
		// eatreturn changes.
		eatyaoshiindex++;
		eatindex++;
		if (eatyaoshiindex > 15)
			eatyaoshiindex = 15;
		if (eatindex > 11)
			eatindex = 15;
	}

	/**
	 * Sets each flag when its counter is non-zero and the neighbouring cell is 1: left or right of
	 * hero_dan for the side flags, below it for boolchanzi. booltizi needs only a non-zero
	 * tizi_count and a hero cell other than 8, 9 or 5. In column 0 or 11 the side flag for that
	 * edge is not recomputed and keeps its old value; on row 7 boolchanzi is cleared.
	 */
	public void yu_tichuichan() {
		if (hero_dan[1] != 11) {
			if (chuizi_count != 0 && map.getMapArray()[hero_dan[0]][hero_dan[1] + 1] == 1) {
				boolchuizir = true;
			} else {
				boolchuizir = false;
			}
		}
		if (hero_dan[1] != 0) {
			if (chuizi_count != 0 && map.getMapArray()[hero_dan[0]][hero_dan[1] - 1] == 1) {
				boolchuizil = true;
			} else {
				boolchuizil = false;
			}
		}
		if (hero_dan[0] != 7) {
			if (chanzi_count != 0 && map.getMapArray()[hero_dan[0] + 1][hero_dan[1]] == 1) {
				boolchanzi = true;
			} else {
				boolchanzi = false;
			}
		} else {
			boolchanzi = false;
		}
		if (tizi_count != 0 && map.getMapArray()[hero_dan[0]][hero_dan[1]] != 8
				&& map.getMapArray()[hero_dan[0]][hero_dan[1]] != 9 && map.getMapArray()[hero_dan[0]][hero_dan[1]] != 5) {
			booltizi = true;
		} else {
			booltizi = false;
		}
	}

	/**
	 * For each set flag, draws a hint frame in the cell above, left of, right of or below
	 * hero_dan, inset 8 to 15 pixels.
	 */
	public void drawtichuichan(LGraphics g) {
		if (booltizi) {
			g.drawImage(littleimg[0], hero_dan[1] * 40 + 8, (hero_dan[0] - 1) * 40 + 10, g.TOP | g.LEFT);
		}
		if (boolchuizil) {
			g.drawImage(littleimg[1], (hero_dan[1] - 1) * 40 + 15, hero_dan[0] * 40 + 10, g.TOP | g.LEFT);
		}
		if (boolchuizir) {
			g.drawImage(littleimg[2], (hero_dan[1] + 1) * 40, hero_dan[0] * 40 + 10, g.TOP | g.LEFT);
		}
		if (boolchanzi) {
			g.drawImage(littleimg[3], hero_dan[1] * 40 + 8, (hero_dan[0] + 1) * 40 + 10, g.TOP | g.LEFT);
		}
	}

	/**
	 * Rubble animation for a broken cell. On the first frame the cell is cleared to 0. Insects in
	 * stay move to down if the cell below is 10. After 20 frames the animation resets and
	 * clears drawsuishi. The sheet has 6 rows, and the row shown advances every 3 frames. Frames
	 * below 8 drift 10 pixels per step, later frames drift 20.
	 */
	public void drawsuishi(LGraphics g, int dan1x, int dan0y) {
		if (suishi_index == 0) {
			// The cell is cleared only on the first frame, so logic sees it open from the next
			// tick.
			map.setMapArray(dan0y, dan1x, (byte) 0);
			if (pressleft || pressright) {
				myhero.setHero_states(MyHero.RUN);
			}
			for (int i = 0; i < 4; i++) {
				if (ist[i] == null)
					break;
				if (ist[i].getSect_states() == Insect.stay && map.getMapArray()[dan0y + 1][dan1x] == 10)
					ist[i].setSect_states(Insect.down);
			}
		}

		// Both counters rise together, so the drop offset suishispeed / 2 * suishi_index grows
		// about with the square of the frame: frame 6 gives 3 * 6 = 18 pixels.
		suishi_index++;
		suishispeed++;
		if (suishi_index > 20) {
			suishi_index = 0;
			suishispeed = 0;
			drawsuishi = 0;
		} else if (suishi_index < 8) {
			// The clip moves with the piece, and the sheet shifts up suishi_index / 3 rows. Frame
			// 7 shows row 2 and sits 20 pixels left of the cell.
			g.setClip(dan1x * 40 - suishi_index / 3 * 10, dan0y * 40 + suishispeed / 2 * suishi_index,
					suishiimg.getWidth(), suishiimg.getHeight() / 6);
			g.drawImage(suishiimg, dan1x * 40 - suishi_index / 3 * 10, dan0y * 40 - suishi_index / 3
					* suishiimg.getHeight() / 6 + suishispeed / 2 * suishi_index, g.TOP | g.LEFT);
			g.setClip(0, 0, Data.pingw, Data.pingh);
		} else {
			g.setClip(dan1x * 40 - suishi_index / 3 * 20, dan0y * 40 + suishispeed / 2 * suishi_index,
					suishiimg.getWidth(), suishiimg.getHeight() / 6);
			g.drawImage(suishiimg, dan1x * 40 - suishi_index / 3 * 20, dan0y * 40 - suishi_index / 3
					* suishiimg.getHeight() / 6 + suishispeed / 2 * suishi_index, g.TOP | g.LEFT);
			g.setClip(0, 0, Data.pingw, Data.pingh);
		}
	}

	/**
	 * A 12 cell directly under an insect or under the hero is handed to map.setbox. Insects in
	 * stay switch to down when the cell two rows under the hero is 10.
	 */
	public void standbox() {
		for (int i = 0; i < 4; i++) {
			if (ist[i] == null)
				break;
			// The insect's row comes from its pixel y (y / 40 + 1 is the row below) and its column
			// from getGex.
			if (map.getMapArray()[ist[i].getsecty() / 40 + 1][ist[i].getGex()] == 12) {
				map.setbox(ist[i].getGex(), ist[i].getsecty() / 40 + 1);
				for (int k = 0; k < 4; k++) {
					if (ist[k] == null)
						break;
					if (ist[k].getSect_states() == Insect.stay && hero_dan[0] != 7
							&& map.getMapArray()[hero_dan[0] + 2][hero_dan[1]] == 10) {
						ist[k].setSect_states(Insect.down);
					}
				}
			}
		}
		if (map.getMapArray()[hero_dan[0] + 1][hero_dan[1]] == 12) {
			map.setbox(hero_dan[1], hero_dan[0] + 1);
			for (int i = 0; i < 4; i++) {
				if (ist[i] == null)
					break;
				if (ist[i].getSect_states() == Insect.stay && map.getMapArray()[hero_dan[0] + 2][hero_dan[1]] == 10) {
					ist[i].setSect_states(Insect.down);
				}
			}
		}
	}

	/**
	 * One game tick. Insects move first, then the hit, door and win checks run before the hero
	 * moves. Then hero_dan is refreshed, followed by boxes, pickups, PUT and the hero animation,
	 * with map.logic last. While Menu reports bol_menu, only the menu updates.
	 */
	@Override
	public void logic() {
		// isd1 is static and set false here, so on level 1 initSdk runs at most once for as long
		// as the class stays loaded, unless other code sets it back.
		if (Data.guanka == 1 && !isd && isd1) {
			isd1 = false;

			ActivityMain.am.initSdk();
		}
		me.gamelogic();
		if (!me.isBol_menu()) {
			// DIE is set by an insect hit. After 200 ticks the level starts again.
			if (myhero.getHero_states() == MyHero.DIE) {
				count_die++;
				if (count_die == 200) {
					count_die = 0;
					MyCanvasNew.mc.setDisplay(Data.PLAY);
				}
			}
			for (int i = 0; i < 4; i++) {
				if (ist[i] == null)
					break;
				// Insects stop once the hero has won but keep moving after DIE.
				if (myhero.getHero_states() != MyHero.WIN)
					ist[i].logic();
			}
			// hitsect runs before the state test, so its sound handling happens on every touching
			// tick.
			if (hitsect() && myhero.getHero_states() != MyHero.DIE) {
				myhero.setHero_states(MyHero.DIE);
			}
			if (opendoor()) {
				// door_index walks the opening frames from 1 up to 8 and then holds. The open
				// sound plays only on the step from 0 to 1.
				door_index++;
				if (door_index == 1) {
					if (Data.bol_music) {
						if (as_yx != null) {
							as_yx.stop();
							as_yx.release();
							as_yx = null;
						}
						if (as_yx == null) {
							as_yx = new AssetsSound("music/dooropen.ogg");
						}
						as_yx.play();
					}
				}
				if (door_index > 8)
					door_index = 8;
			}
			// Standing exactly on the door cell sets WIN. Movement stops and the win menu is
			// painted.
			if (dooropen && myhero.getHeroX() == doorx && myhero.getHeroY() == doory) {
				myhero.setHero_states(MyHero.WIN);
				if (Data.bol_music) {
					if (as_yxrun != null) {
						as_yxrun.stop();
						as_yxrun.release();
						as_yxrun = null;
					}
					if (as_yx != null) {
						as_yx.stop();
						as_yx.release();
						as_yx = null;
					}
				}
			}
			// After a win, the held directions are cleared every tick, so the hero stays still
			// under the win menu.
			if (myhero.getHero_states() == MyHero.WIN) {
				if (pressdown)
					keystates = 1;
				if (pressleft)
					keystates = 2;
				if (pressright)
					keystates = 3;
				if (pressup)
					keystates = 4;
				pressleft = false;
				pressright = false;
				pressup = false;
				boolpress = false;
				pressdown = false;
			} else {
				// Walking and climbing run only when no fall is in progress, so a fall cannot be
				// steered.
				if (herodown() != 1) {
					if (myhero.getHero_states() != MyHero.DIE && myhero.getHero_states() != MyHero.HIT) {
						// A hero left in STAND between cells is snapped to the nearer edge for its
						// facing. Facing right from column 3, x 125 goes back to 120 and x 145
						// goes on to 160. Facing left from column 4, x 155 returns to 160 and x
						// 135 goes on to 120.
						if (myhero.getHero_states() == MyHero.STAND && myhero.getHeroX() % 40 != 0) {
							if (myhero.isDirection()) {
								if (myhero.getHeroX() % 40 >= 20)
									myhero.setHeroX((hero_dan[1] + 1) * 40);
								else
									myhero.setHeroX(hero_dan[1] * 40);
							} else {
								if (myhero.getHeroX() % 40 > 20)
									myhero.setHeroX(hero_dan[1] * 40);
								else
									myhero.setHeroX((hero_dan[1] - 1) * 40);
							}
						}
						// Each held tick moves 2 pixels, so one cell takes 20 ticks. yu_left runs
						// here for its state changes as well as its result.
						if (hero_dan[1] != 0 && !yu_left() && myhero.getHeroX() > 0
								&& map.getMapArray()[hero_dan[0]][hero_dan[1] - 1] != 1
								&& map.getMapArray()[hero_dan[0]][hero_dan[1] - 1] != 2) {
							if (pressleft) {
								myhero.setHeroX(myhero.getHeroX() - 2);// 左移
								keystates = 0;
							} else {
								// After release, this finishes the step. From 16 up to 34 it keeps
								// going left. Below 16 it keeps going left with STOP. At 35 or
								// more it steps back right to the edge. All moves are 2 pixels, so
								// from an even X it always reaches a multiple of 40.
								if (keystates == 2) {// 这里按键模拟
									if (myhero.getHeroX() % 40 < 35 && myhero.getHeroX() % 40 >= 16) {
										if (myhero.getHeroX() % 40 != 0)
											myhero.setHeroX(myhero.getHeroX() - 2); // 动画
									} else if (myhero.getHeroX() % 40 < 16) {
										if (myhero.getHeroX() % 40 != 0)
											myhero.setHeroX(myhero.getHeroX() - 2); // 动画
										myhero.setHero_states(MyHero.STOP);
									} else {
										if (myhero.getHeroX() % 40 != 0)
											myhero.setHeroX(myhero.getHeroX() + 2); // 动画
									}
									if (myhero.getHeroX() % 40 == 0) {
										keystates = 0;
										if (!chuizil) {
											myhero.setHero_states(MyHero.STAND);
											if (Data.bol_music && as_yxrun != null) {
												as_yxrun.stop();
											}
										}
									}
								}
							}
							// Reaching x 0 ends the move at once, clearing every held direction
							// and the run sound.
							if (myhero.getHeroX() == 0) {
								keystates = 0;
								myhero.setHero_states(MyHero.STAND);
								myhero.init_index();
								pressdown = false;
								pressleft = false;
								pressright = false;
								pressup = false;
								if (Data.bol_music && as_yxrun != null) {
									as_yxrun.stop();
								}
							}
						}
						if (hero_dan[1] != 11 && !yu_right() && myhero.getHeroX() < 440
								&& map.getMapArray()[hero_dan[0]][hero_dan[1] + 1] != 1
								&& map.getMapArray()[hero_dan[0]][hero_dan[1] + 1] != 2) {
							if (pressright) {
								myhero.setHeroX(myhero.getHeroX() + 2);// 右移
								keystates = 0;
							} else {
								if (keystates == 3) {// 这里按键模拟
									// Mirrors the left case: from 5 to 23 it keeps going right,
									// from 24 up it keeps going right with STOP, and below 5 it
									// steps back left to the edge.
									if (myhero.getHeroX() % 40 >= 5 && myhero.getHeroX() % 40 < 24) {
										if (myhero.getHeroX() % 40 != 0)
											myhero.setHeroX(myhero.getHeroX() + 2); // 动画
									} else if (myhero.getHeroX() % 40 >= 24) {
										if (myhero.getHeroX() % 40 != 0)
											myhero.setHeroX(myhero.getHeroX() + 2); // 动画
										myhero.setHero_states(MyHero.STOP);
									} else {
										if (myhero.getHeroX() % 40 != 0)
											myhero.setHeroX(myhero.getHeroX() - 2); // 动画
									}
									if (myhero.getHeroX() % 40 == 0) {
										keystates = 0;
										if (!chuizir) {
											myhero.setHero_states(MyHero.STAND);
											if (Data.bol_music && as_yxrun != null) {
												as_yxrun.stop();
											}
										}
									}
								}
							}
							// Reaching x 440, the last column, ends the move the same way as the
							// left edge.
							if (myhero.getHeroX() == 440) {
								keystates = 0;
								myhero.setHero_states(MyHero.STAND);
								myhero.init_index();
								pressdown = false;
								pressleft = false;
								pressright = false;
								pressup = false;
								if (Data.bol_music && as_yxrun != null) {
									as_yxrun.stop();
								}
							}
						}
						// Ladder moves need a row below for down and a row above for up, so row 7
						// skips the down checks and row 0 skips the up checks.
						if (hero_dan[0] != 7) {
							if (map.getMapArray()[hero_dan[0] + 1][hero_dan[1]] == 8 && pressdown) {
								// Down steps 2 pixels for each held tick while the cell below
								// hero_dan is 8. It is CREEP between edges, and at an edge it
								// depends on whether hero_dan's cell is 8.
								myhero.setHeroY(myhero.getHeroY() + 2);// 下移
								if (myhero.getHeroY() % 40 != 0)
									myhero.setHero_states(MyHero.CREEP);
								else {

									if (map.getMapArray()[hero_dan[0]][hero_dan[1]] == 8) {
										myhero.setHero_states(MyHero.CREEP);
									} else {
										myhero.setHero_states(MyHero.STAND);
									}
								}

								keystates = 0;
							}
							// After release, this finishes a ladder step down to the next row
							// edge. SHOVEL is left alone.
							if (keystates == 1 && !pressdown && myhero.getHero_states() != MyHero.SHOVEL) {// 这里按键模拟
								if (myhero.getHeroY() % 40 != 0)
									myhero.setHeroY(myhero.getHeroY() + 2);// 下移
								if (myhero.getHeroY() % 40 == 0) {
									keystates = 0;
									myhero.init_index();
									myhero.setHero_states(MyHero.STAND);
									if (Data.bol_music && as_yx != null) {
										as_yx.stop();
										as_yx.release();
										as_yx = null;
									}
								}
							}
						}
						if (hero_dan[0] != 0) {
							// Up needs the hero's own cell to be 8 and allows any cell above
							// except 1 or 2, so the hero can climb off the top of a ladder.
							if (map.getMapArray()[hero_dan[0]][hero_dan[1]] == 8
									&& map.getMapArray()[hero_dan[0] - 1][hero_dan[1]] != 1
									&& map.getMapArray()[hero_dan[0] - 1][hero_dan[1]] != 2 && pressup) {
								myhero.setHeroY(myhero.getHeroY() - 2);// 上移
								if (myhero.getHeroY() % 40 != 0)
									myhero.setHero_states(MyHero.CREEP);
								else {
									if (map.getMapArray()[hero_dan[0]][hero_dan[1]] == 8) {
										myhero.setHero_states(MyHero.CREEP);
									} else {
										myhero.setHero_states(MyHero.STAND);
									}
								}

								keystates = 0;
							}
							// Mirrors the down completion: after release it finishes the step up
							// to the row edge and then returns to STAND.
							if (keystates == 4 && !pressup && myhero.getHero_states() != MyHero.SHOVEL) {// 这里按键模拟
								if (myhero.getHeroY() % 40 != 0)
									myhero.setHeroY(myhero.getHeroY() - 2);// 上移
								if (myhero.getHeroY() % 40 == 0) {
									keystates = 0;
									myhero.init_index();
									myhero.setHero_states(MyHero.STAND);
									if (Data.bol_music && as_yx != null) {
										as_yx.stop();
										as_yx.release();
										as_yx = null;
									}
								}
							}
						}
					}
				}
			}
			// hero_dan changes only on exact cell edges. Between edges it still names the cell the
			// hero left, and all the neighbour checks above use that cell.
			if (myhero.getHeroX() % 40 == 0) {
				hero_dan[1] = myhero.getHeroX() / 40;
			}
			if (myhero.getHeroY() % 40 == 0) {
				hero_dan[0] = myhero.getHeroY() / 40;
			}
			standbox();
			// A new pickup code replaces the shown one only when the current animation has run
			// long enough: 6 or 4 counts to switch to a pickup, 11 or 8 to switch back to 0. The
			// counters then restart.
			int eaten = eatthis();
			if (eaten == 0) {
				if (eaten != eatreturn) {
					if (eatyaoshiindex >= 11 || eatindex >= 8) {
						eatreturn = eaten;
						eatyaoshiindex = 0;
						eatindex = 0;
					}
				}
			} else {
				if (eaten != eatreturn) {
					if (eatyaoshiindex >= 6 || eatindex >= 4) {
						eatreturn = eaten;
						eatyaoshiindex = 0;
						eatindex = 0;
					}
				}
			}
			// Once getPut_index passes 12, the hero's cell becomes 8, and it is rewritten on each
			// tick while PUT lasts.
			if (myhero.getHero_states() == MyHero.PUT && myhero.getPut_index() > 12) {
				map.setMapArray(hero_dan[0], hero_dan[1], (byte) 8);
			}
			// While herodown reports a fall, the down index is pinned at 2, which keeps it below 3
			// so MyHero.logic still runs.
			if (myhero.getDown_index() < 3) {
				myhero.logic();
			} else if (herodown() != 1) {
				myhero.logic();
			}
			if (herodown() == 1)
				myhero.setDown_index(2);
			map.logic();
		}
	}

	/**
	 * Draws one frame back to front: backdrop, then map, door and hero with the landing shake,
	 * then insects, hints and overlays when standing, rubble, pickup, trail, pads, counts,
	 * bianimg, the menu and the win menu. yu_tichuichan runs here, so the tool flags are refreshed
	 * at paint rate.
	 */
	@Override
	public void paint(LGraphics g) {
		g.setColor(0);
		g.fillRect(0, 0, Data.pingw, Data.pingh);
		// Levels 0 to 8 use bgimg[0], 9 to 16 bgimg[1], 17 to 24 bgimg[2], and higher levels
		// bgimg[3].
		if (Data.guanka <= 8)
			g.drawImage(bgimg[0], 0, 0, g.TOP | g.LEFT);
		else if (Data.guanka <= 16)
			g.drawImage(bgimg[1], 0, 0, g.TOP | g.LEFT);
		else if (Data.guanka <= 24)
			g.drawImage(bgimg[2], 0, 0, g.TOP | g.LEFT);
		else
			g.drawImage(bgimg[3], 0, 0, g.TOP | g.LEFT);

		// Landing shake: chan_count 1 to 3 shifts by 1 to 3 pixels, 4 to 7 shifts by 4 down to 1,
		// and 8 shifts by -2 and then resets to 0. The same shift goes to the map, the hero and
		// the door's y.
		if (chan_count == 0) {
			map.paint_map(g, 0);
			if (dooropen) {
				g.setClip(doorx, doory, 40, 40);
				// Frame n of the nine-frame door strip shows by shifting the image n ninths of its
				// width left under a 40x40 clip.
				g.drawImage(opendoor, doorx - door_index * opendoor.getWidth() / 9, doory, g.TOP | g.LEFT);
				g.setClip(0, 0, Data.pingw, Data.pingh);
			}
			myhero.paint(g, 0);
		} else if (chan_count < 4) {
			map.paint_map(g, chan_count);
			if (dooropen) {
				g.setClip(doorx, doory + chan_count, 40, 40);
				g.drawImage(opendoor, doorx - door_index * opendoor.getWidth() / 9, doory + chan_count, g.TOP
						| g.LEFT);
				g.setClip(0, 0, Data.pingw, Data.pingh);
			}
			myhero.paint(g, chan_count);
			chan_count++;
		} else if (chan_count < 8) {
			map.paint_map(g, 8 - chan_count);
			if (dooropen) {
				g.setClip(doorx, doory + 8 - chan_count, 40, 40);
				g.drawImage(opendoor, doorx - door_index * opendoor.getWidth() / 9, doory + 8 - chan_count, g.TOP
						| g.LEFT);
				g.setClip(0, 0, Data.pingw, Data.pingh);
			}
			myhero.paint(g, 8 - chan_count);
			chan_count++;
		} else {
			map.paint_map(g, 6 - chan_count);
			if (dooropen) {
				g.setClip(doorx, doory + 6 - chan_count, 40, 40);
				g.drawImage(opendoor, doorx - door_index * opendoor.getWidth() / 9, doory + 6 - chan_count, g.TOP
						| g.LEFT);
				g.setClip(0, 0, Data.pingw, Data.pingh);
			}
			myhero.paint(g, 6 - chan_count);
			chan_count = 0;
		}
		for (int i = 0; i < 4; i++) {
			if (ist[i] == null)
				break;
			ist[i].draw(g);
		}
		yu_tichuichan();
		if (myhero.getHero_states() == MyHero.STAND) {
			drawtichuichan(g);
			draw_zhi(g);
		}
		// The rubble cell is taken from hero_dan at draw time, so it depends on hero_dan staying
		// put until drawsuishi clears.
		if (drawsuishi == 1)
			drawsuishi(g, hero_dan[1] - 1, hero_dan[0]);
		if (drawsuishi == 2)
			drawsuishi(g, hero_dan[1] + 1, hero_dan[0]);
		if (drawsuishi == 3)
			drawsuishi(g, hero_dan[1], hero_dan[0] + 1);
		draweat(g, eatreturn);
		if (booldraw)
			drawpoint(g);
		paint_jian(g);
		g.drawImage(wupinimg, 300, 10, g.TOP | g.LEFT);
		rendercount(g, 330, chanzi_count);
		rendercount(g, 380, chuizi_count);
		rendercount(g, 430, tizi_count);
		g.drawImage(bianimg, 0, 0, g.TOP | g.LEFT);
		me.paint(g);
		if (myhero.getHero_states() == MyHero.WIN) {
			wm.paint(g);
		}
	}

	/**
	 * Draws two 6x10 cells from the digit strip. The left cell always shows the strip's first
	 * glyph. The right one shows glyph count + 1: count 3 draws the strip at x - 24, which puts
	 * its fifth glyph at x. Counts outside 0 to 9 leave the right cell empty.
	 */
	public void rendercount(LGraphics g, int x, int count) {
		g.setClip(x - 6, 15, 6, 10);
		g.drawImage(shuzi, x - 6, 15, g.TOP | g.LEFT);
		g.setClip(x, 15, 6, 10);
		switch (count) {
		case 0:
			g.drawImage(shuzi, x - 6, 15, g.TOP | g.LEFT);
			break;
		case 1:
			g.drawImage(shuzi, x - 6 * 2, 15, g.TOP | g.LEFT);
			break;
		case 2:
			g.drawImage(shuzi, x - 6 * 3, 15, g.TOP | g.LEFT);
			break;
		case 3:
			g.drawImage(shuzi, x - 6 * 4, 15, g.TOP | g.LEFT);
			break;
		case 4:
			g.drawImage(shuzi, x - 6 * 5, 15, g.TOP | g.LEFT);
			break;
		case 5:
			g.drawImage(shuzi, x - 6 * 6, 15, g.TOP | g.LEFT);
			break;
		case 6:
			g.drawImage(shuzi, x - 6 * 7, 15, g.TOP | g.LEFT);
			break;
		case 7:
			g.drawImage(shuzi, x - 6 * 8, 15, g.TOP | g.LEFT);
			break;
		case 8:
			g.drawImage(shuzi, x - 6 * 9, 15, g.TOP | g.LEFT);
			break;
		case 9:
			g.drawImage(shuzi, x - 6 * 10, 15, g.TOP | g.LEFT);
			break;
		}
		g.setClip(0, 0, Data.pingw, Data.pingh);
	}

	/**
	 * Alpha is 1500 - 10 * xiaoshi, capped at 255, so the pads stay opaque up to xiaoshi 124,
	 * start fading at 125 and reach 0 at 150. xiaoshi 140 gives alpha 100. A held direction shows
	 * its pressed image, and down and up each light both their left and right pads.
	 */
	public void paint_jian(LGraphics g) {
		if (!boolpress) {
			xiaoshi++;
			if (xiaoshi > 150)
				xiaoshi = 150;
		}
		int alpha = 1500 - xiaoshi * 10;
		if (alpha > 255)
			alpha = 255;
		g.setAlphaValue(alpha);
		if (!pressleft) {
			// Pads sit in rows of uppress[0]'s height from y 15: up on top, left and right in the
			// middle, down below, at both screen edges. MouseDown tests the same rectangles.
			g.drawImage(uppress[4], 0, uppress[0].getHeight() + 15, g.TOP | g.LEFT);// 左
		} else
			g.drawImage(downpress[4], 0, uppress[0].getHeight() + 15, g.TOP | g.LEFT);// 左
		if (!pressdown) {
			g.drawImage(uppress[0], Data.pingw - uppress[0].getWidth(), uppress[0].getHeight() * 2 + 15, g.TOP
					| g.LEFT);// 右下
			g.drawImage(uppress[3], 0, uppress[0].getHeight() * 2 + 15, g.TOP | g.LEFT);// 左
		} else {
			g.drawImage(downpress[0], Data.pingw - uppress[0].getWidth(), uppress[0].getHeight() * 2 + 15, g.TOP
					| g.LEFT);// 右下
			g.drawImage(downpress[3], 0, uppress[0].getHeight() * 2 + 15, g.TOP | g.LEFT);// 左
		}
		if (!pressright) {
			g.drawImage(uppress[1], Data.pingw - uppress[0].getWidth(), uppress[0].getHeight() + 15, g.TOP
					| g.LEFT);// 右
		} else
			g.drawImage(downpress[1], Data.pingw - uppress[0].getWidth(), uppress[0].getHeight() + 15, g.TOP
					| g.LEFT);// 右
		if (!pressup) {
			g.drawImage(uppress[5], 0, 15, g.TOP | g.LEFT);
			g.drawImage(uppress[2], Data.pingw - uppress[0].getWidth(), 15, g.TOP | g.LEFT);// 右上
		} else {
			g.drawImage(downpress[5], 0, 15, g.TOP | g.LEFT);
			g.drawImage(downpress[2], Data.pingw - uppress[0].getWidth(), 15, g.TOP | g.LEFT);// 右上
		}
		g.setAlphaValue(255);
	}

	/**
	 * A pad touch takes effect only when the hero is on an exact cell corner, isDownover holds,
	 * xiaoshi is at most 100, no side hit is armed, the shovel index is 0 and the menu is closed.
	 * Any touch outside WIN, DIE and HIT resets xiaoshi, so a first touch on faded pads only
	 * brings them back.
	 */
	@Override
	public void MouseDown(int x, int y) {
		me.MouseDown(x, y);
		if (myhero.getHero_states() == MyHero.WIN) {
			if (pressdown)
				keystates = 1;
			if (pressleft)
				keystates = 2;
			if (pressright)
				keystates = 3;
			if (pressup)
				keystates = 4;
			pressleft = false;
			pressright = false;
			pressup = false;
			boolpress = false;
			pressdown = false;
			wm.MouseDown(x, y);
		} else if (myhero.getHero_states() != MyHero.DIE && myhero.getHero_states() != MyHero.HIT) {
			if (!me.isBol_menu())
				if (myhero.isDownover() && xiaoshi <= 100) {
					// init_index runs before the corner test, so a touch resets the hero's
					// animation index even when it is not on a cell corner.
					myhero.init_index();
					if (myhero.getHeroY() % 40 == 0 && myhero.getHeroX() % 40 == 0) {
						if (x >= 0 && x < uppress[0].getWidth() && y >= uppress[0].getHeight() + 15
								&& y < uppress[0].getHeight() * 2 + 15 && !chuizil && !chuizir
								&& myhero.getShovel_index() == 0) {
							pressleft = true;
							myhero.setDirection(false);
							// The turn (ZHUAN) and the looping run sound start only from STAND and
							// away from the left edge. With boolchuizil set, the touch also sets
							// chuizil and plays the hit sound.
							if (myhero.getHeroX() != 0 && myhero.getHero_states() == MyHero.STAND) {
								myhero.setHero_states(MyHero.ZHUAN);
								if (Data.bol_music) {
									if (as_yxrun != null) {
										as_yxrun.stop();
									}
									if (as_yxrun == null) {
										as_yxrun = new AssetsSound("music/run.ogg");
									}
									as_yxrun.loop();
									as_yxrun.play();
								}
							}
							if (boolchuizil) {
								chuizil = true;
								if (Data.bol_music) {
									if (as_yx != null) {
										as_yx.stop();
										as_yx.release();
										as_yx = null;
									}
									if (as_yx == null) {
										as_yx = new AssetsSound("music/hit.ogg");
									}
									as_yx.play();
								}
							}
						}
						// The right pad mirrors the left one, with x 440 as the edge.
						if (x >= Data.pingw - uppress[0].getWidth() && x < Data.pingw
								&& y >= uppress[0].getHeight() + 15 && y < uppress[0].getHeight() * 2 + 15
								&& !chuizil && !chuizir && myhero.getShovel_index() == 0) {
							pressright = true;
							myhero.setDirection(true);
							if (myhero.getHeroX() != 440 && myhero.getHero_states() == MyHero.STAND) {
								myhero.setHero_states(MyHero.ZHUAN);
								if (Data.bol_music) {
									if (as_yxrun != null) {
										as_yxrun.stop();
									}
									if (as_yxrun == null) {
										as_yxrun = new AssetsSound("music/run.ogg");
									}
									as_yxrun.loop();
									as_yxrun.play();
								}
							}
							if (boolchuizir) {
								chuizir = true;
								if (Data.bol_music) {
									if (as_yx != null) {
										as_yx.stop();
										as_yx.release();
										as_yx = null;
									}
									if (as_yx == null) {
										as_yx = new AssetsSound("music/hit.ogg");
									}
									as_yx.play();
								}
							}
						}
						if (x >= 0 && x < uppress[0].getWidth() && y >= uppress[0].getHeight() * 2 + 15
								&& y < uppress[0].getHeight() * 3 + 15 && !chuizil && !chuizir
								&& myhero.getShovel_index() == 0) {
							pressdown = true;
							// A ladder below plays the looping climb sound. Digging (SHOVEL)
							// starts only from idle when a diggable cell lies below.
							if (map.getMapArray()[hero_dan[0] + 1][hero_dan[1]] == 8) {
								if (Data.bol_music) {
									if (as_yx != null) {
										as_yx.stop();
										as_yx.release();
										as_yx = null;
									}
									if (as_yx == null) {
										as_yx = new AssetsSound("music/pa.ogg");
									}
									as_yx.loop();
									as_yx.play();
								}
							}
							if (boolchanzi && myhero.getHero_states() == MyHero.STAND) {
								myhero.setHero_states(MyHero.SHOVEL);
								if (Data.bol_music) {
									if (as_yx != null) {
										as_yx.stop();
										as_yx.release();
										as_yx = null;
									}
									if (as_yx == null) {
										as_yx = new AssetsSound("music/chandi.ogg");
									}
									as_yx.play();
								}
							}
						}
						// The right down pad acts the same as the left down pad.
						if (x >= Data.pingw - uppress[0].getWidth() && x < Data.pingw
								&& y >= uppress[0].getHeight() * 2 + 15 && y < uppress[0].getHeight() * 3 + 15
								&& !chuizil && !chuizir && myhero.getShovel_index() == 0) {
							pressdown = true;
							if (map.getMapArray()[hero_dan[0] + 1][hero_dan[1]] == 8) {
								if (Data.bol_music) {
									if (as_yx != null) {
										as_yx.stop();
										as_yx.release();
										as_yx = null;
									}
									if (as_yx == null) {
										as_yx = new AssetsSound("music/pa.ogg");
									}
									as_yx.loop();
									as_yx.play();
								}
							}
							if (boolchanzi && myhero.getHero_states() == MyHero.STAND) {
								myhero.setHero_states(MyHero.SHOVEL);
								if (Data.bol_music) {
									if (as_yx != null) {
										as_yx.stop();
										as_yx.release();
										as_yx = null;
									}
									if (as_yx == null) {
										as_yx = new AssetsSound("music/chandi.ogg");
									}
									as_yx.play();
								}
							}
						}
						if (x >= 0 && x < uppress[0].getWidth() && y >= 15 && y < uppress[0].getHeight() + 15
								&& !chuizil && !chuizir && myhero.getShovel_index() == 0) {
							pressup = true;
							// Up checks the hero's own cell for 8, while down checks the cell
							// below.
							if (map.getMapArray()[hero_dan[0]][hero_dan[1]] == 8) {
								if (Data.bol_music) {
									if (as_yx != null) {
										as_yx.stop();
										as_yx.release();
										as_yx = null;
									}
									if (as_yx == null) {
										as_yx = new AssetsSound("music/pa.ogg");
									}
									as_yx.loop();
									as_yx.play();
								}
							}
							// When a ladder may be placed, holding up starts placing it (PUT).
							if (booltizi) {
								myhero.setHero_states(MyHero.PUT);
								if (Data.bol_music) {
									if (as_yx != null) {
										as_yx.stop();
										as_yx.release();
										as_yx = null;
									}
									if (as_yx == null) {
										as_yx = new AssetsSound("music/pa.ogg");
									}
									as_yx.loop();
									as_yx.play();
								}
							}
						}
						// The right up pad acts the same as the left up pad.
						if (x >= Data.pingw - uppress[0].getWidth() && x < Data.pingw && y >= 15
								&& y < uppress[0].getHeight() + 15 && !chuizil && !chuizir
								&& myhero.getShovel_index() == 0) {
							pressup = true;
							if (map.getMapArray()[hero_dan[0]][hero_dan[1]] == 8) {
								if (Data.bol_music) {
									if (as_yx != null) {
										as_yx.stop();
										as_yx.release();
										as_yx = null;
									}
									if (as_yx == null) {
										as_yx = new AssetsSound("music/pa.ogg");
									}
									as_yx.loop();
									as_yx.play();
								}
							}
							if (booltizi) {
								myhero.setHero_states(MyHero.PUT);
								if (Data.bol_music) {
									if (as_yx != null) {
										as_yx.stop();
										as_yx.release();
										as_yx = null;
									}
									if (as_yx == null) {
										as_yx = new AssetsSound("music/pa.ogg");
									}
									as_yx.loop();
									as_yx.play();
								}
							}
						}
					}
				}
			// Every touch that reaches this branch marks the pads pressed and restarts the fade
			// counter.
			boolpress = true;
			xiaoshi = 0;
		}
	}

	/**
	 * On release the hero returns to STAND when it is on a row edge, not moving sideways, not
	 * falling, and its hit, shovel and put indexes are 0. The held direction becomes keystates so
	 * logic can finish the step, then every press flag clears. In STAND the side-hit flags and the
	 * shovel index reset.
	 */
	@Override
	public void MouseUp(int x, int y) {
		if (myhero.getHero_states() != MyHero.DIE && myhero.getHero_states() != MyHero.WIN) {
			// herodown() is called here too, so during a fall a release also advances the fall one
			// step.
			if (myhero.getHeroY() % 40 == 0 && !pressleft && !pressright && herodown() != 1
					&& myhero.getHit_index() == 0 && myhero.getShovel_index() == 0 && myhero.getPut_index() == 0) {
				myhero.setHero_states(MyHero.STAND);
				if (Data.bol_music && as_yx != null) {
					as_yx.stop();
					as_yx.release();
					as_yx = null;
				}
			}
			// A climb released exactly on a row edge ends in STAND.
			if (myhero.getHero_states() == MyHero.CREEP && myhero.getHeroY() % 40 == 0) {
				myhero.setHero_states(MyHero.STAND);
			}
		}
		if (myhero.getHero_states() == MyHero.WIN)
			wm.MouseUp(x, y);
		me.MouseUp(x, y);
		if (pressdown)
			keystates = 1;
		if (pressleft)
			keystates = 2;
		if (pressright)
			keystates = 3;
		if (pressup)
			keystates = 4;
		pressleft = false;
		pressright = false;
		pressup = false;
		boolpress = false;
		pressdown = false;
		// The run sound is only stopped, so MouseDown can reuse it.
		if (Data.bol_music && as_yxrun != null) {
			as_yxrun.stop();
		}
		if (myhero.getHero_states() == MyHero.STAND) {
			chuizil = false;
			chuizir = false;
			myhero.setShovel_index(0);
			if (Data.bol_music && as_yx != null) {
				as_yx.stop();
				as_yx.release();
				as_yx = null;
			}
		}
	}

	/**
	 * Drags reach only the menu; the pads respond to presses and releases.
	 */
	@Override
	public void MouseMove(int x, int y) {
		me.MouseMove(x, y);
	}

	/**
	 * Releases the level: calls gc on the hero, menu, map, win menu and each insect, drops the
	 * images, and resets the static counters, door frame and trail. With music on it also stops
	 * and releases both sounds. Afterwards logic and paint would meet null fields until init
	 * builds them again.
	 */
	@Override
	public void gc() {
		myhero.gc();
		myhero = null;
		me.gc();
		me = null;
		map.gc();
		map = null;
		downpress = null;
		uppress = null;
		bgimg = null;
		bianimg = null;
		eatimg = null;
		eatyaoshiimg = null;
		shuzi = null;
		wupinimg = null;
		suishiimg = null;
		little = null;
		littleimg = null;
		opendoor = null;
		door_index = 0;
		wm.gc();
		wm = null;
		zhi = null;
		chuizi_count = 0;
		chanzi_count = 0;
		tizi_count = 0;
		mapimg = null;
		yaoshishanimg = null;
		pointx = null;
		pointy = null;
		booldraw = false;
		if (Data.bol_music && as_yx != null) {
			as_yx.stop();
			as_yx.release();
			as_yx = null;
		}
		if (Data.bol_music && as_yxrun != null) {
			as_yxrun.stop();
			as_yxrun.release();
			as_yxrun = null;
		}
		for (int i = 0; i < 4; i++) {
			if (ist[i] != null) {
				ist[i].gc();
				ist[i] = null;
			}
		}
		ist = null;
	}
}
