/*
 * Runs the app from its launcher entry under Robolectric against a BackendServer and records what
 * every screen shows. follow builds each activity, pumps the main looper for 1.5 seconds and
 * records the screen with show. It then moves to whatever activity that screen started, stopping
 * when none was started. start does this twice with the same launcher intent in the same process,
 * so the second pass begins from whatever the first one stored. show collects the visible texts
 * from the window and from any showing dialog, and writes a numbered PNG of the window.
 */
package brisaria.brivonex.mobile;

import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import brisaria.brivonex.server.BackendServer;

/**
 * The program's start, with Robolectric as the host: starts the backend stand-in, launches the manifest's
 * launcher activity and follows each activity the app starts, printing each screen's class and visible texts and
 * saving a PNG of it under target/screens/. It does this twice: a first start after installing, and a second one.
 * Run it with: mvn -B test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

	/**
	 * Relative to the working directory; start creates it before anything is drawn.
	 */
	private final File screens = new File("target/screens");
	/**
	 * Counts screenshots across both passes so that file names never collide; for example, the
	 * third screen saved becomes 03-ClassName.png.
	 */
	private int shown;

	@Test
	public void start() throws Exception {
		screens.mkdirs();
		BackendServer server = AppTestSupport.startBackend();
		try {
			Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
					.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
			System.out.println("== first start");
			follow(launcher);
			System.out.println("== second start");
			follow(launcher);
		} finally {
			server.stop();
		}
	}

	private void follow(Intent intent) throws Exception {
		while (intent != null) {
			// The activity class is loaded from the intent's component name, so each followed
			// intent must name its component explicitly; the screen gets a copy of the intent.
			Activity screen = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
					.asSubclass(Activity.class), new Intent(intent)).setup().get();
			// lets the screen's requests answer and its posted work run
			AppTestSupport.waitFor(() -> false, 1500);
			show(screen);
			// Returns null when the screen started nothing, which ends the loop.
			intent = shadowOf(screen).getNextStartedActivity();
		}
	}

	private void show(Activity screen) throws Exception {
		// A screen that finished during setup is reported without a screenshot.
		if (screen.isFinishing()) {
			System.out.println(screen.getClass().getName() + " (shows nothing: it finished at once)");
			return;
		}
		View root = screen.getWindow().getDecorView();
		List<String> texts = new ArrayList<String>();
		collectTexts(root, texts);
		// Only the most recent dialog is considered, and only while it is still showing; a
		// [dialog] entry separates its texts from the window's.
		Dialog dialog = ShadowDialog.getLatestDialog();
		if (dialog != null && dialog.isShowing()) {
			texts.add("[dialog]");
			collectTexts(dialog.getWindow().getDecorView(), texts);
		}
		// %02d pads the counter, so 1 becomes 01 and 12 stays 12, and files sort in display order
		// up to 99.
		String name = String.format("%02d-%s.png", ++shown, screen.getClass().getSimpleName());
		// Sized from the laid-out decor view; the NATIVE graphics mode on the class is what lets
		// draw produce real pixels.
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		try (OutputStream out = new FileOutputStream(new File(screens, name))) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println(screen.getClass().getName() + "\n  texts: " + texts + "\n  screenshot: target/screens/" + name);
	}

	private static void collectTexts(View view, List<String> texts) {
		// Skips hidden views and views with no on-screen area, together with their whole subtree.
		if (!view.isShown() || !view.getGlobalVisibleRect(new Rect())) {
			return;
		}
		if (view instanceof TextView) {
			TextView text = (TextView) view;
			// An empty field contributes its hint in parentheses, such as (Search), so that it
			// stays distinguishable from real text.
			if (text.getText().length() > 0) {
				texts.add(text.getText().toString());
			} else if (text.getHint() != null) {
				texts.add("(" + text.getHint() + ")");
			}
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collectTexts(((ViewGroup) view).getChildAt(i), texts);
			}
		}
	}
}
