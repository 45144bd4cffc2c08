/*
 * Animates and drives the player sprite as a state machine. The owner sets hero_states, position
 * and facing, then calls logic() once per tick to advance the counter of the current state and
 * paint() to draw the frame that counter selects. The constructor loads the sheets and pre-cuts
 * the strip-based ones into left and right frame arrays; the rest are drawn later through a
 * one-frame clip window. Several states end on their own, return to STAND and update shared
 * counters and flags in GamePlay, and WIN writes level progress through MyRecord.
 */
package com.beltaren;

import com.tool.Data;
import com.tool.MyRecord;
import com.tool.Util;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;

import org.loon.framework.android.game.core.graphics.LImage;
import org.loon.framework.android.game.core.graphics.device.LGraphics;

public class MyHero {
	public static final int RUN = 0;
	public static final int CREEP = 1;
	public static final int DOWN = 2;
	public static final int STAND = 3;
	public static final int HIT = 4;
	public static final int SHOVEL = 5;
	public static final int ZHUAN = 6;
	public static final int STOP = 7;
	public static final int PUT = 8;
	public static final int DIE = 9;
	public static final int WIN = 10;
	/**
	 * true selects the r/j frame arrays and their own x offsets in paint(); false selects the
	 * l/plain arrays.
	 */
	private boolean direction;
	/**
	 * Each *_index counts ticks spent in its state; paint() divides it by the ticks per frame,
	 * e.g. run_index 0..23 / 3 gives frames 0..7.
	 */
	private int run_index;
	private int creep_index;
	private int down_index;
	private int put_index;
	/**
	 * false while DOWN plays; set true when DOWN ends and on every STAND tick.
	 */
	private boolean downover;
	private int shovel_index;
	private int stand_index;
	private int hero_states;
	private int die_index;
	private int zhuan_index;
	private int stop_index;
	private int win_index;
	private int heroX;
	private int heroY;
	private int hit_index;
	private LImage[] run_img = new LImage[8];
	private LImage[] run_img_j = new LImage[8];
	private LImage[] zhuanimgl = new LImage[3];
	private LImage[] zhuanimgr = new LImage[3];
	private LImage[] stopimgl = new LImage[3];
	private LImage[] stopimgr = new LImage[3];
	private LImage[] dieimgl = new LImage[6];
	private LImage[] dieimgr = new LImage[6];
	private LImage[] hitimgl = new LImage[9];
	private LImage[] hitimgr = new LImage[9];
	private LImage[] putimgl = new LImage[5];
	private LImage[] putimgr = new LImage[5];
	private LImage winimg;
	private LImage runimg;
	private LImage standimg;
	private LImage zhuanimg;
	private LImage stopimg;
	private LImage creepimg;
	private LImage downimg;
	private LImage hitimg;
	private LImage shovelimg;
	private LImage putimg;
	private LImage dieimg;
	/**
	 * Scratch buffer for the per-level ints read from the record during the WIN save, sized by
	 * Data.int_RecordS.
	 */
	private int[] star;
	private MyRecord mr;

	
	public int getHit_index() {
		return hit_index;
	}

	public void setHit_index(int hit_index) {
		this.hit_index = hit_index;
	}

	public int getShovel_index() {
		return shovel_index;
	}

	public void setShovel_index(int shovel_index) {
		this.shovel_index = shovel_index;
	}

	public boolean isDownover() {
		return downover;
	}

	public int getDown_index() {
		return down_index;
	}

	public void setDown_index(int down_index) {
		this.down_index = down_index;
	}

	public int getPut_index() {
		return put_index;
	}

	public void setPut_index(int put_index) {
		this.put_index = put_index;
	}

	public boolean isDirection() {
		return direction;
	}

	public void setDirection(boolean direction) {
		this.direction = direction;
	}

	public int getHero_states() {
		return hero_states;
	}

	public void setHero_states(int hero_states) {
		this.hero_states = hero_states;
	}

	public int getRun_index() {
		return run_index;
	}

	public void setRun_index(int run_index) {
		this.run_index = run_index;
	}

	public int getHeroX() {
		return heroX;
	}

	public void setHeroX(int heroX) {
		this.heroX = heroX;
	}

	public int getHeroY() {
		return heroY;
	}

	public void setHeroY(int heroY) {
		this.heroY = heroY;
	}

