package com.work;

import org.loon.framework.android.game.core.graphics.device.LGraphics;

/**
 * Base class of the play screen's parts (pause overlay, win menu). Each part sets itself up in
 * init, advances in gamelogic, draws in paint, and frees its resources in gc.
 */
public abstract class SuperGameClass {
	/**
	 * Runs before the part's first gamelogic or paint.
	 */
	public abstract void init();
	public abstract void gamelogic();
	public abstract void paint(LGraphics g);

	/**
	 * Frees what init loaded; the part must not be drawn after it unless init runs again.
	 */
	public abstract void gc();

	public abstract void MouseDown(int x, int y);
	public abstract void MouseUp(int x, int y);
	public abstract void MouseMove(int x, int y);
}
