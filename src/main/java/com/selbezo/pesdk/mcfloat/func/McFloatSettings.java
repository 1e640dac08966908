/*
 * Public mutable statics that hold float-window options; nothing here saves them or guards
 * concurrent access.
 */
package com.selbezo.pesdk.mcfloat.func;

/**
 * The float window's settings.
 */
public class McFloatSettings {
	public static boolean bUpdateGameTime = false;
	public static int nOptionGameTime = 0;
	public static boolean bUpdateFlyMode = false;
	public static boolean bOptionCanFly = false;
	public static boolean bOptionPlayerInvincible = false;
	// 1 means double-click sprint.
	public static int nOptionSprintRun = 0;
}
