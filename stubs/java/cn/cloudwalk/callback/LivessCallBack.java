// Stand-in for the face SDK's liveness callback (cloudwalk face liveness SDK).
package cn.cloudwalk.callback;

public interface LivessCallBack {
    void detectReady();

    void detectFinished();

    void detectInfo(int info);

    void detectLivess(int resultType, byte[] bestFace);

    void onActionNotStandard(int index);
}
