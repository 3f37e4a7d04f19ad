/*
 * Checks the installed Google Play services package in a fixed order: installed, signed by Google,
 * new enough, enabled. The first check that fails decides the returned code, so a disabled package
 * that is also too old reports as too old.
 */
package playservices.common;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.google.android.gms.common.ConnectionResult;

/**
 * Status of the installed Google Play services: 0 ready, 1 missing, 2 update required,
 * 3 disabled, 9 not signed by Google.
 */
public final class PlayServicesStatus {

  private PlayServicesStatus() {
  }

  public static int getStatus(Context context, int requestMinApk) {
    PackageManager packageManager = context.getPackageManager();
    PackageInfo packageInfo;
    try {
      packageInfo = packageManager.getPackageInfo(
          "com.google.android.gms", PackageManager.GET_SIGNATURES);
    } catch (PackageManager.NameNotFoundException e) {
      return ConnectionResult.SERVICE_MISSING;
    }
    // The verifier instance is obtained before the static signature check runs.
    PackageSignatureVerifier.getInstance(context);
    if (!PackageSignatureVerifier.isGoogleSignature(packageInfo, true)) {
      return ConnectionResult.SERVICE_INVALID;
    }
    // Only the thousands are compared: versionCode 12451000 against requestMinApk 12451999
    // compares 12451 with 12451, which counts as new enough.
    if (packageInfo.versionCode / 1000 < requestMinApk / 1000) {
      return 2;
    }
    // A null applicationInfo is treated as enabled.
    if (packageInfo.applicationInfo != null && !packageInfo.applicationInfo.enabled) {
      return ConnectionResult.SERVICE_DISABLED;
    }
    return 0;
  }
}
