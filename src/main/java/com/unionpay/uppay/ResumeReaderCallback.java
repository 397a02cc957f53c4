/*
 * Handles a tag found in NFC reader mode by reading the card once. The tag's IsoDep channel is
 * connected and wrapped in a card reader. The activity processes that reader with its order
 * parameters, and the bundle is broadcast under the NFC result action before the activity
 * finishes.
 */
package com.unionpay.uppay;

import android.annotation.TargetApi;
import android.content.Intent;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.nfc.tech.IsoDep;
import android.os.Build;
import android.os.Bundle;

import com.unionpay.mobile.android.pboctransaction.nfc.NfcCardReader;
import com.unionpay.mobile.android.pboctransaction.nfc.NfcChannels.NfcIsoDepChannel;

@TargetApi(Build.VERSION_CODES.KITKAT)
final class ResumeReaderCallback implements NfcAdapter.ReaderCallback {
    final UPNFCActivity activity;

    ResumeReaderCallback(UPNFCActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onTagDiscovered(Tag tag) {
        NfcIsoDepChannel nfcIsoDepChannel = new NfcIsoDepChannel(IsoDep.get(tag));
        nfcIsoDepChannel.connect();
        NfcCardReader cardReader = new NfcCardReader(nfcIsoDepChannel);
        Bundle result = activity.processCard(activity.orderParams, cardReader);

        // NfcResultReceiver listens for this action; its "result" extra carries the bundle whose
        // own "result" string chooses between back handling and result handling.
        Intent callerIntent = new Intent("com.unionpay.uppay.sdk.NFCRESULT");
        callerIntent.putExtra("result", result);
        activity.broadcastManager.sendBroadcast(callerIntent);
        activity.finish();
    }
}
