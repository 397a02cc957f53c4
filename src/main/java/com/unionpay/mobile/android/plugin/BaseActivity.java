/*
 * Base activity that keeps a fixed root page plus a stack of pages above it, and routes back-key,
 * activity-result and resume events to the top page. Pushing hides the old top page and shows the
 * new one. Popping shows the page beneath and hands it the popped page's result, falling back to
 * the root page when the stack empties. Each setContentView call also sets the status bar colour
 * the subclass picks for that view. A global layout listener watches the content frame and sends a
 * local broadcast when bar visibility or frame height changes, and onCreate builds the shared
 * model, helper and dialog helper that releaseResources tears down in onDestroy.
 */
package com.unionpay.mobile.android.plugin;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.widget.FrameLayout;

import com.unionpay.mobile.android.utils.DisplayUtils;
import com.unionpay.mobile.android.global.GlobalConfig;
import com.unionpay.mobile.android.languages.LanguageManager;
import com.unionpay.mobile.android.model.CardModel;
import com.unionpay.mobile.android.nocard.utils.NoCardUtils;
import com.unionpay.mobile.android.nocard.views.MainPageView;
import com.unionpay.mobile.android.nocard.views.PageView;
import com.unionpay.mobile.android.widgets.DialogHelper;

import java.util.ArrayList;

