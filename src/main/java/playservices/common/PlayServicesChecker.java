package playservices.common;

import android.content.Context;
import android.content.pm.PackageInstaller;
import android.content.pm.PackageManager;

import com.google.android.gms.common.ConnectionResult;

import java.util.List;

import support.ColorStateListResolver;

public class PlayServicesChecker {
  public static final PlayServicesChecker INSTANCE = new PlayServicesChecker();

  /**
   * Returns the Google Play services status. A status of 1 is reported as 18 while an install
   * session for Google Play services exists or its application info is enabled.
   *
   * @param context android context used to reach the package manager
   * @return the resolved status code
   */
  public int resolveAvailability(Context context, int requestMinApk) {
    int status = PlayServicesStatus.getStatus(context, requestMinApk);
    boolean updating = status == ConnectionResult.SERVICE_UPDATING;
    if (status == ConnectionResult.SERVICE_MISSING) {
      boolean checkApplicationInfo = true;
      if (ColorStateListResolver.hasPackageInstaller()) {
        List<PackageInstaller.SessionInfo> allSessions = null;
        try {
          allSessions = context.getPackageManager().getPackageInstaller().getAllSessions();
        } catch (Exception e) {
          checkApplicationInfo = false;
        }
        if (checkApplicationInfo) {
          for (PackageInstaller.SessionInfo session : allSessions) {
            if ("com.google.android.gms".equals(session.getAppPackageName())) {
              updating = true;
              checkApplicationInfo = false;
              break;
            }
          }
        }
      }
      if (checkApplicationInfo) {
        PackageManager packageManager = context.getPackageManager();
        try {
          updating = packageManager.getApplicationInfo("com.google.android.gms", PackageManager.MATCH_UNINSTALLED_PACKAGES).enabled;
        } catch (PackageManager.NameNotFoundException e) {
          updating = false;
        }
      }
    }
    return updating ? ConnectionResult.SERVICE_UPDATING : status;
  }
}
