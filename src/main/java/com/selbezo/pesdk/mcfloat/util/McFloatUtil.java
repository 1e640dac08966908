/*
 * Joins the coordinates with commas in Float.toString form, so 2f prints as 2.0.
 */
package com.selbezo.pesdk.mcfloat.util;

public class McFloatUtil {
	public static String getLocationString(float x, float y, float z) {
		return x + "," + y + "," + z;
	}
}
