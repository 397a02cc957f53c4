/*
 * Hosts the payment flow as one activity. onCreate builds the payment data, network handler and
 * payment engine, wires their error and result callbacks here, registers the shared card engines
 * and opens the first screen. Screens are pushed, popped and replaced through showView and
 * popUntil and their variants. Engine replies, dialog buttons, keys, activity results and resume
 * go to the screen a PayInfo names or to the top one. At most one PayDialog carries a one-shot
 * listener, finishWithResult picks the exit from paymentData.retryTimes, and onDestroy unbinds the
 * engines and drops their handlers and listeners.
 */
package com.unionpay.uppay;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.unionpay.mobile.android.data.PaymentData;
import com.unionpay.mobile.android.engine.PaymentEngine;
import com.unionpay.mobile.android.engine.base.TsmPayEngine;
import com.unionpay.mobile.android.engine.mi.MiEngine;
import com.unionpay.mobile.android.engine.mi.UPMiProxy;
import com.unionpay.mobile.android.interfc.ErrorListener;
import com.unionpay.mobile.android.interfc.PaymentListener;
import com.unionpay.mobile.android.interfc.ResultListener2;
import com.unionpay.mobile.android.languages.LanguageStrings;
import com.unionpay.mobile.android.hce.CardManager;
import com.unionpay.mobile.android.model.PayInfo;
import com.unionpay.mobile.android.pro.pboc.engine.UPEngine;
import com.unionpay.mobile.android.net.NetworkHandler;
import com.unionpay.mobile.android.nocard.utils.NoCardUtils;
import com.unionpay.mobile.android.nocard.views.MainPageView;
import com.unionpay.mobile.android.nocard.views.NoCardBaseView;
import com.unionpay.mobile.android.nocard.views.PageView;
import com.unionpay.mobile.android.plugin.BaseActivity;
import com.unionpay.mobile.android.utils.CommonUtils;
import com.unionpay.mobile.android.utils.PayUtils;
import com.unionpay.mobile.android.view.UPBaseView;
import com.unionpay.mobile.android.view.UPInitView;
import com.unionpay.mobile.android.widgets.PayDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Screens form a stack in views, with the last element on top; only the view passed to showView is
 * the content. It is also the plug-in host (BaseActivity) of the pages that ask for closePlugin, startLogin and
 * the shared objects; of that model's pages it has only an empty root page, the screens stay on views.
 */
public class PayActivity extends BaseActivity implements PaymentListener {

    /**
     * Created in onCreate before the network handler and engines that share it. getPaymentData
     * makes one lazily if it is still null.
     */
    public PaymentData paymentData;
    public NetworkHandler networkHandler = null;
    public PaymentEngine paymentEngine = null;
    /**
     * Null until onCreate, so every reader checks it first.
     */
    public ArrayList<UPBaseView> views = null;
    /**
     * At most one dialog is kept: showDialog dismisses the previous one, and the button callbacks
     * act only while this is non-null.
     */
    public PayDialog dialog;
    public PayInfo payInfo;
    /**
     * One-shot: the button callbacks clear it before calling it, so a press without a new
     * showDialog falls back to this activity's onSuccess or onFailure.
     */
    public PaymentListener paymentListener;
    /** The screen that receives the NFC card read's result (NfcResultReceiver). */
    public UPBaseView payView;
    /** Objects the screens share, keyed by their class name (X.class.toString()). */
    public final HashMap<String, Object> components = new HashMap<String, Object>();

    /** The screens' shared objects, else the plug-in host's (its CardModel, NoCardUtils and DialogHelper). */
    @Override
    public Object getComponent(String key) {
        // containsKey, not a null check, decides. A key stored with a null value returns null
        // instead of falling back to the host.
        return components.containsKey(key) ? components.get(key) : super.getComponent(key);
    }

    /**
     * getSharedObject, getManager and getService all resolve through getComponent, so they read
     * the same map and fallback.
     */
    public Object getSharedObject(String key) {
        return getComponent(key);
    }

