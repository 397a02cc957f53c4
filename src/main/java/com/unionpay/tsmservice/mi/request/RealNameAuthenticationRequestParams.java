/*
 * Carries a real-name authentication request: identity, merchant, session, phone and SIM details,
 * a root flag and a scene, plus the base header. The Parcel constructor and writeToParcel walk the
 * fields in one fixed order, header first through the base, then ten strings with the single int
 * placed among them. Parcel values have no names, so adding, removing or reordering a field on
 * only one side shifts every later read. toString renders every field except the header with a
 * label.
 */
package com.unionpay.tsmservice.mi.request;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * realNameAuthentication请求参数
 */
public class RealNameAuthenticationRequestParams extends RequestParams {

    /**
     * Parcelable类对象
     */
    public static final Parcelable.Creator<RealNameAuthenticationRequestParams> CREATOR = new Parcelable.Creator<RealNameAuthenticationRequestParams>() {
        @Override
        public RealNameAuthenticationRequestParams createFromParcel(Parcel source) {
            return new RealNameAuthenticationRequestParams(source);
        }

        @Override
        public RealNameAuthenticationRequestParams[] newArray(int size) {
            return new RealNameAuthenticationRequestParams[size];
        }
    };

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
     * Leaves every string field null and simNum 0, while header stays at its empty default.
     */
    public RealNameAuthenticationRequestParams() {
    }

    public RealNameAuthenticationRequestParams(Parcel in) {
        super(in);
        userId = in.readString();
        merchantId = in.readString();
        sessionId = in.readString();
        userName = in.readString();
        idCard = in.readString();
        walletPhoneNo = in.readString();
        // simNum is the only int, read between walletPhoneNo and simPhoneNo, matching where
        // writeToParcel writes it.
        simNum = in.readInt();
        simPhoneNo = in.readString();
        simPhoneNo2 = in.readString();
        rootFlag = in.readString();
        scene = in.readString();
    }

    /** The header, then the fields above in their order. */
    @Override
    public void writeToParcel(Parcel out, int arg1) {
        out.writeString(header);
        out.writeString(userId);
        out.writeString(merchantId);
        out.writeString(sessionId);
        out.writeString(userName);
        out.writeString(idCard);
        out.writeString(walletPhoneNo);
        out.writeInt(simNum);
        out.writeString(simPhoneNo);
        out.writeString(simPhoneNo2);
        out.writeString(rootFlag);
        out.writeString(scene);
    }

    @Override
    public String toString() {
        // Strings are wrapped in single quotes and simNum is not, and a null field prints as null.
        // For example, simNum 2 and scene null give ", mSimNum=2" and ", mScene='null'". The
        // labels use m-prefixed names that differ from the field names, and the header is left
        // out.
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
