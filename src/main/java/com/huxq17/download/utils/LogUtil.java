/*
 * Wrappers over android.util.Log that prefix each message with "Pump " and log it under TAG, only
 * while mEnableLog is true.
 */
package com.huxq17.download.utils;

import android.util.Log;

public class LogUtil {
    /**
     * Public and mutable; setting it to false makes all four methods do nothing.
     */
    public static boolean mEnableLog = true;
    public static String TAG = "Pump";

  public static void i(String msg) {
      if (mEnableLog) {
          String message = "Pump " + msg;
          Log.i(TAG, message);
      }
  }

  public static void d(String msg) {
      if (mEnableLog) {
          String message = "Pump " + msg;
          Log.d(TAG, message);
      }
  }

  public static void e(String msg) {
      if (mEnableLog) {
          String message = "Pump " + msg;
          Log.e(TAG, message);
      }
  }

  public static void w(String msg) {
      if (mEnableLog) {
          String message = "Pump " + msg;
          Log.w(TAG, message);
      }
  }
}
