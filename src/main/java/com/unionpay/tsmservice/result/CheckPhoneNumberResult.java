/*
 * Plain holder of a phone number, a verification message and a status, and it is not Parcelable.
 * Values are set only through the nested Builder, whose chained setters each return the same
 * builder.
 */
package com.unionpay.tsmservice.result;

/**
 * Result of commonInterface 1001 (check phone number), sent to the client as JSON.
 */
public class CheckPhoneNumberResult {
    private String phoneNumber;
    private String verifyMsg;
    private String verifyStatus;

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public String getVerifyMsg() {
        return verifyMsg;
    }

    public String getVerifyStatus() {
        return verifyStatus;
    }

    @Override
    public String toString() {
        return "CheckPhoneNumberResult{phoneNumber='" + phoneNumber + "', verifyMsg='" + verifyMsg + "', verifyStatus='" + verifyStatus + "'}";
    }

    public static final class Builder {
        /**
         * The builder owns a single instance from the start, and every setter writes straight into
         * it.
         */
        private final CheckPhoneNumberResult result = new CheckPhoneNumberResult();

        public static Builder newBuilder() {
            return new Builder();
        }

        public Builder phoneNumber(String phoneNumber) {
            result.phoneNumber = phoneNumber;
            return this;
        }

        public Builder verifyMsg(String verifyMsg) {
            result.verifyMsg = verifyMsg;
            return this;
        }

        public Builder verifyStatus(String verifyStatus) {
            result.verifyStatus = verifyStatus;
            return this;
        }

        /**
         * Returns that same instance each time, so setter calls made after build still change the
         * object already handed out.
         */
        public CheckPhoneNumberResult build() {
            return result;
        }
    }
}
