/*
 * A target point; tickCallback moves the player there once while updateFlag is set.
 */
package com.selbezo.pesdk.mcfloat.model;

public class RolePosition {
	public float dest_x;
	public float dest_y;
	public float dest_z;
	public boolean updateFlag;
}
