package com.unionpay.tsmservice.service;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Base64;

import com.samsung.android.sdk.samsungpay.v2.PartnerInfo;
import com.samsung.android.sdk.samsungpay.v2.SpaySdk;
import com.samsung.android.sdk.samsungpay.v2.card.AddCardInfo;
import com.samsung.android.sdk.samsungpay.v2.card.AddCardListener;
import com.samsung.android.sdk.samsungpay.v2.card.Card;
import com.samsung.android.sdk.samsungpay.v2.card.CardManager;
import com.samsung.android.sdk.samsungpay.v2.payment.CardInfo;
import com.samsung.android.sdk.samsungpay.v2.payment.PaymentInfo;
import com.samsung.android.sdk.samsungpay.v2.payment.PaymentManager;
import com.unionpay.tsm.data.UPAddonMessageDetail;
import com.unionpay.tsm.data.UPAddonSeAppDetail;
import com.unionpay.tsm.data.param.UPAddonGetSeAppListParam;
import com.unionpay.tsm.sensors.UPSensorsDataRepo;
import com.unionpay.tsm.sensors.data.SensorsData;
import com.unionpay.tsm.utils.DeviceUtils;
import com.unionpay.tsm.utils.Logger;
import com.unionpay.tsm.utils.PrefsHelper;
import com.unionpay.tsm.utils.UPTsmUtils;
import com.unionpay.tsmservice.ITsmCallback;
import com.unionpay.tsmservice.ITsmProgressCallback;
import com.unionpay.tsmservice.common.request.BaseRequest;
import com.unionpay.tsmservice.data.Constant;
import com.unionpay.tsmservice.data.MessageDetail;
import com.unionpay.tsmservice.result.AddCardResult;
import com.unionpay.tsmservice.result.InitResult;
import com.unionpay.tsmservice.result.OnlinePaymentVerifyResult;
import com.unionpay.tsmservice.sensors.SensorCallbackWrapper;
import com.unionpay.tsmservice.utils.IJniInterface;
import com.unionpay.tsmservice.utils.UPDataEngine;
import com.unionpay.tsmservice.utils.UPLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.UUID;

public class TsmManager {
    public final HashMap<String, HashMap<String, ITsmCallback> > bindCallbacks = 
            new HashMap<String, HashMap<String, ITsmCallback> >();

    public final HashMap<String, HashMap<String, ITsmCallback> > addCardCallbackMap = 
            new HashMap<String, HashMap<String, ITsmCallback> >();
    
    public final HashMap<String, HashMap<String, ITsmCallback> > addCardCallbacks3 = 
            new HashMap<String, HashMap<String, ITsmCallback> >();
    
    public final HashMap<String, HashMap<String, ITsmCallback> > apduCallbacks = 
            new HashMap<String, HashMap<String, ITsmCallback> >();
    
    public final HashMap<String, HashMap<String, ITsmCallback> > activateCallbacks = 
            new HashMap<String, HashMap<String, ITsmCallback> >();

    public final HashMap<String, HashMap<String, ITsmCallback> > callbackMapL = 
            new HashMap<String, HashMap<String, ITsmCallback> >();

    public final HashMap<String, HashMap<String, ITsmCallback> > callbackMapM = 
            new HashMap<String, HashMap<String, ITsmCallback> >();

    public final HashMap<String, HashMap<String, ITsmCallback> > callbackMapN = 
            new HashMap<String, HashMap<String, ITsmCallback> >();

    public final HashMap<String, HashMap<String, ITsmCallback> > callbackMapO = 
            new HashMap<String, HashMap<String, ITsmCallback> >();

    public final HashMap<String, HashMap<String, ITsmCallback> > callbackMapP = 
            new HashMap<String, HashMap<String, ITsmCallback> >();

    public final HashMap<String, HashMap<String, ITsmCallback> > callbackMapQ = 
            new HashMap<String, HashMap<String, ITsmCallback> >();

    public final HashMap<String, HashMap<String, ITsmCallback> > callbackMapR = 
            new HashMap<String, HashMap<String, ITsmCallback> >();

    public final HashMap<String, HashMap<String, ITsmCallback> > callbackMapS = 
            new HashMap<String, HashMap<String, ITsmCallback> >();
    
