package com.selbezo.pesdk.mcfloat.func;

import com.selbezo.pesdkb.mcpelauncher.ScriptManager;

public class DtContextHelper {
	// The current world's folder name.
	public static String getGameWorldDir() {
		return ScriptManager.nativeGetWorldDir();
	}
}
