/*
 * Reply holding face-check parameters on top of UPSCAPBaseResponse: bioSn, an action group string,
 * a maximum retry count and a sound switch flag. isSoundSwitchOff tests the flag against
 * SOUND_SWITCH_OFF, and toString also prints the inherited result code and message.
 */
package com.unionpay.tsm.data.io.result;

import com.unionpay.tsm.data.io.UPSCAPBaseResponse;

import java.io.Serializable;

public class UPSCAGetFaceSNResult extends UPSCAPBaseResponse implements Serializable {

    /**
     * Flag values for soundSwitch; this class checks only the off value.
     */
    public static final String SOUND_SWITCH_OFF = "0";

    public static final String SOUND_SWITCH_ON = "1";

    public static final long serialVersionUID = 727944421712782868L;
    public String bioSn;

    public String actionGroup;

    /**
     * A primitive int, so it reads 0 when never set.
     */
    public int bioMaxRetryTimes;

    public String soundSwitch;

    public String getActionGroup() {
        return actionGroup;
    }

    public int getBioMaxRetryTimes() {
        return bioMaxRetryTimes;
    }

    public String getBioSn() {
        return bioSn;
    }

    public String getSoundSwitch() {
        return soundSwitch;
    }

    /**
     * Calls equalsIgnoreCase on the constant, so a null soundSwitch gives false without throwing:
     * only "0" returns true, while "1", null and any other value return false.
     */
    public boolean isSoundSwitchOff() {
        return SOUND_SWITCH_OFF.equalsIgnoreCase(soundSwitch);
    }

    public void setActionGroup(String actionGroup) {
        this.actionGroup = actionGroup;
    }

    public void setBioMaxRetryTimes(int bioMaxRetryTimes) {
        this.bioMaxRetryTimes = bioMaxRetryTimes;
    }

    public void setBioSn(String bioSn) {
        this.bioSn = bioSn;
    }

    public void setSoundSwitch(String soundSwitch) {
        this.soundSwitch = soundSwitch;
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("UPSCAGetFaceSN{");
        // Unlike the sibling results, this text includes the inherited code and message, read
        // through getResultCode and getResultMsg.
        sb.append("resultCode='").append(getResultCode()).append('\'');
        sb.append(", resultMsg='").append(getResultMsg()).append('\'');
        sb.append(", bioSn='").append(bioSn).append('\'');
        sb.append(", actionGroup='").append(actionGroup).append('\'');
        sb.append(", bioMaxRetryTimes=").append(bioMaxRetryTimes);
        sb.append(", soundSwitch='").append(soundSwitch).append('\'');
        sb.append('}');
        return sb.toString();
    }
}
