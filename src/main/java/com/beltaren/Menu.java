/*
 * Draws and drives an in-game overlay: back and pause buttons at the top, a side panel that slides
 * in from the left when paused, and a scrolling help screen. init loads the images and opens
 * sound, gamelogic advances the slide and scroll each tick, and paint draws the view chosen by
 * bol_help and bol_menu. The three mouse handlers test the same rectangles paint draws at. A press
 * marks a button and plays the click, a move keeps that mark in step with the pointer, and most
 * actions fire on release through MyCanvasNew.mc.setDisplay; music on/off is shared through
 * Data.bol_music.
 */
package com.beltaren;

import com.tool.Data;
import com.tool.MyBKMusic;
import com.tool.Util;
import com.work.MyCanvasNew;
import com.work.SuperGameClass;

import org.loon.framework.android.game.core.graphics.LImage;
import org.loon.framework.android.game.core.graphics.device.LGraphics;
import org.loon.framework.android.game.media.sound.AssetsSound;

public class Menu extends SuperGameClass{
	private LImage hui;
	private LImage image_fanhui0,image_fanhui1;
	private LImage image_zanting0,image_zanting1;
	private LImage image_bk;
	private LImage image_menu0,image_menu1;
	private LImage[] image_m0,image_m1;
	private LImage image_musicO,image_musicC;
	private LImage image_help;
	private LImage image_l6,image_l7;
	/**
	 * Pressed or open flags: bol_menu is the paused state, the others drive the pressed look of
	 * their buttons and are reset in MouseUp.
	 */
	private  boolean bol_fanhui,bol_zanting,bol_menu,bol_l67,bol_help;
	private boolean []bol_men;
	private int allX;//horizontal offset of the sliding side menu
	private int fanhuix=70,zantingx=20;
	private AssetsSound as,as_yx;
	private String str_musicbk;
	private LImage image_bk0,image_fanhui00,image_fanhui10;
	private boolean bol_fanhui0=false;
     
	 private LImage image_anxia0,image_anxia1;
	 private boolean bol_anxia=false;
	
	 private LImage image_font;
	 private int x,y;
	

