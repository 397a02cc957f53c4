// Stand-in for the cloudwalk face liveness SDK (a native vendor engine, not on Maven Central):
// only the members the liveness screen calls. Its licence check stays in force: this stand-in
// holds no licence, so cwInit refuses (CW_LICENCE_INVALID) and a refused SDK detects nothing.
// Past the licence it is a plain frame counter: a frame whose mean brightness is in range holds
// a face; enough such frames make the ready stage, an action, or the front-face stage pass.
// "Encryption" of the best face is a reversible XOR, no real cryptography.
package cn.cloudwalk;

import android.content.Context;

import cn.cloudwalk.callback.FaceInfoCallback;
import cn.cloudwalk.callback.LivessCallBack;
import cn.cloudwalk.jni.FaceInfo;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;

public class CloudwalkSDK {
    public static final int CW_OK = 0;
    /** Same code as the "licence expired" detect info. */
    public static final int CW_LICENCE_INVALID = 20007;
    public static final int FRAMES_PER_STAGE = 5;

    public enum DetectType { LIVE_DETECT }

    public static class LivenessData {
        public byte[] video;
        public byte[] bestFaceEnc;
        public String key;
    }

    private boolean licensed;
    private boolean pushFrame;
    private int stage;
    private int liveType;
    private int faceFrames;
    private byte[] bestFace;
    private final ByteArrayOutputStream video = new ByteArrayOutputStream();
    private FaceInfoCallback faceInfoCallback;
    private LivessCallBack livessCallBack;

    /** Checks the SDK licence of the app; the stand-in has no licence to accept. */
    public int cwInit(Context context) {
        licensed = false;
        return CW_LICENCE_INVALID;
    }

    public void setFaceInfoCallback(FaceInfoCallback callback) {
        faceInfoCallback = callback;
    }

    public void setLivessCallBack(LivessCallBack callback) {
        livessCallBack = callback;
    }

    public void setWorkType(DetectType type) {
    }

    /** 1: wait until a face is ready; 2: front-face check after the actions. */
    public void setStageflag(int stage) {
        this.stage = stage;
        faceFrames = 0;
    }

    public void setPushFrame(boolean pushFrame) {
        this.pushFrame = pushFrame;
    }

    public void cwStartLivess(int type) {
        liveType = type;
        stage = 3;
        faceFrames = 0;
    }

    public void cwStopLivess() {
        liveType = 0;
        if (stage == 3) {
            stage = 0;
        }
    }

    public void cwResetLivenessTarget() {
        faceFrames = 0;
        video.reset();
    }

    public void cwClearBestFace() {
        bestFace = null;
    }

    public byte[] cwGetBestFace() {
        return bestFace;
    }

    public void cwDestory() {
        licensed = false;
        faceInfoCallback = null;
        livessCallBack = null;
    }

    public void cwPushFrame(byte[] data, int w, int h, int angle) {
        if (!licensed || !pushFrame || data == null || w <= 0 || h <= 0 || stage == 0) {
            return;
        }
        int n = Math.min(data.length, w * h);
        long sum = 0;
        for (int i = 0; i < n; i++) {
            sum += data[i] & 0xFF;
        }
        long mean = n == 0 ? 0 : sum / n;
        boolean face = mean >= 40 && mean <= 220;
        if (faceInfoCallback != null) {
            FaceInfo info = new FaceInfo();
            info.width = w / 2;
            info.height = h / 2;
            info.x = w / 4;
            info.y = h / 4;
            faceInfoCallback.detectFaceInfo(face ? new FaceInfo[]{info} : new FaceInfo[0], face ? 1 : 0);
        }
        if (!face) {
            faceFrames = 0;
            if (livessCallBack != null && stage == 1) {
                livessCallBack.detectInfo(mean < 40 ? 6 : 0);
            }
            return;
        }
        bestFace = data.clone();
        video.write(data, 0, Math.min(data.length, 1024));
        if (++faceFrames < FRAMES_PER_STAGE || livessCallBack == null) {
            return;
        }
        int passed = stage;
        stage = 0;
        faceFrames = 0;
        if (passed == 1) {
            livessCallBack.detectReady();
        } else if (passed == 3) {
            livessCallBack.detectLivess(600 + (liveType - 1000), bestFace);
        } else if (passed == 2) {
            livessCallBack.detectFinished();
        }
    }

    /** Video, the best face XOR a fresh key, and that key XOR the picture key, as hex. */
    public LivenessData cwGetLivenessData(String picKey) {
        LivenessData data = new LivenessData();
        data.video = video.toByteArray();
        if (bestFace == null || picKey == null || picKey.isEmpty()) {
            return data;
        }
        byte[] faceKey = new byte[16];
        new SecureRandom().nextBytes(faceKey);
        data.bestFaceEnc = xor(bestFace, faceKey);
        byte[] wrapped = xor(faceKey, picKey.getBytes(StandardCharsets.UTF_8));
        StringBuilder hex = new StringBuilder();
        for (byte b : wrapped) {
            hex.append(String.format("%02X", b));
        }
        data.key = hex.toString();
        return data;
    }

    private static byte[] xor(byte[] data, byte[] key) {
        byte[] out = new byte[data.length];
        for (int i = 0; i < data.length; i++) {
            out[i] = (byte) (data[i] ^ key[i % key.length]);
        }
        return out;
    }
}
