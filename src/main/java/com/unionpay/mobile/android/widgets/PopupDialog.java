/*
 * Builds and shows modal popups on an Activity: a progress spinner, a one- or two-button message
 * box, and a loading bar or image-with-progress panel. Each show method first calls createLayout,
 * which dismisses any showing dialog, creates a fresh BackKeyDialog that ignores the back key and
 * outside touches, and returns the content RelativeLayout the method then fills. Button listeners
 * and image state are stored beforehand through setClickListeners and setContent, and a button
 * with no listener falls back to one that calls dismissDialog. A built dialog is shown only if it
 * is not already showing and the owning Activity is not finishing.
 */
package com.unionpay.mobile.android.widgets;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.unionpay.mobile.android.global.LayoutMetrics;
import com.unionpay.mobile.android.languages.Languages;
import com.unionpay.mobile.android.resource.DrawableCache;
import com.unionpay.mobile.android.upwidget.image.SmartImageView;
import com.unionpay.mobile.android.utils.ColorUtils;
import com.unionpay.mobile.android.utils.DisplayUtils;

public final class PopupDialog {

    private static final float titleTextSize = com.unionpay.mobile.android.global.ThemeSizes.textSizeNormal;
    private static final float messageTextSize = com.unionpay.mobile.android.global.ThemeSizes.textSizeNormal;
    private static final float buttonTextSize = com.unionpay.mobile.android.global.ThemeSizes.textSizeMedium;

    /**
     * Must be an Activity: createLayout and isActivityFinishing cast it, so any other Context
     * throws ClassCastException on the first show call.
     */
    private Context context = null;

    private TextView leftButton = null;
    /**
     * Read only while a button is being built, so setClickListeners must be called before the show
     * method for the listener to take effect; null means the button dismisses the popup.
     */
    private View.OnClickListener leftClickListener = null;

    private TextView rightButton = null;
    private View.OnClickListener rightClickListener = null;

    /**
     * Fixed width of the dialog content, and the basis for the two-button widths.
     */
    private int dialogWidth = 0;

    private DrawableCache resourceManager = null;
    /**
     * The current dialog; replaced on every show call and set to null only when dismissDialog
     * closes one that is showing.
     */
    private Dialog dialog = null;
    private DialogInterface.OnDismissListener dismissListener = null;

    /**
     * Set through setContent; decides which of the two layouts showContent builds.
     */
    private boolean loading = false;
    private Drawable defaultImage = null;
    private String imageUrl = null;
    private String imageCode = null;

    /**
     * Fallback for buttons with no supplied listener; it calls dismissDialog on this popup.
     */
    private View.OnClickListener defaultClickListener = new DismissClickListener2(this);

    public PopupDialog(Context context) {
        this.context = context;
        dismissListener = null;

        resourceManager = DrawableCache.getInstance(context);
        // For example, a 720 px screen with a spacing of 15 gives 720 - 60 = 660 px.
        dialogWidth = LayoutMetrics.screenWidth - LayoutMetrics.spacing * 4;

        defaultImage = resourceManager.getDrawable(1138, -1, -1);
    }

