/*
 * Bridges the game's native library and the launcher: the natives read and change the world, the
 * game calls the callback methods, and ModPE JavaScript files run through Rhino. Each callback
 * runs the enabled internal scripts of ScriptManagerEx first, then the same-named top-level
 * function of every loaded script, in load order. setEnabled reads files through androidContext,
 * so init, called from McLauncherActivity's onCreate, must run before it. Screenshot results go to
 * the listener held by LauncherEventDispatcher.
 */
package com.selbezo.pesdkb.mcpelauncher;

import android.content.Context;
import android.graphics.Bitmap;

import com.selbezo.pesdk.launcher.LauncherEventDispatcher;
import com.selbezo.pesdk.launcher.impl.LauncherRuntimeImpl;
import com.selbezo.pesdk.launcher.script.ScriptTemplateSupport;
import com.selbezo.pesdk.mcfloat.func.ScriptManagerEx;
import com.selbezo.pesdk.mcfloat.model.RolePosition;

import org.mozilla.javascript.Function;
import org.mozilla.javascript.Scriptable;

import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.Reader;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Consumer;

// The game's natives, its callbacks into the launcher, and the ModPE scripts.
public class ScriptManager {
	public static boolean isRemote = false;
	public static Context androidContext;
	/**
	 * Keyed by file name: reloading a name replaces its scope but keeps its place in the run
	 * order. Each script gets its own scope, so none share globals.
	 */
	private static final Map<String, Scriptable> scripts = new LinkedHashMap<String, Scriptable>();

	public static void init(Context ctx) {
		androidContext = ctx.getApplicationContext();
	}

	public static native int nativeGetPlayerEnt();
	public static native float nativeGetPlayerLoc(int axis);
	public static native void nativeSetPosition(int ent, float x, float y, float z);
	public static native void nativeSetVel(int ent, float vel, int axis);
	public static native void nativeEntitySetSize(long ent, float width, float height);
	public static native void nativePlayerSetFlying(boolean flying);
	public static native void nativeMobAddEffect(long ent, int id, int duration, int amplifier, boolean ambient,
			boolean showParticles);
	public static native int nativeGetMobHealth(int ent);
	public static native int nativeGetSlotInventory(int slot, int what);
	public static native void nativeClearSlotInventory(int slot);
	public static native void nativeSetInventorySlot(int slot, int id, int count, int data);
	public static native void nativeAddItemInventory(int id, int count, int data);
	public static native int nativeGetSlotArmor(int slot, int what);
	public static native void nativeSetArmorSlot(int slot, int id, int data);
	public static native String nativeGetWorldDir();

	public static void loadScript(File file) throws IOException {
		try (Reader reader = new FileReader(file)) {
			org.mozilla.javascript.Context cx = enterScriptContext();
			try {
				Scriptable scope = cx.initStandardObjects();
				// A script is registered only after its whole file evaluates; one that throws here
				// is left out, and its errors are labelled with the file name.
				cx.evaluateReader(scope, reader, file.getName(), 1, null);
				scripts.put(file.getName(), scope);
			} finally {
				org.mozilla.javascript.Context.exit();
			}
		}
	}

	public static void setEnabled(String name, boolean state) throws IOException {
		if (state) {
			// Enabling reads the named file from the app's private modscripts folder; disabling
			// only drops the scope, and an unknown name is ignored.
			loadScript(new File(androidContext.getDir("modscripts", Context.MODE_PRIVATE), name));
		} else {
			scripts.remove(name);
		}
	}

	private static org.mozilla.javascript.Context enterScriptContext() {
		org.mozilla.javascript.Context cx = org.mozilla.javascript.Context.enter();
		// Level -1 makes Rhino interpret scripts instead of compiling them to JVM classes, which
		// Android can't load.
		cx.setOptimizationLevel(-1);
		return cx;
	}

	private static void callScriptMethod(String name, Object... args) {
		org.mozilla.javascript.Context cx = enterScriptContext();
		try {
			for (Scriptable scope : scripts.values()) {
				// A missing name or a value that isn't a function is skipped. An exception from
				// one function ends the loop, so later scripts miss that call.
				Object func = scope.get(name, scope);
				if (func instanceof Function) {
					((Function) func).call(cx, scope, scope, args);
				}
			}
		} finally {
			org.mozilla.javascript.Context.exit();
		}
	}

	// Game callbacks: each calls the hook in the enabled internal scripts, then in the ModPE scripts.

	private static void callHooks(Consumer<ScriptTemplateSupport> hook, String name, Object... args) {
		for (ScriptTemplateSupport script : ScriptManagerEx.internalScripts) {
			if (script.enabled) {
				hook.accept(script);
			}
		}
		callScriptMethod(name, args);
	}

	public static void tickCallback() {
		RolePosition rolePos = LauncherRuntimeImpl.shareRolePosition();
		// Applied before the hooks, so they see the player at the new spot on this same tick;
		// clearing the flag makes each stored move happen once.
		if (rolePos.updateFlag) {
			nativeSetPosition(nativeGetPlayerEnt(), rolePos.dest_x, rolePos.dest_y, rolePos.dest_z);
			rolePos.updateFlag = false;
		}
		// Also runs before the hooks, so a queued inventory list is already in the slots when they
		// run.
		ScriptManagerEx.applyUserBagList();
		// The internal hook is mobTick, but the ModPE function looked up is modTick.
		callHooks(ScriptTemplateSupport::mobTick, "modTick");
	}

	public static void deathHookCallback(int attacker, int victim) {
		callHooks(script -> script.deathHook(attacker, victim), "deathHook", attacker, victim);
	}

	public static void attackHookCallback(int attacker, int victim) {
		callHooks(script -> script.attackHook(attacker, victim), "attackHook", attacker, victim);
	}

	public static void joinServerCallback() {
		isRemote = true;
	}

	public static void leaveGameCallback() {
		isRemote = false;
		callHooks(ScriptTemplateSupport::leaveGame, "leaveGame");
	}

	// Screenshots.

	public static void takeScreenshot(String file) {
		ScreenshotHelper.takeScreenshot(file, false, false);
	}

	public static void takeScreenshotWithCallBack(String file, boolean isGetBitMap) {
		onScreenshot(file, ScreenshotHelper.takeScreenshot(file, false, false), isGetBitMap);
	}

	public static void takeScreenshotWithWM(String file, boolean isShowIcon, boolean isGetBitMap) {
		onScreenshot(file, ScreenshotHelper.takeScreenshot(file, true, isShowIcon), isGetBitMap);
	}

	private static void onScreenshot(String file, Bitmap bitmap, boolean isGetBitMap) {
		// With no game activity there is no bitmap, and the listener isn't called at all.
		// Otherwise it gets the path, plus the bitmap only when isGetBitMap is set.
		if (bitmap != null) {
			LauncherEventDispatcher.getInstance().onScreenShot(file, isGetBitMap ? bitmap : null);
		}
	}
}