	@Override
	public void init() {
		bol_fanhui=false;
		bol_zanting=false;
		bol_menu=false;
		bol_l67=false;
		bol_help=false;
		
		// At -150 the panel is fully off the left edge; gamelogic moves it 10 per tick, so opening
		// takes 15 ticks from -150 to 0.
		allX=-150;
		
		// These reset the button x positions on every init, overriding the field initializers.
		fanhuix=80;
		zantingx=30;
		
		
		bol_men=new boolean[3];
		str_musicbk="music/B.mp3";
		
		image_m0=new LImage[3];
		image_m1=new LImage[3];
		
		hui=LImage.createImage("/assets/gamepakages/menu/hui.png");
		image_fanhui0=LImage.createImage("/assets/gamepakages/menu/fanhui.png");
		image_fanhui1=LImage.createImage("/assets/gamepakages/menu/fanhui1.png");
		image_zanting0=LImage.createImage("/assets/gamepakages/menu/zanting.png");
		image_zanting1=LImage.createImage("/assets/gamepakages/menu/zanting1.png");
		image_bk=LImage.createImage("/assets/gamepakages/menu/bk.png");
		image_menu0=LImage.createImage("/assets/gamepakages/menu/2.png");
		image_menu1=LImage.createImage("/assets/gamepakages/menu/3.png");
		// menu 2.png holds three stacked items; each slice is the full width and one third of the
		// height, e.g. a 120-high sheet gives strips at y 0, 40 and 80.
		image_m0[0]=LImage.createImage(image_menu0, 0, 0, image_menu0.getWidth(),image_menu0.getHeight()/3, 0);
		image_m0[1]=LImage.createImage(image_menu0, 0, image_menu0.getHeight()/3, image_menu0.getWidth(),image_menu0.getHeight()/3, 0);
		image_m0[2]=LImage.createImage(image_menu0, 0, (image_menu0.getHeight()/3)*2, image_menu0.getWidth(),image_menu0.getHeight()/3, 0);
		
		// The pressed sheet is cut with image_menu0's width and third-height, so its strips line
		// up with the normal ones only when both sheets have the same size.
		image_m1[0]=LImage.createImage(image_menu1, 0, 0, image_menu0.getWidth(),image_menu0.getHeight()/3, 0);
		image_m1[1]=LImage.createImage(image_menu1, 0, (image_menu0.getHeight()/3), image_menu0.getWidth(),image_menu0.getHeight()/3, 0);
		image_m1[2]=LImage.createImage(image_menu1, 0, (image_menu0.getHeight()/3)*2, image_menu0.getWidth(),image_menu0.getHeight()/3, 0);
		
		image_musicO=LImage.createImage("/assets/gamepakages/menu/musicopen.png");
		image_musicC=LImage.createImage("/assets/gamepakages/menu/musiccloss.png");
		image_help=LImage.createImage("/assets/gamepakages/menu/help.png");
		
		image_l6=LImage.createImage("/assets/gamepakages/menu/6.png");
		image_l7=LImage.createImage("/assets/gamepakages/menu/7.png");
		
		image_bk0=LImage.createImage("/assets/help/helpbk.png");
		image_fanhui00=LImage.createImage("/assets/about/fanhui.png");
		image_fanhui10=LImage.createImage("/assets/about/fanhui1.png");
		bol_fanhui0=false;
		bol_anxia=false;
		
		image_anxia0=Util.getMyImage(this, "/assets/help/anxia");
		image_anxia1=Util.getMyImage(this, "/assets/help/anxia1");
		image_font=Util.getMyImage(this, "/assets/help/font");
		
		// Start position of the help text; scrolling lowers y, and MouseUp restores 55 when help
		// closes.
		x=60;
		y=55;
		// The null checks keep a second init from opening the background track or click sound
		// again while they still exist.
		if(Data.bol_music&&as==null){
			MyBKMusic.openMusic(str_musicbk,true);
			as = new AssetsSound(str_musicbk);
		}
		if(Data.bol_music&&as_yx==null){
			as_yx = new AssetsSound(Data.str_musicAnJian);			
		}
		
		
	}

	@Override
	public void gamelogic() {
		if(bol_help){
			// y stops at -90, so holding the scroll button from 55 takes 145 ticks to reach the
			// end.
			if(bol_anxia){
				if(y>-90)
				y--;
			}
		}
		else{
		if(bol_menu){
			// Because -150 is a multiple of 10, allX lands exactly on 0 and -150 and never
			// overshoots.
			if(allX<0)
			allX+=10;
		}else{
			if(allX>-150)
			allX-=10;
		}
		
		// as is non-null whenever music is on, since init and the music toggle create it together
		// with setting the flag.
		if(Data.bol_music)
		as.setVolume(2);
		}
	}

