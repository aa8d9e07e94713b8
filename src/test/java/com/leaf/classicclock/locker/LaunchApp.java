package com.leaf.classicclock.locker;

import android.graphics.Bitmap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * Starts the app as the launcher does, on a phone-sized display, and writes a picture of its window
 * to target/settings.png. Run it with: mvn -q test -Dtest=LaunchApp
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LaunchApp {

	@Test
	public void launch() throws Exception {
		Bitmap picture = Phone.draw(SettingsTest.open().getWindow().getDecorView());
		// Relative to the working directory; this throws FileNotFoundException if no target folder
		// exists there.
		FileOutputStream out = new FileOutputStream("target/settings.png");
		// PNG is lossless, so the quality argument is ignored for it.
		picture.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		System.out.println("The Settings window is in target/settings.png");
	}
}
