/*
 * Tests the splash delay and the splash's choice of next screen. Nothing starts by 1900 ms, but by
 * 2100 ms the splash has started IntroActivity when storage is not granted and TabActivity when it
 * is.
 */
package com.lansafen.lyricalvideo.screens;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.lansafen.lyricalvideo.Activity.IntroActivity;
import com.lansafen.lyricalvideo.Activity.SplashActivity;
import com.lansafen.lyricalvideo.Activity.TabActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {
    @Test
    public void splashWaitsThenOpensIntroOrTabs() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ShadowLooper.idleMainLooper(1900, TimeUnit.MILLISECONDS);
        // At 1900 ms of looper time, no activity has been started yet.
        assertNull(shadowOf(splash).peekNextStartedActivity());
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        ScrKit.next(splash, IntroActivity.class);
        assertTrue(splash.isFinishing());

        ScrKit.grantStorage();
        splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // A single 2100 ms step is enough for the delayed start to fire.
        ShadowLooper.idleMainLooper(2100, TimeUnit.MILLISECONDS);
        ScrKit.next(splash, TabActivity.class);
    }
}
