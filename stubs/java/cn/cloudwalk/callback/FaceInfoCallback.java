// Stand-in for the face SDK's face-tracking callback (cloudwalk face liveness SDK).
package cn.cloudwalk.callback;

import cn.cloudwalk.jni.FaceInfo;

public interface FaceInfoCallback {
    void detectFaceInfo(FaceInfo[] faceInfos, int num);
}
