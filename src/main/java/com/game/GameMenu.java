/*
 * Main menu screen: a background, six menu strips with scroll-end images on both sides, and two
 * pairs of twinkling stars. init cuts menu.png into seven equal horizontal strips; two are
 * alternate music-toggle images, and only one of them is shown, chosen by Data.bol_music, so six
 * items fill six slots. logic counts animation ticks in mymaintime and plays a queued key sound,
 * and paint draws the slots and stars from that count. A press stores the slot's 1-based number in
 * int_select, toggles music on slot 2, loads the saved level for play, exits for exit, and
 * switches the canvas for play, select, help or about.
 */
package com.game;

import com.tool.Data;
import com.tool.MyBKMusic;
import com.tool.MyRecord;
import com.tool.Util;
import com.work.ActivityMain;
import com.work.MyCanvasNew;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;

import org.loon.framework.android.game.core.graphics.LImage;
import org.loon.framework.android.game.core.graphics.device.LGraphics;
import org.loon.framework.android.game.media.sound.AssetsSound;

public class GameMenu extends GameMain{
	/**
	 * Static handle set to whichever instance last ran init.
	 */
	public static GameMenu gm;			//获取类对象名
	
	public GameMenu(){}
	private LImage image_bka=null;			//菜单背景图片
	private LImage image_menuall;			//总菜单图片（包括开始、帮助、音乐、精彩游戏、关于、退出等）
	private LImage image_juanzhou;			//菜单卷轴图片（开始、帮助、音乐、精彩游戏、关于、退出等）
	private LImage image_menu[];			//单个菜单图片（开始、帮助、音乐、精彩游戏、关于、退出等）
	private LImage image_xing;
	private LImage image_xing2;
	
	private AssetsSound as;				//背景声音
	private AssetsSound as_yx;			//菜单键声音
	private String str_musicbk;			//背景音乐的地址
	private String str_anjian;			//菜单键声音的地址
	
	private MyRecord mr;
	
	private int mymaintime=0;			//动画初始发生时间
	private int mytime=0;				//动画照片显示时间，使能显示动画效果【屏幕上的文字依次显示】（根据图片特征得此参数）
	
	/**
	 * Left x of each of the six slots. Slot s is drawn at y = s*h + s*10 + 30 for strip height h,
	 * so h 40 puts slot 3 at (330, 180).
	 */
	private int int_menuX[]={240,270,300,330,300,330};	//画菜单的位置x
	/**
	 * Strip hidden while music is on; int_music_close is the strip hidden while it is off, so slot
	 * 2 always holds the other one.
	 */
	private int int_music_open=2;		//音乐开关，若不显示则不画该项
	private int int_music_close=3;
	
	/**
	 * Upper bound applied to mymaintime when paint derives its local animation time.
	 */
	private int tempxiandu=58;
	private int int_select=0;			//选中的菜单号
	/**
	 * Positions of the four stars; they start off screen at -100 until each one's first reposition
	 * in xingxing.
	 */
	private int star_x[]={-100,-100,-100,-100};
	private int star_y[]={-100,-100,-100,-100};
	
	/**
	 * True from init until the first logic call. Meanwhile paint takes its first branch and
	 * MouseDown ignores presses.
	 */
	private boolean bol_donghua=true;		//菜单动画显示
	/**
	 * Set by a menu press and consumed by the next logic call, which plays the key sound once.
	 */
	private boolean bol_anjianmusic=false;  //按键声音开关控制
	/**
	 * Set when a non-music item is picked and cleared by init or by exit; while it is true,
	 * MouseDown ignores presses.
	 */
	private boolean bol_juanzhoudonghua=false;
	
	private int ccont=0;
	@Override
	public void init() {
		gm=this;
		image_bka=LImage.createImage("/assets/menu/bk.jpg");
		this.image_menuall=LImage.createImage("/assets/menu/menu.png");
		this.image_juanzhou=LImage.createImage("/assets/menu/juanzhou.png");
		image_menu=new LImage[7];
		
		str_musicbk="music/A.mp3";
		str_anjian=Data.str_musicAnJian;
		
		bol_anjianmusic=false;
		//将总图号去点单独成一个图片
		for (int i = 0; i < image_menu.length; i++) {
			// Strip i spans rows h*i to h*(i+1), with h = sheet height / 7 rounded down. For
			// example, a 280-high sheet gives 40-row strips starting at 0, 40, and so on up to
			// 240. The sheet reference is dropped once all seven are cut.
			this.image_menu[i]=LImage.createImage(this.image_menuall, 0, this.image_menuall.getHeight()/7*i, this.image_menuall.getWidth(), (this.image_menuall.getHeight()/7), 0);
		}
		image_xing=LImage.createImage("/assets/menu/xing.png");
		image_xing2=LImage.createImage("/assets/menu/xing2.png");
		
		image_menuall=null;
		
		mymaintime=0;
		mytime=0;
		
		bol_juanzhoudonghua=false;
		bol_donghua=true;
		
		mr=MyRecord.getInstance();
		// Sounds are created only when music is on and only if absent, so a repeated init reuses
		// existing players instead of opening a second background track.
		if (Data.bol_music) {		//声音是否开启
			if(as_yx==null)
				as_yx=new AssetsSound(str_anjian);
			if (as==null) {
				MyBKMusic.openMusic(str_musicbk,true);
				as=new AssetsSound(str_musicbk);	//背景音乐
			}
		}
		ccont=0;
		System.out.println("menu init over");
	}