	@Override
	public void paint(LGraphics g) {
		if(!bol_help){
		// Back and pause are hidden while the panel is open.
		if(!bol_menu){
			if(bol_fanhui)
		  g.drawImage(image_fanhui1, fanhuix, 10,  20);
			else
			g.drawImage(image_fanhui0, fanhuix, 10, 20);
			if(bol_zanting)	
			g.drawImage(image_zanting1, zantingx, 10, 20);
			else
				g.drawImage(image_zanting0, zantingx, 10,20);
		}
		
		// The grey image is stretched over the whole screen to dim the game behind the panel.
		if(bol_menu)
			g.drawImage(hui, 0, 0, Data.pingw, Data.pingh, 0, 0, hui.getWidth(),hui.getHeight());
		
		
		// The panel is drawn even when closed; at allX -150 it is simply off screen.
		g.drawImage(image_bk, 0+allX, 0, 20);
		
		// Item i sits at y = h*(2i+1) with h the strip height, leaving one strip of gap between
		// items, e.g. h 40 gives 40, 120 and 200.
		for(int i=0;i<3;i++){
			if(bol_men[i])
			g.drawImage(image_m1[i],12+allX,  (image_m0[i].getHeight()*2*i)+image_m0[i].getHeight(), 20);
			else
			g.drawImage(image_m0[i],12+allX, (image_m1[i].getHeight()*2*i)+image_m1[i].getHeight(), 20);
		}
		
		if(Data.bol_music)
			g.drawImage(image_musicO,15+allX,  240,20);
		else
			g.drawImage(image_musicC,15+allX,  240, 20);
		
		g.drawImage(image_help, 65+allX, 240, 20);
		
		if(bol_l67)
			g.drawImage(image_l7,110+allX, 130, 20);
			else
			g.drawImage(image_l6,110+allX, 130, 20);
		}
		
		else{
			g.drawImage(image_bk0, 0, 0, 20);	
			// The help text is drawn at the scroll offset; the scroll button sits centred below it.
			g.drawImage(image_font, x, y, 20);
			g.drawImage(bol_anxia?image_anxia1:image_anxia0, (Data.pingw>>1)-(image_fanhui0.getWidth()>>1), Data.pingh-image_anxia0.getHeight()-10, 20);
			
			// The back button sits at three quarters of the screen width; its pressed image is
			// drawn over the normal one.
			g.drawImage(image_fanhui00, (Data.pingw>>2)*3, Data.pingh-image_fanhui0.getHeight()-10, 20);	
			if(bol_fanhui0){
				g.drawImage(image_fanhui10, (Data.pingw>>2)*3,  Data.pingh-image_fanhui0.getHeight()-10, 20);
			}
		}
		
	}

	@Override
	public void MouseDown(int x, int y) {
		if(bol_help){
			// Help-screen presses only set pressed flags; leaving help happens in MouseUp.
			if(Util.hitPoint(x, y, (Data.pingw>>2)*3, Data.pingh-image_fanhui0.getHeight()-10, image_fanhui0.getWidth(), image_fanhui0.getHeight())){
			 bol_fanhui0=true;
			 if(Data.bol_music)
				 as_yx.play();
			}
			
					
			if(Util.hitPoint(x, y, (Data.pingw>>1)-(image_fanhui0.getWidth()>>1), Data.pingh-image_anxia0.getHeight()-10,
					image_anxia0.getWidth(), image_anxia0.getHeight())){
				bol_anxia=true;
				   if(Data.bol_music)
					   as_yx.play();
			}
		}
		else{
		if(bol_menu){
			// Each down call plays the click on a hit, so one press may mark an item and the arrow
			// independently.
			bol_men[0]=down(x, y, 12+allX, (image_m0[0].getHeight()*2*0)+image_m0[0].getHeight(), image_m0[0].getWidth(), image_m0[0].getHeight());
			bol_l67=down(x, y, 110+allX, 130, image_l6.getWidth(), image_l6.getHeight());
			
			bol_men[1]=down(x, y, 12+allX, (image_m0[1].getHeight()*2*1)+image_m0[1].getHeight(), image_m0[1].getWidth(), image_m0[1].getHeight());
			bol_men[2]=down(x, y, 12+allX, (image_m0[2].getHeight()*2*2)+image_m0[2].getHeight(), image_m0[2].getWidth(), image_m0[2].getHeight());
			
			
			// Help is entered on press, not release, and no pressed flag is kept for it.
			if(Util.hitPoint(x, y, 65+allX, 240, image_help.getWidth(), image_help.getHeight())){
				bol_help=!bol_help;
				  if(Data.bol_music)
			    as_yx.play();
			}
			
			// Both music icons share one hit box taken from the open icon's size.
			if(Util.hitPoint(x, y, 15+allX, 240, image_musicO.getWidth(), image_musicO.getHeight())){
				Data.bol_music=!Data.bol_music;
				if(Data.bol_music){
					// Turning music on creates the track and click only if they were released; the
					// click is played at once as feedback.
					if(as==null){
						MyBKMusic.openMusic(str_musicbk,true,2);
						as = new AssetsSound(str_musicbk);
						as_yx = new AssetsSound(Data.str_musicAnJian);
						as_yx.play();
					}
				}else{
				// Turning music off closes and releases both sounds, so every later play call
				// depends on Data.bol_music being checked first.
				if(as!=null){
					MyBKMusic.closeBKMusic();	
					as.release();
					as=null;
					as_yx.play();
					as_yx.stop();
					as_yx.release();
					as_yx=null;
				}		
				}
			}
		}else{
		// Only back and pause react while the panel is closed.
		bol_fanhui=down(x, y, fanhuix, 10, image_fanhui0.getWidth(), image_fanhui0.getHeight());
		System.out.println(bol_fanhui);
		bol_zanting=down(x, y, zantingx, 10, image_zanting0.getWidth(), image_zanting0.getHeight());
		}
		}
	}

