/*
 * Help screen with a background, a scrolling image of introduction text, a centred key-help button
 * and the same return button as the about screen. init clears both press flags, loads the button
 * images directly and the text and key-help images through Util.getMyImage, and puts the text at
 * (60, 55). Holding the key-help button sets bol_anxia, which makes logic scroll the text upward
 * and paint show the pressed image. Releasing anywhere clears both flags, releasing over the
 * return button switches to Data.MENU, and gc frees the key sound.
 */
package com.game;

import com.tool.Data;
import com.tool.Util;
import com.work.MyCanvasNew;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;

import org.loon.framework.android.game.core.graphics.LImage;
import org.loon.framework.android.game.core.graphics.device.LGraphics;
import org.loon.framework.android.game.media.sound.AssetsSound;

//帮助界面
public class GameHelp extends GameMain{
	private LImage image_bk;		//背景图片
	private LImage image_fanhui0;		//返回键、帮助键
	private LImage image_fanhui1;
	private LImage image_anxia0;	//按键帮助图片
	private LImage image_anxia1;	//来展示按键帮助
	private LImage image_font;		//游戏简介文字图片
	/**
	 * Top-left position of the text image. Only y changes: it falls from 55 to a floor of -90
	 * while the key-help button is held, and init puts both values back.
	 */
	private int x,y;				//游戏简介文字显示偏移量
	
	private AssetsSound as_yx;			//菜单键声音
	
	private boolean bol_fanhui=false;	//是否选中	【返回】
	private boolean bol_anxia=false;	//是否选中	【按键帮助】
	
	private int image_allint[]={0xccf,0xa81,0x1f181,0x2a8e};//所有单独存图片的大小
	private String image_allstr[]={"/assets/help/anxia","/assets/help/anxia1","/assets/help/font","/assets/help/helpbk"};//所有单独存图片的路径
	@Override
	public void init() {
		image_bk=LImage.createImage("/assets/help/helpbk.png");
		image_fanhui0=LImage.createImage("/assets/about/fanhui.png");
		image_fanhui1=LImage.createImage("/assets/about/fanhui1.png");
		bol_fanhui=false;			//设置返回默认不选中
		bol_anxia=false;			//设置返回默认不选中
		
		image_anxia0=Util.getMyImage(this, image_allstr[0]);	//获取按键帮助图片
		image_anxia1=Util.getMyImage(this, image_allstr[1]);	
		image_font=Util.getMyImage(this, image_allstr[2]);	//获取游戏简介文字图片
		x=60;
		y=55;
		if (Data.bol_music) {
			if(as_yx==null){
			as_yx=new AssetsSound(Data.str_musicAnJian);//点击声音
			}
		}
	}
	
	/**
	 * Reads a whole resource into a byte array and builds an image from it. The buffer size comes
	 * from available(), with a fixed 1000*1000 buffer when that reports 1 or less, and a single
	 * read call fills it. Both streams are closed in finally before the first 20 bytes are XORed
	 * back and the array is decoded. init loads through Util.getMyImage instead of this method.
	 */
	public LImage getMyImage(String str){
		InputStream is= this.getClass().getResourceAsStream(str);
		DataInputStream dis= new DataInputStream(is);
		byte b[]=null;
		try {
			if (is.available()<=1) {
				b=new byte[1000*1000];
			}else {
				b=new byte[is.available()];
			}
			System.out.println(is.available()+"  "+dis.available());
		} catch (IOException e) {
			e.printStackTrace();
		}
		try {
			dis.read(b);
		} catch (IOException e) {
			e.printStackTrace();
		}finally{
			try {
				is.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
			try {
				dis.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		//还原被异或处理过的前20个字节
		for(int i=0;i<20;i++){
			b[i]^=0x7C3;
		}
		return LImage.createImage(b, 0, b.length);
	}

	@Override
	public void logic() {
		if (bol_anxia) {//判断是否点击【按键帮助】
			// One pixel per logic tick, so from 55 the text reaches -90 after 145 held ticks and
			// then stays there.
			if (y>-90) y--;
		}
	}

	@Override
	public void paint(LGraphics g) {
		g.drawImage(image_bk, 0, 0,20);//显示背景
		g.drawImage(image_font, x, y,20);//help text at the scroll offset
		// The key-help button is centred horizontally; for example, pingw 480 and a 120-wide image
		// give x = 240 - 60 = 180. It sits 10 pixels above the bottom edge, and this rectangle
		// must match the one tested in MouseDown.
		g.drawImage(bol_anxia ? image_anxia1 : image_anxia0, (Data.pingw>>1)-(image_anxia0.getWidth()>>1), Data.pingh-image_anxia0.getHeight()-10,20);
		g.drawImage(image_fanhui0, (Data.pingw>>2)*3, Data.pingh-image_fanhui0.getHeight()-10,20);//画出返回、帮助
		if (bol_fanhui) {
			g.drawImage(image_fanhui1, (Data.pingw>>2)*3, Data.pingh-image_fanhui0.getHeight()-10,20);
		}
	}

	@Override
	public void MouseDown(int x, int y) {
		if (Util.hitPoint(x, y, (Data.pingw>>2)*3, Data.pingh-image_fanhui0.getHeight()-10, image_fanhui0.getWidth(), image_fanhui0.getHeight())) {//判断是否选中【返回键】
			bol_fanhui=true;
			if (Data.bol_music) {
				as_yx.play();
			}
		}
		// Tested separately from the return button, so a press where the two rectangles overlap
		// would set both flags and play the sound twice.
		if (Util.hitPoint(x, y, (Data.pingw>>1)-(image_anxia0.getWidth()>>1), Data.pingh-image_anxia0.getHeight()-10, image_anxia0.getWidth(), image_anxia0.getHeight())) {//判断是否选中【按键帮助】
			bol_anxia=true;
			if (Data.bol_music) {
				as_yx.play();
			}
		}
	}

	@Override
	public void MouseUp(int x, int y) {
		if (Util.hitPoint(x, y, (Data.pingw>>2)*3, Data.pingh-image_fanhui0.getHeight()-10, image_fanhui0.getWidth(), image_fanhui0.getHeight())) {//判断是否选中【返回键】
			bol_fanhui=true;
			MyCanvasNew.mc.setDisplay(Data.MENU);		//返回主页面
		}
		// Cleared on every release so that the highlight never stays on after a tap, and the
		// text scrolls only while the button is held.
		bol_fanhui=false;
		bol_anxia=false;
	}

	@Override
	public void MouseMove(int x, int y) {
		// Only the return button follows the pointer; a held key-help button stays pressed, and
		// the text keeps scrolling, until release.
		if (Util.hitPoint(x, y, (Data.pingw>>2)*3, Data.pingh-image_fanhui0.getHeight()-10, image_fanhui0.getWidth(), image_fanhui0.getHeight())) {//判断是否选中【返回键】
			bol_fanhui=true;
		}else {
			bol_fanhui=false;
		}
	}
	
	/**
	 * up, down and move each just forward the same point and rectangle to Util.hitPoint.
	 */
	public boolean up(int x,int y,int kx,int ky,int kw,int kh){
		return Util.hitPoint(x, y, kx, ky, kw, kh);
	}
	
	public boolean down(int x,int y,int kx,int ky,int kw,int kh){
		return Util.hitPoint(x, y, kx, ky, kw, kh);
	}
	
	public boolean move(int x,int y,int kx,int ky,int kw,int kh){
		return Util.hitPoint(x, y, kx, ky, kw, kh);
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
