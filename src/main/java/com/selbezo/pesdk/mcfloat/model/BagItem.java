/*
 * One inventory slot's id, data and count; applyUserBagList treats an id of 0 or less as an empty
 * slot.
 */
package com.selbezo.pesdk.mcfloat.model;

public class BagItem {
	private int id;
	private int data;
	private int count;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getData() {
		return data;
	}

	public void setData(int data) {
		this.data = data;
	}

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public void reset() {
		id = 0;
		data = 0;
		count = 0;
	}
}