	@Override
	public void logic() {
		if (bol_anjianmusic) {
			if (as_yx!=null&&Data.bol_music) {
				as_yx.play();		//播放按键声音
			}
			bol_anjianmusic=false;
		}
		// The first tick after init resets the counter and ends the opening state; each later tick
		// adds one to mymaintime, which drives the star phases.
		if (bol_donghua) {
			mymaintime=0;
			bol_donghua=false;
		}else {
			mymaintime++;
		}
	}

	
	@Override
	public void paint(LGraphics g) {
			int mytime=mymaintime>tempxiandu?tempxiandu:mymaintime;		//获取动画显示的时间
			g.setAlphaValue(-1);
			if (bol_donghua) { 						//判断动画是否显示完
				g.drawImage(image_bka, 0, 0,20);	//设置菜单背景图片

				// Slots are filled by skipping the hidden music strip, and strips after it shift
				// up one slot. With music on, strips 0, 1, 3, 4, 5 and 6 land in slots 0 to 5;
				// with music off, strips 0, 1, 2, 4, 5 and 6 do.
				for (int i = 0; i < image_menu.length; i++) {
					int hidden_music;//音乐开关位置
					if (Data.bol_music) {
						hidden_music=int_music_open;
					}else {
						hidden_music=int_music_close;
					}													//显示各个图片
					if (i!=hidden_music) {					//判断音乐开关是那种状态，a若不显示则不画
						if (i>hidden_music) {				//判断显示动画位置
							// The scroll-end images sit directly left and right of the strip, 3
							// pixels higher than it.
							g.drawImage(image_menu[i], int_menuX[i-1], (i-1)*image_menu[i].getHeight()+(i-1)*10+30, 20);	//画出菜单
							g.drawImage(image_juanzhou, int_menuX[i-1]-image_juanzhou.getWidth(), (i-1)*image_menu[i].getHeight()+(i-1)*10+30-3, 20);	//画出卷轴
							g.drawImage(image_juanzhou, int_menuX[i-1]+image_menu[i].getWidth(), (i-1)*image_menu[i].getHeight()+(i-1)*10+30-3, 20);		
						}else {
							g.drawImage(image_menu[i], int_menuX[i], image_menu[i].getHeight()*i+i*10+30, 20);	//画出菜单
							g.drawImage(image_juanzhou, int_menuX[i]-image_juanzhou.getWidth(), image_menu[i].getHeight()*i+i*10+30-3, 20);	//画出卷轴
							g.drawImage(image_juanzhou, int_menuX[i]+image_menu[i].getWidth(), image_menu[i].getHeight()*i+i*10+30-3, 20);		
						}
					}
				}
			}else {
				
				g.drawImage(image_bka, 0, 0,20);	//设置菜单背景图片
			
				for (int i = 0; i < image_menu.length; i++) {
					int hidden_music;//音乐开关位置
					if (Data.bol_music) {
						hidden_music=int_music_open;
					}else {
						hidden_music=int_music_close;
					}
					if (i!=hidden_music) {					//判断音乐开关是那种状态，若不显示则不画
						if (i>hidden_music) {					//判断显示动画位置
							if (bol_juanzhoudonghua) {
								if (i==2) {
								}else {
									if (int_select-1==i-1) {	
										g.drawImage(image_menu[i], int_menuX[i-1], (i-1)*image_menu[i].getHeight()+(i-1)*10+30, 20);	//画出菜单
										g.drawImage(image_juanzhou, int_menuX[i-1]-image_juanzhou.getWidth(), (i-1)*image_menu[i].getHeight()+(i-1)*10+27, 20);	//画出卷轴
										g.drawImage(image_juanzhou, int_menuX[i-1]+image_menu[i].getWidth(), (i-1)*image_menu[i].getHeight()+(i-1)*10+27, 20);	//画出卷轴
									}else {											//显示选中的菜单
										g.drawImage(image_menu[i], int_menuX[i-1], (i-1)*image_menu[i].getHeight()+(i-1)*10+30, 20);	//画出菜单
										g.drawImage(image_juanzhou, int_menuX[i-1]-image_juanzhou.getWidth(), (i-1)*image_menu[i].getHeight()+(i-1)*10+27, 20);	//画出卷轴
										g.drawImage(image_juanzhou, int_menuX[i-1]+image_menu[i].getWidth(), (i-1)*image_menu[i].getHeight()+(i-1)*10+27, 20);	//画出卷轴
									}
									
								}
							}else {
								g.drawImage(image_menu[i], int_menuX[i-1], (i-1)*image_menu[i].getHeight()+(i-1)*10+30, 20);	//画出菜单
								g.drawImage(image_juanzhou, int_menuX[i-1]-image_juanzhou.getWidth(), (i-1)*image_menu[i].getHeight()+(i-1)*10+27, 20);	//画出卷轴
								g.drawImage(image_juanzhou, int_menuX[i-1]+image_menu[i].getWidth(), (i-1)*image_menu[i].getHeight()+(i-1)*10+27, 20);	//画出卷轴
							}
							
						}else {
							if (bol_juanzhoudonghua) {
								if (i==2) {
									g.drawImage(image_menu[i], int_menuX[i], image_menu[i].getHeight()*i+i*10+30, 20);	//画出菜单
									g.drawImage(image_juanzhou, int_menuX[i]-image_juanzhou.getWidth(), image_menu[i].getHeight()*i+i*10+27, 20);	//画出卷轴
									g.drawImage(image_juanzhou, int_menuX[i]+image_menu[i].getWidth(), image_menu[i].getHeight()*i+i*10+27, 20);	//画出卷轴
								}else {
									if (int_select-1==i) {		
										g.drawImage(image_menu[i], int_menuX[i], image_menu[i].getHeight()*i+i*10+30, 20);	//画出菜单
										g.drawImage(image_juanzhou, int_menuX[i]-image_juanzhou.getWidth(), image_menu[i].getHeight()*i+i*10+27, 20);	//画出卷轴
										g.drawImage(image_juanzhou, int_menuX[i]+image_menu[i].getWidth(), image_menu[i].getHeight()*i+i*10+27, 20);	//画出卷轴
									}else {											//显示选中的菜单
										g.drawImage(image_menu[i], int_menuX[i], image_menu[i].getHeight()*i+i*10+30, 20);	//画出菜单
										g.drawImage(image_juanzhou, int_menuX[i]-image_juanzhou.getWidth(), image_menu[i].getHeight()*i+i*10+27, 20);	//画出卷轴
										g.drawImage(image_juanzhou, int_menuX[i]+image_menu[i].getWidth(), image_menu[i].getHeight()*i+i*10+27, 20);	//画出卷轴
									}
								}
							}else {
								g.drawImage(image_menu[i], int_menuX[i], image_menu[i].getHeight()*i+i*10+30, 20);	//画出菜单
								g.drawImage(image_juanzhou, int_menuX[i]-image_juanzhou.getWidth(), image_menu[i].getHeight()*i+i*10+27, 20);	//画出卷轴
								g.drawImage(image_juanzhou, int_menuX[i]+image_menu[i].getWidth(), image_menu[i].getHeight()*i+i*10+27, 20);	//画出卷轴
							}
							
						}
					}
				}
				// The first call draws stars 0 and 1 and the second draws 2 and 3, covering all
				// four entries of star_x and star_y.
				xingxing(g, 0);
				xingxing(g, 2);
			}
	}
	public void xingxing(LGraphics g,int i){
		// Phase p = (mymaintime + i*10) % 60 fades the star in for p 0 to 29 (alpha p*8, up to
		// 232) and out for p 30 to 59 (alpha 255 - (p-30)*8). For example, mymaintime 45 with i 0
		// gives p 45 and alpha 135.
		if ((mymaintime+(i*10))%60<30) {								//星星闪烁
			g.setAlphaValue((mymaintime+(i*10))%30*8);
		}else {
			g.setAlphaValue(255-(((mymaintime+(i*10))%30))*8);
		}
		// At phase 0, when alpha is 0, the star moves to a new random point, with x taken from 0
		// to 140 and y from 230 to 290 by Util.getRandomNumber.
		if ((mymaintime+(i*10))%60==0) {
			star_x[i]=Util.getRandomNumber(0, 140);
			star_y[i]=Util.getRandomNumber(230, 290);
		}
		g.drawImage(image_xing, star_x[i], star_y[i], 20);
		// The second star of the pair runs 10 ticks behind and uses index i+1, so i may be
		// at most 2.
		if ((mymaintime+((i+1)*10))%60<30) {								//星星闪烁
			g.setAlphaValue((mymaintime+((i+1)*10))%30*8);
		}else {
			g.setAlphaValue(255-(((mymaintime+((i+1)*10))%30))*8);
		}
		if ((mymaintime+((i+1)*10))%60==0) {
			star_x[i+1]=Util.getRandomNumber(0, 140);
			star_y[i+1]=Util.getRandomNumber(230, 290);
		}
		g.drawImage(image_xing2, star_x[i+1], star_y[i+1], 20);
	}
	
