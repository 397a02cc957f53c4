package com.unionpay.tsmservice.service;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import com.samsung.android.sdk.samsungpay.v2.SamsungPay;
import com.samsung.android.sdk.samsungpay.v2.SpaySdk;
import com.samsung.android.sdk.samsungpay.v2.payment.CardInfo;
import com.samsung.android.sdk.samsungpay.v2.payment.PaymentInfo;
import com.samsung.android.sdk.samsungpay.v2.payment.PaymentManager;
import com.unionpay.tsm.TsmProvider;
import com.unionpay.tsm.data.UPAddonUpdateInfo;
import com.unionpay.tsm.data.io.result.UPAddonInitResult;
import com.unionpay.tsm.data.param.UPAddonExecuteCmdParam;
import com.unionpay.tsm.data.param.UPAddonGetSeAppListParam;
import com.unionpay.tsm.data.param.UPAddonQueryVendorPayStatusForUPPayParam;
import com.unionpay.tsm.ese.VendorManager;
import com.unionpay.tsm.sensors.UPSensorsDataRepo;
import com.unionpay.tsm.sensors.data.InterfaceStandardData;
import com.unionpay.tsm.utils.DeviceUtils;
import com.unionpay.tsm.utils.Logger;
import com.unionpay.tsm.utils.PrefsHelper;
import com.unionpay.tsm.utils.UPTsmUtils;
import com.unionpay.tsmservice.ITsmCallback;
import com.unionpay.tsmservice.ITsmProgressCallback;
import com.unionpay.tsmservice.R;
import com.unionpay.tsmservice.data.ResultCode;
import com.unionpay.tsmservice.data.UpdateInfo;
import com.unionpay.tsmservice.keyboard.KeyboardManager;
import com.unionpay.tsmservice.result.ActivateVendorPayGuideViewResult;
import com.unionpay.tsmservice.result.InitResult;
import com.unionpay.tsmservice.result.VendorPayStatusResult;
import com.unionpay.tsmservice.sensors.SensorCallbackWrapper;
import com.unionpay.tsmservice.update.UPTsmDownloadService;
import com.unionpay.tsmservice.utils.IJniInterface;
import com.unionpay.tsmservice.utils.UPDataEngine;
import com.unionpay.tsmservice.utils.UPLog;
import com.unionpay.tsmservice.utils.UPUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

import org.json.JSONObject;

/**
 * Front end of the TSM service calls. Each public request wraps the caller's callback, files it
 * under its hash code string and the host package, and later answers through sendResultMessage or
 * a dispatcher request whose Bundle carries that same "callback" string.
 */
public class TsmManager {
	
	public TsmDataFetcher dispatcher;
	public final KeyboardManager keyboardManager;

	public ITsmProgressCallback progressCallback;

	public final Context context;
	public final UPDataEngine dataEngine;

    /**
     * Update info from a successful init, keyed by host package. It is stored only when init goes
     * on to the next request rather than answering at once.
     */
    public final HashMap<String, UpdateInfo> updateInfos = new HashMap<String, UpdateInfo>();
    
	public final HashMap<String, HashMap<String, ITsmCallback>> addCardCallbacks3 =
			new HashMap<String, HashMap<String, ITsmCallback>>();
   
    /** 
     * Save the callback instance during executing the method executeCmd().
     */
    public final HashMap<String, HashMap<String, ITsmCallback>> callbackMapN = 
            new HashMap<String, HashMap<String, ITsmCallback>>();
    public final HashMap<String, HashMap<String, ITsmCallback>> callbackMapO = 
            new HashMap<String, HashMap<String, ITsmCallback>>();
    public final HashMap<String, HashMap<String, ITsmCallback>> callbackMapS = 
            new HashMap<String, HashMap<String, ITsmCallback>>();
    
    /** 
     * Save the callback instance during executing the method activateVendorPay().
     */
    public final HashMap<String, HashMap<String, ITsmCallback>> activateCallbacks2 =
			new HashMap<String, HashMap<String, ITsmCallback>>();
	/**
     * Save the callback instance during executing the method acquireSeAppList.
     */
    public final HashMap<String, HashMap<String, ITsmCallback>> cardCallbacks =
			new HashMap<String, HashMap<String, ITsmCallback>>();
	/**
     * Save the callback instance during executing the method queryVendorPayStatus().
     */
    public final HashMap<String, HashMap<String, ITsmCallback>> listCallbacks =
			new HashMap<String, HashMap<String, ITsmCallback>>();
	
