/*
 * Holds one eagerly built DtPlugin, which getInstance always returns.
 */
package com.selbezo.pesdk.launcher.impl;

import com.selbezo.pesdk.mcfloat.func.DtPlugin;

public class DtPluginImpl implements DtPlugin {
	private static final DtPluginImpl instance = new DtPluginImpl();

	public static DtPluginImpl getInstance() {
		return instance;
	}
}
