package com.game;

import com.tool.Data;
import com.work.MyCanvasNew;

import org.loon.framework.android.game.core.graphics.LImage;
import org.loon.framework.android.game.core.graphics.device.LGraphics;

/**
 * Logo screen: a black overlay fades out while the counter rises, then a blinking "continue"
 * prompt is shown.
 */
public class GameLogo extends GameMain{
	private LImage bit_logo;					// logo图
    private LImage image_continue;
    
    private int cont=1;						// 计数器
    private int v=10;						// 计数器变化速度

	@Override
	public void init() {
		bit_logo=LImage.createImage("/assets/logo/logo.png");
		image_continue=LImage.createImage("/assets/logo/continue.png");
	}

	@Override
	public void logic() {

	}

	@Override
	public void paint(LGraphics g) {
		// The counter is advanced in paint, not logic, so the fade speed follows the frame rate.
		cont+=v;		 //  cont不断增加
		
		g.setColor(0);
		g.drawImage(bit_logo, 0, 0); //画出logo图片

		// Overlay alpha is 255 minus the counter; as it grows from 1 toward 255 the black fill
		// fades out and the logo fades in. Alpha is then set opaque again for the next frame's logo.
		if(cont<255&&cont>=0){
			g.setAlpha(255-cont);
			g.fillRect(0,0,Data.pingw,Data.pingh);
			g.setAlpha(255);
		}	
		if(cont>255){
			// Visible for 150 units out of every 300; with v=10 that works out to 15 frames shown,
			// then 15 hidden.
			if((cont/150)%2==0){	// 闪烁显示继续提示
				g.drawImage(image_continue, Data.pingw>>1, (Data.pingh>>2)*3, 3);
			}
		}
		// This is reached only when the counter is 10 or less; because v is positive it runs once,
		// on the first frame after init.
		if(cont<=10){
			//此情况下，完成释放资源
			image_continue=null;
			bit_logo=null;
			cont=1;
		}		
	}

	@Override
	public void gc() {
		bit_logo=null;
	}

	/**
	 * Any touch moves on to the menu at once.
	 */
	@Override
	public void MouseDown(int x, int y) {
		//跳到MENU界面
		MyCanvasNew.mc.setDisplay(Data.MENU);
	}

	@Override
	public void MouseUp(int x, int y) {
		
	}

	@Override
	public void MouseMove(int x, int y) {
		
	}

}
