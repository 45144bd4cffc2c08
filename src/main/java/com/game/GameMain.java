/*
 * Abstract base every screen extends: init loads resources, logic and paint handle state and
 * drawing, gc releases resources, plus touch callbacks.
 */
package com.game;

import org.loon.framework.android.game.core.graphics.device.LGraphics;

public abstract class GameMain{
	public abstract void init();
	public abstract void logic();
	public abstract void paint(LGraphics g);
	
	public abstract void gc();
	
	public abstract void MouseDown(int x,int y);
	public abstract void MouseUp(int x,int y);
	public abstract void MouseMove(int x,int y);
}
