/*
 * Runs the game's screen: it prepares the saved records, draws every frame into an offscreen
 * buffer at the design size Data.pingw by Data.pingh and scales it to Data.w by Data.h. A
 * background thread calls the current GameMain scene's logic about every 33 ms and asks for a
 * repaint. Touch input is mapped into buffer coordinates and passed to the same scene. setDisplay
 * swaps scenes, and boolrepaint keeps the loop, paint and input away from the scene while the swap
 * is under way.
 */
package com.work;

import com.game.GameAbout;
import com.game.GameExit;
import com.game.GameHelp;
import com.game.GameLogo;
import com.game.GameMain;
import com.game.GameMenu;
import com.game.GameSelect;
import com.beltaren.GamePlay;
import com.beltaren.Specially;
import com.tool.Data;
import com.tool.MyRecord;

import org.loon.framework.android.game.core.graphics.CanvasScreen;
import org.loon.framework.android.game.core.graphics.LImage;
import org.loon.framework.android.game.core.graphics.device.LGraphics;

public class MyCanvasNew extends CanvasScreen implements Runnable {

	public static MyCanvasNew mc = null;
	public static GameMain gm = null;
	public static boolean boolrepaint = true;
	private int cont = 1;
	private int v = 10;
	private boolean bol_logo = true;
	private Specially slly = null;
	public boolean bol_pause=false;
	private MyRecord mr;
	private LImage image_buffer;
	private LGraphics bufferG;
	private LImage image_continue;
	private LImage bit_logo;
	public MyCanvasNew() {
		System.out.println("MyCanvasNew");
		mc = this;
		// 创建记录
		mr = MyRecord.getInstance();
		// If the main record cannot be read, it is created with Data.int_Record zero ints and
		// saved.
		mr.open(Data.str_Record);

		if (mr.read(Data.str_Record) == null) {
			for (int i = 0; i < Data.int_Record; i++) {
				mr.addInt(0);// 增加章节记录
			}
			mr.save(Data.str_Record);
			System.out.println("reocrd == null  create reocrd");
		}

		mr.close();

		mr.open("jiuzhaitanmi_guanka");

		// A second record holding a single int starting at zero is created the same way when it is
		// missing.
		if (mr.read("jiuzhaitanmi_guanka") == null) {
			mr.addInt(0);// 增加章节记录
			mr.save("jiuzhaitanmi_guanka");
			System.out.println("reocrd == null  create GuanKa");
		}
		// 关闭记录
		mr.close();
		// Every scene paints into this design-size buffer, never straight to the screen.
		image_buffer = LImage.createImage(Data.pingw, Data.pingh);
		bufferG = image_buffer.getLGraphics();
		image_continue=LImage.createImage("/assets/logo/continue.png");
		bit_logo = LImage.createImage("/assets/logo/logo.png");
		slly = new Specially();
		gm = new GameLogo();
		gm.init();
		// The thread starts only after gm is set and initialized, so the first logic call already
		// has a scene.
		Thread t = new Thread(this);// 创建线程

		t.start();// 启用线程
	}
	public void keyPressed(int keyCode) {
	}
	public void keyReleased(int keyCode) {
	}

	public void paint(LGraphics g) {
		super.draw(bufferG);
		// Colour 0 clears the buffer to black on each frame before anything is drawn.
		bufferG.setColor(0);
		bufferG.fillRect(0, 0, Data.pingw, Data.pingh);
		if (boolrepaint) {
			if (Data.bol_animation) {
				// The Specially transition replaces the scene's own painting until its logic
				// returns true, which clears Data.bol_animation.
				if (slly.logic()) {
					Data.bol_animation = false;
				}
				slly.paint(bufferG);
			} else {
				gm.paint(bufferG);
			}
		}
		g.drawImage(image_buffer, 0, 0, Data.w, Data.h, 0, 0, image_buffer.getWidth(), image_buffer.getHeight());

	}
	public void pointerMove(double x, double y) {
		if (boolrepaint) {
			gm.MouseMove(getMouseX(x), getMouseY(y));
		}
	}

	public void pointerPressed(double x, double y) {
		if (boolrepaint) {
			gm.MouseDown(getMouseX(x), getMouseY(y));
		}
	}

	public void pointerReleased(double x, double y) {
		if (boolrepaint) {
			gm.MouseUp(getMouseX(x), getMouseY(y));
		}
	}

	public int getMouseX(double x) {
		// Screen coordinates are scaled to the buffer; with pingw 800 and a screen width of 1600,
		// x=400 maps to 200. The fraction of x is dropped before scaling.
		return (int) ((int) x * ((float) Data.pingw / this.getWidth()));
	}

	public int getMouseY(double y) {
		return (int) ((int) y * ((float) Data.pingh / this.getHeight()));
	}
	public void setDisplay(int v) {
		System.out.println("setDisplay" + v);
		// Cleared first so that the loop, paint and input skip gm while it is replaced and not yet
		// initialized.
		boolrepaint = false;
		Data.MySelect = v;
		switch (v) {
		case Data.LOGO: {
			gm = new GameLogo();
			break;
		}
		case Data.MENU: {
			// Every scene except LOGO and EXIT starts with the transition animation.
			Data.bol_animation = true;
			gm = new GameMenu();
			break;
		}
		case Data.PLAY: {// 开始新游戏
			Data.bol_animation = true;
			gm = new GamePlay();
			break;
		}
		case Data.SELECT: {// 选择关卡
			Data.bol_animation = true;
			gm = new GameSelect();
			break;
		}
		case Data.HELP: {// 游戏帮助
			Data.bol_animation = true;
			gm = new GameHelp();
			break;
		}
		case Data.ABOUT: {
			Data.bol_animation = true;
			gm = new GameAbout();
			break;
		}
		case Data.EXIT: {
			gm = new GameExit();
			break;
		}
		}
		// For a value that matches no case, gm keeps the previous scene, which is initialized
		// again.
		gm.init();
		System.out.println("init" + v);
		boolrepaint = true;
	}
	public void run() {
		while (true) {
			long startTime = System.currentTimeMillis();
			if (boolrepaint) {
				// While paused, logic is skipped but the frame is still repainted.
				if(!bol_pause){
					gm.logic();
				}
				repaint();
			}
			long outTime = System.currentTimeMillis();
			// The frame budget is 33 ms (about 30 fps); a frame that took 10 ms sleeps 23 ms,
			// while one that ran over sleeps just 1 ms.
			if (outTime-startTime> 33) {
				try {
					Thread.sleep(1);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			} else {
				try {
					Thread.sleep(33 - (outTime-startTime));
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}
	}
	@Override
	public void onPause() {
		super.onPause();
	}
}
