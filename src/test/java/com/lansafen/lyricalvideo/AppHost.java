/*
 * main turns command-line flags into system properties, runs the nested Start test through
 * JUnitCore, prints each failure trace and exits with 0 or 1. Start reads those properties,
 * registers the media store provider and media framework, runs the splash for the set time, and
 * then follows each started activity in turn until none is left.
 */
package com.lansafen.lyricalvideo;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lansafen.lyricalvideo.Activity.SplashActivity;

import mediaframework.MediaFramework;
import mediastore.MediaStoreProvider;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

/**
 * The host that starts the app here: Robolectric stands in for the device. It creates the
 * app's real Application from the manifest, grants storage only with --grant-storage,
 * starts SplashActivity, lets the main looper run through the splash and prints the
 * resumed activity with the texts on its screen.
 * Usage: mvn -q exec:exec [-Dhost.args="--grant-storage --seconds 4"]
 */
public class AppHost {

    public static void main(String[] args) {
        // Joins and splits again, so flags passed as one quoted string split the same way as
        // separate arguments. An empty argument list becomes a single empty token, which matches
        // no flag.
        args = String.join(" ", args).trim().split("\\s+");
        for (int i = 0; i < args.length; i++) {
            // Flags travel as system properties because Start runs inside JUnit and cannot see
            // args.
            if (args[i].equals("--grant-storage")) System.setProperty("host.grant", "true");
            // --seconds takes the next token as its value. A trailing --seconds with nothing after
            // it is ignored.
            if (args[i].equals("--seconds") && i + 1 < args.length) System.setProperty("host.seconds", args[++i]);
        }
        org.junit.runner.Result result = new JUnitCore().run(Start.class);
        for (Failure failure : result.getFailures()) {
            System.err.println(failure.getTrace());
        }
        // The exit code is 0 only when the run had no failures.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @RunWith(RobolectricTestRunner.class)
    public static class Start {
        @Test
        public void start() throws Exception {
            // Registers MediaStoreProvider under the authority media before the app can query it.
            Robolectric.buildContentProvider(MediaStoreProvider.class).create("media");
            MediaFramework.install();
            if (Boolean.getBoolean("host.grant")) {
                Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                        "android.permission.READ_EXTERNAL_STORAGE",
                        "android.permission.WRITE_EXTERNAL_STORAGE");
            }
            ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
            // Defaults to 3. Each step idles 100 ms of looper time, so the loop runs seconds times
            // 10 steps, for example 30 steps for 3 s.
            long seconds = Long.getLong("host.seconds", 3);
            for (long waited = 0; waited < seconds * 10; waited++) {
                ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
                Thread.sleep(20);
            }
            Activity shown = splash.get();
            android.content.Intent next;
            // Follows the started activities one at a time, giving each 20 steps of 100 ms. It
            // stops when the current activity has started nothing, or has started an intent with
            // no component.
            while ((next = Shadows.shadowOf(shown).getNextStartedActivity()) != null && next.getComponent() != null) {
                Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
                shown = Robolectric.buildActivity(type, next).setup().get();
                for (int i = 0; i < 20; i++) {
                    ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
                    Thread.sleep(20);
                }
            }
            System.out.println("Resumed: " + shown.getClass().getName());
            printTexts(shown.getWindow().getDecorView(), "  ");
        }

        private static void printTexts(View view, String indent) {
            // Hidden views are skipped together with their children. The indent stays the same at
            // every depth.
            if (view.getVisibility() != View.VISIBLE) return;
            if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
                System.out.println(indent + view.getClass().getSimpleName() + ": " + ((TextView) view).getText());
            }
            if (view instanceof ViewGroup) {
                ViewGroup group = (ViewGroup) view;
                for (int i = 0; i < group.getChildCount(); i++) printTexts(group.getChildAt(i), indent);
            }
        }
    }
}
