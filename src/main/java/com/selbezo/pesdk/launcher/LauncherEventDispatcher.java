package com.selbezo.pesdk.launcher;

import android.graphics.Bitmap;

// Hands the launcher's events on to the caller's listener; with none set they are dropped.
public class LauncherEventDispatcher implements LauncherEventListener {
	private static final LauncherEventDispatcher instance = new LauncherEventDispatcher();
	private LauncherEventListener listener;

	public static LauncherEventDispatcher getInstance() {
		return instance;
	}

	public void setListener(LauncherEventListener listener) {
		this.listener = listener;
	}

	@Override
	public void onScreenShot(String shotFile, Bitmap bitmap) {
		if (listener != null) {
			listener.onScreenShot(shotFile, bitmap);
		}
	}
}
