package com.work;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.tool.Data;
import com.tool.MyRecord;

import java.lang.reflect.Field;

import org.junit.Rule;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.junit.runners.model.Statement;
import org.loon.framework.android.game.core.graphics.CanvasScreen;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * Starts ActivityMain as the launcher would and runs each test with the game's loop thread held
 * back (logic paused, rendering waiting on the engine's render lock): the test advances the game
 * itself, one tick being the loop's logic and repaint.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class GameTest {
	protected ActivityController<ActivityMain> game;

	@Rule
	public final TestRule running = (base, description) -> new Statement() {
		@Override
		public void evaluate() throws Throwable {
			// Data is static and outlives a test, so music and the level index start from known
			// values.
			Data.bol_music = false;
			Data.guanka = 0;
			start();
			try {
				// Holding this lock keeps the loop thread's rendering waiting, so only the test's
				// ticks draw frames.
				synchronized (CanvasScreen.class) {
					base.evaluate();
				}
			} finally {
				// Stops the loop's logic before the activity goes, so no game step runs during
				// teardown.
				MyCanvasNew.mc.bol_pause = true;
				// The test may have ended the game already, as its exit tests do.
				if (!game.get().isDestroyed()) {
					game.pause().stop().destroy();
				}
			}
		}
	};

	/** Starts ActivityMain; its loop thread then only repaints, and waits while a test runs. */
	protected void start() {
		game = Robolectric.buildActivity(ActivityMain.class).setup();
		// While paused, the loop thread runs no logic; tick is the only thing that advances the
		// game.
		MyCanvasNew.mc.bol_pause = true;
	}

	/** The process ends and the app starts anew on the same files. */
	protected void restart() {
		MyCanvasNew.mc.bol_pause = true;
		// Only the activity is rebuilt; saved files stay, as after a new process.
		game.pause().stop().destroy();
		start();
	}

	/** Saves the level record as the game does when a level is won. */
	protected void saveLevel(int index) {
		MyRecord mr = MyRecord.getInstance();
		mr.open(Data.str_GuanKa);
		mr.addInt(index);
		mr.save(Data.str_GuanKa);
		mr.close();
	}

	protected static Object read(Object o, String name) {
		try {
			Field f = o.getClass().getDeclaredField(name);
			f.setAccessible(true);
			return f.get(o);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	/** The colour of game point (x, y) in the last frame. */
	protected int pixel(int x, int y) {
		Bitmap frame = MyCanvasNew.mc.getFrame();
		// Scales a game point to frame pixels, for a frame of any size.
		return frame.getPixel(x * frame.getWidth() / Data.pingw, y * frame.getHeight() / Data.pingh);
	}

	protected void tick(int n) {
		for (int i = 0; i < n; i++) {
			MyCanvasNew.gm.logic();
			MyCanvasNew.mc.repaint();
		}
	}

	/** Ticks until the screen-change ring has closed. */
	protected void settle() {
		// Capped at 200 ticks so a ring that never closes cannot hang the test; the extra tick
		// lets the new screen run once.
		for (int i = 0; i < 200 && Data.bol_animation; i++) {
			tick(1);
		}
		tick(1);
	}

	protected void press(int x, int y) {
		touch(MotionEvent.ACTION_DOWN, x, y);
	}

	protected void release(int x, int y) {
		touch(MotionEvent.ACTION_UP, x, y);
	}

	protected void tap(int x, int y) {
		press(x, y);
		release(x, y);
	}

	/** A touch at game point (x, y) of the 480x320 buffer, sent to the view on screen. */
	private void touch(int action, int x, int y) {
		View view = game.get().findViewById(android.R.id.content);
		// ceil keeps the point from landing one pixel short when the game scales it back: on an
		// 800-wide view, x 10 gives 16.67, sent as 17, which scales back to 10.2, not 9.6.
		float sx = (float) Math.ceil(x * (double) view.getWidth() / Data.pingw);
		float sy = (float) Math.ceil(y * (double) view.getHeight() / Data.pingh);
		long now = SystemClock.uptimeMillis();
		MotionEvent event = MotionEvent.obtain(now, now, action, sx, sy, 0);
		view.dispatchTouchEvent(event);
		event.recycle();
		// Delivers anything the touch posted to the main looper before the test goes on.
		shadowOf(Looper.getMainLooper()).idle();
	}
}
