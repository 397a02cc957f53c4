/*
 * Static, process-wide state: UPBioManager replaces totalLiveList and execLiveCount on each call
 * that has a non-empty action group, and those values stay for later calls.
 */
package com.unionpay.liveness.utils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * Settings of the liveness screen, filled by UPBioManager, and the face data of the last attempt.
 */
public class Bulider {
    /**
     * Seconds allowed for each action.
     */
    public static int timerCount = 8;
    /**
     * Number of actions drawn from totalLiveList for one attempt.
     */
    public static int execLiveCount = 2;
    /**
     * Wrapped in an ArrayList so the list can change size; the codes match MotionUtils.MOTIONS.
     */
    public static List<Integer> totalLiveList = new ArrayList<>(Arrays.asList(1000, 1001, 1004, 1005));
    public static byte[] bestFaceData;
    public static byte[] clipedBestFaceData;
    public static boolean isLivesPicReturn = false;
    public static Map<String, byte[]> liveDatas;
}
