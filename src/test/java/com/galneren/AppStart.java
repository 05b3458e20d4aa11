/*
 * Boots the app the way a launcher would, in one JUnit method under Robolectric with native
 * graphics, and then reads the live view tree for output. start runs the steps in order, and
 * printText recurses over the views.
 */
package com.galneren;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The host's part of starting the app (README), not a test of the suite: with the site stand-in
 * up, runs the manifest's launcher intent under Robolectric (App.onCreate, then its activity), saves a screenshot to
 * target/screen.png and prints the screen's visible text.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

	@Test
	public void start() throws Exception {
		sitestub.SiteServer.start();
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
		// The class comes from the resolved intent's component, so whichever activity the manifest
		// marks as launcher is the one built; if the package has no launcher, launch is null and
		// this line throws.
		Class<?> launcher = Class.forName(launch.getComponent().getClassName());
		View root = Robolectric.buildActivity(launcher.asSubclass(android.app.Activity.class), launch).setup()
				.get().getWindow().getDecorView().getRootView();
		// Idling the main looper runs the work posted during setup, such as layout, before the
		// root's size is read and the root is drawn.
		shadowOf(Looper.getMainLooper()).idle();
		// The bitmap takes the root's laid-out size; a width or height of zero would make
		// createBitmap throw.
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		File out = new File("target/screen.png");
		try (FileOutputStream os = new FileOutputStream(out)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
		}
		System.out.println("Screenshot: " + out.getAbsolutePath());
		printText(root);
	}

	private static void printText(View view) {
		// A hidden view, or one whose rectangle lies wholly off screen, is skipped together with
		// its whole subtree, so only text a user could see gets printed.
		if (!view.isShown() || !view.getGlobalVisibleRect(new Rect())) {
			return;
		}
		// Text views with empty text print nothing, but a TextView that is also a ViewGroup still
		// goes on to recurse below.
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			System.out.println(((TextView) view).getText());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				printText(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
