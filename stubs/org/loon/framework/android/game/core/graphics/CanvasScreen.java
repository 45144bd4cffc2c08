package org.loon.framework.android.game.core.graphics;

import android.graphics.Bitmap;
import android.view.View;

import org.loon.framework.android.game.core.graphics.device.LGraphics;

/**
 * Stand-in for the LGame engine's CanvasScreen (the engine is not served by any registry). The
 * game's own thread calls repaint(), which renders paint() into the frame at once; the view that
 * shows the screen draws the latest frame and hands touches to the pointer methods.
 */
public abstract class CanvasScreen {
	private int width;
	private int height;
	private Bitmap frame;
	private LGraphics frameGraphics;
	private View view;
	private boolean stopped;

	public abstract void paint(LGraphics g);

	/** Sizes the frame; called by the activity when the screen is set. */
	public void setSize(int width, int height) {
		this.width = width;
		this.height = height;
		frame = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		frameGraphics = new LGraphics(new android.graphics.Canvas(frame));
	}

	/**
	 * Renders one frame under the engine's render lock (CanvasScreen.class); does nothing before
	 * the screen is sized or after it has stopped.
	 */
	public void repaint() {
		synchronized (CanvasScreen.class) {
			if (frameGraphics == null || stopped) {
				return;
			}
			paint(frameGraphics);
		}
		if (view != null) {
			view.postInvalidate();
		}
	}

	public void setView(View view) {
		this.view = view;
	}

	/** The latest frame; hold the render lock (CanvasScreen.class) while reading it. */
	public Bitmap getFrame() {
		return frame;
	}

	/** Stops rendering for good, as when the game ends. */
	public void stop() {
		synchronized (CanvasScreen.class) {
			stopped = true;
		}
	}

	public int getWidth() {
		return width;
	}

	public int getHeight() {
		return height;
	}

	/** Starts a frame on g: what follows is drawn fully opaque until the alpha is set again. */
	public void draw(LGraphics g) {
		g.setAlphaValue(-1);
	}

	public void onPause() {
	}

	public void keyPressed(int keyCode) {
	}

	public void keyReleased(int keyCode) {
	}

	public void pointerPressed(double x, double y) {
	}

	public void pointerMove(double x, double y) {
	}

	public void pointerReleased(double x, double y) {
	}
}
