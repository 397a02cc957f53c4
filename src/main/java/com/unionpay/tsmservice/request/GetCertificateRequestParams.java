package com.unionpay.tsmservice.request;

/**
 * 类功能描述:请求参数
 */
public class GetCertificateRequestParams extends RequestParams {
    /**
     * Both fields are public and start null.
     */
    public String mAID;            //安全控件的AID
    public String mCertCN;         //cert CN
    
    /**
     * 返回  AID
     *
     * @return AID
     */
    public String getAID() {
        return mAID;
    }
    
    /**
     * 返回 Cert CN
     *
     * @return cert CN
     */
    public String getCertCN() {
        return mCertCN;
    }
    
    /**
     * 设置 AID
     *
     * @param AID 安全控件的AID.
     */
    public void setAID(String AID) {
        this.mAID = AID;
    }
    
    /**
     * 设置 Cert CN
     *
     * @param certCN cert CN.
     */
    public void setCertCN(String certCN) {
        this.mCertCN = certCN;
    }
    
    /**
     * Null fields print as the text null inside quotes, e.g. mAID='null'.
     */
    @Override
    public String toString() {
        final StringBuffer sb = new StringBuffer("GetCertificateRequestParams{");
        sb.append("mAID='").append(mAID).append('\'');
        sb.append(", mCertCN='").append(mCertCN).append('\'');
        sb.append('}');
        return sb.toString();
    }
}
