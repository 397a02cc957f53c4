/*
 * Encrypts the data field of tagged requests and decrypts the data field of their responses,
 * leaving all other fields and untagged calls unchanged. intercept reads the RequestTag, rewrites
 * the body through encryptRequest, proceeds, and then rebuilds the response through
 * decryptResponse. Both directions go through UPBioJNIBridge, which works in hex, while the wire
 * carries Base64, so each direction converts between the two. It relies on the
 * DataFieldInterceptor helpers to read the JSON body and its data field.
 */
package com.unionpay.bioidentifylib.network.interceptors;

import android.util.Base64;

import com.unionpay.bioidentifylib.network.base.JsonRequestBody;
import com.unionpay.bioidentifylib.network.base.RequestTag;
import com.unionpay.facepay.utils.FieldUtils;
import com.unionpay.facepay.utils.HexUtils;
import com.unionpay.facepay.utils.UPBioJNIBridge;
import com.unionpay.facepay.utils.UPLogUtil;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.internal.http.RealInterceptorChain;

import org.json.JSONObject;

/**
 * 加解密的拦截器
 */
public class AESInterceptor extends DataFieldInterceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = ((RealInterceptorChain) chain).request();

        // 请求标记，决定是否需要加密，默认不加密
        Object obj = request.tag();
        // A missing tag or a tag of another type means both the request and its response pass
        // through untouched.
        boolean needEncrypt = false;
        if (obj instanceof RequestTag) {
            RequestTag tag = (RequestTag) obj;
            needEncrypt = tag.isNeedEncrypt();
        }

        request = needEncrypt ? encryptRequest(request) : request;
        // encryptRequest returns null only when encryption throws; surfacing that as an
        // IOException fails the call instead of sending plain data.
        if (request == null) {
            throw new IOException("encrypt request failed");
        }

        Response response = ((RealInterceptorChain) chain).proceed(request);

        // 再处理响应
        response = needEncrypt ? decryptResponse(response) : response;

        return response;
    }

    /**
     * Expects a JsonRequestBody; when the data field is absent, empty or not a JSON object, the
     * original request is returned unchanged.
     */
    private Request encryptRequest(Request request) {
        String encryptData;

        JSONObject requestBody = getBodyObject(request);

        UPLogUtil.d("BioIdentify", "request body before encrypt:" + requestBody.toString());

        // 先取出data域的内容
        JSONObject data = getDateField(request);

        // 再取出data的json object并加密
        if (data != null) {
            String dataText = data.toString();

            UPLogUtil.d("BioIdentify", "request data before encrypt:" + dataText);

            try {
                encryptData = UPBioJNIBridge.encryptRequest(dataText);

                // The bridge returns hex text, so it is decoded to raw bytes and re-encoded as
                // single-line Base64 for the JSON body.
                encryptData = Base64.encodeToString(HexUtils.decode(encryptData), Base64.NO_WRAP);

                UPLogUtil.d("BioIdentify", "request data after encrypt:" + encryptData);

                // Only the data field is replaced by the ciphertext string; the other top-level
                // fields stay in plain form.
                requestBody.putOpt("data", encryptData);

            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }

            Request.Builder newBuilder = request.newBuilder();
            // The body is rebuilt from the modified JSON, and the method is set to POST along with
            // the new body.
            newBuilder.method("POST", JsonRequestBody.create(requestBody.toString()));
            request = newBuilder.build();
        }

        return request;
    }

    /**
     * 对response的body进行解密
     *
     * @param response 待处理的
     * @return 解密后的response
     */
    private Response decryptResponse(Response response) {

        // Reading the body consumes it, so every non-null response is rebuilt below with a fresh
        // body, even when decryption fails.
        if (response != null && response.body() != null) {

            ResponseBody responseBody = response.body();
            String content = "";

            try {
                // content keeps the raw text from here on, so if a later step throws, the
                // undecrypted body is what gets passed on.
                content = responseBody.string();

                // 空内容不做处理
                if (FieldUtils.isNotEmpty(content)) {
                    UPLogUtil.d("BioIdentify", "response body before decrypt:" + content);

                    JSONObject contentObject = new JSONObject(content);

                    String data = contentObject.optString("data");
                    UPLogUtil.d("BioIdentify", "response data before decrypt:" + data);

                    // 可能有些接口返回的响应是没有data域的，这种情况不需要解密
                    if (FieldUtils.isNotEmpty(data)) {
                        // This reverses the request encoding: Base64 to bytes, bytes to hex, then
                        // the bridge turns the hex back into plain text.
                        data = UPBioJNIBridge.decryptResponse(HexUtils.encode(Base64.decode(data, Base64.DEFAULT)));

                        UPLogUtil.d("BioIdentify", "response body after decrypt:" + data);

                        // 仅替换data域的内容，其他不变
                        if (FieldUtils.isNotEmpty(data)) {
                            // The decrypted text must be a JSON object; if it is not, the
                            // constructor throws and content stays the raw body.
                            contentObject.putOpt("data", new JSONObject(data));
                        } else {
                            // An empty decryption result leaves an error string in data so that
                            // callers see a failure instead of ciphertext.
                            contentObject.putOpt("data", "decrypt response error");
                        }

                        content = contentObject.toString();
                    }
                }

            } catch (Exception e) {
                UPLogUtil.e("BioIdentify", "decryptResponse exception: " + e.toString());
            }
            Response.Builder builder = response.newBuilder();
            // The media type is always set to application/json, whatever the server sent.
            ResponseBody body = ResponseBody.create(MediaType.parse("application/json"), content);
            builder.body(body);
            response = builder.build();
        }
        return response;
    }
}
