/*
 * Carries the details of one app entry as Gson binds it from JSON, with every public field tied to
 * a JSON key by @SerializedName. Each field has a getter and a setter that read or write it
 * directly, with no checks. Most values stay as strings; only mDownloadTimes and mAppApplyId are
 * ints. Instances sort by their applyDate string through compareTo, newest first, and can also
 * pass through Java serialization.
 */
package com.unionpay.tsm.data;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Comparable is implemented but equals and hashCode are not overridden, so compareTo returning 0
 * does not mean equals is true. A TreeSet or TreeMap keeps only one of two entries whose apply
 * dates compare equal.
 */
public class UPAddonSeAppDetail implements Serializable,
		Comparable<UPAddonSeAppDetail> {

	/**
	 * Fixed so that serialized instances still load after compatible field changes; changing it
	 * makes earlier serialized forms fail with InvalidClassException.
	 */
	public static final long serialVersionUID = 8424879006798517411L;
	@SerializedName("appAid")
	public String mAppAid;
	@SerializedName("techAid")
	public String mTechAid;
	/**
	 * mIsDynamicMode, like mNeedActivate and mInsuranceBtnVisibility, holds a string rather than a
	 * boolean, so callers compare text, and a missing key leaves null.
	 */
	@SerializedName("isDynamicMode")
	public String mIsDynamicMode;
	@SerializedName("appCategoryName")
	public String mAppCategoryName;
	@SerializedName("appDesc")
	public String mAppDesc;
	@SerializedName("appName")
	public String mAppName;
	@SerializedName("appIcon")
	public String mAppIcon;
	@SerializedName("appProviderLogo")
	public String mAppProviderLogo;
	@SerializedName("appProviderName")
	public String mAppProviderName;
	@SerializedName("appVersion")
	public String mAppVersion;
	@SerializedName("insuranceBtnVisibility")
	public String mInsuranceBtnVisibility;
	@SerializedName("needActivate")
	public String mNeedActivate;
	@SerializedName("rechargeLowerLimit")
	public String mRechargeLowerLimit;
	@SerializedName("rechargeMode")
	public String mRechargeMode;
	@SerializedName("rechargeServiceId")
	public String mRechargeServiceId;
	@SerializedName("reminderType")
	public String mReminderType;
	@SerializedName("servicePhone")
	public String mServicePhone;
	@SerializedName("stationDataMaxVer")
	public String mStationDataMaxVer;
	@SerializedName("transStatus")
	public String mTransStatus;
	@SerializedName("usingHelp")
	public String mUsingHelp;
	@SerializedName("upUserAgr")
	public String mUpUserAgreement;
	@SerializedName("bankUserAgr")
	public String mBankUserAgreement;
	/**
	 * mDownloadTimes and mAppApplyId are primitives, so they stay 0 when the JSON omits their
	 * keys; 0 cannot be told apart from an absent value.
	 */
	@SerializedName("downloadTimes")
	public int mDownloadTimes;
	/**
	 * Gson matches on the annotation value, so this field reads the JSON key publishDate even
	 * though the field and its accessors are spelled PublishData.
	 */
	@SerializedName("publishDate")
	public String mPublishData;
	@SerializedName("appPubStatus")
	public String mPublishStatus;
	/**
	 * Bound to the JSON key sharingPara, although getApplyMode and setApplyMode use a different
	 * name for it.
	 */
	@SerializedName("sharingPara")
	public String mApplyMode;
	@SerializedName("appApplyId")
	public int mAppApplyId;
	@SerializedName("mpanId")
	public String mMpanId;
	@SerializedName("mpan")
	public String mMpan;
	@SerializedName("cardType")
	public String mCardType;
	/**
	 * Bound to the JSON key issuerName, while the field and its accessors keep the spelling
	 * IsSuerName.
	 */
	@SerializedName("issuerName")
	public String mIsSuerName;
	@SerializedName("lastDigits")
	public String mLastDigits;
	@SerializedName("mpanStatus")
	public String mMpanStatus;
	@SerializedName("opStatus")
	public String mOpStatus;
	@SerializedName("quota")
	public String mQuota;
	@SerializedName("callCenterNumber")
	public String mCallCenterNumber;
	@SerializedName("email")
	public String mEmail;
	@SerializedName("website")
	public String mWebsite;
	@SerializedName("apkIcon")
	public String mApkIcon;
	@SerializedName("apkName")
	public String mApkName;
	@SerializedName("apkPackageName")
	public String mApkPackageName;
	/**
	 * The download URL and mApkSign are stored exactly as received; this class does not compare
	 * them with each other or with anything else.
	 */
	@SerializedName("apkDownloadUrl")
	public String mApkDownloadUrl;
	@SerializedName("apkSign")
	public String mApkSign;
	@SerializedName("cardCapability")
	public String mCardCapability;
	/**
	 * compareTo expects this value in yyyy-MM-dd HH:mm:ss form; a null value or any other shape
	 * makes every comparison involving this entry return 0.
	 */
	@SerializedName("applyDate")
	public String mApplyDate;
	@SerializedName("qrToken")
	public String mQRToken;
	@SerializedName("qrTokenId")
	public String mQRTokenId;
	@SerializedName("qrStatus")
	public String mQRStatus;

	/**
	 * Orders entries by apply date, newest first. The other entry's date is parsed first and
	 * compared against this one's, which reverses the sign of an ascending comparison.
	 */
	@Override
	public int compareTo(UPAddonSeAppDetail another) {
		int result = 0;
		// A new formatter on each call means no SimpleDateFormat, which holds mutable parse state,
		// is shared between threads. Both dates are parsed with the same default time zone and
		// lenient settings, so the time zone does not change their relative order.
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		try {
			// Example: if this entry applied at 10:00:00 and the other at 09:00:00 on the same
			// day, d1 is the 09:00 time and d2 the 10:00 time. d1.compareTo(d2) is then negative,
			// so this entry sorts before the older one.
			Date d1 = formatter.parse(another.getApplyDate());
			// DateFormat.parse reads from the start of the string and ignores trailing characters,
			// so extra text after the seconds still parses. A null argument, or a null or
			// malformed date on either side, throws here or on the line above.
			Date d2 = formatter.parse(mApplyDate);
			result = d1.compareTo(d2);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	public String getApkDownloadUrl() {
		return mApkDownloadUrl;
	}

	public String getApkIcon() {
		return mApkIcon;
	}

	public String getApkName() {
		return mApkName;
	}

	public String getApkPackageName() {
		return mApkPackageName;
	}

	public String getApkSign() {
		return mApkSign;
	}

	public String getAppAid() {
		return mAppAid;
	}

	public int getAppApplyId() {
		return mAppApplyId;
	}

	public String getAppCategoryName() {
		return mAppCategoryName;
	}

	public String getAppDesc() {
		return mAppDesc;
	}

	public String getAppIcon() {
		return mAppIcon;
	}

	public String getAppName() {
		return mAppName;
	}

	public String getAppProviderLogo() {
		return mAppProviderLogo;
	}

	public String getAppProviderName() {
		return mAppProviderName;
	}

	public String getAppVersion() {
		return mAppVersion;
	}

	/**
	 * Returns the raw string that compareTo parses; it is not validated when set.
	 */
	public String getApplyDate() {
		return mApplyDate;
	}

	public String getApplyMode() {
		return mApplyMode;
	}

	public String getBankUserAgreement() {
		return mBankUserAgreement;
	}

	public String getCallCenterNumber() {
		return mCallCenterNumber;
	}

	public String getCardCapability() {
		return mCardCapability;
	}

	public String getCardType() {
		return mCardType;
	}

	public int getDownloadTimes() {
		return mDownloadTimes;
	}

	public String getEmail() {
		return mEmail;
	}

	public String getInsuranceBtnVisibility() {
		return mInsuranceBtnVisibility;
	}

	public String getIsDynamicMode() {
		return mIsDynamicMode;
	}

	public String getIsSuerName() {
		return mIsSuerName;
	}

	public String getLastDigits() {
		return mLastDigits;
	}

	public String getMpan() {
		return mMpan;
	}

	public String getMpanId() {
		return mMpanId;
	}

	public String getMpanStatus() {
		return mMpanStatus;
	}

	public String getNeedActivate() {
		return mNeedActivate;
	}

	public String getOpStatus() {
		return mOpStatus;
	}

	/**
	 * Returns the value bound to the JSON key publishDate.
	 */
	public String getPublishData() {
		return mPublishData;
	}

	public String getPublishStatus() {
		return mPublishStatus;
	}

	public String getQRStatus() {
		return mQRStatus;
	}

	public String getQRToken() {
		return mQRToken;
	}

	public String getQRTokenId() {
		return mQRTokenId;
	}

	public String getQuota() {
		return mQuota;
	}

	public String getRechargeLowerLimit() {
		return mRechargeLowerLimit;
	}

	public String getRechargeMode() {
		return mRechargeMode;
	}

	public String getRechargeServiceId() {
		return mRechargeServiceId;
	}

	public String getReminderType() {
		return mReminderType;
	}

	public String getServicePhone() {
		return mServicePhone;
	}

	public String getStationDataMaxVer() {
		return mStationDataMaxVer;
	}

	public String getTechAid() {
		return mTechAid;
	}

	public String getTransStatus() {
		return mTransStatus;
	}

	public String getUpUserAgreement() {
		return mUpUserAgreement;
	}

	public String getUsingHelp() {
		return mUsingHelp;
	}

	public String getWebsite() {
		return mWebsite;
	}

	public void setApkDownloadUrl(String apkDownloadUrl) {
		this.mApkDownloadUrl = apkDownloadUrl;
	}

	public void setApkIcon(String apkIcon) {
		this.mApkIcon = apkIcon;
	}

	public void setApkName(String apkName) {
		this.mApkName = apkName;
	}

	public void setApkPackageName(String apkPackageName) {
		this.mApkPackageName = apkPackageName;
	}

	public void setApkSign(String apkSign) {
		this.mApkSign = apkSign;
	}

	public void setAppAid(String appAid) {
		this.mAppAid = appAid;
	}

	public void setAppApplyId(int appApplyId) {
		this.mAppApplyId = appApplyId;
	}

	public void setAppCategoryName(String appCategoryName) {
		this.mAppCategoryName = appCategoryName;
	}

	public void setAppDesc(String appDesc) {
		this.mAppDesc = appDesc;
	}

	public void setAppIcon(String appIcon) {
		this.mAppIcon = appIcon;
	}

	public void setAppName(String appName) {
		this.mAppName = appName;
	}

	public void setAppProviderLogo(String appProviderLogo) {
		this.mAppProviderLogo = appProviderLogo;
	}

	public void setAppProviderName(String appProviderName) {
		this.mAppProviderName = appProviderName;
	}

	public void setAppVersion(String appVersion) {
		this.mAppVersion = appVersion;
	}

	public void setApplyDate(String applyDate) {
		this.mApplyDate = applyDate;
	}

	public void setApplyMode(String applyMode) {
		this.mApplyMode = applyMode;
	}

	public void setBankUserAgreement(String bankUserAgreement) {
		this.mBankUserAgreement = bankUserAgreement;
	}

	public void setCallCenterNumber(String callCenterNumber) {
		this.mCallCenterNumber = callCenterNumber;
	}

	public void setCardCapability(String cardCapability) {
		this.mCardCapability = cardCapability;
	}

	public void setCardType(String cardType) {
		this.mCardType = cardType;
	}

	public void setDownloadTimes(int downloadTimes) {
		this.mDownloadTimes = downloadTimes;
	}

	public void setEmail(String email) {
		this.mEmail = email;
	}

	public void setInsuranceBtnVisibility(String insuranceBtnVisibility) {
		this.mInsuranceBtnVisibility = insuranceBtnVisibility;
	}

	public void setIsDynamicMode(String isDynamicMode) {
		this.mIsDynamicMode = isDynamicMode;
	}

	public void setIsSuerName(String isSuerName) {
		this.mIsSuerName = isSuerName;
	}

	public void setLastDigits(String lastDigits) {
		this.mLastDigits = lastDigits;
	}

	public void setMpan(String mpan) {
		this.mMpan = mpan;
	}

	public void setMpanId(String mpanId) {
		this.mMpanId = mpanId;
	}

	public void setMpanStatus(String mpanStatus) {
		this.mMpanStatus = mpanStatus;
	}

	public void setNeedActivate(String needActivate) {
		this.mNeedActivate = needActivate;
	}

	public void setOpStatus(String opStatus) {
		this.mOpStatus = opStatus;
	}

	public void setPublishData(String publishData) {
		this.mPublishData = publishData;
	}

	public void setPublishStatus(String publishStatus) {
		this.mPublishStatus = publishStatus;
	}

	public void setQRStatus(String status) {
		this.mQRStatus = status;
	}

	/**
	 * Whatever the parameter names say, these two setters store into mQRToken and mQRTokenId,
	 * which Gson writes under qrToken and qrTokenId.
	 */
	public void setQRToken(String dSRPToken) {
		this.mQRToken = dSRPToken;
	}

	public void setQRTokenId(String dSRPTokenId) {
		this.mQRTokenId = dSRPTokenId;
	}

	public void setQuota(String quota) {
		this.mQuota = quota;
	}

	public void setRechargeLowerLimit(String rechargeLowerLimit) {
		this.mRechargeLowerLimit = rechargeLowerLimit;
	}

	public void setRechargeMode(String rechargeMode) {
		this.mRechargeMode = rechargeMode;
	}

	public void setRechargeServiceId(String rechargeServiceId) {
		this.mRechargeServiceId = rechargeServiceId;
	}

	public void setReminderType(String reminderType) {
		this.mReminderType = reminderType;
	}

	public void setServicePhone(String servicePhone) {
		this.mServicePhone = servicePhone;
	}

	public void setStationDataMaxVer(String stationDataMaxVer) {
		this.mStationDataMaxVer = stationDataMaxVer;
	}

	public void setTechAid(String techAid) {
		this.mTechAid = techAid;
	}

	public void setTransStatus(String transStatus) {
		this.mTransStatus = transStatus;
	}

	public void setUpUserAgreement(String upUserAgreement) {
		this.mUpUserAgreement = upUserAgreement;
	}

	public void setUsingHelp(String usingHelp) {
		this.mUsingHelp = usingHelp;
	}

	public void setWebsite(String website) {
		this.mWebsite = website;
	}

	@Override
	public String toString() {
		// Fields print mostly in declaration order, but mApplyDate comes after mQRTokenId and just
		// before mQRStatus. Null strings print as 'null' inside the quotes.
		return "UPAddonSeAppDetail{" + "mAppAid='" + mAppAid + '\''
				+ ", mTechAid='" + mTechAid + '\'' + ", mIsDynamicMode='"
				+ mIsDynamicMode + '\'' + ", mAppCategoryName='"
				+ mAppCategoryName + '\'' + ", mAppDesc='" + mAppDesc + '\''
				+ ", mAppName='" + mAppName + '\'' + ", mAppIcon='" + mAppIcon
				+ '\'' + ", mAppProviderLogo='" + mAppProviderLogo + '\''
				+ ", mAppProviderName='" + mAppProviderName + '\''
				+ ", mAppVersion='" + mAppVersion + '\''
				+ ", mInsuranceBtnVisibility='" + mInsuranceBtnVisibility
				+ '\'' + ", mNeedActivate='" + mNeedActivate + '\''
				+ ", mRechargeLowerLimit='" + mRechargeLowerLimit + '\''
				+ ", mRechargeMode='" + mRechargeMode + '\''
				+ ", mRechargeServiceId='" + mRechargeServiceId + '\''
				+ ", mReminderType='" + mReminderType + '\''
				+ ", mServicePhone='" + mServicePhone + '\''
				+ ", mStationDataMaxVer='" + mStationDataMaxVer + '\''
				+ ", mTransStatus='" + mTransStatus + '\'' + ", mUsingHelp='"
				+ mUsingHelp + '\'' + ", mUpUserAgreement='" + mUpUserAgreement
				+ '\'' + ", mBankUserAgreement='" + mBankUserAgreement + '\''
				+ ", mDownloadTimes=" + mDownloadTimes + ", mPublishData='"
				+ mPublishData + '\'' + ", mPublishStatus='" + mPublishStatus
				+ '\'' + ", mApplyMode='" + mApplyMode + '\''
				+ ", mAppApplyId=" + mAppApplyId + ", mMpanId='" + mMpanId
				+ '\'' + ", mMpan='" + mMpan + '\'' + ", mCardType='"
				+ mCardType + '\'' + ", mIsSuerName='" + mIsSuerName + '\''
				+ ", mLastDigits='" + mLastDigits + '\'' + ", mMpanStatus='"
				+ mMpanStatus + '\'' + ", mOpStatus='" + mOpStatus + '\''
				+ ", mQuota='" + mQuota + '\'' + ", mCallCenterNumber='"
				+ mCallCenterNumber + '\'' + ", mEmail='" + mEmail + '\''
				+ ", mWebsite='" + mWebsite + '\'' + ", mApkIcon='" + mApkIcon
				+ '\'' + ", mApkName='" + mApkName + '\''
				+ ", mApkPackageName='" + mApkPackageName + '\''
				+ ", mApkDownloadUrl='" + mApkDownloadUrl + '\''
				+ ", mApkSign='" + mApkSign + '\'' + ", mCardCapability='"
				+ mCardCapability + '\'' + ", mQRToken='" + mQRToken + '\''
				+ ", mQRTokenId='" + mQRTokenId + '\'' + ", mApplyDate='"
				+ mApplyDate + '\'' + ", mQRStatus='" + mQRStatus + '\'' + '}';
	}
}
