/*
 * Holds one item id; reset sets it back to 0.
 */
package com.selbezo.pesdk.mcfloat.model;

public class ArmorItem {
	public int id;

	public void reset() {
		id = 0;
	}
}