    /**
     * Flat maps keyed by String.valueOf(callback hashCode). The nested maps above hold these same
     * map instances as values, so every host key of one nested map points at one shared inner map.
     */
    public final HashMap<String, ITsmCallback> appUnlockCallbacks = new HashMap<String, ITsmCallback>();
    public final HashMap<String, ITsmCallback> samsungPayCallbacks = new HashMap<String, ITsmCallback>();
    public final HashMap<String, ITsmCallback> activateCallbackMap = new HashMap<String, ITsmCallback>();
    public final HashMap<String, ITsmCallback> extraCallbacks3 = new HashMap<String, ITsmCallback>();
    public final HashMap<String, ITsmCallback> extraCallbacks12 = new HashMap<String, ITsmCallback>();
    
    
	/**
	 * Acquires the list of SE applications for the host application.
	 * 
	 * @param packageName Package name put into the request parameter.
	 * @param callerInfo The application info which calls the interface.
	 */
    public synchronized void acquireSeAppList(final String packageName, final String srcPackageName, 
            final String hostPackageName, String callerInfo, Bundle extras, final ITsmCallback callback) {
        
        // One UUID per call ties the sensor record, the wrapper and the "invoke_no" sent on
        // together.
        final String uuid = UUID.randomUUID().toString();

        UPSensorsDataRepo.INSTANCE.putSensorData(uuid, createSensorData(hostPackageName, callerInfo, uuid, "acquireSEAppList"));
        
        SensorCallbackWrapper cb = new SensorCallbackWrapper(callback, uuid);
        
        // The key here must be the same hash code string sent in "callback" and passed to
        // sendResultMessage, or the result cannot find its callback.
        extraCallbacks3.put(String.valueOf(cb.hashCode()), cb);
        cardCallbacks.put(hostPackageName, extraCallbacks3);
        
        // The host is this application itself and NFC is not usable: report an error.
        if(context.getPackageName().equals(hostPackageName) && !UPTsmUtils.shouldIgnoreNfcStatusOrIsNfcEnable(context)){
            
            final int invokeType = 19;
            final String uperrorCode = "10007" + "0" + "0009";
            final String errorDesc = null;
            final Bundle eventData = new Bundle();
            eventData.putString("errorCode", uperrorCode);
            eventData.putString("errorDesc", errorDesc);
            sendResultMessage(invokeType, hostPackageName, String.valueOf(cb.hashCode()), eventData);

            return;
        }
                    
        final Bundle data = new Bundle();
        data.putInt("interfaceId", 42);
        data.putString("srcPackageName", srcPackageName);
        data.putString("hostPackageName", hostPackageName);
        data.putString("callback", String.valueOf(cb.hashCode()));
        data.putString("invoke_no", uuid);
        // Without extras, both extra status keys are left out of the Bundle rather than set to
        // empty strings.
        if (extras != null) {
            data.putString("extraStatus", extras.getString("extraStatus", ""));
            data.putString("extraDynamicModeCardStatus", extras.getString("extraDynamicModeCardStatus", ""));
        }
        UPDataEngine engine = UPDataEngine.getInstance(context);
        UPSeInfo seInfo = engine.getSeInfo();

        // On QR products the TEE id must be valid before any request goes out. On success it
        // becomes the SE info's trust id.
        if (DeviceUtils.isQrProduct()) {
        	VendorManager vendorManager = VendorManager.getInstance(context);
			String teeid = vendorManager.getTeeId();
			// The connection-error marker is not empty, so it would pass the emptiness check
			// below. It is tested first and answers with invoke type 1, while the other early
			// failures use 19.
			if ("VendorServiceConnectionError".equals(teeid)) {
                final String msg = context.getString(2131296413);
                String code = "10007" + "0" + "10041";
                Bundle eventData = new Bundle();
                eventData.putString("errorCode", code);
                eventData.putString("errorDesc", msg);
                sendResultMessage(1, hostPackageName, String.valueOf(cb.hashCode()), eventData);
                return;
			}

			if (TextUtils.isEmpty(teeid)) {
                String code = "10007" + "0" + "0042";
                Bundle eventData = new Bundle();
                eventData.putString("errorCode", code);
                eventData.putString("errorDesc", null);
                sendResultMessage(19, hostPackageName, String.valueOf(cb.hashCode()), eventData);
				return;
			}
			
			seInfo.setTrustId(teeid);
		}
        
        // The preference defaults to true, so a missing value sends the request through the server
        // path.
        if (PrefsHelper.getBoolean2(context, "_cardListStatusNewDataBaseVersion10", true)) {
        	UPSensorsDataRepo.INSTANCE.putAdditionalData(uuid, "cardListSource", "server");
        	
        	UPAddonGetSeAppListParam param = new UPAddonGetSeAppListParam();
        	param.setPackageName(packageName );
        	param.setHostPackageName(hostPackageName);

        	dispatchSeAppListRequest(data, param);
		} else {
        	UPSensorsDataRepo.INSTANCE.putAdditionalData(uuid, "cardListSource", "localStorage");
			
        	// Outside QR products, an empty SE ID means there is no local data to build the list
        	// from, so request 1011 is queued instead.
        	if (!DeviceUtils.isQrProduct() && TextUtils.isEmpty(seInfo.getSeID())) {
                dispatcher.execute(new RequestId(1011, data));
        	} else {
                String extraStatus = data.getString("extraStatus", "");
                handleAcquireSeAppList(getSeAppDetails(), data);
        	}
        }
    }
	
