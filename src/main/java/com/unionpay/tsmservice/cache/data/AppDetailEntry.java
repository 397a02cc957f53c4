/*
 * Holds one cached app detail in memory and converts it to and from UPAddonSeAppDetail. copyFrom
 * fills 21 fields from a detail and toDetail writes the same 21 back. A round trip therefore keeps
 * those fields and drops applyMode, appDesc, downloadTimes, id, publishDate, publishStatus and
 * status, which change only through their own setters. The other members are accessors that store
 * or return values without validation.
 */
package com.unionpay.tsmservice.cache.data;

import com.unionpay.tsm.data.UPAddonSeAppDetail;

public class AppDetailEntry {
    /**
     * String fields start as empty strings rather than null, matching the '' column defaults of
     * the cache table. An entry created with new and never filled therefore reads as blank values,
     * not nulls.
     */
    private String apkDownloadUrl = "";
    private String apkIcon = "";
    private String apkName = "";
    private String apkPackageName = "";
    private String apkSign = "";
    private String applyMode = "";
    private String appAid = "";
    private String appDesc = "";
    private String appIcon = "";
    private String appName = "";
    private String appVersion = "";
    private String callCenterNumber = "";
    private String cardCapability = "";
    private String cardType = "";
    private String email = "";
    /**
     * The only numeric field. It starts at 0, and neither copyFrom nor toDetail touches it.
     */
    private long downloadTimes = 0;
    /**
     * Written only through setId; neither conversion reads or fills it.
     */
    private String id = "";
    private String isSuerName = "";
    private String lastDigits = "";
    private String mpan = "";
    private String mpanId = "";
    private String mpanStatus = "";
    private String opStatus = "";
    private String publishDate = "";
    private String publishStatus = "";
    private String quota = "";
    private String status = "";
    private String website = "";

    public String getCardCapability() {
        return this.cardCapability;
    }

    public void setCardCapability(String cardCapability) {
        this.cardCapability = cardCapability;
    }

    /**
     * Builds a new UPAddonSeAppDetail on each call and sets the 21 shared fields on it. The seven
     * fields outside that set, including downloadTimes and status, are not passed on.
     */
    public UPAddonSeAppDetail toDetail() {
        UPAddonSeAppDetail detail = new UPAddonSeAppDetail();
        detail.setAppAid(this.appAid);
        detail.setAppVersion(this.appVersion);
        detail.setAppName(this.appName);
        detail.setAppIcon(this.appIcon);
        detail.setMpanId(this.mpanId);
        detail.setMpan(this.mpan);
        detail.setCardType(this.cardType);
        detail.setIsSuerName(this.isSuerName);
        detail.setLastDigits(this.lastDigits);
        detail.setMpanStatus(this.mpanStatus);
        detail.setOpStatus(this.opStatus);
        detail.setQuota(this.quota);
        detail.setCallCenterNumber(this.callCenterNumber);
        detail.setEmail(this.email);
        detail.setWebsite(this.website);
        detail.setApkIcon(this.apkIcon);
        detail.setApkName(this.apkName);
        detail.setApkPackageName(this.apkPackageName);
        detail.setApkDownloadUrl(this.apkDownloadUrl);
        detail.setApkSign(this.apkSign);
        detail.setCardCapability(this.cardCapability);
        return detail;
    }

    public String getAppAid() {
        return this.appAid;
    }

    /**
     * Accepts any long, including negative values. The update path in saveDetails writes the
     * detail's own count to the table and does not go through this setter.
     */
    public void setDownloadTimes(long downloadTimes) {
        this.downloadTimes = downloadTimes;
    }

    /**
     * The detail must be non-null, since each getter is called on it directly. Each value is
     * stored as returned, so a null from the detail replaces the empty-string default with null.
     * Fields outside the 21 keep their previous values, so reusing one entry for several details
     * carries them over.
     */
    public void copyFrom(UPAddonSeAppDetail detail) {
        setAppAid(detail.getAppAid());
        setAppVersion(detail.getAppVersion());
        setAppName(detail.getAppName());
        setAppIcon(detail.getAppIcon());
        setMpanId(detail.getMpanId());
        setMpan(detail.getMpan());
        setCardType(detail.getCardType());
        setIsSuerName(detail.getIsSuerName());
        setLastDigits(detail.getLastDigits());
        setMpanStatus(detail.getMpanStatus());
        setOpStatus(detail.getOpStatus());
        setQuota(detail.getQuota());
        setCallCenterNumber(detail.getCallCenterNumber());
        setEmail(detail.getEmail());
        setWebsite(detail.getWebsite());
        setApkIcon(detail.getApkIcon());
        setApkName(detail.getApkName());
        setApkPackageName(detail.getApkPackageName());
        setApkDownloadUrl(detail.getApkDownloadUrl());
        setApkSign(detail.getApkSign());
        setCardCapability(detail.getCardCapability());
    }

