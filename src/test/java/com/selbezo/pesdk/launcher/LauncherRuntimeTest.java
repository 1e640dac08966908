/*
 * Checks the launcher runtime against a small game world kept in NativeGame's static fields, whose
 * Robolectric shadows answer the native calls of ScriptManager, ScriptManagerEx and McFuncManager.
 * Game events are fired by hand with tick, die, attack and the others, so each test controls
 * exactly which ticks have passed. setUp resets the world, the game activity and the internal
 * script switches, because all of them are static.
 */
package com.selbezo.pesdk.launcher;

import static com.mojang.minecraftpe.NativeGame.*;
import static org.junit.Assert.*;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;

import com.mojang.minecraftpe.MainActivity;
import com.selbezo.pesdk.launcher.exception.LauncherNotSupportException;
import com.selbezo.pesdk.launcher.impl.*;
import com.selbezo.pesdk.launcher.script.ScriptTemplateSupport;
import com.selbezo.pesdk.launcher.script.impl.PotionAttackScript;
import com.selbezo.pesdk.mcfloat.McLauncherActivity;
import com.selbezo.pesdk.mcfloat.func.*;
import com.selbezo.pesdk.mcfloat.model.BagItem;
import com.selbezo.pesdkb.mcpelauncher.ScriptManager;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.nio.file.Files;
import java.util.*;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;

@RunWith(RobolectricTestRunner.class)
public class LauncherRuntimeTest {
	private final LauncherRuntime rt = new LauncherRuntimeImpl();

	@Before
	public void setUp() {
		reset();
		// Cleared so that no game activity from an earlier test is found by getMcActivity or by
		// the screenshot code.
		MainActivity.currentMainActivity = new WeakReference<>(null);
		for (ScriptTemplateSupport script : ScriptManagerEx.internalScripts) {
			script.enabled = false;
		}
	}

	private MainActivity startGame() throws Exception {
		Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
		new LauncherFuncImpl().startMcWithFloatWindow(caller);
		enterWorld("world1");
		// enterWorld runs before the activity is set up; setup runs onCreate, which registers the
		// game activity and calls ScriptManager.init, which later tests need for androidContext.
		return Robolectric.buildActivity(McLauncherActivity.class, Shadows.shadowOf(caller).getNextStartedActivity()).setup().get();
	}

	@Test
	public void startsGameWithFloatWindow() throws Exception {
		assertSame(startGame(), rt.getMcActivity());
		assertThrows(LauncherNotSupportException.class, () -> new LauncherFuncDefault().startMcWithFloatWindow(null));
	}

	@Test
	public void givesOneDtPlugin() {
		assertSame(rt.getDtPlugin(), new LauncherRuntimeImpl().getDtPlugin());
	}

	@Test
	public void showsMessagesInGameChat() throws Exception {
		rt.showMessage("lost", "");
		assertNull(rt.getMcActivity());
		MainActivity game = startGame();
		rt.setGameFontColor("§c");
		rt.showMessage("hello", "tip");
		// The colour code, the message, a space, the tip and a newline, which is the form the game
		// activity's mcpePrintf appends.
		assertEquals("§chello tip\n", game.chat.getText().toString());
	}

	@Test
	public void remoteWorldFollowsServer() {
		joinServer();
		assertTrue(rt.isRemoteWorld());
		leaveGame();
		assertFalse(rt.isRemoteWorld());
	}

	@Test
	public void movesPlayer() {
		pos = new float[] { 5, 6, 7 };
		assertFalse(rt.setPlayerPos(0, 0, 0));
		tick();
		assertTrue(rt.setPlayerPos(1, 2, 3));
		// setPlayerPos only stores the target: x still reads 5 until the next tick, when
		// tickCallback writes (1, 2, 3) into pos.
		assertEquals(5, rt.getPlayerLoc(0), 0);
		tick();
		assertArrayEquals(new float[] { 1, 2, 3 }, pos, 0);
		rt.playerJump();
		assertTrue(vel[1] > 0);
		rt.setNoclip(true);
		assertTrue(flying && size[0] == -1);
		rt.setNoclip(false);
		assertTrue(!flying && size[1] == 1.8f);
	}

