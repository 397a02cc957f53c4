/*
 * Two stateless static mappers. toFaceCheckParam copies only the user id and merchant id.
 * toFaceCollectParam passes the serial's bio number, action group and retry limit to the collect
 * parameter, and inverts isSoundSwitchOff for the fourth argument, so a switched-off sound passes
 * false.
 */
package com.unionpay.tsm.ese.oma;

import com.unionpay.liveness.data.bean.CommonFaceCollectParam;
import com.unionpay.tsm.data.io.result.UPSCAGetFaceSNResult;
import com.unionpay.tsm.data.param.UPAddonFaceCheckParam;
import com.unionpay.tsmservice.common.request.RequestRealNameAuthentication;

/**
 * Turns the real-name request and the face serial the SCA server issued into the parameters of the face collection and
 * the face check.
 */
public class FaceParamConverter {

    public static UPAddonFaceCheckParam toFaceCheckParam(RequestRealNameAuthentication request) {
        UPAddonFaceCheckParam param = new UPAddonFaceCheckParam();
        param.setUserId(request.getUserId());
        param.setMerchantId(request.getMerchantId());
        return param;
    }

    public static CommonFaceCollectParam toFaceCollectParam(UPSCAGetFaceSNResult result) {
        // A null result throws NullPointerException at the first getter.
        return new CommonFaceCollectParam(result.getBioSn(), result.getActionGroup(), result.getBioMaxRetryTimes(),
                !result.isSoundSwitchOff());
    }
}
