/*
 * Launches the game activity that carries the floating window. The one override logs a debug tag
 * and starts McLauncherActivity from the given activity; the rest is left to LauncherFuncDefault.
 */
package com.selbezo.pesdk.launcher.impl;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.selbezo.pesdk.launcher.LauncherFunc;
import com.selbezo.pesdk.launcher.exception.LauncherNotSupportException;
import com.selbezo.pesdk.mcfloat.McLauncherActivity;

public class LauncherFuncImpl extends LauncherFuncDefault implements LauncherFunc {
	@Override
	public void startMcWithFloatWindow(Activity mContext) throws LauncherNotSupportException {
		Log.d("Mc/Launcher", "startMcWithFloatWindow(010)");
		// The explicit intent targets McLauncherActivity, and mContext must be a usable activity
		// because startActivity is called on it directly.
		mContext.startActivity(new Intent(mContext, McLauncherActivity.class));
	}
}