    public final HashMap<String, HashMap<String, ITsmCallback> > activateCallbacks2 =
    		new HashMap<String, HashMap<String, ITsmCallback> >();
    
    public final HashMap<String, HashMap<String, ITsmCallback> > addCardCallbacksByHost =
    		new HashMap<String, HashMap<String, ITsmCallback> >();
    
    public final HashMap<String, HashMap<String, ITsmProgressCallback> > addCardProgressCallbacks2 =
    		new HashMap<String, HashMap<String, ITsmProgressCallback> >();
    
    public final HashMap<String, HashMap<String, ITsmCallback> > addCardCallbacks4 = 
            new HashMap<String, HashMap<String, ITsmCallback> >();
    
    public final HashMap<String, HashMap<String, ITsmCallback> > infoCompareCallbacks = 
            new HashMap<String, HashMap<String, ITsmCallback> >();

    public final HashMap<String, HashMap<String, ITsmCallback>> ICallbacks2 =
            new HashMap<String, HashMap<String, ITsmCallback>>();

    public final HashMap<String, HashMap<String, ITsmCallback>> cardCallbacks =
            new HashMap<String, HashMap<String, ITsmCallback>>();
    
    public final HashMap<String, HashMap<String, ITsmCallback>> challengeCallbacks =
            new HashMap<String, HashMap<String, ITsmCallback>>();
    
    public final HashMap<String, HashMap<String, ITsmCallback> > downloadCallbacks = 
            new HashMap<String, HashMap<String, ITsmCallback> >();

    public final HashMap<String, HashMap<String, ITsmCallback>> ICallbacks =
            new HashMap<String, HashMap<String, ITsmCallback>>();

    public final HashMap<String, HashMap<String, ITsmCallback> > J_activateCallbacks = 
            new HashMap<String, HashMap<String, ITsmCallback> >();
    
    public final HashMap<String, HashMap<String, ITsmCallback>> J_bindCallbacks =
            new HashMap<String, HashMap<String, ITsmCallback>>();

    public final HashMap<String, HashMap<String, ITsmCallback>> cancelCallbacks =
            new HashMap<String, HashMap<String, ITsmCallback>>();
    
    public final HashMap<String, HashMap<String, ITsmCallback>> applyCardCallbackMap =
            new HashMap<String, HashMap<String, ITsmCallback>>();

    public final HashMap<String, HashMap<String, ITsmCallback>> authCallbacks =
            new HashMap<String, HashMap<String, ITsmCallback>>();
    
    public final HashMap<String, HashMap<String, ITsmCallback>> listCallbacks =
            new HashMap<String, HashMap<String, ITsmCallback>>();

    public final HashMap<String, ITsmCallback> activityCallbacks = 
            new HashMap<String, ITsmCallback>();

    public final HashMap<String, ITsmCallback> addCardCallbacks = 
            new HashMap<String, ITsmCallback>();

    public final HashMap<String, ITsmCallback> pendingCallbacks = 
            new HashMap<String, ITsmCallback>();

    public final HashMap<String, ITsmCallback> appStatusCallbacks = 
            new HashMap<String, ITsmCallback>();

    public final HashMap<String, ITsmCallback> appDeleteCallbacks = 
            new HashMap<String, ITsmCallback>();

    public final HashMap<String, ITsmCallback> appInstallCallbacks = 
            new HashMap<String, ITsmCallback>();

    public final HashMap<String, ITsmCallback> appLockCallbacks = 
            new HashMap<String, ITsmCallback>();
    
    public final HashMap<String, ITsmCallback> appUnlockCallbacks = 
            new HashMap<String, ITsmCallback>();
    
    public final HashMap<String, ITsmCallback> cardStatusCallbacks = 
    		new HashMap<String, ITsmCallback>();
    
    public final HashMap<String, ITsmCallback> samsungPayCallbacks = 
    		new HashMap<String, ITsmCallback>();
    
    public final HashMap<String, ITsmCallback> cardListCallbacks = 
    		new HashMap<String, ITsmCallback>();
    
    public final HashMap<String, ITsmCallback> appletCallbacks = 
    		new HashMap<String, ITsmCallback>();
    
