/*
 * Turns messages posted to MiPaymentManager's handler into results for the rest of the payment
 * flow. A message whose what equals a request code (2000 init, 2002 vendor status, 2003 card list,
 * 2005 PIN, 2006 pay result) counts as a success. A what of 1 is a failure and a what of 4 is a
 * timeout, and both carry the request code in arg1. Each success or failure first cancels pending
 * timeouts. It then calls the owner's TransactionCallback or PaymentResultCallback, or re-posts a
 * renumbered message to its client handler, through the owner's package-private fields.
 */
package com.unionpay.mobile.android.pboctransaction.mi;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.unionpay.mobile.android.model.CardItem;
import com.unionpay.mobile.android.model.MobileConfig;
import com.unionpay.mobile.android.utils.Logger;
import com.unionpay.tsmservice.mi.data.SeAppDetail;
import com.unionpay.tsmservice.mi.result.AcquireSeAppListResult;

import java.util.ArrayList;

final class MiHandlerCallback
  implements Handler.Callback
{
  final MiPaymentManager mOwner;

  MiHandlerCallback(MiPaymentManager owner)
  {
    this.mOwner = owner;
  }

  /**
   * Returning false lets Handler.handleMessage run afterwards, but the handler is built with only
   * this callback, so that default does nothing.
   */
  @Override
  public final boolean handleMessage(Message message)
  {
    switch (message.what)
    {
    case 0:
      // removeMessages(4) drops every pending timeout whatever its arg1, so a reply to one request
      // also cancels the timeout of any other request still in flight.
      this.mOwner.mHandler.removeMessages(4);
      // The reply object is passed through unchanged under client code 2002.
      Message statusMessage = this.mOwner.mClientHandler.obtainMessage(2002, message.obj);
      this.mOwner.mClientHandler.sendMessage(statusMessage);
      break;
    case 1:
      this.mOwner.mHandler.removeMessages(4);
      Logger.info("uppay", "msg error");
      int failedRequest = message.arg1;
      // The obj is the error code from the service, or the string MiPaymentManager posts itself
      // when send returns non-zero.
      String errorCode = (String)message.obj;
      switch (failedRequest) {
      case 2003:
        // Handler.sendMessage retargets the message to the client handler, so this only supplies
        // what = mRequestCode with a null obj. A null list tells the client the query failed,
        // unlike the empty list sent on success.
        Message errorListMessage = this.mOwner.mHandler.obtainMessage(this.mOwner.mRequestCode, null);
        this.mOwner.mClientHandler.sendMessage(errorListMessage);
        break;
      case 2004:
        Logger.info("uppay-spay", "mipay online payment fail");
        // Failure codes are renumbered for the client and carry the error code: online payment
        // 2004 becomes 2003, PIN 2005 stays 2005, and pay result 2006 becomes 2007.
        this.mOwner.mClientHandler.sendMessage(this.mOwner.mClientHandler.obtainMessage(2003, errorCode));
        break;
      case 2005:
        Logger.info("uppay-mi", "mipay pincode fail");
        this.mOwner.mClientHandler.sendMessage(this.mOwner.mClientHandler.obtainMessage(2005, errorCode));
        break;
      case 2006:
        Logger.info("uppay-mi", "mipay payresult fail");
        this.mOwner.mClientHandler.sendMessage(this.mOwner.mClientHandler.obtainMessage(2007, errorCode));
        break;
      case 2002:
        Logger.info("uppay-spay", "check spay support fail");
        // The vendor status error code picks the MobileConfig.languageId value. Any code other
        // than the three listed falls back to 4100, the same value used for timeouts and init
        // failures.
        if ("1003700023".equals(errorCode)) {
          Logger.info("uppay", "error 100370023 from get vendor pay status");
          MobileConfig.languageId = 4101;
        } else if ("1003700024".equals(errorCode)) {
        	MobileConfig.languageId = 4100;
        } else if ("1003700035".equals(errorCode)) {
        	MobileConfig.languageId = 4099;
        } else {
        	MobileConfig.languageId = 4100;
        }
        // Reported through PaymentResultCallback rather than the client handler, tagged with the
        // current mRequestCode.
        this.mOwner.mResultCallback.onResult(false, this.mOwner.mRequestCode);
        break;
      case 2000:
        MobileConfig.languageId = 4100;
        // If a TransactionCallback was set, init failure reaches it as initFailed.
        this.mOwner.notifyResult(false);
      }

      break;
    // In the shown code, timeouts are scheduled only after a send returned 0. Each branch mirrors
    // the error branch above but passes an empty error code instead of one from the service.
    case 4:
      Logger.info("uppay", "timeout");
      int timedOutRequest = message.arg1;

      switch (timedOutRequest) {
      case 2003:
        Message timeoutListMessage = this.mOwner.mHandler.obtainMessage(this.mOwner.mRequestCode, null);
        this.mOwner.mClientHandler.sendMessage(timeoutListMessage);
        break;
      case 2004:
        Logger.info("uppay-spay", "mipay online payment fail");
        this.mOwner.mClientHandler.sendMessage(this.mOwner.mClientHandler.obtainMessage(2003, ""));
        break;
      case 2005:
        Logger.info("uppay-mi", "mipay pincode fail");
        this.mOwner.mClientHandler.sendMessage(this.mOwner.mClientHandler.obtainMessage(2005, ""));
        break;
      case 2006:
        Logger.info("uppay-mi", "mipay payresult fail");
        this.mOwner.mClientHandler.sendMessage(this.mOwner.mClientHandler.obtainMessage(2007, ""));
        break;
      case 2002:
        Logger.info("uppay-spay", "check spay support fail");
        MobileConfig.languageId = 4100;
        this.mOwner.mResultCallback.onResult(false, this.mOwner.mRequestCode);
        break;
      case 2000:
        MobileConfig.languageId = 4100;
        this.mOwner.notifyResult(false);
      }
      break;
    case 2000:
      this.mOwner.mHandler.removeMessages(4);
      Logger.info("uppay", "init success");
      // Success is reported before mInitialized is set. initialize checks that flag to skip a
      // second init request and report success straight away.
      this.mOwner.notifyResult(true);
      this.mOwner.mInitialized = true;
      break;
    case 2002:
      this.mOwner.mHandler.removeMessages(4);
      // A Bundle without KEY_SUCCESS_VENDOR reads as false, so the vendor counts as not ready.
      this.mOwner.mVendorReady = (((Bundle)message.obj).getBoolean("KEY_SUCCESS_VENDOR"));
      Logger.info("uppay-mi", "mIsVendorStateReady: " + this.mOwner.mVendorReady);
      Logger.info("uppay-mi", "get vendor pay status");
      this.mOwner.mResultCallback.onResult(true, this.mOwner.mRequestCode);
      break;
    case 2005:
      this.mOwner.mHandler.removeMessages(4);
      // The PIN reply is forwarded to the client as 2004, while the pay-result reply below keeps
      // 2006.
      Message pinMessage = this.mOwner.mClientHandler.obtainMessage(2004, message.obj);
      this.mOwner.mClientHandler.sendMessage(pinMessage);
      break;
    case 2006:
      this.mOwner.mHandler.removeMessages(4);
      Message resultMessage = this.mOwner.mClientHandler.obtainMessage(2006, message.obj);
      this.mOwner.mClientHandler.sendMessage(resultMessage);
      break;
    case 2003:
      this.mOwner.mHandler.removeMessages(4);
      Logger.info("uppay", "list success");
      if (this.mOwner.mClientHandler != null) {
        // Starts empty, so a reply without app details still sends an empty, non-null list.
        ArrayList cards = new ArrayList();
        AcquireSeAppListResult listResult = (AcquireSeAppListResult)message.obj;
        SeAppDetail[] appDetails = listResult.getSeAppDetails();
        String countryCode = listResult.getCountryCode();
        if ((appDetails != null) && (appDetails.length > 0)) {
          cards = new ArrayList();
          for (int i = 0; i < appDetails.length; i++) {
             SeAppDetail appDetail = appDetails[i];
            // Entries lacking a detail Bundle or an appAid are skipped silently.
            if ((appDetail != null) && (appDetail.getDetail() != null) && (appDetail.getDetail().getString("appAid") != null)) {
              Bundle detail = appDetail.getDetail();
              String appAid = detail.getString("appAid");
               // only AIDs longer than 16 characters whose characters 14-16 are not "06" are listed
               boolean mi_app = (appAid == null) || (appAid.length() <= 16) || ("06".equalsIgnoreCase(appAid.substring(14, 16)));
               if (!mi_app) {
                  Logger.debug("uppay", "mi_card: " + detail.getString("mpan"));
                  // Each listed card gets the constant 64, the AID, an empty string, and the mpan
                  // and quota strings from the detail. Every card also gets the reply's country
                  // code.
                  CardItem item = new CardItem(64, appAid, "", detail.getString("mpan"), detail.getString("quota"));
                  Logger.debug("uppay", "lower" + detail.getString("quota"));
                  item.setCountryCode(countryCode);
                  cards.add(item);
               }
            }
          }
        }

        // what = mRequestCode lets the client match the list to its query; for example, after
        // setDefaultRequestCode the client sees what 16.
        Message listMessage = this.mOwner.mHandler.obtainMessage(this.mOwner.mRequestCode, cards);
        this.mOwner.mClientHandler.sendMessage(listMessage);
      }
      break;
    default:
      break;
    }
    return false;
  }
}
