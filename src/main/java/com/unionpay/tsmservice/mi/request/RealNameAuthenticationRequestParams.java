package com.unionpay.tsmservice.mi.request;

/**
 * realNameAuthentication请求参数
 */
public class RealNameAuthenticationRequestParams extends RequestParams {
    /**
     * 用户ID
     */
    public String userId;
    /**
     * 商户号
     */
    public String merchantId;
    /**
     * SessionId
     */
    public String sessionId;
    /**
     * 用户姓名
     */
    public String userName;
    /**
     * 身份证号
     */
    public String idCard;
    /**
     * 钱包手机号
     */
    public String walletPhoneNo;
    /**
     * sim卡个数
     */
    public int simNum;
    /**
     * SIM卡手机号
     */
    public String simPhoneNo;
    /**
     * 第二张SIM卡手机号
     */
    public String simPhoneNo2;
    /**
     * 	root标识
     */
    public String rootFlag;
    /**
     * 	场景
     */
    public String scene;

    /**
     * This class overrides neither writeToParcel nor CREATOR, so parcelling it writes only header.
     * The fields above are not written to the Parcel.
     */
    @Override
    public String toString() {
        // Labels use an m-prefixed form (mIDCard for idCard), so log searches must use these
        // names, not the field names. simNum is printed unquoted because it is an int.
        return "RealNameAuthenticationRequestParams{" +
                "mUserId='" + userId + '\'' +
                ", mMerchantId='" + merchantId + '\'' +
                ", mSessionId='" + sessionId + '\'' +
                ", mUserName='" + userName + '\'' +
                ", mIDCard='" + idCard + '\'' +
                ", mWalletPhoneNo='" + walletPhoneNo + '\'' +
                ", mSimNum=" + simNum +
                ", mSimPhoneNo='" + simPhoneNo + '\'' +
                ", mSimPhoneNo2='" + simPhoneNo2 + '\'' +
                ", mRootFlag='" + rootFlag + '\'' +
                ", mScene='" + scene + '\'' +
                '}';
    }
}
