package org.loon.framework.android.game.core.graphics;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;

import java.io.IOException;
import java.io.InputStream;

import org.loon.framework.android.game.core.graphics.device.LGraphics;

/**
 * Stand-in for the LGame engine's LImage (the engine is not served by any registry): an image over
 * an android.graphics.Bitmap.
 */
public class LImage {
	private final Bitmap bitmap;
	private LGraphics graphics;

	private LImage(Bitmap bitmap) {
		this.bitmap = bitmap;
	}

	/** Loads a PNG or JPEG from the classpath; the leading slash is optional. */
	public static LImage createImage(String path) {
		String name = path.startsWith("/") ? path : "/" + path;
		try (InputStream in = LImage.class.getResourceAsStream(name)) {
			if (in == null) {
				throw new IllegalArgumentException("no image at " + path);
			}
			return decoded(BitmapFactory.decodeStream(in), path);
		} catch (IOException e) {
			throw new IllegalArgumentException("cannot read " + path, e);
		}
	}

	/** A blank image to draw into. */
	public static LImage createImage(int width, int height) {
		return new LImage(Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888));
	}

	/** Part of src; transform 0 keeps it as it is, 2 mirrors it left to right. */
	public static LImage createImage(LImage src, int x, int y, int width, int height, int transform) {
		Matrix matrix = null;
		if (transform == 2) {
			matrix = new Matrix();
			matrix.preScale(-1, 1);
		}
		return new LImage(Bitmap.createBitmap(src.bitmap, x, y, width, height, matrix, false));
	}

	public static LImage createImage(byte[] data, int offset, int length) {
		return decoded(BitmapFactory.decodeByteArray(data, offset, length), "image data");
	}

	private static LImage decoded(Bitmap bitmap, String what) {
		if (bitmap == null) {
			throw new IllegalArgumentException("not an image: " + what);
		}
		return new LImage(bitmap);
	}

	public int getWidth() {
		return bitmap.getWidth();
	}

	public int getHeight() {
		return bitmap.getHeight();
	}

	public Bitmap getBitmap() {
		return bitmap;
	}

	/** Graphics that draw into this image (only images made by createImage(width, height)). */
	public LGraphics getLGraphics() {
		if (graphics == null) {
			graphics = new LGraphics(new Canvas(bitmap));
		}
		return graphics;
	}
}
