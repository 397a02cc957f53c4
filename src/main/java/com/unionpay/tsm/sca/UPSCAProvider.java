/*
 * Sends three third-party authentication requests over HTTP and returns each outcome in an Android
 * Bundle under "resp" (a status code) and "msg". These are the face SN lookup, the face check and
 * the appeal URL lookup. Each public request method builds headers from the device id and the
 * caller's merchant and user ids, builds a body with getMessage, and hands a Gson target type to
 * execSCASingleRequest. That method calls sendSCAMessage, which picks the endpoint through
 * getServerUrl, sends the request and turns transport failures into code "10001". It then parses
 * the JSON reply into the typed response. The only shared state is the single Gson instance, used
 * by every call.
 */
package com.unionpay.tsm.sca;

import android.os.Bundle;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.unionpay.tsm.data.io.UPSCAPBaseResponse;
import com.unionpay.tsm.data.io.UPTsmStatus;
import com.unionpay.tsm.data.io.result.UPSCAFaceCheckResult;
import com.unionpay.tsm.data.io.result.UPSCAGetAppealUrlResult;
import com.unionpay.tsm.data.io.result.UPSCAGetFaceSNResult;
import com.unionpay.tsm.data.param.UPAddonFaceCheckParam;
import com.unionpay.tsm.data.param.UPAddonGetAppealUrlParam;
import com.unionpay.tsm.data.param.UPAddonGetFaceSNParam;
import com.unionpay.tsm.io.TsmHttpClient;
import com.unionpay.tsm.utils.DeviceUtils;
import com.unionpay.tsm.utils.ScaConfig;
import com.unionpay.tsm.utils.UPTsmMessageFactory;
import com.unionpay.tsm.utils.VendorConfig;

import java.io.IOException;
import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.HashMap;

/**
 * U付三方认证Provider
 */
public enum UPSCAProvider implements SCAMarker {
	/**
	 * The single instance; its Gson field is shared by all requests made through it.
	 */
	INSTANCE;

	// 请求Url
	public static final String URL_GET_FACE_SN = VendorConfig.upscaUrl + "base/mobile/acquire/biosninfo";
	public static final String URL_FACE_CHECK = VendorConfig.upscaUrl + "base/mobile/facecheck";

	public static final String KEY_CPLC = "x-tsm-cplc";
	public static final String KEY_CALLER_ID = "x-smps-callerid";
	public static final String KEY_USER_ID = "x-tsm-openid";
	public static final String KEY_CONTENT_TYPE = "Content-Type";

	public static final String VALUE_CONTENT_TYPE = "application/json; charset=utf-8";

	public final Gson mGson = new Gson();

	/**
	 * Parsing runs only when the transport step left "resp" at "0000"; otherwise the "10001"
	 * bundle comes back unchanged. On success "msg" holds the parsed object rather than a String,
	 * so readers must use getSerializable. On a server-side failure "msg" is the server's text and
	 * "originObj" keeps the whole response.
	 */
	private <T extends UPSCAPBaseResponse> Bundle execSCASingleRequest(String strMsg, int requestType, Type type, String strHttpMethod, HashMap<String, String> heads){
		Bundle resultBundle = sendSCAMessage(requestType, strMsg, strHttpMethod, heads);
		String errorMessage = "";
		if ("0000".equals(resultBundle.getString("resp"))) {
			T response;
			switch (requestType) {
				case MESSAGE_TYPE_REQUEST_FACE_SN:
				case MESSAGE_TYPE_REQUEST_FACE_CHECK:
				case MESSAGE_TYPE_REQUEST_APPEAL_URL:
					response = parseResponse(resultBundle.getString("msg"), type);
					if (response != null){
						if (response.isSuccess()){
							resultBundle.putString("resp", "0000");
							resultBundle.putSerializable("msg", response);
						}else{
							// The server's own result code replaces "0000", so callers see codes
							// from the server as well as local codes such as "10001" and "10016".
							resultBundle.putString("resp", response.getResultCode());
							resultBundle.putString("msg", response.getResultMsg());
							resultBundle.putSerializable("originObj", response);
						}
					}else{
						// The reply could not be parsed as JSON into the requested type, so a
						// local code and its message stand in.
						resultBundle.putString("resp", "10016");
						errorMessage = UPTsmStatus.getLocalErrorMsg("10016");
						resultBundle.putString("msg", errorMessage);
					}
					break;
				// Any other request type gives "10017" with an empty message, because errorMessage
				// is still "" here.
				default:
					resultBundle.putString("resp", "10017");
					resultBundle.putString("msg", errorMessage);
					break;
			}
		}
		return resultBundle;
	}

	/**
	 * The face SN request is sent as GET, so its body is empty. For the other two types the object
	 * is cast to the matching param class, and a different class throws ClassCastException. An
	 * unknown type yields "".
	 */
	public static String getMessage(int type, Object object){
		switch(type){
			case UPSCAProvider.MESSAGE_TYPE_REQUEST_FACE_SN:
				return "";
			case UPSCAProvider.MESSAGE_TYPE_REQUEST_FACE_CHECK: {
				UPAddonFaceCheckParam param = (UPAddonFaceCheckParam)object;
				// The SIM count is turned into a String by concatenating it with "".
				return UPTsmMessageFactory.requestFaceCheck(
						param.getSN(), param.getEncryptData(), param.getSessionId(),
						param.getWalletPhoneNo(),
						param.getSimNum() +"", param.getSimPhoneNo(),
						param.getSimPhoneNo2(), param.getRootFlag(),
						param.getScope());
			}
			case UPSCAProvider.MESSAGE_TYPE_REQUEST_APPEAL_URL: {
				UPAddonGetAppealUrlParam param = (UPAddonGetAppealUrlParam) object;
				return UPTsmMessageFactory.requestAppealUrl(param.getSessionCode(), param.getBackUrl());
			}
		}
		return "";
	}

