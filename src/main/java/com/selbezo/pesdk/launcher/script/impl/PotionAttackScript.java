/*
 * Applies chosen potion effects when the player hits a mob. The two static maps, keyed by effect
 * id so each id holds one level, and the static duration are shared by every instance.
 * removeConflictPotion with type 1 drops an id from the negatives, and with any other type from
 * the positives.
 */
package com.selbezo.pesdk.launcher.script.impl;

import com.selbezo.pesdk.launcher.script.ScriptTemplateSupport;
import com.selbezo.pesdk.mcfloat.model.PotionItem;
import com.selbezo.pesdkb.mcpelauncher.ScriptManager;

import java.util.HashMap;
import java.util.Map;

/**
 * When the player attacks, the positive potions go onto the player and the negative ones onto the
 * victim.
 */
public class PotionAttackScript extends ScriptTemplateSupport {
	public static final String SCRIPT_NAME = "PotionAttackScript";

	public static Map<Integer, PotionItem> positivePotionItems = new HashMap<Integer, PotionItem>();
	public static Map<Integer, PotionItem> negativePotionItems = new HashMap<Integer, PotionItem>();

	// In ticks.
	private static int duration = 200;

	public String getName() {
		return SCRIPT_NAME;
	}

	public static void changeDuration(int ticks) {
		duration = ticks;
	}

	// A potion is positive (type 1) or negative (type 2), not both.
	public static void removeConflictPotion(int type, int id) {
		(type == 1 ? negativePotionItems : positivePotionItems).remove(id);
	}

	public static void clearAllPotions() {
		positivePotionItems.clear();
		negativePotionItems.clear();
	}

	public static void clearAllNegativePotions() {
		negativePotionItems.clear();
	}

	/**
	 * Only the player's hits count. Each hit re-adds every positive effect to the player and every
	 * negative one to the victim at the current duration; for example, duration 100 and negatives
	 * {19: level 1} give mob 7 effect 19 for 100 ticks at level 1.
	 */
	public void attackHook(int attacker, int victim) {
		int player = ScriptManager.nativeGetPlayerEnt();
		if (attacker != player) {
			return;
		}
		for (PotionItem pi : positivePotionItems.values()) {
			ScriptManager.nativeMobAddEffect(player, pi.id, duration, pi.level, false, true);
		}
		for (PotionItem pi : negativePotionItems.values()) {
			ScriptManager.nativeMobAddEffect(victim, pi.id, duration, pi.level, false, true);
		}
	}
}
