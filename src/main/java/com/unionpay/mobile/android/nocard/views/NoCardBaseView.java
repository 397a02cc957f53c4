/*
 * Gives every no-card page a shared session and a common life cycle. The constructor takes the
 * MobileConfig and the pay info from the PayActivity's components, and initViews lays out the top
 * band, the content area and the divided area before buildContent fills them. showPage either
 * pulls an already stacked page of the same id back to the top or builds a new one through
 * createPage, storing the handed-on info as the activity's PayInfo component. Replies arrive
 * through onMessage and onError, which clear the pending flag, parse the JSON and route to
 * onResponse, processError or an error dialog.
 */
package com.unionpay.mobile.android.nocard.views;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Handler;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.RelativeLayout;

import com.unionpay.mobile.android.callback.UPWalletPwdCallback;
import com.unionpay.mobile.android.callback.UPWalletPwdInterface;
import com.unionpay.mobile.android.languages.LanguageStrings;
import com.unionpay.mobile.android.model.MobileConfig;
import com.unionpay.mobile.android.model.PayInfo;
import com.unionpay.mobile.android.net.NetHelper;
import com.unionpay.mobile.android.resource.DrawableCache;
import com.unionpay.mobile.android.upviews.CardInputPanel;
import com.unionpay.mobile.android.view.UPBaseView;
import com.unionpay.uppay.PayActivity;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * Base of the no-card pages. A page is a RelativeLayout with a top band (topLayout) and a content
 * area (contentLayout); it sends its requests through requestSender and gets each reply back by
 * request id in onResponse. Pages are reached by their id through showPage, and they share one
 * MobileConfig per PayActivity.
 */