	public MyHero() {
		star = new int[Data.int_RecordS];
		mr = MyRecord.getInstance();
		direction = false;
		// The win, stand, pa, down and chanzi sheets stay whole and are drawn through a clip
		// window; the others are cut into frames below.
		winimg = Util.getMyImage(this, "/assets/gamepakages/hero/win");
		dieimg = Util.getMyImage(this, "/assets/gamepakages/hero/die");
		runimg = Util.getMyImage(this, "/assets/gamepakages/hero/run");
		standimg = Util.getMyImage(this, "/assets/gamepakages/hero/stand");
		zhuanimg = Util.getMyImage(this, "/assets/gamepakages/hero/zhuan");

		stopimg = Util.getMyImage(this, "/assets/gamepakages/hero/stop");
		putimg = Util.getMyImage(this, "/assets/gamepakages/hero/put");
		creepimg = Util.getMyImage(this, "/assets/gamepakages/hero/pa");
		downimg = Util.getMyImage(this, "/assets/gamepakages/hero/down");
		hitimg = Util.getMyImage(this, "/assets/gamepakages/hero/chuizi");

		shovelimg = Util.getMyImage(this, "/assets/gamepakages/hero/chanzi");


		// cut the sprite sheets into left- and right-facing frames
		for (int i = 0; i < 3; i++) {
			zhuanimgl[i] = LImage.createImage(zhuanimg,
					(zhuanimg.getWidth() * i) / 3, 0, zhuanimg.getWidth() / 3, zhuanimg.getHeight(), 0);
			zhuanimgr[i] = LImage.createImage(zhuanimg,
					(zhuanimg.getWidth() * i) / 3, 0, zhuanimg.getWidth() / 3, zhuanimg.getHeight(), 2);
			stopimgl[i] = LImage.createImage(stopimg,
					(stopimg.getWidth() * i) / 3, 0, stopimg.getWidth() / 3, stopimg.getHeight(), 0);
			stopimgr[i] = LImage.createImage(stopimg,
					(stopimg.getWidth() * i) / 3, 0, stopimg.getWidth() / 3, stopimg.getHeight(), 2);
		}
		// The chuizi sheet stacks its nine frames vertically, so it is cut by rows instead of
		// columns.
		for (int i = 0; i < 9; i++) {
			hitimgl[i] = LImage.createImage(hitimg,
					0, (hitimg.getHeight() * i) / 9, hitimg.getWidth(),
					hitimg.getHeight() / 9, 0);
			hitimgr[i] = LImage.createImage(hitimg,
					0, (hitimg.getHeight() * i) / 9, hitimg.getWidth(),
					hitimg.getHeight() / 9, 2);
		}
		for (int i = 0; i < 5; i++) {
			putimgl[i] = LImage.createImage(putimg,
					(putimg.getWidth() * i) / 5, 0, putimg.getWidth() / 5,
					putimg.getHeight(), 0);
			putimgr[i] = LImage.createImage(putimg,
					(putimg.getWidth() * i) / 5, 0, putimg.getWidth() / 5,
					putimg.getHeight(), 2);
		}
		for (int i = 0; i < 8; i++) {
			// Each frame is cut twice, with flag 2 for the j array and flag 0 for the plain one.
			run_img_j[i] = LImage.createImage(runimg, (runimg.getWidth() * i) / 8,
					0, runimg.getWidth() / 8, runimg.getHeight(), 2);
			run_img[i] = LImage.createImage(runimg, (runimg.getWidth() * i) / 8, 0,
					runimg.getWidth() / 8, runimg.getHeight(), 0);
		}

		for (int i = 0; i < 6; i++) {
			dieimgr[i] = LImage.createImage(dieimg, (dieimg.getWidth() * i) / 6,
					0, dieimg.getWidth() / 6, dieimg.getHeight(), 2);
			dieimgl[i] = LImage.createImage(dieimg, (dieimg.getWidth() * i) / 6,
					0, dieimg.getWidth() / 6, dieimg.getHeight(), 0);
		}

		// Only the cut frames are used from here on, so the whole sheets they came from are
		// released.
		dieimg = null;
		hitimg = null;
		putimg = null;
		stopimg= null;
		zhuanimg= null;
		runimg = null;
	}

	/**
	 * Resets only the looping counters; the down, hit, shovel, put, die and win counters are left
	 * as they are.
	 */
	public void init_index() {
		run_index = 0;
		stand_index = 0;
		zhuan_index = 0;
		stop_index = 0;
		creep_index = 0;
	}

