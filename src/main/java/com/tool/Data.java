/*
 * Holds the game's global settings and shared state as static fields: scene numbers passed to
 * setDisplay, the screen size, and values such as the star count that one scene writes and another
 * reads.
 */
package com.tool;

public class Data {
	public static final boolean bol_ShowFPS = true; // 是否显示FPS
	// =========游戏场景数据==================================
	public static final int LOGO = -1;
	public static final int MENU = 0;
	public static final int PLAY = 1;
	public static final int SELECT = 2;
	public static final int MUSIC = 3;
	public static final int HELP = 4;
	public static final int ABOUT = 5;
	public static final int EXIT = 6;
	// ============FPS===========
	public static final int FPS = 33;
	public static boolean bol_exit;
	/**
	 * The screen size is mutable, but bsw is computed once when the class loads, so changing pingw
	 * later leaves bsw as it was.
	 */
	public static int pingw = 480;
	public static int pingh = 320;
	/**
	 * Width scale against the 480-pixel layout; declared after pingw so that it reads its value.
	 */
	public static float bsw = Data.pingw / 480f;
	// 游戏中的第几个关卡
	public static int guanka = 0;
	public static int w = 0;
	public static int h = 0;
	public static int star_count=3;
	public static boolean bol_music = false;
	public static boolean bol_ClassAll = true;
	public static boolean bol_animation =false;
	public static int MySelect_main = 0;
	public static int MySelect = 0;

	public final static int int_Record = 50;
	public final static int int_RecordS = 29;
	public final static String str_Record = "jiuzhaitanmi1_0";
	public final static String str_GuanKa = "jiuzhaitanmi_guanka";
	public final static String str_musicAnJian = "music/anjian.mp3";
}
