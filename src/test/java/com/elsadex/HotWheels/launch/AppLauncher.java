/*
 * Runs the app's launcher activity under Robolectric with the backend running, and follows each
 * activity the app starts until none has started for five seconds. start() finds the launcher
 * activity, opens it through AppDriver, then loops: it runs the main looper and opens any newly
 * started intent. The last activity reached is printed by visibleTexts, a recursive walk of the
 * shown text views, and drawn into a PNG by screenshot.
 */
package com.elsadex.HotWheels.launch;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.elsadex.HotWheels.AppDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import server.BackendServer;

/**
 * The start (mvn -q -Plaunch test): starts the backend stand-in, then the manifest's launcher
 * activity under Robolectric (the app's host here), follows the activities that the app starts,
 * prints the visible texts of the screen reached and saves target/screenshots/&lt;Activity&gt;.png.
 * Not a test: surefire's default includes don't match it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppLauncher {

    @Test
    public void start() throws Exception {
        BackendServer server = BackendServer.start();
        System.out.println("backend stand-in: " + server.baseUrl());
        String pkg = RuntimeEnvironment.getApplication().getPackageName();
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(pkg);
        // resolveActivity returns null when the package has no MAIN/LAUNCHER activity, and the
        // next line would then throw a NullPointerException.
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
        intent.setClassName(pkg, info.activityInfo.name);
        Activity activity = AppDriver.open(intent);
        System.out.println("started " + activity.getClass().getSimpleName());
        // The quiet timer restarts on each new activity, so the loop ends five seconds after the
        // last start: starts at 0 s and 2 s end the loop near 7 s.
        long quietSince = System.currentTimeMillis();
        while (System.currentTimeMillis() - quietSince < 5000) {
            // Runs pending main-thread work so the current activity can react and start the next
            // one.
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowOf(activity).getNextStartedActivity();
            // Only intents started by the current activity are checked, and implicit intents
            // without a component are skipped.
            if (next != null && next.getComponent() != null) {
                activity = AppDriver.open(next);
                System.out.println("started " + activity.getClass().getSimpleName());
                quietSince = System.currentTimeMillis();
            }
            // Gives other threads time to post work back to the main looper before the next idle.
            Thread.sleep(50);
        }
        System.out.print(visibleTexts(activity));
        File png = new File("target/screenshots/" + activity.getClass().getSimpleName() + ".png");
        screenshot(activity, png);
        System.out.println("screenshot: " + png.getAbsolutePath());
    }

    private static String visibleTexts(Activity activity) {
        View root = activity.getWindow().getDecorView();
        StringBuilder out = new StringBuilder("== " + activity.getClass().getSimpleName() + " ("
                + root.getWidth() + "x" + root.getHeight() + " px) ==\n");
        dump(root, 0, out);
        return out.toString();
    }

    private static void dump(View v, int depth, StringBuilder out) {
        // isShown is false if the view or any ancestor is not visible, so whole hidden subtrees
        // are skipped.
        if (!v.isShown()) {
            return;
        }
        if (v instanceof TextView) {
            TextView t = (TextView) v;
            // An empty EditText is listed by its hint instead, so a blank field still shows up.
            CharSequence text = t.getText().length() == 0 && v instanceof EditText ? t.getHint() : t.getText();
            if (text != null && text.length() > 0) {
                // Indents two spaces per level; the decor view itself is at depth 0.
                out.append("  ".repeat(depth)).append(v.getClass().getSimpleName()).append(": ").append(text).append('\n');
            }
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                dump(g.getChildAt(i), depth + 1, out);
            }
        }
    }

    private static void screenshot(Activity activity, File png) throws Exception {
        View root = activity.getWindow().getDecorView();
        // Bitmap.createBitmap throws if the decor view has not been laid out and has a zero width
        // or height.
        Bitmap bmp = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bmp));
        // Creates target/screenshots on the first run; without it, opening the stream fails.
        png.getParentFile().mkdirs();
        try (OutputStream os = new FileOutputStream(png)) {
            bmp.compress(Bitmap.CompressFormat.PNG, 100, os);
        }
    }
}