    /** Ends the plug-in as a cancel does. */
    public void closePlugin() {
        finishWithResult("cancel", null);
    }

    /** The user's login: the login and bind page (25) over the current one. */
    public void startLogin() {
        // Only a NoCardBaseView on top can show the page. Any other top screen, or none, leaves
        // the call without effect.
        if (getTopView() instanceof NoCardBaseView) {
            ((NoCardBaseView) getTopView()).showPage(25);
        }
    }

    public NoCardUtils createUtils() {
        return new NoCardUtils();
    }

    /** Only the root page (1), empty. */
    public PageView createPage(int id, PayInfo info, String name, HashMap<String, Object> params) {
        return id == 1 ? new MainPageView(this) {} : null;
    }

    /** A screen's own colour; any other content keeps the current one. */
    public int getStatusBarColor(View view) {
        return view instanceof UPBaseView ? ((UPBaseView) view).getStatusBarColor() : getWindow().getStatusBarColor();
    }

    public Object getManager(String key) {
        return getComponent(key);
    }

    public Object getService(String key) {
        return getComponent(key);
    }

    /**
     * Replaces any earlier value under the same key. Callers key by Class.toString(), which yields
     * "class " plus the full name, so lookups must use that form rather than getName().
     */
    public void putComponent(String key, Object value) {
        components.put(key, value);
    }


    /**
     * Matches the exact class name, so a subclass of clazz on the stack does not count.
     */
    public boolean hasView(Class<?> clazz) {
        return null != findViewByClass(clazz);
    }

    /**
     * Scans from the bottom, so with two screens of one class the lower one is returned.
     */
    public UPBaseView findViewByClassName(String className) {
        if (views != null && !TextUtils.isEmpty(className)) {
            if (views.size() > 0) {
                for (UPBaseView view : views) {
                    if (view != null && className.equals(view.getClass().getName())) {
                        return view;
                    }
                }
            }
        }
        return null;
    }

    public UPBaseView findViewByClass(Class<?> clazz) {
        if (clazz != null) {
            return findViewByClassName(clazz.getName());
        }
        return null;
    }

    /**
     * Null before onCreate and when the stack is empty; callers such as onResume and onKeyDown
     * check for it.
     */
    public UPBaseView getTopView() {
        if (views != null) {
            int size = views.size();
            if (size > 0) {
                return views.get(size - 1);
            }
        }
        return null;
    }

    /**
     * The view gets onDestroy only when it was really in the stack. A null or absent view is
     * returned untouched, so callers may pass getTopView() on an empty stack.
     */
    public final UPBaseView removeView(UPBaseView view) {
        if (views != null && views.remove(view) && view != null) {
            view.onDestroy();
        }
        return view;
    }

    /**
     * A view whose class is already on the stack becomes the content without being pushed again or
     * getting a second onShow. A null view shows an empty View. The status bar colour and
     * light-status-bar icons are set only from API 23 (M).
     */
    public void showView(UPBaseView view) {
        View contentView = view;
        if (view != null) {
            if (!hasView(view.getClass())) {
                if (views != null) {
                    views.add(view);
                }
                view.onShow();
            }

            // 设置状态栏颜色
            int color = view.getStatusBarColor();
            Window window = getWindow();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // clear FLAG_TRANSLUCENT_STATUS flag:
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                // add FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS flag to the window
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(color);
            }
        } else {
            contentView = new View(this);
        }