	/**
	 * Handles the init response. It may end the call with an update result, an error or a success,
	 * or continue with the next request for the same callback.
	 */
	public final void onInitResult(RequestId rid, Bundle response) {
	    final Bundle data = (Bundle) rid.addData;
	    final String hostPackageName = data.getString("hostPackageName");
	    final String callback = data.getString("callback");
	    final String resp = response.getString("resp");
	    final Bundle eventData = new Bundle();
	    if ("0000".equals(resp)) {
            // Only read when resp is "0000". The "msg" key holds the init result on success and
            // the error text otherwise.
            final UPAddonInitResult result = (UPAddonInitResult)response.getSerializable("msg");
            
            UPSeInfo seInfo = dataEngine.getSeInfo();
            seInfo.setSeAliasType(result.getSeIdAliasTpye());
            seInfo.setSeProviderCcn(result.getSeProviderCcn());
            dataEngine.setEnabled(true);
            dataEngine.setSeInfo(seInfo);
            
            UPAddonUpdateInfo updateInfo = result.getUpdateInfo();
            UpdateInfo info = null;
            if (updateInfo != null) {
                info = new UpdateInfo();
                
                String strUpdateType = updateInfo.getUpdateStatus();
                // Any update status other than "01" or "02" becomes "00".
                String updateType = "00";
                if("02".equals(strUpdateType)) {
                    updateType = "02";
                } else if("01".equals(strUpdateType)) {
                    updateType = "01";
                }
                info.setType(updateType);
                info.setDesc(updateInfo.getUpdateDesc());
                info.setDownloadUrl(updateInfo.getDownloadUrl());
                
                String checkedClientDigest = updateInfo.getClientDigest();
                if(!TextUtils.isEmpty(checkedClientDigest)) {
                    info.setClientDigest(checkedClientDigest);
                }
                
                String canUpgradeBackground = updateInfo.getAutoUpdate();
                // With auto update on, type "01" starts the download and init continues. Type "02"
                // starts the download and ends the call with an error. Either way info is cleared
                // and not stored.
                if("01".equals(canUpgradeBackground)) {
                    if("01".equals(info.getType())) {
                        // For tsm update
                        Intent intent = new Intent(context, UPTsmDownloadService.class);
                        intent.putExtra("info", info);
                        context.startService(intent);
                    } else if("02".equals(info.getType())) {
                        // For tsm update
                        Intent intent = new Intent(context, UPTsmDownloadService.class);
                        intent.putExtra("info", info);
                        context.startService(intent);
                       
                        final String uperrorCode = "10001" + "1" + "0019";
                        final String errorDesc = null;
                        eventData.putString("errorCode", uperrorCode);
                        eventData.putString("errorDesc", errorDesc);
                        sendResultMessage(0, hostPackageName, callback, eventData);
                        
                        return;
                    }
                    info = null;
                } else if("02".equals(info.getType())) {
                    InitResult ret = new InitResult();
                    ret.setUpdateInfo(info);
                    
        			final String result2 = encodeParcelable(data.getString("srcPackageName"), ret);
        			eventData.putString("errorCode", "10000");
        			eventData.putString("result", result2);
        			sendResultMessage(0, hostPackageName, callback, eventData);
        			
                    return;
                }
            }
            
            if(info != null) {
                updateInfos.put(hostPackageName, info);
            }
            
			final boolean isQrProduct = DeviceUtils.isQrProduct();

			// The caller package here comes from the response, not from the request Bundle.
			final String callerPackage = response.getString("hostPackageName");
			// The next step differs by product type: request 1002, or request 5 on QR products.
			if (!isQrProduct) {
				dispatcher.execute(new RequestId(1002, data),
						callerPackage);
			} else {
				dispatcher.execute(new RequestId(5, data),
						callerPackage);
			}
        } else {
            final int invokeType = 0;
            // The code is split into a one-character cause and the remainder, so it must not be
            // empty. For example, cause "1" and "0019" give "10001" + "1" + "0019" = "1000110019",
            // the same string as the prefix followed by the whole result code.
            final String causeCode = ResultCode.getResultCode(resp).substring(0, 1);
            final String interErrorCode = ResultCode.getResultCode(resp).substring(1);

            final String uperrorCode = "10001" + causeCode + interErrorCode;
            final String errorDesc = response.getString("msg");

            final Bundle errorData = new Bundle();
            errorData.putString("errorCode", uperrorCode);
            errorData.putString("errorDesc", errorDesc);
            sendResultMessage(invokeType, hostPackageName, callback, errorData);
        }
    }

