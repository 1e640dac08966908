/*
 * The game activity, which hands ScriptManager the application context after the game's own
 * onCreate has run.
 */
package com.selbezo.pesdk.mcfloat;

import android.os.Bundle;

import com.mojang.minecraftpe.MainActivity;
import com.selbezo.pesdkb.mcpelauncher.ScriptManager;

/**
 * The game run with the float window.
 */
public class McLauncherActivity extends MainActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ScriptManager.init(this);
	}
}
