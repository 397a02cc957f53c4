/*
 * Runs one face-liveness check with the face SDK. Camera frames go to the SDK, which calls back
 * when a face is ready, when each random action ends and when the front-face stage ends with
 * video, an encrypted best face and a key. That face goes out in an anti-hack request, and the
 * verdict reaches IFaceCollectListener. MainHandler sequences the stages and mAnimationtHandler
 * runs the animations and the final close. currentStep counts passed stages from 0 up to
 * totalStep, and isSetResult lets cancel, error and success report at most once.
 */
package com.unionpay.liveness.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.cloudwalk.CloudwalkSDK;
import cn.cloudwalk.callback.FaceInfoCallback;
import cn.cloudwalk.callback.LivessCallBack;
import cn.cloudwalk.jni.FaceInfo;

import com.gyf.barlibrary.ImmersionBar;
import com.unionpay.bioidentifylib.BioIdentifyNetwork;
import com.unionpay.bioidentifylib.base.Constants;
import com.unionpay.bioidentifylib.network.OkHttpUtils;
import com.unionpay.bioidentifylib.network.base.BioIdentifyCallback;
import com.unionpay.bioidentifylib.network.base.DataEngine;
import com.unionpay.bioidentifylib.network.base.RequestTag;
import com.unionpay.bioidentifylib.network.bean.request.AntiHackRequest;
import com.unionpay.bioidentifylib.network.bean.request.CheckVideoRequest;
import com.unionpay.bioidentifylib.network.bean.response.AntiHackResponse;
import com.unionpay.bioidentifylib.network.bean.response.SessionInfo;
import com.unionpay.facepay.utils.UPBioJNIBridge;
import com.unionpay.facepay.utils.UPLogUtil;
import com.unionpay.liveness.R;
import com.unionpay.liveness.camera.CameraPreview;
import com.unionpay.liveness.data.bean.CommonFaceCollectCancel;
import com.unionpay.liveness.data.bean.CommonFaceCollectFail;
import com.unionpay.liveness.data.bean.CommonFaceCollectSuccess;
import com.unionpay.liveness.data.bean.UPDataEngine;
import com.unionpay.liveness.data.bean.UPLivenessResult;
import com.unionpay.liveness.listener.IFaceCollectListener;
import com.unionpay.liveness.listener.IUPBioCompletionListener;
import com.unionpay.liveness.ui.view.TimeViewContoller;
import com.unionpay.liveness.util.ScreenListener;
import com.unionpay.liveness.utils.AuthResultUtils;
import com.unionpay.liveness.utils.Bulider;
import com.unionpay.liveness.utils.MotionUtils;

import java.io.File;
import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

