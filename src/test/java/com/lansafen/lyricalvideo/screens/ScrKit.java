/*
 * Helpers that every screen test calls. serve points the app at one shared TemplateServer,
 * grantStorage grants both storage permissions, pump advances main-looper time while background
 * answers arrive, next follows the last started intent into a live activity, and texts gathers the
 * visible text of a view tree.
 */
package com.lansafen.lyricalvideo.screens;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import server.TemplateServer;

/** Shared steps of the screen tests: the template server, storage grant, main-looper time. */
final class ScrKit {
    /**
     * Started on first use and kept for the rest of the test run. Nothing here stops it, so every
     * test class in this package shares one server.
     */
    static TemplateServer server;

    static void serve() throws Exception {
        // Port 0 lets the server take any free port, and getPort reports the one it took.
        if (server == null) server = TemplateServer.start(0);
        // The property is rewritten on every call, even when the server already runs, which
        // restores it after a test has pointed it elsewhere.
        System.setProperty("lyrical.api", "http://localhost:" + server.getPort() + "/");
    }

    static void grantStorage() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE");
    }

    /** Lets ms of main-looper time pass while server answers arrive. */
    static void pump(int ms) throws InterruptedException {
        // Time passes in 50 ms steps, and any remainder below 50 is dropped. For example,
        // pump(1100) runs 22 steps and pump(75) runs 1. The 5 ms real sleep in each step gives
        // background threads time to post their results.
        for (int i = 0; i < ms / 50; i++) {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            Thread.sleep(5);
        }
    }

    static <T extends Activity> T next(Activity from, Class<T> type) {
        // getNextStartedActivity consumes the intent, so a second call sees the start after this
        // one. A null intent fails with NullPointerException at getComponent.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    static String texts(View view) {
        // A view that is not VISIBLE contributes nothing, and neither do its children, so hidden
        // subtrees never match a contains check.
        if (view.getVisibility() != View.VISIBLE) return "";
        StringBuilder out = new StringBuilder();
        // Each TextView's text is followed by a newline, and children are visited depth-first in
        // index order.
        if (view instanceof TextView) out.append(((TextView) view).getText()).append('\n');
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) out.append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return out.toString();
    }
}
