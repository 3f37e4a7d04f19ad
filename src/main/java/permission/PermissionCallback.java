/*
 * Receives the outcome of PermissionHelper.check: either granted, or the subset still denied.
 */
package permission;

import android.content.Context;

import java.util.ArrayList;

public interface PermissionCallback {

    void onGranted();

    void onDenied(Context context, ArrayList<String> deniedPermissions);
}
