/*
 * Runs the real-name face check as a chain of guarded steps on a worker thread, and reports every
 * exit through RealNameAuthActivity.sendHandlerMessage instead of touching views. The constructor
 * reads the two text fields, so it must be built on the thread that owns the views before the task
 * is submitted; run then works only on the shared request object. The SN result fetched first
 * feeds both the collection parameters and the later check. The face check itself happens inside
 * the SDK's success callback, so its outcome arrives on whatever thread the SDK calls back on.
 */
package com.unionpay.tsmservice.activity;

import android.os.Bundle;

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
import com.unionpay.tsmservice.R;
import com.unionpay.tsmservice.common.request.RequestRealNameAuthentication;
import com.unionpay.tsmservice.utils.IJniInterface;
import com.unionpay.tsmservice.utils.UPUtils;

/**
 * The face step of RealNameAuthActivity, run on its executor. It takes the name and ID number on
 * the screen into the request, checks the ID number (UPUtils.verifyIDCard), fetches a face SN for
 * the caller, collects the face with the liveness SDK and sends it to the face check. Each outcome
 * goes to the activity's handler: 1 verified, 2 collection cancelled, -1 an error shown while the
 * screen stays for a retry, 3 the user cancelled (resp "1003"), shown before the screen closes.
 */
public class FaceCollectTask implements Runnable {

    /**
     * Shared with the activity: the constructor writes the typed name and ID into this same
     * object, not into a copy.
     */
    public final RealNameAuthActivity activity;
    public final RequestRealNameAuthentication request;

    public FaceCollectTask(RealNameAuthActivity activity) {
        this.activity = activity;
        this.request = activity.request;
        request.setUserName(activity.userNameEdit.getText().toString().trim());
        request.setIDCard(activity.idCardEdit.getText().toString().trim());
    }

    @Override
    public void run() {
        // Validation happens here, off the view thread, so an invalid ID is reported as a
        // retryable error (-1) before any provider call is made.
        if (!UPUtils.verifyIDCard(request.getIDCard())) {
            RealNameAuthActivity.sendHandlerMessage(activity, -1, activity.getString(R.string.id_card_invalid));
            return;
        }
        UPAddonGetFaceSNParam snParam = new UPAddonGetFaceSNParam();
        snParam.setMerchantId(request.getMerchantId());
        snParam.setUserId(request.getUserId());
        Bundle snBundle = UPSCAProvider.INSTANCE.getFaceSNInfo(snParam);
        if (!activity.isSuccessResp(snBundle)) {
            RealNameAuthActivity.sendHandlerMessage(activity, -1, describe(snBundle));
            return;
        }
        // Checks and clears the interrupt flag, so a cancelled task stops here without a message,
        // after the SN request but before the SDK starts collecting.
        if (Thread.interrupted()) {
            return;
        }
        // Held final so the listener can later put its bio SN into the check request.
        final UPSCAGetFaceSNResult result = (UPSCAGetFaceSNResult) snBundle.getSerializable("msg");
        UPBioManager bioManager = UPBioManager.with(activity);
        bioManager.setConfigure(UPTsmMessageFactory.getFaceSDKMode());
        bioManager.commonFaceCollect(activity, FaceParamConverter.toFaceCollectParam(result),
                new IFaceCollectListener() {
                    @Override
                    public void onSuccess(Object object) {
                        // Tells the SDK its collection step is done before the check starts; the
                        // check then uses the request's name and ID plus the photo token passed
                        // through IJniInterface.eSCP.
                        CommonFaceCollectSuccess success = (CommonFaceCollectSuccess) object;
                        success.getBioCompletionListener().onBioCompletion();
                        UPAddonFaceCheckParam checkParam = FaceParamConverter.toFaceCheckParam(request);
                        checkParam.setEncryptData(IJniInterface.eSCP(success.getPhotoToken()));
                        checkParam.setSN(result.getBioSn());
                        Bundle checkBundle = UPSCAProvider.INSTANCE.faceCheck(checkParam);
                        if (activity.isSuccessResp(checkBundle)) {
                            RealNameAuthActivity.sendHandlerMessage(activity, 1, null);
                        } else {
                            // isCancelledResp chooses between 3 and -1; both carry the msg[resp]
                            // text built by describe.
                            RealNameAuthActivity.sendHandlerMessage(activity,
                                    activity.isCancelledResp(checkBundle) ? 3 : -1, describe(checkBundle));
                        }
                    }

                    @Override
                    public void onFail(Object object) {
                        CommonFaceCollectFail fail = (CommonFaceCollectFail) object;
                        // Joined in the same msg[code] shape that describe builds, e.g. message X
                        // with code 12 gives X[12].
                        RealNameAuthActivity.sendHandlerMessage(activity, -1,
                                fail.getErrMsg() + "[" + fail.getErrCode() + "]");
                    }

                    @Override
                    public void onCancel(Object object) {
                        RealNameAuthActivity.sendHandlerMessage(activity, 2, null);
                    }
                });
    }

    /**
     * Formats a provider reply as msg[resp]; a missing key prints as null, because string
     * concatenation turns a null into the text null.
     */
    private static String describe(Bundle bundle) {
        return bundle.getString("msg") + "[" + bundle.getString("resp") + "]";
    }
}
