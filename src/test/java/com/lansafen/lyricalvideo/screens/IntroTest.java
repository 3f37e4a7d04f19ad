/*
 * Tests the intro slider. SKIP first asks for the storage permissions, and IntroActivity moves on
 * to TabActivity only once those are granted. The skip helper finds the button by its text, so the
 * test does not depend on a view id.
 */
package com.lansafen.lyricalvideo.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import com.lansafen.lyricalvideo.Activity.IntroActivity;
import com.lansafen.lyricalvideo.Activity.TabActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class IntroTest {
    @Test
    public void skipAsksStorageThenTabsOnlyWhenGranted() throws Exception {
        ActivityController<IntroActivity> controller = Robolectric.buildActivity(IntroActivity.class).setup();
        IntroActivity intro = controller.get();
        assertTrue(ScrKit.texts(intro.getWindow().getDecorView()).contains(intro.getString(com.lansafen.lyricalvideo.R.string.slider1_title)));

        // The permissions requested must equal intro.permissions, in the same order.
        skip(intro).performClick();
        assertEquals(Arrays.asList(intro.permissions),
                Arrays.asList(shadowOf(intro).getLastRequestedPermission().requestedPermissions));
        // Pausing and resuming without a grant makes the intro show the "Allow Permission First.."
        // toast and stay open.
        controller.pause().resume();
        assertEquals("Allow Permission First..", ShadowToast.getTextOfLatestToast());
        assertTrue(!intro.isFinishing());

        ScrKit.grantStorage();
        skip(intro).performClick();
        // With the grant in place, the same tap starts TabActivity and finishes the intro.
        ScrKit.next(intro, TabActivity.class);
        assertTrue(intro.isFinishing());
    }

    /**
     * Returns the first view in the window whose text matches "SKIP". found.get(0) throws
     * IndexOutOfBoundsException if no such view exists.
     */
    static View skip(IntroActivity intro) {
        ArrayList<View> found = new ArrayList<>();
        intro.getWindow().getDecorView().findViewsWithText(found, "SKIP", View.FIND_VIEWS_WITH_TEXT);
        return found.get(0);
    }
}