	@Override
	public void MouseUp(int x, int y) {
		if(bol_help){
			if(Util.hitPoint(x, y, (Data.pingw>>2)*3, Data.pingh-image_fanhui0.getHeight()-10, image_fanhui0.getWidth(), image_fanhui0.getHeight())){
			bol_help=false;
			 bol_fanhui0=true;
			 // Leaving help resets the scroll so it reopens at the top.
			 this.y=55;
			}
			// Both help flags clear on any release, so scrolling stops as soon as the pointer
			// lifts.
			bol_fanhui0=false;
			bol_anxia=false;
		}
		else{
				if(bol_menu){
					if(bol_menu)
					{
						// Releasing on the first item closes the panel; bol_menu becomes the
						// negation of the hit test, and the item highlights are cleared with it.
						bol_menu=!up(x, y, 12+allX, (image_m0[0].getHeight()*2*0)+image_m0[0].getHeight(), image_m0[0].getWidth(), image_m0[0].getHeight());
						if(!bol_menu){
							bol_men[0]=false;
							bol_men[1]=false;
							bol_men[2]=false;
						}
					}
						if(bol_menu){
						// The side arrow closes the panel the same way.
						bol_menu=!up(x, y, 110+allX, 130, image_l6.getWidth(), image_l6.getHeight());
						if(!bol_menu){
							bol_men[0]=false;
							bol_men[1]=false;
							bol_men[2]=false;
								}
							}
		// The second and third items open level select and the main menu.
		if(up(x, y, 12+allX, (image_m0[1].getHeight()*2*1)+image_m0[1].getHeight(), image_m0[1].getWidth(), image_m0[1].getHeight())){
			MyCanvasNew.mc.setDisplay(Data.SELECT);
			}
		
			if(up(x, y, 12+allX, (image_m0[2].getHeight()*2*2)+image_m0[2].getHeight(), image_m0[2].getWidth(), image_m0[2].getHeight()))
			MyCanvasNew.mc.setDisplay(Data.MENU);
				}else{
				
					// Back restarts the level and lowers star_count, never below 1.
					if(up(x, y, fanhuix, 10, image_fanhui0.getWidth(), image_fanhui0.getHeight())){
					MyCanvasNew.mc.setDisplay(Data.PLAY);
					if(Data.star_count>1){
						Data.star_count--;
						System.out.println("star-----------");
					}
					}
						// Releasing on pause opens the panel; gamelogic then slides it in.
						if(up(x, y, zantingx, 10, image_zanting0.getWidth(), image_zanting0.getHeight()))
						bol_menu=true;
						}
				// Press states of back, pause and the side arrow are always cleared on release,
				// whether or not the release hit a button.
				bol_fanhui=false;
				bol_zanting=false;
				bol_l67=false;
		}
			
		
	}
	

