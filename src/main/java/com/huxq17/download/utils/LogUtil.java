package com.huxq17.download.utils;

public class LogUtil {
    /**
     * When false, every method returns without building a message.
     */
    public static boolean mEnableLog = true;
    public static String TAG = "Pump";

  public static void i(String msg) {
      if (mEnableLog) {
          String message = "Pump " + msg;
      }
  }

  public static void d(String msg) {
      if (mEnableLog) {
          String message = "Pump " + msg;
      }
  }

  public static void e(String msg) {
      if (mEnableLog) {
          String message = "Pump " + msg;
      }
  }

  public static void w(String msg) {
      if (mEnableLog) {
          String message = "Pump " + msg;
      }
  }
}
