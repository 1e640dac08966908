package com.selbezo.pesdk.mcfloat.func;

import com.selbezo.pesdkb.mcpelauncher.ScriptManager;

public class DtItemInventory {
	public static final int INVENTORY_SLOT_MAX = 45;

	// type names the inventory: 1, the player's, is the only one in this version.
	public static boolean addItemNode(int slot, int id, int count, int damage, int type) {
		if (slot < 0 || slot >= INVENTORY_SLOT_MAX || id <= 0) {
			return false;
		}
		ScriptManager.nativeSetInventorySlot(slot, id, count, damage);
		return true;
	}
}
