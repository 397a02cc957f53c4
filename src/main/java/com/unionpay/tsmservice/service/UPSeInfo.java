/*
 * Keeps the SE id, SE alias type, provider channel number and trust id, and backs the SE id with a
 * local cache through UPTsmUtils. Setting a new SE id also copies it into the trust id and saves
 * it. Reading an empty SE id reloads it from that cache, so the id carries over to a fresh
 * instance.
 */
package com.unionpay.tsmservice.service;

import android.content.Context;
import android.text.TextUtils;

import com.unionpay.tsm.utils.UPTsmUtils;

import java.io.Serializable;

public class UPSeInfo implements Serializable {
    public static final long serialVersionUID = 4043713317570818588L;
    public final Context context;
    
    public String mSeID = "";//全局SEID
    public String mSeAliasType = "";//安全域别名
    //通道ID
    public String mSeProviderCcn = "";
    public String mTrustId = "";//可信库ID
    
    public UPSeInfo(Context context) {
        this.context = context;
    }
    
    public String getSeAliasType() {
        return mSeAliasType;
    }
    
    public void setSeAliasType(String seAliasType) {
        this.mSeAliasType = seAliasType;
    }
    
    /**
     * Reads the cache directly without touching mSeID, mapping a null or empty value to "".
     */
    public String getCachedSeId() {
        String seId = UPTsmUtils.getSeIdFromLocalCache(context);
        return TextUtils.isEmpty(seId) ? "" : seId;
    }
    
    /**
     * 为安全域赋值
     */
    public void setSeId(String seId) {
        // Null or empty ids are ignored, and an unchanged id skips the cache write. Example: with
        // mSeID "", setSeId("X") sets both ids to X and saves X, and a second setSeId("X") does
        // nothing.
        if (!TextUtils.isEmpty(seId)) {
            //设置seid
            if (!seId.equals(mSeID)) {
                mSeID = seId;
                //设置安全控件可信库id
                mTrustId = mSeID;
                UPTsmUtils.saveSeIdToLocalCache(context, seId);
            }
        }
    }
    
    public String getSeIdOrEmpty() {
        return TextUtils.isEmpty(mSeID) ? "" : mSeID;
    }
    
    /**
     * 设置通道业务号
     */
    public void setSeProviderCcn(String seProviderCcn) {
        this.mSeProviderCcn = seProviderCcn;
    }
    
    public String getSeProviderCcn() {
        return mSeProviderCcn;
    }
    
    /**
     * 设置可信库ID
     */
    public void setTrustId(String trustID) {
        // Changes only the trust id, so after setTrustId("Y") it differs from the SE id until a
        // new id reaches setSeId or getSeID reloads from the cache.
        if (!TextUtils.isEmpty(trustID)) {
            if (!trustID.equals(mTrustId)) {
                mTrustId = trustID;
            }
        }
    }
    
    /**
     * Restores mSeID from the cache only when it is empty; if the cache is empty too, mSeID is
     * returned unchanged.
     */
    public String getSeID() {
        // se id 为空，尝试设置缓存值
        if (TextUtils.isEmpty(mSeID)) {
            // 兜底SE ID为空的情况，本地存储防止丢失
            String id = UPTsmUtils.getSeIdFromLocalCache(context);
            if (!TextUtils.isEmpty(id)) {
                mSeID = id;
                //设置安全控件可信库id
                mTrustId = mSeID;
            }
        }
        return mSeID;
    }
    
    public String getTrustId() {
        return mTrustId;
    }
    
    @Override
    public String toString() {
        return "UPSeInfo{" +
                "mSeID='" + mSeID + '\'' +
                ", mSeAliasType='" + mSeAliasType + '\'' +
                ", mSeProviderCcn='" + mSeProviderCcn + '\'' +
                ", mTrustId='" + mTrustId + '\'' +
                ", mContext=" + context +
                '}';
    }
}
