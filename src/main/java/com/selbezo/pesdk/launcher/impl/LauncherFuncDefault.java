/*
 * Refuses the float-window start: it throws LauncherNotSupportException at once and never touches
 * the activity, so even null is accepted.
 */
package com.selbezo.pesdk.launcher.impl;

import android.app.Activity;

import com.selbezo.pesdk.launcher.LauncherFunc;
import com.selbezo.pesdk.launcher.exception.LauncherNotSupportException;

/**
 * A game version without the float-window start.
 */
public class LauncherFuncDefault implements LauncherFunc {
	@Override
	public void startMcWithFloatWindow(Activity mContext) throws LauncherNotSupportException {
		throw new LauncherNotSupportException();
	}
}