@SuppressLint("NewApi")
public class LivenessActivity extends Activity implements BioIdentifyCallback<Object>, IUPBioCompletionListener,
        LivessCallBack, FaceInfoCallback, CameraPreview.CWPreviewCallback {
    public static String EXTRA_UP_LIVENESS_PATH = Environment
            .getExternalStorageDirectory().getAbsolutePath()
            + File.separator
            + "up_liveness";

    /**
     * Extra keys read from the launching intent's bundle in getIntentData.
     */
    public static final String TRANS_INDEX = "trans_index";
    public static final String CONFIG_ENV = "conf_env";
    public static final String VERSION_CONTROL = "v_c";
    public static final String WARM_PROMPT = "warm_prompt";
    public static final String SOUND_NOTICE = "soundNotice";
    public static final String IS_UPLOADE_VIDEO = "is_upload_video";
    public static final String MAX_LIVENESS_RETRYIES = "max_retries";
    /**
     * MSG_* ids go to mAnimationtHandler and are handled by AnimationHandlerCallback; the
     * REQUEST_ID_* values tag network requests and are passed back to onResponse and onFail.
     */
    public static final int MSG_SCAN_LOADING = 0x12;
    public static final int SOUND_AGAIN = 200;
    public static final int REQUEST_ID_HACK_ANTI = 999;
    public static final int REQUEST_ID_VIDEO_CHECK = 998;
    public static final int MSG_HACK_LOADING = 0x123;
    public static final int MSG_RIGHT_IN = 0x12345;
    public static final int MSG_LEFT_OUT = 0x1234;
    public static final int MSG_ACT_FINISH_AFTER_ANIM = 0x54321;
    /**
     * Passed to startAnimation to start the scan animation instead of the title slide.
     */
    public static final int CURRENT_ANIMATION = -1;
    /**
     * NEXT_STEP, DETECT_READY, PLAYMAIN_END, SET_RESULT and UPDATESTEPLAYOUT are handled by
     * MainHandler.
     */
    public static final int NEXT_STEP = 101;
    public static final int REQUEST_ID_KEY_EXCHANGE = 1000;
    public static final int DETECT_READY = 126;
    public static final int PLAYMAIN_END = 125;
    public static final int SET_RESULT = 122;
    public static final int UPDATESTEPLAYOUT = 124;
    public static final int UPDATE_STEP_PROCRESS = 106;
    /**
     * Also the delay between an action's spoken prompt and its start, and between the main prompt
     * and PLAYMAIN_END.
     */
    public static final int DURATION_PREPARE_INFO = 1000; // 提示duration间隔
    public boolean GO_HOME;
    public int interfaceMode = 3;
    public String warmPrompt;//温馨提示
    public boolean mSoundNoticeOrNot = false;
    public ImageButton cancelIb;
    public ImageButton soundPlayBtn;
    public Animation loadingAnim;
    public Animation scanAnim;
    public Animation rightInAnim;
    public Animation leftOutAnim;
    public Animation pushInAnim;
    public LinearLayout mLlytTitle;
    /**
     * Remaining push-in time of the loading view. It is computed in onResponse, and
     * finishAfterAnimation reuses it as the close delay.
     */
    public long animDurationLeft;
    public BioIdentifyNetwork mNetwork = new BioIdentifyNetwork();
    public boolean isUploadVideo = false;
    /**
     * Set when the captured video exceeds 1,000,000 bytes; such a video is not uploaded.
     */
    public boolean isVedioOverStep = false;
    /**
     * Start time of the loading view's push-in, read by onResponse to compute animDurationLeft.
     */
    public long loadingViewPushInTime;
    public Context mContext;
    /**
     * The attempt budget from the intent. It is compared in checkMaxRetries with
     * livenessFalureTimes, which also goes out as authTimes.
     */
    public int maxLivenessRetries = 0;
    public int livenessFalureTimes = 0;
    public ImageView mScanView, mLoadingCircleView;
    public FrameLayout mLoadingView;
    public TextView mNoteTextView;
    public TextView mNoteTimerView;
    public TextView mNoteTip;
    public Dialog mErrorDialog;
    public TextView errorDialogOK;
    public TextView errorDialogCancel;
    public TimeViewContoller mTimeViewContoller;
    public FrameLayout layoutArcHint;
    public CameraPreview mSurfaceview = null;

    public CloudwalkSDK cloudwalkSDK;
    public int orientation;
    /**
     * Return value of cwInit. Only 0 lets frames reach the SDK in onCWPreviewFrame and lets
     * resetLive arm detection.
     */
    public int initRet;
    /**
     * Turned off by playMain once the main sample has loaded; otherwise it stays true and the load
     * listener can replay the prompt.
     */
    public boolean isPlayMain = true;//放一次main音频

    public MainHandler mMainHandler;
    public TimerRunnable faceTimerRunnable;

    public SoundPool sndPool;
    public Map<String, Integer> poolMap;
    /**
     * currentSoundId holds a SoundPool sample id, and mCurrentStreamId the stream id that play
     * returned; soundStop needs the stream id.
     */
    public int currentSoundId;
    public int mCurrentStreamId;

    public IFaceCollectListener mFaceCollectListener;
    public byte[] mVideoData;
    public byte[] mBestFaceData;
    public boolean isSetResult = false;
    /**
     * totalStep is the ready stage plus the actions, set in getExecLive. currentStep counts the
     * stages passed so far, and the front-face stage begins when the two are equal.
     */
    public int totalStep;
    public int currentStep;
    public int upStep;
    public int reatTempt;
    public long mLastPrepareInfoTime = 0L;
    /**
     * True while the captured face is being checked. It blocks back-key cancel, scan-animation
     * restarts and the 799 failure in onResume.
     */
    public boolean isHacking = false;
    public boolean isLivePass;
    /**
     * Set by PLAYMAIN_END one DURATION_PREPARE_INFO after the main prompt. Until then doNextStep
     * defers through DETECT_READY polling.
     */
    public volatile boolean isStartDetectFace;
    public boolean isLoadmain;
    public String transIndex;
    public String key;
    public boolean foreground = true;
    public SimpleDateFormat sdf = new SimpleDateFormat("yyMMddHHmmss");
    public boolean lockScreen = false;
    /**
     * Only the first onResume starts a fresh attempt; later ones treat the pause as an
     * interruption.
     */
    public boolean isFirstInit = true;
    public ScreenListener screenListener;
    /**
     * Created when the activity is constructed, so it is bound to that thread's looper, the main
     * one.
     */
    public Handler mAnimationtHandler = new Handler(new AnimationHandlerCallback(this));
    public boolean userPresent = false;
    public boolean screenOn = false;
    public boolean NEED_FULL_SCREEN = false;
    public boolean callIn = false;
    public ImmersionBar mImmersionBar;
    public Map<Integer, List<Integer>> liveMap;
    /**
     * Action codes chosen for this attempt, in order; while an action runs, index currentStep-1 is
     * the current one.
     */
    public List<Integer> execLiveList;
    public TextView tvWarmPrompt;
    /**
     * 是否探测失败
     */
    public boolean isDetectFail = false;
    /**
     * Comma-terminated records, one entry per attempt, appended by appendDataCollect and sent in
     * every anti-hack request.
     */
    public StringBuffer authResult = new StringBuffer();
    public StringBuffer moveset = new StringBuffer();
    public StringBuffer movesetTime = new StringBuffer();
    /**
     * Set by resetLive; appendDataCollect measures each attempt's duration from it.
     */
    public long currentMovesetStartTime;
    public long currentMovesetTime;
    public String currentMoveset;
    public String currentAuthResult;
    public long playMainTime = 0L;
    /**
     * One shared result object that getUpLivenessResult overwrites on every outcome.
     */
    public UPLivenessResult upLivenessResult = new UPLivenessResult();

    /**
     * Static accessors so the nested runnable, handler and listener classes can reach private
     * methods.
     */
    public static void reportSuccess(LivenessActivity activity, String hackInfo) {
        activity.onLivenessSuccess(hackInfo);
    }

    public static void closeScreen(LivenessActivity activity) {
        activity.upFinish();
    }

    public static void playMainPrompt(LivenessActivity activity) {
        activity.playMain();
    }

    public static void restartLive(LivenessActivity activity) {
        activity.reStartlive();
    }

    public static void restartScanAnimation(LivenessActivity activity) {
        activity.restartAnimation();
    }

    /**
     * Per-second countdown for one action or for the front-face stage, re-posting itself on
     * MainHandler. stopTimerRunnable clears flag so that a run already dequeued does nothing. The
     * weak reference lets the activity be collected while a post is pending. When the count runs
     * out, the runnable stops the SDK and posts SET_RESULT 703.
     */
    public static class TimerRunnable implements Runnable {

        public boolean flag;
        /**
         * 递减
         */
        public int djsCount;
        /**
         * The starting count, kept to find the halfway tick.
         */
        public int oriCount;
        public WeakReference<LivenessActivity> mActivity;
        public Map<String, Integer> poolMap;
        public SoundPool sndPool;
        /**
         * Despite its name this holds the sample id passed by startTimerRunnable, and it is
         * compared with the mouth_open sample.
         */
        public int currentStreamID;

        public TimerRunnable(int djsNum, LivenessActivity activity, SoundPool sndPool, Map<String, Integer> poolMap, int currentStreamID) {
            this.djsCount = djsNum;
            this.oriCount = djsNum;
            this.mActivity = new WeakReference<>(activity);
            this.sndPool = sndPool;
            this.poolMap = poolMap;
            this.currentStreamID = currentStreamID;
            this.flag = true;
        }

        public boolean isFlag() {
            return flag;
        }

        public void setFlag(boolean flag) {
            this.flag = flag;
        }

        @Override
        public void run() {
            LivenessActivity mainActiviy = mActivity.get();
            if (flag && mainActiviy != null) {
                //过了1S
                --djsCount;
                // Trace with a count of 10: successive ticks leave 9, 8 … 0 and keep re-posting,
                // and the eleventh tick reaches -1 and times out about 11 s after the start.
                if (djsCount >= 0) {
                    // The halfway nudge fires once per countdown, when djsCount equals oriCount/2
                    // - 1, and only for counts of 7 or more. For 10 that is 4, reached on the
                    // sixth tick.
                    mainActiviy.mMainHandler.postDelayed(mainActiviy.faceTimerRunnable, 1000L);

                    //倒计时为总倒计时的一半时
                    if (Bulider.timerCount >= 7 && oriCount / 2 - 1 == djsCount) {
                        //当前步骤就是张嘴
                        if (currentStreamID == poolMap.get("mouth_open")) {
                            // With the pool gone or sound switched off, the halfway nudge does
                            // nothing.
                            if (sndPool == null || !mainActiviy.mSoundNoticeOrNot) {
                                return;

                            }
                            //没关
                            mainActiviy.mCurrentStreamId = sndPool.play(poolMap.get("open_mouth_widely"), 1,
                                    1, 0, 0, 1);
                        } else {
                            // This return also skips the try-again text, so that text appears only
                            // with sound on.
                            if (sndPool == null || !mainActiviy.mSoundNoticeOrNot) {
                                return;
                            }

                            mainActiviy.mNoteTextView.setText(R.string.up_liveness_try_again);
                            mainActiviy.mCurrentStreamId = sndPool.play(poolMap.get("try_again"), 1,
                                    1, 0, 0, 1);

                        }
                    }
                } else {
                    if (mainActiviy.cloudwalkSDK != null) {
                        mainActiviy.cloudwalkSDK.cwStopLivess();

                    }
                    // 703: 活体检测超时
                    mainActiviy.mMainHandler.obtainMessage(SET_RESULT, 703).sendToTarget();
                }
            }
        }
    }

    private void appendDataCollect(int errorCode) {
        // One entry per attempt: its result code, its actions and its duration.
        currentAuthResult = String.valueOf(errorCode);
        authResult.append(currentAuthResult).append(',');
        StringBuilder actions = new StringBuilder();
        if (execLiveList != null) {
            for (Integer action : execLiveList) {
                // Example: actions [1000, 1005] give "1000-1005", and moveset gains "1000-1005,".
                actions.append(actions.length() == 0 ? "" : "-").append(action);
            }
        }
        moveset.append(actions).append(',');
        // Measured from resetLive's start. A retry through startDetect does not reset it, so that
        // attempt's time includes the earlier one.
        movesetTime.append(System.currentTimeMillis() - currentMovesetStartTime).append(',');
    }

    /**
     * Example with max 3: 0 or 1 failures so far allow a retry, and 2 do not. A max of 0, which
     * Bundle.getInt returns when the extra is absent, never allows one.
     */
    private boolean checkMaxRetries() {
        // Attempts so far (this one included) against the number allowed.
        return livenessFalureTimes + 1 < maxLivenessRetries;
    }

    private void clearBestFace() {
        cloudwalkSDK.cwClearBestFace();
    }

    private void doFrontFaceLivess() {
        // Front-face stage: the SDK checks a frontal face, then reports detectFinished.
        cloudwalkSDK.setStageflag(2);
        cloudwalkSDK.setPushFrame(true);
        // Same countdown length as an action; if it runs out, SET_RESULT 703 fails the attempt.
        startTimerRunnable(Bulider.timerCount);
    }

    /**
     * Called when a stage passes. Before PLAYMAIN_END has fired it defers through DETECT_READY,
     * which polls and calls back here. Once ready it says "good", records the stage time, slides
     * the title out and posts NEXT_STEP, which starts the next stage.
     */
    private void doNextStep() {
        if (!isStartDetectFace) {
            mMainHandler.sendEmptyMessage(DETECT_READY);
            return;
        }
        // From step 2 on, the previous action has passed.
        if (currentStep > 1) {
            mCurrentStreamId = soundPlay(poolMap.get("good"));
        }
        currentMovesetTime = System.currentTimeMillis() - currentMovesetStartTime;
        mAnimationtHandler.sendEmptyMessage(MSG_LEFT_OUT);
        mMainHandler.sendEmptyMessage(NEXT_STEP);
    }

    /**
     * 结束动画
     */
    private void finishAfterAnimation() {
        releaseAnmation();
        if (mLoadingView != null) {
            mLoadingView.setVisibility(View.GONE);
        }
        // Reached through onBioCompletion. The message carries no obj, so AnimationHandlerCallback
        // only closes the screen, and the success already reported is not repeated.
        mAnimationtHandler.sendEmptyMessageDelayed(MSG_ACT_FINISH_AFTER_ANIM, animDurationLeft);
    }

    /**
     * Stores the SDK's best face in the shared Bulider fields and, when pictures are to be
     * returned, in liveDatas under "bestFace". Runs both before the front-face stage and again in
     * detectFinished.
     */
    private void getBestFace() {
        Bulider.bestFaceData = cloudwalkSDK.cwGetBestFace();
        Bulider.clipedBestFaceData = Bulider.bestFaceData;
        mBestFaceData = Bulider.bestFaceData;
        if (Bulider.isLivesPicReturn && Bulider.liveDatas != null && mBestFaceData != null) {
            Bulider.liveDatas.put("bestFace", mBestFaceData);
        }
    }

    /**
     * Fills execLiveList from Bulider.totalLiveList, which it shuffles in place, and sets
     * totalStep. With a count of 1 the pool is replaced by one random motion. With 2 to 4, it
     * reshuffles until the picked entries include a head turn and/or an eye or mouth action,
     * whichever kinds the pool offers.
     */
    private void getExecLive() {
        int mInitCount = Bulider.execLiveCount;

        //只做一个动作，生产随机动作
        if (Bulider.execLiveCount == 1) {
            Bulider.totalLiveList.clear();
            Bulider.totalLiveList.add(MotionUtils.getRandomMotion());
        }
        // Example: 2 actions give 3. The ready stage takes currentStep to 1, the actions to 3, and
        // then NEXT_STEP starts the front-face stage.
        totalStep = mInitCount + 1;
        //做多个动作
        if (mInitCount > 1 && mInitCount <= 4) {
            //默认不包含头部扭动和张嘴睁眼
            boolean isContainHeadAction = false;
            boolean isContainEyeMouthAction = false;
            //判断是否包含头部转动（1000 左转，1001 右转）
            if (Bulider.totalLiveList.contains(1000) || Bulider.totalLiveList.contains(1001)) {
                isContainHeadAction = true;
            }
            //判断是否包含眨眼张嘴（1004 眨眼，1005 张嘴）
            if (Bulider.totalLiveList.contains(1005) || Bulider.totalLiveList.contains(1004)) {
                isContainEyeMouthAction = true;
            }

            // Example: pool [1000, 1001, 1004, 1005] with 2 picks rejects [1000, 1001] and [1004,
            // 1005] and reshuffles until the pick holds one of each kind.
            if (isContainHeadAction && isContainEyeMouthAction) {
                do {
                    Collections.shuffle(Bulider.totalLiveList);
                    execLiveList = new CopyOnWriteArrayList<>(Bulider.totalLiveList.subList(0, Bulider
                            .execLiveCount));
                } while (!execLiveList.contains(1000) && !execLiveList.contains(1001)
                        || !execLiveList.contains(1005) && !execLiveList.contains(1004));
            } else if (isContainHeadAction) {
                do {
                    Collections.shuffle(Bulider.totalLiveList);
                    execLiveList = new CopyOnWriteArrayList<>(Bulider.totalLiveList.subList(0, Bulider
                            .execLiveCount));
                } while (!execLiveList.contains(1000) && !execLiveList.contains(1001));
            } else if (isContainEyeMouthAction) {
                do {
                    Collections.shuffle(Bulider.totalLiveList);
                    execLiveList = new CopyOnWriteArrayList<>(Bulider.totalLiveList.subList(0, Bulider
                            .execLiveCount));
                } while (!execLiveList.contains(1005) && !execLiveList.contains(1004));
            } else {
                Collections.shuffle(Bulider.totalLiveList);
                execLiveList = new CopyOnWriteArrayList<>(Bulider.totalLiveList.subList(0, Bulider.execLiveCount));
            }
        } else {
            // Counts of 1, or outside 2 to 4, take the first execLiveCount entries after a single
            // shuffle; with 1 the pool holds only the random motion.
            UPLogUtil.w("BioIdentify", "动作个数为1，生产其他动作");
            Collections.shuffle(Bulider.totalLiveList);
            execLiveList = new CopyOnWriteArrayList<>(Bulider.totalLiveList.subList(0, Bulider.execLiveCount));
        }
    }

    /**
     * Resets the shared upRetry flag first, so anti-hack replies in this session are acted on
     * again. With no extras it reports INTERNAL_ERROR and returns before any field is read, so the
     * defaults stay, such as maxLivenessRetries 0.
     */
    private void getIntentData(Bundle mIntent) {
        AuthResultUtils.getInstance().setUpRetry(false);
        mNetwork.setCallback(this);
        DataEngine.getInstance().init(getApplicationContext());
        if (mIntent == null) {
            Constants.ResPair internalError = Constants.ResPair.INTERNAL_ERROR;
            onLivenessError(internalError.code, internalError.msg);
            return;
        }
        interfaceMode = mIntent.getInt(VERSION_CONTROL, 2);
        mSoundNoticeOrNot = mIntent.getBoolean(SOUND_NOTICE, false);
        maxLivenessRetries = mIntent.getInt(MAX_LIVENESS_RETRYIES);
        transIndex = mIntent.getString(TRANS_INDEX);
        isUploadVideo = mIntent.getBoolean(IS_UPLOADE_VIDEO, false);
        // A missing prompt becomes a single space.
        warmPrompt = mIntent.getString(WARM_PROMPT, " ");
        final int conf_env = mIntent.getInt(CONFIG_ENV, 0);
        // A JNI setup failure is only logged, and the screen carries on.
        try {
            UPBioJNIBridge.initJNIEnv(mContext, conf_env);
        } catch (Exception e) {
            UPLogUtil.e("BioIdentify", e.toString());
        }
        // The listener that receives cancel, fail and success comes from the UPDataEngine
        // singleton.
        mFaceCollectListener = UPDataEngine.getInstance().getListener();
    }

    private String getStringWithID(int id) {
        return mContext.getResources().getString(id);
    }

    /**
     * Overwrites the one shared upLivenessResult and returns it.
     */
    private UPLivenessResult getUpLivenessResult(boolean isSuccess, String code, String msg) {
        upLivenessResult.setSuccess(isSuccess);
        upLivenessResult.setCode(code);
        upLivenessResult.setMsg(msg);
        return upLivenessResult;
    }

    /**
     * Marks the upload as in progress and records this attempt as result 0. It then sends the
     * encrypted face, the SDK's key and all attempt records. The verdict comes back in onResponse
     * or onFail.
     */
    private void hack(final byte[] data, final String key) {//上送防攻击参数
        isHacking = true;
        appendDataCollect(0);
        // authTimes counts from 1, so the first attempt sends "1".
        mNetwork.antiHack(new AntiHackRequest.Builder().photo(data)
                        .orderId(transIndex)
                        .sign(key)
                        .authTimes(String.valueOf(livenessFalureTimes + 1))
                        .authResult(AuthResultUtils.getAuthResult(authResult))
                        .moveSet(MotionUtils.getMoveset(moveset))
                        .build(),
                REQUEST_ID_HACK_ANTI);
    }

    /**
     * Each loadAnimation call makes a separate instance, so the scan view and the loading circle
     * animate independently even though they share a resource.
     */
    private void initAnimation() {
        scanAnim = AnimationUtils.loadAnimation(this, R.anim.up_liveness_anim_loading);
        scanAnim.setInterpolator(new LinearInterpolator());
        loadingAnim = AnimationUtils.loadAnimation(this, R.anim.up_liveness_anim_loading);
        loadingAnim.setInterpolator(new LinearInterpolator());
        leftOutAnim = AnimationUtils.loadAnimation(this, R.anim.up_liveness_push_left_out);
        rightInAnim = AnimationUtils.loadAnimation(this, R.anim.up_liveness_push_right_in);
        pushInAnim = AnimationUtils.loadAnimation(this, R.anim.up_liveness_push_up_in);
    }

    /**
     * Must run after initView and initcloudwalkSDK, because it registers on cloudwalkSDK,
     * mSurfaceview and mTimeViewContoller.
     */
    private void initCallBack() {
        cloudwalkSDK.setFaceInfoCallback(this);
        cloudwalkSDK.setLivessCallBack(this);
        mSurfaceview.setCWPreviewCallback(this);
        mTimeViewContoller.setCallBack(new TimerTextCallBack(this));
    }

    /**
     * The dialog cannot be cancelled, so the user has to pick retry or cancel. Color 0 makes the
     * window background transparent.
     */
    private void initDailog() {
        mErrorDialog = new Dialog(this);
        mErrorDialog.setCancelable(false);
        mErrorDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mErrorDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        mErrorDialog.setContentView(R.layout.up_liveness_error_dialog);
        errorDialogOK = (TextView) mErrorDialog.findViewById(R.id.tv_dialog_ok);
        errorDialogOK.setOnClickListener(new ErrorRetryClickListener(this));

        errorDialogCancel = (TextView) mErrorDialog.findViewById(R.id.tv_dialog_cancel);
        errorDialogCancel.setOnClickListener(new ErrorCancelClickListener(this));
    }

    private void initScreenListener() {
        // 屏幕监听
        screenListener = new ScreenListener(this);
        screenListener.begin(new ScreenStateTracker(this));
    }

    private void initSessionKey() {
        // The order id is read by the first key-exchange request, so it is set first.
        DataEngine.getInstance().setOrderId(transIndex);
        // The response arrives in onResponse and sets key, which detectFinished later hands to the
        // SDK.
        mNetwork.keyExchange();
    }

    /**
     * Depends on warmPrompt and mSoundNoticeOrNot being read by getIntentData first. Below
     * Lollipop, view_title is hidden instead of using ImmersionBar.
     */
    private void initView() {
        mSurfaceview = (CameraPreview) findViewById(R.id.surfaceViewCamera);
        View titleView = findViewById(R.id.view_title);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            initImmersionBar();

        } else {
            titleView.setVisibility(View.INVISIBLE);
        }
        mScanView = (ImageView) findViewById(R.id.liveness_circle_view);
        mLoadingCircleView = (ImageView) findViewById(R.id.iv_network_circle_view);
        mLoadingView = (FrameLayout) findViewById(R.id.fl_network_loading_view);
        mLoadingView.setVisibility(View.GONE);

        mNoteTextView = (TextView) findViewById(R.id.tv_notice_current_motion);
        mNoteTimerView = (TextView) findViewById(R.id.tv_notice_timer);
        mNoteTip = (TextView) findViewById(R.id.tv_notice_tip);
        layoutArcHint = (FrameLayout) findViewById(R.id.layoutArcHint);
        layoutArcHint.setVisibility(View.INVISIBLE);
        mTimeViewContoller = new TimeViewContoller();
        soundPlayBtn = (ImageButton) findViewById(R.id.sound_play_btn);
        if (mSoundNoticeOrNot) {
            soundPlayBtn.setBackgroundResource(R.drawable.up_liveness_icon_voice);
        } else {
            soundPlayBtn.setBackgroundResource(R.drawable.up_liveness_icon_novoice);
        }
        soundPlayBtn.setOnClickListener(new SoundToggleClickListener(this));
        cancelIb = (ImageButton) findViewById(R.id.ib_cancel);
        cancelIb.setOnClickListener(new CancelClickListener(this));
        mLlytTitle = (LinearLayout) findViewById(R.id.noticeLinearLayout);
        tvWarmPrompt = (TextView) findViewById(R.id.tv_warm_prompt);
        tvWarmPrompt.setText(TextUtils.isEmpty(warmPrompt) ? " " : warmPrompt);
        initDailog();
    }

    private void initcloudwalkSDK() {
        cloudwalkSDK = new CloudwalkSDK();
        // 0 means the SDK accepted its licence.
        initRet = cloudwalkSDK.cwInit(mContext);
        // Any non-zero result leaves the work type unset; resetLive then posts SET_RESULT 720 and
        // the check ends.
        if (initRet == 0) {
            cloudwalkSDK.setWorkType(CloudwalkSDK.DetectType.LIVE_DETECT);
        }
    }

    private boolean isDialogShowing() {
        return mErrorDialog != null && mErrorDialog.isShowing();
    }

    /**
     * isSetResult makes cancel, error and success exclusive: the first to run reports, and later
     * calls return.
     */
    final void onLivenessCancel(String code, String msg) {
        if (isSetResult) {
            return;
        }
        isSetResult = true;
        getUpLivenessResult(false, code, msg);
        if (mFaceCollectListener != null) {
            mFaceCollectListener.onCancel(new CommonFaceCollectCancel(code, msg));
        }
        upFinish();
    }

    final void onLivenessError(String code, String msg) {
        // May run from getIntentData, before the views and handlers exist.
        if (isSetResult) {
            return;
        }
        isSetResult = true;
        getUpLivenessResult(false, code, msg);
        if (mFaceCollectListener != null) {
            mFaceCollectListener.onFail(new CommonFaceCollectFail(code, msg));
        }
        upFinish();
    }

    /**
     * Unlike cancel and error, this does not call upFinish, so the screen stays open until
     * onBioCompletion.
     */
    private void onLivenessSuccess(String hackInfo) {
        if (isSetResult) {
            return;
        }
        isSetResult = true;
        isLivePass = true;
        getUpLivenessResult(true, "0000", hackInfo);
        final IFaceCollectListener listener = mFaceCollectListener;
        if (listener != null) {
            final CommonFaceCollectSuccess success = new CommonFaceCollectSuccess(hackInfo, this);
            // The host verifies the token over the network, so it is called off the UI thread; the
            // screen closes when it calls onBioCompletion.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    listener.onSuccess(success);
                }
            }).start();
        }
    }

    /**
     * Stops the SDK, the timer, sound and the camera. resumeLiveness restarts only the camera and
     * frame pushing, and onResume decides whether the attempt fails.
     */
    private void pauseLiveness() {
        if (cloudwalkSDK != null) {
            cloudwalkSDK.cwStopLivess();
            cloudwalkSDK.setPushFrame(false);
        }
        stopTimerRunnable();
        soundStop(mCurrentStreamId);
        if (mSurfaceview != null) {
            mSurfaceview.stopCamera();
        }
    }

    private void playMain() {
        // Replayed by the load listener when the sample is not loaded yet.
        isPlayMain = !isLoadmain;
        // PLAYMAIN_END, DURATION_PREPARE_INFO later, sets isStartDetectFace, which lets a pending
        // DETECT_READY advance.
        currentSoundId = poolMap.get("main");
        mCurrentStreamId = soundPlay(currentSoundId);
        playMainTime = System.currentTimeMillis();
        // Removing the earlier PLAYMAIN_END restarts the 1000 ms window when the prompt is
        // replayed.
        mMainHandler.removeMessages(PLAYMAIN_END);
        mMainHandler.sendEmptyMessageDelayed(PLAYMAIN_END, DURATION_PREPARE_INFO);
        startDetect();
    }

    /**
     * Retry after the error dialog. A lost face (isDetectFail) keeps the same actions and goes
     * back to the ready stage through startDetect. Any other failure calls resetLive, which picks
     * new actions and replays the main prompt.
     */
    private void reStartlive() {
        soundStop(mCurrentStreamId);
        mNoteTextView.setText(R.string.up_liveness_tip_not_center);
        mNoteTimerView.setText("");
        mNoteTip.setText("");
        if (isDetectFail) {
            startDetect();
        } else {
            resetLive();
        }
        // Cleared after use, so the next failure is judged on its own.
        isDetectFail = false;
    }

    /**
     * The null checks let it run from onLivenessError before initView has created anything.
     */
    private void releaseAnmation() {
        for (View view : new View[]{mScanView, mLoadingCircleView, mLoadingView, mLlytTitle}) {
            if (view != null) {
                view.clearAnimation();
            }
        }
        for (Animation animation : new Animation[]{loadingAnim, scanAnim, rightInAnim, leftOutAnim, pushInAnim}) {
            if (animation != null) {
                animation.cancel();
            }
        }
    }

    private void restartAnimation() {
        // Cleared first, so the scan animation starts again from its beginning.
        mScanView.clearAnimation();
        mAnimationtHandler.sendEmptyMessage(MSG_SCAN_LOADING);
        mLlytTitle.setVisibility(View.VISIBLE);
    }

    private void resumeLiveness() {
        foreground = true;
        if (mSurfaceview != null) {
            mSurfaceview.startCamera();
        }
        if (cloudwalkSDK != null) {
            cloudwalkSDK.setPushFrame(true);
        }
    }

    /**
     * Ends a failed attempt. It records the attempt and stops the SDK, the timer and sound. It
     * then either shows the retry dialog or, with no retries left, sends a final anti-hack report
     * without a photo and reports EXCEED_RETRY_TIMES.
     */
    private void showErrorDialog(int result) {
        try {
            // A recording failure is only logged, so the attempt still ends.
            appendDataCollect(result);
        } catch (Exception e) {
            UPLogUtil.w("BioIdentify", "appendDataCollect: " + result);
        }
        if (cloudwalkSDK != null) {
            cloudwalkSDK.cwStopLivess();
        }
        stopTimerRunnable();
        soundStop(mCurrentStreamId);
        // Only one dialog is shown. A second failure while it is open is still recorded and stops
        // detection, but shows nothing new.
        if (isDialogShowing()) {
            return;
        }
        if (((Activity) mContext).isFinishing()) {
            return;
        }
        mLlytTitle.setVisibility(View.INVISIBLE);
        // 没有剩余重试次数时上送结果并返回错误
        if (!checkMaxRetries()) {
            // This flag marks the final report. onResponse and onFail ignore its reply, and
            // onDestroy leaves the request running.
            AuthResultUtils.getInstance().setUpRetry(true);
            if (mNetwork != null) {
                mNetwork.antiHack(new AntiHackRequest.Builder().orderId(transIndex)//订单号
                                .authTimes(String.valueOf(livenessFalureTimes + 1))//认证次数
                                .authResult(AuthResultUtils.getAuthResult(authResult))//探测结果
                                .moveSet(MotionUtils.getMoveset(moveset))//动作集合
                                .build(),
                        REQUEST_ID_HACK_ANTI);
            }
            onLivenessError(Constants.ResPair.EXCEED_RETRY_TIMES.code, Constants.ResPair.EXCEED_RETRY_TIMES.msg);
        } else {
            // The countdown display is hidden while the dialog waits for a choice.
            if (this.mErrorDialog != null) {
                this.mErrorDialog.show();
            }
            if (this.mTimeViewContoller != null) {
                this.mTimeViewContoller.hide();
            }

        }
    }

    private void startAnimation(final int animationCode) {
        if (animationCode == CURRENT_ANIMATION) {
            mLlytTitle.setVisibility(View.VISIBLE);
            mAnimationtHandler.sendEmptyMessage(MSG_SCAN_LOADING);
        } else {
            mAnimationtHandler.sendEmptyMessage(MSG_LEFT_OUT);
        }
    }

    private void startDetect() {
        // Ready stage: the SDK reports detectReady once a face is in place.
        layoutArcHint.setVisibility(View.INVISIBLE);
        if (cloudwalkSDK != null) {
            cloudwalkSDK.setWorkType(CloudwalkSDK.DetectType.LIVE_DETECT);
            cloudwalkSDK.setStageflag(1);
            cloudwalkSDK.setPushFrame(true);
            // The target is reset so the ready stage starts over for this attempt.
            cloudwalkSDK.cwResetLivenessTarget();
        }
    }

    /**
     * Starts one action. It queues UPDATESTEPLAYOUT for the action's text and picture and plays
     * the action's prompt. After DURATION_PREPARE_INFO it runs the matching starter, so the user
     * hears the instruction first.
     */
    private void startLivessDetect(int livessType) {
        currentMoveset = String.valueOf(livessType);
        mMainHandler.sendEmptyMessage(UPDATESTEPLAYOUT);
        Runnable start;
        switch (livessType) {
            case 1000:
                currentSoundId = poolMap.get("head_left");
                start = new HeadLeftActionStarter(this, livessType);
                break;
            case 1001:
                currentSoundId = poolMap.get("head_right");
                start = new HeadRightActionStarter(this, livessType);
                break;
            case 1004:
                currentSoundId = poolMap.get("eye_blink");
                start = new EyeBlinkActionStarter(this, livessType);
                break;
            case 1005:
                currentSoundId = poolMap.get("mouth_open");
                start = new MouthOpenActionStarter(this, livessType);
                break;
            // An unknown code returns after UPDATESTEPLAYOUT is already queued; updateStepLayout
            // ignores it too.
            default:
                return;
        }
        mCurrentStreamId = soundPlay(currentSoundId);
        // The action starts once its prompt has been given.
        mMainHandler.postDelayed(start, DURATION_PREPARE_INFO);
    }

    /**
     * Stopping the previous countdown first leaves only one live.
     */
    final void startTimerRunnable(int count) {
        stopTimerRunnable();
        // The runnable compares this with the mouth_open sample, so the sample id is passed.
        faceTimerRunnable = new TimerRunnable(count, this, sndPool, poolMap, currentSoundId);
        // The first tick comes after 1000 ms, matching TimerRunnable's one-second decrement.
        mMainHandler.postDelayed(faceTimerRunnable, 1000L);
        if (mTimeViewContoller != null) {
            mTimeViewContoller.start(count);
        }
    }

    /**
     * Removes only the step messages. A queued SET_RESULT or PLAYMAIN_END, and starters already
     * posted, stay in the queue.
     */
    private void stopDetect() {
        if (cloudwalkSDK != null) {
            cloudwalkSDK.cwStopLivess();
            cloudwalkSDK.setPushFrame(false);
        }
        stopTimerRunnable();
        if (mMainHandler != null) {
            mMainHandler.removeMessages(NEXT_STEP);
            mMainHandler.removeMessages(DETECT_READY);
            mMainHandler.removeMessages(UPDATESTEPLAYOUT);
        }
    }

    /**
     * Shared close path for cancel, error and the close without a token. Each step is
     * null-checked, so it also works before initView.
     */
    private void upFinish() {
        isHacking = false;
        releaseAnmation();
        stopDetect();
        soundStop(mCurrentStreamId);
        finish();
        // Zero animation ids close the screen without a transition.
        overridePendingTransition(0, 0);
    }

    private void updateStepLayout(int action) {
        int strid = 0;
        int pictureId = 0;
        mNoteTip.setText("");
        switch (action) {
            case 1000:
                strid = R.string.up_liveness_live_headleft;
                pictureId = R.drawable.up_liveness_nod;
                break;
            case 1001:
                strid = R.string.up_liveness_live_headright;
                pictureId = R.drawable.up_liveness_yaw;
                break;
            case 1004:
                strid = R.string.up_liveness_live_eye;
                pictureId = R.drawable.up_liveness_blink;
                break;
            case 1005:
                strid = R.string.up_liveness_live_mouth;
                pictureId = R.drawable.up_liveness_mouth;
                break;
            default:
                return;
        }
        updateUI(strid, pictureId);
    }

    private void updateUI(int strid, int pictureId) {
        mNoteTextView.setText(getStringWithID(strid));
        ((ImageView) findViewById(R.id.iv_notice_motion)).setImageResource(pictureId);
        mLlytTitle.setVisibility(View.VISIBLE);
        // The timer text starts at the full count, and TimerTextCallBack then counts it down.
        mNoteTimerView.setText(String.valueOf(Bulider.timerCount));
    }

    /**
     * Reads the video back from DataEngine, where handleLivenessFiles stored it. It is sent only
     * when upload is on, a video exists and it is not over the size limit.
     */
    private void uploadVideo() {
        byte[] video = DataEngine.getInstance().getVideoData();
        if (isUploadVideo && video != null && !isVedioOverStep) {
            mNetwork.checkVideo(new CheckVideoRequest.Builder().video(video).orderId(transIndex).build(),
                    REQUEST_ID_VIDEO_CHECK);
        }
    }

    /**
     * A face lost in the middle of the actions is the only case acted on. num 0 counts while
     * currentStep is between 1 and totalStep-1. Step 0 is the ready stage, and totalStep or more
     * is the front-face stage, so a lost face there is ignored.
     */
    @Override
    public void detectFaceInfo(FaceInfo[] faceinfo, int num) {
        // A face lost in the middle of the actions ends the attempt; a retry repeats the same actions.
        if (num > 0 || isSetResult || currentStep == 0 || currentStep >= totalStep) {
            return;
        }
        isDetectFail = true;
        // Step counters change under the class lock, as in detectReady and detectLivess.
        synchronized (LivenessActivity.class) {
            currentStep = 0;
            upStep = 0;
        }
        // 701: 人脸丢失
        mMainHandler.obtainMessage(SET_RESULT, 701).sendToTarget();
    }

    /**
     * Accepts only currentStep == totalStep. For example, with 2 actions only step 3 gets through,
     * so a late call from an earlier stage is ignored.
     */
    @Override
    public void detectFinished() {
        // End of the front-face stage: the SDK hands over video, encrypted best face and its key.
        if (isSetResult || currentStep != totalStep) {
            return;
        }
        stopTimerRunnable();
        cloudwalkSDK.setPushFrame(false);
        getBestFace();
        // key is the picture key from the key-exchange response.
        CloudwalkSDK.LivenessData data = cloudwalkSDK.cwGetLivenessData(key);
        handleLivenessFiles(data.video, data.bestFaceEnc, data.key);
    }

    @Override
    public void detectInfo(int info) {
        // Hints touch views, so they are moved to the UI thread.
        runOnUiThread(new LivenessActivity$13(this, info));
    }

    /**
     * Ends an action. The SDK and the timer are stopped first. Result codes 600 to 605 each
     * advance currentStep and go to doNextStep, and any other code returns with detection left
     * stopped.
     */
    @Override
    public void detectLivess(int resultType, byte[] bestFaceData) {
        if (cloudwalkSDK != null) {
            cloudwalkSDK.cwStopLivess();
        }
        stopTimerRunnable();
        upStep++;
        switch (resultType) {
            case 600: {
                synchronized (LivenessActivity.class) {
                    currentStep++;
                }
            }
            break;
            case 601: {
                synchronized (LivenessActivity.class) {
                    currentStep++;
                }
            }
            break;
            case 602: {
                synchronized (LivenessActivity.class) {
                    currentStep++;
                }
            }
            break;
            case 603: {
                synchronized (LivenessActivity.class) {
                    currentStep++;
                }
            }
            break;
            case 604: {
                synchronized (LivenessActivity.class) {
                    currentStep++;
                }
            }
            break;
            case 605: {
                synchronized (LivenessActivity.class) {
                    currentStep++;
                }
            }
            break;
            default:
                return;
        }

        doNextStep();
    }

    /**
     * The ready stage has passed: currentStep goes from 0 to 1. doNextStep then starts the first
     * action, or waits through DETECT_READY if the main prompt's window has not ended.
     */
    @Override
    public void detectReady() {
        layoutArcHint.setVisibility(View.INVISIBLE);
        synchronized (LivenessActivity.class) {
            currentStep++;
            upStep++;
        }
        if (cloudwalkSDK != null) {
            cloudwalkSDK.cwStopLivess();
        }
        doNextStep();
    }

    /**
     * Takes the SDK's video, the encrypted best face and its key. It stores the video for upload,
     * replaces the prompt UI with the loading view and sends the face for the anti-hack check. A
     * null face ends the check with INTERNAL_ERROR.
     */
    public void handleLivenessFiles(byte[] bytesText, byte[] bytesD, final String keyD) {//探测完成调用算法返回视频、最佳人脸、aes 密钥
        if (mTimeViewContoller != null) {
            // Detaching the controller stops further countdown text; onFail makes a new one if the
            // attempt is retried.
            mTimeViewContoller.setCallBack(null);
            mTimeViewContoller = null;
        }
        mVideoData = bytesText;
        if (isUploadVideo && bytesText != null) {
            // Example: 1,200,000 bytes sets the flag, and then neither onResponse nor uploadVideo
            // sends the video.
            isVedioOverStep = bytesText.length > 1000000;
            UPLogUtil.i("BioIdentify", "lenght: " + bytesText.length);
            DataEngine.getInstance().setVideoData(bytesText);
        }
        // Cancel is disabled during the check; onFail enables it again.
        cancelIb.setClickable(false);
        mScanView.clearAnimation();
        mLlytTitle.setVisibility(View.INVISIBLE);
        mLoadingView.setVisibility(View.VISIBLE);
        loadingViewPushInTime = System.currentTimeMillis();
        mLoadingView.startAnimation(pushInAnim);
        mAnimationtHandler.sendEmptyMessage(MSG_HACK_LOADING);
        if (bytesD == null) {
            Constants.ResPair internalError = Constants.ResPair.INTERNAL_ERROR;
            onLivenessError(internalError.code, internalError.msg);
            return;
        }
        hack(bytesD, keyD);
        // mBestFaceData now holds the encrypted face, replacing the plain one stored by
        // getBestFace.
        this.mBestFaceData = bytesD;
    }

    public void initImmersionBar() {
        mImmersionBar = ImmersionBar.with(this);
        mImmersionBar.statusBarDarkFont(true).init();
    }

    /**
     * maxStreams is 1, so one sound plays at a time. Each key maps to a sample id that soundPlay
     * uses. Loading completes asynchronously, which is why playMain may run before "main" is
     * ready.
     */
    public void initSoundPool(Context mContext) {
        poolMap = new HashMap<>();
        sndPool = new SoundPool(1, AudioManager.STREAM_MUSIC, 100);

        sndPool.setOnLoadCompleteListener(new MainSoundLoadListener(this));

        poolMap.put("main", sndPool.load(mContext, R.raw.cloudwalk_main, 1));
        poolMap.put("mouth_open", sndPool.load(mContext, R.raw.cloudwalk_live_mouth, 1));
        poolMap.put("head_up", sndPool.load(mContext, R.raw.cloudwalk_live_top, 1));
        poolMap.put("head_down", sndPool.load(mContext, R.raw.cloudwalk_live_down, 1));
        poolMap.put("head_left", sndPool.load(mContext, R.raw.cloudwalk_live_left, 1));
        poolMap.put("head_right", sndPool.load(mContext, R.raw.cloudwalk_live_right, 1));
        poolMap.put("eye_blink", sndPool.load(mContext, R.raw.cloudwalk_live_eye, 1));

        poolMap.put("good", sndPool.load(mContext, R.raw.cloudwalk_good, 1));
        poolMap.put("try_again", sndPool.load(mContext, R.raw.cloudwalk_again, 1));
        poolMap.put("open_mouth_widely", sndPool.load(mContext, R.raw.cloudwalk_open_widely, 1));

    }

    /**
     * 判断当前应用程序处于前台
     * isAppOnForeground
     */
    public boolean isAppOnForeground() {

        ActivityManager activityManager =
                (ActivityManager) getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);
        String packageName = getApplicationContext().getPackageName();

        List<ActivityManager.RunningAppProcessInfo> appProcesses =
                activityManager.getRunningAppProcesses();

        if (appProcesses == null) {
            return false;
        }

        // True only when this package's process reports IMPORTANCE_FOREGROUND.
        for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {

            if (appProcess.processName.equals(packageName) && appProcess.importance
                    == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                return true;
            }
        }
        return false;

    }

    /**
     * The SDK's index goes out as the SET_RESULT code. Clearing isDetectFail makes a retry go
     * through resetLive with new actions.
     */
    @Override
    public void onActionNotStandard(int index) {
        if (isSetResult) {
            return;
        }
        cloudwalkSDK.cwStopLivess();
        stopTimerRunnable();
        isDetectFail = false;
        mMainHandler.obtainMessage(SET_RESULT, index).sendToTarget();
    }

    @Override
    public void onBioCompletion() {
        // The host has the photo token; may be called off the UI thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                finishAfterAnimation();
            }
        });
    }

    /**
     * Frames are dropped after a result is set, or when the SDK did not initialise.
     */
    @Override
    public void onCWPreviewFrame(byte[] data, int w, int h, int cameraIndex, int frameIndex, int flag) {
        if (cloudwalkSDK != null && initRet == 0 && !isSetResult) {
            cloudwalkSDK.cwPushFrame(data, w, h, orientation);
        }
    }

    /**
     * Order matters. getIntentData sets the network callback and the sound and prompt state before
     * initView. MainHandler exists before detection can post to it. The SDK exists before
     * initCallBack. Key exchange comes last.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestFeature has to come before setContentView.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.up_liveness_activity_liveness);
        //屏幕常亮FLAG
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        mContext = this;
        getIntentData(getIntent().getExtras());
        initAnimation();
        initView();
        mMainHandler = new MainHandler(this);
        initSoundPool(this);
        initScreenListener();
        initcloudwalkSDK();
        initCallBack();
        initSessionKey();
    }

    /**
     * Detaches callbacks, drops queued animation and step messages, and releases the SDK, the
     * sound pool and the screen listener.
     */
    @Override
    public void onDestroy() {
        isHacking = false;
        if (mNetwork != null) {
            mNetwork.setCallback(null);
        }
        if (mTimeViewContoller != null) {
            mTimeViewContoller.setCallBack(null);
            mTimeViewContoller = null;
        }
        if (mErrorDialog != null) {
            mErrorDialog.dismiss();
        }
        if (mAnimationtHandler != null) {
            mAnimationtHandler.removeMessages(MSG_SCAN_LOADING);
            mAnimationtHandler.removeMessages(MSG_HACK_LOADING);
            mAnimationtHandler.removeMessages(MSG_RIGHT_IN);
            mAnimationtHandler.removeMessages(MSG_LEFT_OUT);
            mAnimationtHandler.removeMessages(MSG_ACT_FINISH_AFTER_ANIM);
        }
        if (mImmersionBar != null) {
            mImmersionBar.destroy();
        }
        releaseAnmation();
        // The anti-hack request is cancelled unless it is the final report (upRetry), so that
        // report can still complete after the screen closes.
        if (!AuthResultUtils.getInstance().isUpRetry()) {
            OkHttpUtils.getInstance().cancelRequest(RequestTag.Type.ANTI_HACK);
        }
        super.onDestroy();
        if (mSurfaceview != null) {
            mSurfaceview.setCWPreviewCallback(null);
        }
        mMainHandler.removeCallbacksAndMessages(null);
        if (cloudwalkSDK != null) {
            cloudwalkSDK.cwDestory();
        }

        releaseSoundPool();

        if (screenListener != null) {
            screenListener.unregisterListener();
        }

    }

    /**
     * From Android M the scan animation starts when the enter transition ends; older versions
     * start it on window focus in onWindowFocusChanged.
     */
    @Override
    public void onEnterAnimationComplete() {
        super.onEnterAnimationComplete();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !isHacking) {
            mAnimationtHandler.sendEmptyMessage(MSG_SCAN_LOADING);
        }
    }

    @Override
    public void onFail(RequestTag.Type tag, String error, String errMsg, int requestId) {
        UPLogUtil.w("BioIdentify", "request " + tag + " fail: " + error + " " + errMsg);
        // Only the anti-hack verdict of an attempt is acted on; the final report's is already told.
        if (tag != RequestTag.Type.ANTI_HACK || AuthResultUtils.getInstance().isUpRetry()) {
            return;
        }
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A result may have been set in the meantime, or the screen may be closing.
                if (isSetResult || isFinishing()) {
                    return;
                }
                isHacking = false;
                mLoadingCircleView.clearAnimation();
                mLoadingView.setVisibility(View.GONE);
                cancelIb.setClickable(true);
                // handleLivenessFiles dropped the controller, and a retried attempt needs one
                // again.
                if (mTimeViewContoller == null) {
                    mTimeViewContoller = new TimeViewContoller();
                    mTimeViewContoller.setCallBack(new TimerTextCallBack(LivenessActivity.this));
                }
                // SDK codes (network, tampered, key exchange) end the check; a server verdict is a failed
                // attempt.
                for (Constants.ResPair pair : Constants.ResPair.values()) {
                    if (pair.code.equals(error)) {
                        onLivenessError(error, errMsg);
                        return;
                    }
                }
                // A numeric server code becomes a failed attempt through showErrorDialog, which
                // may still end the check if no retries remain. A non-numeric code ends the check.
                try {
                    showErrorDialog(Integer.parseInt(error));
                } catch (NumberFormatException e) {
                    onLivenessError(error, errMsg);
                }
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Ignored while the result is being uploaded.
            if (!isHacking) {
                onLivenessCancel(Constants.ResPair.USER_CANCEL.code, Constants.ResPair.USER_CANCEL.msg);
            }
            // Back is always consumed, so the default handling never finishes the activity.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onPause() {
        super.onPause();
        foreground = false;
        pauseLiveness();
    }

    @Override
    public void onResponse(RequestTag.Type type, Object response, int requestId) {
        if (type == RequestTag.Type.KEY_EXCHANGE) {
            // The session itself is kept by DataEngine; the picture key goes to the SDK.
            key = ((SessionInfo) response).getPicKey();
            return;
        }
        if (type != RequestTag.Type.ANTI_HACK || AuthResultUtils.getInstance().isUpRetry()) {
            UPLogUtil.i("BioIdentify", "response " + type + " id " + requestId);
            return;
        }
        final String photoToken = ((AntiHackResponse) response).getPhotoToken();
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Only the anti-hack verdict of an attempt reaches here; the final report's reply
                // returned above.
                isLivePass = true;
                if (isUploadVideo && !isVedioOverStep) {
                    uploadVideo();
                }
                // The loading view stays until its push-in animation has run.
                animDurationLeft = Math.max(0L, pushInAnim.getDuration() - (System.currentTimeMillis() - loadingViewPushInTime));
                // Example: a 500 ms push-in with 200 ms already elapsed waits 300 ms, and an
                // upload slower than the animation waits 0. The token travels in obj, so
                // AnimationHandlerCallback reports success.
                mAnimationtHandler.sendMessageDelayed(mAnimationtHandler.obtainMessage(MSG_ACT_FINISH_AFTER_ANIM, photoToken),
                        animDurationLeft);
            }
        });
    }

    @Override
    public void onRestart() {
        super.onRestart();
        foreground = true;
    }

    /**
     * Before anything else, the prompt texts are cleared and the camera and frame pushing resume.
     */
    @Override
    public void onResume() {
        super.onResume();
        // The dialog stays silent after the user returns to it.
        if (isDialogShowing()) {
            soundStop(mCurrentStreamId);
        }
        mNoteTextView.setText(R.string.up_liveness_tip_not_center);
        mNoteTimerView.setText("");
        mNoteTip.setText("");
        resumeLiveness();
        if (isFirstInit) {
            resetLive();
            startAnimation(CURRENT_ANIMATION);
        } else if (!isHacking) {
            showErrorDialog(799);
        }
        isFirstInit = false;
    }

    @Override
    public void onStop() {
        super.onStop();
        GO_HOME = !isAppOnForeground();
        foreground = false;
    }

    /**
     * sndPool is set to null, so soundPlay and soundStop do nothing after release.
     */
    public void releaseSoundPool() {
        if (sndPool != null) {
            sndPool.stop(mCurrentStreamId);
            sndPool.release();
            sndPool = null;
        }
        if (poolMap != null) {
            poolMap.clear();
        }
    }

    /**
     * Starts a new attempt. It chooses new actions, clears the best face and creates a fresh
     * liveDatas map. It resets the step counters to 0 and plays the main prompt unless the dialog
     * is showing.
     */
    public void resetLive() {
        currentMovesetStartTime = System.currentTimeMillis();
        getExecLive();
        // Dropping every pending message and runnable ends the previous attempt's steps, starters
        // and countdown. This must come before playMain, or its PLAYMAIN_END would be removed too.
        mMainHandler.removeCallbacksAndMessages(null);
        isPlayMain = true;
        Bulider.bestFaceData = null;
        Bulider.clipedBestFaceData = null;
        if (Bulider.isLivesPicReturn) {
            Bulider.liveDatas = new HashMap<>();
        }
        isLivePass = false;
        if (!isDialogShowing()) {
            playMain();
        }
        // Cleared only here, so a new attempt can report a result again.
        isSetResult = false;
        synchronized (LivenessActivity.class) {
            currentStep = 0;
            upStep = 0;
        }
        isStartDetectFace = false;
        // initRet other than 0 means the SDK cannot detect, and the attempt ends through
        // SET_RESULT 720.
        if (initRet == 0) {
            cloudwalkSDK.setWorkType(CloudwalkSDK.DetectType.LIVE_DETECT);
            cloudwalkSDK.cwResetLivenessTarget();
            cloudwalkSDK.setStageflag(1);

        } else {
            // 720: SDK 授权失效
            mMainHandler.obtainMessage(SET_RESULT, 720).sendToTarget();
        }
    }

    /**
     * Records the sample id even when muted, and then returns stream 0, which soundStop ignores.
     */
    public int soundPlay(int sound) {
        currentSoundId = sound;
        if (sndPool == null || !mSoundNoticeOrNot) {
            return 0;
        }
        // The previous stream is stopped first, so prompts do not overlap.
        soundStop(mCurrentStreamId);
        return sndPool.play(sound, 1, 1, 0, 0, 1);
    }

    public void soundStop(int soud_streamid) {
        if (sndPool != null && soud_streamid != 0) {
            sndPool.stop(soud_streamid);
        }
    }

    /**
     * Clearing flag covers a run already taken off the queue, and removeCallbacks drops the queued
     * one.
     */
    public void stopTimerRunnable() {
        if (faceTimerRunnable != null) {
            faceTimerRunnable.setFlag(false);
            mMainHandler.removeCallbacks(faceTimerRunnable);
        }
        if (mTimeViewContoller != null) {
            mTimeViewContoller.hide();
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus && Build.VERSION.SDK_INT < Build.VERSION_CODES.M && !isHacking) {
            UPLogUtil.i("BioIdentify", "focus");
            mAnimationtHandler.sendEmptyMessage(MSG_SCAN_LOADING);
        }
    }

    /**
     * Runs the stage sequence on the main looper, since Handler's no-argument constructor binds to
     * the creating thread, here onCreate's.
     */
    public class MainHandler extends Handler {
        public final WeakReference<LivenessActivity> mActivity;

        public MainHandler(LivenessActivity activity) {
            this.mActivity = new WeakReference<LivenessActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            LivenessActivity mainActiviy = mActivity.get();
            if (mainActiviy == null) {
                return;
            }
            switch (msg.what) {
                // 703 shows the dialog through its own branch below. 720 reports authorization
                // expiry and closes. 618 gets no action here. Every other code shows the retry
                // dialog, or ends the check when no retries remain.
                case SET_RESULT://设置结果
                    mainActiviy.stopDetect();
                    Integer code = (Integer) msg.obj;
                    // 703: 活体超时，720: 授权失效
                    if (code != 618 && code != 703 && code != 720) {
                        UPLogUtil.w("BioIdentify", "result code: " + code);
                        mainActiviy.showErrorDialog(code);
                    }
                    if (code == 720) {
                        onLivenessError(Constants.ResPair.AUTHORIZATION_CODE_EXPIRE.code, Constants.ResPair
                                .AUTHORIZATION_CODE_EXPIRE.msg);
                    }
                    if (code == 703) {
                        UPLogUtil.w("BioIdentify", "result code CW_FACE_LIVENESS_OVERTIME: " + code);
                        mainActiviy.showErrorDialog(code);
                    }
                    break;
                case PLAYMAIN_END:
                    mainActiviy.isStartDetectFace = true;
                    break;
                case NEXT_STEP:
                    // All stages have passed. The best face is taken, and the front-face stage
                    // starts; its end arrives in detectFinished.
                    if (mainActiviy.totalStep == mainActiviy.currentStep) {
                        mainActiviy.cloudwalkSDK.setPushFrame(false);
                        mainActiviy.clearBestFace();
                        mainActiviy.getBestFace();
                        mainActiviy.doFrontFaceLivess();
                    } else {
                        // The first action starts with the SDK's best face cleared.
                        if (mainActiviy.currentStep == 1) {
                            mainActiviy.clearBestFace();
                        }
                        // Example: currentStep 2 starts execLiveList[1]. Math.max keeps the index
                        // at 0 if currentStep is 0.
                        mainActiviy.startLivessDetect(mainActiviy.execLiveList.get(Math.max
                                (mainActiviy.currentStep - 1, 0)));
                    }
                    break;
                case UPDATESTEPLAYOUT:
                    mainActiviy.updateStepLayout(mainActiviy.execLiveList.get(Math.max(mainActiviy
                            .currentStep - 1, 0)));
                    break;
                case DETECT_READY:
                    // Duplicates are removed first, so at most one poll is pending. Polling
                    // repeats every 400 ms until PLAYMAIN_END sets isStartDetectFace.
                    removeMessages(DETECT_READY);
                    if (mainActiviy.isStartDetectFace) {
                        mainActiviy.doNextStep();
                    } else {
                        sendEmptyMessageDelayed(DETECT_READY, 400);
                    }
                    break;
                default:
                    break;
            }
            super.handleMessage(msg);
        }
    }
}
