package com.unionpay.liveness.data.bean;

import com.unionpay.liveness.listener.IUPBioCompletionListener;

/**
 * Passed face collection: the server's photo token, and the listener to call once it is taken.
 */
public class CommonFaceCollectSuccess {
    private final String photoToken;
    private final IUPBioCompletionListener bioCompletionListener;

    public CommonFaceCollectSuccess(String photoToken, IUPBioCompletionListener bioCompletionListener) {
        this.photoToken = photoToken;
        this.bioCompletionListener = bioCompletionListener;
    }

    public String getPhotoToken() {
        return photoToken;
    }

    public IUPBioCompletionListener getBioCompletionListener() {
        return bioCompletionListener;
    }
}
