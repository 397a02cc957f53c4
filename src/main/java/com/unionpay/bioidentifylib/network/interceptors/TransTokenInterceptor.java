/*
 * Prepares each request's data field and checks the reply. It stamps the data with a timestamp, a
 * random sequence and a version, adds a token header when the RequestTag asks for it, and
 * proceeds. The reply's sign must verify against timestamp + sequence + response code, which ties
 * each response to the values this request sent. Any failure becomes an HTTP 200 response with a
 * JSON error body instead of an exception.
 */
package com.unionpay.bioidentifylib.network.interceptors;

import com.unionpay.bioidentifylib.base.Constants;
import com.unionpay.bioidentifylib.network.base.BaseResponse;
import com.unionpay.bioidentifylib.network.base.DataEngine;
import com.unionpay.bioidentifylib.network.base.JsonRequestBody;
import com.unionpay.bioidentifylib.network.base.RequestTag;
import com.unionpay.bioidentifylib.network.bean.response.SessionInfo;
import com.unionpay.facepay.utils.FieldUtils;
import com.unionpay.facepay.utils.GsonUtils;
import com.unionpay.facepay.utils.RandomUtils;
import com.unionpay.facepay.utils.SignatureUtils;
import com.unionpay.facepay.utils.UPLogUtil;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

import okhttp3.MediaType;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.internal.http.RealInterceptorChain;

import org.json.JSONObject;

/**
 * 为请求的data域加上通用参数、按需加上token请求头，并校验响应的签名
 */
public class TransTokenInterceptor extends DataFieldInterceptor {

    /**
     * Shared by all calls and holding mutable state, so every format call below synchronizes on
     * it.
     */
    public SimpleDateFormat mFormat = new SimpleDateFormat("yyyyMMddHHmmss");

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = ((RealInterceptorChain) chain).request();

        JSONObject dataObject = getDateField(request);

        String transDtTm;
        synchronized (mFormat) {
            transDtTm = mFormat.format(new Date(System.currentTimeMillis()));
        }
        // The random value and the timestamp are kept in locals because the signature check below
        // needs the same values that were sent.
        String transSeq = RandomUtils.getNumbericRandom(6);

        Response response = null;
        String errStr = "";

        try {
            // 设置通用的参数
            if (dataObject != null) {
                // These fields are added only when data parses as a JSON object; otherwise putOpt
                // below receives null and leaves data as it is.
                dataObject.putOpt("transDtTm", transDtTm);
                dataObject.putOpt("transSeq", transSeq);
                dataObject.putOpt("version", "2.0");
            }

            JSONObject requestBody = getBodyObject(request);
            // If the body is not a JsonRequestBody, requestBody is null and this throws; the catch
            // turns that into the 999 response below.
            requestBody.putOpt("data", dataObject);

            Request.Builder builder = request.newBuilder();
            // The body is rebuilt from the modified JSON and sent as POST.
            builder.method("POST", JsonRequestBody.create(requestBody.toString().getBytes()));

            // 加上Token
            Object obj = request.tag();
            if (obj instanceof RequestTag && ((RequestTag) obj).isNeedToken()) {
                SessionInfo session = DataEngine.getInstance().getSessionInfo();
                if (session != null) {
                    // No header is added when there is no session; sending the request is left to
                    // the server.
                    builder.header("token", session.getToken());
                }
            }

            request = builder.build();

            response = ((RealInterceptorChain) chain).proceed(request);

        } catch (Exception e) {
            // errStr becomes the message of the 999 error response when no response was obtained.
            errStr = e.toString();
            UPLogUtil.w("BioIdentify", "TransTokenInterceptor exception：" + e.toString());
        }

        JSONObject temp = null;
        // 拿到的是空，即构造一下错误响应
        if (response == null) {
            UPLogUtil.w("BioIdentify", "TransTokenInterceptor response：null");
            // The response is built from the original request, since the modified one may not have
            // been built yet, and carries code 999 with the exception text.
            Response base = new Response.Builder()
                    .request(((RealInterceptorChain) chain).request())
                    .protocol(Protocol.HTTP_1_1)
                    .code(200)
                    .message("")
                    .body(ResponseBody.create(MediaType.parse("application/json"),
                            GsonUtils.toJson(new BaseResponse<>("999", errStr))))
                    .build();
            return base;
        }

        // 拿到了正确响应
        else {
            try {
                // 下面处理响应
                temp = new JSONObject(response.body().string());
                // Example: sent timestamp 14 characters plus sequence 123456, and a response code
                // of 00, gives expect = timestamp + "123456" + "00".
                String sign = temp.optString("sign");
                String expect = transDtTm + transSeq + temp.optString("code");
                // A missing or mismatched sign replaces the whole body with only the TAMPERRED
                // code and msg, dropping any data.
                if (!FieldUtils.isNotEmpty(sign) || !SignatureUtils.verifySHA256(expect, sign)) {
                    temp = new JSONObject();
                    temp.putOpt("code",
                            Constants.ResPair.TAMPERRED.code);
                    temp.putOpt("msg",
                            Constants.ResPair.TAMPERRED.msg);
                }
            } catch (Exception e) {
                // If the body is not valid JSON, temp stays null and the rebuilt response gets an
                // empty body.
                errStr = e.toString();
                UPLogUtil.w("BioIdentify", "TransTokenInterceptor exception：" + e.toString());
            }
        }

        // string() above consumed the original body, so the response is always rebuilt with the
        // checked JSON as an application/json body.
        Response.Builder builder = response.newBuilder();
        ResponseBody body = ResponseBody.create(MediaType.parse("application/json"), temp != null ? temp.toString() : "");
        builder.body(body);
        return builder.build();
    }
}
