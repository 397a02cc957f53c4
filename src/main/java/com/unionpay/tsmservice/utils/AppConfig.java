/*
 * Fixes the working folders and two native flags once, at class load; the log, update and crash
 * folders all sit under the external-storage work folder.
 */
package com.unionpay.tsmservice.utils;

public class AppConfig {
  public static final String dataFolder = UPUtils.getWorkFolder(UPUtils.PATH_DATA); // data目录
  public static final String logFolder = UPUtils.getWorkFolder(UPUtils.PATH_SDCARD) + "log/"; // 日志目录
  public static final String updateFolder = UPUtils.getWorkFolder(UPUtils.PATH_SDCARD) + "update/"; // update目录
  public static final String crashFolder = logFolder + "crash/"; // 日志路径下crash目录
  /**
   * Static initializers run in textual order, so cLTF is called before the static block calls lTF
   * and then iDM.
   */
  public static final boolean nativeCheckPassed = IJniInterface.cLTF();
  public static final boolean nativeSecureMode;
  
  static {
    IJniInterface.lTF();
    nativeSecureMode = IJniInterface.iDM();
  }
}
