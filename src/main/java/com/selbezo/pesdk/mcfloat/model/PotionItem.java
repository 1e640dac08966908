/*
 * An effect id and level; PotionAttackScript passes both to nativeMobAddEffect.
 */
package com.selbezo.pesdk.mcfloat.model;

public class PotionItem {
	public short id;
	public short level;
}