@SuppressLint("NewApi")
public abstract class BaseActivity extends Activity
  implements ActivityListener, PluginHandler, ViewCallback, ViewTreeObserver.OnGlobalLayoutListener
{
  /**
   * Bottom page created in onCreate with id 1; it is shown whenever pageStack is empty and is
   * never stored in pageStack.
   */
  public MainPageView rootView;
  public ActivityData data;
  public DialogHelper dialogManager;
  /**
   * Count of live instances: incremented at the end of onCreate and decremented in
   * releaseResources.
   */
  public static int activeCount = 0;

  /**
   * Content frame height recorded at the last reported bar change; first set once the frame has
   * been laid out.
   */
  public int lastBarHeight = 0;
  public FrameLayout contentFrame;
  /**
   * Stays false until the posted runnable in onCreate runs, so onGlobalLayout ignores earlier
   * layout passes.
   */
  public boolean layoutReady = false;
  public boolean barShowing = true;
  public LocalBroadcastManager broadcastManager;
  /**
   * Pages above rootView, with the top page at the last index; null before onCreate, and every
   * stack method returns early while it is null.
   */
  public ArrayList<PageView> pageStack = null;

  public BaseActivity()
  {
    this.rootView = null;
    this.data = null;
    this.dialogManager = null;
  }

  /**
   * Valid only between onCreate and releaseResources, since release nulls data and its model.
   */
  public final String getSessionId()
  {
    return this.data.model.sessionId;
  }

  /**
   * Tears down in order: pages are released top-down and cleared, the root is destroyed, static
   * CardModel plugin state is reset, the dialog helper is released, then model and helper
   * references are dropped and all views are removed from the content container.
   */
  public void releaseResources()
  {
    if (this.pageStack != null) {
      for (int i = -1 + this.pageStack.size(); i >= 0; i--) {
        PageView localq = (PageView)this.pageStack.get(i);
        if (localq != null) {
          localq.release();
        }

      }

    }

    if (this.pageStack != null) {
      this.pageStack.clear();

    }

    if (this.rootView != null) {
      this.rootView.destroy();
    }

    this.rootView = null;

    CardModel.pluginRunning = false;
    CardModel.pluginData = null;

    this.data.model.stateLoaded = false;
    this.data.model.stateInitialized = false;

    activeCount = -1 + activeCount;

    this.dialogManager.release();
    this.dialogManager = null;

    this.data.helper = null;
    this.data.model = null;

    this.data = null;

    Window localWindow = getWindow();
    View localView = localWindow.getDecorView();
    ViewGroup localContentView = (ViewGroup)localView.findViewById(android.R.id.content);
    localContentView.removeAllViews();
  }

  public void onActivityResult(int paramInt1, int paramInt2, Intent paramIntent)
  {
    // Request code 100 goes to the root page alone: it either finishes the activity or lets the
    // root handle the return, and super is not called.
    if ((this.rootView != null) && (paramInt1 == 100)) {
      if (this.rootView.shouldFinish()) {
        finish();
      }
      else {
        this.rootView.handleReturn();
      }
      return;
    }
    else if ((this.pageStack != null) && (this.pageStack.size() > 0)) {
      int j = -1 + this.pageStack.size();
      PageView localq2 = (PageView)this.pageStack.get(j);
      if (localq2 != null)
      {
        // The top page gets the first chance; if it returns true nothing else sees the result,
        // otherwise the root page and then super receive it.
        if (localq2.handleActivityResult(paramInt1, paramInt2, paramIntent)) {
          return;
        }
      }
    }

    if (this.rootView != null) {
      PageView localq1 = this.rootView;
      if (localq1 != null) {
        localq1.handleActivityResult(paramInt1, paramInt2, paramIntent);
      }
    }
    super.onActivityResult(paramInt1, paramInt2, paramIntent);
  }

  public void onConfigurationChanged(Configuration newConfig)
  {
    super.onConfigurationChanged(newConfig);

    GlobalConfig.refresh(this);
  }

  public Resources getResources()
  {
    // Resets the configuration to defaults on every call, so values such as the user's font scale
    // are replaced by defaults; if updating throws, the unmodified resources are returned.
    try {
      Resources res = super.getResources();
      Configuration config = new Configuration();
      config.setToDefaults();
      res.updateConfiguration(config, res.getDisplayMetrics());
      return res;
    }
    catch (Exception e) {
    }return super.getResources();
  }

  public void pushPage(PageView paramq)
  {
    if (this.pageStack == null) {
      return;
    }
    int i = this.pageStack.size();
    PageView localq1;
    // Only the current top page is hidden; the new page is shown and added before it becomes the
    // content view.
    if (i > 0) {
      localq1 = (PageView)this.pageStack.get(i - 1);
      localq1.onHide();
    }
    paramq.onShow();
    this.pageStack.add(paramq);

    showPage(paramq);
  }

  public void popPage()
  {
    if (this.pageStack == null) {
      return;
    }

    int i = this.pageStack.size();
    if (i <= 0) {
      return;
    }

    // The removed page is kept so its result can still be read after removal.
    PageView localq1 = (PageView)this.pageStack.get(i - 1);
    PageView localq2 = (PageView)this.pageStack.get(i - 1);
    localq2.onHide();

    this.pageStack.remove(i - 1);
    // For example, popping [A,B,C] hides and removes C, shows B, passes B C's params if C has a
    // result, and makes B the content; popping [A] shows rootView instead.
    if (this.pageStack.size() != 0) {
      PageView localq3 = (PageView)this.pageStack.get(-1 + this.pageStack.size());
      localq3.onShow();

      if (localq1.hasResult()) {
        PageView localq4 = (PageView)this.pageStack.get(-1 + this.pageStack.size());
        localq4.receiveResult(localq1.getParams(), localq1.getHashMapParam());
      }

      PageView localq5 = (PageView)this.pageStack.get(-1 + this.pageStack.size());
      setContentView(localq5);
    }
    else if (this.rootView != null) {
      this.rootView.onShow();
      if (localq1.hasResult()) {
        this.rootView.receiveResult(localq1.getParams(), localq1.getHashMapParam());
      }
      setContentView(this.rootView);
    }
  }

  public void popToPage(int paramInt)
  {
    if (this.pageStack == null) {
      return;
    }

    int i = this.pageStack.size();
    if (i <= 0) {
      return;
    }

    PageView localq1 = (PageView)this.pageStack.get(i - 1);
    // Walks down from the top, removing each page until one has the requested id; only the
    // original top gets onHide, and the matching page stays in the stack. If none matches, the
    // stack ends empty and the content view is left unchanged.
    for (int j = i - 1; j >= 0; j--) {
      PageView localq2 = (PageView)this.pageStack.get(j);
      if (localq2.getViewId() == paramInt) {
        localq2.onShow();
        if (localq1.hasResult()) {
          localq2.receiveResult(localq1.getParams(), localq1.getHashMapParam());
        }
        setContentView(localq2);
        return;
      }
      if (j == i - 1) {
        localq2.onHide();
      }
      this.pageStack.remove(j);
    }
  }

  public void popToRoot()
  {
    if (this.pageStack == null) {
      return;
    }
    int i = this.pageStack.size();
    if (i <= 0) {
      return;
    }
    PageView localq1 = (PageView)this.pageStack.get(i - 1);
    // Keeps only index 0: for [A,B,C] it removes C and B and makes A the content. A receives null
    // params rather than C's when C has a result, and no page gets onHide or onShow here.
    for (int j = i - 1; j >= 0; j--) {
      PageView localq2 = (PageView)this.pageStack.get(j);
      if (j == 0) {
        if (localq1.hasResult()) {
          localq2.receiveResult(null, null);
        }
        setContentView(localq2);
        break;
      }
      this.pageStack.remove(j);
    }
  }

  public void clearPages()
  {
    if (this.pageStack == null) {
      return;
    }

    int i = this.pageStack.size();
    if (i <= 0) {
      return;
    }

    // Unlike popToRoot, this removes every page and returns to rootView, passing it the old top
    // page's result.
    PageView localq1 = (PageView)this.pageStack.get(i - 1);
    PageView localq2 = (PageView)this.pageStack.get(i - 1);
    localq2.onHide();

    this.pageStack.clear();
    if (this.rootView == null) {
      return;
    }
    this.rootView.onShow();

    if (localq1.hasResult()) {
      this.rootView.receiveResult(localq1.getParams(), localq1.getHashMapParam());
    }
    setContentView(this.rootView);
  }

  public int getPreviousViewId()
  {
    int i = 0;

    if (this.pageStack == null) {
      return i;
    }

    // Needs at least two pages: size 3 gives j = 2 and reads index 1, while size 0 or 1 returns 0.
    int j = -1 + this.pageStack.size();
    if (j < 1) {
      return i;
    }

    int k = this.pageStack.size() - 2;
    PageView localq = (PageView)this.pageStack.get(k);
    if (localq != null) {
      i = localq.getViewId();
    }

    return i;
  }

  public boolean hasPage(int paramInt)
  {
    if (this.pageStack != null) {
      // Linear search from top to bottom; rootView is not checked.
      for (int i = -1 + this.pageStack.size(); i >= 0; i--) {
        PageView localq = (PageView)this.pageStack.get(i);
        if (localq.getViewId() == paramInt)
          return true;
      }
    }
    return false;
  }

  public void onLoad()
  {
  }

  public void onSetup()
  {
  }

  public void showPage(PageView paramq)
  {
    setContentView(paramq);
  }

  public void onCreate(Bundle savedInstanceState)
  {
    this.broadcastManager = LocalBroadcastManager.getInstance(getApplicationContext());
    // The orientation request is skipped on API 26, and any exception from it is ignored.
    if (Build.VERSION.SDK_INT != 26) {
      try {
        setRequestedOrientation(1);
      }
      catch (Exception localException)
      {
      }

    }

    LanguageManager.initialize();
    GlobalConfig.initialize(this);

    // The page stack, shared data and dialog helper are built before super.onCreate;
    // requestWindowFeature must also precede setContentView below.
    this.pageStack = new ArrayList(1);
    this.data = new ActivityData(createUtils());
    this.dialogManager = new DialogHelper(this);
    requestWindowFeature(1);
    super.onCreate(savedInstanceState);

    // The root page comes from createPage with id 1 and must be a MainPageView for the cast to
    // succeed.
    this.rootView = ((MainPageView)createPage(1, null, "", null));

    setContentView(this.rootView);

    activeCount += 1;
    try
    {
      this.contentFrame = ((FrameLayout)findViewById(android.R.id.content));

      // Posted so it runs after the frame is first laid out, when getHeight returns the real size;
      // only then are global layout events acted on.
      this.contentFrame.post(new Runnable()
      {
        public void run() {
          BaseActivity.setLayoutReady(BaseActivity.this, true);
          BaseActivity activity = BaseActivity.this;
          activity.lastBarHeight = activity.contentFrame.getHeight();
        }
      });
      this.contentFrame.getViewTreeObserver().addOnGlobalLayoutListener(this);
    }
    catch (Exception localException) {
    }
    try {

      if (Build.VERSION.SDK_INT >= 26) {
        // Guarded by API 26, where setImportantForAutofill is available.
        getWindow().getDecorView().setImportantForAutofill(8);
      }

      getWindow().getDecorView().setBackgroundColor(1711276032);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  public void onDestroy() {
    if ((this.contentFrame != null) && (this.contentFrame.getViewTreeObserver() != null)) {
      this.contentFrame.getViewTreeObserver().removeOnGlobalLayoutListener(this);
    }

    // The listener is removed first so no layout callback reaches checkBarShowing after release.
    releaseResources();

    super.onDestroy();
  }

  public void onResume()
  {
    super.onResume();

    // Hiding and reshowing the existing dialog redisplays it after resume.
    if (this.dialogManager.isShowing()) {
      DialogHelper localDialogHelper = this.dialogManager;
      Dialog localDialog = localDialogHelper.dialog;
      if (localDialog != null) {
        localDialog.hide();
        localDialogHelper.dialog.show();
      }
    }

    // Only the top page is told of the resume; rootView is not.
    if ((this.pageStack != null) && (this.pageStack.size() > 0)) {
      int i = -1 + this.pageStack.size();
      PageView localq = (PageView)this.pageStack.get(i);
      if (localq != null)
        localq.onPageResume();
    }
  }

  public abstract int getStatusBarColor(View paramView);

  /**
   * Does nothing below API 23; the setContentView overloads also check this.
   */
  public final void setStatusBarColor(int paramInt) {
    Window localWindow = getWindow();
    if (Build.VERSION.SDK_INT >= 23) {
      localWindow.clearFlags(67108864);
      localWindow.getDecorView().setSystemUiVisibility(8192);

      localWindow.addFlags(-2147483648);

      localWindow.setStatusBarColor(paramInt);
    }
  }

  /**
   * Both overloads apply the subclass's colour for the view being shown, so every page switch
   * through setContentView updates the status bar on API 23+.
   */
  public void setContentView(View paramView, ViewGroup.LayoutParams paramLayoutParams) {
    if (Build.VERSION.SDK_INT >= 23) {
      setStatusBarColor(getStatusBarColor(paramView));
    }
    super.setContentView(paramView, paramLayoutParams);
  }

  public void setContentView(View paramView) {
    if (Build.VERSION.SDK_INT >= 23) {
      setStatusBarColor(getStatusBarColor(paramView));
    }
    super.setContentView(paramView);
  }

  public void registerLocalReceiver(BroadcastReceiver paramBroadcastReceiver, IntentFilter paramIntentFilter)
  {
    // The manager is fetched lazily in case these methods run before onCreate sets it.
    if (this.broadcastManager == null) {
      this.broadcastManager = LocalBroadcastManager.getInstance(getApplicationContext());
    }
    this.broadcastManager.registerReceiver(paramBroadcastReceiver, paramIntentFilter);
  }

  public void unregisterLocalReceiver(BroadcastReceiver paramBroadcastReceiver) {
    if (this.broadcastManager == null) {
      this.broadcastManager = LocalBroadcastManager.getInstance(getApplicationContext());
    }
    this.broadcastManager.unregisterReceiver(paramBroadcastReceiver);
  }

  public void sendLocalBroadcast(Intent paramIntent) {
    if (this.broadcastManager == null) {
      this.broadcastManager = LocalBroadcastManager.getInstance(getApplicationContext());
    }
    this.broadcastManager.sendBroadcast(paramIntent);
  }

  public Object getComponent(String paramString) {
    // Data is created lazily so components can be requested before onCreate or after release.
    if (this.data == null) {
      this.data = new ActivityData(createUtils());
    }

    if (paramString == null) {
      return this.data.model;
    }
    // Keys are compared case-insensitively to Class.toString(), e.g. "class
    // com.unionpay.mobile.android.nocard.utils.NoCardUtils"; a null key returns the model and an
    // unmatched key returns null.
    if (paramString.equalsIgnoreCase(NoCardUtils.class.toString())) {
      return this.data.helper;
    }
    if (paramString.equalsIgnoreCase(DialogHelper.class.toString())) {
      return this.dialogManager;
    }
    return null;
  }

  /**
   * Static setter used by the posted runnable; it returns the value it set.
   */
  public static boolean setLayoutReady(BaseActivity paramBaseActivity, boolean paramBoolean) {
    paramBaseActivity.layoutReady = paramBoolean;
    return paramBoolean;
  }

  public void onGlobalLayout() {
    if (!this.layoutReady)
      return;
    checkBarShowing();
  }

  public void checkBarShowing()
  {
    // Height is 0 if contentFrame was never found.
    boolean newState = DisplayUtils.isBarShowing(this, getWindow());
    int height = this.contentFrame != null ? this.contentFrame.getHeight() : 0;
    // While the bar state is unchanged, only a small height change is reported
    if (newState == this.barShowing)
    {
      // The threshold uses integer division: with screenHeight 2000 the limit is 400, so a change
      // from 1800 to 1700 is broadcast, while 1800 to 1000 is ignored, as is an unchanged height.
      if (height == this.lastBarHeight || Math.abs(height - this.lastBarHeight) >= GlobalConfig.screenHeight / 5) {
        return;
      }
    }
    this.barShowing = newState;
    this.lastBarHeight = height;
    // Receivers registered through registerLocalReceiver with this action learn of the change.
    Intent intent = new Intent("BarShowingChange_action");
    this.broadcastManager.sendBroadcast(intent);
  }

  public boolean onKeyDown(int keyCode, KeyEvent event)
  {
    // This key is always consumed, even with an empty stack, and handling is left to the top
    // page's onBackKey; other keys go to super.
    if (keyCode == 4) {
      if ((this.pageStack != null) && (this.pageStack.size() > 0)) {
        int i = -1 + this.pageStack.size();
        PageView localq = (PageView)this.pageStack.get(i);
        localq.onBackKey();
      }
      return true;
    }
    return super.onKeyDown(keyCode, event);
  }

  public class ActivityData
  {
    public CardModel model = null;
    public NoCardUtils helper = null;

    /**
     * Creates a fresh CardModel and points the helper's model field at it, so the helper and
     * ActivityData share one model.
     */
    public ActivityData(NoCardUtils utils)
    {
      this.model = new CardModel();
      this.helper = utils;
      NoCardUtils currentHelper = this.helper;
      CardModel newModel = this.model;
      CardModel oldModel = currentHelper.model;
      if ((oldModel == null) || (oldModel != newModel)) {
        currentHelper.model = newModel;
      }
    }
  }
}
