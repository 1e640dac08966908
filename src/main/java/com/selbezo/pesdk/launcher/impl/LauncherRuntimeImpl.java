/*
 * Maps the launcher runtime interface onto the running game. Most methods forward to static calls
 * on ScriptManager, ScriptManagerEx, DtItemInventory or PotionAttackScript, or read and write
 * option flags in McFloatSettings. State is shared through those statics and one lazily created
 * RolePosition, which setPlayerPos fills with a destination and flags for update without moving
 * the player itself. Several feature toggles switch named scripts on or off instead of calling the
 * game. A number of methods return fixed values such as false, 0, null or an empty list without
 * touching the game.
 */
package com.selbezo.pesdk.launcher.impl;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;

import com.selbezo.pesdk.launcher.LauncherEventDispatcher;
import com.selbezo.pesdk.launcher.LauncherEventListener;
import com.selbezo.pesdk.launcher.LauncherRuntime;
import com.selbezo.pesdk.launcher.script.impl.PotionAttackScript;
import com.selbezo.pesdk.mcfloat.func.DtContextHelper;
import com.selbezo.pesdk.mcfloat.func.DtItemInventory;
import com.selbezo.pesdk.mcfloat.func.DtLocalStore;
import com.selbezo.pesdk.mcfloat.func.DtPlugin;
import com.selbezo.pesdk.mcfloat.func.McFloatSettings;
import com.selbezo.pesdk.mcfloat.func.ScriptManagerEx;
import com.selbezo.pesdk.mcfloat.model.BagItem;
import com.selbezo.pesdk.mcfloat.model.PotionItem;
import com.selbezo.pesdk.mcfloat.model.RolePosition;
import com.selbezo.pesdk.mcfloat.util.McFloatUtil;
import com.selbezo.pesdkb.mcpelauncher.ScreenshotHelper;
import com.selbezo.pesdkb.mcpelauncher.ScriptManager;
import com.selbezo.pesdkb.mcpelauncher.Utils;
import com.selbezo.pesdkb.mcpelauncher.api.modpe.MobEffect;
import com.selbezo.pesdkd.McFuncManager;
import com.mojang.minecraftpe.MainActivity;

