// Stand-in for the game's activity: the game is not rebuilt; its content is only the game's chat.
package com.mojang.minecraftpe;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.TextView;

import com.selbezo.pesdkb.mcpelauncher.Utils;

import java.lang.ref.WeakReference;

public class MainActivity extends Activity {
	public static WeakReference<MainActivity> currentMainActivity = new WeakReference<MainActivity>(null);
	public TextView chat;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		chat = new TextView(this);
		chat.setTextColor(Color.WHITE);
		chat.setBackgroundColor(Color.DKGRAY);
		setContentView(chat);
		currentMainActivity = new WeakReference<MainActivity>(this);
	}

	// The game's text drawing reads the colour code that Utils.TYPE_CODE puts before the text.
	public void mcpePrintf(String content, String tips) {
		chat.append(Utils.TYPE_CODE + content + " " + tips + "\n");
	}
}