	/**
	 * Advances one tick. Looping states wrap, while one-shot states either hold on their last
	 * frame (STOP, DIE, WIN) or hand control back to STAND with side effects.
	 */
	public void logic() {
		switch (hero_states) {
		case RUN:
			run_index++;
			// Wraps after 24 ticks: 23/3 = 7, the last of the eight run frames.
			if (run_index > 23) {
				run_index = 0;
			}
			break;
		case CREEP:
			creep_index++;
			// 16 ticks: 15/4 = 3, the last of four clipped frames.
			if (creep_index > 15) {
				creep_index = 0;
			}
			break;
		case DOWN:
			down_index++;
			downover = false;
			// Ends once the counter passes 12, so the highest drawn value is 12, and 12/2 = 6 is
			// the last row shown of the eight-row sheet.
			if (down_index > 12) {
				down_index = 0;
				downover = true;
				hero_states = STAND;
			}
			break;
		case STAND:
			stand_index++;
			downover = true;
			// 70 ticks: 69/10 = 6, the last of seven frames.
			if (stand_index > 69) {
				stand_index = 0;
			}
			break;
		case HIT:
			hit_index++;
			// Exact match: 26 ticks cover frames 0..8 (25/3 = 8). Facing picks drawsuishi 2 or 1,
			// one chuizi is used up, both chuizi flags clear and the hero stands.
			if (hit_index == 26) {
				if (direction) {
					GamePlay.drawsuishi = 2;
				} else {
					GamePlay.drawsuishi = 1;
				}
				GamePlay.chuizi_count--;
				GamePlay.chuizil=false;
				GamePlay.chuizir=false;
				hero_states = STAND;
				hit_index = 0;
			}
			break;
		case SHOVEL:
			shovel_index++;
			// 29 ticks: 28/5 = 5, the last of six sheet columns; then one chanzi is used up.
			if (shovel_index == 29) {
				GamePlay.chanzi_count--;
				GamePlay.drawsuishi=3;
				shovel_index = 0;
				hero_states = STAND;
			}
			break;
		case ZHUAN:
			zhuan_index++;
			// After six ticks (frames 0..2) it goes on into HIT if either chuizi flag is set,
			// otherwise into RUN.
			if (zhuan_index > 5) {
				zhuan_index = 0;
				if(GamePlay.chuizil||GamePlay.chuizir){
					hero_states=HIT;
				}else{
					hero_states = RUN;
				}
			}

			break;
		case STOP:
			stop_index++;
			// Clamps so the last stop frame (5/2 = 2) stays on screen.
			if (stop_index > 5) {
				stop_index = 5;
			}
			break;
		case PUT:
			// Checked before the increment: the counter reaches 13 (frame 13/4 = 3), then on the
			// next tick it resets, ends the action and is bumped to 1, so a later PUT starts at 1
			// unless setPut_index changes it.
			if (put_index >= 13) {
				put_index = 0;
				GamePlay.tizi_count--;
				GamePlay.booltizi = false;
				hero_states = STAND;
			}
			put_index++;
			break;
		case DIE:
			die_index++;
			// Holds on 17/3 = 5, the last of six frames.
			if (die_index > 17) {
				die_index = 17;
			}

			break;
		case WIN:
			win_index++;
			// Saving happens only on the tick the counter first reaches 1. The counter later
			// clamps at 15 and this class never resets it, so the save does not repeat.
			if(win_index==1){
				// store this level's star count and unlock the next level
				mr.open(Data.str_Record);
				// Every stored int is read first so the other levels' values are written back
				// unchanged; a failed read leaves that slot at its earlier value.
				byte[] b = mr.read(Data.str_Record);
				ByteArrayInputStream bais = new ByteArrayInputStream(b);
				DataInputStream dis = new DataInputStream(bais);
				for(int i=0;i<Data.int_RecordS;i++){
					try {
						star[i] = dis.readInt();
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
				// Rewrites the whole record, putting Data.star_count into the slot of the level
				// just won.
				for(int i=0;i<Data.int_RecordS;i++){
					if(i==Data.guanka){
						mr.addInt(Data.star_count);
					}else{
						mr.addInt(star[i]);
					}
				}
				mr.save(Data.str_Record);
				mr.close();
				// The level index moves on only after its slot was written, and it is capped at
				// 28.
				Data.guanka++;
				if(Data.guanka>28){
					Data.guanka=28;
				}
				mr.open("jiuzhaitanmi_guanka");
				mr.addInt(Data.guanka);
				mr.save("jiuzhaitanmi_guanka");
				mr.close();
			}
			// Clamps at 15, whose frame 15/4 = 3 is the last of four.
			if(win_index>15){
				win_index = 15;
			}
			break;
		}
	}

	/**
	 * Draws the frame picked by the current state's counter; zhen shifts only DOWN and STAND
	 * vertically. Sheet states set a one-frame clip, draw the whole sheet shifted by frame index
	 * times frame size, then restore the full-screen clip.
	 */
	public void paint(LGraphics g, int zhen) {

		switch (hero_states) {
		case RUN:
			if (direction) {

				// The right-facing frame is drawn 10 px further left; each mirrored state uses its
				// own offset.
				g.drawImage(run_img_j[run_index / 3], heroX - 10, heroY,
						LGraphics.LEFT | LGraphics.TOP);
			} else {
				g.drawImage(run_img[run_index / 3], heroX, heroY, LGraphics.LEFT
						| LGraphics.TOP);
			}
			break;
		case CREEP:

			g.setClip(
					heroX,
					heroY,
					creepimg.getWidth() / 4,
					creepimg.getHeight());
			// Example: creep_index 9 gives frame 9/4 = 2, so the sheet is shifted 2*width/4 to the
			// left.
			g.drawImage(creepimg, heroX - (creep_index / 4)
					* creepimg.getWidth() / 4,
					heroY, LGraphics.LEFT | LGraphics.TOP);
			g.setClip(0, 0, Data.pingw, Data.pingh);

			break;
		case DOWN:

			// The down sheet stacks eight rows; the clip is one row high and the sheet moves up by
			// down_index/2 rows.
			g.setClip(heroX-32, heroY + zhen, downimg.getWidth(), downimg.getHeight() / 8);
			g.drawImage(downimg, heroX-32, heroY - (down_index / 2)
					* downimg.getHeight() / 8 + zhen,
					LGraphics.LEFT | LGraphics.TOP);
			g.setClip(0, 0, Data.pingw, Data.pingh);

			break;
		case STAND:

			g.setClip(
					heroX,
					heroY + zhen,
					standimg.getWidth() / 7,
					standimg.getHeight());
			g.drawImage(standimg,
					heroX - (stand_index / 10)
							* standimg.getWidth() / 7,
					heroY + zhen, LGraphics.LEFT | LGraphics.TOP);
			g.setClip(0, 0, Data.pingw, Data.pingh);

			break;
		case HIT:
			if (direction) {
				g.drawImage(hitimgr[hit_index / 3], heroX-7, heroY,
						LGraphics.LEFT | LGraphics.TOP);
			} else {
				// Left-facing chuizi frames start 38 px left of heroX.
				g.drawImage(hitimgl[hit_index / 3], heroX-38, heroY,
						LGraphics.LEFT | LGraphics.TOP);
			}
			break;
		case SHOVEL:

			g.setClip(
					heroX,
					heroY -25,
					shovelimg.getWidth() / 6,
					shovelimg.getHeight());
			// Shovel frames are drawn 25 px above heroY.
			g.drawImage(shovelimg,
					heroX - (shovel_index / 5)
					* shovelimg.getWidth() / 6,
					heroY-25, LGraphics.LEFT | LGraphics.TOP);
			g.setClip(0, 0, Data.pingw, Data.pingh);
			break;
		case ZHUAN:
			if (direction) {
				g.drawImage(zhuanimgr[zhuan_index / 2], heroX - 10, heroY,
						LGraphics.LEFT | LGraphics.TOP);
			} else {
				g.drawImage(zhuanimgl[zhuan_index / 2], heroX, heroY,
						LGraphics.LEFT | LGraphics.TOP);
			}
			break;
		case STOP:
			if (direction) {
				g.drawImage(stopimgr[stop_index / 2], heroX - 10, heroY,
						LGraphics.LEFT | LGraphics.TOP);
			} else {
				g.drawImage(stopimgl[stop_index / 2], heroX, heroY,
						LGraphics.LEFT | LGraphics.TOP);
			}
			break;
		case PUT:
			if (direction) {
				g.drawImage(putimgr[put_index / 4], heroX - 10, heroY,
						LGraphics.LEFT | LGraphics.TOP);
			} else {
				g.drawImage(putimgl[put_index / 4], heroX, heroY,
						LGraphics.LEFT | LGraphics.TOP);
			}
			break;
		case DIE:
			if (direction) {
				g.drawImage(dieimgr[die_index / 3], heroX - 30, heroY+5,
						LGraphics.LEFT | LGraphics.TOP);
			} else {
				g.drawImage(dieimgl[die_index / 3], heroX, heroY+5,
						LGraphics.LEFT | LGraphics.TOP);
			}
			break;
		case WIN:
			
			g.setClip(
					heroX,
					heroY,
					winimg.getWidth() / 4,
					winimg.getHeight());
			g.drawImage(winimg,
					heroX - (win_index / 4)
					* winimg.getWidth() / 4,
					heroY, LGraphics.LEFT | LGraphics.TOP);
			g.setClip(0, 0, Data.pingw, Data.pingh);

			break;
		}
	}

	/**
	 * Releases every image and frame array; any later paint() dereferences one of them and fails,
	 * so this must be the last call on the hero.
	 */
	public void gc() {
		runimg = null;
		run_img = null;
		run_img_j = null;
		standimg = null;
		zhuanimg = null;
		zhuanimgl = null;
		zhuanimgr = null;
		stopimg = null;
		stopimgl = null;
		stopimgr = null;
		downimg = null;
		hitimg = null;
		dieimg = null;
		dieimgl = null;
		dieimgr = null;
		hitimgl = null;
		hitimgr = null;
		shovelimg = null;
		putimg=null;
		putimgl=null;
		putimgr=null;
		creepimg=null;
		winimg=null;
	}
}
