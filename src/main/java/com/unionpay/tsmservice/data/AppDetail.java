/*
 * Parcelable record of one card application: its identity, texts, publisher, card data, companion
 * APK data, a counter and a status. The Parcel constructor and writeToParcel must list the same
 * fields in the same order, because a parcel carries no field names. The two nested objects go
 * through readParcelable and writeParcelable with their own class loaders. Getters and setters
 * only read and write the public fields, which callers may also touch directly.
 */
package com.unionpay.tsmservice.data;

import android.os.Parcel;
import android.os.Parcelable;
import com.unionpay.tsmservice.AppID;

/**
 * Data of the card service: AppDetail.
 */
public class AppDetail implements Parcelable {
    /**
     * Nested parcelable, read back with AppID's class loader; if it was written as null, it comes
     * back as null.
     */
    public AppID mAppID;
    public String mAppName;
    public String mAppIcon;
    public String mAppDesc;
    public String mAppProviderLogo;
    public String mAppProviderName;
    public String mAppProviderAgreement;
    public String mUpAgreement;
    /**
     * Publisher texts and modes are kept as raw strings; nothing here parses or checks them.
     */
    public String mApplyMode;
    public String mServicePhone;
    public String mPublishData;
    public String mPublishStatus;
    public String mRechargeMode;
    /**
     * Kept as a string, so any numeric comparison must parse it first.
     */
    public String mRechargeLowerLimit;
    public String mAppApplyId;
    public String mIssuerName;
    /**
     * The fields from mLastDigits through mCardType are stored exactly as received, with no
     * masking or validation here.
     */
    public String mLastDigits;
    public String mMpan;
    public String mMpanId;
    public String mMpanStatus;
    public String mCardType;
    /**
     * The fields from mApkIcon through mApkSign describe the companion APK and are stored as
     * received.
     */
    public String mApkIcon;
    public String mApkName;
    public String mApkPackageName;
    public String mApkDownloadUrl;
    public String mApkSign;
    public String mOpStatus;
    /**
     * A string like the other values, so no arithmetic is possible without parsing it.
     */
    public String mQuota;
    public String mCallCenterNumber;
    public String mEmail;
    public String mWebsite;
    /**
     * The only primitive field; it is written with writeInt and is 0 in an AppDetail built with
     * the empty constructor.
     */
    public int mDownloadTimes;
    /**
     * The second nested parcelable; it keeps the last position in both the constructor and
     * writeToParcel.
     */
    public AppStatus mStatus;

    /**
     * Empty instance for callers that fill it through setters; every reference field starts as
     * null and mDownloadTimes as 0.
     */
    public AppDetail() {
    }

    /**
     * Rebuilds the object in the exact order of writeToParcel: AppID, then 30 strings, one int,
     * then AppStatus. A new field needs its read and its write at the same position, or every
     * later field shifts; e.g. an extra string written after mAppName would be read into mAppIcon.
     */
    public AppDetail(Parcel in) {
        // The class loader lets the parcel find AppID's CREATOR.
        mAppID = in.readParcelable(AppID.class.getClassLoader());
        mAppName = in.readString();
        mAppIcon = in.readString();
        mAppDesc = in.readString();
        mAppProviderLogo = in.readString();
        mAppProviderName = in.readString();
        mAppProviderAgreement = in.readString();
        mUpAgreement = in.readString();
        mApplyMode = in.readString();
        mServicePhone = in.readString();
        mPublishData = in.readString();
        mPublishStatus = in.readString();
        mRechargeMode = in.readString();
        mRechargeLowerLimit = in.readString();
        mAppApplyId = in.readString();
        mIssuerName = in.readString();
        mLastDigits = in.readString();
        mMpan = in.readString();
        mMpanId = in.readString();
        mMpanStatus = in.readString();
        mCardType = in.readString();
        mApkIcon = in.readString();
        mApkName = in.readString();
        mApkPackageName = in.readString();
        mApkDownloadUrl = in.readString();
        mApkSign = in.readString();
        mOpStatus = in.readString();
        mQuota = in.readString();
        mCallCenterNumber = in.readString();
        mEmail = in.readString();
        mWebsite = in.readString();
        // Read as an int, between the last string and the status; reading it as a string would
        // misalign mStatus.
        mDownloadTimes = in.readInt();
        mStatus = in.readParcelable(AppStatus.class.getClassLoader());
    }

    /**
     * Lets the framework rebuild AppDetail objects, and arrays of them, from a parcel.
     */
    public static final Parcelable.Creator<AppDetail> CREATOR = new Parcelable.Creator<AppDetail>() {
        @Override
        public AppDetail createFromParcel(Parcel in) {
            return new AppDetail(in);
        }

        @Override
        public AppDetail[] newArray(int size) {
            return new AppDetail[size];
        }
    };

    /**
     * The accessors below just get or set the matching public field, with no copying or checks;
     * passing null to a setter stores null.
     */
    public AppID getAppID() {
        return mAppID;
    }

    public void setAppID(AppID appID) {
        mAppID = appID;
    }

    public String getAppName() {
        return mAppName;
    }

    public void setAppName(String appName) {
        mAppName = appName;
    }

    public String getAppIcon() {
        return mAppIcon;
    }

    public void setAppIcon(String appIcon) {
        mAppIcon = appIcon;
    }

    public String getAppDesc() {
        return mAppDesc;
    }

