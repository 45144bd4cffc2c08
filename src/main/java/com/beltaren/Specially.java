/*
 * Draws a growing circular wipe: a black disc inside an orange ring inside a black ring, all
 * concentric, anchored at one of four corners picked at random. logic() grows the diameter by 10
 * per call from 400 and, once it passes 1100, restarts with a new corner and returns true for that
 * one call.
 */
package com.beltaren;

import com.tool.Util;

import org.loon.framework.android.game.core.graphics.device.LGraphics;

public class Specially {
	private int corner=0;
	private int arc_whspeed=0;
	private int arc_wh=0;

	public Specially(){
		init();
	}
	
	public void init(){
		arc_whspeed = 10;
		corner = Util.getRandomNumber(0, 4);
		arc_wh=400;
	}
	
	public boolean logic(){
		boolean finished = false;
		arc_wh += arc_whspeed;
		// 400 + 10·71 = 1110 is the first value over 1100, so the 71st call returns true.
		if(arc_wh>1100){
			arc_wh=0;
			init();
			finished=true;
		}
		return finished;
	}
	
	
	public void paint(LGraphics g){
		g.setColor(0x000000);
		int color = 0xcc6600;
		// Each case keeps one corner of the inner disc's box fixed (case 0 at -400, -560; case 3
		// at 880, 880) while it grows; the outer discs are 80 and 60 px wider and shifted by half
		// that, so all three share a centre.
		switch(corner){
		case 0:
			g.fillArc(-440,-600,arc_wh+80,arc_wh+80,0,360);
			g.setColor(color);
			g.fillArc(-430,-590,arc_wh+60,arc_wh+60,0,360);
			g.setColor(0x000000);
			g.fillArc(-400,-560,arc_wh,arc_wh,0,360);
			break;
		case 1:
			g.fillArc(-440,880-arc_wh-40,arc_wh+80,arc_wh+80,0,360);
			g.setColor(color);
			g.fillArc(-430,880-arc_wh-30,arc_wh+60,arc_wh+60,0,360);
			g.setColor(0x000000);
			g.fillArc(-400,880-arc_wh,arc_wh,arc_wh,0,360);
			break;
		case 2:
			g.fillArc(880-arc_wh-40,-600,arc_wh+80,arc_wh+80,0,360);
			g.setColor(color);
			g.fillArc(880-arc_wh-30,-590,arc_wh+60,arc_wh+60,0,360);
			g.setColor(0x000000);
			g.fillArc(880-arc_wh,-560,arc_wh,arc_wh,0,360);
			break;
		case 3:
			g.fillArc(880-arc_wh-40,880-arc_wh-40,arc_wh+80,arc_wh+80,0,360);
			g.setColor(color);
			g.fillArc(880-arc_wh-30,880-arc_wh-30,arc_wh+60,arc_wh+60,0,360);
			g.setColor(0x000000);
			g.fillArc(880-arc_wh,880-arc_wh,arc_wh,arc_wh,0,360);
			break;
		}
	}

}