public abstract class NoCardBaseView extends UPBaseView
        implements com.unionpay.mobile.android.widgets.IconTextItemView.ItemListener {
    public Context context;
    /**
     * The data this page was opened with; when none is given, the info stored by the last
     * navigation is used.
     */
    public PayInfo payInfo;
    // pay info parsed from the last reply, handed on to the next page
    public PayInfo resultInfo;
    public MobileConfig config;
    /**
     * The id showPage matches against stacked pages. It stays 0 unless set, as createPage does for
     * ids 6, 18, 20 and 25.
     */
    public int pageType = 0;
    public String pageName = "";
    protected RelativeLayout topLayout;
    protected RelativeLayout contentLayout;
    protected RelativeLayout dividedLayout;
    protected RelativeLayout titleBar;
    /**
     * Created with the page; onError paths and onDestroy hide it through hideProgress.
     */
    public LoadingDialog dialog;
    public RequestSender requestSender;
    protected DrawableCache drawableCache;
    // true while a request started by the user is not answered
    protected boolean pending = false;
    // the wallet's password service: verify (message 100 times it out) and find
    public Handler messageHandler = new TimeoutHandler(this);
    /**
     * 30000 ms, that is 30 seconds.
     */
    public long timeoutMillis = 30000L;
    public UPWalletPwdInterface payPwdService;
    public UPWalletPwdInterface findPwdService;
    public final UPWalletPwdCallback walletPwdCallback = new WalletPwdResultCallback(this);
    public final UPWalletPwdCallback findPwdCallback = new EmptyWalletPwdCallback(this);
    // the page's form, which holds the wallet password input
    public CardInputPanel widgetStore;
    // size of the content area, measured before it is drawn
    public int contentHeight;
    public int contentTop;

    public NoCardBaseView(Context context) {
        this(context, null);
    }

    public NoCardBaseView(Context context, PayInfo payInfo) {
        super(context);
        this.context = context;
        // The config comes first and is shared, so every page of one activity reads and writes the
        // same object.
        this.config = sessionConfig(context);
        // A null payInfo falls back to the info the last navigation stored, or to a new PayInfo(0)
        // when there is none.
        this.payInfo = payInfo != null ? payInfo : sessionPayInfo(context);
        this.dialog = new LoadingDialog(context);
        this.requestSender = new RequestSender(this);
        this.drawableCache = DrawableCache.getInstance(context);
        setBackgroundColor(Color.WHITE);
    }

    /** The MobileConfig shared by the pages of one PayActivity, created with its first page. */
    public static MobileConfig sessionConfig(Context context) {
        // Outside a PayActivity each call creates its own MobileConfig, so such pages share no
        // session state.
        if (!(context instanceof PayActivity)) {
            return new MobileConfig();
        }
        PayActivity activity = (PayActivity) context;
        Object config = activity.getComponent(MobileConfig.class.toString());
        // A missing component, or one of another type, is replaced and stored. The first page
        // therefore creates the config, and later pages reuse it.
        if (!(config instanceof MobileConfig)) {
            config = new MobileConfig();
            activity.putComponent(MobileConfig.class.toString(), config);
        }
        return (MobileConfig) config;
    }

    /** The pay info the last navigation handed on; pages built with a context alone use it. */
    static PayInfo sessionPayInfo(Context context) {
        Object info = context instanceof PayActivity
                ? ((PayActivity) context).getComponent(PayInfo.class.toString()) : null;
        // Anything that is not a PayInfo, including null, yields a new PayInfo(0), which is not
        // stored.
        return info instanceof PayInfo ? (PayInfo) info : new PayInfo(0);
    }

    // ---- layout -----------------------------------------------------------------------------

    /** Top band, the center widget in it, then the content area below it with its divided part. */
    protected void initViews() {
        // Order matters here: the content area's BELOW rule and the divided area use topLayout's
        // id, so the top band must exist first.
        topLayout = createTopLayout();
        addCenterWidget();
        contentLayout = createContentLayout();
        dividedLayout = createDividedLayout(contentLayout, topLayout.getId());
        buildLayout();
    }

    protected RelativeLayout createTopLayout() {
        RelativeLayout layout = new RelativeLayout(context);
        // The hash code becomes the view id that the content area's BELOW rule refers to.
        layout.setId(layout.hashCode());
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        params.addRule(ALIGN_PARENT_TOP, TRUE);
        addView(layout, params);
        return layout;
    }

    protected RelativeLayout createContentLayout() {
        RelativeLayout layout = new RelativeLayout(context);
        layout.setId(layout.hashCode());
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        // Without a top band the content area fills the page from the top.
        if (topLayout != null) {
            params.addRule(BELOW, topLayout.getId());
        }
        addView(layout, params);
        return layout;
    }

    protected RelativeLayout createDividedLayout(ViewGroup parent, int belowId) {
        RelativeLayout layout = new RelativeLayout(context);
        // Nested inside the given parent and filling it.
        parent.addView(layout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        return layout;
    }

    protected void addCenterWidget() {
    }

    /** Fills the content area: dividedLayout when the page made one, else contentLayout. */
    protected void buildLayout() {
        // Once swapped, contentLayout refers to the inner area, so buildContent and any later code
        // add their views there rather than to the outer content area.
        if (dividedLayout != null) {
            contentLayout = dividedLayout;
        }
        buildContent();
    }

    protected void buildContent() {
    }

    // ---- navigation -------------------------------------------------------------------------

    public void showPage(int id) {
        // Reuses the current payInfo object, so the next page works on the same data.
        showPage(id, payInfo, null);
    }

    public void showPage(int id, PayInfo info) {
        showPage(id, info, null);
    }

    /** Shows the page with this id; the next page gets the current input of this step. */
    public void showPage(int id, String stepInput) {
        showPage(id, payInfo, stepInput);
    }

    /**
     * A page of this id that is already stacked comes back to the top with the new info; other
     * ids build their page.
     */
    public void showPage(int id, PayInfo info, String stepInput) {
        // Outside a PayActivity, navigation does nothing.
        if (!(context instanceof PayActivity)) {
            return;
        }
        PayActivity activity = (PayActivity) context;
        if (activity.views != null) {
            // The search runs from the start of the stack. The first other page with a matching
            // pageType wins, and this page itself is never picked.
            for (UPBaseView view : activity.views) {
                if (view instanceof NoCardBaseView && ((NoCardBaseView) view).pageType == id
                        && view != this) {
                    // Pops the stack back to that page, then updates it with the info and null
                    // extras.
                    activity.popTo(view.getClass(), false);
                    ((NoCardBaseView) view).onDataUpdated(info, null);
                    return;
                }
            }
        }
        // A null info keeps the component stored by the previous navigation, which pages built
        // from a context alone then read.
        if (info != null) {
            activity.putComponent(PayInfo.class.toString(), info);
        }
        NoCardBaseView page = createPage(id, info, stepInput);
        // Ids that createPage does not know give null, and nothing is shown.
        if (page != null) {
            activity.showView(page);
        }
    }

    /** The page classes by id; ids with no page here leave the current page showing. */
    protected NoCardBaseView createPage(int id, PayInfo info, String stepInput) {
        NoCardBaseView page;
        switch (id) {
            case 2:
                return new CardListView(context, info);
            case 5:
                return new NoCardPayView(context, info);
            case 8:
            // Ids 8 and 22 both build the result page, which takes no info.
            case 22:
                return new ResultView(context);
            case 18:
            case 20:
                // Ids 18 and 20 share one class, so pageType records which id was asked for and
                // showPage can find that page later.
                page = new PaymentPageView(context, info);
                page.pageType = id;
                return page;
            case 19:
                return new NoCardPayView2(context, info);
            case 6:
                // The SMS page gets the step input instead of pay info.
                page = new SmsView(context, stepInput);
                page.pageType = id;
                return page;
            case 12:
                return new NoCardVerifyView(context);
            case 14:
                return new DownloadPanel(context);
            case 21:
                return new NewCardView(context, info);
            case 23:
                return new SettingPanel(context, info);
            case 25:
                page = new BindCardView(context);
                page.pageType = id;
                return page;
            default:
                return null;
        }
    }

    /** Shows a web page (the web panel, page 14) with this title. */
    public void openPage(String title, String url) {
        // An info of type 14 carries the title and the address that the web panel reads.
        PayInfo info = new PayInfo(14);
        info.title = title;
        info.homeUrl = url;
        showPage(14, info);
    }

    /** Leaves this page for the one below it. */
    public void exitPage() {
        if (context instanceof PayActivity) {
            ((PayActivity) context).refreshView();
        }
    }

    /** Ends the payment with the session's status ("success", "fail" or "cancel"). */
    public void finishWithResult() {
        // Passes the session status as it is, so callers set config.pluginDescriptor.status first.
        // Outside a PayActivity nothing happens.
        if (context instanceof PayActivity) {
            ((PayActivity) context).finishWithResult(config.pluginDescriptor.status, null);
        }
    }

    // ---- replies ----------------------------------------------------------------------------

    @Override
    public void onMessage(PayInfo info, String message) {
        // Cleared before parsing, so even a bad reply frees the page for a new request.
        pending = false;
        // A null info gives request id 0.
        int id = info == null ? 0 : info.requestId;
        try {
            // An empty message counts as {}, so an empty reply reaches onResponse with an empty
            // object; text that is not valid JSON becomes error 2 instead.
            onResponse(TextUtils.isEmpty(message) ? new JSONObject() : new JSONObject(message), id);
        } catch (org.json.JSONException e) {
            onError(2, id);
        }
    }

    @Override
    public void onError(PayInfo info, int code, String message, String params) {
        pending = false;
        int id = info == null ? 0 : info.requestId;
        JSONObject json = null;
        try {
            // Error params are parsed the same way, but text that is not valid JSON falls back to
            // {} instead of raising an error.
            json = TextUtils.isEmpty(params) ? new JSONObject() : new JSONObject(params);
        } catch (org.json.JSONException e) {
            json = new JSONObject();
        }
        // The page handles the error first; the generic handling runs only when processError
        // returns false.
        if (processError(message, json, id)) {
            return;
        }
        hideProgress();
        // A server message takes priority over the code; only when there is none is the code
        // turned into text.
        if (!TextUtils.isEmpty(message)) {
            showMessage(message, false);
        } else {
            onError(code, id);
        }
    }

    /** A reply of request id with resp "00". */
    public void onResponse(JSONObject json, int id) {
    }

    /** A reply with an error; true when the page handled it. */
    protected boolean processError(String message, JSONObject json, int id) {
        return false;
    }

    /** An error code of request id: hides the progress and shows the error. */
    public void onError(int code, int id) {
        hideProgress();
        showMessage(errorMessage(code), false);
    }

    static String errorMessage(int code) {
        // Formats the error text for the code through the network helper.
        return NetHelper.getFormattedString(code, null, null);
    }

    /** New data for the page, e.g. when it comes back to the top. */
    public void onDataUpdated(PayInfo info, HashMap<String, Object> extras) {
    }

    /** Common reply fields; true when the reply was handled here. */
    protected boolean handleCommonResult(JSONObject json) {
        return false;
    }

    /** Pays once the wallet password is verified; the pages that pay override it. */
    public void startPay() {
    }

    /** Runs the command of an action panel with the action's value. */
    public void onCommand(String command, JSONObject action) {
        dialog.show();
        // A null action sends an empty value, and optString gives "" for a missing value key, so
        // the value sent is never null; request id 0 is used.
        requestSender.send(command, action == null ? "" : action.optString("value"), 0);
    }

    /** Closes the page's action panel: the keyboard and the progress. */
    public void dismissPanel() {
        dismissKeyboard();
        hideProgress();
    }

    /** Ends the payment with its status. */
    public void closeAll() {
        finishWithResult();
    }

    // ---- dialogs ----------------------------------------------------------------------------

    public void hideProgress() {
        // Dismisses only a dialog that is showing, so it may be called whether or not a request is
        // running.
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /** A message with one button; finish true ends the payment as failed when it is closed. */
    public void showMessage(String message, final boolean finish) {
        showMessage(message, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface d, int which) {
                // Only with finish true does closing the message mark the payment failed and end
                // it; otherwise the dialog just closes.
                if (finish) {
                    config.pluginDescriptor.status = "fail";
                    finishWithResult();
                }
            }
        });
    }

    public void showMessage(String message) {
        showMessage(message, false);
    }

    public void showMessage(String message, DialogInterface.OnClickListener listener) {
        // One-button form: with no cancel label, showDialog adds no negative button.
        showDialog(message, listener, null, LanguageStrings.get().okText, null);
    }

    public void showDialog(String message, DialogInterface.OnClickListener okListener,
            DialogInterface.OnClickListener cancelListener, String okLabel, String cancelLabel) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context).setMessage(message)
                .setCancelable(false).setPositiveButton(okLabel, okListener);
        // A null cancel label leaves out the second button.
        if (cancelLabel != null) {
            builder.setNegativeButton(cancelLabel, cancelListener);
        }
        builder.show();
    }

    public void dismissKeyboard() {
        InputMethodManager imm = (InputMethodManager) context
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // Hides the keyboard of the window this page is attached to.
            imm.hideSoftInputFromWindow(getWindowToken(), 0);
        }
    }

    protected int getButtonTextColor() {
        return Color.WHITE;
    }

    protected int getTextColor() {
        return 0xff333333;
    }

    /** Poll delay in seconds from the retries left: quick at first, slower later. */
    protected int computeTimeout(int retriesLeft) {
        // More than 15 retries left gives 1 second, otherwise 2; for example, 20 gives 1 and 15
        // gives 2.
        return retriesLeft > 15 ? 1 : 2;
    }

    /** Whether the page's input is complete for its next step. */
    public boolean isSubmittable() {
        return true;
    }

    /** Whether the page pays by card. */
    public boolean isCardPayEnabled() {
        return false;
    }

    public void showInputError(String message) {
        showMessage(message, false);
    }

    // ---- page life ----------------------------------------------------------------------------

    /** Back on the first page of the payment cancels it; elsewhere it leaves the page. */
    @Override
    public boolean onBackPressed() {
        // first stays true only when no other no-card page is stacked below this one.
        boolean first = true;
        if (context instanceof PayActivity && ((PayActivity) context).views != null) {
            for (UPBaseView view : ((PayActivity) context).views) {
                if (view == this) {
                    break;
                }
                // Only views before this one in the stack count, and any no-card page among them
                // means this is not the first page.
                first &= !(view instanceof NoCardBaseView);
            }
        }
        if (first) {
            // The status is set to cancel before finishing, so the caller gets a cancelled result.
            config.pluginDescriptor.status = "cancel";
            finishWithResult();
        } else {
            exitPage();
        }
        // Always true: back is consumed here in both cases.
        return true;
    }

    @Override
    public void onDestroy() {
        // Hides the progress so the dialog does not stay on screen after the page is gone.
        hideProgress();
    }

    public void onDetach() {
    }

    // ---- members the card-step pages (new card, bind, SMS, verify, setting, web) call ----------

    /** Marks a page as the content view the keyboard widgets measure: they look up id 8888. */
    static final class ContentRegistry {
        void register(android.view.View page) {
            // Every registered page takes the same fixed id 8888, replacing any id it had.
            page.setId(8888);
        }
    }

    protected final ContentRegistry keyboardHost = new ContentRegistry();

    // a page's status row below its content, hidden by pages that have no status; null when none
    protected android.view.View statusView;

    /** The title row's back item. */
    @Override
    public void onItemClick() {
        // The title's back item behaves exactly like the back key.
        onBackPressed();
    }

    /** A message whose button runs the page's click listener. */
    public void showMessage(String message, final android.view.View.OnClickListener listener) {
        showMessage(message, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface d, int which) {
                if (listener != null) {
                    // The listener gets this page as its view.
                    listener.onClick(NoCardBaseView.this);
                }
            }
        });
    }

    /** A question with two answers, each a click listener of the page. */
    public void showDialog(String message, final android.view.View.OnClickListener okListener,
            final android.view.View.OnClickListener cancelListener) {
        showDialog(message, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface d, int which) {
                // Both listeners are called without a null check, so callers must pass both.
                okListener.onClick(NoCardBaseView.this);
            }
        }, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface d, int which) {
                cancelListener.onClick(NoCardBaseView.this);
            }
        }, com.unionpay.mobile.android.languages.Languages.StringTable.okText,
                com.unionpay.mobile.android.languages.Languages.StringTable.cancelText);
    }

    /** The pay query of a page whose input is complete. */
    protected void startQuery() {
    }

    public PayInfo getPayInfo() {
        return payInfo;
    }

    /** After the page's views are built: pages that fill them from their data override it. */
    public void onInitViews() {
    }

    /** Whether back may cancel the page's step. */
    public boolean canCancel() {
        return true;
    }

    public void onPause() {
    }

    /** Runs a command named by the server with the page's card. */
    public void sendCommand(String cmd) {
    }
}