	@Test
	public void setsPlayerState() {
		flying = true;
		rt.enableCanFly(false);
		// Disabling while flying is not yet allowed is expected to leave flying alone; only after
		// enabling does disabling clear both canFly and flying.
		assertTrue(flying);
		rt.enableCanFly(true);
		assertTrue(canFly && rt.isPlayerCanFly());
		rt.enableCanFly(false);
		assertFalse(canFly || flying || rt.isPlayerCanFly());
		rt.enablePlayerInvincible(true);
		die();
		assertEquals(MAX_HEALTH, health);
		rt.setPlayerLevel(7);
		assertEquals(7, rt.getPlayerLevel());
		rt.addPlayerEffect(rt.getEffectIdByName("poison"), 100, 2, true);
		// "poison" maps to id 19, and the effect lands on entity 1, the player, as {duration 100,
		// amplifier 2}.
		assertArrayEquals(new int[] { 100, 2 }, effects.get(1L).get(19));
		assertNull(rt.getEffectIdByName("flight"));
	}

	@Test
	public void changesGameSettings() {
		rt.setGameMode(1);
		rt.setGameTime(6000);
		rt.setGuiScale(3);
		rt.setFov(90, true);
		assertEquals(1, rt.getGameMode());
		assertEquals(6000, time);
		assertEquals(6000, rt.getGameTime());
		assertEquals(3, rt.getGuiScale());
		assertEquals(90, fov, 0);
	}

	@Test
	public void runsModPeScripts() throws Exception {
		startGame();
		File js = new File(ScriptManager.androidContext.getDir("modscripts", 0), "生物显血_0.10.js");
		// Rhino's Packages object reaches the public static NativeGame.level, so each modTick call
		// raises it by one.
		Files.write(js.toPath(), "function modTick() { Packages.com.mojang.minecraftpe.NativeGame.level++ }".getBytes());
		rt.loadScript(js);
		tick();
		rt.enableShowBlood(false);
		tick();
		// One tick with the script loaded raises level to 1, and after enableShowBlood(false) the
		// next tick leaves it there; turning it back on reloads the file from modscripts, so the
		// following tick adds exactly one more.
		assertEquals(1, level);
		rt.enableShowBlood(true);
		rt.enableMiniMap(true);
		tick();
		assertEquals(2, level);
		rt.enableScript(js.getName(), false);
		assertThrows(IOException.class, () -> rt.loadScript(new File("none.js")));
	}

	@Test
	public void takesScreenshots() throws Exception {
		MainActivity game = startGame();
		List<Object> heard = new ArrayList<>();
		rt.setEventListener((file, bitmap) -> heard.addAll(Arrays.asList(file, bitmap)));
		String file = new File(game.getCacheDir(), "shot.png").getPath();
		rt.takeScreenShot(file);
		// Decoded now, before the watermarked shots overwrite the same file, so shot stays the
		// plain image.
		Bitmap shot = BitmapFactory.decodeFile(file);
		assertEquals(game.getWindow().getDecorView().getHeight(), shot.getHeight());
		rt.takeScreenShot(file, false);
		assertEquals(Arrays.asList(file, null), heard);
		rt.takeScreenShotWithWM(file, false, true);
		rt.takeScreenShotWithWM(file, true, true);
		int orange = Color.rgb(0xff, 0x98, 0);
		// heard holds path and bitmap pairs: index 3 is the name-only shot and index 5 the one
		// with the icon. The plain shot has neither white nor this orange in its bottom-right
		// quarter, and the name-only shot has no orange.
		assertEquals(0, cornerPixels(shot, Color.WHITE) + cornerPixels(shot, orange) + cornerPixels((Bitmap) heard.get(3), orange));
		assertTrue(cornerPixels((Bitmap) heard.get(3), Color.WHITE) > 0 && cornerPixels((Bitmap) heard.get(5), orange) > 0);
	}

	/**
	 * Counts exact colour matches in the bottom-right quarter, where the mark is drawn: a 100 by
	 * 80 bitmap scans x 50 to 99 and y 40 to 79, which is 2000 pixels.
	 */
	private static int cornerPixels(Bitmap bitmap, int color) {
		int n = 0;
		for (int x = bitmap.getWidth() / 2; x < bitmap.getWidth(); x++) {
			for (int y = bitmap.getHeight() / 2; y < bitmap.getHeight(); y++) {
				n += bitmap.getPixel(x, y) == color ? 1 : 0;
			}
		}
		return n;
	}

	@Test
	public void fillsInventory() {
		assertTrue(rt.addItemInventory(2, 264, 5, 0));
		assertFalse(rt.addItemInventory(45, 264, 5, 0) || rt.addItemInventory(1, 0, 5, 0));
		List<BagItem> bag = rt.getUserBag();
		assertEquals(45, bag.size());
		assertEquals(5, bag.get(2).getCount());
		bag.get(0).setId(1);
		rt.refreshUserBag(bag.subList(0, 1));
		assertEquals(0, inventory[0][0]);
		tick();
		assertEquals(1, inventory[0][0]);
		// The list held one item, so slot 0 gets id 1, and every later slot, slot 2 included, is
		// cleared.
		assertEquals(0, inventory[2][0]);
	}