	/**
	 * Releases the data engine and the dispatcher and clears the pending callbacks.
	 */
    
    public synchronized void destroy() {
        
        UPLog.e("UPTsmManager, destroy");
        
        dataEngine.release();

		// The dispatcher's callback is cleared before destroy so nothing is delivered to this
		// manager while it shuts down.
		if (dispatcher != null) {
			dispatcher.callback = null;
			dispatcher.destroy();
		}
        
        if (updateInfos != null) {
            updateInfos.clear(); 
        }
        
        clearAllCallbacks();
    }

    
    /**
	 * Handles the result of activating the vendor pay guide view.
	 */

	public final void onActivateVendorPayGuideViewResult(RequestId rid, Bundle response) {
		final Bundle data = (Bundle) rid.addData;
		final String srcPackageName = data.getString("srcPackageName");
		final String callbackFlag = data.getString("callbackFlag");
		final String innerInterfaceFlag = data.getString("innerInterfaceFlag");
		final String resp = response.getString("resp");
		final Bundle eventData = new Bundle();
		if ("0000".equals(resp)) {
			ActivateVendorPayGuideViewResult rs = new ActivateVendorPayGuideViewResult();
			rs.setLoginStatus(response.getString("loginStatus"));
			rs.setPasswordForPayStatus(response.getString("passwordForPayStatus"));
			rs.setPayWithNFCStatus(response.getString("payWithNFCStatus"));
			JSONObject result = rs.toJSONObject();
			Logger.debug("onActivateVendorPayGuideView success: " + result.toString());

			final String str = encodeString(srcPackageName, result.toString());
			eventData.putString("errorCode", "10000");
			eventData.putString("result", str);
			postDeferredResult(callbackFlag, eventData);

		} else {
			Logger.debug("onActivateVendorPayGuideView error: " + response);
			// The error prefix comes from the request's innerInterfaceFlag and is followed by the
			// full result code, not split into cause and remainder.
			final String uperrorCode = innerInterfaceFlag + ResultCode.getResultCode(resp);
			final String errorDesc = response.getString("msg");
			notifyError(callbackFlag, uperrorCode, errorDesc);
		}
	}

	/**
     * 执行命令，ssid 与签名以加密形式传入
     * 
     * @param srcPackageName 调用方包名
     * @param hostPackageName 宿主应用
     * @param callerInfo 宿主应用信息
     * @param ssid 加密的 ssid
     * @param sign 加密的签名
     * @param callback
     * @param progressCallback
     */
    
