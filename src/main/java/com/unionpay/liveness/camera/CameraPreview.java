package com.unionpay.liveness.camera;

import android.content.Context;
import android.hardware.Camera;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.unionpay.facepay.utils.UPLogUtil;

/**
 * Front camera preview; hands each preview frame (NV21) to a CWPreviewCallback.
 */
@SuppressWarnings("deprecation")
public class CameraPreview extends SurfaceView implements SurfaceHolder.Callback, Camera.PreviewCallback {
    private Camera mCamera;
    private int mCameraIndex;
    private int mFrameIndex;
    private int mWidth;
    private int mHeight;
    private CWPreviewCallback mPreviewCallback;

    public CameraPreview(Context context) {
        this(context, null);
    }

    public CameraPreview(Context context, AttributeSet attrs) {
        super(context, attrs);
        getHolder().addCallback(this);
    }

    public void setCWPreviewCallback(CWPreviewCallback callback) {
        mPreviewCallback = callback;
    }

    /**
     * Opens the front camera (the first one if there is none) and starts the preview.
     */
    public void startCamera() {
        if (mCamera != null) {
            return;
        }
        try {
            mCameraIndex = 0;
            Camera.CameraInfo info = new Camera.CameraInfo();
            for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
                Camera.getCameraInfo(i, info);
                if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                    mCameraIndex = i;
                    break;
                }
            }
            mCamera = Camera.open(mCameraIndex);
            Camera.Size size = mCamera.getParameters().getPreviewSize();
            mWidth = size.width;
            mHeight = size.height;
            mCamera.setPreviewCallback(this);
            mCamera.setPreviewDisplay(getHolder());
            mCamera.startPreview();
        } catch (Exception e) {
            UPLogUtil.e("BioIdentify", "camera: " + e);
            stopCamera();
        }
    }

    public void stopCamera() {
        if (mCamera != null) {
            mCamera.setPreviewCallback(null);
            mCamera.stopPreview();
            mCamera.release();
            mCamera = null;
        }
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        if (mPreviewCallback != null) {
            mPreviewCallback.onCWPreviewFrame(data, mWidth, mHeight, mCameraIndex, mFrameIndex++, 0);
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        stopCamera();
    }

    public interface CWPreviewCallback {
        void onCWPreviewFrame(byte[] data, int w, int h, int cameraIndex, int frameIndex, int flag);
    }
}
