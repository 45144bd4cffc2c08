/*
 * Shows the level-won panel: init loads the panel images and copies the star count from Data,
 * paint centres the background and lays out text, three grey stars, up to three gold stars and a
 * next button at fixed offsets from the panel's corner, and the touch handlers press and release
 * that button to switch the display to the play scene. init must run before paint or any touch
 * handler, since all of them measure winbg, and gc drops the images, so init must run again before
 * the next paint.
 */
package com.beltaren;

import com.tool.Data;
import com.work.MyCanvasNew;
import com.work.SuperGameClass;

import org.loon.framework.android.game.core.graphics.LImage;
import org.loon.framework.android.game.core.graphics.device.LGraphics;

public class Winmenu extends SuperGameClass {

	private LImage nextimg;
	private LImage nextdownimg;
	private LImage star1img, starimg;
	private LImage winbg,wintext;
	private boolean pressdown;
	private int star_count;

	@Override
	public void init() {

		star1img = LImage.createImage("/assets/gamepakages/winmenu/star1.png");
		nextimg = LImage.createImage("/assets/gamepakages/winmenu/next.png");
		nextdownimg = LImage
				.createImage("/assets/gamepakages/winmenu/nextdown.png");
		starimg = LImage.createImage("/assets/gamepakages/winmenu/star.png");
		winbg = LImage.createImage("/assets/gamepakages/winmenu/winbg.png");
		wintext = LImage.createImage("/assets/gamepakages/winmenu/wintext.png");
		star_count = Data.star_count;
	}

	@Override
	public void gamelogic() {

	}

	@Override
	public void paint(LGraphics g) {

		// Subtraction binds tighter than the shift, so this is (pingw - width) / 2; with a 480 by
		// 320 screen and a 300-pixel-wide panel the left edge is 90.
		g.drawImage(winbg, Data.pingw - winbg.getWidth() >> 1, Data.pingh
				- winbg.getHeight() >> 1, 20);
		
		g.drawImage(wintext, (Data.pingw - winbg.getWidth() >> 1) + 20, (Data.pingh
				- winbg.getHeight() >> 1) + 40, 20);
		// 灰色星星
		g.drawImage(starimg, (Data.pingw - winbg.getWidth() >> 1) + 150, (Data.pingh
				- winbg.getHeight() >> 1) + 40, 20);
		g.drawImage(starimg, (Data.pingw - winbg.getWidth() >> 1) + 190, (Data.pingh
				- winbg.getHeight() >> 1) + 40, 20);
		g.drawImage(starimg, (Data.pingw - winbg.getWidth() >> 1) + 230, (Data.pingh
				- winbg.getHeight() >> 1) + 40, 20);

		// Gold stars sit 5 pixels up and left of the grey ones and cover the first star_count of
		// them; any count other than 1, 2 or 3 leaves all three grey.
		switch (star_count) {
		case 3:
			g.drawImage(star1img, (Data.pingw - winbg.getWidth() >> 1) + 145,
					(Data.pingh - winbg.getHeight() >> 1) + 35,
					20);
			g.drawImage(star1img, (Data.pingw - winbg.getWidth() >> 1) + 185,
					(Data.pingh - winbg.getHeight() >> 1) + 35,
					20);
			g.drawImage(star1img, (Data.pingw - winbg.getWidth() >> 1) + 225,
					(Data.pingh - winbg.getHeight() >> 1) + 35,
					20);
			break;
		case 2:
			g.drawImage(star1img, (Data.pingw - winbg.getWidth() >> 1) + 145,
					(Data.pingh - winbg.getHeight() >> 1) + 35,
					20);
			g.drawImage(star1img, (Data.pingw - winbg.getWidth() >> 1) + 185,
					(Data.pingh - winbg.getHeight() >> 1) + 35,
					20);
			break;
		case 1:
			g.drawImage(star1img, (Data.pingw - winbg.getWidth() >> 1) + 145,
					(Data.pingh - winbg.getHeight() >> 1) + 35,
					20);
			break;
		default:
			break;
		}

		// 下一个按钮
		if (pressdown) {
			g.drawImage(nextdownimg,(Data.pingw - winbg.getWidth() >> 1) + 240, (Data.pingh
					- winbg.getHeight() >> 1) + 110, 20);
		} else {
			g.drawImage(nextimg, (Data.pingw - winbg.getWidth() >> 1) + 240, (Data.pingh
					- winbg.getHeight() >> 1) + 110, 20);
		}

	}

	@Override
	public void MouseDown(int xx, int yy) {

		// The press box spans 240 to 275 across and 110 to 150 down from the panel's corner, edges
		// excluded; MouseUp tests the same box.
		if (xx > (Data.pingw - winbg.getWidth() >> 1) + 240
				&& xx < (Data.pingw - winbg.getWidth() >> 1) + 275
				&& yy > (Data.pingh - winbg.getHeight() >> 1) + 110
				&& yy < (Data.pingh - winbg.getHeight() >> 1) + 150) {

			pressdown = true;

		}

	}

	@Override
	public void MouseUp(int xx, int yy) {

		if (xx > (Data.pingw - winbg.getWidth() >> 1) + 240
				&& xx < (Data.pingw - winbg.getWidth() >> 1) + 275
				&& yy > (Data.pingh - winbg.getHeight() >> 1) + 110
				&& yy < (Data.pingh - winbg.getHeight() >> 1) + 150) {
			// The release only acts inside the box, and it resets the shared star count to 3
			// before the play scene takes over.
			Data.star_count = 3;
			star_count = Data.star_count;
			System.out.println("mouse up"+Data.star_count);
			MyCanvasNew.mc.setDisplay(Data.PLAY);

		}

	}

	@Override
	public void MouseMove(int xx, int yy) {

	}

	@Override
	public void gc() {
		nextimg = null;
		nextdownimg = null;
		starimg = null;
		winbg = null;
		wintext = null;
		pressdown = false;
		System.out.println("win gc"+Data.star_count);
		System.out.println("win gc"+Data.guanka);
	}

}
