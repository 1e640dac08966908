/*
 * Adds more native game calls to the bridge, along with the internal scripts and a pending
 * inventory rewrite. The internal scripts are built and initialised once in the static block, and
 * the switch methods find them by getName, while ModPE scripts are switched through ScriptManager.
 * Inventory edits take two steps: getGameBagList snapshots all 45 slots, then setUserBagList plus
 * setBagRefreshFlag(true) queue a list that applyUserBagList, run from ScriptManager.tickCallback,
 * writes on the next tick.
 */
package com.selbezo.pesdk.mcfloat.func;

import com.selbezo.pesdk.launcher.script.ScriptTemplateSupport;
import com.selbezo.pesdk.launcher.script.impl.DeathNoDropScript;
import com.selbezo.pesdk.launcher.script.impl.PotionAttackScript;
import com.selbezo.pesdk.launcher.script.impl.SprintRunScript;
import com.selbezo.pesdk.mcfloat.model.BagItem;
import com.selbezo.pesdkb.mcpelauncher.ScriptManager;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class ScriptManagerEx {
	private static final SprintRunScript sprintRunScript = new SprintRunScript();
	/**
	 * callHooks runs the hooks in this array order; the sprint entry is the field above, so
	 * dtResetSprintRunInternal resets the very instance that receives the hooks.
	 */
	public static final ScriptTemplateSupport[] internalScripts = { new DeathNoDropScript(), sprintRunScript,
			new PotionAttackScript() };

	private static List<BagItem> userBagList = new ArrayList<BagItem>();
	private static boolean bagRefreshFlag = false;

	static {
		for (ScriptTemplateSupport script : internalScripts) {
			script.init();
		}
	}

	public static native void dtPlayerJump();
	public static native void dtSetGameMode(int mode, boolean update);
	public static native int dtGetGameMode();
	public static native void dtSetGameTime(int time);
	public static native boolean dtGetCanFly();
	public static native void dtSetCanFly(boolean canFly);
	public static native void dtSetPlayInvinciable(boolean invincible);
	public static native void dtSetPlayerLevel(int level);
	public static native int dtGetPlayerLevel();
	public static native void dtSetGuiScale(int scale);
	public static native int dtGetGuiScale();
	public static native void dtSetFov(float fov, boolean locked);

	public static void enableScript(String name) {
		setScriptEnabled(name, true);
	}

	public static void disableScript(String name) {
		setScriptEnabled(name, false);
	}

	/**
	 * A file that can't be read is only printed, so enableScript returns normally and the script
	 * stays unloaded.
	 */
	private static void setScriptEnabled(String name, boolean state) {
		try {
			ScriptManager.setEnabled(name, state);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Linear search by getName; an unknown name returns null, so enableInternalScript and
	 * isInternalScriptEnabled then throw NullPointerException.
	 */
	private static ScriptTemplateSupport findInternalScript(String name) {
		for (ScriptTemplateSupport script : internalScripts) {
			if (script.getName().equals(name)) {
				return script;
			}
		}
		return null;
	}

	public static void enableInternalScript(String name, boolean on) {
		findInternalScript(name).enabled = on;
	}

	public static boolean isInternalScriptEnabled(String name) {
		return findInternalScript(name).enabled;
	}

	public static void dtResetSprintRunInternal() {
		sprintRunScript.reset();
	}

	public static List<BagItem> getGameBagList() {
		// A new list each call, so editing it changes the game only once it is passed to
		// setUserBagList and the flag is raised.
		List<BagItem> list = new ArrayList<BagItem>();
		for (int i = 0; i < DtItemInventory.INVENTORY_SLOT_MAX; i++) {
			BagItem item = new BagItem();
			item.setId(ScriptManager.nativeGetSlotInventory(i, 0));
			item.setData(ScriptManager.nativeGetSlotInventory(i, 1));
			item.setCount(ScriptManager.nativeGetSlotInventory(i, 2));
			list.add(item);
		}
		return list;
	}

	public static void setUserBagList(List<BagItem> list) {
		userBagList = list;
	}

	public static void setBagRefreshFlag(boolean flag) {
		bagRefreshFlag = flag;
	}

	/**
	 * Called at each game tick: with the flag up, item i of the list goes into slot i, and empty
	 * items and slots past the list's end are cleared.
	 */
	public static void applyUserBagList() {
		if (!bagRefreshFlag) {
			return;
		}
		for (int i = 0; i < DtItemInventory.INVENTORY_SLOT_MAX; i++) {
			// Slots past the list's end get null and are cleared: a one-item list with id 1 sets
			// slot 0 and empties slots 1 to 44.
			BagItem item = i < userBagList.size() ? userBagList.get(i) : null;
			if (item == null || item.getId() <= 0) {
				ScriptManager.nativeClearSlotInventory(i);
			} else {
				ScriptManager.nativeSetInventorySlot(i, item.getId(), item.getCount(), item.getData());
			}
		}
		// Lowered only after the loop, so the list is written once and later ticks leave in-game
		// changes alone.
		bagRefreshFlag = false;
	}
}
