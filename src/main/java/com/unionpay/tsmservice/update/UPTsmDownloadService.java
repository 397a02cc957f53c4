/*
 * Downloads an update package when the service is started with an UpdateInfo extra, then opens the
 * system package installer on it. onStartCommand records the info and starts at most one download
 * through startDownload, which runs a binary-mode DownloadTask on TaskExecutor. The task's
 * callbacks come back through notifySuccess and notifyError to onDownloadSuccess and
 * onDownloadError. Those handlers, together with onStartCommand, keep downloadStatus, downloadUrl
 * and updateInfo consistent, and all of them run on the main thread.
 */
package com.unionpay.tsmservice.update;

import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.text.TextUtils;

import com.unionpay.tsmservice.R;
import com.unionpay.tsmservice.data.UpdateInfo;
import com.unionpay.tsmservice.service.RequestId;
import com.unionpay.tsmservice.utils.AppConfig;
import com.unionpay.tsmservice.utils.TaskExecutor;
import com.unionpay.tsmservice.utils.UPLog;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;

public class UPTsmDownloadService extends Service implements Handler.Callback {

    public static class DownloadBinder extends Binder implements IDownloadBinder {

        public DownloadBinder(UPTsmDownloadService service) {
            new WeakReference<>(service);
        }
    }

    public interface IDownloadBinder {

    }


    /**
     * 0 before any download, 1 while one runs, 2 after success, 3 after failure.
     */
    public int downloadStatus = 0;
    /**
     * URL of the download in progress; cleared to empty on success or failure so the same URL can
     * be fetched again.
     */
    public String downloadUrl = "";
    public UpdateInfo updateInfo = null;

    /**
     * updateInfo must be set before this runs, because its client digest becomes the third task
     * argument. If executeTask throws, request 1001 goes through onDownloadError with code 10001,
     * which undoes the state set by onStartCommand.
     */
    public void startDownload(RequestId serviceResult, boolean textMode, String url, String path) {
        DownloadTask task = new DownloadTask(serviceResult, textMode, this.resultCallback, this.progressCallback);
        try {
            TaskExecutor.executeTask(task, (Object[]) new String[]{url, path,this.updateInfo.getClientDigest()});
        } catch (IOException e) {
            onDownloadError(serviceResult, "10001", getResources().getString(R.string.error_network));
        }

    }

    @Override
    public int onStartCommand(Intent intent, int i, int i2) {
        UpdateInfo info = intent.getParcelableExtra("info");
        if (info != null) {
            this.updateInfo = info;
            // Starts nothing when the URL is empty, a download is already running, or the URL
            // equals the one being fetched; updateInfo is replaced even then.
            if (!(TextUtils.isEmpty(info.getDownloadUrl()) || 1 == this.downloadStatus || this.downloadUrl.equals(info.getDownloadUrl()))) {
                this.downloadUrl = info.getDownloadUrl();
                this.downloadStatus = 1;
                // Request id 1001 is the only id the completion handlers act on, and this path
                // must match the one opened in onDownloadSuccess.
                startDownload(new RequestId(1001), false, info.getDownloadUrl(), AppConfig.updateFolder + "update.apk");
            }
        }
        // 2 is Service.START_NOT_STICKY, so the system does not restart the service with a null
        // intent after killing it.
        return 2;
    }


    public void onProgress(RequestId requestId, int i) {
        int i2 = requestId.requestId;
    }

    /**
     * Only request 1001 changes state: it logs the code, drops updateInfo and marks the download
     * failed so a later start command can retry.
     */
    public final void onDownloadError(RequestId serviceResult, String errorCode, String errorDesc) {
        switch (serviceResult.requestId) {
            case 1001:
                UPLog.e("download app errorCode:" + errorCode + " errorDesc:" + errorDesc);
                this.updateInfo = null;
                this.downloadUrl = "";
                this.downloadStatus = 3;
                return;
            default:
                return;
        }
    }

    public final void onDownloadSuccess(RequestId serviceResult) {
        switch (serviceResult.requestId) {
            case 1001:
                this.downloadStatus = 2;
                this.downloadUrl = "";
                // FLAG_ACTIVITY_NEW_TASK is needed because a Service has no activity task to
                // launch into; the service stops itself once the installer is launched.
                Intent intent = new Intent("android.intent.action.VIEW");
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setDataAndType(Uri.fromFile(new File(AppConfig.updateFolder + "update.apk")), "application/vnd.android.package-archive");
                startActivity(intent);
                stopSelf();
                return;
            default:
                return;
        }
    }

    public final Handler handler = new Handler(this);
    /**
     * Invoked from DownloadTask.onPostExecute on the main thread, so these state changes do not
     * race with onStartCommand.
     */
    public DownloadTask.ResultCallback resultCallback = new DownloadTask.ResultCallback() {

        @Override
        public void onSuccess(RequestId requestId, String message) {
            notifySuccess(UPTsmDownloadService.this, requestId, message);
        }

        @Override
        public void onFailure(RequestId requestId, String errorCode, String errorDesc) {
            notifyError(UPTsmDownloadService.this, requestId, errorCode, errorDesc);
        }
    };
    public DownloadTask.ProgressCallback progressCallback = new DownloadTask.ProgressCallback() {

        @Override
        public void onProgressChanged(RequestId requestId, int progress) {
            onProgress(requestId, progress);
        }
    };
    public final DownloadBinder binder = new DownloadBinder(this);

    @Override
    public boolean handleMessage(Message message) {
        switch (message.what) {

            default:
                throw new NullPointerException();
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return this.binder;
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public void onDestroy() {
        this.updateInfo = null;
        super.onDestroy();
    }

    public static void notifySuccess(UPTsmDownloadService service, RequestId requestId, String s) {
        service.onDownloadSuccess(requestId);
        return;
    }

    public static void notifyError(UPTsmDownloadService service, RequestId requestId, String s, String s2) {
        service.onDownloadError(requestId, s, s2);
        return;
    }
}
