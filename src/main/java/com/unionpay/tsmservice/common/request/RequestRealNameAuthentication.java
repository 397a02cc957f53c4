/*
 * Only the name and the ID number can be changed: FaceCollectTask writes the trimmed screen input
 * through the two setters. The merchant and user ids have getters only, so they must be filled by
 * other means.
 */
package com.unionpay.tsmservice.common.request;

/**
 * Real-name authentication request: name, ID card number, merchant and user.
 */
public class RequestRealNameAuthentication extends BaseRequest {
    private String userName;
    private String IDCard;
    private String merchantId;
    private String userId;

    public String getUserName() {
        return userName;
    }

    public String getIDCard() {
        return IDCard;
    }

    public String getMerchantId() {
        return merchantId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setIDCard(String IDCard) {
        this.IDCard = IDCard;
    }
}