    /**
     * Like every setter in this class, it stores the argument as given, with no trimming or null
     * check.
     */
    public void setAppAid(String appAid) {
        this.appAid = appAid;
    }

    public String getAppVersion() {
        return this.appVersion;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public String getAppName() {
        return this.appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getAppIcon() {
        return this.appIcon;
    }

    public void setAppIcon(String appIcon) {
        this.appIcon = appIcon;
    }

    /**
     * copyFrom leaves appDesc at '' and toDetail does not pass it on, so only this setter changes
     * it.
     */
    public String getAppDesc() {
        return this.appDesc;
    }

    public void setAppDesc(String appDesc) {
        this.appDesc = appDesc;
    }

    /**
     * applyMode is outside both conversions as well, so it keeps '' unless setApplyMode is called.
     */
    public String getApplyMode() {
        return this.applyMode;
    }

    public void setApplyMode(String applyMode) {
        this.applyMode = applyMode;
    }

    /**
     * Returns 0 unless setDownloadTimes was called, since copyFrom never sets this field.
     */
    public long getDownloadTimes() {
        return this.downloadTimes;
    }

    public void setPublishDate(String publishDate) {
        this.publishDate = publishDate;
    }

    public String getPublishDate() {
        return this.publishDate;
    }

    public void setPublishStatus(String publishStatus) {
        this.publishStatus = publishStatus;
    }

    public String getPublishStatus() {
        return this.publishStatus;
    }

    /**
     * copyFrom does not set status. An entry built on the insert path of saveDetails keeps '' here
     * unless setStatus is called.
     */
    public void setStatus(String status) {
        this.status = status;
    }

    public String getStatus() {
        return this.status;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getMpanId() {
        return this.mpanId;
    }

    /**
     * mpan and appAid are the two keys saveDetails uses to find an existing cached row, so
     * changing them changes which row a later save matches.
     */
    public void setMpan(String mpan) {
        this.mpan = mpan;
    }

    public String getMpan() {
        return this.mpan;
    }

    public void setMpanId(String mpanId) {
        this.mpanId = mpanId;
    }

    public String getCardType() {
        return this.cardType;
    }

    public void setCardType(String cardType) {
        this.cardType = cardType;
    }

    /**
     * Stores whatever the detail's getIsSuerName returns.
     */
    public String getIsSuerName() {
        return this.isSuerName;
    }

    public void setIsSuerName(String isSuerName) {
        this.isSuerName = isSuerName;
    }

    public String getLastDigits() {
        return this.lastDigits;
    }

    public void setLastDigits(String lastDigits) {
        this.lastDigits = lastDigits;
    }

    /**
     * mpan_status is one of the two columns getAvailableDetails filters on, together with
     * op_status, so this value decides whether the entry is returned there.
     */
    public String getMpanStatus() {
        return this.mpanStatus;
    }

    public void setMpanStatus(String mpanStatus) {
        this.mpanStatus = mpanStatus;
    }

    public String getOpStatus() {
        return this.opStatus;
    }

    public void setOpStatus(String opStatus) {
        this.opStatus = opStatus;
    }

    public String getQuota() {
        return this.quota;
    }

    public void setQuota(String quota) {
        this.quota = quota;
    }

    public String getCallCenterNumber() {
        return this.callCenterNumber;
    }

    public void setCallCenterNumber(String callCenterNumber) {
        this.callCenterNumber = callCenterNumber;
    }

    public String getEmail() {
        return this.email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getWebsite() {
        return this.website;
    }

    public void setWebsite(String website) {
        this.website = website;
    }

    public String getApkIcon() {
        return this.apkIcon;
    }

    public void setApkIcon(String apkIcon) {
        this.apkIcon = apkIcon;
    }

    public String getApkName() {
        return this.apkName;
    }

    public void setApkName(String apkName) {
        this.apkName = apkName;
    }

    public String getApkPackageName() {
        return this.apkPackageName;
    }

    public void setApkPackageName(String apkPackageName) {
        this.apkPackageName = apkPackageName;
    }

    public String getApkDownloadUrl() {
        return this.apkDownloadUrl;
    }

    public void setApkDownloadUrl(String apkDownloadUrl) {
        this.apkDownloadUrl = apkDownloadUrl;
    }

    public String getApkSign() {
        return this.apkSign;
    }

    public void setApkSign(String apkSign) {
        this.apkSign = apkSign;
    }
}
