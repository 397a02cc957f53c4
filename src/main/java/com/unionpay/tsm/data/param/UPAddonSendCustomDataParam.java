/*
 * Carries the arguments of a custom-data send request: an int channel plus seven strings, read and
 * written through either the public fields or the matching accessors, which share the same
 * storage. It inherits the extra-data Bundle from UPBaseParam, though toString prints only the
 * eight fields declared here.
 */
package com.unionpay.tsm.data.param;

public class UPAddonSendCustomDataParam extends UPBaseParam {
    /**
     * An int, so a newly built object reads channel 0 until setChannel is called.
     */
    public int mChannel;
    public String mCmdType;
    public String mAId;
    public String mCountryCode;
    public String mDistrictCode;
    public String mIndustryCode;
    /**
     * Held as a string exactly as the caller sets it; nothing in this class derives it from
     * mCustomData or checks it against mCustomData.
     */
    public String mDataLength;
    public String mCustomData;

    public int getChannel() {
        return mChannel;
    }

    public String getCmdType() {
        return mCmdType;
    }

    public String getAId() {
        return mAId;
    }

    public String getCountryCode() {
        return mCountryCode;
    }

    public String getDistrictCode() {
        return mDistrictCode;
    }

    public String getIndustryCode() {
        return mIndustryCode;
    }

    public String getDataLength() {
        return mDataLength;
    }

    public String getCustomData() {
        return mCustomData;
    }

    public void setChannel(int channel) {
        mChannel = channel;
    }

    public void setCmdType(String cmdType) {
        mCmdType = cmdType;
    }

    public void setAId(String aId) {
        mAId = aId;
    }

    public void setCountryCode(String countryCode) {
        mCountryCode = countryCode;
    }

    public void setDistrictCode(String districtCode) {
        mDistrictCode = districtCode;
    }

    public void setIndustryCode(String industryCode) {
        mIndustryCode = industryCode;
    }

    public void setDataLength(String dataLength) {
        mDataLength = dataLength;
    }

    public void setCustomData(String customData) {
        mCustomData = customData;
    }

    @Override
    public String toString() {
        // Unset string fields print as 'null' inside the quotes, for example mAId='null'.
        return "UPAddonSendCustomDataParam{" +
                "mChannel=" + mChannel +
                ", mCmdType='" + mCmdType + '\'' +
                ", mAId='" + mAId + '\'' +
                ", mCountryCode='" + mCountryCode + '\'' +
                ", mDistrictCode='" + mDistrictCode + '\'' +
                ", mIndustryCode='" + mIndustryCode + '\'' +
                ", mDataLength='" + mDataLength + '\'' +
                ", mCustomData='" + mCustomData + '\'' +
                '}';
    }
}
