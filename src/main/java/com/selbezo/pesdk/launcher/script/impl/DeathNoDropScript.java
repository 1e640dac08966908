/*
 * Carries the player's items across one death: a death hook that matches the player entity sets
 * the die flag, copies every inventory and armor slot into holders built in init and empties the
 * game slots; later, while enabled, mobTick puts them back once. Holders are indexed by slot, so
 * init must run before any hook; leaveGame resets the holders but not the die flag.
 */
package com.selbezo.pesdk.launcher.script.impl;

import com.selbezo.pesdk.launcher.script.ScriptTemplateSupport;
import com.selbezo.pesdk.mcfloat.model.ArmorItem;
import com.selbezo.pesdk.mcfloat.model.BagItem;
import com.selbezo.pesdkb.mcpelauncher.ScriptManager;

import java.util.ArrayList;
import java.util.List;

/**
 * On the player's death, saves the inventory and armor and empties their slots. On the
 * first tick after that where the player's health is above zero, it adds the saved items back.
 */
public class DeathNoDropScript extends ScriptTemplateSupport {

	public static final String SCRIPT_NAME = "DeathNoDropScript";
	
	
	private boolean die = false;
	/**
	 * Filled with one holder per slot by init; save and restore call get(i), which throws on an
	 * empty list.
	 */
	private List<BagItem> inventory = new ArrayList<BagItem>();
	private static final int INVENTORY_SLOT_MAX=45;
	private static final int ARMOR_SLOT_MAX=4;
	
	private List<ArmorItem> armorSlotList = new ArrayList<ArmorItem>(ARMOR_SLOT_MAX);
	
	private int playerLevel=-1;
	
	private boolean hasEnchantFunc=false;
	
	@Override
	public void init() {
		super.init();
		for(int i=0;i<INVENTORY_SLOT_MAX;i++){
			inventory.add(new BagItem());
		}
		for(int i=0;i<ARMOR_SLOT_MAX;i++){
			armorSlotList.add(new ArmorItem());	
		}
		hasEnchantFunc=false;

	}

	public String getName() {

		return SCRIPT_NAME;
	}

	public void deathHook(int attacker, int entityID) {
		int player = ScriptManager.nativeGetPlayerEnt();
		
		if(entityID==player){
			die = true;
			saveInventory();			
			saveArmorList();
			savePlayerLevel();
		}
	}

	/**
	 * Same as the int overload; the player ID widens to long for the comparison.
	 */
	public void deathHook(long attacker, long entityID) {
		long player = ScriptManager.nativeGetPlayerEnt();
		if(entityID==player){
			die = true;
			saveInventory();			
			saveArmorList();
			savePlayerLevel();
		}
	}

	public void mobTick() {
		if(!enabled)return;
		if(die){
			int player = ScriptManager.nativeGetPlayerEnt();
			int health = ScriptManager.nativeGetMobHealth(player);
			// Health above zero marks the respawn; die is cleared first so the restore runs only
			// once per death.
			if(health>0){
				die = false;
				restoreInventory();
				restoreArmorList();
				restorePlayerLevel();
			}
			
		}
	}
		
	public void leaveGame(){
		clearAll();
	}
	
	private void clearAll(){		
		for(BagItem bi : inventory){
			bi.reset();
		}
		for(ArmorItem ai : armorSlotList){
			ai.reset();
		}
		playerLevel=-1;
	}
		
	private void saveInventory(){
		for(int i=0;i<INVENTORY_SLOT_MAX;i++){
			BagItem item = inventory.get(i);
			item.reset();
			// Field 0 is the ID, 1 the data and 2 the count; an ID of 0 or less leaves the holder
			// reset, but the slot is still cleared.
			int id = ScriptManager.nativeGetSlotInventory(i, 0);
			if(id>0){
				item.setId(id);
				item.setData(ScriptManager.nativeGetSlotInventory(i, 1));
				item.setCount(ScriptManager.nativeGetSlotInventory(i, 2));			
			}
			ScriptManager.nativeClearSlotInventory(i);			
		}
	}
	
	private void restoreInventory(){
		for(int i=0;i<INVENTORY_SLOT_MAX;i++){
			BagItem item = inventory.get(i);			
			if(item.getId()>0){				
				// No slot number is passed, so items are added wherever the game places them.
				ScriptManager.nativeAddItemInventory(item.getId(), item.getCount(), item.getData());
			}
		}
	}
	private void saveArmorList(){		
		for(int i=0;i<ARMOR_SLOT_MAX;i++){
			ArmorItem armor = armorSlotList.get(i);		
			armor.reset();
			int id = ScriptManager.nativeGetSlotArmor(i, 0);
			if(id>0){
				// Only the armor ID is kept; restore passes 0 as the third argument.
				armor.id= id;
			}
			ScriptManager.nativeSetArmorSlot(i, 0, 0);
		}
		
	}
	private void restoreArmorList(){
		for(int i=0;i<ARMOR_SLOT_MAX;i++){
			ArmorItem armor = armorSlotList.get(i);		
			if(armor.id>0){
				ScriptManager.nativeSetArmorSlot(i, armor.id, 0);
			}
		}
	}
	
	private void savePlayerLevel(){
	}
	
	private void restorePlayerLevel(){
	}
}