    public synchronized void executeCmd(final String srcPackageName, final java.lang.String hostPackageName,
			java.lang.String callerInfo, java.lang.String ssid, java.lang.String sign, final ITsmCallback callback,
			final ITsmProgressCallback progressCallback) {
        
    	String uuid = UUID.randomUUID().toString();
        
        InterfaceStandardData sensorData = createSensorData(hostPackageName, callerInfo, uuid, "executeCmd");
        sensorData.extras.put("ssid", ssid);
        UPSensorsDataRepo.INSTANCE.putSensorData(uuid, sensorData);
        
        final SensorCallbackWrapper cb = new SensorCallbackWrapper(callback, uuid);
        
        appUnlockCallbacks.put(String.valueOf(cb.hashCode()), cb);
        callbackMapN.put(hostPackageName, appUnlockCallbacks);
        
        // Only a non-null progress callback replaces the stored one. A null leaves the previous
        // one in place. The listener is added only when the dispatcher already has a provider.
        if (progressCallback != null) {
			this.progressCallback = progressCallback;
			TsmProvider provider = dispatcher.provider;
			if (provider != null) {
				provider.addListener(executeCmdListener);
			}
        }

		final UPAddonExecuteCmdParam param = new UPAddonExecuteCmdParam();
		param.addExtraData("invoke_no", uuid);
		param.setHostPackageName(hostPackageName);
		
		UPDataEngine engine = UPDataEngine.getInstance(context);
		UPSeInfo seInfo = engine.getSeInfo();
        
		// Without SE info, the param goes out with no SE id set.
		if (seInfo != null) {
			final String seId = seInfo.getSeID();
			param.setSeId(seId);
		}

		// ssid and sign are passed through dMWPN together with the caller package before being set
		// on the param.
		String ssidParam = IJniInterface.dMWPN(srcPackageName, ssid);
		param.setSsid(ssidParam);
		String signParam = IJniInterface.dMWPN(srcPackageName, sign);
		param.setSign(signParam);

		final Bundle data = new Bundle();
		data.putString("srcPackageName", srcPackageName);
		data.putString("hostPackageName", hostPackageName);
		data.putString("callback", String.valueOf(cb.hashCode()));

		dispatcher.execute(new RequestId(6, data), param);
    }
    
    /**
     * 查询第三方支付状态。三星设备直接查询 Samsung Pay 的状态，其他设备向服务端查询。
     * 
     * @param srcPackageName 调用方包名
     * @param hostPackageName 宿主应用
     * @param callerInfo 宿主应用信息
     * @param encryptedTn 加密的报文数据
     * @param callback
     */
            
