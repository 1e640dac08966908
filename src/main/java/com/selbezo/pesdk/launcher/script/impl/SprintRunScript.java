package com.selbezo.pesdk.launcher.script.impl;

import com.selbezo.pesdk.launcher.script.ScriptTemplateSupport;
import com.selbezo.pesdkb.mcpelauncher.ScriptManager;

public class SprintRunScript extends ScriptTemplateSupport {
	public static final String SCRIPT_NAME = "SprintRunScript";

	private boolean die = false;

	private static final int DELAY_TIME = 40;
	
	//start run,delay
	private int delay = DELAY_TIME;
	
	private int step=1;
	
	private float x=0f;
	private float startX=0f;
	private float z=0f;
	private float startZ=0f;


	

	@Override
	public void init() {
		super.init();

	}

	public String getName() {

		return SCRIPT_NAME;
	}

	public void deathHook(int attacker, int entityID) {
		int player = ScriptManager.nativeGetPlayerEnt();

		if (entityID == player) {
			die = true;
		}
	}

	public void deathHook(long attacker, long entityID) {
		long player = ScriptManager.nativeGetPlayerEnt();
		if (entityID == player) {
			die = true;
		}
	}

	/**
	 * Waits DELAY_TIME (40) ticks, then repeats a two-tick cycle. On the first tick it records the
	 * position and step ends at 3. On the next tick it sets the velocity to the displacement
	 * since then, e.g. x 10.0 to 10.3 gives 0.3.
	 */
	public void mobTick() {
		if (!enabled)
			return;
		{
			if (delay > 0) {
				delay--;
			}else{
				if(step==1){
					startX = ScriptManager.nativeGetPlayerLoc(0);
					startZ = ScriptManager.nativeGetPlayerLoc(2);
					step++;
				}else if(step==3){
					step=1;
					x = ScriptManager.nativeGetPlayerLoc(0)-startX;
					z = ScriptManager.nativeGetPlayerLoc(2)-startZ;
					int player = ScriptManager.nativeGetPlayerEnt();
					ScriptManager.nativeSetVel(player, x, 0);
					ScriptManager.nativeSetVel(player, z, 2);
					x=0f;
					z=0f;
				}
				
				// Moves step 1 straight to 3 in the same tick.
				if(step != 1)step++;
			}

		}
	}
	
	/**
	 * Restarts the warm-up delay and the cycle.
	 */
	public void reset(){
		delay=DELAY_TIME;
		step=1;
	}
}
