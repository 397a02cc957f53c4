package com.unionpay.liveness.data.bean;

/**
 * What a face collection needs: the order (bio serial number), the action group (action codes
 * separated by commas: 1000 head left, 1001 head right, 1004 blink, 1005 open mouth), the number
 * of attempts allowed and whether prompts are spoken.
 */
public class CommonFaceCollectParam {
    private String bioSn;
    private String actionGroup;
    private int maxRetryTimes;
    private boolean soundOn;

    public CommonFaceCollectParam(String bioSn, String actionGroup, int maxRetryTimes, boolean soundOn) {
        this.bioSn = bioSn;
        this.actionGroup = actionGroup;
        this.maxRetryTimes = maxRetryTimes;
        this.soundOn = soundOn;
    }

    public String getBioSn() {
        return bioSn;
    }

    public String getActionGroup() {
        return actionGroup;
    }

    public int getMaxRetryTimes() {
        return maxRetryTimes;
    }

    public boolean isSoundOn() {
        return soundOn;
    }
}