    private RelativeLayout createLayout(Context context) {
    	
        // A popup already on screen is closed first, so each show call replaces the previous popup
        // instead of stacking a second window over it.
        dismissDialog();

        // BackKeyDialog swallows the back key and outside touches are turned off below, so the
        // user leaves only through the popup's own buttons or a dismissDialog call.
        dialog = new BackKeyDialog(this, context);

        if (null != dismissListener) {
            dialog.setOnDismissListener(dismissListener);
        }
        dialog.setCanceledOnTouchOutside(false);
        // This cast needs the stored context to be an Activity.
        dialog.setOwnerActivity((Activity) context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(resourceManager.getDrawable(4004, -1, -1));

        // content
        RelativeLayout content = new RelativeLayout(this.context);
        dialog.getWindow().setBackgroundDrawable(resourceManager.getDrawable(4004, -1, -1));
        // The outer content is fixed at dialogWidth and wraps its height; setContentView places it
        // in the dialog window.
        contentLayoutParams = new RelativeLayout.LayoutParams(dialogWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.setContentView(content, contentLayoutParams);

        // view group
        RelativeLayout viewGroup = new RelativeLayout(this.context);
        contentLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        contentLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        content.addView(viewGroup, contentLayoutParams);

        return content;
    }

    /**
     * Scratch params reused by createLayout for both the content and its centred child.
     */
    private RelativeLayout.LayoutParams contentLayoutParams;

    private boolean isActivityFinishing() {
        Activity activity = (Activity) context;
        return activity.isFinishing();
    }

    /**
     * Shows a spinner on a rounded translucent black panel (alpha 0x99, 20 px corners, 20 dp
     * padding) and clears the window background before showing, so only the panel is visible.
     */
    public final void showProgress() {
        RelativeLayout layout = createLayout(context);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        GradientDrawable drawable = new GradientDrawable();
        drawable.setCornerRadius(20.0f);
        drawable.setColor(0x99000000);
        layout.setBackgroundDrawable(drawable);
        if (dialog != null) {
            // Window alpha 0.99 leaves the whole window slightly translucent.
            WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
            params.alpha = 0.99f;
            dialog.getWindow().setAttributes(params);
        }
        LinearLayout vertical = new LinearLayout(context);
        vertical.setOrientation(LinearLayout.VERTICAL);
        vertical.setGravity(Gravity.CENTER);
        LinearLayout horizontal = new LinearLayout(context);
        horizontal.setOrientation(LinearLayout.HORIZONTAL);
        horizontal.setGravity(Gravity.CENTER);
        int size = LayoutMetrics.progressSize;
        LinearLayout.LayoutParams llPara = new LinearLayout.LayoutParams(size, size);
        vertical.addView(new ProgressBar(context), llPara);
        RelativeLayout.LayoutParams rlPara = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        rlPara.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
        rlPara.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        int dp = DisplayUtils.dpToPx(context, 20.0f);
        layout.setPadding(dp, dp, dp, dp);
        layout.addView(vertical, rlPara);
        layout.setLayoutParams(lp);
        // The dialog was created just above, so in practice this guard stops a show on an Activity
        // that is finishing.
        if (dialog != null && !dialog.isShowing() && !isActivityFinishing()) {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
            dialog.show();
        }
    }

    /**
     * Stores the listeners for the next button dialog built; they persist across later show calls
     * until replaced, and a null entry makes that button dismiss the popup.
     */
    public final void setClickListeners(View.OnClickListener leftListener, View.OnClickListener rightListener) {
        leftClickListener = leftListener;
        rightClickListener = rightListener;
    }

    /**
     * Builds the title (skipped when null or empty), the message and one full-width button,
     * stacked vertically; the button row sits inside a FrameLayout so that a DividerView can be
     * drawn over its top edge.
     */
    public final void showOneButton(String title, String message, String buttonText) {
        RelativeLayout layout = createLayout(context);
        int padding = LayoutMetrics.spacing;
        LinearLayout verticalLayout = new LinearLayout(context);
        verticalLayout.setOrientation(LinearLayout.VERTICAL);
        verticalLayout.setGravity(Gravity.CENTER_HORIZONTAL);
        LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        layout.addView(verticalLayout, linearParams);
        if (null != title && title.length() != 0) {
            TextView titleView = new TextView(context);
            titleView.getPaint().setFakeBoldText(true);
            titleView.setTextSize(titleTextSize);
            titleView.setTextColor(0xff333333);
            titleView.setText(title);
            titleView.setGravity(Gravity.CENTER);
            titleView.setPadding(padding, padding * 2, padding, padding);
            linearParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            verticalLayout.addView(titleView, linearParams);
        }
        TextView messageView = new TextView(context);
        messageView.setTextSize(messageTextSize);
        messageView.setTextColor(0xff333333);
        messageView.setText(message);
        messageView.setPadding(padding, padding, padding, 0);
        messageView.setGravity(Gravity.CENTER);
        linearParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        verticalLayout.addView(messageView, linearParams);
        FrameLayout frameLayout = new FrameLayout(context);
        linearParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        // A gap of two spacings separates the message from the button area.
        linearParams.topMargin = LayoutMetrics.spacing * 2;
        verticalLayout.addView(frameLayout, linearParams);
        LinearLayout frameVerticalLayout = new LinearLayout(context);
        frameVerticalLayout.setOrientation(LinearLayout.VERTICAL);
        linearParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        frameLayout.addView(frameVerticalLayout, linearParams);
        LinearLayout horizontalLayout = new LinearLayout(context);
        horizontalLayout.setOrientation(LinearLayout.HORIZONTAL);
        horizontalLayout.setBackgroundColor(0xffd9d9d9);
        linearParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1);
        // Grey strip placed above the button row inside the frame's column.
        frameVerticalLayout.addView(horizontalLayout);
        LinearLayout innerHorizontalLayout = new LinearLayout(context);
        linearParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        frameVerticalLayout.addView(innerHorizontalLayout, linearParams);
        innerHorizontalLayout.setOrientation(LinearLayout.HORIZONTAL);
        innerHorizontalLayout.setGravity(Gravity.CENTER);
        leftButton = new TextView(context);
        leftButton.setPadding(5, 5, 5, 5);
        leftButton.getPaint().setFakeBoldText(true);
        leftButton.setText(buttonText);
        leftButton.setTextSize(buttonTextSize);
        leftButton.setTextColor(ColorUtils.createColorStateList(0xff158cfb, 0xffa6cafd));
        leftButton.setGravity(Gravity.CENTER);
        int height = LayoutMetrics.buttonHeight;
        // With no stored left listener, the button falls back to dismissing the popup.
        if (null != leftClickListener) {
            leftButton.setOnClickListener(leftClickListener);
        } else {
            leftButton.setOnClickListener(defaultClickListener);
        }
        linearParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height);
        innerHorizontalLayout.addView(leftButton, linearParams);
        // Added after the column, so the FrameLayout draws the divider on top of the column's
        // upper edge, dividerSize tall.
        DividerView dv = new DividerView(context);
        FrameLayout.LayoutParams para = new FrameLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LayoutMetrics.dividerSize);
        frameLayout.addView(dv, para);
        if (dialog != null && !dialog.isShowing() && !isActivityFinishing()) {
            dialog.show();
        }
    }

    /**
     * Two-button variant in which the right button is the bold one.
     */
    public final void showTwoButtons(String title, String message, String leftText, String rightText) {
        showTwoButtonDialog(title, message, leftText, rightText, true);
    }

    /**
     * Builds the same title and message as showOneButton, then a 1 px grey rule and a white row of
     * two equal buttons split by a 1 px vertical separator; rightBold picks which single button is
     * bold.
     */
    public final void showTwoButtonDialog(String title, String message, String leftText, String rightText, boolean rightBold) {
        RelativeLayout layout = createLayout(context);
        int padding = LayoutMetrics.spacing;
        LinearLayout verticalLayout = new LinearLayout(context);
        verticalLayout.setOrientation(LinearLayout.VERTICAL);
        verticalLayout.setGravity(Gravity.CENTER_HORIZONTAL);
        LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        layout.addView(verticalLayout, linearParams);
        if (null != title && title.length() != 0) {
            TextView titleView = new TextView(context);
            titleView.getPaint().setFakeBoldText(true);
            titleView.setTextSize(titleTextSize);
            titleView.setTextColor(0xff333333);
            titleView.setText(title);
            titleView.setGravity(Gravity.CENTER);
            titleView.setPadding(padding, padding * 2, padding, padding);
            linearParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            verticalLayout.addView(titleView, linearParams);
        }
        TextView messageView = new TextView(context);
        messageView.setTextSize(messageTextSize);
        messageView.setTextColor(0xff333333);
        messageView.setText(message);
        messageView.setPadding(padding, padding, padding, 0);
        messageView.setGravity(Gravity.CENTER);
        linearParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        verticalLayout.addView(messageView, linearParams);
        LinearLayout horizontalLayout = new LinearLayout(context);
        horizontalLayout.setOrientation(LinearLayout.HORIZONTAL);
        horizontalLayout.setBackgroundColor(0xffd9d9d9);
        linearParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1);
        linearParams.topMargin = LayoutMetrics.spacing * 2;
        verticalLayout.addView(horizontalLayout, linearParams);
        LinearLayout innerHorizontalLayout = new LinearLayout(context);
        innerHorizontalLayout.setBackgroundColor(0xffffffff);
        linearParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        verticalLayout.addView(innerHorizontalLayout, linearParams);
        innerHorizontalLayout.setOrientation(LinearLayout.HORIZONTAL);
        innerHorizontalLayout.setGravity(Gravity.CENTER);
        // Half of what remains after the divider width: with dialogWidth 660 and a divider of 2,
        // (660 - 2) >> 1 = 329 px per button.
        int buttonWidth = (dialogWidth - LayoutMetrics.dividerSize) >> 1;
        leftButton = new TextView(context);
        // Exactly one button is bold: the left one when rightBold is false, and the right one
        // otherwise.
        if (!rightBold) {
            leftButton.getPaint().setFakeBoldText(true);
        }
        leftButton.setText(leftText);
        leftButton.setTextSize(buttonTextSize);
        leftButton.setTextColor(ColorUtils.createColorStateList(0xff158cfb, 0xffa6cafd));
        leftButton.setGravity(Gravity.CENTER);
        int height = LayoutMetrics.buttonHeight;
        if (null != leftClickListener) {
            leftButton.setOnClickListener(leftClickListener);
        } else {
            leftButton.setOnClickListener(defaultClickListener);
        }
        linearParams = new LinearLayout.LayoutParams(buttonWidth, height);
        // The 5 px left and bottom margins are set on each button's own params.
        linearParams.leftMargin = 5;
        linearParams.bottomMargin = 5;
        innerHorizontalLayout.addView(leftButton, linearParams);
        LinearLayout separatorLayout = new LinearLayout(context);
        separatorLayout.setOrientation(LinearLayout.VERTICAL);
        separatorLayout.setBackgroundColor(0xffd9d9d9);
        linearParams = new LinearLayout.LayoutParams(1, LinearLayout.LayoutParams.MATCH_PARENT);
        innerHorizontalLayout.addView(separatorLayout, linearParams);
        rightButton = new TextView(context);
        if (rightBold) {
            rightButton.getPaint().setFakeBoldText(true);
        }
        rightButton.setText(rightText);
        rightButton.setTextSize(buttonTextSize);
        rightButton.setTextColor(ColorUtils.createColorStateList(0xff158cfb, 0xffa6cafd));
        rightButton.setGravity(Gravity.CENTER);
        // Each button falls back to dismissing the popup on its own when its listener is null.
        if (null != rightClickListener) {
            rightButton.setOnClickListener(rightClickListener);
        } else {
            rightButton.setOnClickListener(defaultClickListener);
        }
        linearParams = new LinearLayout.LayoutParams(buttonWidth, height);
        linearParams.leftMargin = 5;
        linearParams.bottomMargin = 5;
        innerHorizontalLayout.addView(rightButton, linearParams);
        if (dialog != null && !dialog.isShowing() && !isActivityFinishing()) {
            dialog.show();
        }
    }

    /**
     * Only stores state for showContent and displays nothing; defaultImage is reloaded from the
     * cache on each call.
     */
    public final void setContent(String url, boolean loadingState, String code) {
        loading = loadingState;
        defaultImage = resourceManager.getDrawable(1138, -1, -1);
        imageUrl = url;
        imageCode = code;
    }

    /**
     * Uses the state from setContent. When loading, it shows a white rounded bar with a spinning
     * icon and the current language's waiting text; otherwise it shows a 150 dp square panel with
     * an image above a ProgressBar.
     */
    public final void showContent() {
        if (loading) {
            String message = Languages.current.waitingText;
            RelativeLayout layout = createLayout(context);
            int size = DisplayUtils.dpToPx(context, 48.0f);
            int padding = DisplayUtils.dpToPx(context, 16.0f);
            int margin = DisplayUtils.dpToPx(context, 20.0f);
            // Reuses the params that setContentView attached to the content and widens them to
            // full width, 80 dp tall, with 20 dp side margins.
            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) layout.getLayoutParams();
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            lp.height = DisplayUtils.dpToPx(context, 80.0f);
            lp.leftMargin = margin;
            lp.rightMargin = margin;
            layout.setLayoutParams(lp);
            GradientDrawable drawable = new GradientDrawable();
            drawable.setCornerRadius(padding);
            drawable.setColor(0xffffffff);
            drawable.setShape(GradientDrawable.RECTANGLE);
            layout.setBackgroundDrawable(drawable);
            if (dialog != null) {
                WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
                dialog.getWindow().setAttributes(params);
            }
            LinearLayout vertical = new LinearLayout(context);
            vertical.setOrientation(LinearLayout.HORIZONTAL);
            vertical.setGravity(Gravity.LEFT);
            ImageView iconView = new ImageView(context);
            iconView.setImageDrawable(resourceManager.getDrawable(1156, -1, -1));
            size = DisplayUtils.dpToPx(context, 48.0f);
            LinearLayout.LayoutParams llPara = new LinearLayout.LayoutParams(size, size);
            llPara.setMargins(padding, padding, padding, padding);
            vertical.addView(iconView, llPara);
            // Spins the icon about its own centre, one full turn every 700 ms with ease-in and
            // ease-out, repeating indefinitely.
            RotateAnimation rotateAnim = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f,
                    Animation.RELATIVE_TO_SELF, 0.5f);
            rotateAnim.setDuration(700);
            rotateAnim.setRepeatCount(Animation.INFINITE);
            rotateAnim.setInterpolator(new AccelerateDecelerateInterpolator());
            iconView.startAnimation(rotateAnim);
            TextView loadingText = new TextView(context);
            loadingText.setTextSize(messageTextSize);
            loadingText.setTextColor(0xff000000);
            loadingText.setText(message);
            loadingText.setGravity(Gravity.CENTER_VERTICAL);
            vertical.addView(loadingText, new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT));
            layout.addView(vertical, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT));
            // As in showProgress, the window background is cleared so that only the rounded bar
            // shows.
            if (dialog != null && !dialog.isShowing() && !isActivityFinishing()) {
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
                dialog.show();
            }
        } else {
            int cornerRadius = DisplayUtils.dpToPx(context, 12.0f);
            int margin = DisplayUtils.dpToPx(context, 20.0f);
            RelativeLayout layout = createLayout(context);
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            // The params built just above are replaced by the content's existing params, which are
            // then sized to 150 by 150 dp.
            lp = (FrameLayout.LayoutParams) layout.getLayoutParams();
            lp.width = DisplayUtils.dpToPx(context, 150.0f);
            lp.height = DisplayUtils.dpToPx(context, 150.0f);
            layout.setLayoutParams(lp);
            Drawable backgroundDrawable = DrawableCache.getInstance(context).getDrawable(1133, -1, -1);
            layout.setBackgroundDrawable(backgroundDrawable);
            if (dialog != null) {
                WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
                // Alpha 0.9 makes the whole window slightly see-through.
                params.alpha = 0.9f;
                dialog.getWindow().setAttributes(params);
            }
            LinearLayout verticalLayout = new LinearLayout(context);
            verticalLayout.setOrientation(LinearLayout.VERTICAL);
            verticalLayout.setGravity(Gravity.CENTER);
            SmartImageView imageView = new SmartImageView(context);
            // Code "04" selects resource 1145; every other code, including null, uses
            // defaultImage, because equals is called on the literal.
            if ("04".equals(imageCode)) {
                imageView.setImageDrawable(resourceManager.getDrawable(1145, -1, -1));
            } else {
                imageView.setImageDrawable(defaultImage);
            }
            // A URL, when set, is passed to the SmartImageView after the local placeholder has
            // already been applied.
            if (null != imageUrl) {
                imageView.setImageUrl(imageUrl);
            }
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            int imageWidth = DisplayUtils.dpToPx(context, 120.0f);
            int imageHeight = DisplayUtils.dpToPx(context, 60.0f);
            verticalLayout.addView(imageView, new LinearLayout.LayoutParams(imageWidth, imageHeight));
            LinearLayout horizontalLayout = new LinearLayout(context);
            horizontalLayout.setOrientation(LinearLayout.HORIZONTAL);
            horizontalLayout.setGravity(Gravity.CENTER);
            int size = LayoutMetrics.progressSize;
            LinearLayout.LayoutParams llPara = new LinearLayout.LayoutParams(size, size);
            llPara.topMargin = DisplayUtils.dpToPx(context, 15.0f);
            verticalLayout.addView(new ProgressBar(context), llPara);
            RelativeLayout.LayoutParams rlPara = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            rlPara.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
            rlPara.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
            int padding = DisplayUtils.dpToPx(context, 15.0f);
            layout.setPadding(padding, padding, padding, padding);
            layout.addView(verticalLayout, rlPara);
            if (dialog != null && !dialog.isShowing() && !isActivityFinishing()) {
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
                dialog.show();
            }
        }
    }

    /**
     * False when no dialog exists, as after dismissDialog has closed one.
     */
    public final boolean isDialogShowing() {
        return dialog != null && dialog.isShowing();
    }

    /**
     * Hides and re-shows the current dialog; does nothing when there is none.
     */
    public final void refresh() {
        if (dialog != null) {
            dialog.hide();
            dialog.show();
        }
    }

    /**
     * Dismisses only a showing dialog and then drops the reference; a dialog that exists but is
     * not showing keeps its reference until the next createLayout replaces it.
     */
    public final void dismissDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
            dialog = null;
        }
    }
}