    public final HashMap<String, ITsmCallback> activateCallbackMap = 
    		new HashMap<String, ITsmCallback>();
    
    public final HashMap<String, ITsmCallback> addCardCallbacks2 = 
    		new HashMap<String, ITsmCallback>();
    
    public final HashMap<String, ITsmProgressCallback> addCardProgressListeners2 =
    		new HashMap<String, ITsmProgressCallback>();
    
    public final HashMap<String, ITsmCallback> notifyCallbacks =
    		new HashMap<String, ITsmCallback>();
    
    public final HashMap<String, ITsmCallback> extraCallbacks =
    		new HashMap<String, ITsmCallback>();
    
    public final HashMap<String, ITsmCallback> extraCallbacks2 =
    		new HashMap<String, ITsmCallback>();
    
    public final HashMap<String, ITsmCallback> extraCallbacks3 =
    		new HashMap<String, ITsmCallback>();
    
    public final HashMap<String, ITsmCallback> extraCallbacks4 =
    		new HashMap<String, ITsmCallback>();
    
    public final HashMap<String, ITsmCallback> extraCallbacks5 =
    		new HashMap<String, ITsmCallback>();
    
    public final HashMap<String, ITsmCallback> changePinCallbacks =
    		new HashMap<String, ITsmCallback>();
    
    public final HashMap<String, ITsmCallback> extraCallbacks8 =
    		new HashMap<String, ITsmCallback>();
    
    public final HashMap<String, ITsmCallback> appDetailCallbacks =
    		new HashMap<String, ITsmCallback>();
    
    public final HashMap<String, ITsmCallback> extraCallbacks10 =
    		new HashMap<String, ITsmCallback>();
    
    public final HashMap<String, ITsmCallback> cplcCallbacks =
    		new HashMap<String, ITsmCallback>();
    
    public final HashMap<String, ITsmCallback> extraCallbacks12 =
    		new HashMap<String, ITsmCallback>();
    
    public final HashMap<String, ITsmCallback> callbackRegistry = 
            new HashMap<String, ITsmCallback>();

    public final HashMap<String, ITsmProgressCallback> prepareCallbacks = 
            new HashMap<String, ITsmProgressCallback>();

    public Handler handler = new Handler(handlerCallback);
    public TsmDataFetcher dispatcher;
    
    public final String encodeParcelable(String preName, Parcelable value) {
        Parcel parcel = Parcel.obtain();
        parcel.writeParcelable(value, 0);
        byte[] bytes = parcel.marshall();
        String result = bytes != null && bytes.length != 0
                ? IJniInterface.eMWPN(preName, Base64.encodeToString(bytes, Base64.DEFAULT)) : "";
        parcel.recycle();
        return result;
    }
    
    public final String encodeString(String preName, String value) {
    	return TextUtils.isEmpty(value) ? ""
    			: IJniInterface.eMWPN(preName,
    					Base64.encodeToString(value.getBytes(Constant.DEFAULT_CHARSET), Base64.DEFAULT));
    }
    
    public final String getCallBackKey(String hostPackageName, String interfaceName, Object callback) {
        StringBuffer callBackKeyBuffer = new StringBuffer();
        callBackKeyBuffer.append(hostPackageName).append("-");
        callBackKeyBuffer.append(interfaceName).append("-");
        callBackKeyBuffer.append(callback == null ? "" : (Object) Integer.valueOf(callback.hashCode()));
        return callBackKeyBuffer.toString();
    }
    