import java.io.File;
import java.io.IOException;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class LauncherRuntimeImpl implements LauncherRuntime {
	/**
	 * The single RolePosition handed out by shareRolePosition. It stays null until the first
	 * request.
	 */
	private static RolePosition rolePosition = null;
	
	/**
	 * Creates the shared position on first use with updateFlag cleared, so no move is pending
	 * until setPlayerPos raises it. The method is synchronized so two threads cannot each create
	 * their own instance.
	 */
	public synchronized static RolePosition shareRolePosition() {
		if (rolePosition == null) {
		    rolePosition = new RolePosition();    
		    rolePosition.updateFlag=false;
		}
		return rolePosition;
	}
	
	@Override
	public void init(Context ctx) {
	}

	@Override
	public void setEventListener(LauncherEventListener listener) {
		LauncherEventDispatcher.getInstance().setListener(listener);
	}

	@Override
	public Activity getMcActivity() {
		// Returns whatever MainActivity.currentMainActivity holds, which can be null, as
		// showMessage checks.
		return MainActivity.currentMainActivity.get();
	}

	@Override
	public void showMessage(String content, String tips) {
		MainActivity mcAct = MainActivity.currentMainActivity.get();
		
		// The game activity may be absent, so the message is dropped instead of dereferencing
		// null.
		if (mcAct != null) {
			mcAct.mcpePrintf(content, tips);
		}
	}
	
	@Override
	public boolean isRemoteWorld() {
		return ScriptManager.isRemote;
	}

	@Override
	public boolean isLanWorld() {
		return false;
	}

	@Override
	public void playerJump() {
		ScriptManagerEx.dtPlayerJump();
	}

	@Override
	public void loadScript(File file) throws IOException {
		ScriptManager.loadScript(file);
	}
	@Override
	public void loadModPkg(File path) throws IOException {
	}
	@Override
	public void setParsedScriptState(String scriptName,boolean state) {
	}
	@Override
	public void enableScript(String scriptName, boolean state) {
		try {
			// setEnabled declares IOException. It is printed and swallowed, so the caller gets no
			// sign that the change failed.
			ScriptManager.setEnabled(scriptName, state);
		} catch (IOException e) {
			e.printStackTrace();
		}		
	}

	@Override
	public void takeScreenShot(String shotFile) {
		ScriptManager.takeScreenshot(shotFile);
	}
	
	@Override
	public void takeScreenShot(String shotFile, boolean isGetBitMap) {
		ScriptManager.takeScreenshotWithCallBack(shotFile, isGetBitMap);
	}
	@Override
	public void takeScreenShotWithWM(String shotFile, boolean isShowIcon, boolean isGetBitMap) {
		ScriptManager.takeScreenshotWithWM(shotFile, isShowIcon, isGetBitMap);
	}

	@Override
	public void setGameMode(int gameMode) {
		ScriptManagerEx.dtSetGameMode(gameMode, true);
	}
	@Override
	public int getGameMode() {
		return ScriptManagerEx.dtGetGameMode();
	}
	
	@Override
	public void setGameTime(int time) {
		// bUpdateGameTime is true only while the native call runs. nOptionGameTime keeps the
		// requested value, which getGameTime returns instead of asking the game.
		McFloatSettings.bUpdateGameTime = true;
		McFloatSettings.nOptionGameTime = time;
		ScriptManagerEx.dtSetGameTime( time );
		McFloatSettings.bUpdateGameTime = false;
	}
	@Override
	public int getGameTime() {
		// Returns the stored option, not a live reading from the game.
		return McFloatSettings.nOptionGameTime;
	}
    
	@Override
	public boolean setPlayerPos(float x, float y, float z) {
        // All three coordinates at zero count as no target. For example, (0,0,0) returns false and
        // leaves the shared position untouched, while (0,64,0) is accepted.
        if (x == 0 && y == 0 && z == 0) {
        	return false;
        } else {
        	// Only the destination and updateFlag are written here. A true result means the
        	// request was stored, not that the player has moved.
        	RolePosition rolePos = LauncherRuntimeImpl.shareRolePosition();
        	rolePos.dest_x = x;
        	rolePos.dest_y = y;
        	rolePos.dest_z = z;
        	rolePos.updateFlag=true;
        }
		return true;
	}

	@Override
	public float getPlayerLoc(int pos) {
		// pos selects the axis; saveDeathPosition passes 0, 1 and 2 for its x, y and z values.
		return ScriptManager.nativeGetPlayerLoc(pos);
	}
	
	@Override
	public boolean setRespawnPos(float x, float y, float z) {
		// TODO ne not have implement~
		return false;
	}

	@Override
	public int getRespawnLoc(int pos) {
		// TODO ne not have implement~
		return 0;
	}
	
	@Override
	public void enableCanFly(boolean bFly) {
		// As in setGameTime, bUpdateFlyMode is true only while the change is applied. The native
		// setter runs only when the game's current fly state differs from the request, so
		// repeating the same value makes no native write.
		McFloatSettings.bUpdateFlyMode = true;
		McFloatSettings.bOptionCanFly = bFly;
		if (ScriptManagerEx.dtGetCanFly() != McFloatSettings.bOptionCanFly) {
			ScriptManagerEx.dtSetCanFly( McFloatSettings.bOptionCanFly );
		}
		McFloatSettings.bUpdateFlyMode = false;
	}

	@Override
	public boolean isPlayerCanFly() {
		return McFloatSettings.bOptionCanFly;
	}

	@Override
	public void enablePlayerInvincible(boolean bEnable) {
		// The option is stored before the native call, so isPlayerInvincible reports the requested
		// state rather than reading it back from the game.
		McFloatSettings.bOptionPlayerInvincible = bEnable;
		ScriptManagerEx.dtSetPlayInvinciable(bEnable);
	}

	@Override
	public boolean isPlayerInvincible() {
		return McFloatSettings.bOptionPlayerInvincible;
	}

	@Override
	public void enableShowBlood(boolean bEnable) {
		// Scripts are addressed by exact file name, and both branches use the same literal.
		if (bEnable) {
			ScriptManagerEx.enableScript("生物显血_0.10.js");
		} else {
			ScriptManagerEx.disableScript("生物显血_0.10.js");
		}
	}
	
	@Override
	public void enableMiniMap(boolean bEnable) {
		if (bEnable) {
			ScriptManagerEx.enableScript("小地图_0.10.js");
		} else {
			ScriptManagerEx.disableScript("小地图_0.10.js");
		}
	}

	@Override
	public void enableDeathNoDrop(boolean bEnable) {
		// Internal scripts are keyed by name, and isDeathNoDropEnabled queries the same key.
		ScriptManagerEx.enableInternalScript("DeathNoDropScript", bEnable);
	}
	
	@Override
	public boolean isDeathNoDropEnabled() {
		return ScriptManagerEx.isInternalScriptEnabled("DeathNoDropScript");
	}
	
    @Override
    public void enableSprintRunInternal( boolean bEnable ) {
        ScriptManagerEx.enableInternalScript("SprintRunScript", bEnable);
    }

    @Override
    public boolean isSpringRunInternalEnabled() {
        return ScriptManagerEx.isInternalScriptEnabled("SprintRunScript");
    }

    @Override
	public void enableSprintRunDoubleClick(boolean bEnable) {
		// Any Throwable from McFuncManager, Errors included, is ignored, and the caller gets no
		// result.
		try {
			McFuncManager.setSprintRun(bEnable);
		} catch (Throwable t) {
		}
	}
	@Override
	public void resetSprintRunDoubleClick() {
    	// The state is rebuilt from the saved option: nOptionSprintRun == 1 enables it, and any
    	// other value disables it. Only Exception is caught here, unlike
    	// enableSprintRunDoubleClick, so an Error propagates.
    	boolean bEnable = false;
		if (McFloatSettings.nOptionSprintRun==1) {
			bEnable =true;
		}
		try {
			McFuncManager.setSprintRun(bEnable);
		} catch (Exception e) {
		}
	}
	@Override
	public void resetSprintRunInternal() {
	    ScriptManagerEx.dtResetSprintRunInternal();
	}
	
	@Override
	public void removePlayerEffect(int effId) {
		// TODO ne not have implement~
	}

	@Override
	public void removePlayerAllEffect() {
		// TODO ne not have implement~
	}
	@Override
	public Integer getEffectIdByName(String effName) {
		// Returns null for an unknown name, which the boxed Integer return type allows.
		return MobEffect.effectNameToIdMap.get(effName);
	}

	@Override
	public void setPlayerLevel(int level) {
		ScriptManagerEx.dtSetPlayerLevel(level);
	}
	@Override
	public int getPlayerLevel() {
		return ScriptManagerEx.dtGetPlayerLevel();
	}

	@Override
	public void setGuiScale(int size) {
		ScriptManagerEx.dtSetGuiScale(size);
	}
	@Override
	public int getGuiScale() {
		return ScriptManagerEx.dtGetGuiScale();
	}
	
	@Override
	public void addEnchantItemInventory(int itemId, int itemDamage, int[] enchants) {
		// TODO ne not have implement~
	}
	@Override
	public void addEnchantItemInventory(int itemId, int itemDamage, int[] enchants, int slotIndex) {
		// TODO ne not have implement~
	}	
	@Override
	public boolean addItemInventory(int slotId, int itemId, int itemCount, int itemDamage) {
		// Passes a fixed 1 as the last argument, and the boolean result comes straight from
		// addItemNode.
		return DtItemInventory.addItemNode(slotId, itemId, itemCount, itemDamage, 1);
	}

	@Override
	public void setFov(float value, boolean locked) {
		ScriptManagerEx.dtSetFov(value, locked);
	}
	@Override
	public void setWeather(int weatherType, float isEnabled) {
		// TODO ne not have implement~
	}

	@Override
	public void setFallWithNoDamage(boolean setEnabled) {
		// TODO ne not have implement~
	}
	@Override
	public void refreshUserBag(List<BagItem> userBagList) {
		// The list is handed over before the refresh flag is raised, so the new list is already in
		// place when the flag is seen.
		ScriptManagerEx.setUserBagList(userBagList);
		ScriptManagerEx.setBagRefreshFlag(true);
	}

    @Override
    public List<BagItem> getUserBag() {
        return ScriptManagerEx.getGameBagList();
    }

	@Override
	public void saveDeathPosition() {
		// The world directory is the storage key, so each world keeps its own death position.
		String mMapName = DtContextHelper.getGameWorldDir();
		float mPosX = ScriptManager.nativeGetPlayerLoc(0);
		float mPosY = ScriptManager.nativeGetPlayerLoc(1);
		float mPosZ = ScriptManager.nativeGetPlayerLoc(2);
		// Each coordinate is rounded half-up to two decimals before formatting. For example,
		// 12.3456 becomes 12.35 and -3.001 becomes -3.0.
		mPosX = new BigDecimal(mPosX).setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();
		mPosY = new BigDecimal(mPosY).setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();
		mPosZ = new BigDecimal(mPosZ).setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();
		
		String diePosition = McFloatUtil.getLocationString(mPosX, mPosY, mPosZ);
		// Writing under DIE_POSITION replaces any earlier death position stored for the same
		// world.
		DtLocalStore.setKeyVar(mMapName, "DIE_POSITION", diePosition);
	}
	
	@Override
	public void saveScreenShotBitmap(Bitmap map, String fileName) {
		ScreenshotHelper.saveScreenShotBitmap(map, fileName);
	}

	@Override
	public boolean isHideGameGui() {
		return false;
	}

	@Override
	public void changeGameGuiStatus() {
		// TODO ne not have implement~
	}
	@Override
	public DtPlugin getDtPlugin() {
		// Returns the shared DtPluginImpl instance rather than a new object.
		return DtPluginImpl.getInstance();
	}
	
	@Override
	public void setNoclip(boolean enabled) {
		try {
			// The entity is set to -1 by -1 when enabled and 0.6 by 1.8 when disabled, and flying
			// follows the same flag. Any Throwable is printed and swallowed, so a failure between
			// the two native calls leaves only the size changed.
			long playerId = ScriptManager.nativeGetPlayerEnt();
			if (enabled) {
				ScriptManager.nativeEntitySetSize(playerId, -1.0f, -1.0f);
			} else {
				ScriptManager.nativeEntitySetSize(playerId, 0.6f, 1.8f);
			}
			ScriptManager.nativePlayerSetFlying (enabled);
		} catch (Throwable throwable) {
			throwable.printStackTrace();
		}
	}

	@Override
	public void enableFlyButton(boolean enabled) {
		// TODO ne not have implement~
	}
	@Override
	public void setGameFontColor(String code) {
		// Stores the code in a static field on Utils as given, with no check.
		Utils.TYPE_CODE = code;
	}
	
	@Override
	public void addPlayerEffect(int effectId, int duration, int amplification, boolean showParticle) {
		try {  
			long playerId = ScriptManager.nativeGetPlayerEnt();
			// The fifth argument is fixed at false. Any Exception is swallowed, so a failed add is
			// silent.
			ScriptManager.nativeMobAddEffect(playerId, effectId, duration, amplification, false, showParticle);
		} catch (Exception e) {  
		}  
	}
	
	@Override
	public void removePlayerAllNegativeEffect() {
		// TODO ne not have implement~
		//暂无
	}
	
	@Override
	public void addAttackPotion(int type, int id, int level) {
		final Map<Integer, PotionItem> potionItems;
		// Type 1 selects the positive map and 2 the negative map; any other type returns without
		// changes.
		if (type == 1) {
			potionItems = PotionAttackScript.positivePotionItems;
		} else if (type == 2) {
			potionItems = PotionAttackScript.negativePotionItems;
		} else {
			return;
		}
		
		// Conflicts for this type and id are cleared before the entry is looked up and written.
		PotionAttackScript.removeConflictPotion(type, id);

		// An existing entry is reused and only its level changes; otherwise a new entry gets the
		// id. Both values are narrowed to short, so anything above 32767 wraps, for example 40000
		// becomes -25536.
		PotionItem pi = potionItems.get(id);
		if (pi == null) {
			pi = new PotionItem();
			pi.id = (short) id;
		}
		pi.level = (short) level;
		potionItems.put(id, pi);
	}
	
	@Override
	public void changeAttackPotionDuration(int duration) {
		// The duration is handed to PotionAttackScript as is.
		PotionAttackScript.changeDuration(duration);
	}
	
	@Override
	public void clearAllAttackPotions() {
		PotionAttackScript.clearAllPotions();
	}

	@Override
	public void clearAllAttackNegativePotions() {
		PotionAttackScript.clearAllNegativePotions();
	}
	
	@Override
	public void enablePotionAttack(boolean enabled) {
		// Uses the same internal script key that isPotionAttackEnabled queries.
		ScriptManagerEx.enableInternalScript("PotionAttackScript", enabled);
	}

	@Override
	public boolean isPotionAttackEnabled() {
		return ScriptManagerEx.isInternalScriptEnabled("PotionAttackScript");
	}
	
	@Override
	public void removeEntityTypeItems(int mobId) {
	}

	@Override
	public void setTimeStop(int timeToStop) {
	}

	@Override
	public void setInventoryCustomName(int slot, String itemName) {
	}

	@Override
	public String getInventoryCustomName(int slot) {
		
		return null;
	}

    @Override
    public List<Long> getPlayerIds() {		
        // A new empty list is returned on each call, so callers may modify it freely.
        return new ArrayList<Long>();//空表,没实现
    }

    @Override
    public String getPlayerName(Long i) {
        
        return null;//暂无
    }

    @Override
    public float getRemotePlayerLoc(Long i, int pos) {
        
        return 0;//没实现
    }

    @Override
    public boolean setRemotePlayerPos(Long playerId, float x, float y, float z) {

        return false;//暂无
    }

    @Override
    public void saveGameData() {

    }

	@Override
	public void setBlockUpdateForbidden(boolean enabled) {

	}

	@Override
	public void setExplodeForbidden(boolean enabled) {

	}
	
	@Override
	public void revokeBuilding() {

	}
	
	@Override
	public void setMaxConnection(int max_connection) {
		
	}
	
	@Override
	public long setspawnEntityWithProperties(int entityInt, String skinpath, String name, int maxHealth, int[] armor, int[] equipment, int powered, int isWither, int isTamed) {

		return 0; 
	}

	@Override
	public int getServerMaxConnection() {

		return 0;
	}

	@Override
	public void setFastAddItem(boolean fast) {

	}
	
	@Override
	public String getTransmute(String entityTypeString, int percentageInt, int keepMobInt) {
		
		return null;
	}

	@Override
	public long setspawnEntityWithEnchantProperties(int entityInt, Object[] customEquip, int[] armor, Object[] armorEnchant, int[] equipmentEnchant, int[] equipment) {
		return 0; 
	}

	@Override
	public void playMusicBoxSound(Integer songID) {
	
	}
}
