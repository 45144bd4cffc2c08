/*
 * Starts the game as a 2D framework activity, records the screen size in Data as landscape width
 * and height, and installs a MyCanvasNew screen that runs the game. It keeps itself in the static
 * am so that other code can reach it. The back key either exits or opens ExitActivity, depending
 * on bol_exit. Background music in MyBKMusic is stopped and restarted when the game pauses,
 * resumes or gets a phone call.
 */
package com.work;

import android.content.Context;
import android.content.Intent;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.Menu;

import com.tool.Data;
import com.tool.MyBKMusic;

import org.loon.framework.android.game.LGameAndroid2DActivity;
import org.loon.framework.android.game.core.graphics.LImage;

public class ActivityMain extends LGameAndroid2DActivity {
	// 退出游戏状态标示
	public static boolean bol_exit = false;
	public static ActivityMain am = null;
	public static final int ITEM0 = Menu.FIRST;
	public static final int ITEM1 = Menu.FIRST + 1;
	static boolean flagB = false;
	static boolean stoppedByCall = false;
	static boolean exited = false;
	static boolean flagC = false;

	private final String TAG = "Demo";

	@Override
	public void onMain() {
		// Set before anything else so that static callers such as onKeyDown's am.exit() reach this
		// instance.
		am = this;
		TelephonyManager tm = (TelephonyManager) this
				.getSystemService(Context.TELEPHONY_SERVICE);
		TeleListener listener = new TeleListener();
		// Phone call state changes are delivered to TeleListener from here on.
		tm.listen(listener, PhoneStateListener.LISTEN_CALL_STATE);

		// Data.w always gets the longer side and Data.h the shorter one, so a 720x1280 portrait
		// display gives w=1280 and h=720.
		if (getWindowManager().getDefaultDisplay().getHeight() > getWindowManager()
				.getDefaultDisplay().getWidth()) {
			Data.w = getWindowManager().getDefaultDisplay()
					.getHeight();
			Data.h = getWindowManager().getDefaultDisplay().getWidth();
		} else {
			Data.w = getWindowManager().getDefaultDisplay().getWidth();
			Data.h = getWindowManager().getDefaultDisplay()
					.getHeight();
		}
		// The maximum screen is also passed as long side by short side, to match the landscape
		// Data.w and Data.h.
		maxScreen(
				Math.max(getWindowManager().getDefaultDisplay()
						.getWidth(),
						getWindowManager().getDefaultDisplay().getHeight()),
				Math.min(getWindowManager().getDefaultDisplay()
						.getWidth(),
						getWindowManager().getDefaultDisplay().getHeight()));
		initialization(true);
		setFPS(Data.FPS);
		setScreen(new MyCanvasNew());
		setShowFPS(Data.bol_ShowFPS);
		setShowLogo(false);
		showScreen();
		setLogo(LImage.createImage("/assets/logo/mjlogo.png"));
	}


	// 监控返回键按下调用的函数
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean flag = true;

		// Returns true for the back key, so the press is consumed whether the game exits or
		// ExitActivity opens.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (bol_exit) {
				am.exit();

			} else {
				startActivity(new Intent(this, ExitActivity.class));
			}
		} else {
			flag = super.onKeyDown(keyCode, event);
		}
		return flag;
	}

	public void initSdk() {
		startActivity(new Intent(this, JihuoActivity.class));

	}



	@Override
	public void onGamePaused() {
		if (MyBKMusic.getStatus()!=null && Data.bol_music) {
			// 如果播放中,先暂停,结束播放
			MyBKMusic.stop();
		}
	}

	@Override
	public void onGameResumed() {

		// The track is closed and then opened again from MyBKMusic.str_bkmusic, rather than
		// continued, and only when a player exists and music is turned on.
		if (MyBKMusic.getStatus()!=null && Data.bol_music) {
			// 结束播放
			MyBKMusic.closeBKMusic();
			// 重新打开背景音乐
			MyBKMusic.openMusic(MyBKMusic.str_bkmusic, true);
		}
		System.out.println(ActivityMain.bol_exit);
	}
	class TeleListener extends PhoneStateListener {

		public void onCallStateChanged(int state, String incomingNumber) {
			super.onCallStateChanged(state, incomingNumber);
			switch (state) {
			case TelephonyManager.CALL_STATE_IDLE:// 空闲状态

				// Music resumes only when the user has it turned on.
				if (MyBKMusic.getStatus()!=null && Data.bol_music) {
					MyBKMusic.play();
					
				}
				break;
			case TelephonyManager.CALL_STATE_RINGING:// 振铃
				// Ringing and off-hook both stop the music whatever Data.bol_music says, as long
				// as a player exists.
				if (MyBKMusic.getStatus()!=null) {
					// 如果播放中，先暂停，结束播放
					stoppedByCall = true;
					MyBKMusic.stop();

				}
				break;
			case TelephonyManager.CALL_STATE_OFFHOOK:// 摘机(来电、拨打)
				if (MyBKMusic.getStatus()!=null) {
					// 如果播放中，先暂停，结束播放
					stoppedByCall = true;
					MyBKMusic.stop();

				}
				break;
			}// end of switch
		}// end of func

	}// end of class

	public void finish() {
	}
	
	public void onDestroyS() {
		onDestroy();
	}

	/**
	 * exited is set only after onDestroy has run.
	 */
	public void exit() {
		onDestroyS();
		exited = true;
	}
}
