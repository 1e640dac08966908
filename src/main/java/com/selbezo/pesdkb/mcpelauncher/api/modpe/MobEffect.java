/*
 * Maps effect names to the game's numeric effect ids; the static block fills it once.
 */
package com.selbezo.pesdkb.mcpelauncher.api.modpe;

import java.util.HashMap;
import java.util.Map;

public class MobEffect {
	public static final Map<String, Integer> effectNameToIdMap = new HashMap<String, Integer>();

	static {
		// The game's effect ids start at 1, in this order.
		String[] names = { "speed", "slowness", "haste", "mining_fatigue", "strength", "instant_health",
				"instant_damage", "jump_boost", "nausea", "regeneration", "resistance", "fire_resistance",
				"water_breathing", "invisibility", "blindness", "night_vision", "hunger", "weakness", "poison",
				"wither", "health_boost", "absorption", "saturation" };
		for (int i = 0; i < names.length; i++) {
			// "speed" at index 0 gets id 1 and "poison" at index 18 gets 19; a name that isn't
			// listed gets null from get.
			effectNameToIdMap.put(names[i], i + 1);
		}
	}
}
