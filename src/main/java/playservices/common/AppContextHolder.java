/*
 * Keeps the first application context passed to initialize. Later calls, and calls with null,
 * leave it unchanged.
 */
package playservices.common;

import android.content.Context;

public final class AppContextHolder {
  public static Context appContext;

  public static synchronized void initialize(Context context) {
    if (appContext == null && context != null) {
      appContext = context.getApplicationContext();
    }
  }
}
