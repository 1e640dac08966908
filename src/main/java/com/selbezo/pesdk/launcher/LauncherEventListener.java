/*
 * Gets a saved screenshot's path, and its bitmap or null.
 */
package com.selbezo.pesdk.launcher;

import android.graphics.Bitmap;

public interface LauncherEventListener {
	void onScreenShot(String shotFile, Bitmap bitmap);
}