    @Deprecated
    public final HashMap<String, HashMap<String, ITsmCallback>> getCallbackMap(int requestType) {
        HashMap<String, HashMap<String, ITsmCallback>> callbackMap = null;
        switch (requestType) {
            case 0:
                callbackMap = bindCallbacks;
                break;
            case 1:
                callbackMap = addCardCallbackMap;
                break;
            case 2:
                callbackMap = addCardCallbacks3;
                break;
            case 3:
                callbackMap = addCardCallbacks3;
                break;
            case 4:
                callbackMap = apduCallbacks;
                break;
            case 5:
                callbackMap = activateCallbacks;
                break;
            case 6:
                callbackMap = callbackMapL;
                break;
            case 7:
                callbackMap = callbackMapM;
                break;
            case 8:
                callbackMap = callbackMapN;
                break;
            case 9:
                callbackMap = callbackMapO;
                break;
            case 10:
                callbackMap = callbackMapP;
                break;
            case 11:
                callbackMap = callbackMapQ;
                break;
            case 12:
                callbackMap = callbackMapR;
                break;
            case 13:
                callbackMap = callbackMapS;
                break;
            case 14:
            	callbackMap = activateCallbacks2;
            	break;
            case 15:
            	callbackMap = addCardCallbacksByHost;
            	break;
            case 16:
            	callbackMap = addCardCallbacks4;
            	break;
            case 17:
            	callbackMap = infoCompareCallbacks;
            	break;
            case 18:
            	callbackMap = ICallbacks2;
            	break;
            case 19:
            	callbackMap = cardCallbacks;
            	break;
            case 20:
            	callbackMap = challengeCallbacks;
            	break;
            case 21:
            	callbackMap = downloadCallbacks;
            	break;
            case 22:
            	callbackMap = ICallbacks;
            	break;
            case 23:
            	callbackMap = J_activateCallbacks;
            	break;
            case 24:
            	callbackMap = J_bindCallbacks;
            	break;
            case 25:
            	callbackMap = cancelCallbacks;
            	break;
            case 26:
            	callbackMap = applyCardCallbackMap;
            	break;
            case 27:
            	callbackMap = authCallbacks;
            	break;
            case 28:
            	callbackMap = listCallbacks;
            default:
                break;
        }
        return callbackMap;
    }
    
    public final void clearCallbackMap() {
        activityCallbacks.clear();
        bindCallbacks.clear();
        addCardCallbacks.clear();
        addCardCallbackMap.clear();
        pendingCallbacks.clear();
        addCardCallbacks3.clear();
        appStatusCallbacks.clear();
        apduCallbacks.clear();
        appDeleteCallbacks.clear();
        activateCallbacks.clear();
        appInstallCallbacks.clear();
        callbackMapL.clear();
        appUnlockCallbacks.clear();
        callbackMapN.clear();
        appLockCallbacks.clear();
        callbackMapM.clear();
        samsungPayCallbacks.clear();
        callbackMapP.clear();
        cardStatusCallbacks.clear();
        callbackMapO.clear();
        cardListCallbacks.clear();
        callbackMapR.clear();
        appletCallbacks.clear();
        callbackMapS.clear();
        activateCallbackMap.clear();
        activateCallbacks2.clear();
        addCardCallbacks2.clear();
        addCardCallbacksByHost.clear();
        addCardProgressListeners2.clear();
        addCardProgressCallbacks2.clear();
        notifyCallbacks.clear();
        addCardCallbacks4.clear();
        extraCallbacks.clear();
        infoCompareCallbacks.clear();
        extraCallbacks2.clear();
        ICallbacks2.clear();
        extraCallbacks3.clear();
        cardCallbacks.clear();
        extraCallbacks4.clear();
        challengeCallbacks.clear();
        extraCallbacks5.clear();
        downloadCallbacks.clear();
        changePinCallbacks.clear();
        ICallbacks.clear();
        extraCallbacks8.clear();
        J_bindCallbacks.clear();
        appDetailCallbacks.clear();
        cancelCallbacks.clear();
        callbackRegistry.clear();
        prepareCallbacks.clear();
        extraCallbacks10.clear();
        applyCardCallbackMap.clear();
        cplcCallbacks.clear();
        authCallbacks.clear();
        extraCallbacks12.clear();
        listCallbacks.clear();
    }
    
    @Deprecated
    public final void sendResultMessage(int requestType, String hostPackageName, 
            String callbackFlag, Bundle data) {
        Message msg = handler.obtainMessage(requestType);
        Bundle obj = new Bundle();
        obj.putString("hostPackageName", hostPackageName);
        obj.putString("callback", callbackFlag);
        msg.obj = obj;
        msg.setData(data);
        handler.sendMessage(msg);
    }

    public boolean isEnabled() {
        return true;
    }

    public final void dispatchRequestWithCode(Bundle data, int requestType) {
        RequestId key = new RequestId(1007, data);
        dispatcher.execute(key, Integer.valueOf(requestType));
    }

