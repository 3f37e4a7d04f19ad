/*
 * Finds which of the given permissions are not yet granted, asks the system for them, and learns
 * the answer by watching the requesting activity's lifecycle rather than its result callback. A
 * listener is registered first. It waits for the activity to pause behind the permission dialog
 * and then resume, checks the permissions again and reports once through PermissionCallback.
 */
package permission;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

import java.util.ArrayList;

/**
 * Checks the given permissions, requests the ones not granted yet and reports the outcome once the
 * requesting activity is back in front.
 */
public class PermissionHelper {

    public static final int REQUEST_CODE = 6739;

    /**
     * Keeps the order of permissions; an empty array gives an empty list.
     */
    public static ArrayList<String> getDenied(Context context, String[] permissions) {
        ArrayList<String> denied = new ArrayList<>();
        for (String permission : permissions) {
            if (context.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                denied.add(permission);
            }
        }
        return denied;
    }

    public static void check(final Context context, final String[] permissions, String rationale, Object options, final PermissionCallback callback) {
        ArrayList<String> denied = getDenied(context, permissions);
        // Nothing to ask: the result is reported synchronously and no listener is registered, so
        // an empty permissions array also ends here.
        if (denied.isEmpty()) {
            callback.onGranted();
            return;
        }
        // context must be an Activity; any other Context fails this cast with a
        // ClassCastException.
        final Activity activity = (Activity) context;
        final Application application = activity.getApplication();
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            // Set by the first pause of this activity, so a resume seen before any pause is
            // ignored.
            public boolean paused;

            @Override
            public void onActivityPaused(Activity a) {
                if (a == activity) {
                    paused = true;
                }
            }

            @Override
            public void onActivityResumed(Activity a) {
                if (a != activity || !paused) {
                    return;
                }
                // Unregistered before reporting so the callback fires at most once per check.
                application.unregisterActivityLifecycleCallbacks(this);
                ArrayList<String> stillDenied = getDenied(activity, permissions);
                if (stillDenied.isEmpty()) {
                    callback.onGranted();
                } else {
                    callback.onDenied(activity, stillDenied);
                }
            }

            @Override
            public void onActivityDestroyed(Activity a) {
                // If the activity is destroyed without a pause and resume, the listener is removed
                // and neither callback is called.
                if (a == activity) {
                    application.unregisterActivityLifecycleCallbacks(this);
                }
            }

            @Override
            public void onActivityCreated(Activity a, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity a) {
            }

            @Override
            public void onActivityStopped(Activity a) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity a, Bundle outState) {
            }
        });
        // Requested only after registering, so the pause caused by the dialog is observed.
        activity.requestPermissions(denied.toArray(new String[0]), REQUEST_CODE);
    }
}
