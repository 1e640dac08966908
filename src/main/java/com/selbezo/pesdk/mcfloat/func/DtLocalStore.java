package com.selbezo.pesdk.mcfloat.func;

import android.content.Context;

import com.selbezo.pesdkb.mcpelauncher.ScriptManager;

/**
 * Keeps values in the app's SharedPreferences, one file a map, so they outlive the game.
 */
public class DtLocalStore {
	public static void setKeyVar(String map, String key, String value) {
		ScriptManager.androidContext.getSharedPreferences(map, Context.MODE_PRIVATE).edit().putString(key, value).apply();
	}
}
