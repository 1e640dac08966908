// Stand-in for the game's native library: the launcher's natives as Robolectric shadows over a small world, and the game's own events.
package com.mojang.minecraftpe;

import com.selbezo.pesdk.mcfloat.func.ScriptManagerEx;
import com.selbezo.pesdkb.mcpelauncher.ScriptManager;
import com.selbezo.pesdkd.McFuncManager;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.HashMap;
import java.util.Map;

@Implements(ScriptManager.class)
public class NativeGame {
	public static final int PLAYER = 1;
	public static final int MAX_HEALTH = 20;
	public static float[] pos, vel, size;
	public static int health, level, gameMode, time, guiScale, dropped;
	public static float fov;
	public static boolean flying, canFly, invincible, sprintRun;
	// entity -> effect id -> {duration, amplifier}
	public static Map<Long, Map<Integer, int[]>> effects;
	// slot -> {id, data, count}; armor slot -> {id, data}
	public static int[][] inventory, armor;
	public static String worldDir;

	static {
		reset();
	}

	public static void reset() {
		pos = new float[3];
		vel = new float[3];
		size = new float[] { 0.6f, 1.8f };
		health = MAX_HEALTH;
		level = gameMode = time = dropped = 0;
		guiScale = 2;
		fov = 70;
		flying = canFly = invincible = sprintRun = false;
		effects = new HashMap<>();
		inventory = new int[45][3];
		armor = new int[4][2];
		worldDir = null;
	}

	// The game's events.

	public static void tick() {
		for (int i = 0; i < 3; i++) {
			pos[i] += vel[i];
		}
		ScriptManager.tickCallback();
	}

	public static void die() {
		if (!invincible) {
			health = 0;
			ScriptManager.deathHookCallback(-1, PLAYER);
			// What the hook leaves in the slots drops.
			for (int[][] slots : new int[][][] { inventory, armor }) for (int[] s : slots) if (s[0] > 0) dropped++;
			inventory = new int[45][3];
			armor = new int[4][2];
		}
	}

	public static void respawn() { health = MAX_HEALTH; }
	public static void attack(int mob) { ScriptManager.attackHookCallback(PLAYER, mob); }
	public static void enterWorld(String dir) { worldDir = dir; }
	public static void joinServer() { ScriptManager.joinServerCallback(); }
	public static void leaveGame() { ScriptManager.leaveGameCallback(); }

	// ScriptManager's natives.
	@Implementation public static int nativeGetPlayerEnt() { return PLAYER; }
	@Implementation public static float nativeGetPlayerLoc(int axis) { return pos[axis]; }
	/**
	 * Only the player entity moves here, and the same holds for velocity and size below; in the
	 * game these calls act on whichever entity they are given.
	 */
	@Implementation public static void nativeSetPosition(int ent, float x, float y, float z) { if (ent == PLAYER) pos = new float[] { x, y, z }; }
	@Implementation public static void nativeSetVel(int ent, float v, int axis) { if (ent == PLAYER) vel[axis] = v; }
	@Implementation public static void nativeEntitySetSize(long ent, float w, float h) { if (ent == PLAYER) size = new float[] { w, h }; }
	@Implementation public static void nativePlayerSetFlying(boolean f) { flying = f; }
	/**
	 * Every entity but the player reads as 0 health in this stub, whereas in the game other mobs
	 * keep their own health.
	 */
	@Implementation public static int nativeGetMobHealth(int ent) { return ent == PLAYER ? health : 0; }
	@Implementation public static int nativeGetSlotInventory(int slot, int what) { return inventory[slot][what]; }
	@Implementation public static void nativeClearSlotInventory(int slot) { inventory[slot] = new int[3]; }
	@Implementation public static void nativeSetInventorySlot(int slot, int id, int count, int data) { inventory[slot] = new int[] { id, data, count }; }
	@Implementation public static int nativeGetSlotArmor(int slot, int what) { return armor[slot][what]; }
	@Implementation public static void nativeSetArmorSlot(int slot, int id, int data) { armor[slot] = new int[] { id, data }; }
	@Implementation public static String nativeGetWorldDir() { return worldDir; }

	@Implementation
	public static void nativeMobAddEffect(long ent, int id, int duration, int amplifier, boolean ambient, boolean particles) {
		effects.computeIfAbsent(ent, e -> new HashMap<>()).put(id, new int[] { duration, amplifier });
	}

	@Implementation
	public static void nativeAddItemInventory(int id, int count, int data) {
		for (int slot = 0; slot < inventory.length; slot++) {
			if (inventory[slot][0] == 0) {
				nativeSetInventorySlot(slot, id, count, data);
				return;
			}
		}
	}

	@Implements(ScriptManagerEx.class)
	public static class Ex {
		@Implementation public static void dtPlayerJump() { vel[1] = 0.42f; }
		@Implementation public static void dtSetGameMode(int mode, boolean update) { gameMode = mode; }
		@Implementation public static int dtGetGameMode() { return gameMode; }
		@Implementation public static void dtSetGameTime(int t) { time = t; }
		@Implementation public static boolean dtGetCanFly() { return canFly; }
		// A player who may no longer fly stops flying.
		@Implementation public static void dtSetCanFly(boolean b) { canFly = b; flying &= b; }
		@Implementation public static void dtSetPlayInvinciable(boolean b) { invincible = b; }
		@Implementation public static void dtSetPlayerLevel(int l) { level = l; }
		@Implementation public static int dtGetPlayerLevel() { return level; }
		@Implementation public static void dtSetGuiScale(int s) { guiScale = s; }
		@Implementation public static int dtGetGuiScale() { return guiScale; }
		@Implementation public static void dtSetFov(float f, boolean locked) { fov = f; }
	}

	@Implements(McFuncManager.class)
	public static class Sprint {
		@Implementation public static void setSprintRun(boolean b) { sprintRun = b; }
	}
}
