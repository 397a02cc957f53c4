/*
 * Holds the details of one secure-element application as a flat record that Gson fills from a JSON
 * object and that can also be passed through Java serialization. Each @SerializedName string is
 * the JSON key for the field below it, and every one of those strings has a matching KEY_ constant
 * in UPTsmConstant. The getters and setters read and write the same public fields with no checks,
 * conversions or copies, so direct field access and accessor calls see the same state. Every field
 * is a String except the two int fields, mAppApplyId and mDownloadTimes.
 */
package com.unionpay.tsm.base.data;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class UPAddonSeAppDetail implements Serializable {
    /**
     * Java serialization compares this value with the one stored in a serialized stream, so
     * changing it makes instances serialized before the change fail to deserialize.
     */
    public static final long serialVersionUID = 8424879006798517411L;
    /**
     * The annotation string, not the field name, decides which JSON key Gson reads and writes, so
     * renaming a field is harmless but editing an annotation string changes the wire format.
     */
    @SerializedName("appIcon")
    public String mAppIcon; //应用图标URL
    /**
     * apkName is a separate key from appName further down, and apkIcon is separate from appIcon;
     * each pair is filled independently.
     */
    @SerializedName("apkName")
    public String mApkName;
    /**
     * The quota arrives and is kept as a string, so any arithmetic on it needs an explicit parse
     * by the caller.
     */
    @SerializedName("quota")
    public String mQuota; //消费可用额度
    /**
     * The key is "publishDate", but the field and its accessors use the spelling PublishData; the
     * value stays the raw string, with no date parsing.
     */
    @SerializedName("publishDate")
    public String mPublishData; //应用发布时间
    /**
     * Bound to the key "issuerName" (KEY_ISSUERNAME); the field and accessor spelling IsSuerName
     * is kept as it stands.
     */
    @SerializedName("issuerName")
    public String mIsSuerName; //发卡方名称
    @SerializedName("cardType")
    public String mCardType; //卡类型
    @SerializedName("transStatus")
    public String mTransStatus;
    @SerializedName("needActivate")
    public String mNeedActivate;
    @SerializedName("appProviderName")
    public String mAppProviderName; //应用提供方名称
    @SerializedName("appAid")
    public String mAppAid;//应用Aid
    @SerializedName("mpan")
    public String mMpan;
    @SerializedName("cardCapability")
    public String mCardCapability;
    @SerializedName("appCategoryName")
    public String mAppCategoryName; //应用类别名称
    @SerializedName("appProviderLogo")
    public String mAppProviderLogo; //应用提供方Logo
    @SerializedName("lastDigits")
    public String mLastDigits; //卡后4位
    @SerializedName("mpanStatus")
    public String mMpanStatus;
    @SerializedName("appDesc")
    public String mAppDesc; //应用简介
    /**
     * As an int, this field keeps its default of 0 when the key is missing from the JSON, because
     * the class has no field initialisers; a value that cannot be read as a number makes Gson fail
     * for the whole object.
     */
    @SerializedName("appApplyId")
    public int mAppApplyId; //应用申请ID
    @SerializedName("servicePhone")
    public String mServicePhone; //客服电话
    @SerializedName("callCenterNumber")
    public String mCallCenterNumber; //呼叫中心
    /**
     * The same int rule applies here: an absent downloadTimes key leaves 0, not null.
     */
    @SerializedName("downloadTimes")
    public int mDownloadTimes; //下载次数
    @SerializedName("mpanId")
    public String mMpanId;
    @SerializedName("reminderType")
    public String mReminderType; //提醒类型
    @SerializedName("usingHelp")
    public String mUsingHelp; //使用帮助
    /**
     * The keys are the abbreviated "upUserAgr" and "bankUserAgr", which match
     * KEY_UP_USER_AGREEMENT and KEY_BANK_USER_AGREEMENT.
     */
    @SerializedName("upUserAgr")
    public String mUpUserAgreement; //银联用户协议
    @SerializedName("bankUserAgr")
    public String mBankUserAgreement; //银行用户协议
    @SerializedName("stationDataMaxVer")
    public String mStationDataMaxVer;
    /**
     * The JSON key "sharingPara" is stored as mApplyMode and read through getApplyMode;
     * UPTsmConstant.KEY_APPLY_MODE holds the same key string.
     */
    @SerializedName("sharingPara")
    public String mApplyMode; //申请方式
    @SerializedName("website")
    public String mWebsite; //网站地址URL
    @SerializedName("email")
    public String mEmail; //提供商邮箱
    /**
     * The key "appPubStatus" feeds mPublishStatus, which is independent of the publishDate value
     * held in mPublishData.
     */
    @SerializedName("appPubStatus")
    public String mPublishStatus;
    @SerializedName("opStatus")
    public String mOpStatus;
    @SerializedName("rechargeMode")
    public String mRechargeMode; //可充值方式
    @SerializedName("rechargeServiceId")
    public String mRechargeServiceId;
    /**
     * The lower limit is kept as a string, like the quota, so comparisons against amounts need
     * parsing first.
     */
    @SerializedName("rechargeLowerLimit")
    public String mRechargeLowerLimit;
    @SerializedName("insuranceBtnVisibility")
    public String mInsuranceBtnVisibility;
    @SerializedName("apkDownloadUrl")
    public String mApkDownloadUrl;
    @SerializedName("apkIcon")
    public String mApkIcon;
    @SerializedName("apkPackageName")
    public String mApkPackageName;
    @SerializedName("apkSign")
    public String mApkSign;
    @SerializedName("appVersion")
    public String mAppVersion;
    @SerializedName("appName")
    public String mAppName;

    /**
     * Each accessor below returns or assigns its field directly; setters accept null and any
     * string, and nothing is derived from the other fields.
     */
    public String getApkDownloadUrl() {
        return mApkDownloadUrl;
    }

    public void setApkDownloadUrl(String apkDownloadUrl) {
        mApkDownloadUrl = apkDownloadUrl;
    }

    public String getApkIcon() {
        return mApkIcon;
    }

    public void setApkIcon(String apkIcon) {
        mApkIcon = apkIcon;
    }

    public String getApkName() {
        return mApkName;
    }

    public void setApkName(String apkName) {
        mApkName = apkName;
    }

    public String getApkPackageName() {
        return mApkPackageName;
    }

    public void setApkPackageName(String apkPackageName) {
        mApkPackageName = apkPackageName;
    }

    public String getApkSign() {
        return mApkSign;
    }

    public void setApkSign(String apkSign) {
        mApkSign = apkSign;
    }

    public String getAppAid() {
        return mAppAid;
    }

    public void setAppAid(String appAid) {
        mAppAid = appAid;
    }

    public String getAppName() {
        return mAppName;
    }

    public void setAppName(String appName) {
        mAppName = appName;
    }

    public String getAppVersion() {
        return mAppVersion;
    }

    public void setAppVersion(String appVersion) {
        mAppVersion = appVersion;
    }

    public String getInsuranceBtnVisibility() {
        return mInsuranceBtnVisibility;
    }

    public void setInsuranceBtnVisibility(String insuranceBtnVisibility) {
        mInsuranceBtnVisibility = insuranceBtnVisibility;
    }

    public String getAppCategoryName() {
        return mAppCategoryName;
    }

    public void setAppCategoryName(String appCategoryName) {
        mAppCategoryName = appCategoryName;
    }

    public String getAppDesc() {
        return mAppDesc;
    }

    public void setAppDesc(String appDesc) {
        mAppDesc = appDesc;
    }

    public String getAppIcon() {
        return mAppIcon;
    }

    public void setAppIcon(String appIcon) {
        mAppIcon = appIcon;
    }

    /**
     * The result is 0 when the server omitted appApplyId, so 0 cannot be told apart from a missing
     * value.
     */
    public int getAppApplyId() {
        return mAppApplyId;
    }

    public void setAppApplyId(int appApplyId) {
        mAppApplyId = appApplyId;
    }

    public String getAppProviderLogo() {
        return mAppProviderLogo;
    }

    public void setAppProviderLogo(String appProviderLogo) {
        mAppProviderLogo = appProviderLogo;
    }

    public String getAppProviderName() {
        return mAppProviderName;
    }

    public void setAppProviderName(String appProviderName) {
        mAppProviderName = appProviderName;
    }

    public String getCallCenterNumber() {
        return mCallCenterNumber;
    }

    public void setCallCenterNumber(String callCenterNumber) {
        mCallCenterNumber = callCenterNumber;
    }

    public String getCardCapability() {
        return mCardCapability;
    }

    public void setCardCapability(String cardCapability) {
        mCardCapability = cardCapability;
    }

    public String getCardType() {
        return mCardType;
    }

    public void setCardType(String cardType) {
        mCardType = cardType;
    }

    /**
     * Returns the value read from the "issuerName" key.
     */
    public String getIsSuerName() {
        return mIsSuerName;
    }

    public void setIsSuerName(String isSuerName) {
        mIsSuerName = isSuerName;
    }

    public String getLastDigits() {
        return mLastDigits;
    }

    public void setLastDigits(String lastDigits) {
        mLastDigits = lastDigits;
    }

    public String getMpan() {
        return mMpan;
    }

    public void setMpan(String mpan) {
        mMpan = mpan;
    }

    public String getMpanStatus() {
        return mMpanStatus;
    }

    public void setMpanStatus(String mpanStatus) {
        mMpanStatus = mpanStatus;
    }

    public String getMpanId() {
        return mMpanId;
    }

    public void setMpanId(String mpanId) {
        mMpanId = mpanId;
    }

    public String getNeedActivate() {
        return mNeedActivate;
    }

    public void setNeedActivate(String needActivate) {
        mNeedActivate = needActivate;
    }

    /**
     * Returns the raw "publishDate" string.
     */
    public String getPublishData() {
        return mPublishData;
    }

    public void setPublishData(String publishData) {
        mPublishData = publishData;
    }

    public String getQuota() {
        return mQuota;
    }

    public void setQuota(String quota) {
        mQuota = quota;
    }

    public String getReminderType() {
        return mReminderType;
    }

    public void setReminderType(String reminderType) {
        mReminderType = reminderType;
    }

    public String getServicePhone() {
        return mServicePhone;
    }

    public void setServicePhone(String servicePhone) {
        mServicePhone = servicePhone;
    }

    public String getTransStatus() {
        return mTransStatus;
    }

    public void setTransStatus(String transStatus) {
        mTransStatus = transStatus;
    }

    /**
     * As with getAppApplyId, a missing downloadTimes key reads back as 0.
     */
    public int getDownloadTimes() {
        return mDownloadTimes;
    }

    public void setDownloadTimes(int downloadTimes) {
        mDownloadTimes = downloadTimes;
    }

    public String getUsingHelp() {
        return mUsingHelp;
    }

    public void setUsingHelp(String usingHelp) {
        mUsingHelp = usingHelp;
    }

    public String getUpUserAgreement() {
        return mUpUserAgreement;
    }

    public void setUpUserAgreement(String upUserAgreement) {
        mUpUserAgreement = upUserAgreement;
    }

    public String getBankUserAgreement() {
        return mBankUserAgreement;
    }

    public void setBankUserAgreement(String bankUserAgreement) {
        mBankUserAgreement = bankUserAgreement;
    }

    public String getStationDataMaxVer() {
        return mStationDataMaxVer;
    }

    public void setStationDataMaxVer(String stationDataMaxVer) {
        mStationDataMaxVer = stationDataMaxVer;
    }

    /**
     * Returns the string read from the "sharingPara" key.
     */
    public String getApplyMode() {
        return mApplyMode;
    }

    public void setApplyMode(String applyMode) {
        mApplyMode = applyMode;
    }

    public String getWebsite() {
        return mWebsite;
    }

    public void setWebsite(String website) {
        mWebsite = website;
    }

    public String getEmail() {
        return mEmail;
    }

    public void setEmail(String email) {
        mEmail = email;
    }

    public String getPublishStatus() {
        return mPublishStatus;
    }

    public void setPublishStatus(String publishStatus) {
        mPublishStatus = publishStatus;
    }

    public String getOpStatus() {
        return mOpStatus;
    }

    public void setOpStatus(String opStatus) {
        mOpStatus = opStatus;
    }

    public String getRechargeMode() {
        return mRechargeMode;
    }

    public void setRechargeMode(String rechargeMode) {
        mRechargeMode = rechargeMode;
    }

    public String getRechargeServiceId() {
        return mRechargeServiceId;
    }

    public void setRechargeServiceId(String rechargeServiceId) {
        mRechargeServiceId = rechargeServiceId;
    }

    public String getRechargeLowerLimit() {
        return mRechargeLowerLimit;
    }

    public void setRechargeLowerLimit(String rechargeLowerLimit) {
        mRechargeLowerLimit = rechargeLowerLimit;
    }
}
