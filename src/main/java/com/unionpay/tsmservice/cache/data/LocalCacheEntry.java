/*
 * Holds one cached record as public mutable fields, most of them starting as empty strings. Values
 * come in through the single-field setters or direct field writes. toAddonSeAppDetail copies most
 * of the fields into a new UPAddonSeAppDetail, and toString prints every field. Only two getters
 * exist, so other reads go straight to the fields.
 */
package com.unionpay.tsmservice.cache.data;

import com.unionpay.tsm.data.UPAddonSeAppDetail;

public class LocalCacheEntry {
    public String mApkDownloadUrl = "";
    public String mApkIcon = "";
    public String mApkName = "";
    public String mApkPackageName = "";
    public String mApkSign = "";
    public String mAppAid = "";
    /**
     * mAppDesc, mApplyMode, mDownloadTimes, mId, mPublishDate, mPublishStatus and mStatus have no
     * setter here. They change only by direct assignment, and of the methods here only toString
     * reads them.
     */
    public String mAppDesc = "";
    public String mAppIcon = "";
    public String mAppName = "";
    public String mAppVersion = "";
    public String mApplyDate = "";
    public String mApplyMode = "";
    public String mCallCenterNumber = "";
    public String mCardCapability = "";
    public String mCardType = "";
    /**
     * This is the only non-string field and starts at 0.
     */
    public long mDownloadTimes = 0L;
    public String mEmail = "";
    public String mId = "";
    /**
     * This field has no initialiser, so it stays null until set. toString then prints 'null', and
     * the conversion passes null on.
     */
    public String mIsDynamicMode;
    public String mIssuerName = "";
    public String mLastDigits = "";
    public String mMpan = "";
    public String mMpanId = "";
    public String mMpanStatus = "";
    public String mOpStatus = "";
    public String mPublishDate = "";
    public String mPublishStatus = "";
    public String mQRStatus = "";
    public String mQRToken = "";
    public String mQRTokenId = "";
    public String mQuota = "";
    public String mStatus = "";
    /**
     * Like mIsDynamicMode, this starts as null rather than empty.
     */
    public String mTechAid;
    public String mWebsite = "";

    /**
     * Each setter stores its argument as given, null included, replacing the empty-string default.
     */
    public void setWebsite(String value) {
        this.mWebsite = value;
    }

    public String getAppVersion() {
        return this.mAppVersion;
    }

    public void setApkDownloadUrl(String value) {
        this.mApkDownloadUrl = value;
    }

    public String getQrToken() {
        return this.mQRToken;
    }

    public void setApkIcon(String value) {
        this.mApkIcon = value;
    }

    /**
     * Each call builds a new object and copies 27 of the 34 fields. The seven fields listed at
     * mAppDesc are not carried over, so a round trip through UPAddonSeAppDetail loses them.
     */
    public UPAddonSeAppDetail toAddonSeAppDetail() {
        UPAddonSeAppDetail uPAddonSeAppDetail = new UPAddonSeAppDetail();
        uPAddonSeAppDetail.setAppAid(this.mAppAid);
        uPAddonSeAppDetail.setTechAid(this.mTechAid);
        uPAddonSeAppDetail.setIsDynamicMode(this.mIsDynamicMode);
        uPAddonSeAppDetail.setAppVersion(this.mAppVersion);
        uPAddonSeAppDetail.setAppName(this.mAppName);
        uPAddonSeAppDetail.setAppIcon(this.mAppIcon);
        uPAddonSeAppDetail.setMpanId(this.mMpanId);
        uPAddonSeAppDetail.setMpan(this.mMpan);
        uPAddonSeAppDetail.setCardType(this.mCardType);
        // mIssuerName is passed to the similarly spelled setIsSuerName, matching this class's own
        // setter at setIsSuerName.
        uPAddonSeAppDetail.setIsSuerName(this.mIssuerName);
        uPAddonSeAppDetail.setLastDigits(this.mLastDigits);
        uPAddonSeAppDetail.setMpanStatus(this.mMpanStatus);
        uPAddonSeAppDetail.setOpStatus(this.mOpStatus);
        uPAddonSeAppDetail.setQuota(this.mQuota);
        uPAddonSeAppDetail.setCallCenterNumber(this.mCallCenterNumber);
        uPAddonSeAppDetail.setEmail(this.mEmail);
        uPAddonSeAppDetail.setWebsite(this.mWebsite);
        uPAddonSeAppDetail.setApkIcon(this.mApkIcon);
        uPAddonSeAppDetail.setApkName(this.mApkName);
        uPAddonSeAppDetail.setApkPackageName(this.mApkPackageName);
        uPAddonSeAppDetail.setApkDownloadUrl(this.mApkDownloadUrl);
        uPAddonSeAppDetail.setApkSign(this.mApkSign);
        uPAddonSeAppDetail.setCardCapability(this.mCardCapability);
        uPAddonSeAppDetail.setQRToken(this.mQRToken);
        uPAddonSeAppDetail.setQRTokenId(this.mQRTokenId);
        uPAddonSeAppDetail.setApplyDate(this.mApplyDate);
        uPAddonSeAppDetail.setQRStatus(this.mQRStatus);
        return uPAddonSeAppDetail;
    }

