/*
 * Reads a contactless bank card over NFC and broadcasts the outcome locally, then closes itself.
 * When a tag arrives, either through reader mode or through foreground dispatch in onNewIntent,
 * readCard fills the terminal tag map. It uses the current time, a random number and the order
 * values captured in onCreate. processTag then selects the payment directory, the card application
 * and a processing-options command built from that map. Every path ends the same way: the result
 * bundle is sent with action "com.unionpay.uppay.sdk.NFCRESULT" and the activity finishes. The
 * back key sends a "back" result instead.
 */
package com.unionpay.uppay;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.IntentFilter;
import android.nfc.NfcAdapter;
import android.nfc.NfcManager;
import android.nfc.Tag;
import android.nfc.tech.IsoDep;
import android.nfc.tech.NfcF;
import android.nfc.tech.NfcV;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.unionpay.mobile.android.utils.DensityUtils;
import com.unionpay.mobile.android.global.GlobalConfig;
import com.unionpay.mobile.android.engine.HexUtil;
import com.unionpay.mobile.android.pboctransaction.nfc.NfcTransaction;
import com.unionpay.mobile.android.pboctransaction.nfc.apdu.ApduResponse;
import com.unionpay.mobile.android.pboctransaction.nfc.apdu.IsoDepCard;

import java.security.SecureRandom;
import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

