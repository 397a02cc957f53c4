// Stand-in for the face SDK's face record (cloudwalk face liveness SDK, not on Maven Central):
// the box of one face found in a frame.
package cn.cloudwalk.jni;

public class FaceInfo {
    public int x;
    public int y;
    public int width;
    public int height;
}
