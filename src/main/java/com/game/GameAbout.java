/*
 * About screen: a background with a return button in the lower right that leads back to the main
 * menu. init loads the images and, when Data.bol_music is on, a key-press sound. The touch
 * handlers share bol_fanhui, which paint reads to draw the highlighted button over the normal one.
 * Press marks the button and plays the sound, move keeps the mark in step with the pointer, and
 * release over the button switches the canvas to Data.MENU. gc releases the sound and nulls it so
 * a later init builds a new one.
 */
package com.game;

import com.tool.Data;
import com.tool.Util;
import com.work.MyCanvasNew;

import org.loon.framework.android.game.core.graphics.LImage;
import org.loon.framework.android.game.core.graphics.device.LGraphics;
import org.loon.framework.android.game.media.sound.AssetsSound;

public class GameAbout extends GameMain{
	private LImage image_bk;
	private LImage image_fanhui0;
	private LImage image_fanhui1;
	
	private AssetsSound as_yx;			//菜单键声音
	
	private boolean bol_fanhui=false;	//是否选中

	@Override
	public void init() {
		image_bk=LImage.createImage("/assets/about/aboutbk.png");
		image_fanhui0=LImage.createImage("/assets/about/fanhui.png");
		image_fanhui1=LImage.createImage("/assets/about/fanhui1.png");
		bol_fanhui=false;
		if (Data.bol_music) {		//声音是否开启
			if(as_yx==null)
				as_yx=new AssetsSound(Data.str_musicAnJian);
		}
	}

	@Override
	public void logic() {

	}

	@Override
	public void paint(LGraphics g) {
		g.drawImage(image_bk, 0, 0,20);
		// The button's left edge is three quarters of the screen width, and its bottom sits 10
		// pixels above the screen bottom. For example, pingw 480, pingh 320 and a 60-high image
		// give (360, 250). The same rectangle is hit-tested in all three touch handlers.
		g.drawImage(image_fanhui0, (Data.pingw>>2)*3, Data.pingh-image_fanhui0.getHeight()-10,20);
		if (bol_fanhui) {
			g.drawImage(image_fanhui1, (Data.pingw>>2)*3, Data.pingh-image_fanhui0.getHeight()-10,20);
		}
	}

	@Override
	public void MouseDown(int x, int y) {
		if (Util.hitPoint(x, y, (Data.pingw>>2)*3, Data.pingh-image_fanhui0.getHeight()-10, image_fanhui0.getWidth(), image_fanhui0.getHeight())) {//判断是否选中【返回键】
			bol_fanhui=true;
			if(Data.bol_music)
				as_yx.play();
		}
	}

	@Override
	public void MouseUp(int x, int y) {
		if (Util.hitPoint(x, y, (Data.pingw>>2)*3, Data.pingh-image_fanhui0.getHeight()-10, image_fanhui0.getWidth(), image_fanhui0.getHeight())) {//判断是否选中【返回键】
			// Releasing inside the button switches to the menu; releasing elsewhere cancels the
			// highlight.
			MyCanvasNew.mc.setDisplay(Data.MENU);		//返回主页面
		}else {
			bol_fanhui=false;
		}
	}

	@Override
	public void MouseMove(int x, int y) {
		if (Util.hitPoint(x, y, (Data.pingw>>2)*3, Data.pingh-image_fanhui0.getHeight()-10, image_fanhui0.getWidth(), image_fanhui0.getHeight())) {//判断是否选中【返回键】
			bol_fanhui=true;
		}else {
			bol_fanhui=false;
		}
	}
	
	@Override
	public void gc() {
		try {
			if (as_yx!=null) {
				as_yx.stop();
				as_yx.release();
				as_yx=null;
			}
		} catch (Exception e) {
		}
	}

}