	/**
	 * Maps a request type to its endpoint. The appeal URL is built on each call rather than kept
	 * in a constant, and an unknown type gives "".
	 */
	public static String getServerUrl(int type) {
		switch (type) {
			case UPSCAProvider.MESSAGE_TYPE_REQUEST_FACE_SN:
				return URL_GET_FACE_SN;
			case UPSCAProvider.MESSAGE_TYPE_REQUEST_FACE_CHECK:
				return URL_FACE_CHECK;
			case UPSCAProvider.MESSAGE_TYPE_REQUEST_APPEAL_URL:
				return VendorConfig.upscaUrl + "base/mobile/query/appealurl";
			default:
		}
		return "";
	}

	/**
	 * Starts at "0000", which sendSCAMessage leaves in place when a non-empty reply arrives.
	 */
	private Bundle initResultBundle(){
		Bundle bundle = new Bundle();
		bundle.putString("resp", "0000");
		return bundle;
	}

	/**
	 * Returns null when Gson throws JsonParseException; the exception is printed and not rethrown.
	 */
	private <T extends Serializable> T parseResponse(String strResponse, Type type){
		T t = null;
		try {
			t = mGson.fromJson(strResponse, type);
		} catch (JsonParseException e) {
			e.printStackTrace();
		}
		return t;
	}

	/**
	 * 三方认证消息下发
	 * @param strMsg 消息Body
	 */
	private Bundle sendSCAMessage(int requestType, String strMsg, String strHttpMethod, HashMap<String, String> mHades) {
		Bundle bundle = initResultBundle();
		// 获取服务器地址
		String strServerUrl = getServerUrl(requestType);
		try {
			Object object = TsmHttpClient.sendFlowMessage(strServerUrl, strMsg, strHttpMethod, mHades, false, ScaConfig.scaSubjectRegex);
			// A null or empty reply counts as a transport failure, giving "10001" with the local
			// message in place of the reply text.
			if (TextUtils.isEmpty((String)object)) {
				bundle.putString("resp", "10001");
				object = UPTsmStatus.getLocalErrorMsg("10001");
			}
			bundle.putString("msg", (String)object);
			return bundle;
		} catch (IOException e) {
			e.printStackTrace();
		} catch (TsmHttpClient.UnauthorizedException e) {
			e.printStackTrace();
		}
		// Reached only after an IOException or UnauthorizedException, which both map to the same
		// "10001" result.
		bundle.putString("resp", "10001");
		bundle.putString("msg", UPTsmStatus.getLocalErrorMsg("10001"));

		return bundle;
	}

	/**
	 * A GET with no body, so unlike the other two requests no Content-Type header is set.
	 */
	public Bundle getFaceSNInfo(UPAddonGetFaceSNParam param){
		HashMap<String, String> mHeads = new HashMap<>();
		mHeads.put(KEY_CALLER_ID, param.getMerchantId());
		mHeads.put(KEY_CPLC, DeviceUtils.getDeviceId());
		mHeads.put(KEY_USER_ID, param.getUserId());
		String strMsg = getMessage(UPSCAProvider.MESSAGE_TYPE_REQUEST_FACE_SN, param);
		Type type = new TypeToken<UPSCAGetFaceSNResult>(){}.getType();
		return execSCASingleRequest(strMsg, UPSCAProvider.MESSAGE_TYPE_REQUEST_FACE_SN, type, "GET", mHeads);
	}

	public Bundle faceCheck(UPAddonFaceCheckParam param){
		HashMap<String, String> mHeads = new HashMap<>();
		mHeads.put(KEY_CPLC, DeviceUtils.getDeviceId());
		mHeads.put(KEY_CALLER_ID, param.getMerchantId());
		mHeads.put(KEY_USER_ID, param.getUserId());
		mHeads.put(KEY_CONTENT_TYPE, VALUE_CONTENT_TYPE);
		String strMsg = getMessage(UPSCAProvider.MESSAGE_TYPE_REQUEST_FACE_CHECK, param);
		Type type = new TypeToken<UPSCAFaceCheckResult>(){}.getType();
		return execSCASingleRequest(strMsg,UPSCAProvider.MESSAGE_TYPE_REQUEST_FACE_CHECK, type, "POST",mHeads);
	}

	/**
	 * Uses the same header set as faceCheck and differs only in body, endpoint and response type.
	 */
	public Bundle getAppealUrl(UPAddonGetAppealUrlParam param){
		HashMap<String, String> mHeads = new HashMap<>();
		mHeads.put(KEY_CPLC, DeviceUtils.getDeviceId());
		mHeads.put(KEY_CALLER_ID, param.getMerchantId());
		mHeads.put(KEY_USER_ID, param.getUserId());
		mHeads.put(KEY_CONTENT_TYPE, VALUE_CONTENT_TYPE);
		String strMsg = getMessage(UPSCAProvider.MESSAGE_TYPE_REQUEST_APPEAL_URL, param);
		Type type = new TypeToken<UPSCAGetAppealUrlResult>(){}.getType();
		return execSCASingleRequest(strMsg,UPSCAProvider.MESSAGE_TYPE_REQUEST_APPEAL_URL, type, "POST",mHeads);
	}
}
