/*
 * Gson model holding subject regex strings per platform, filled from the JSON keys "android" and
 * "iOS". UPTsmServerInfo reads only the Android value.
 */
package com.unionpay.tsm.utils;

import com.google.gson.annotations.SerializedName;

public class UPTsmSubjectInfo {

    @SerializedName("android")
    public String androidRegex;

    @SerializedName("iOS")
    public String iosRegex;

    public UPTsmSubjectInfo() {

    }

    public String getAndroidRegex() {
        return androidRegex;
    }

    public String getIosRegex() {
        return iosRegex;
    }

    public void setAndroidRegex(String androidRegex) {
        this.androidRegex = androidRegex;
    }

    public void setIosRegex(String iosRegex) {
        this.iosRegex = iosRegex;
    }

    @Override
    public String toString() {
        return "UPTsmSubjectInfo{" +
                "androidRegex='" + androidRegex + '\'' +
                ", iosRegex='" + iosRegex + '\'' +
                '}';
    }
}