	@Override
	public void MouseMove(int x, int y) {
		if(bol_help){
			if(Util.hitPoint(x, y, (Data.pingw>>2)*3, Data.pingh-image_fanhui0.getHeight()-10, image_fanhui0.getWidth(), image_fanhui0.getHeight()))
		    bol_fanhui0=true;
			else
				bol_fanhui0=false;
				
			// bol_anxia follows the pointer, so dragging off the scroll button stops scrolling
			// without a release.
			bol_anxia=move(x, y, (Data.pingw>>1)-(image_fanhui0.getWidth()>>1),
						Data.pingh-image_anxia0.getHeight()-10, image_anxia0.getWidth(), image_anxia0.getHeight());
			
		}else{
		if(bol_menu){
			bol_men[0]=move(x, y, 12+allX, (image_m0[0].getHeight()*2*0)+image_m0[0].getHeight(), image_m0[0].getWidth(), image_m0[0].getHeight());
			bol_l67=move(x, y, 110+allX, 130, image_l6.getWidth(), image_l6.getHeight());
			
			// Item 1's box uses item 0's width and height; all three strips are cut the same size,
			// so the box matches.
			bol_men[1]=move(x, y, 12+allX, (image_m0[1].getHeight()*2*1)+image_m0[1].getHeight(), image_m0[0].getWidth(), image_m0[0].getHeight());
			bol_men[2]=move(x, y, 12+allX, (image_m0[2].getHeight()*2*2)+image_m0[2].getHeight(), image_m0[2].getWidth(), image_m0[2].getHeight());
		}else{
		bol_fanhui=move(x, y, fanhuix, 10, image_fanhui0.getWidth(), image_fanhui0.getHeight());
		bol_zanting=move(x, y, zantingx, 10, image_zanting0.getWidth(), image_zanting0.getHeight());
		}
		}
		
	}
	 /**
	  * Release test: a plain hit test with no sound.
	  */
	 private boolean up(int x,int y,int kx,int ky,int kw,int kh){
		 		return Util.hitPoint(x, y, kx, ky, kw, kh);
		 }
	 /**
	  * Press test: plays the click when music is on, so as_yx must exist whenever Data.bol_music
	  * is true.
	  */
	 private boolean down(int x,int y,int kx,int ky,int kw,int kh){
		 boolean b=false;
		 if(Util.hitPoint(x, y, kx, ky, kw, kh)){
		 if(Data.bol_music)
		 as_yx.play();
		 b=true;
		 }
		 return b;
	 }
	 /**
	  * Move test: a plain hit test used to keep highlights in step with the pointer.
	  */
	 private boolean move(int x,int y,int kx,int ky,int kw,int kh){
		 return  Util.hitPoint(x, y, kx, ky, kw, kh);
	 }
	 /**
	  * Lets other screens check whether the game is paused.
	  */
	 public boolean isBol_menu() {
			return bol_menu;
		}

	@Override
	public void gc() {
		hui=null;
		image_fanhui0=null;
		image_fanhui1=null;
		image_zanting0=null;
		image_zanting1=null;
		image_bk=null;
		image_menu0=null;
		image_menu1=null;
		for(int i=0;i<3;i++){
			image_m0[i]=null;
			image_m1[i]=null;
		}
		image_m0=null;
		image_m1=null;
		image_help=null;
		
		image_l6=null;
		image_l7=null;
		str_musicbk=null;
		// The background track is closed only while music is on; when it was switched off the
		// toggle had already released it.
		if(Data.bol_music&&as!=null){
			MyBKMusic.closeBKMusic();
			as.release();
			as=null;
		}
		// The click sound is released only when the next display is PLAY; otherwise it is kept and
		// init reuses it.
		if(Data.bol_music&&Data.MySelect==Data.PLAY&&as_yx!=null){
		as_yx.stop();
		as_yx.release();
		as_yx=null;
		}
		image_bk0=null;
		image_fanhui00=null;
		image_fanhui10=null;
		image_anxia0=null;
		image_anxia1=null;
		image_font=null;
		if(Data.bol_music&&Data.MySelect==Data.PLAY&&as_yx!=null){
			as_yx.stop();
			as_yx.release();
			as_yx=null;
			}
		System.out.println("music closs");
	}
	
	
	/**
	 * Lets other code open or close the panel directly; gamelogic then slides it to match.
	 */
	public void setBol_menu(boolean bol_menu) {
		this.bol_menu = bol_menu;
	}
}
