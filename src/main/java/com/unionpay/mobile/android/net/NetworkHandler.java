/*
 * Builds encrypted requests to a payment server, runs them on background threads and delivers
 * parsed replies to an ErrorListener on the main thread. sendRequest and initSecure encrypt the
 * body, set headers and a query through prepareQuery, then call submitTask at once or post a
 * what=1 message that submits later. Each RequestTask runs HttpClient and posts its NetResult as
 * what=0, and handleMessage decrypts it, reads "resp", "msg" and "params" and calls onMessage or
 * onError. postResult injects a ready result as what=3, while postMessage blocks the caller and
 * returns the decrypted reply. sessionId, nativeHandle, requestUrl, userConfig and callback are
 * read on each request rather than passed in.
 */
package com.unionpay.mobile.android.net;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.unionpay.mobile.android.data.PaymentData;
import com.unionpay.mobile.android.interfc.ErrorListener;
import com.unionpay.mobile.android.model.PayInfo;
import com.unionpay.mobile.android.nocard.utils.IJniInterface;
import com.unionpay.mobile.android.utils.CommonUtils;
import com.unionpay.mobile.android.utils.JsonUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 网络请求主类
 * 
 * @file NetworkHandler.java
 * 
 */
public class NetworkHandler implements Handler.Callback {
	public String sessionId;
	public String tempKey;
	public ErrorListener callback;
	public PaymentData userConfig;
	public long nativeHandle;
	public String requestUrl;
	public String tag;
	public Handler handler;
	/**
	 * Keyed by PayInfo.requestId; only tasks whose params ask to cancel the same request are
	 * stored here.
	 */
	public final Map<Integer, RequestTask> pendingTasks;

	{
		// 成员变量初始化
		sessionId = null;
		tempKey = null;
		callback = null;
		userConfig = null;
		nativeHandle = 0;
		requestUrl = null;
		tag = "";
		// Bound to the main looper with this object as callback, so results and delayed requests
		// are always handled on the main thread, whichever worker posted them.
		handler = new Handler(Looper.getMainLooper(), this);
		pendingTasks = new HashMap<Integer, RequestTask>();
	}

	public class RequestTask implements Runnable {
		public NetRequest request;
		public PayInfo config;
		/**
		 * Volatile so a flag set by cancelTask on another thread is seen by the worker before it
		 * posts its result.
		 */
		public volatile boolean cancelled;

		public RequestTask(NetRequest r, PayInfo c) {
			this.request = r;
			this.config = c;
			this.cancelled = false;
		}