    public final void dispatchSeAppListRequest(Bundle data, UPAddonGetSeAppListParam params) {
        RequestId key = new RequestId(4, data);
        dispatcher.execute(key, params);
    }

    public final void replyInitResult(Bundle data, ITsmCallback callback) {
        InitResult initResult = new InitResult();
        Bundle reply = new Bundle();
        
        String errorCode = "10000";
        String hostPackageName = data.getString("hostPackageName");
        String srcPackageName = data.getString("srcPackageName");
        if (updateInfos.get(hostPackageName) != null) {
        	initResult.setUpdateInfo(updateInfos.get(hostPackageName));
        }
        String result = encodeParcelable(srcPackageName, initResult);
        reply.putString("errorCode", errorCode);
        reply.putString("result", result);
        sendResultMessage(0, hostPackageName, String.valueOf(callback.hashCode()), reply);
    }
    
    public final void invokeCallback(ITsmCallback callback, Bundle paramBundle) {
        if (callback != null) {
            try {
                String errorCode = paramBundle.getString("errorCode");
                if ("10000".equals(errorCode)) {
                    callback.onResult(paramBundle);
                }
                else {
                    String errorDesc = paramBundle.getString("errorDesc");
                    callback.onError(errorCode, errorDesc);
                }
            }
            catch (Exception e) {
                UPLog.e("handle callback error");
                e.printStackTrace();
            }
        }
    }
    
    public final void postDeferredResult(String callbackFlag, Bundle message) {
    	handler.post(new PendingCallbackRunnable(this, callbackFlag, message));
    }

    public synchronized void registerCardListStatusListener(
            final String srcPackageName, final String hostPackageName, 
            ITsmCallback callback) {
    	final int request = 12;
    	String sensorNodeId = UUID.randomUUID().toString();
    	SensorsData sensorsData = createSensorData(
    			srcPackageName, hostPackageName, sensorNodeId, "cardListStatusChanged");
    	UPSensorsDataRepo.INSTANCE.putSensorData(sensorNodeId, sensorsData);
    	
        ITsmCallback pendingResult = new SensorCallbackWrapper(callback, sensorNodeId);
        cardListCallbacks.put(String.valueOf(pendingResult.hashCode()), pendingResult);
        callbackMapR.put(srcPackageName, cardListCallbacks);
        PrefsHelper.putBoolean(context, "_cardListStatusNewDataBaseVersion10", true);
        UPAddonGetSeAppListParam ueSeAppListRequest = new UPAddonGetSeAppListParam();
        
        UPSeInfo seInfo = UPDataEngine.getInstance(context).getSeInfo();
        if (seInfo != null) {
        	ueSeAppListRequest.setSeId(seInfo.getSeID());
        }
        ueSeAppListRequest.setPackageName(context.getPackageName());
        ueSeAppListRequest.setHostPackageName(srcPackageName);
        dispatchSeAppListRequest(null, ueSeAppListRequest);
        Bundle paramBundle = new Bundle();
        paramBundle.putString("errorCode", "10000");
        Logger.errorWithTag("uptsm", "execute cardListStatusChanged");
        sendResultMessage(request, srcPackageName, String.valueOf(pendingResult.hashCode()), paramBundle);
    }
    
