/*
 * Captures the game window into a bitmap, optionally marks its bottom-right corner with the app
 * name and launcher icon, and writes it as a PNG. takeScreenshot saves before it returns, so the
 * file is on disk before ScriptManager passes the bitmap to any listener.
 */
package com.selbezo.pesdkb.mcpelauncher;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

import com.mojang.minecraftpe.MainActivity;
import com.selbezo.pesdk.launcher.lib010.R;

import java.io.FileOutputStream;
import java.io.IOException;

public class ScreenshotHelper {
	private static final int MARGIN = 8;

	/**
	 * Draws the current game activity's window, with the app's name (and icon when isShowIcon) in
	 * the bottom right corner when watermark, and saves it; null while there is no game activity.
	 */
	public static Bitmap takeScreenshot(String fileName, boolean watermark, boolean isShowIcon) {
		MainActivity mcAct = MainActivity.currentMainActivity.get();
		if (mcAct == null) {
			return null;
		}
		View view = mcAct.getWindow().getDecorView();
		// Sized from the decor view; before layout its width or height is 0, and createBitmap then
		// throws IllegalArgumentException.
		Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		view.draw(canvas);
		if (watermark) {
			Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
			paint.setColor(Color.WHITE);
			paint.setTextSize(24);
			String name = mcAct.getString(R.string.app_name);
			// The name's right end sits MARGIN from the right edge: a 1080-wide bitmap and a
			// 200-wide name give x = 1080 - 200 - 8 = 872, and the icon goes MARGIN further left.
			float x = bitmap.getWidth() - paint.measureText(name) - MARGIN;
			canvas.drawText(name, x, bitmap.getHeight() - MARGIN, paint);
			if (isShowIcon) {
				Bitmap icon = BitmapFactory.decodeResource(mcAct.getResources(), R.drawable.ic_launcher);
				canvas.drawBitmap(icon, x - icon.getWidth() - MARGIN, bitmap.getHeight() - icon.getHeight() - MARGIN, null);
			}
		}
		// A failed write is only printed; the bitmap is still returned and still reaches the
		// listener.
		saveScreenShotBitmap(bitmap, fileName);
		return bitmap;
	}

	public static void saveScreenShotBitmap(Bitmap bitmap, String fileName) {
		try (FileOutputStream out = new FileOutputStream(fileName)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