@SuppressLint("NewApi")
public final class UPNFCActivity
       extends Activity
{
	public NfcAdapter          nfcAdapter;
	/**
	 * Static, so these filters and lists are shared by all instances; onResume passes them to
	 * enableForegroundDispatch.
	 */
	public static IntentFilter[]   techFilters;
	public static String[][]       techLists;
	public PendingIntent           pendingIntent;
	
	/**
	 * Also static and shared; readCard replaces both on every read, so these startup values only
	 * matter before the first card.
	 */
	public static Date sessionDate = new Date(System.currentTimeMillis());
	public static String dateTimeString = new SimpleDateFormat("yyyyMMddHHmmss").format(UPNFCActivity.sessionDate);
	
	/**
	 * Terminal data keyed by tag hex, which readCard rebuilds and processTag uses to fill the
	 * card's requested data list.
	 */
	public HashMap<String, String> tagMap = new HashMap<>();
	
	/**
	 * Holds only the keys 9F02, 5F2A and 9C copied from the "order" extra; readCard lets them
	 * override its defaults.
	 */
	public HashMap<String, String> orderMap = new HashMap<>();
	public LocalBroadcastManager broadcastManager;
	
	static
	{
		// IntentFilter with a MIME type may throw MalformedMimeTypeException
		try
		{
			techLists = new String[][] { { IsoDep.class.getName() }, { NfcV.class.getName() }, { NfcF.class.getName() } };
			techFilters = new IntentFilter[] { new IntentFilter("android.nfc.action.TECH_DISCOVERED", "*/*") };
		}
		catch (Exception e) {}
	}
	
	public UPNFCActivity() {}
	
	public static void cancel(UPNFCActivity activity)
	{
		activity.sendCancelResult();
	}
	
	/**
	 * Always returns a bundle with "action_resp_code": "0000" plus "result" and "tagmap" on
	 * success. It returns 10019 when the directory or application select fails, 10024 when no
	 * acceptable AID is found, and 10020 when the processing-options step fails or its 9F10 check
	 * rejects the response.
	 */
	public Bundle processTag(NfcTransaction paramNfcTransaction)
	{
		Bundle localBundle = new Bundle();
		
		localBundle.putString("action_resp_code", "0000");
		ApduResponse pseResponse = paramNfcTransaction.processor.select(NfcTransaction.SELECT_PSE);
		String gpoResult = null;
		String paymentApp = null;
		if (pseResponse.isSuccess())
		{
			String aid = paramNfcTransaction.findTagValue(pseResponse.toString(), "4F");
			// The AID must begin with this prefix; otherwise a marker value routes the method to
			// code 10024 without selecting any application.
			if (TextUtils.isEmpty(aid) || !aid.startsWith("A000000333"))
			{
				paymentApp = "noSupUnionpay";
			}
			else
			{
				ApduResponse appResponse = paramNfcTransaction.processor.select(HexUtil.hexToBytes(aid));
				if (appResponse.isSuccess()) {
					paymentApp = appResponse.toString();
				}
			}
		}
		if (!TextUtils.isEmpty(paymentApp))
		{
			if (!paymentApp.equals("noSupUnionpay"))
			{
				HashMap<String, String> localTagMap = this.tagMap;
				String pdol = paramNfcTransaction.findTagValue(paymentApp, "9F38");
				StringBuffer pdolData = new StringBuffer();
				List<String> tagList = new ArrayList<>();
				List<Integer> lenList = new ArrayList<>();
				if (pdol != null)
				{
					// Collect the tag names and lengths listed in the PDOL
					byte[] pdolBytes = HexUtil.hexToBytes(pdol);
					int lengthSize;
					int next;
					// Each entry is a tag followed by a length. For "9F6604", 0x9F & 0x1F is 31,
					// so the tag is two bytes ("9F66") and the length byte 0x04 gives 4. The next
					// entry then starts after the one length byte.
					for (int pos = 0; pos < pdolBytes.length; pos = next + lengthSize)
					{
						byte tagLow = (byte)(pdolBytes[pos] & 0x1F);
						lengthSize = 1;
						int tagSize = tagLow == 31 ? 2 : 1;
						byte[] tagBytes = new byte[tagSize];
						System.arraycopy(pdolBytes, pos, tagBytes, 0, tagSize);
						tagList.add(HexUtil.bytesToHex(tagBytes, tagSize));
						next = pos + tagSize;
						int tagLength = next < pdolBytes.length ? pdolBytes[next] & 0xFF : 0;
						// With the high bit set, the low seven bits give how many length bytes
						// follow. For 0x81 0x10, lengthSize is 2 and the length is 16. Bytes past
						// the end of the list are not read.
						if (next < pdolBytes.length && (byte)(pdolBytes[next] & 0x80) == -128) {
							lengthSize = 1 + (pdolBytes[next] & 0x7F);
							tagLength = 0;
							for (int k = 1; k < lengthSize && next + k < pdolBytes.length; k++) {
								tagLength = (tagLength << 8) | (pdolBytes[next + k] & 0xFF);
							}
						}
						lenList.add(tagLength);
					}
				}
				for (int i = 0; i < tagList.size(); i++)
				{
					String tag = tagList.get(i);
					String value = "";
					// Matching ignores case, so a requested tag in either hex case finds its map
					// entry. A tag missing from the map gets the empty string, which fitToLength
					// pads entirely with zeros.
					for (String tagid : localTagMap.keySet())
					{
						if (tag.compareToIgnoreCase(tagid) == 0)
						{
							value = localTagMap.get(tagid);
							break;
						}
					}
					pdolData.append(fitToLength(tag, value, lenList.get(i)));
				}
				// Get Processing Options
				ApduResponse gpoResponse = paramNfcTransaction.processor.execute(HexUtil.hexToBytes(pdolData.toString()));
				if (gpoResponse.isSuccess())
				{
					String issuerData = paramNfcTransaction.findTagValue(gpoResponse.toString(), "9F10");
					// An empty or missing 9F10 is accepted as is. Otherwise the fifth byte, masked
					// with 0x30, must equal 0x20 for the response to count as a result.
					if (TextUtils.isEmpty(issuerData) || (byte)(HexUtil.hexToBytes(issuerData)[4] & 0x30) == 32)
					{
						gpoResult = gpoResponse.toString();
					}
				}
				if (!TextUtils.isEmpty(gpoResult))
				{
					String message = "result: " + gpoResult;
					localBundle.putString("result", gpoResult);
					localBundle.putSerializable("tagmap", this.tagMap);
					return localBundle;
				}
				String reasonCode = "10020";
				localBundle.putString("action_resp_code", reasonCode);
				return localBundle;
			}
			else
			{
				String reasonCode = "10024";
				localBundle.putString("action_resp_code", reasonCode);
				return localBundle;
			}
		}
		String reasonCode = "10019";
		localBundle.putString("action_resp_code", reasonCode);
		return localBundle;
	}
	
	/** Numeric (n) tags of the tag map: right-justified, padded with leading zeros, cut on the left. */
	private static final List<String> NUMERIC_TAGS = Arrays.asList("9A", "9C", "9F02", "9F03", "5F2A", "9F1A", "9F21");

	/**
	 * Returns exactly length*2 hex characters. Numeric tags are zero-padded on the left and keep
	 * their rightmost digits: 9F02 "100" at length 6 gives "000000000100". Other tags are padded
	 * and cut on the right: "36800000" at length 2 gives "3680". A length of 0 gives "".
	 */
	private static String fitToLength(String tag, String value, int length)
	{
		StringBuilder sb = new StringBuilder(value);
		boolean numeric = NUMERIC_TAGS.contains(tag.toUpperCase());
		while (sb.length() < length * 2) {
			if (numeric) {
				sb.insert(0, '0');
			} else {
				sb.append('0');
			}
		}
		return numeric ? sb.substring(sb.length() - length * 2) : sb.substring(0, length * 2);
	}
	
	public final Bundle readCard(HashMap<String, String> paramHashMap, NfcTransaction paramNfcTransaction)
	{
		// Refreshing the shared date here makes 9A and 9F21 describe this read. With
		// "20250314093015", 9A becomes "250314" and 9F21 becomes "093015".
		sessionDate = new Date(System.currentTimeMillis());
		dateTimeString = new SimpleDateFormat("yyyyMMddHHmmss").format(sessionDate);
		String transactionDate = dateTimeString.substring(2, 8);
		byte[] unpredictableBytes = new byte[4];
		// Four random bytes give the eight hex characters stored under 9F37, new for every read.
		new SecureRandom().nextBytes(unpredictableBytes);
		String unpredictableNumber = HexUtil.bytesToHex(unpredictableBytes, unpredictableBytes.length);
		tagMap.put("9F26", "");
		tagMap.put("9F27", "80");
		tagMap.put("9F10", "");
		tagMap.put("9F37", unpredictableNumber);
		tagMap.put("9F36", "");
		tagMap.put("95", "0000000800");
		tagMap.put("9A", transactionDate);
		tagMap.put("9C", "45");
		tagMap.put("9F02", "000000000000");
		tagMap.put("5F2A", "0156");
		tagMap.put("82", "");
		tagMap.put("9F1A", "0156");
		tagMap.put("9F03", "000000000000");
		tagMap.put("9F33", "A04000");
		tagMap.put("9F34", "420300");
		tagMap.put("9F35", "34");
		tagMap.put("9F1E", "3030303030303030");
		tagMap.put("84", "");
		tagMap.put("9F09", "0001");
		tagMap.put("9F74", "");
		tagMap.put("9F63", "");
		tagMap.put("9F7A", "00");
		tagMap.put("9F21", dateTimeString.substring(8));
		tagMap.put("9F4E", "0000000000000000000000000000000000000000");
		tagMap.put("DF31", "0100000000");
		tagMap.put("9F66", "36800000");
		tagMap.put("DF60", "00");
		
		// Only these three order values replace the defaults; a null value keeps the default
		// written above.
		if (paramHashMap.get("9F02") != null) {
			tagMap.put("9F02", paramHashMap.get("9F02"));
		}
		tagMap.put("9F1A", "0156");
		if (paramHashMap.get("5F2A") != null) {
			tagMap.put("5F2A", paramHashMap.get("5F2A"));
		}
		if (paramHashMap.get("9C") != null) {
			tagMap.put("9C", paramHashMap.get("9C"));
		}
		HashMap<String, String> localObject6 = this.tagMap;
		// "CUR" mirrors the final 5F2A, including any order override, and travels with the map in
		// the returned bundle.
		localObject6.put("CUR", localObject6.get("5F2A"));
		return processTag(paramNfcTransaction);
	}
	
	@SuppressLint("NewApi")
	public boolean isNfcAvailable()
	{
		int sdkInt = Build.VERSION.SDK_INT;
		int permission = getPackageManager().checkPermission("android.permission.NFC", DensityUtils.getPackageName(this));
		// checkPermission returns 0 when granted; any other value, or a device with no default
		// adapter, reports NFC as unavailable.
		if (permission != 0) {
			return false;
		}
		if (((NfcManager)getSystemService("nfc")).getDefaultAdapter() == null) {
			return false;
		}
		return true;
	}
	
	/**
	 * Broadcasts a bundle whose "result" is "back" under the same action as card results, so the
	 * receiver can tell cancellation apart, and then finishes.
	 */
	public final void sendCancelResult()
	{
		Intent localIntent = new Intent("com.unionpay.uppay.sdk.NFCRESULT");
		Bundle localBundle = new Bundle();
		localBundle.putString("result", "back");
		localIntent.putExtra("result", localBundle);
		this.broadcastManager.sendBroadcast(localIntent);
		finish();
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Order values are cast to String, so the caller must put them in the bundle as strings.
		Bundle orderBundle = getIntent().getBundleExtra("order");
		if (orderBundle != null)
		{
			if (orderBundle.get("9F02") != null)
			{
				this.orderMap.put("9F02", (String)orderBundle.get("9F02"));
			}
			if (orderBundle.get("5F2A") != null)
			{
				this.orderMap.put("5F2A", (String)orderBundle.get("5F2A"));
			}
			if (orderBundle.get("9C") != null)
			{
				this.orderMap.put("9C", (String)orderBundle.get("9C"));
			}
		}
		boolean bool = isNfcAvailable();
		if (bool)
		{
			this.nfcAdapter = NfcAdapter.getDefaultAdapter(this);
			NfcAdapter.ReaderCallback local5 = new NfcAdapter.ReaderCallback()
			{
				@Override
				public void onTagDiscovered(Tag paramTag)
				{
					// The card is connected before the transaction is built, because processTag
					// sends its commands through the transaction's processor straight away.
					IsoDepCard card = new IsoDepCard(IsoDep.get(paramTag));
					card.connect();
					NfcTransaction localNfcTransaction = new NfcTransaction(null, card);
					UPNFCActivity activity = UPNFCActivity.this;
					Bundle result = activity.readCard(activity.orderMap, localNfcTransaction);
					Intent localIntent = new Intent("com.unionpay.uppay.sdk.NFCRESULT");
					localIntent.putExtra("result", result);
					UPNFCActivity.this.broadcastManager.sendBroadcast(localIntent);
					UPNFCActivity.this.finish();
				}
			};
			// The same reader mode is enabled again in onResume with an identical callback.
			this.nfcAdapter.enableReaderMode(this, local5, 129, null);
			this.pendingIntent = PendingIntent.getActivity(this, 0, new Intent(this, UPNFCActivity.class).addFlags(536870912), 67108864);
		}
		// Every result path sends through this manager, so it must exist before a card is read.
		this.broadcastManager = LocalBroadcastManager.getInstance(getApplicationContext());
		RelativeLayout.LayoutParams localLayoutParams1 = new RelativeLayout.LayoutParams(-1, -1);
		LinearLayout localLinearLayout2 = new LinearLayout(this);
		localLinearLayout2.setOrientation(1);
		localLinearLayout2.setLayoutParams(localLayoutParams1);
		localLinearLayout2.setBackgroundColor(0);
		LinearLayout localLinearLayout3 = new LinearLayout(this);
		localLinearLayout3.setBackgroundColor(0);
		// The listener gets this activity; the listener's small view sits in the top corner of an
		// otherwise transparent full-screen layout.
		BackClickListener localCancelClickListener = new BackClickListener(this);
		localLinearLayout3.setOnClickListener(localCancelClickListener);
		int j = GlobalConfig.clickAreaSize;
		RelativeLayout.LayoutParams localLayoutParams2 = new RelativeLayout.LayoutParams(j, j);
		localLinearLayout2.addView(localLinearLayout3, localLayoutParams2);
		setContentView(localLinearLayout2);
	}
	
	@Override
	public void onDestroy()
	{
		super.onDestroy();
	}
	
	@Override
	public boolean onKeyDown(int paramInt, KeyEvent paramKeyEvent)
	{
		// Key code 4 sends the cancel result and consumes the event; all other keys go to the
		// default handling.
		boolean i = paramInt == 4;
		if (i)
		{
			sendCancelResult();
			return true;
		}
		return super.onKeyDown(paramInt, paramKeyEvent);
	}
	
	@Override
	@SuppressLint("NewApi")
	public void onNewIntent(Intent paramIntent)
	{
		super.onNewIntent(paramIntent);
		// Reached when foreground dispatch sends the tag back to this activity through
		// pendingIntent. An intent without a tag extra does nothing.
		Parcelable localParcelable1 = paramIntent.getParcelableExtra("android.nfc.extra.TAG");
		if (localParcelable1 != null)
		{
			paramIntent.getAction();
			IsoDepCard card = new IsoDepCard(IsoDep.get((Tag)localParcelable1));
			card.connect();
			NfcTransaction localNfcTransaction = new NfcTransaction(null, card);
			Bundle result = readCard(this.orderMap, localNfcTransaction);
			Intent resultIntent = new Intent("com.unionpay.uppay.sdk.NFCRESULT");
			resultIntent.putExtra("result", result);
			this.broadcastManager.sendBroadcast(resultIntent);
			finish();
		}
	}
	
	@Override
	public void onPause()
	{
		super.onPause();
		boolean bool = isNfcAvailable();
		if (bool)
		{
			NfcAdapter localNfcAdapter = this.nfcAdapter;
			if (localNfcAdapter != null) {
				// Only foreground dispatch is turned off here; onResume turns it on again together
				// with reader mode.
				localNfcAdapter.disableForegroundDispatch(this);
			}
		}
	}
	
	@Override
	public void onResume()
	{
		super.onResume();
		boolean bool = isNfcAvailable();
		if (bool)
		{
			NfcAdapter localNfcAdapter1 = this.nfcAdapter;
			if (localNfcAdapter1 != null)
			{
				localNfcAdapter1.enableForegroundDispatch(this, this.pendingIntent, techFilters, techLists);
				NfcAdapter.ReaderCallback readerCallback = new NfcAdapter.ReaderCallback()
				{
					@Override
					public void onTagDiscovered(Tag paramTag)
					{
						IsoDepCard card = new IsoDepCard(IsoDep.get(paramTag));
						card.connect();
						NfcTransaction localNfcTransaction = new NfcTransaction(null, card);
						UPNFCActivity localUPNFCActivity = UPNFCActivity.this;
						Bundle result = localUPNFCActivity.readCard(localUPNFCActivity.orderMap, localNfcTransaction);
						Intent localIntent = new Intent("com.unionpay.uppay.sdk.NFCRESULT");
						localIntent.putExtra("result", result);
						UPNFCActivity.this.broadcastManager.sendBroadcast(localIntent);
						UPNFCActivity.this.finish();
					}
				};
				this.nfcAdapter.enableReaderMode(this, readerCallback, 129, null);
			}
		}
	}
}