    public synchronized void dispatchRequest(String interfaceName, String hostPackageName, 
    		String srcPackageName, BaseRequest command,
    		ITsmCallback callback,
            ITsmProgressCallback prepareCallback) {
        
        String callbackFlag = getCallBackKey(hostPackageName, interfaceName, callback);
        String prepareCallbackFlag = getCallBackKey(hostPackageName, interfaceName, prepareCallback);

        if (callback != null) {
        	callbackRegistry.put(callbackFlag, callback);
        }
        if (prepareCallback != null) {
        	prepareCallbacks.put(prepareCallbackFlag, prepareCallback);
        }
        
        String errorCode = "";
        boolean unSupported = false;
        String errorDesc = "";
        if ("samsung".equalsIgnoreCase(DeviceUtils.getManufacturer())) {
        	unSupported = true;
    		errorCode = interfaceName + "00024";
    		errorDesc = "unsupported";
        }
        else {
        	if (UPTsmUtils.checkVendorPaySupport()) {
            	Bundle data = new Bundle();
            	data.putString("srcPackageName", srcPackageName);
            	data.putString("hostPackageName", hostPackageName);
            	data.putString("callbackFlag", callbackFlag);
            	data.putString("innerInterfaceFlag", interfaceName);
            	data.putString("progressCallbackFlag", prepareCallbackFlag);
            	int requestType = getChannelCode(interfaceName);
            	RequestId key = new RequestId(requestType, data);
            	dispatcher.execute(key, command);
            }
        	else {
        		unSupported = true;
        		String deviceVendor = DeviceUtils.getDeviceVendor();
        		errorCode = interfaceName + "10025";
        		errorDesc = com.android.tools.r8.b.a(2131296426) + ":" + deviceVendor;
        	}
        }
        if (unSupported) {
        	notifyError(callbackFlag, errorCode, errorDesc);
        }
    }
    
    public final void addCardViaCardManager(String callbackFlag, final String hostPackageName,
    		String appAid, String issuerId, String tsmOrderNo,
    		final ITsmCallback callback, final ITsmProgressCallback progressCallback) {
    	final String key = callbackFlag;
    	if (progressCallback != null) {
    		addCardProgressListeners2.put(String.valueOf(progressCallback.hashCode()), progressCallback);
    		addCardProgressCallbacks2.put(hostPackageName, addCardProgressListeners2);
    	}
        CardManager cardManager = new CardManager(context, buildPartnerInfo());
        Bundle params = new Bundle();
    	params.putString("provisionPayload", tsmOrderNo);
    	params.putString("issuerId", issuerId);
    	AddCardInfo cardInfo = new AddCardInfo(appAid, "UP", params);
		cardManager.addCard(cardInfo, new AddCardListener() {
			
			@Override
			public void onSuccess(int status, Card card) {
				HashMap<String, ITsmProgressCallback> callbacks =
	            		addCardProgressCallbacks2.get(hostPackageName);
	    		if (callbacks != null) {
	    			callbacks.remove(String.valueOf(progressCallback.hashCode()));
	    			if (callbacks.size() == 0) {
	    				addCardProgressCallbacks2.remove(hostPackageName);
	    			}
	    		}
	    		AddCardResult cardResult = new AddCardResult();
	    		Bundle cardInfo = new Bundle();
				if (card != null) {
		    		cardInfo.putString("appAid", card.getCardId());
		    		cardInfo.putString("cardStatus", card.getCardStatus());
		    		cardInfo.putString("dpan", card.getCardInfo().getString("last4Dpan"));
		    		cardInfo.putString("fpan", card.getCardInfo().getString("last4Fpan"));
		    		cardInfo.putString("cardType", card.getCardInfo().getString("cardType"));
		    		cardInfo.putString("deviceType", card.getCardInfo().getString("deviceType"));
	    		}
				cardResult.setBankCardInfo(cardInfo);
				Bundle data = new Bundle();
				data.putString("errorCode", "10000");
				data.putString("result", encodeParcelable(key, cardResult));
				sendResultMessage(15, hostPackageName, String.valueOf(callback.hashCode()), data);
			}
			
			@Override
			public void onProgress(int progress, int maxProgress, Bundle params) {
	            HashMap<String, ITsmProgressCallback> callbacks =
	            		addCardProgressCallbacks2.get(hostPackageName);
	    		if (callbacks != null) {
	    			try {
	    				int ratio = progress * 100 / maxProgress;
		        		callbacks.get(String.valueOf(progressCallback.hashCode())).onProgress(ratio);
		    		} catch (RemoteException e) {
		    			e.printStackTrace();
		    		}
	    		}
				
			}
			
			@Override
			public void onFail(int errorCode, Bundle params) {
				HashMap<String, ITsmProgressCallback> callbacks =
	            		addCardProgressCallbacks2.get(hostPackageName);
	    		if (callbacks != null) {
	    			callbacks.remove(String.valueOf(progressCallback.hashCode()));
	    			if (callbacks.size() == 0) {
	    				addCardProgressCallbacks2.remove(hostPackageName);
	    			}
	    		}
				Logger.error("add card fail: " + errorCode);
				ErrorMessage errorMessage = null;
				if (errorCode == -104) {
					String desc = params != null ? String.valueOf(params.getString("errorMessage")) : null;
					errorMessage = new ErrorMessage("10038", "0", "0026", desc);
				}
				else if (errorCode == -507) {
					String desc = params != null ? String.valueOf(params.getString("errorMessage")) : null;
					errorMessage = new ErrorMessage("10038", "0", "0027", desc);
				}
				else {
					String desc = errorCode + (params == null ? "" : 
						("_" + params.getInt("errorReason")));
					errorMessage = new ErrorMessage("10038", "0", "0028", desc);
				}
				sendResultMessage(15, hostPackageName, String.valueOf(callback.hashCode()),
						errorMessage.toBundle());
			}
		});
    }
    
