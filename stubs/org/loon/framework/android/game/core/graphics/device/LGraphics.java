package org.loon.framework.android.game.core.graphics.device;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

import org.loon.framework.android.game.core.graphics.LImage;

/**
 * Stand-in for the LGame engine's LGraphics (the engine is not served by any registry): J2ME-style
 * drawing over an android.graphics.Canvas. Colour, alpha and clip stay set until changed.
 */
public class LGraphics {
	public static final int HCENTER = 1;
	public static final int VCENTER = 2;
	public static final int LEFT = 4;
	public static final int RIGHT = 8;
	public static final int TOP = 16;
	public static final int BOTTOM = 32;

	private final Canvas canvas;
	private final int base;
	private final Paint paint = new Paint();
	private int color;
	private int alpha = 255;

	public LGraphics(Canvas canvas) {
		this.canvas = canvas;
		canvas.setDensity(Bitmap.DENSITY_NONE);
		base = canvas.save();
	}

	public void setColor(int rgb) {
		color = rgb;
	}

	/** 0 is transparent, 255 opaque; -1 means opaque. */
	public void setAlpha(int alpha) {
		this.alpha = alpha < 0 ? 255 : Math.min(alpha, 255);
	}

	public void setAlphaValue(int alpha) {
		setAlpha(alpha);
	}

	/** Replaces the clip with this rectangle. */
	public void setClip(int x, int y, int w, int h) {
		canvas.restoreToCount(base);
		canvas.save();
		canvas.clipRect(x, y, x + w, y + h);
	}

	public void fillRect(int x, int y, int w, int h) {
		canvas.drawRect(x, y, x + w, y + h, fill());
	}

	/** Angles in degrees, counter-clockwise from three o'clock. */
	public void fillArc(int x, int y, int w, int h, int startAngle, int arcAngle) {
		canvas.drawArc(new RectF(x, y, x + w, y + h), -(startAngle + arcAngle), arcAngle, true, fill());
	}

	public void drawImage(LImage img, int x, int y) {
		drawImage(img, x, y, 0);
	}

	public void drawImage(LImage img, int x, int y, int anchor) {
		if ((anchor & HCENTER) != 0) {
			x -= img.getWidth() / 2;
		} else if ((anchor & RIGHT) != 0) {
			x -= img.getWidth();
		}
		if ((anchor & VCENTER) != 0) {
			y -= img.getHeight() / 2;
		} else if ((anchor & BOTTOM) != 0) {
			y -= img.getHeight();
		}
		canvas.drawBitmap(img.getBitmap(), x, y, image());
	}

	/** Draws the source rectangle (sx, sy, sw, sh) of img stretched over (x, y, w, h). */
	public void drawImage(LImage img, int x, int y, int w, int h, int sx, int sy, int sw, int sh) {
		canvas.drawBitmap(img.getBitmap(), new Rect(sx, sy, sx + sw, sy + sh), new Rect(x, y, x + w, y + h), image());
	}

	private Paint fill() {
		paint.setStyle(Paint.Style.FILL);
		paint.setColor(0xff000000 | color);
		paint.setAlpha(alpha);
		return paint;
	}

	private Paint image() {
		paint.setAlpha(alpha);
		return paint;
	}
}