    public synchronized void queryVendorPayStatus(final String srcPackageName, final String hostPackageName,
            String callerInfo, final String encryptedTn, final ITsmCallback callback) {

        final String uuid = UUID.randomUUID().toString();

        UPSensorsDataRepo.INSTANCE.putSensorData(uuid, createSensorData(hostPackageName, callerInfo, uuid, "queryVendorPayStatusForUPPay"));
        
        final SensorCallbackWrapper cb = new SensorCallbackWrapper(callback, uuid);
     
        extraCallbacks12.put(String.valueOf(cb.hashCode()), cb);
        listCallbacks.put(hostPackageName, extraCallbacks12);
     
		// tn is computed on every path but is only used by the server query below.
		String tn = IJniInterface.dMWPN(srcPackageName, encryptedTn);
		boolean isSamsungDevice = "samsung".equalsIgnoreCase(DeviceUtils.getManufacturer());
        if (isSamsungDevice) {
			boolean isAppInstalled = UPUtils.isAppInstalled(context, "com.samsung.android.spay");
			if (isAppInstalled) {
				final SamsungPay samsungPay = new SamsungPay(context, buildPartnerInfo());
				samsungPay.getSamsungPayStatus(new SamsungPayGoWalletStatusListener(TsmManager.this, srcPackageName, hostPackageName, cb));
			} else {
	            VendorPayStatusResult rs = new VendorPayStatusResult();
	            Bundle bundle = new Bundle();
	            bundle.putString("vendorPayName", "Samsung Pay");
	            bundle.putString("vendorPayAliasType", "02");
	            // Samsung Pay is not installed, so a fixed status result with vendor and UnionPay
	            // status 3 is returned with success code "10000". isNFCModel is the inverse of the
	            // QR product flag.
	            bundle.putInt("vendorPayStatus", 3);
	            bundle.putInt("unionPayStatus", 3);
	            bundle.putString("isSupportGoWallet", "false");
				boolean isNFCModel = DeviceUtils.isQrProduct() ? false : true;
	            bundle.putString("isNFCModel", String.valueOf(isNFCModel));
	            rs.setVendorPayStatusResult(bundle);
	            final String result = encodeParcelable(srcPackageName, rs);

	            final int invokeType = 28;
	            final String uperrorCode = "10000";
	            final Bundle eventData = new Bundle();
	            eventData.putString("errorCode", uperrorCode);
	            eventData.putString("result", result);

	            sendResultMessage(invokeType, hostPackageName, String.valueOf(cb.hashCode()), eventData);
			}
		} else {
			// The vendor is read before the support check but is only used when the server query
			// runs.
			final String vendor = DeviceUtils.getDeviceVendor();
			if (!UPTsmUtils.checkVendorPaySupport()) {
				final int invokeType = 28;
				String code = "10063" + "1" + "0025";
				final String msg = context.getString(R.string.demotion_strategy_activate_or_query_vendor_for_not_support);

				final Bundle eventData = new Bundle();
				eventData.putString("errorCode", code);
				eventData.putString("errorDesc", msg);
				sendResultMessage(invokeType, hostPackageName, String.valueOf(cb.hashCode()), eventData);
			} else {
				final Bundle data = new Bundle();
				data.putString("srcPackageName", srcPackageName);
				data.putString("hostPackageName", hostPackageName);
				data.putString("callback", String.valueOf(cb.hashCode()));
				final UPAddonQueryVendorPayStatusForUPPayParam param = new UPAddonQueryVendorPayStatusForUPPayParam();
				param.setTN(tn);
				param.setVendor(vendor);
				UPLog.d("queryVendorPayStatusForUPPay: param is " + param.toString());
				dispatcher.execute(new RequestId(29, data), param);
			}
		}
    }
    
    /**
     * 激活第三方支付功能。
     * 
     * @param srcPackageName 调用方包名
     * @param hostPackageName 宿主应用
     * @param callerInfo 宿主应用信息
     * @param callback
     */
    
    public synchronized void activateVendorPay(final String srcPackageName, final String hostPackageName,
            java.lang.String callerInfo, final ITsmCallback callback) {
        
    	final String uuid = UUID.randomUUID().toString();
        
        UPSensorsDataRepo.INSTANCE.putSensorData(uuid, createSensorData(hostPackageName, callerInfo, uuid, "activateVendorPay"));
        
        final SensorCallbackWrapper cb = new SensorCallbackWrapper(callback, uuid);
        
        activateCallbackMap.put(String.valueOf(cb.hashCode()), cb);
        activateCallbacks2.put(hostPackageName, activateCallbackMap);

		boolean isSamsungDevice = "samsung".equalsIgnoreCase(DeviceUtils.getManufacturer());
		if (isSamsungDevice) {
			boolean isAppInstalled = UPUtils.isAppInstalled(context, "com.samsung.android.spay");
			// Success is reported as soon as activation is started. Its outcome is not awaited
			// here.
			if (isAppInstalled) {
				final SamsungPay samsungPay = new SamsungPay(context, buildPartnerInfo());
				samsungPay.activateSamsungPay();
				final Bundle eventData = new Bundle();
				eventData.putString("errorCode", "10000");
				sendResultMessage(14, hostPackageName, String.valueOf(cb.hashCode()), eventData);
			} else {
				final int invokeType = 14;
				String code = "10041" + "1" + "0035";
				final String msg = null;
				final Bundle eventData = new Bundle();
				eventData.putString("errorCode", code);
				eventData.putString("errorDesc", msg);
				sendResultMessage(invokeType, hostPackageName, String.valueOf(cb.hashCode()), eventData);
			}
		} else {
			// The support check comes before the installed-wallet check. The wallet package found
			// here is passed to request 10.
			final String packageName = UPTsmUtils.getVendorInstalledWalletPackageName(context);
			if (!UPTsmUtils.checkVendorPaySupport()) {
				final int invokeType = 14;
				String code = "10041" + "1" + "0025";
				final String msg = context.getString(R.string.demotion_strategy_activate_or_query_vendor_for_not_support);

				final Bundle eventData = new Bundle();
				eventData.putString("errorCode", code);
				eventData.putString("errorDesc", msg);
				sendResultMessage(invokeType, hostPackageName, String.valueOf(cb.hashCode()), eventData);
			} else if (UPTsmUtils.checkVendorWalletIsInstalled(context)) {
				final Bundle data = new Bundle();
				data.putString("srcPackageName", srcPackageName);
				data.putString("hostPackageName", hostPackageName);
				data.putString("callback", String.valueOf(cb.hashCode()));
				dispatcher.execute(new RequestId(10, data), packageName);
			} else {
				final int invokeType = 14;
				String code = "10041" + "1" + "0035";
				final String msg = null;
				final Bundle eventData = new Bundle();
				eventData.putString("errorCode", code);
				eventData.putString("errorDesc", msg);
				sendResultMessage(invokeType, hostPackageName, String.valueOf(cb.hashCode()), eventData);
			}
		}
    }
    
