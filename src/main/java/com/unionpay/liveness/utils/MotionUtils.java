/*
 * getRandomMotion picks one of the four codes with equal chance from a shared Random; getMoveset
 * only drops the last comma, so "1000,1004," becomes "1000,1004".
 */
package com.unionpay.liveness.utils;

import java.util.Random;

/**
 * Liveness actions: 1000 head left, 1001 head right, 1004 blink, 1005 open mouth.
 */
public class MotionUtils {
    public static final int[] MOTIONS = {1000, 1001, 1004, 1005};
    private static final Random RANDOM = new Random();

    public static int getRandomMotion() {
        return MOTIONS[RANDOM.nextInt(MOTIONS.length)];
    }

    /**
     * @param moveset the actions of each attempt, each attempt ended by ','
     * @return the attempts separated by ','
     */
    public static String getMoveset(StringBuffer moveset) {
        return AuthResultUtils.trimSeparator(moveset);
    }
}