		@SuppressWarnings("rawtypes")
		@Override
		public void run() {
			try {
				// 设置HTTP头
				if (userConfig != null && request != null
						&& request.headers != null) {

					// 设置magickey，加密秘钥
					if (userConfig.promotionIndex > 0
							&& userConfig.promotionIndex <= 5) {
						request.headers.put("magic_number", "20150423");
					} else {
						request.headers.put("magic_number", "20131120");
					}
					// 使用国密算法
					request.headers.put("secretMode", "gm");
				}

				// 设置超时
				int timeout = -1;
				// The timeout may come as an Integer or a numeric String under "req_timeout"; an
				// unparsable value is logged and leaves -1, which selects the defaults below.
				if (config != null && config.params != null) {
					try {
						Object obj = config.params.get("req_timeout");
						if (obj instanceof Integer) {
							timeout = ((Integer) obj).intValue();
						} else if (obj instanceof String)
							timeout = Integer.parseInt((String) obj);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}

				Bundle b = null;
				// A positive timeout is passed as both HttpClient timeout arguments; otherwise the
				// fixed 60000 and 30000 values are used.
				if (timeout > 0) {
					b = HttpClient.getInstance().execute(request, timeout, timeout, tag);
				} else {
					b = HttpClient.getInstance().execute(request, 60000, 30000, tag);
				}

				// If execute or these reads throw, the catch only logs, and no message is posted
				// for this task.
				int s = b.getInt("key_status");
				String str = b.getString("key_response");

				//封装成一个简单对象
				NetResult result = new NetResult(s, str, config);

				// 异步调用，使用主线程context
				// 保证回调执行时没有被取消
				if (!cancelled && handler != null) {
					// Cancellation only suppresses delivery; the HTTP call has already run by this
					// point.
					Message msg = handler.obtainMessage();
					msg.what = 0;
					msg.obj = result;
					handler.sendMessage(msg);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	public NetworkHandler(Context ctx) {
	}

	// SM3摘要
	public final String digest(String str) {
		String result = null;

		result = IJniInterface.sm3Digest(str);
		return result;
	}

	// 删除待处理命令
	public void cancelTask(int t) {
		try {
			if (pendingTasks != null && pendingTasks.size() > 0) {
				// The task is both removed and flagged, so its running thread still finishes the
				// call but posts nothing.
				RequestTask task = pendingTasks.remove(t);
				if (task != null) {
					task.cancelled = true;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// 推送消息
	public void postResult(int s, String str, PayInfo config) {
		// Sent as what=3 with the status copied into arg1; handleMessage treats its response as
		// plain JSON and does not decrypt it.
		NetResult result = new NetResult(s, str, config);
		if (handler != null) {
			Message msg = handler.obtainMessage();
			msg.what = 3;
			msg.arg1 = s;
			msg.obj = result;
			handler.sendMessage(msg);
		}
	}

	// init初始化
	public void initSecure(PayInfo config, String md5) {
		// 将初始请求数据内容加密
		String content = CommonUtils.currentTime();
		String req = IJniInterface.initMessageSM(nativeHandle, md5, content);
		// 初始网络请求数据初始化
		NetRequest r = new NetRequest(requestUrl, null, null);
		r.setBody(req);
		// 设置http头，存放加密秘钥
		HashMap<String, String> headers = new HashMap<String, String>(1);
		// The constructor left headers null, so this new map holds the only header before
		// RequestTask adds its own.
		headers.put("secret",
				IJniInterface.retrieveInitializeKeySM(nativeHandle));

		r.headers = headers;
		prepareQuery(r, "init", content);
		submitTask(r, config);
	}

	public void prepareQuery(NetRequest r, String cmd, String time) {
		if (r != null) {
			String secret;
			// The secret is df65 (when present) followed by the time, e.g. df65 "AB" and time "T"
			// give "ABT"; an empty cmd or time switches to the fixed "uppay" command and a fixed
			// secret.
			if (!TextUtils.isEmpty(cmd) && !TextUtils.isEmpty(time)) {
				StringBuilder builder = new StringBuilder();
				if (userConfig != null && userConfig.df65 != null)
					builder.append(userConfig.df65);
				builder.append(time);
				secret = builder.toString();
			} else {
				cmd = "uppay";
				secret = "1234567890";
			}
			r.buildQuery(cmd, secret);
		}
	}

	// 普通消息网络请求
	public void sendRequest(String cmd, String msg, float delay, PayInfo config) {
		String content = "req is:" + msg;
		String requestTime = CommonUtils.currentTime();
		// 网络请求加密
		if (config == null || !config.plainText) {
			msg = MessageCrypto.encrypt(nativeHandle, cmd, msg, requestTime);
		}

		String baserurl = requestUrl;
		if (config != null) {
			// A non-empty config.url overrides requestUrl for this request.
			if (!TextUtils.isEmpty(config.url)) {
				baserurl = config.url;
			}
		}
		NetRequest r = new NetRequest(baserurl, null, null);
		r.setBody(msg);
		String post = "---postdata : " + msg;
		// 设置http请求sessionId
		HashMap<String, String> headers = new HashMap<String, String>(1);
		headers.put("sid", sessionId);
		r.headers = headers;
		prepareQuery(r, cmd, requestTime);

		// delay is in seconds, so 1.5 becomes a 1500 ms delay; zero or negative submits at once,
		// otherwise handleMessage's what=1 branch submits it on the main thread.
		if (delay <= 0.0F) {
			submitTask(r, config);
		} else {
			PendingRequest req = new PendingRequest(cmd, r, config);
			Message msg2 = handler.obtainMessage(1, req);
			handler.sendMessageDelayed(msg2, (long) (1000.0F * delay));
		}
	}

	/**
	 * Asks the server for the PIN of the card under the password key, after interval seconds; the reply comes back
	 * to config like any request.
	 */
	public void requestPin(String pan, String pwdKey, float interval, PayInfo config) {
		// Builds two key-value pairs without enclosing braces, quoting and escaping each value and
		// sending an empty string in place of null.
		String msg = "\"pan\":" + JSONObject.quote(pan == null ? "" : pan) + ",\"pwd_key\":"
				+ JSONObject.quote(pwdKey == null ? "" : pwdKey);
		sendRequest("pin", msg, interval, config);
	}

	// 同步发送消息，返回解密后的响应
	public String postMessage(String req) {
		// Runs on the calling thread and returns the decrypted reply, or null on a non-zero status
		// or any exception.
		String reqTime = CommonUtils.currentTime();
		try {
			// reqtm is added only when req parses as a JSON object; otherwise req is sent
			// unchanged.
			JSONObject content = new JSONObject(req);
			try {
				content.put("reqtm", reqTime);
				req = content.toString();
			} catch (JSONException e) {
			}
		} catch (JSONException e) {
		}

		String ss1 = "post message = ";
		StringBuilder builder1 = new StringBuilder(ss1);
		builder1.append(req);
		String msg = builder1.toString();

		String data = MessageCrypto.encryptMessage(nativeHandle, req);
		NetRequest r = new NetRequest(requestUrl, null, null);
		try {
			r.setBody(data);
			HashMap<String, String> headers = new HashMap<String, String>();
			headers.put("sid", sessionId);
			headers.put("secretMode", "gm");
			r.headers = headers;

			// 从请求中取出cmd
			String cmd = null;
			try {
				JSONObject json = new JSONObject(req);
				// A missing "cmd" leaves null, which makes prepareQuery fall back to its fixed
				// command.
				cmd = json.getString("cmd");
			} catch (Exception e) {
				e.printStackTrace();
			}
			prepareQuery(r, cmd, reqTime);

			Bundle result = HttpClient.getInstance().execute(r,
					60000, 30000, tag);
			int status = result.getInt("key_status");
			String response = result.getString("key_response");
			if (status == 0) {
				String decryptstr = MessageCrypto.decrypt(nativeHandle, response);
				msg = "[ response msg ] " + decryptstr;
				return decryptstr;
			}
		} catch (Exception e) {
		}

		return null;
	}

	public final void submitTask(NetRequest r, PayInfo config) {
		// With cancel_same_req set, the earlier task for the same requestId is flagged and this
		// one takes its slot, so only the newest reply for that id reaches the callback.
		RequestTask task = new RequestTask(r, config);
		if (config != null && config.params != null && config.params.isCancelSameReq()) {
			cancelTask(config.requestId);
			if (pendingTasks != null) {
				pendingTasks.put(config.requestId, task);
			}
		}
		ExecutorService service = Executors.newCachedThreadPool();
		service.execute(task);
	}

	// 处理网络结果消息
	@Override
	public boolean handleMessage(Message msg) {
		// With no callback set, every message is dropped.
		if (callback == null || msg == null) {
			return true;
		}

		// Stays 2 when content is empty or cannot be parsed, so such replies reach onError with id
		// 2.
		int errid = 2;
		int what = msg.what;
		if (what == 0) {
			String content;
			String errtitle = null;
			String param = null;
			Object obj = msg.obj;
			if ((obj instanceof NetResult)) {
				NetResult result = (NetResult) obj;
				int state = result.status;
				if (state == 0) {
					// Decrypts unless plainText is set and the response is non-empty; an empty
					// response gives null content.
					if (TextUtils.isEmpty(result.response)
							|| result.config == null || !result.config.plainText) {
						if (!TextUtils.isEmpty(result.response)) {
							content = MessageCrypto.decrypt(nativeHandle, result.response);
						} else {
							content = null;
						}
					} else {
						content = result.response;
					}

					// When decryption yields nothing, the raw response is used if it parses as
					// JSON whose resp is not "00", so that reply still reaches the parsing below.
					if (TextUtils.isEmpty(content)
							&& !TextUtils.isEmpty(result.response)) {
						try {
							JSONObject json = new JSONObject(result.response);
							String s = JsonUtils.getString(json, "resp");
							if (!"00".equals(s)) {
								content = result.response;
							}
						} catch (Exception e) {
						}
					}

					String loginfo = "resp is:" + content;
					if (TextUtils.isEmpty(content)) {
					} else if (result.config != null && result.config.plainText) {
						param = content;
						errid = 0;
					} else {
						try {
							JSONObject json = new JSONObject(content);
							String resp = JsonUtils.getString(json, "resp");
							errtitle = JsonUtils.getString(json, "msg");
							param = JsonUtils.getString(json, "params");
							// resp "21" maps to id 8, any other value but "00" to 3, and "00" to
							// success.
							if ("21".equalsIgnoreCase(resp)) {
								errid = 8;
							} else if (!resp.equalsIgnoreCase("00")) {
								errid = 3;
							} else {
								errid = 0;
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}

					if (errid != 0) {
						callback.onError(result.config, errid, errtitle, param);
					} else {
						callback.onMessage(result.config, param);
					}

					return true;
				} else {
					// A non-zero transport status is passed on unchanged as the error id.
					errid = state;
					callback.onError(result.config, errid, null, null);
					return true;
				}
			}
			// Any object other than a NetResult reports error 1 with a new PayInfo(1000).
			callback.onError(new PayInfo(1000), 1, null, null);
			return true;
		} else if (what == 1) {
			Object test = msg.obj;
			if (!(test instanceof PendingRequest)) {
				callback.onError(new PayInfo(1000), 1, null, null);
				return true;
			} else {
				PendingRequest req = (PendingRequest) test;
				String cmd = req.command;
				// Delayed requests built by sendRequest are submitted here once their delay has
				// passed.
				submitTask(req.request, req.config);
				return true;
			}
		} else if (what == 2) {
			int state = 1;
			Object test = msg.obj;
			// Takes the status from a NetResult, else keeps 1.
			if ((test instanceof NetResult)) {
				state = ((NetResult) test).status;
			}
			callback.onError(new PayInfo(1000), state, null, null);
			return true;
		} else if (what == 3) {
			Object obj = msg.obj;
			if ((obj instanceof NetResult)) {
				NetResult result = (NetResult) obj;
				if (result.status != 0) {
					// A failed injected result reports arg1 as the error id and its response text
					// as the error title.
					callback.onError(result.config, msg.arg1, result.response, null);
					return true;
				}
				String content = result.response;
				String errtitle = null;
				String param = null;
				String loginfo = "resp is:" + content;
				if (!TextUtils.isEmpty(content)) {
					try {
						JSONObject json = new JSONObject(content);
						String resp = JsonUtils.getString(json, "resp");
						errtitle = JsonUtils.getString(json, "msg");
						param = JsonUtils.getString(json, "params");
						if ("21".equalsIgnoreCase(resp)) {
							errid = 8;
						} else if (!resp.equalsIgnoreCase("00")) {
							errid = 3;
						} else {
							errid = 0;
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}

				if (errid != 0) {
					callback.onError(result.config, errid, errtitle, param);
				} else {
					callback.onMessage(result.config, param);
				}
				return true;
			}
			callback.onError(new PayInfo(1000), 1, null, null);
			return true;
		}
		return true;
	}
}
