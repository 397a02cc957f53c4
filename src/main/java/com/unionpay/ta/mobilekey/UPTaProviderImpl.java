/*
 * Adapts a key service object, obtained from TaRegistry, to the TaProvider interface: each
 * operation copies the caller's parameter object into the service's request form, calls the
 * service with a callback, and blocks until that callback delivers a result. Every callback answer
 * becomes a Bundle with "errorCode" and "errorDesc", where the description comes from
 * describeError; only success code "000000" adds data fields. A null parameter short-circuits to
 * the TTTT01 bundle from reportNullParam. updateTa and isTaUpdated share the static
 * TaRegistry.taUpdated map, so update state is visible across all instances.
 */
package com.unionpay.ta.mobilekey;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.unionpay.TEEKey.TeeKeyService;
import com.unionpay.TEEKey.TeeKeyService.CertRequest;
import com.unionpay.TEEKey.TeeKeyService.CertRequestResult;
import com.unionpay.TEEKey.TeeKeyService.CertificateInfo;
import com.unionpay.TEEKey.TeeKeyService.DeviceInfo;
import com.unionpay.TEEKey.TeeKeyService.IdentityRequest;
import com.unionpay.TEEKey.TeeKeyService.InstallRequest;
import com.unionpay.TEEKey.TeeKeyService.SignRequest;
import com.unionpay.TEEKey.TeeKeyService.SignResult;
import com.unionpay.TEEKey.TeeKeyService.TeeCallback;
import com.unionpay.base.utils.UPMobileKeyLog;
import com.unionpay.impl.SecureChannel;
import com.unionpay.ta.mobilekey.data.CertificateInstallParams;
import com.unionpay.ta.mobilekey.data.CertificateQuery;
import com.unionpay.ta.mobilekey.data.CertificateRequestParams;
import com.unionpay.ta.mobilekey.data.DeviceIdentityParams;
import com.unionpay.ta.mobilekey.data.DeviceInfoQuery;
import com.unionpay.ta.mobilekey.data.PinParams;
import com.unionpay.ta.mobilekey.data.SerialNumberQuery;
import com.unionpay.ta.mobilekey.data.SignParams;
import com.unionpay.ta.mobilekey.data.TaUpdateParams;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

public final class UPTaProviderImpl implements TaProvider {
	/**
	 * Service handle used by every operation; it stays null if TaRegistry returns null, and only
	 * openChannel and updateTa test for that before calling it.
	 */
	public TeeKeyService teeService;

	/**
	 * Looks up the service once per instance; a new instance's field starts null, so the lookup
	 * runs on each construction.
	 */
	public UPTaProviderImpl(Context context) {
		if (teeService == null) {
			teeService = TaRegistry.getTeeService(context);
		}
	}

	/**
	 * Builds the bundle returned for a null argument, for example errorDesc "[TA]传入参数为空(TTTT01)",
	 * so callers read the same two keys as for a service result.
	 */
	public final Bundle reportNullParam() {
		Bundle result = new Bundle();
		result.putString("errorCode", "TTTT01");
		result.putString("errorDesc", describeError("TTTT01"));
		return result;
	}

	@Override
	public SecureChannel openChannel(String callerId, byte[] sharedData) {
		SecureChannel result = null;
		if (teeService != null && sharedData.length > 0) {
			UPMobileKeyLog.d("ready to open channel with ta,caller packageName is:" + callerId);
			result = teeService.openChannel(callerId, sharedData);
		}
		return result;
	}

