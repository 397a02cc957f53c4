package com.unionpay.tsmservice.request;

/**
 * 银联交易请求参数
 */
public class SetPinAndGetCertificateRequestParams extends RequestParams {
    /**
     * Public fields backing the getters and setters. All start null except mSetPin, which the
     * constructor sets.
     */
    public String mAID;
    public String mCharset;
    public String mRandom;
    public String mSessionId;
    public String mCertType;
    public String mSetPin;
    public String mSerialNumber;
    public String mHashAlg;
    public String mLanguage;
    public String mCertParam;

    /**
     * 构造函数
     */
    public SetPinAndGetCertificateRequestParams() {
        // Held as the text "false", not a boolean, so readers compare strings. A caller that never
        // calls setSetPin keeps this value.
        mSetPin = "false";     //设置pin
    }

    /**
     * 获取安全控件的AID
     *
     * @return 安全控件的AID
     */
    public String getAID() {
        return this.mAID;
    }

    /**
     * 设置AID
     *
     * @param AID AID
     */
    public void setAID(String AID) {
        this.mAID = AID;
    }

    /**
     * 获取 传入的字符集,签名函数接受的字符集
     *
     * @return 字符集
     */
    public String getCharset() {
        return this.mCharset;
    }

    /**
     * 设置字符集
     *
     * @param charset 输入字符集
     */
    public void setCharset(String charset) {
        this.mCharset = charset;
    }

    /**
     * 获取随机因子
     *
     * @return 随机因子
     */
    public String getRandom() {
        return this.mRandom;
    }

    /**
     * 设置随机因子
     *
     * @param random 随机因子
     */
    public void setRandom(String random) {
        this.mRandom = random;
    }

    /**
     * 获取 sessionId
     *
     * @return sessionId
     */
    public String getSessionId() {
        return this.mSessionId;
    }

    /**
     * 设置证书申请会话标识
     *
     * @param sessionId 证书申请会话标识
     */
    public void setSessionId(String sessionId) {
        this.mSessionId = sessionId;
    }

    /**
     * 获取证书申请类别
     *
     * @return 证书申请类别
     */
    public String getCertType() {
        return this.mCertType;
    }

    /**
     * 设置证书申请类别
     *
     * @param certType 证书申请类别
     */
    public void setCertType(String certType) {
        this.mCertType = certType;
    }

    /**
     * 获取是否在启动TA的时候需要把PIN设置进去
     *
     * @return true\false
     */
    public String getSetPin() {
        return this.mSetPin;
    }

    /**
     * 设置 是否在启动TA的时候需要把PIN设置进去
     *
     * @param setPin true setpin\false 不setpin
     */
    public void setSetPin(String setPin) {
        // Accepts any string, with no check for "true" or "false".
        this.mSetPin = setPin;
    }

    /**
     * 获取 交易流水号UUID
     *
     * @return {@link String} 交易流水号UUID
     */
    public String getSerialNumber() {
        return this.mSerialNumber;
    }

    /**
     * 设置 交易流水号UUID
     *
     * @param SerialNumber 交易流水号UUID
     */
    public void setSerialNumber(String SerialNumber) {
        this.mSerialNumber = SerialNumber;
    }

    /**
     * 获取HASHAlg
     *
     * @return mHashAlg
     */
    public String getHashAlg() {
        return this.mHashAlg;
    }

    /**
     * 设置mHashAlg
     *
     * @param hashAlg 哈希算法
     */
    public void setHashAlg(String hashAlg) {
        // The algorithm name is stored unchecked; nothing here confirms that it names a real
        // algorithm.
        this.mHashAlg = hashAlg;
    }

    public String getLanguage() {
        // Returns null until setLanguage is called.
        return this.mLanguage;
    }

    /**
     * 设置默认显示控件语言.
     *
     * @param language 默认显示控件语言
     */
    public void setLanguage(String language) {
        this.mLanguage = language;
    }

    public String getCertParam() {
        // Returns null until set, and the value is stored exactly as given.
        return this.mCertParam;
    }

    public void setCertParam(String certParam) {
        this.mCertParam = certParam;
    }

}
