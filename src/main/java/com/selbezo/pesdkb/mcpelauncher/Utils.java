package com.selbezo.pesdkb.mcpelauncher;

public class Utils {
	// The colour code the game puts before the text it prints.
	public static String TYPE_CODE = "";
}
