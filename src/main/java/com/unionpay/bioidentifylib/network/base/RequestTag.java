/*
 * Immutable descriptor for a request: which kind of call it is, a numeric id, and whether it needs
 * encryption and a session token. The factories fix the flags for each type. All three factories
 * set encryption, and only KEY_EXCHANGE is created without the token flag.
 */
package com.unionpay.bioidentifylib.network.base;

public class RequestTag {
    public final boolean needEncrypt;
    public final boolean needToken;
    /**
     * Stored as given; none of the factories checks or generates it.
     */
    public final int id;
    public final Type type;

    public RequestTag(boolean needEncrypt, boolean needToken, int id, Type type) {
        this.needEncrypt = needEncrypt;
        this.needToken = needToken;
        this.id = id;
        this.type = type;
    }

    public static RequestTag ANTI_HACK(int id) {
        return new RequestTag(true, true, id, Type.ANTI_HACK);
    }

    public static RequestTag CHECK_VIDEO(int id) {
        return new RequestTag(true, true, id, Type.CHECK_VIDEO);
    }

    public static RequestTag KEY_EXCHANGE(int id) {
        return new RequestTag(true, false, id, Type.KEY_EXCHANGE);
    }

    public int getId() {
        return id;
    }

    public Type getType() {
        return type;
    }

    public boolean isNeedEncrypt() {
        return needEncrypt;
    }

    public boolean isNeedToken() {
        return needToken;
    }

    public enum Type {
        KEY_EXCHANGE,
        ANTI_HACK,
        CHECK_VIDEO
    }
}