        // 显示界面
        setContentView(contentView);
    }

    /**
     * With an empty stack this just shows view. If view's class is still on the stack below, view
     * becomes the content without being pushed.
     */
    public void replaceTopView(UPBaseView view) {
        removeView(getTopView());

        showView(view);
    }

    /**
     * Drops the top screen and shows the one beneath it. With one screen left the stack empties
     * and showView(null) shows a blank View.
     */
    public void refreshView() {
        removeView(getTopView());

        showView(getTopView());
    }

    /**
     * Pops from the top until a screen of exactly clazz is on top, then also pops it when
     * inclusive. It does nothing when clazz is null or no screen of that class is present.
     * Example: with stack [A, B, C], popUntil(A, false) removes C then B and returns A; with
     * inclusive it also removes A and returns null. The result is the new top, which the caller
     * still has to show.
     */
    public final UPBaseView popUntil(Class<?> clazz, boolean inclusive) {
        if (null != clazz && (null == clazz || hasView(clazz))) {
            UPBaseView view;
            do {
                view = getTopView();
                if (null != view && !clazz.equals(view.getClass())) {
                    removeView(view);
                } else {
                    break;
                }
            } while (true);

            if (inclusive) {
                removeView(view);
            }
        }
        return getTopView();
    }

    /**
     * A null result, as after an inclusive pop of the bottom screen, shows a blank View.
     */
    public void popTo(Class<?> clazz, boolean inclusive) {
        showView(popUntil(clazz, inclusive));
    }

    /**
     * The given view wins over the new top. When both are null nothing is shown and the content
     * stays as it was.
     */
    public void removeViewOrPop(UPBaseView view, Class<?> clazz, boolean inclusive) {
        UPBaseView v = popUntil(clazz, inclusive);
        if (view != null) {
            showView(view);
        } else if (v != null) {
            showView(v);
        }
    }

    /**
     * Always RESULT_OK; the outcome travels only in the pay_result and result_data extras.
     */
    public void setResultAndFinish(final String transResult, final String transData) {
        Intent data = new Intent();
        data.putExtra("pay_result", transResult);
        data.putExtra("result_data", transData);
        setResult(Activity.RESULT_OK, data);
        finish();
    }

    /**
     * paymentData.retryTimes picks the exit. With 1001 and 1000 the result goes to another app or
     * page and the task closes. Every other value, and a null paymentData, returns it to the
     * caller through setResultAndFinish. transData is used only on that last path.
     */
    public void finishWithResult(final String transResult, final String transData) {
        int retryTimes = paymentData == null ? 0 : paymentData.retryTimes;
        switch (retryTimes) {
            case 1001:
                // tipMessage serves as a URL prefix here, and "exit" in any case means no page is
                // opened. The appended code is "1" for fail or cancel and "0" otherwise, so with
                // tipMessage T a cancel opens T1 and a success T0.
                if (!TextUtils.isEmpty(paymentData.tipMessage) && !"exit".equalsIgnoreCase(paymentData.tipMessage)) {
                    // 通知商户
                    String transResultCode =
                            "fail".equalsIgnoreCase(transResult) || "cancel".equalsIgnoreCase(transResult) ?
                                    "1" : "0";
                    String resultUrl =
                            paymentData.tipMessage + transResultCode;
                    try {
                        final Uri url = Uri.parse(resultUrl);
                        Intent intent = new Intent(Intent.ACTION_VIEW, url);
                        intent.addCategory(Intent.CATEGORY_BROWSABLE);
                        ResolveInfo info = getPackageManager().resolveActivity(intent,
                                PackageManager.MATCH_DEFAULT_ONLY);
                        // Started only when some activity resolves it; otherwise the task just
                        // closes.
                        if (info != null) {
                            startActivity(intent);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                try {
                    // finishAndRemoveTask needs API 21, so older versions only finish. Exceptions
                    // here are swallowed.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        finishAndRemoveTask();
                    } else {
                        finish();
                    }
                } catch (Exception e) {
                }
                break;
            case 1000:
                // do/while(false) lets a break skip the rest once an app or page has been tried;
                // the loop never repeats.
                do {
                    if (paymentData != null) {
                        Intent intent = new Intent();
                        // merchantId is parsed as the URI and orderId is the target package, which
                        // must be installed; the result goes in pay_result. The break follows
                        // whether or not an activity resolved. If this branch throws, the http
                        // branch is not tried, because it is an else-if.
                        if (!TextUtils.isEmpty(paymentData.merchantId)
                                && !TextUtils.isEmpty(paymentData.orderId)
                                && CommonUtils.isAppInstalled(this, paymentData.orderId)) {
                            try {
                                intent.setAction(Intent.ACTION_VIEW);
                                intent.setData(Uri.parse(paymentData.merchantId));
                                intent.setPackage(paymentData.orderId);
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                intent.putExtra("pay_result", transResult);
                                ResolveInfo info = getPackageManager().resolveActivity(intent,
                                        PackageManager.MATCH_DEFAULT_ONLY);
                                if (info != null) {
                                    startActivity(intent);
                                }
                                break;
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else if (!TextUtils.isEmpty(paymentData.tipMessage)
                                && paymentData.tipMessage.startsWith("http")) {
                            // Only a tipMessage starting with "http" is opened, and it carries no
                            // result extra.
                            try {
                                intent.setAction(Intent.ACTION_VIEW);
                                intent.setData(Uri.parse(paymentData.tipMessage));
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                ResolveInfo info = getPackageManager().resolveActivity(intent,
                                        PackageManager.MATCH_DEFAULT_ONLY);
                                if (info != null) {
                                    startActivity(intent);
                                }
                                break;
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                } while (false);

                try {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        finishAndRemoveTask();
                    } else {
                        finish();
                    }
                } catch (Exception e) {
                }
                break;
            default:
                setResultAndFinish(transResult, transData);
                break;
        }
    }

    /**
     * Creates the data when it is null, so this never returns null, unlike reading the field
     * directly.
     */
    public PaymentData getPaymentData() {
        if (paymentData == null) {
            paymentData = new PaymentData(this);
        }
        return paymentData;
    }

    public NetworkHandler getNetworkHandler() {
        return networkHandler;
    }

    public PaymentEngine getPaymentEngine() {
        return paymentEngine;
    }

    // show the dialog with the PayInfo which can get the DialogCallback
    public void showDialog(PayInfo payInfo, PayDialog.Params info,
            PaymentListener paymentListener) {
        // A finishing activity shows nothing and keeps the old listener. Otherwise payInfo and the
        // listener are replaced before the old dialog is dismissed, so the old dialog's pending
        // listener is dropped without a call. info.listener is overwritten with dialogListener, so
        // any listener the caller put there is ignored.
        if (isFinishing()) {
            return;
        }

        // 保存信息
        this.payInfo = payInfo;
        this.paymentListener = paymentListener;

        // 关闭旧的dialog
        dismissDialog();

        info.listener = dialogListener;

        dialog = new PayDialog(this, info);
        dialog.show();
    }

    /**
     * Both buttons act only while a dialog is current. The listener is read and cleared before it
     * is called, so a callback may call showDialog to set a new one. With dismiss false the dialog
     * stays, and a second press finds no listener. That press goes to this activity's onSuccess or
     * onFailure, which reach the top screen only when its class matches payInfo.viewClassName.
     */
    public final PayDialog.ButtonListener dialogListener = new PayDialog.ButtonListener() {
        @Override
        public void onNegative(boolean dismiss) {
            Dialog current = dialog;
            if (current != null) {
                if (dismiss) {
                    current.dismiss();
                    dialog = null;
                }

                // 用户操作失败
                if (paymentListener != null) {
                    PaymentListener listener = paymentListener;
                    paymentListener = null;
                    listener.onFailure(payInfo);
                } else {
                    onFailure(payInfo);
                }
            }
        }

        @Override
        public void onPositive(boolean dismiss) {
            Dialog current = dialog;
            if (current != null) {
                if (dismiss) {
                    current.dismiss();
                    dialog = null;
                }

                // 用户操作成功
                if (paymentListener != null) {
                    final PaymentListener listener = paymentListener;
                    paymentListener = null;
                    listener.onSuccess(payInfo);
                } else {
                    onSuccess(payInfo);
                }
            }
        }
    };

    /**
     * The reference is cleared even while finishing, when the dialog itself is left alone.
     */
    public void dismissDialog() {
        if (!isFinishing()) {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        }
        dialog = null;
    }

    public PayDialog.Params.Content getDialogInfo() {
        if (!isFinishing()) {
            if (dialog != null && dialog.isShowing()) {
                return dialog.content;
            }
        }
        return null;
    }

    /**
     * After onDestroy the handler is null, so the request is reported as error 5 to the screen the
     * payInfo routes to.
     */
    public void requestPin(String pan, String pwdKey, float interval, PayInfo payInfo) {
        if (networkHandler != null) {
            networkHandler.requestPin(pan, pwdKey, interval, payInfo);
        } else if (errorListener != null) {
            errorListener.onError(payInfo, 5, null, null);
        }
    }

    public void cancelTask(int id) {
        if (networkHandler != null) {
            networkHandler.cancelTask(id);
        }
    }

    // 用于其他悬浮窗口进行错误回调
    public final ErrorListener errorListener = new ErrorListener() {
        // Routes by payInfo: the screen of class targetClassName, else of viewClassName, else the
        // top screen when useTopView is set. A null payInfo or no match drops the call, and
        // exceptions from the screen are printed, not thrown. The same routing serves onMessage
        // and both callbacks of resultListener.
        @Override
        public void onError(final PayInfo payInfo, final int errorCode, final String param1,
                final String param2) {
            if (payInfo != null) {
                try {
                    UPBaseView view = findViewByClassName(payInfo.targetClassName);
                    if (null == view) {
                        view = findViewByClassName(payInfo.viewClassName);
                    }
                    if (null == view && payInfo.useTopView) {
                        view = getTopView();
                    }
                    if (view != null) {
                        view.onError(payInfo, errorCode, param1, param2);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void onMessage(final PayInfo payInfo, final String message) {
            if (payInfo != null) {
                try {
                    UPBaseView view = findViewByClassName(payInfo.targetClassName);
                    if (null == view) {
                        view = findViewByClassName(payInfo.viewClassName);
                    }
                    if (null == view && payInfo.useTopView) {
                        view = getTopView();
                    }
                    if (view != null) {
                        view.onMessage(payInfo, message);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    };

    // 用于其他悬浮窗口进行结果回调
    public final ResultListener2 resultListener = new ResultListener2() {
        // Set as the payment engine's callback in onCreate, so engine errors and results reach
        // screens by the same routing as errorListener.
        @Override
        public void onError(final PayInfo payInfo, final Bundle bundle) {
            if (payInfo != null) {
                try {
                    UPBaseView view = findViewByClassName(payInfo.targetClassName);
                    if (null == view) {
                        view = findViewByClassName(payInfo.viewClassName);
                    }
                    if (null == view && payInfo.useTopView) {
                        view = getTopView();
                    }
                    if (view != null) {
                        view.onEngineError(payInfo, bundle);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void onResult(final PayInfo payInfo, final Bundle bundle) {
            if (payInfo != null) {
                try {
                    UPBaseView view = findViewByClassName(payInfo.targetClassName);
                    if (null == view) {
                        view = findViewByClassName(payInfo.viewClassName);
                    }
                    if (null == view && payInfo.useTopView) {
                        view = getTopView();
                    }
                    if (view != null) {
                        view.onEngineResult(payInfo, bundle);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    };

    /**
     * tn, merch_id and caller_ccn are added only when paymentData exists. Keys and values pair by
     * index. If additionalValues is shorter, the out-of-range read is caught, the pairs before it
     * stay and the event is still logged. Example: keys {a, b} with values {1} logs a=1 only.
     */
    public void sendEvent(String eventName, String[] additionalKeys, String[] additionalValues) {
        JSONObject payload = new JSONObject();
        try {
            if (paymentData != null) {
                if (!TextUtils.isEmpty(paymentData.df65)) {
                    payload.put("tn", paymentData.df65);
                }
                if (paymentData.initResp != null) {
                    payload.put("merch_id", paymentData.initResp.getMerId());
                }

                payload.put("caller_ccn", CommonUtils.getCallerName(this));
            }

            if (additionalKeys != null && additionalValues != null) {
                for (int i = 0; i < additionalKeys.length; i++) {
                    payload.put(additionalKeys[i], additionalValues[i]);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        PayUtils.logEvent(eventName, payload);
    }

    /**
     * Order matters: paymentData comes before the NetworkHandler and PaymentEngine that take it,
     * and the callbacks are set before any screen exists. views is created before showView runs,
     * and requestWindowFeature precedes the setContentView inside showView, as Android requires.
     * The portrait lock is skipped only on API 26.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
            try {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            } catch (Exception e) {
                //这行代码在Android 8.0中引起的兼容性问题
            }
        }

        // 初始化参数
        paymentData = new PaymentData(this);

        // 网络数据处理
        networkHandler = new NetworkHandler(this);

        // 关联支付数据
        if (networkHandler.userConfig == null || networkHandler.userConfig != paymentData) {
            // The condition only rules out already holding this very object, so after it
            // userConfig always equals paymentData.
            networkHandler.userConfig = paymentData;
        }

        // 错误回调
        networkHandler.callback = errorListener;

        // 支付
        paymentEngine = new PaymentEngine(this, paymentData, networkHandler);
        // the card engine of the pro pages (card readers, Mi wallet), found by its class name
        putComponent(UPEngine.class.toString(), new UPEngine(this));
        // the HCE card query of the bank apps (hce.CardManager), found the same way
        putComponent(CardManager.class.toString(), new CardManager(this));

        // 结果回调
        paymentEngine.callback = resultListener;
        // Only one sub-engine gets the listener; tsmEngine takes precedence when both exist. It
        // is the engine's default listener: its own resultListener parses the replies first.
        if (paymentEngine.baseEngine != null) {
            paymentEngine.baseEngine.defaultListener = paymentEngine.callback;
        } else if (paymentEngine.miEngine != null) {
            paymentEngine.miEngine.payListener = paymentEngine.callback;
        }

        // 用于保存所有的界面
        views = new ArrayList<UPBaseView>();

        // 初始化语言
        LanguageStrings.init();

        // 隐藏标题
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        // UI
        super.onCreate(savedInstanceState);

        // 设置支付框flag
        try {
            Window window = getWindow();
            if (window != null) {
                View view = window.getDecorView();
                if (view != null) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        view.setImportantForAutofill(View.IMPORTANT_FOR_AUTOFILL_NO_EXCLUDE_DESCENDANTS);
                    }
                    // Semi-transparent black behind the screens, with alpha 0x66 out of 0xFF.
                    view.setBackgroundColor(0x66000000);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // 显示view
        showView(new UPInitView(this));
    }

    /**
     * Back goes to the top screen, and its onBackPressed result is returned as is. Only with no
     * screen does back end the flow as "fail" and still reach super.onKeyDown. Other keys go
     * straight to super.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                if (views != null && views.size() > 0) {
                    UPBaseView view = getTopView();
                    if (view != null) {
                        return view.onBackPressed();
                    }
                }

                finishWithResult("fail", null);
                break;
            default:
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Tears down screens, dialog, network handler, then engines, in that order. paymentData is
     * non-null whenever networkHandler is, since onCreate sets it first. Each engine is sent
     * payUnbindService while its service, handler and context are still set, then unbound. Queued
     * handler messages are removed, and getNetworkHandler and getPaymentEngine return null from
     * then on.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

        if (views != null) {
            for (UPBaseView view : views) {
                if (view != null) {
                    view.onDestroy();
                }
            }
            views.clear();
        }

        if (dialog != null) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
            dialog = null;
        }

        if (networkHandler != null) {
            // Unregisters the pay engine kept under paymentData.df65 before the handler is
            // dropped.
            UPMiProxy.removePayEngine(paymentData.df65);
            networkHandler.handler.removeCallbacksAndMessages(null);
            networkHandler.handler = null;
            networkHandler.userConfig = null;
            networkHandler = null;
        }

        if (paymentEngine != null) {
            TsmPayEngine tsmEngine = paymentEngine.baseEngine;
            if (tsmEngine != null) {
                if (tsmEngine.tsmAddon != null) {
                    tsmEngine.notifyActivity("AppEvent", "event_id", "payUnbindService");
                    tsmEngine.tsmAddon.unbind();
                    tsmEngine.tsmAddon = null;
                }
                Handler handler = tsmEngine.handler;
                if (handler != null) {
                    handler.removeCallbacksAndMessages(null);
                    tsmEngine.handler.clearRef();
                    tsmEngine.handler = null;
                }
                if (tsmEngine.context != null) {
                    tsmEngine.context = null;
                }
                if (tsmEngine.defaultListener != null) {
                    tsmEngine.defaultListener = null;
                }
                Map<PayInfo, ResultListener2> listenerMap = tsmEngine.listeners;
                if (listenerMap != null) {
                    listenerMap.clear();
                    tsmEngine.listeners = null;
                }
                if (tsmEngine.paymentData != null) {
                    tsmEngine.paymentData = null;
                }
                paymentEngine.baseEngine = null;
            }

            MiEngine miEngine = paymentEngine.miEngine;
            if (miEngine != null) {
                if (miEngine.service != null) {
                    miEngine.notifyActivity("AppEvent", "event_id", "payUnbindService");
                    miEngine.service.unbind();
                    miEngine.service = null;
                }
                Handler handler = miEngine.handler;
                if (handler != null) {
                    handler.removeCallbacksAndMessages(null);
                    miEngine.handler.clearRef();
                    miEngine.handler = null;
                }
                if (miEngine.context != null) {
                    miEngine.context = null;
                }
                if (miEngine.payListener != null) {
                    miEngine.payListener = null;
                }
                Map<PayInfo, ResultListener2> listenerMap = miEngine.pendingListeners;
                if (listenerMap != null) {
                    listenerMap.clear();
                    miEngine.pendingListeners = null;
                }
                if (miEngine.payData != null) {
                    miEngine.payData = null;
                }
                paymentEngine.miEngine = null;
            }

            if (paymentEngine.callback != null) {
                paymentEngine.callback = null;
            }
            paymentEngine = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Only the top screen is resumed; screens below it get no onResume.
        UPBaseView view = getTopView();
        if (view != null) {
            view.onResume();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 将返回结果发送给子界面
        if (null != views && views.size() > 0) {
            // Offered to screens from bottom to top. The first that returns true consumes it and
            // the rest are skipped, and super.onActivityResult runs in every case.
            for (UPBaseView view : views) {
                if (null != view && view.handleActivityResult(requestCode, resultCode, data)) {
                    break;
                }
            }
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    static {
        // Runs once when the class is initialized, before any instance exists. If a library cannot
        // be loaded the load throws and the activity cannot be created.
        System.loadLibrary("entryexpro");
        System.loadLibrary("xdjacrypto");
    }

    @Override
    public void onSuccess(PayInfo payInfo) {
        // Unlike the listener routing, only the top screen is considered, and only when its class
        // name equals payInfo.viewClassName; otherwise the success is dropped. onFailure follows
        // the same rule.
        if (payInfo != null) {
            try {
                String className = payInfo.viewClassName;
                if (!TextUtils.isEmpty(className)) {
                    UPBaseView view = getTopView();
                    if (view != null && className.equals(view.getClass().getName())) {
                        view.onSuccess(payInfo);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onFailure(PayInfo payInfo) {
        if (payInfo != null) {
            try {
                String className = payInfo.viewClassName;
                if (!TextUtils.isEmpty(className)) {
                    UPBaseView view = getTopView();
                    if (view != null && className.equals(view.getClass().getName())) {
                        view.onFailure(payInfo);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
