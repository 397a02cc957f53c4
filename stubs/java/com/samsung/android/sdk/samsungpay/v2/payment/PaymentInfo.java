/*
 * Stand-in for the vendor wallet SDK (Samsung Pay SDK v2): the order a partner asks the wallet to pay.
 */
package com.samsung.android.sdk.samsungpay.v2.payment;

import android.os.Bundle;

import com.samsung.android.sdk.samsungpay.v2.SpaySdk;

import java.util.List;

public class PaymentInfo {
    public enum PaymentProtocol {
        PROTOCOL_3DS, PROTOCOL_EMV, PROTOCOL_COF, PROTOCOL_OTHER
    }

    private String merchantId;
    private String merchantName;
    private String orderNumber;
    private Amount amount;
    private Address shippingAddress;
    private boolean giftCardPurchase;
    private PaymentProtocol paymentProtocol;
    private List<SpaySdk.Brand> allowedCardBrands;
    private Bundle extraPaymentInfo;

    public String getMerchantId() {
        return merchantId;
    }

    public String getMerchantName() {
        return merchantName;
    }

    public String getOrderNumber() {
        return orderNumber;
    }

    public Amount getAmount() {
        return amount;
    }

    public List<SpaySdk.Brand> getAllowedCardBrands() {
        return allowedCardBrands;
    }

    public Bundle getExtraPaymentInfo() {
        return extraPaymentInfo;
    }

    public static class Builder {
        private final PaymentInfo info = new PaymentInfo();

        public Builder setMerchantId(String merchantId) {
            info.merchantId = merchantId;
            return this;
        }

        public Builder setMerchantName(String merchantName) {
            info.merchantName = merchantName;
            return this;
        }

        public Builder setOrderNumber(String orderNumber) {
            info.orderNumber = orderNumber;
            return this;
        }

        public Builder setAmount(Amount amount) {
            info.amount = amount;
            return this;
        }

        public Builder setShippingAddress(Address address) {
            info.shippingAddress = address;
            return this;
        }

        public Builder setIsGiftCardPurchase(boolean giftCardPurchase) {
            info.giftCardPurchase = giftCardPurchase;
            return this;
        }

        public Builder setPaymentProtocol(PaymentProtocol protocol) {
            info.paymentProtocol = protocol;
            return this;
        }

        public Builder setAllowedCardBrands(List<SpaySdk.Brand> brands) {
            info.allowedCardBrands = brands;
            return this;
        }

        public Builder setExtraPaymentInfo(Bundle extra) {
            info.extraPaymentInfo = extra;
            return this;
        }

        public PaymentInfo build() {
            return info;
        }
    }

    public static class Amount {
        private String currencyCode;
        private String itemTotalPrice;
        private String shippingPrice;
        private String tax;
        private String totalPrice;

        public String getCurrencyCode() {
            return currencyCode;
        }

        public String getTotalPrice() {
            return totalPrice;
        }

        public static class Builder {
            private final Amount amount = new Amount();

            public Builder setCurrencyCode(String currencyCode) {
                amount.currencyCode = currencyCode;
                return this;
            }

            public Builder setItemTotalPrice(String price) {
                amount.itemTotalPrice = price;
                return this;
            }

            public Builder setShippingPrice(String price) {
                amount.shippingPrice = price;
                return this;
            }

            public Builder setTax(String tax) {
                amount.tax = tax;
                return this;
            }

            public Builder setTotalPrice(String price) {
                amount.totalPrice = price;
                return this;
            }

            public Amount build() {
                return amount;
            }
        }
    }

    public static class Address {
        public static class Builder {
            /**
             * Address here holds nothing; the SDK's address carries the addressee and postal
             * fields.
             */
            public Address build() {
                return new Address();
            }
        }
    }
}