    /**
     * 三星应用内支付，成功后凭返回的令牌继续处理
     * 
     * @param srcPackageName 调用方包名
     * @param hostPackageName 宿主包名
     * @param tn 交易流水
     * @param currencyCode 币种
     * @param totalPrice 总金额
     * @param callback
     */
    public void payWithSamsungPay(final String srcPackageName, final String hostPackageName, final String tn,
            final String currencyCode, final String totalPrice, final ITsmCallback callback) {
        
        // Keyed by the raw callback's hash code. There is no sensor wrapper or sensor record for
        // this call.
        this.samsungPayCallbacks.put(String.valueOf(callback.hashCode()), callback);
        this.callbackMapO.put(hostPackageName, this.samsungPayCallbacks);
        
        try {
            final SamsungPay samsungPay = new SamsungPay(context, buildPartnerInfo());
            PaymentManager paymentManager = new PaymentManager(context, buildPartnerInfo());
            
            // Only the total comes from the caller. Item total, shipping and tax are fixed at
            // "0.00".
            PaymentInfo.Amount amount = new PaymentInfo.Amount.Builder()
            .setCurrencyCode(currencyCode)
            .setItemTotalPrice("0.00")
            .setShippingPrice("0.00")
            .setTax("0.00")
            .setTotalPrice(totalPrice)
            .build();
            
            PaymentInfo.Address address = new PaymentInfo.Address.Builder()
            .build();

            List<SpaySdk.Brand> brandList = new ArrayList<SpaySdk.Brand>();    // Only China UnionPay cards are allowed
            brandList.add(SpaySdk.Brand.CHINAUNIONPAY);

            PaymentInfo paymentInfo = new PaymentInfo.Builder()
            .setMerchantId("CUP")
            .setOrderNumber("")
            .setAmount(amount)
            .setIsGiftCardPurchase(false)
            .setShippingAddress(address)
            .setPaymentProtocol(PaymentInfo.PaymentProtocol.PROTOCOL_OTHER)
            .setAllowedCardBrands(brandList)
            .setMerchantName("CUP")
            .build();

            paymentManager.startInAppPay(paymentInfo, new PaymentManager.TransactionInfoListener() {
                
                @Override
                public void onAddressUpdated(PaymentInfo paymentInfo) {
                    
                }

                @Override
                public void onCardInfoUpdated(CardInfo cardInfo) {
                    
                }

                @Override
                public void onFailure(int errorCode, Bundle bundle) {
                    final String interErrorCode;
                    // -7: the user canceled the payment
                    if (-7 == errorCode) {
                        interErrorCode = "0020";
                    } else {
                        interErrorCode = "0018";
                    }
                    final Bundle eventData = new Bundle();
                    eventData.putString("errorCode", "10031" + "0" + interErrorCode);
                    eventData.putString("errorDesc", null);
                    // Results from inside the listener go through deliverResult, while the catch
                    // blocks below use sendResultMessage directly.
                    deliverResult(TsmManager.this, 9, hostPackageName, String.valueOf((callback.hashCode())), eventData);
                }

                @Override
                public void onSuccess(PaymentInfo paymentInfo, String tokenString, Bundle bundle) {
                    // A success with an empty token is reported the same way as a generic failure.
                    if (!TextUtils.isEmpty(tokenString)) {
                        Bundle data = new Bundle();
                        data.putString("method", "getCardInfoBySamsungPay");
        
                        forwardCallbackRequest(TsmManager.this, srcPackageName, hostPackageName, tn, tokenString, "", callback, data);
                    } else {
                        final int invokeType = 9;
                        final String uperrorCode = "10031" + "0" + "0018";
                        final String errorDesc = null;

                        final Bundle eventData = new Bundle();
                        eventData.putString("errorCode", uperrorCode);
                        eventData.putString("errorDesc", errorDesc);
                        deliverResult(TsmManager.this, invokeType, hostPackageName, String.valueOf((callback.hashCode())), eventData);
                    }
                }

            });

        } catch (NullPointerException e) {
            
            e.printStackTrace();
            final int invokeType = 9;
            final String uperrorCode = "10031" + "0" + "0018";
            final String errorDesc = null;
            
            final Bundle eventData = new Bundle();
            eventData.putString("errorCode", uperrorCode);
            eventData.putString("errorDesc", errorDesc);
            sendResultMessage(invokeType, hostPackageName, String.valueOf((callback.hashCode())), eventData);
        } catch (IllegalStateException e) {
            
            e.printStackTrace();
            final int invokeType = 9;
            final String uperrorCode = "10031" + "0" + "0018";
            final String errorDesc = null;
            
            final Bundle eventData = new Bundle();
            eventData.putString("errorCode", uperrorCode);
            eventData.putString("errorDesc", errorDesc);
            sendResultMessage(invokeType, hostPackageName, String.valueOf((callback.hashCode())), eventData);
        } catch (NumberFormatException e) {
            
            e.printStackTrace();
            final int invokeType = 9;
            final String uperrorCode = "10031" + "0" + "0018";
            final String errorDesc = null;
            
            final Bundle eventData = new Bundle();
            eventData.putString("errorCode", uperrorCode);
            eventData.putString("errorDesc", errorDesc);
            sendResultMessage(invokeType, hostPackageName, String.valueOf((callback.hashCode())), eventData);
        } catch (Exception e) {
            
            e.printStackTrace();
            final int invokeType = 9;
            final String uperrorCode = "10031" + "0" + "0018";
            final String errorDesc = null;
            
            final Bundle eventData = new Bundle();
            eventData.putString("errorCode", uperrorCode);
            eventData.putString("errorDesc", errorDesc);
            sendResultMessage(invokeType, hostPackageName, String.valueOf((callback.hashCode())), eventData);
        }
    }

