/*
 * Walks the launcher through one session under Robolectric and prints what it sees, with no
 * assertions.
 */
package com.selbezo.pesdk.launcher;

import static com.mojang.minecraftpe.NativeGame.*;

import android.app.Activity;

import com.mojang.minecraftpe.MainActivity;
import com.selbezo.pesdk.launcher.impl.*;
import com.selbezo.pesdk.mcfloat.McLauncherActivity;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;

/** The start: does the float-window app's and Android's part, then drives the game through the runtime. */
@RunWith(RobolectricTestRunner.class)
public class LauncherExample {
	@Test
	public void run() throws Exception {
		Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
		new LauncherFuncImpl().startMcWithFloatWindow(caller);
		// Built from the intent that startMcWithFloatWindow started, so setup runs the onCreate
		// that registers the game activity and hands ScriptManager its context.
		MainActivity game = Robolectric.buildActivity(McLauncherActivity.class, Shadows.shadowOf(caller).getNextStartedActivity()).setup().get();
		enterWorld("world1");
		LauncherRuntime rt = new LauncherRuntimeImpl();
		rt.showMessage("Hello from lib010", "(float window)");
		System.out.println("game activity: " + rt.getMcActivity().getLocalClassName() + ", chat: " + game.chat.getText());
		rt.setPlayerPos(10, 70, -4);
		rt.enableCanFly(true);
		// Stored moves reach the player only in ScriptManager.tickCallback, so the location is
		// read after this tick.
		tick();
		System.out.println("player at " + rt.getPlayerLoc(0) + ", " + rt.getPlayerLoc(1) + ", " + rt.getPlayerLoc(2) + ", can fly: " + rt.isPlayerCanFly());
		rt.setEventListener((file, bitmap) -> System.out.println("screenshot " + file + ": " + bitmap.getWidth() + "x" + bitmap.getHeight()));
		// A watermark with the icon, and the bitmap is passed on, so the listener can print its
		// size.
		rt.takeScreenShotWithWM(new File(game.getCacheDir(), "shot.png").getPath(), true, true);
		rt.enableDeathNoDrop(true);
		rt.addItemInventory(0, 276, 1, 0);
		die();
		// Dying empties the slots, so this prints 0; with death-no-drop on, the respawn tick
		// brings 276 back, as deathNoDropGivesItemsBack checks.
		System.out.println("died, slot 0 holds item " + rt.getUserBag().get(0).getId());
		respawn();
		tick();
		System.out.println("respawned, slot 0 holds item " + rt.getUserBag().get(0).getId());
	}
}
