/*
 * Runs a face-verification step for a caller identified by package name and reports the outcome
 * through a callback registered in UPRealNameCallbackManager. onCreate decrypts and parses the
 * intent extras into the request and checks camera permission; startFaceCollect then hands a
 * FaceSnTask to a single-thread executor. That task fetches a face SN from UPSCAProvider and
 * starts face collection, and its FaceCollectListener runs the face check. Outcomes go through
 * postResult or sendResult to resultHandler, which stores them in resultCode and resultBundle and
 * finishes the activity; onDestroy then removes the callback for packageName and turns those two
 * fields into onResult or onError.
 */
package com.unionpay.tsmservice.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.RemoteException;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;

import com.unionpay.liveness.data.bean.CommonFaceCollectCancel;
import com.unionpay.liveness.data.bean.CommonFaceCollectFail;
import com.unionpay.liveness.data.bean.CommonFaceCollectSuccess;
import com.unionpay.liveness.listener.IFaceCollectListener;
import com.unionpay.liveness.utils.UPBioManager;
import com.unionpay.tsm.data.io.result.UPSCAGetFaceSNResult;
import com.unionpay.tsm.data.param.UPAddonFaceCheckParam;
import com.unionpay.tsm.data.param.UPAddonGetFaceSNParam;
import com.unionpay.tsm.ese.oma.FaceParamConverter;
import com.unionpay.tsm.sca.UPSCAProvider;
import com.unionpay.tsm.utils.UPTsmMessageFactory;
import com.unionpay.tsmservice.ITsmCallback;
import com.unionpay.tsmservice.R;
import com.unionpay.tsmservice.common.request.RequestRealNameAuthentication;
import com.unionpay.tsmservice.utils.IJniInterface;
import com.unionpay.tsmservice.utils.UPLog;
import com.unionpay.tsmservice.utils.UPRealNameCallbackManager;
import com.unionpay.tsmservice.utils.UPUtils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class RealNameFaceActivity extends BaseActivity {

  /**
   * Filled by checkIntentParams from the decrypted extras and read by FaceSnTask and
   * FaceCollectListener when they build their parameters; it stays null when parsing fails.
   */
  public RequestRealNameAuthentication requestAuth;

  /**
   * Outcome code read by onDestroy: 1 is success, and 2 is the default, kept when the activity
   * finishes before any result is posted, and reported as the cancel code "1006000047". Any other
   * value makes onDestroy forward errorCode and errorDesc from resultBundle.
   */
  public int resultCode = 2;
  public Bundle resultBundle = new Bundle();

  /**
   * Key for the callback lookup in onDestroy. It stays empty unless the decrypted request parses,
   * so an early finish looks the callback up under the empty string.
   */
  public String packageName = "";

  /**
   * Built without a looper argument, so it runs on the looper of the thread that creates the
   * activity, and results posted from the executor thread or from collection callbacks are applied
   * there. resultCode and resultBundle are set before finish so that onDestroy sees them.
   */
  public final Handler resultHandler = new Handler(new Handler.Callback() {
    @Override public boolean handleMessage(Message msg) {
      resultCode = msg.what;
      resultBundle = (Bundle) msg.obj;
      dismissLoadingDialog();
      finish();
      return true;
    }
  });

  /**
   * Queues the code and bundle to resultHandler instead of finishing directly, so it can be called
   * from the worker thread.
   */
  private void postResult(int resultCode, Bundle bundle) {
    Message message = resultHandler.obtainMessage();
    message.what = resultCode;
    message.obj = bundle;
    resultHandler.sendMessage(message);
  }

  /**
   * A single thread keeps FaceSnTask off the main thread and runs successive tasks one at a time,
   * in submission order.
   */
  public final ExecutorService executor = Executors.newSingleThreadExecutor();

  /**
   * Receives collection results for one FaceSnTask; it holds the task to reach the activity, and
   * the SN result whose bio SN goes into the face check.
   */
  private static class FaceCollectListener implements IFaceCollectListener {

    private final FaceSnTask snTask;
    private final UPSCAGetFaceSNResult result;

    private FaceCollectListener(FaceSnTask snTask, UPSCAGetFaceSNResult result) {
      this.snTask = snTask;
      this.result = result;
    }

    @Override public void onSuccess(Object object) {
      final CommonFaceCollectSuccess success = (CommonFaceCollectSuccess) object;
      UPLog.d("onFace check success");
      // The collector's completion listener is notified before the face check starts, whatever the
      // check's outcome.
      success.getBioCompletionListener().onBioCompletion();
      final UPAddonFaceCheckParam checkParam = FaceParamConverter.toFaceCheckParam(snTask.activity.requestAuth);
      String photoToken = success.getPhotoToken();
      UPLog.d("encryptMsg is ready");
      // The photo token is passed through IJniInterface.eSCP and the returned value is set as the
      // encrypted data; the SN comes from the earlier getFaceSNInfo result.
      checkParam.setEncryptData(
          IJniInterface.eSCP(photoToken));
      checkParam.setSN(result.getBioSn());

      final Bundle resultBundle = UPSCAProvider.INSTANCE.faceCheck(checkParam);
      if (snTask.activity.isSuccess(resultBundle)) {
        Bundle bundle = new Bundle();
        snTask.activity.sendResult(1, bundle);
      } else {
        Bundle bundle = new Bundle();
        // A resp of "1003" gives the fixed code "1006041003"; any other resp is prefixed with
        // "100604", so "2001" becomes "1006042001".
        String resp = snTask.activity.isUserCancelled(resultBundle) ? "1006041003"
            : "100604" + resultBundle.getString("resp");
        bundle.putString("errorCode", resp);
        bundle.putString("errorDesc", resultBundle.getString("msg"));
        snTask.activity.showToast(resultBundle.getString("msg") + "[" + resultBundle.getString("resp") + "]");

        // Code 4 makes onDestroy forward this bundle's errorCode and errorDesc through onError.
        snTask.activity.sendResult(4, bundle);
      }
    }

    @Override public void onFail(Object o) {
      CommonFaceCollectFail commonFaceCollectFail = (CommonFaceCollectFail) o;
      UPLog.d("onFace check error, error code is " + commonFaceCollectFail.getErrCode()
          + " errorMsg is " + commonFaceCollectFail.getErrMsg());
      final Bundle bundle = new Bundle();
      // The prefix "100603" is joined to the collector's error code by string concatenation, so
      // error code 12 gives "10060312".
      bundle.putString("errorCode",
          "100603" + commonFaceCollectFail.getErrCode());
      bundle.putString("errorDesc", commonFaceCollectFail.getErrMsg());
      snTask.activity.showToast(commonFaceCollectFail.getErrMsg() + "[" + commonFaceCollectFail.getErrCode() + "]");
      // Code 3 makes onDestroy forward these two fields through onError.
      snTask.activity.postResult(3, bundle);
    }

    @Override public void onCancel(Object object) {
      CommonFaceCollectCancel commonFaceCollectCancel = (CommonFaceCollectCancel) object;
      UPLog.d("onFace check cancel");
      Bundle bundle = new Bundle();
      // onDestroy reports code 2 with the fixed cancel code, so the empty bundle is never read.
      snTask.activity.postResult(2, bundle);
    }
  }

  public final void sendResult(int resultCode, Bundle bundle) {
    Message message = resultHandler.obtainMessage();
    message.what = resultCode;
    message.obj = bundle;
    resultHandler.sendMessage(message);
  }

  /**
   * Returns false for a null bundle or a missing resp; otherwise resp must equal "1003", ignoring
   * case.
   */
  public final boolean isUserCancelled(Bundle resultBundle) {
    if (resultBundle == null) {
      return false;
    }
    return "1003"
        .equalsIgnoreCase(resultBundle.getString("resp"));
  }

  /**
   * Returns false for a null bundle or a missing resp; otherwise resp must equal "0000", ignoring
   * case.
   */
  public final boolean isSuccess(Bundle resultBundle) {
    if (resultBundle == null) {
      return false;
    }
    return "0000"
        .equalsIgnoreCase(resultBundle.getString("resp"));
  }

  /**
   * Runs on the executor thread. It first gets the face SN for the request's merchant and user
   * ids, then starts face collection with a FaceCollectListener, which performs the check.
   */
  private static class FaceSnTask implements Runnable {

    private final RealNameFaceActivity activity;

    private FaceSnTask(RealNameFaceActivity activity) {
      this.activity = activity;
    }

    @Override public void run() {

      UPSCAProvider tsmManager = UPSCAProvider.INSTANCE;
      RequestRealNameAuthentication requestAuth = activity.requestAuth;
      UPAddonGetFaceSNParam snParam = new UPAddonGetFaceSNParam();
      // checkIntentParams starts collection only after both ids are non-empty; without a request
      // the SN parameter goes out with no ids.
      if (requestAuth != null) {
        snParam.setMerchantId(requestAuth.getMerchantId());
        snParam.setUserId(requestAuth.getUserId());
      }
      Bundle resultBundle = tsmManager.getFaceSNInfo(snParam);
      // On failure the resp is prefixed with "100604" and posted with code -1, which onDestroy
      // forwards through onError.
      if (!activity.isSuccess(resultBundle)) {
        Bundle bundle = new Bundle();
        bundle.putString("errorCode",
            "100604" + resultBundle.getString("resp"));
        bundle.putString("errorDesc", resultBundle.getString("msg"));
        activity.showToast(resultBundle.getString("msg")
                + "[" + resultBundle.getString("resp") + "]");
        activity.postResult(-1, bundle);
        return;
      }

      // Thread.interrupted also clears the flag. When the thread has been interrupted, the task
      // stops before collection and posts no result.
      if (Thread.interrupted()) {
        return;
      }

      // On success the msg entry holds the SN result object, not a text message.
      UPSCAGetFaceSNResult result = (UPSCAGetFaceSNResult) resultBundle.getSerializable("msg");
      UPBioManager bioManager = UPBioManager.with(activity);
      bioManager.setConfigure(UPTsmMessageFactory.getFaceSDKMode());
      bioManager.commonFaceCollect(activity, FaceParamConverter.toFaceCollectParam(result),
          new FaceCollectListener(this, result));
    }
  }

  /**
   * Shows the loading dialog, which resultHandler dismisses when a result arrives, and moves the
   * SN request off the calling thread.
   */
  public final void startFaceCollect() {
    showLoadingDialog();
    executor.execute(new FaceSnTask(this));
  }

  /**
   * Request code 1 matches the camera request in checkIntentParams, and only the first grant
   * result is checked because one permission is requested. A denial posts code 5 with
   * "1006000055", which onDestroy forwards.
   */
  @Override public void onRequestPermissionsResult(int requestCode,
      @NonNull String[] permissions, @NonNull int[] grantResults) {
    switch (requestCode) {
      case 1: {
        if (permissions.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
          startFaceCollect();
        } else {
          Bundle bundle = new Bundle();
          bundle.putString("errorCode", "1006000055");
          bundle.putString("errorDesc",
              getString(R.string.user_refuse_camera));
          postResult(5, bundle);
        }
      }
    }
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
  }

  @Override public boolean isSecure() {
    return true;
  }

  @Override public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_with_real_face);
    checkIntentParams();
  }

  /**
   * A request is valid only with non-empty packageName and encryptData extras, a decrypted string
   * that parses into a request, and non-empty user and merchant ids in that request.
   */
  public void checkIntentParams() {
    Intent intent = getIntent();
    boolean isValidate = false;

    if (intent != null) {
      String packageName = null;
      String encryptData = null;
      // an exception while reading the extras still goes on to the decryption
      boolean hasExtras = true;
      try {
        packageName = intent.getStringExtra("packageName");
        if (TextUtils.isEmpty(packageName)) {
          hasExtras = false;
        } else {
          encryptData = intent.getStringExtra("encryptData");
          hasExtras = !TextUtils.isEmpty(encryptData);
        }
      } catch (Exception e) {
        e.printStackTrace();
      }
      if (hasExtras) {
        // IJniInterface.dMWPN takes the package name and the encrypted data and returns the JSON
        // that UPUtils.fromJson maps to the request. A null parse leaves requestAuth and
        // packageName unchanged.
        String requestJson = IJniInterface.dMWPN(packageName, encryptData);
        final RequestRealNameAuthentication requestAuth =
            UPUtils.fromJson(requestJson, RequestRealNameAuthentication.class);
        if (requestAuth != null){
          this.requestAuth = requestAuth;
          this.packageName = packageName;
          if (!TextUtils.isEmpty(requestAuth.getUserId()) &&
              !TextUtils.isEmpty(requestAuth.getMerchantId())) {
            isValidate = true;
          }
        }
      }
    }

    if (!isValidate) {
      // The extras are replaced with an empty bundle before finishing. resultCode stays 2, so
      // onDestroy reports the cancel code to any callback it finds.
      getIntent().replaceExtras(new Bundle());
      showToast(getString(R.string.parameter_passed_error));
      finish();
    } else {
      // Without camera permission, collection waits for onRequestPermissionsResult.
      if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA)
          != PackageManager.PERMISSION_GRANTED) {
        ActivityCompat.requestPermissions(this, new String[] { Manifest.permission.CAMERA }, 1);
      } else {
        startFaceCollect();
      }
    }
  }

  @Override public void onDestroy() {
    super.onDestroy();

    // Removing the callback here means a later activity with the same package name won't find it;
    // when no callback is registered, nothing is reported.
    ITsmCallback callback = UPRealNameCallbackManager.INSTANCE.remove(packageName);
    if (callback != null) {
      try {
        // Code 1 calls onResult with errorCode "10000". Code 2 calls onError("1006000047", "").
        // Codes -1, 3, 4 and 5 take errorCode and errorDesc from the posted bundle.
        if (resultCode == 1) {
          Bundle bundle = new Bundle();
          bundle.putString("errorCode", "10000");
          callback.onResult(bundle);
        } else {
          String code;
          String message;

          if (resultCode == 2) {
            code = "1006000047";
            message = "";
          } else {
            code = resultBundle.getString("errorCode");
            message = resultBundle.getString("errorDesc");
          }
          callback.onError(code, message);
        }
      } catch (RemoteException e) {
        e.printStackTrace();
      }
    }

    System.gc();
  }
}
