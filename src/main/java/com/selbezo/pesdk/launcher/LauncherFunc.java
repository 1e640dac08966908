/*
 * Starts the game with the float window from a caller activity, or throws
 * LauncherNotSupportException.
 */
package com.selbezo.pesdk.launcher;

import android.app.Activity;

import com.selbezo.pesdk.launcher.exception.LauncherNotSupportException;

public interface LauncherFunc {
	void startMcWithFloatWindow(Activity mContext) throws LauncherNotSupportException;
}