    public final MessageDetail[] convertMessageDetails(UPAddonMessageDetail[] messages) {
        int length;
        if (messages != null) {
            length = messages.length;
        }
        else {
            length = 0;
        }
    	MessageDetail[] messageDetails = new MessageDetail[length];
    	for (int i = 0; i < length; i++) {
    		UPAddonMessageDetail source = messages[i];
    		if (source != null) {
    			Bundle data = new Bundle();
    			data.putString("messageId", source.getIdentifier());
    			data.putString("tokenId", source.getTokenId());
    			data.putString("messageDate", source.getMessageDate());
    			data.putString("expirationDate", source.getExpirationDate());
    			data.putInt("messagePriority", source.getMessagePriority());
    			data.putInt("windowSize", source.getWindowSize());
    			data.putString("content", source.getContent());
    			messageDetails[i] = new MessageDetail();
    			messageDetails[i].setDetail(data);
    		}
    	}
    	return messageDetails;
    }
    
    public final void startOnlinePaymentVerify(String srcPackageName, final String hostPackageName, 
    		String orderNo, final String aid, String amount, final ITsmCallback callback) {
    	PaymentManager paymentManager = new PaymentManager(context, buildPartnerInfo());
    	final String key = srcPackageName;
        String currencyCode = "CNY";
        String itemTotalPrice = "0.00";
        String shippingPrice = "0.00";
        String tax = "0.00";
        String totalPrice = "0.00";
        String merchantId = "CUP";
        boolean isGiftCardPurchase = false;
        String merchantName = "CUP";
        String orderNumber = orderNo;
        String appletId = aid;
        String verifyMode = amount;
        Logger.debug("onlinePaymentVerify: " + orderNumber + " " + appletId);
        PaymentInfo.PaymentProtocol paymentProtocol = PaymentInfo.PaymentProtocol.PROTOCOL_OTHER;
        PaymentInfo.Amount amountBuilder = new PaymentInfo.Amount.Builder().setCurrencyCode(currencyCode)
    			.setItemTotalPrice(itemTotalPrice).setShippingPrice(shippingPrice).setTax(tax)
    			.setTotalPrice(totalPrice).build();
        PaymentInfo.Address shippingAddress = new PaymentInfo.Address.Builder().build();
        ArrayList<SpaySdk.Brand> allowedCardBrands = new ArrayList<SpaySdk.Brand>();
    	allowedCardBrands.add(SpaySdk.Brand.CHINAUNIONPAY);
    	Bundle paymentBundle = new Bundle();
    	paymentBundle.putString("appletId", appletId);
    	paymentBundle.putString("verifyMode", verifyMode);
    	PaymentInfo paymentInfo = new PaymentInfo.Builder().setMerchantId(merchantId)
    			.setIsGiftCardPurchase(isGiftCardPurchase).setAmount(amountBuilder)
    			.setShippingAddress(shippingAddress).setPaymentProtocol(paymentProtocol)
    			.setAllowedCardBrands(allowedCardBrands).setMerchantName(merchantName)
    			.setOrderNumber(orderNumber).setExtraPaymentInfo(paymentBundle).build();
        paymentManager.startInAppPay(paymentInfo, new PaymentManager.TransactionInfoListener() {
            
            @Override
            public void onFailure(int errorCode, Bundle extra) {
                Logger.debug("onlinePaymentVerify failure for Samsung");
                ErrorMessage errorMessage = null;
                if (errorCode == -7) {
                	errorMessage = new ErrorMessage("10039", "0", "0029", String.valueOf(errorCode));
                }
                else if (errorCode == -111) {
                	errorMessage = new ErrorMessage("10039", "0", "0030", String.valueOf(errorCode));
                }
                else if (errorCode == -116) {
                	errorMessage = new ErrorMessage("10039", "0", "0040", String.valueOf(errorCode));
                }
                else if (errorCode == -9999) {
                	errorMessage = new ErrorMessage("10039", "0", "0004", String.valueOf(errorCode));
                }
                else {
                	errorMessage = new ErrorMessage("10039", "0", "0032", String.valueOf(errorCode));
                }
                TsmManager.dispatchResult(TsmManager.this, 16, hostPackageName, 
	        			String.valueOf(callback.hashCode()),
	        			errorMessage.toBundle());
            }
            
            @Override
            public void onCardInfoUpdated(CardInfo cardInfo) {
            }
            
            @Override
            public void onAddressUpdated(PaymentInfo info) {
            }

			@Override
			public void onSuccess(PaymentInfo paymentInfo, String orderNumber, Bundle data) {
				Logger.debug("onlinePaymentVerify success for Samsung");
				if (paymentInfo != null && paymentInfo.getExtraPaymentInfo() != null) {
					String appletId = paymentInfo.getExtraPaymentInfo().getString("appletId");
					// An empty requested applet id accepts any applet
					if (TextUtils.isEmpty(aid) || aid.equals(appletId)) {
						OnlinePaymentVerifyResult verifyResult = new OnlinePaymentVerifyResult();
						Bundle result = new Bundle();
						result.putString("orderNumber", paymentInfo.getOrderNumber());
						result.putString("appAid", paymentInfo.getExtraPaymentInfo().getString("appletId"));
						result.putString("cardToken", paymentInfo.getExtraPaymentInfo().getString("cardToken"));
						result.putInt("verifyMethod", paymentInfo.getExtraPaymentInfo().getInt("verifyMethod"));
						result.putString("secretKey", paymentInfo.getExtraPaymentInfo().getString("secretKey"));
						result.putString("signedData", paymentInfo.getExtraPaymentInfo().getString("signedData"));
						String checkingAid = result.getString("appAid");
						for (UPAddonSeAppDetail appInfo : com.android.tools.r8.b.c(context)) {
							if (!TextUtils.isEmpty(checkingAid) && checkingAid.equals(appInfo.getAppAid())) {
								result.putString("quota", appInfo.getQuota());
								result.putString("mpan", appInfo.getMpan());
								break;
							}
						}
						// Keep key material and card token out of the log
						Bundle loggedResult = new Bundle(result);
						loggedResult.remove("secretKey");
						loggedResult.remove("cardToken");
						Logger.debug("onlinePaymentVerify success: " + loggedResult.toString());
						verifyResult.setResultData(result);
						
						Bundle resultBundle = new Bundle();
						resultBundle.putString("errorCode", "10000");
						resultBundle.putString("result", encodeParcelable(key, verifyResult));
						sendResultMessage(16, hostPackageName, String.valueOf(callback.hashCode()),
								resultBundle);
					}
					else {
						Bundle errorBundle = new Bundle();
						errorBundle.putString("errorCode", "10039" + "0" + "0031");
						errorBundle.putString("errorDesc", null);
						TsmManager.dispatchResult(TsmManager.this, 16, hostPackageName,
								String.valueOf(callback.hashCode()), errorBundle);
					}
				}
				else {
					Bundle errorBundle = new Bundle();
					errorBundle.putString("errorCode", "10039" + "0" + "0032");
					errorBundle.putString("errorDesc", null);
					TsmManager.dispatchResult(TsmManager.this, 16, hostPackageName,
							String.valueOf(callback.hashCode()), errorBundle);
				}
			}
        });
    }
    
    public final PartnerInfo buildPartnerInfo() {
    	Bundle params = new Bundle();
    	params.putString("PartnerServiceType", SpaySdk.ServiceType.INAPP_PAYMENT.toString());
    	return new PartnerInfo(IJniInterface.gPid(), params);
    }
}