    public void setApkName(String value) {
        this.mApkName = value;
    }

    public void setApkPackageName(String value) {
        this.mApkPackageName = value;
    }

    public void setApkSign(String value) {
        this.mApkSign = value;
    }

    public void setAppAid(String value) {
        this.mAppAid = value;
    }

    public void setAppIcon(String value) {
        this.mAppIcon = value;
    }

    public void setAppName(String value) {
        this.mAppName = value;
    }

    public void setAppVersion(String value) {
        this.mAppVersion = value;
    }

    public void setApplyDate(String value) {
        this.mApplyDate = value;
    }

    public void setCallCenterNumber(String value) {
        this.mCallCenterNumber = value;
    }

    public void setCardCapability(String value) {
        this.mCardCapability = value;
    }

    public void setCardType(String value) {
        this.mCardType = value;
    }

    public void setEmail(String value) {
        this.mEmail = value;
    }

    public void setIsDynamicMode(String value) {
        this.mIsDynamicMode = value;
    }

    public void setIsSuerName(String value) {
        this.mIssuerName = value;
    }

    public void setLastDigits(String value) {
        this.mLastDigits = value;
    }

    public void setMpan(String value) {
        this.mMpan = value;
    }

    public void setMpanId(String value) {
        this.mMpanId = value;
    }

    public void setMpanStatus(String value) {
        this.mMpanStatus = value;
    }

    public void setOpStatus(String value) {
        this.mOpStatus = value;
    }

    public void setQRStatus(String value) {
        this.mQRStatus = value;
    }

    public void setQRToken(String value) {
        this.mQRToken = value;
    }

    public void setQRTokenId(String value) {
        this.mQRTokenId = value;
    }

    public void setQuota(String value) {
        this.mQuota = value;
    }

    public void setTechAid(String value) {
        this.mTechAid = value;
    }

    /**
     * Fields are written in a fixed order, with string values in single quotes and mDownloadTimes
     * unquoted. For example, a fresh entry begins LocalCache{mAppAid='', mTechAid='null',
     * mIsDynamicMode='null'.
     */
    @Override
    public String toString() {
        // The label is "LocalCache", not the class name, so log searches must use that text.
        StringBuilder builder = new StringBuilder("LocalCache{mAppAid='");
        builder.append(this.mAppAid).append('\'').append(", mTechAid='");
        builder.append(this.mTechAid).append('\'').append(", mIsDynamicMode='");
        builder.append(this.mIsDynamicMode).append('\'').append(", mAppVersion='");
        builder.append(this.mAppVersion).append('\'').append(", mAppName='");
        builder.append(this.mAppName).append('\'').append(", mAppIcon='");
        builder.append(this.mAppIcon).append('\'').append(", mAppDesc='");
        builder.append(this.mAppDesc).append('\'').append(", mApplyMode='");
        builder.append(this.mApplyMode).append('\'').append(", mDownloadTimes=");
        builder.append(this.mDownloadTimes);
        builder.append(", mPublishDate='");
        builder.append(this.mPublishDate).append('\'').append(", mPublishStatus='");
        builder.append(this.mPublishStatus).append('\'').append(", mStatus='");
        builder.append(this.mStatus).append('\'').append(", mId='");
        builder.append(this.mId).append('\'').append(", mMpanId='");
        builder.append(this.mMpanId).append('\'').append(", mMpan='");
        builder.append(this.mMpan).append('\'').append(", mCardType='");
        builder.append(this.mCardType).append('\'').append(", mIssuerName='");
        builder.append(this.mIssuerName).append('\'').append(", mLastDigits='");
        builder.append(this.mLastDigits).append('\'').append(", mMpanStatus='");
        builder.append(this.mMpanStatus).append('\'').append(", mOpStatus='");
        builder.append(this.mOpStatus).append('\'').append(", mQuota='");
        builder.append(this.mQuota).append('\'').append(", mCallCenterNumber='");
        builder.append(this.mCallCenterNumber).append('\'').append(", mEmail='");
        builder.append(this.mEmail).append('\'').append(", mWebsite='");
        builder.append(this.mWebsite).append('\'').append(", mApkIcon='");
        builder.append(this.mApkIcon).append('\'').append(", mApkName='");
        builder.append(this.mApkName).append('\'').append(", mApkPackageName='");
        builder.append(this.mApkPackageName).append('\'').append(", mApkDownloadUrl='");
        builder.append(this.mApkDownloadUrl).append('\'').append(", mApkSign='");
        builder.append(this.mApkSign).append('\'').append(", mCardCapability='");
        builder.append(this.mCardCapability).append('\'').append(", mQRToken='");
        builder.append(this.mQRToken).append('\'').append(", mQRTokenId='");
        builder.append(this.mQRTokenId).append('\'').append(", mApplyDate='");
        builder.append(this.mApplyDate).append('\'').append(", mQRStatus='");
        return builder.append(this.mQRStatus).append('\'').append('}').toString();
    }
}