	@Override
	public void MouseDown(int x, int y) {

		// Presses are ignored during the opening state and after an item has been chosen.
		if (bol_donghua||bol_juanzhoudonghua) {
		}else {
			for (int i = 0; i < int_menuX.length; i++) {
				// The hit box is slot i's strip area, 3 pixels above where paint draws the strip;
				// all strips share one size because they are cut equally.
				if(Util.hitPoint(x, y, int_menuX[i], image_menu[i].getHeight()*i+i*10+27, image_menu[i].getWidth(), image_menu[i].getHeight())){//判断是否点到该项菜单
					// Slot 2 is the music toggle, whichever strip is shown there.
					if (i==2) {					//判断是否点击音乐
						// Turning music on creates the key sound, playing it at once, and opens
						// the background track when absent; turning it off closes the track and
						// releases the key sound.
						Data.bol_music=!Data.bol_music;
						int_select=i+1;
						if (Data.bol_music) {
							if (as_yx==null) {
								as_yx=new AssetsSound(str_anjian);
								as_yx.play();		//播放按键声音
							}
							if (as==null) {			
								MyBKMusic.openMusic(str_musicbk,true,2);
								as=new AssetsSound(str_musicbk);	//背景音乐
							}
						}else {
							if (as!=null) {
								MyBKMusic.closeBKMusic();
								as=null;
							}
							if (as_yx!=null) {
								as_yx.stop();
								as_yx.release();
								as_yx=null;
							}
						}
					}else {
						// Menu numbers are the slot plus one, so slot 0 yields 1. These numbers
						// are compared with Data.PLAY and Data.EXIT and passed to setDisplay.
						int_select=i+1;//保存选择菜单号
						bol_juanzhoudonghua=true;
						if (int_select==Data.PLAY) {//判断是否点击开始游戏
							// Reads the stored level: the record's bytes are wrapped in a stream
							// and the first int becomes Data.guanka. If reading fails, the old
							// value stays and the error is only printed.
							mr.open("jiuzhaitanmi_guanka");//读取纪录的关卡
							ByteArrayInputStream bais= new ByteArrayInputStream(mr.read("jiuzhaitanmi_guanka"));
							DataInputStream dis= new DataInputStream(bais);
							try {
								Data.guanka=(dis.readInt());
							} catch (IOException e) {
								e.printStackTrace();
							}
							try {
								bais.close();
								dis.close();
							} catch (IOException e) {
								e.printStackTrace();
							}
							mr.close();
							System.out.println("play  guanka "+Data.guanka);
						}else if (int_select==Data.EXIT) {//判断是否点击退出
							bol_juanzhoudonghua=false;
							ActivityMain.am.exit();
						}
					}

					// Queues the key sound for the next logic tick, for the music slot as well.
					bol_anjianmusic=true;
				}
			}
			// Items numbered as the play, select, help and about screens open them. The current
			// screen's gc runs before the switch so its key sound is released.
			if (int_select==Data.PLAY||int_select==Data.SELECT||int_select==Data.HELP||int_select==Data.ABOUT) {
				MyCanvasNew.gm.gc();
				MyCanvasNew.mc.setDisplay(int_select);			//跳转到对应界面
			}
		}
	}

	@Override
	public void MouseUp(int x, int y) {
		if (bol_donghua) {

		}else {
		}
	}

	@Override
	public void MouseMove(int x, int y) {
		if (bol_donghua) {

		}else {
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
	
	/**
	 * Closes the background track through MyBKMusic and drops the player, so a later init or music
	 * toggle opens it again.
	 */
	public void gcMusic() {
		if (as!=null) {
			MyBKMusic.closeBKMusic();
			as=null;
		}
	}

}