	@Test
	public void deathNoDropGivesItemsBack() {
		rt.enableDeathNoDrop(true);
		assertTrue(rt.isDeathNoDropEnabled());
		rt.addItemInventory(3, 276, 1, 0);
		armor[0] = new int[] { 310, 5 };
		die();
		tick();
		assertEquals(0, inventory[0][0] + dropped);
		respawn();
		tick();
		// The sword returns in slot 0 rather than its old slot 3, as {id 276, data 0, count 1},
		// and the armor's data reads 0 although 5 was set.
		assertArrayEquals(new int[] { 276, 0, 1 }, inventory[0]);
		assertArrayEquals(new int[] { 310, 0 }, armor[0]);
		die();
		leaveGame();
		respawn();
		tick();
		assertEquals(0, inventory[0][0]);
		rt.enableDeathNoDrop(false);
		rt.addItemInventory(3, 276, 1, 0);
		die();
		respawn();
		tick();
		assertEquals(0, inventory[0][0] + inventory[3][0]);
	}

	@Test
	public void sprintRunSetsVelocity() {
		rt.enableSprintRunInternal(true);
		for (int i = 0; i < 41; i++) {
			tick();
		}
		rt.setPlayerPos(0.3f, 0, 0);
		tick();
		// In each tick, pos first moves by vel, then tickCallback applies the 0.3 move, then the
		// sprint script's mobTick runs; the test expects vel x to equal that 0.3 step.
		assertEquals(0.3f, vel[0], 1e-6);
		rt.resetSprintRunInternal();
		vel[0] = 0;
		tick();
		rt.setPlayerPos(5, 0, 0);
		tick();
		assertEquals(0, vel[0], 0);
	}

	@Test
	public void sprintRunDoubleClick() {
		rt.enableSprintRunDoubleClick(true);
		assertTrue(sprintRun);
		// resetSprintRunDoubleClick is expected to re-apply the option: 2 turns the game's sprint
		// off and 1 turns it on.
		McFloatSettings.nOptionSprintRun = 2;
		rt.resetSprintRunDoubleClick();
		assertFalse(sprintRun);
		McFloatSettings.nOptionSprintRun = 1;
		rt.resetSprintRunDoubleClick();
		assertTrue(sprintRun);
	}

	@Test
	public void potionAttackAddsEffects() {
		rt.addAttackPotion(1, 1, 2);
		rt.addAttackPotion(2, 19, 1);
		rt.addAttackPotion(2, 2, 0);
		rt.addAttackPotion(1, 2, 3);
		rt.addAttackPotion(3, 5, 1);
		rt.addAttackPotion(1, 1, 4);
		// Id 2 was added as negative and then as positive, so the later positive add removed it
		// from the negatives; type 3 landed in neither map, and id 1 was added twice.
		assertEquals(Set.of(1, 2), PotionAttackScript.positivePotionItems.keySet());
		assertEquals(Set.of(19), PotionAttackScript.negativePotionItems.keySet());
		rt.changeAttackPotionDuration(100);
		rt.enablePotionAttack(true);
		attack(7);
		assertArrayEquals(new int[] { 100, 1 }, effects.get(7L).get(19));
		// Negatives go on the attacked mob 7 and positives on entity 1, the player, with id 1 at
		// its later level 4.
		assertArrayEquals(new int[] { 100, 4 }, effects.get(1L).get(1));
		rt.clearAllAttackNegativePotions();
		assertEquals(0, PotionAttackScript.negativePotionItems.size());
		assertEquals(2, PotionAttackScript.positivePotionItems.size());
		rt.clearAllAttackPotions();
		assertEquals(0, PotionAttackScript.positivePotionItems.size());
	}

	@Test
	public void savesDeathPosition() throws Exception {
		startGame();
		pos = new float[] { 10.126f, 64, -3.5f };
		rt.saveDeathPosition();
		pos = new float[] { 10.126f, 2, 3 };
		rt.saveDeathPosition();
		// The second save overwrote the first in the world1 file; x 10.126 is stored rounded to
		// 10.13, and y and z appear in Float.toString form.
		assertEquals("10.13,2.0,3.0", ScriptManager.androidContext.getSharedPreferences("world1", 0).getString("DIE_POSITION", null));
	}
}
