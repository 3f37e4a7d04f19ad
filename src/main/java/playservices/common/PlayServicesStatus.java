package playservices.common;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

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
      return 1;
    }
    PackageSignatureVerifier.getInstance(context);
    if (!PackageSignatureVerifier.isGoogleSignature(packageInfo, true)) {
      return 9;
    }
    if (packageInfo.versionCode / 1000 < requestMinApk / 1000) {
      return 2;
    }
    if (packageInfo.applicationInfo != null && !packageInfo.applicationInfo.enabled) {
      return 3;
    }
    return 0;
  }
}
