/*
 * Checks the AppOpenManager held by AppController. There is no load before any activity starts.
 * Starting an activity records it as currentActivity and requests an ad that never arrives. The
 * generated lifecycle adapter makes a new request on ON_START. Destroying the activity clears
 * currentActivity.
 */
package com.lansafen.lyricalvideo.Base;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.google.android.gms.ads.appopen.AppOpenAd;
import com.lansafen.lyricalvideo.Activity.AppController;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class AppOpenManagerTest {

    @Test
    public void processStartAsksForAnAdThatNeverFills() {
        AppOpenManager manager = ((AppController) RuntimeEnvironment.getApplication()).appOpenManager;
        // No load callback exists before any activity has started.
        assertNull(manager.loadCallback);

        ActivityController<Activity> controller =
                Robolectric.buildActivity(Activity.class).create().start();
        // Starting an activity records it and starts a load with a new callback.
        assertSame(controller.get(), manager.currentActivity);
        AppOpenAd.AppOpenAdLoadCallback asked = manager.loadCallback;
        assertNotNull(asked);
        // Idles the main looper so any load answer can arrive. The ad still stays null.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(manager.appOpenAd);
        assertFalse(manager.isAdAvailable());

        // One dispatch (one logger) reaches onStart once; onAny calls are ignored.
        LifecycleOwner owner = ProcessLifecycleOwner.get();
        MethodCallsLogger logger = new MethodCallsLogger();
        AppOpenManager_LifecycleAdapter adapter = new AppOpenManager_LifecycleAdapter(manager);
        // One ON_START through the adapter makes a new load callback.
        adapter.callMethods(owner, Lifecycle.Event.ON_START, false, logger);
        AppOpenAd.AppOpenAdLoadCallback again = manager.loadCallback;
        assertNotSame(asked, again);
        adapter.callMethods(owner, Lifecycle.Event.ON_START, false, logger);
        adapter.callMethods(owner, Lifecycle.Event.ON_START, true, null);
        assertSame(again, manager.loadCallback);

        // Stopping and destroying the activity clears currentActivity.
        controller.stop().destroy();
        assertNull(manager.currentActivity);
    }
}
