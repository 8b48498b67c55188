/*
 * Starts whichever activity the manifest marks as the launcher, prints its title and list rows,
 * and renders its window to a PNG file. The class comes from the package manager's launch intent,
 * so the manifest decides what starts, not a class named here.
 */
package com.obdarel.linuxreferencelite;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * The start: runs the app's launcher activity in Robolectric, prints what it shows and writes a
 * picture of its window to target/start.png. Run by the README's start command only.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartExample {

	@Test
	public void start() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName())
				.asSubclass(Activity.class);
		// setup takes the activity through create, start, resume and visible, so its views are
		// laid out before drawing.
		Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();

		System.out.println("Started " + launcher.getSimpleName() + ": " + activity.getTitle());
		// Expects the launcher to show a ListView with android.R.id.list.
		ListView list = (ListView) activity.findViewById(android.R.id.list);
		for (int i = 0; i < list.getCount(); i++)
			System.out.println("  " + list.getItemAtPosition(i));

		View window = activity.getWindow().getDecorView();
		// The NATIVE graphics mode makes draw produce real pixels. The target directory must
		// already exist for the write.
		Bitmap bitmap = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
		window.draw(new Canvas(bitmap));
		try (FileOutputStream out = new FileOutputStream("target/start.png")) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Window: target/start.png");
	}
}