	/**
	 * Maps a result code to display text: codes in the switch get "[TA]" plus their message plus
	 * the code in parentheses, and any other code gets the unknown-error message in the same form.
	 */
	public String describeError(String errorCode) {
		// XXXX4n codes: only the value of the last hex digit is returned
		if (errorCode.startsWith("XXXX4")) {
			// Only the last character is parsed, base 16, so "XXXX4A" yields "10" and "XXXX43"
			// yields "3"; a last character that is not a hex digit makes Integer.valueOf throw
			// NumberFormatException.
			String errorType = errorCode.substring(errorCode.length() - 1);
			int errorValue = Integer.valueOf(errorType, 16) & 0x0f;
			return String.valueOf(errorValue);
		} else {
			String resultStr;
			StringBuilder result = new StringBuilder("[TA]");
			switch (errorCode) {
			case "000000":
				resultStr = "操作成功";
				break;

			case "XXXX01":
				resultStr = "插入错误的网银盾";
				break;

			case "XXXX02":
				resultStr = "操作超时";
				break;

			case "XXXX03":
				resultStr = "用户取消操作";
				break;

			case "XXXX04":
				resultStr = "用户操作被打断（如来电等）";
				break;

			case "XXXX05":
				resultStr = "不能为默认口令/密码";
				break;

			case "XXXX06":
				resultStr = "设备锁死，口令重试次数为0";
				break;

			case "XXXX07":
				resultStr = "输入的PIN无效";
				break;

			case "XXXX08":
				resultStr = "输入PIN码不一致";
				break;

			case "XXXX09":
				resultStr = "设置PIN码操作超时";
				break;

			case "XXXX10":
				resultStr = "设置PIN码操作被用户取消";
				break;

			case "XXXX11":
				resultStr = "设置PIN码操作使用了无效的PIN码";
				break;

			case "XXXX12":
				resultStr = "（初始密码）两次输入口令不一致";
				break;

			case "XXXX13":
				resultStr = "安全芯片通讯不成功";
				break;

			case "XXXX15":
				resultStr = "参数有误";
				break;

			case "XXXX20":
				resultStr = "访问SE服务出错";
				break;

			case "XXXX21":
				resultStr = "打开SE逻辑通道失败";
				break;

			case "XXXX22":
				resultStr = "打开SE操作会话失败";
				break;

			case "XXXX23":
				resultStr = "加解密失败";
				break;

			case "XXXX24":
				resultStr = "SE中的会话密钥不可用";
				break;

			case "XXXX25":
				resultStr = "没有操作SE权限";
				break;

			case "XXXX40":
				resultStr = "口令校验失败";
				break;

			case "XXXX30":
				resultStr = "设备中没有证书或密钥对";
				break;

			case "XXXX31":
				resultStr = "设备中证书损坏";
				break;

			case "XXXX32":
				resultStr = "证书过期，不能进行交易";
				break;

			case "XXXX33":
				resultStr = "证书已存在";
				break;

			case "XXXX34":
				resultStr = "签名数据出错，参数无效";
				break;

			case "XXXX35":
				resultStr = "计算HASH失败";
				break;

			case "XXXX36":
				resultStr = "XML解析错误";
				break;

			case "XXXX80":
				resultStr = "不存在的AID";
				break;

			case "TTTT01":
				resultStr = "传入参数为空";
				break;

			case "XXXX81":
				resultStr = "盾选择错误";
				break;

			default:
				resultStr = "未知的错误";
				break;
			}
			// For example "XXXX02" produces "[TA]操作超时(XXXX02)", and an unlisted code such as
			// "XXXX99" produces "[TA]未知的错误(XXXX99)".
			return result.append(resultStr).append("(" + errorCode + ")").toString();
		}
	}

	@Override
	public void onDestroy() {
		return;
	}