	/**
	 * Handles the activation response under invoke type 14 with the "10041" prefix, the same
	 * prefix activateVendorPay uses for its own errors.
	 */
	public final void onSamsungPayActivateResult(RequestId rid, Bundle response) {
		final Bundle data = (Bundle) rid.addData;
		final String hostPackageName = data.getString("hostPackageName");
		final String callback = data.getString("callback");
		final String resp = response.getString("resp");
		if ("0000".equals(resp)) {
			final int invokeType = 14;
			final String uperrorCode = "10000";
			final Bundle eventData = new Bundle();
			eventData.putString("errorCode", uperrorCode);
			sendResultMessage(invokeType, hostPackageName, callback, eventData);
		} else {
			final int invokeType = 14;
			// Requires a non-empty result code, because substring(0, 1) throws on an empty string.
			final String causeCode = ResultCode.getResultCode(resp).substring(0, 1);
			final String interErrorCode = ResultCode.getResultCode(resp)
					.substring(1);

			final String uperrorCode = "10041" + causeCode + interErrorCode;
			final String errorDesc = response.getString("msg");

			final Bundle eventData = new Bundle();
			eventData.putString("errorCode", uperrorCode);
			eventData.putString("errorDesc", errorDesc);
			sendResultMessage(invokeType, hostPackageName, callback, eventData);
		}
	}
    
    
}
