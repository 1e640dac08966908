package com.selbezo.pesdkd;

public class McFuncManager {
	// The game's double-click sprint.
	public static native void setSprintRun(boolean enable);
}