	@Override
	public Bundle getDeviceInfo(DeviceInfoQuery t) {
		Bundle result = null;
		if (t == null) {
			result = reportNullParam();
		} else {
			// The latch of count one makes this thread wait for the single callback, and the
			// one-element array lets the anonymous callback hand back its bundle, since it can
			// only capture final locals.
			final CountDownLatch signal = new CountDownLatch(1);
			final Bundle[] resultBundle = new Bundle[1];

			UPMobileKeyLog.d("getDeviceInfo called.");
			teeService.getDeviceInfo(t.appId, t.aid, new TeeCallback() {

				@Override
				public void onResult(String result, Object object) {
					DeviceInfo deviceInfo = (DeviceInfo) object;
					Bundle bundle = new Bundle();
					UPMobileKeyLog.d("getDeviceInfo errorCode " + result);
					bundle.putString("errorCode", result);
					bundle.putString("errorDesc", describeError(result));
					// Device fields are read only on success, because the callback object is only
					// used in that branch.
					if (result.equals("000000")) {
						String cplc = deviceInfo.cplc.toUpperCase();
						UPMobileKeyLog.d("get CPLC from TA: [" + cplc + "]");
						// A leading "9F7F" means the data carries its tag and a one-byte length, 6
						// hex characters in all; for example "9F7F2A" followed by 84 characters
						// leaves exactly 84 after substring(6).
						if (cplc.startsWith("9F7F")) {
							// 如果返回数据包含TL
							cplc = cplc.substring(6);
							// After stripping, anything other than 84 hex characters (42 bytes) is
							// replaced by an empty string; a CPLC without the "9F7F" prefix is
							// passed through with no length check.
							cplc = (cplc.length() == 84) ? cplc : "";
						}
						bundle.putString("CPLC", cplc);
						bundle.putString("SEID", deviceInfo.seid);
						bundle.putString("TEID", deviceInfo.teid);
					}
					// The bundle is stored before countDown so that the waiting thread, released
					// by the latch, sees the filled slot.
					resultBundle[0] = bundle;

					signal.countDown();
				}
			});
			try {
				// await has no timeout, so the caller blocks until the service invokes the
				// callback.
				signal.await();
			} catch (InterruptedException e) {
				// On interruption the slot may still be empty, in which case the method returns
				// null rather than a bundle.
				e.printStackTrace();
			}
			result = resultBundle[0];
		}
		return result;
	}