    public void setAppDesc(String appDesc) {
        mAppDesc = appDesc;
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

    public String getAppProviderAgreement() {
        return mAppProviderAgreement;
    }

    public void setAppProviderAgreement(String appProviderAgreement) {
        mAppProviderAgreement = appProviderAgreement;
    }

    public String getUpAgreement() {
        return mUpAgreement;
    }

    public void setUpAgreement(String upAgreement) {
        mUpAgreement = upAgreement;
    }

    public String getApplyMode() {
        return mApplyMode;
    }

    public void setApplyMode(String applyMode) {
        mApplyMode = applyMode;
    }

    public String getServicePhone() {
        return mServicePhone;
    }

    public void setServicePhone(String servicePhone) {
        mServicePhone = servicePhone;
    }

    public String getPublishData() {
        return mPublishData;
    }

    public void setPublishData(String publishData) {
        mPublishData = publishData;
    }

    public String getPublishStatus() {
        return mPublishStatus;
    }

    public void setPublishStatus(String publishStatus) {
        mPublishStatus = publishStatus;
    }

    public String getRechargeMode() {
        return mRechargeMode;
    }

    public void setRechargeMode(String rechargeMode) {
        mRechargeMode = rechargeMode;
    }

    public String getRechargeLowerLimit() {
        return mRechargeLowerLimit;
    }

    public void setRechargeLowerLimit(String rechargeLowerLimit) {
        mRechargeLowerLimit = rechargeLowerLimit;
    }

    public String getAppApplyId() {
        return mAppApplyId;
    }

    public void setAppApplyId(String appApplyId) {
        mAppApplyId = appApplyId;
    }

    public String getIssuerName() {
        return mIssuerName;
    }

    public void setIssuerName(String issuerName) {
        mIssuerName = issuerName;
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

    public String getMpanId() {
        return mMpanId;
    }

    public void setMpanId(String mpanId) {
        mMpanId = mpanId;
    }

    public String getMpanStatus() {
        return mMpanStatus;
    }

    public void setMpanStatus(String mpanStatus) {
        mMpanStatus = mpanStatus;
    }

    public String getCardType() {
        return mCardType;
    }

    public void setCardType(String cardType) {
        mCardType = cardType;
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

    public String getApkDownloadUrl() {
        return mApkDownloadUrl;
    }

    public void setApkDownloadUrl(String apkDownloadUrl) {
        mApkDownloadUrl = apkDownloadUrl;
    }

    public String getApkSign() {
        return mApkSign;
    }

    public void setApkSign(String apkSign) {
        mApkSign = apkSign;
    }

    public String getOpStatus() {
        return mOpStatus;
    }

    public void setOpStatus(String opStatus) {
        mOpStatus = opStatus;
    }

    public String getQuota() {
        return mQuota;
    }

    public void setQuota(String quota) {
        mQuota = quota;
    }

    public String getCallCenterNumber() {
        return mCallCenterNumber;
    }

    public void setCallCenterNumber(String callCenterNumber) {
        mCallCenterNumber = callCenterNumber;
    }

    public String getEmail() {
        return mEmail;
    }

    public void setEmail(String email) {
        mEmail = email;
    }

    public String getWebsite() {
        return mWebsite;
    }

    public void setWebsite(String website) {
        mWebsite = website;
    }

    public int getDownloadTimes() {
        return mDownloadTimes;
    }

    /**
     * Accepts any int, including a negative one; nothing here bounds the count.
     */
    public void setDownloadTimes(int downloadTimes) {
        mDownloadTimes = downloadTimes;
    }

    public AppStatus getStatus() {
        return mStatus;
    }

    public void setStatus(AppStatus status) {
        mStatus = status;
    }

    @Override
    public int describeContents() {
        // Always 0, whatever the nested objects contain.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The flags are passed on unchanged to the nested AppID and AppStatus writes.
        dest.writeParcelable(mAppID, flags);
        // The strings follow in the same order the constructor reads them, from mAppName through
        // mWebsite.
        dest.writeString(mAppName);
        dest.writeString(mAppIcon);
        dest.writeString(mAppDesc);
        dest.writeString(mAppProviderLogo);
        dest.writeString(mAppProviderName);
        dest.writeString(mAppProviderAgreement);
        dest.writeString(mUpAgreement);
        dest.writeString(mApplyMode);
        dest.writeString(mServicePhone);
        dest.writeString(mPublishData);
        dest.writeString(mPublishStatus);
        dest.writeString(mRechargeMode);
        dest.writeString(mRechargeLowerLimit);
        dest.writeString(mAppApplyId);
        dest.writeString(mIssuerName);
        dest.writeString(mLastDigits);
        dest.writeString(mMpan);
        dest.writeString(mMpanId);
        dest.writeString(mMpanStatus);
        dest.writeString(mCardType);
        dest.writeString(mApkIcon);
        dest.writeString(mApkName);
        dest.writeString(mApkPackageName);
        dest.writeString(mApkDownloadUrl);
        dest.writeString(mApkSign);
        dest.writeString(mOpStatus);
        dest.writeString(mQuota);
        dest.writeString(mCallCenterNumber);
        dest.writeString(mEmail);
        dest.writeString(mWebsite);
        // The int sits between the strings and the status, matching where the constructor reads
        // it.
        dest.writeInt(mDownloadTimes);
        // Written last; the constructor reads it last, using AppStatus's class loader.
        dest.writeParcelable(mStatus, flags);
    }
}
