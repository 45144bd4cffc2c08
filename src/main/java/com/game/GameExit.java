/*
 * Implements every GameMain hook as an empty method, so this screen loads nothing, draws nothing
 * and ignores all touch input.
 */
package com.game;

import org.loon.framework.android.game.core.graphics.device.LGraphics;

public class GameExit extends GameMain{

	@Override
	public void init() {

	}

	@Override
	public void logic() {

	}

	@Override
	public void paint(LGraphics g) {

	}

	@Override
	public void MouseDown(int x, int y) {

	}

	@Override
	public void MouseUp(int x, int y) {

	}

	@Override
	public void MouseMove(int x, int y) {

	}

	@Override
	public void gc() {

	}

}