	@Override
	public Bundle updateTa(final TaUpdateParams params) {
		Bundle result = null;
		if (params == null || teeService == null) {
			result = reportNullParam();
		} else {
			final CountDownLatch signal = new CountDownLatch(1);
			final Bundle[] resultBundle = new Bundle[1];

			UPMobileKeyLog.d("updataTA called.");
			teeService.updateTa(params.taId, new TeeCallback() {

				@Override
				public void onResult(String errorCode, Object result) {
					String message = (String) result;
					// Success is tested case-insensitively and only for a non-empty code, so a
					// null or empty code records nothing.
					if (!TextUtils.isEmpty(errorCode) && errorCode.equalsIgnoreCase("000000")) {
						// record that the TA has been updated
						String taId = params.taId;
						// The shared map is created on first success; later successes for the same
						// taId just overwrite true.
						if (TaRegistry.taUpdated == null) {
							TaRegistry.taUpdated = new HashMap<>();
						}
						Map<String, Boolean> updatedStates = TaRegistry.taUpdated;
						if (updatedStates != null) {
							updatedStates.put(taId, true);
						}
					}
					Bundle bundle = new Bundle();
					UPMobileKeyLog.d("updataTA errorCode: " + errorCode + "|result:" + message);
					bundle.putString("errorCode", errorCode);
					bundle.putString("errorDesc", describeError(errorCode));
					resultBundle[0] = bundle;

					signal.countDown();
				}
			});
			try {
				signal.await();
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			result = resultBundle[0];
		}
		return result;
	}

	@Override
	public boolean isTaUpdated(String taId) {
		Map<String, Boolean> updatedStates = TaRegistry.taUpdated;
		boolean updated = false;
		if (updatedStates != null) {
			Boolean state = updatedStates.get(taId);
			if (state != null) {
				updated = state;
			}
		}
		return updated;
	}

	@Override
	public Bundle getMobileKeySerialNumber(SerialNumberQuery t) {
		Bundle result = null;
		if (t == null) {
			result = reportNullParam();
		} else {
			final CountDownLatch signal = new CountDownLatch(1);
			final Bundle[] resultBundle = new Bundle[1];

			UPMobileKeyLog.d("getMobileKeySerialNumber called.");
			teeService.getMobileKeySerialNumber(t.appId, t.aid, new TeeCallback() {

				@Override
				public void onResult(String errorCode, Object result) {
					String message = (String) result;
					Bundle bundle = new Bundle();
					UPMobileKeyLog.d("getMobileKeySerialNumber error:" + errorCode);
					if (errorCode.equals("000000")) {
						bundle.putString("SerialNumber", message);
					}
					bundle.putString("errorCode", errorCode);
					bundle.putString("errorDesc", describeError(errorCode));
					resultBundle[0] = bundle;

					signal.countDown();
				}
			});
			try {
				signal.await();
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			result = resultBundle[0];
		}
		return result;
	}

	@Override
	public Bundle installCertificate(final CertificateInstallParams params) {
		Bundle result = null;
		if (params == null) {
			result = reportNullParam();
		} else {
			final CountDownLatch signal = new CountDownLatch(1);
			final Bundle[] resultBundle = new Bundle[1];

			UPMobileKeyLog.d("installCertificate called.");
			// Only the random password, certificate data and serial data go into the request
			// object; appId, aid and authData are passed as separate arguments.
			InstallRequest installRequest = new InstallRequest();
			installRequest.randomPassword = params.randomPassword;
			installRequest.certData = params.certData;
			installRequest.serialData = params.serialData;
			
			teeService.installCertificate(params.appId, params.aid, params.authData, installRequest, new TeeCallback() {

				@Override
				public void onResult(String errorCode, Object result) {
					String message = (String) result;
					Bundle bundle = new Bundle();
					UPMobileKeyLog.d("installCertificate errorCode:" + errorCode);
					bundle.putString("errorCode", errorCode);
					bundle.putString("errorDesc", describeError(errorCode));
					resultBundle[0] = bundle;

					signal.countDown();
				}
			});
			try {
				signal.await();
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			result = resultBundle[0];
		}
		return result;
	}

	@Override
	public Bundle setPin(PinParams t) {
		Bundle result = null;
		if (t == null) {
			result = reportNullParam();
		} else {
			final CountDownLatch signal = new CountDownLatch(1);
			final Bundle[] resultBundle = new Bundle[1];

			UPMobileKeyLog.d("setPin called.");
			teeService.setPin(t.appId, t.aid, t.authData, new TeeCallback() {

				@Override
				public void onResult(String errorCode, Object result) {
					// The service's text result is logged here but never returned to the caller.
					UPMobileKeyLog.d("setPin onResult : [" + errorCode + "] Desc: " + (String) result);
					Bundle bundle = new Bundle();
					bundle.putString("errorCode", errorCode);
					bundle.putString("errorDesc", describeError(errorCode));
					resultBundle[0] = bundle;

					signal.countDown();
				}
			});

			try {
				signal.await();
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			result = resultBundle[0];
		}
		return result;
	}

	@Override
	public Bundle modifyPin(PinParams t) {
		Bundle result = null;
		if (t == null) {
			result = reportNullParam();
		} else {
			final CountDownLatch signal = new CountDownLatch(1);
			final Bundle[] resultBundle = new Bundle[1];

			UPMobileKeyLog.d("modifyPin called.");
			teeService.modifyPin(t.appId, t.aid, t.authData, new TeeCallback() {

				@Override
				public void onResult(String errorCode, Object result) {
					String message = (String) result;
					UPMobileKeyLog.d("modifyPin onResult : [" + errorCode + "] Desc: " + message);
					Bundle bundle = new Bundle();

					bundle.putString("errorCode", errorCode);
					bundle.putString("errorDesc", describeError(errorCode));
					resultBundle[0] = bundle;

					signal.countDown();
				}
			});

			try {
				signal.await();
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			result = resultBundle[0];
		}
		return result;
	}

	@Override
	public Bundle getCertificate(CertificateQuery t) {
		Bundle result = null;
		if (t == null) {
			result = reportNullParam();
		} else {
			final CountDownLatch signal = new CountDownLatch(1);
			final Bundle[] resultBundle = new Bundle[1];

			UPMobileKeyLog.d("getCertificate called.");
			teeService.getCertificate(t.appId, t.aid, t.authData, new TeeCallback() {

				@Override
				public void onResult(String errorCode, Object result) {
					CertificateInfo certificateInfo = (CertificateInfo) result;
					Bundle bundle = new Bundle();
					UPMobileKeyLog.v("getCertificate errorCode: " + errorCode);
					bundle.putString("errorCode", errorCode);
					bundle.putString("errorDesc", describeError(errorCode));
					if (errorCode.equals("000000")) {
						bundle.putString("SerialNumber", certificateInfo.serialNumber);
						bundle.putString("CertCN", certificateInfo.certCn);
						bundle.putString("CertDN", certificateInfo.certDn);
						bundle.putString("CertExp", certificateInfo.certExp);
					}
					resultBundle[0] = bundle;

					signal.countDown();
				}
			});

			try {
				signal.await();
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			result = resultBundle[0];
		}
		return result;
	}

	@Override
	public Bundle certificateRequest(CertificateRequestParams t) {
		Bundle result = null;
		if (t == null) {
			result = reportNullParam();
		} else {
			final CountDownLatch signal = new CountDownLatch(1);
			final Bundle[] resultBundle = new Bundle[1];

			UPMobileKeyLog.d("certificateRequest called.");
			CertRequest certRequest = new CertRequest();
			certRequest.subjectCn = t.subjectCn;
			certRequest.certOrg = t.certOrg;
			certRequest.certCountry = t.certCountry;
			certRequest.subjectProvince = t.subjectProvince;
			certRequest.subjectUnit = t.subjectUnit;
			certRequest.subjectLoc = t.subjectLoc;
			certRequest.subjectTel = t.subjectTel;
			teeService.certificateRequest(t.appId, t.aid, t.authData, certRequest, new TeeCallback() {

				@Override
				public void onResult(String errorCode, Object result) {
					CertRequestResult requestResult = (CertRequestResult) result;
					Bundle bundle = new Bundle();
					UPMobileKeyLog.d("certificateRequest errorCode: " + errorCode);
					bundle.putString("errorCode", errorCode);
					bundle.putString("errorDesc", describeError(errorCode));
					if (errorCode.equals("000000")) {
						bundle.putString("ExtraData", requestResult.extraData);
						bundle.putString("PKCS10Info", requestResult.pkcs10Info);
						bundle.putString("SerialNumber", requestResult.serialNumber);
					}
					resultBundle[0] = bundle;

					signal.countDown();
				}
			});

			try {
				signal.await();
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			result = resultBundle[0];
		}
		return result;
	}

	@Override
	public Bundle certificateRequest2(CertificateRequestParams t) {
		Bundle result = null;
		if (t == null) {
			result = reportNullParam();
		} else {
			final CountDownLatch signal = new CountDownLatch(1);
			final Bundle[] resultBundle = new Bundle[1];

			UPMobileKeyLog.d("certificateRequest called.");
			CertRequest certRequest = new CertRequest();
			certRequest.subjectCn = t.subjectCn;
			certRequest.certOrg = t.certOrg;
			certRequest.certCountry = t.certCountry;
			certRequest.subjectProvince = t.subjectProvince;
			certRequest.subjectUnit = t.subjectUnit;
			certRequest.subjectLoc = t.subjectLoc;
			certRequest.subjectTel = t.subjectTel;
			teeService.certificateRequest2(t.appId, t.aid, t.authData, certRequest, new TeeCallback() {

				@Override
				public void onResult(String errorCode, Object result) {
					CertRequestResult requestResult = (CertRequestResult) result;
					Bundle bundle = new Bundle();
					UPMobileKeyLog.d("certificateRequest errorCode: " + errorCode);
					bundle.putString("errorCode", errorCode);
					bundle.putString("errorDesc", describeError(errorCode));
					if (errorCode.equals("000000")) {
						bundle.putString("ExtraData", requestResult.extraData);
						bundle.putString("PKCS10Info", requestResult.pkcs10Info);
						bundle.putString("SerialNumber", requestResult.serialNumber);
					}
					resultBundle[0] = bundle;

					signal.countDown();
				}
			});

			try {
				signal.await();
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			result = resultBundle[0];
		}
		return result;
	}

	@Override
	public Bundle showDeviceIdentity(DeviceIdentityParams t) {
		Bundle result = null;
		if (t == null) {
			result = reportNullParam();
		} else {
			final CountDownLatch signal = new CountDownLatch(1);
			final Bundle[] resultBundle = new Bundle[1];

			UPMobileKeyLog.d("showDeviceIdentity called");
			IdentityRequest identityRequest = new IdentityRequest();
			identityRequest.imei = t.imei;
			identityRequest.location = t.location;
			identityRequest.marketName = t.marketName;
			teeService.showDeviceIdentity(t.appId, t.aid, t.authData, identityRequest, new TeeCallback() {

				@Override
				public void onResult(String errorCode, Object result) {
					String message = (String) result;
					UPMobileKeyLog.d("showDeviceIdentity errorCode:" + errorCode);
					Bundle bundle = new Bundle();
					bundle.putString("errorCode", errorCode);
					bundle.putString("errorDesc", describeError(errorCode));
					resultBundle[0] = bundle;

					signal.countDown();
				}
			});

			try {
				signal.await();
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			result = resultBundle[0];
		}
		return result;
	}

	@Override
	public Bundle sign(final SignParams t) {
		Bundle result = null;
		if (t == null) {
			result = reportNullParam();
		} else {
			final CountDownLatch signal = new CountDownLatch(1);
			final Bundle[] resultBundle = new Bundle[1];

			UPMobileKeyLog.d("sign called");
			// Seven fields are copied into the request; appId, aid, authData and signType travel
			// as separate arguments.
			final SignRequest signRequest = new SignRequest();
			signRequest.kid = t.kid;
			signRequest.sessionId = t.sessionId;
			signRequest.digestData = t.digestData;
			signRequest.tranData = t.tranData;
			signRequest.sessionKeyExp = t.sessionKeyExp;
			signRequest.attachments = t.attachments;
			signRequest.randomData = t.randomData;
			teeService.sign(t.appId, t.aid, t.authData, t.signType, signRequest, new TeeCallback() {

				@Override
				public void onResult(String errorCode, Object result) {
					SignResult signResult = (SignResult) result;
					Bundle bundle = new Bundle();
					UPMobileKeyLog.d("sign errorCode: " + errorCode);
					bundle.putString("errorCode", errorCode);
					bundle.putString("errorDesc", describeError(errorCode));
					// On success only "ExtraData" and "SignPKCS7Info" come from the service
					// result; "SerialNumber", "SessionId" and "Random" are read back from the
					// caller's parameters.
					if (errorCode.equals("000000")) {
						bundle.putString("ExtraData", signResult.extraData);
						bundle.putString("SerialNumber", t.getSerialNumber());
						bundle.putString("SignPKCS7Info", signResult.signPkcs7Info);
						bundle.putString("SessionId", t.getSessionId());
						bundle.putString("Random", t.getRandom());
					}
					resultBundle[0] = bundle;

					signal.countDown();
				}
			});

			try {
				signal.await();
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			result = resultBundle[0];
		}
		return result;
	}

}
