/*
 * Holds an operator's token with its type and timestamp, and decides expiry from the whole minutes
 * elapsed since that timestamp. The limit depends on the operator type.
 */
package com.solvodor.operators.sdk;

/**
 * <pre>
 *     desc   :运营商token类
 * </pre>
 */
public class OperatorToken {
    /** 运营商返回的token */
    private String token;
    /** token 插入时间（毫秒时间，提前一分钟）*/
    private long millisecond;
    /** 运营商类型
     *  CM:中国移动
     * */
    private String operatorType;

    public OperatorToken(String token, long millisecond, String operatorType) {
        this.token = token;
        // Stored one minute earlier than given: a token created at t=600000 ms stores 540000, so
        // elapsed time is counted from a minute before creation.
        this.millisecond = millisecond - 60 * 1000;
        this.operatorType = operatorType;
    }

    /**
     * 获取token插入时间戳
     */
    public long getMillisecond() {
        return millisecond;
    }

    /**
     * 获取运营商类型
     */
    public String getOperatorType() {
        return operatorType;
    }

    /**
     * 获取运营商token
     */
    public String getToken() {
        return token;
    }

    /**
     * 查看运营商token是否超时
     */
    public boolean isTimeOut() {
        // operatorType must be non-null here, since equals is called on it; "CM" gets a 5-minute
        // limit and every other type gets 10.
        if (operatorType.equals("CM")) {
            // Integer division truncates, so the test trips only at 6 whole minutes past the
            // stored time. With the constructor's one-minute shift, that is 5 minutes after the
            // time passed in.
            if ((System.currentTimeMillis() - millisecond) / 1000 / 60 > 5) {
                return true;
            } else {
                return false;
            }
        } else {
            if ((System.currentTimeMillis() - millisecond) / 1000 / 60 > 10) {
                return true;
            } else {
                return false;
            }
        }
    }

    /**
     * 设置token产生的时间戳，单位：ms
     */
    public void setMillisecond(long millisecond) {
        // Unlike the constructor, this stores the value unshifted, so expiry is counted from
        // exactly this time.
        this.millisecond = millisecond;
    }

    /**
     * 设置token的类型
     */
    public void setOperatorType(String operatorType) {
        this.operatorType = operatorType;
    }

    /**
     * 设置token字符串
     */
    public void setToken(String token) {
        this.token = token;
    }
}
