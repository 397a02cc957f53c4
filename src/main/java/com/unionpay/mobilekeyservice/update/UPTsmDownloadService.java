/*
 * Android service that downloads an update APK described by the UpdateInfo in its start intent,
 * then opens the system package installer on the saved file. onStartCommand starts a download only
 * when the info has a non-empty URL, no download is running, and that URL differs from the current
 * one. downloadApk hands the URL, target path and client digest to RequestSender. Results come
 * back through notifyDownloadSuccess or notifyDownloadError, which act only for request id 1001.
 * Both reset downloadUrl, so the same URL can be requested again.
 */
package com.unionpay.mobilekeyservice.update;

import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.text.TextUtils;

import com.unionpay.base.utils.UPMobileKeyLog;
import com.unionpay.mobilekeyservice.StringRes;
import com.unionpay.mobilekeyservice.data.UPRequestID;
import com.unionpay.mobilekeyservice.data.UpdateInfo;
import com.unionpay.mobilekeyservice.utils.PathConfig;
import com.unionpay.mobilekeyservice.utils.RequestSender;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;

public class UPTsmDownloadService
  extends Service
  implements Handler.Callback
{
  /**
   * 0 before any download, 1 while one runs, 2 after success, 3 after an error; only state 1
   * blocks a new start in onStartCommand.
   */
  public int downloadState = 0;
  public UPTsmDownloadService.DownloadBinder binder = new UPTsmDownloadService.DownloadBinder(this);
  public String downloadUrl = "";
  public Handler handler = new Handler(this);
  public UPTask.UPTaskCallback mCallback = new UPTask.UPTaskCallback() {};
  public UPTask.ProgressCallback mProgressCallback = new UPTask.ProgressCallback() {};
  /**
   * Replaced by every start intent that carries info, even when no download starts; downloadApk
   * reads the client digest from it.
   */
  public UpdateInfo updateInfo = null;
  
  public final void onDownloadError(UPRequestID id, String errorCode, String errorDesc)
  {
    if (id.getID() == 1001)
    {
      UPMobileKeyLog.e("download app errorCode:" + errorCode + " errorDesc:" + errorDesc);
      this.updateInfo = null;
      this.downloadUrl = "";
      this.downloadState = 3;
    }
  }
  
  public final void onDownloadSuccess(UPRequestID id)
  {
    if (id.getID() == 1001)
    {
      this.downloadState = 2;
      this.downloadUrl = "";
      Intent intent = new Intent("android.intent.action.VIEW");
      // 268435456 is Intent.FLAG_ACTIVITY_NEW_TASK, which Android requires when an activity is
      // started from a service context.
      intent.addFlags(268435456);
      // Same path that onStartCommand passes to downloadApk as the download target.
      intent.setDataAndType(Uri.fromFile(new File(PathConfig.downloadDir + "update.apk")), "application/vnd.android.package-archive");
      startActivity(intent);
      stopSelf();
    }
  }
  
  public static void notifyDownloadSuccess(UPTsmDownloadService service, UPRequestID id, String result)
  {
    service.onDownloadSuccess(id);
  }
  
  public static void notifyDownloadError(UPTsmDownloadService service, UPRequestID id, String errorCode, String errorDesc)
  {
    service.onDownloadError(id, errorCode, errorDesc);
  }
  
  public void downloadApk(UPRequestID id, boolean resume, String url, String path)
  {
    UPTask task = new UPTask(id, resume, this.mCallback, this.mProgressCallback);
    try
    {
      RequestSender.send(task, new String[] { url, path, this.updateInfo.getClientDigest() });
    }
    catch (IOException e)
    {
      // A send failure takes the normal error path: state becomes 3 and the info and URL are
      // cleared, with code "10001" and the localized network error text.
      onDownloadError(id, "10001", getResources().getString(StringRes.error_network));
    }
  }
  
  public boolean handleMessage(Message message)
  {
    int what = message.what;
    throw null;
  }
  
  public IBinder onBind(Intent intent)
  {
    return this.binder;
  }
  
  public void onCreate()
  {
    super.onCreate();
  }
  
  public void onDestroy()
  {
    this.updateInfo = null;
    super.onDestroy();
  }
  
  public void onProgress(UPRequestID id, int progress)
  {
    id.getID();
  }
  
  public int onStartCommand(Intent intent, int flags, int startId)
  {
    UpdateInfo info = (UpdateInfo)intent.getParcelableExtra("info");
    if (info != null)
    {
      this.updateInfo = info;
      if ((!TextUtils.isEmpty(info.getDownloadUrl())) && (1 != this.downloadState) && (!this.downloadUrl.equals(info.getDownloadUrl())))
      {
        this.downloadUrl = info.getDownloadUrl();
        this.downloadState = 1;
        downloadApk(new UPRequestID(1001), false, info.getDownloadUrl(), PathConfig.downloadDir + "update.apk");
      }
    }
    // 2 is START_NOT_STICKY, so the system does not restart the killed service with a null intent,
    // which the getParcelableExtra call above could not handle.
    return 2;
  }
  
  public static class DownloadBinder
    extends Binder
    implements UPTsmDownloadService.DownloadBinderApi
  {
    public DownloadBinder(UPTsmDownloadService service)
    {
      new WeakReference<>(service);
    }
  }
  
  public interface DownloadBinderApi {}
}
