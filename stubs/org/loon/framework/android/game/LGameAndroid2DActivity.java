package org.loon.framework.android.game;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import org.loon.framework.android.game.core.graphics.CanvasScreen;
import org.loon.framework.android.game.core.graphics.LImage;

/**
 * Stand-in for the LGame engine's game activity (the engine is not served by any registry). It
 * starts the game in onCreate through onMain, shows one CanvasScreen in a view, reports pause and
 * resume, and ends the game in onDestroy: the activity finishes and its screen stops rendering.
 */
public abstract class LGameAndroid2DActivity extends Activity {
	private int width;
	private int height;
	private CanvasScreen screen;
	private long fps;
	private boolean showFPS;
	private boolean showLogo;
	private LImage logo;

	public abstract void onMain();

	public abstract void onGamePaused();

	public abstract void onGameResumed();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		onMain();
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (screen != null) {
			screen.onPause();
		}
		onGamePaused();
	}

	@Override
	protected void onResume() {
		super.onResume();
		onGameResumed();
	}

	@Override
	protected void onDestroy() {
		if (screen != null) {
			screen.stop();
		}
		if (!isFinishing()) {
			super.finish();
		}
		super.onDestroy();
	}

	/** The size of the screen the game draws on, in pixels. */
	public void maxScreen(int width, int height) {
		this.width = width;
		this.height = height;
	}

	/** Full screen without a title bar, in landscape or portrait. */
	public void initialization(boolean landscape) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setRequestedOrientation(landscape ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
				: ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
	}

	public void setScreen(CanvasScreen screen) {
		this.screen = screen;
		screen.setSize(width, height);
	}

	public void showScreen() {
		ScreenView view = new ScreenView(this, screen);
		screen.setView(view);
		setContentView(view);
	}

	public void setFPS(long fps) {
		this.fps = fps;
	}

	public void setShowFPS(boolean showFPS) {
		this.showFPS = showFPS;
	}

	public void setShowLogo(boolean showLogo) {
		this.showLogo = showLogo;
	}

	public void setLogo(LImage logo) {
		this.logo = logo;
	}

	/** Shows the screen's latest frame scaled to the view and hands touches to the screen. */
	private static class ScreenView extends View {
		private final CanvasScreen screen;

		ScreenView(Context context, CanvasScreen screen) {
			super(context);
			this.screen = screen;
		}

		@Override
		protected void onDraw(Canvas canvas) {
			synchronized (CanvasScreen.class) {
				canvas.drawBitmap(screen.getFrame(), null, new Rect(0, 0, getWidth(), getHeight()), null);
			}
		}

		@Override
		public boolean onTouchEvent(MotionEvent event) {
			double x = getWidth() > 0 ? event.getX() * screen.getWidth() / getWidth() : event.getX();
			double y = getHeight() > 0 ? event.getY() * screen.getHeight() / getHeight() : event.getY();
			switch (event.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				screen.pointerPressed(x, y);
				break;
			case MotionEvent.ACTION_MOVE:
				screen.pointerMove(x, y);
				break;
			case MotionEvent.ACTION_UP:
				screen.pointerReleased(x, y);
				break;
			default:
				break;
			}
			return true;
		}
	}
}
