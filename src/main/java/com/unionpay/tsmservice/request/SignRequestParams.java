package com.unionpay.tsmservice.request;

/**
 * 签名请求参数
 */
public class SignRequestParams extends RequestParams {
    /**
     * Public fields that are all null until set, either directly or through the setters.
     */
    public String mAID;                //安全控件的AID
    public String mCharset;            //字符集
    public String mRandom;             //随机数
    public String mSessionId;          //sessionId
    public String mCertCN;             //证书指示符
    public String mSignType;           //签名类型
    public String mSignPlainText;      //需签名的字符串
    public String mSerialNumber;       //交易流水号UUID
    public String mHashAlg;            //哈希算法
    public String mLanguage;           //默认显示控件语言

    /**
     * 设置 安全控件的AID
     *
     * @param AID 安全控件的AID
     */
    public void setAID(String AID) {
        this.mAID = AID;
    }

    /**
     * 返回 安全控件的AID
     *
     * @return 安全控件的AID
     */
    public String getAID() {
        return mAID;
    }

    /**
     * 设置 字符集
     *
     * @param charset 字符集
     */
    public void setCharset(String charset) {
        this.mCharset = charset;
    }

    /**
     * 返回 字符集
     *
     * @return 字符集
     */
    public String getCharset() {
        return mCharset;
    }

    /**
     * 设置 随机数
     *
     * @param random 随机数
     */
    public void setRandom(String random) {
        this.mRandom = random;
    }

    /**
     * 返回 随机数
     *
     * @return 如未设置，返回null
     */
    public String getRandom() {
        return mRandom;
    }

    /**
     * 设置 sessionid
     *
     * @param sessionId sessionid
     */
    public void setSessionId(String sessionId) {
        this.mSessionId = sessionId;
    }

    /**
     * 返回 sessionid
     *
     * @return 如未设置，返回null
     */
    public String getSessionId() {
        return mSessionId;
    }

    /**
     * 设置 证书指示符
     *
     * @param certCN 证书指示符
     */
    public void setCertCN(String certCN) {
        this.mCertCN = certCN;
    }

    /**
     * 返回 证书指示符
     *
     * @return 如未设置，返回null
     */
    public String getCertCN() {
        return mCertCN;
    }

    /**
     * 设置 签名类型
     *
     * @param signType 签名类型
     */
    public void setSignType(String signType) {
        // Any string is accepted, and nothing here ties it to mHashAlg.
        this.mSignType = signType;
    }

    /**
     * 返回 签名类型
     *
     * @return 签名类型
     */
    public String getSignType() {
        return mSignType;
    }

    /**
     * 设置 需签名的字符串
     *
     * @param signPlainText 需签名的字符串
     */
    public void setSignPlainText(String signPlainText) {
        // Stored as a String. Any conversion to bytes with mCharset happens outside this class.
        this.mSignPlainText = signPlainText;
    }

    /**
     * 获取 需签名的字符串
     *
     * @return 如未设置，返回null
     */
    public String getSignPlainText() {
        return mSignPlainText;
    }

    /**
     * 返回 交易流水号UUID
     *
     * @return 交易流水号UUID
     */
    public String getSerialNumber() {
        return this.mSerialNumber;
    }

    /**
     * 设置 交易流水号UUID
     *
     * @param serialNumber 交易流水号UUID.
     */
    public void setSerialNumber(String serialNumber) {
        this.mSerialNumber = serialNumber;
    }

    /**
     * 返回 HashAlg
     *
     * @return HashAlg
     */
    public String getHashAlg() {
        return mHashAlg;
    }

    /**
     * 设置 HashAlg
     *
     * @param hashAlg 哈希算法
     */
    public void setHashAlg(String hashAlg) {
        this.mHashAlg = hashAlg;
    }

    public String getLanguage() {
        // Returns null until setLanguage is called.
        return mLanguage;
    }

    /**
     * 设置默认显示控件语言.
     *
     * @param language 默认显示控件语言
     */
    public void setLanguage(String language) {
        this.mLanguage = language;
    }
}
