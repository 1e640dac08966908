package com.selbezo.pesdk.launcher.script;

/**
 * An internal script: the game callbacks call the hooks of the enabled ones.
 */
public abstract class ScriptTemplateSupport {
	public boolean enabled = false;

	public void init() {
	}

	public abstract String getName();

	public void mobTick() {
	}

	public void deathHook(int attacker, int victim) {
	}

	public void attackHook(int attacker, int victim) {
	}

	public void leaveGame() {
	}
}
