/*
 * Shared base for the screens. It adds FLAG_SECURE to the activity window when the subclass's
 * isSecure() returns true, and it offers a reusable loading dialog, a reusable two-button dialog
 * driven by a DialogConfig, keyboard hiding and a centered custom toast. Each dialog is created
 * lazily once per activity and set up again on every show. Dialogs get their own windows, so the
 * secure flag is applied to each of them as well as to the activity.
 */
package com.unionpay.tsmservice.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.unionpay.tsmservice.R;

public abstract class BaseActivity
        extends Activity implements UiCallback {

    /**
     * Created lazily by the show methods and kept for reuse, so repeated calls set up one instance
     * again instead of stacking new dialogs.
     */
    public AlertDialog loadingDialog, commonDialog;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Subclasses answer isSecure(), so each screen decides on the flag before any content is
        // shown.
        if (isSecure()) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        }
    }

    public void showLoadingDialog() {
        if (loadingDialog == null) {
            loadingDialog = new AlertDialog.Builder(this)
                    .setCancelable(false).create();
        }
        // show() comes first because the AlertDialog installs its own layout when it is first
        // shown; the window settings and setContentView below then replace it.
        loadingDialog.show();
        loadingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        // Both sides are 100 dp converted to pixels; at density 3.0, for example, the box is 300
        // by 300 px, and the int cast truncates the float result.
        loadingDialog.getWindow().setLayout((int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 100, getApplicationContext()
                        .getResources().getDisplayMetrics()),
                (int) TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP, 100,
                        getApplicationContext().getResources()
                                .getDisplayMetrics()));
        loadingDialog.getWindow().setGravity(Gravity.CENTER);
        if (isSecure()) {
            loadingDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        }
        loadingDialog.setContentView(R.layout.view_up_loading);
    }

    public void dismissLoadingDialog() {
        // Nothing happens if the dialog was never created or is already hidden.
        if (loadingDialog != null) {
            if (loadingDialog.isShowing()) {
                if (isFinishing() || isDestroyed()) {
                    return; // 先判断Activity是否已经结束
                } else {
                    loadingDialog.dismiss();
                }
            }
        }
    }

    public void hideKeyboard() {
        final InputMethodManager imm = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
        View focusView = getCurrentFocus();
        // With no focused view, a new unattached view is used so the call still has a view to read
        // a window token from.
        if (focusView == null) focusView = new View(this);
        imm.hideSoftInputFromWindow(focusView.getWindowToken(), 0);
    }

    public void showCommonDialog(final DialogConfig config) {
        if (config == null) return;
        if (commonDialog == null) {
            commonDialog = new AlertDialog.Builder(this).create();
        }
        // The dialog can only be closed with a button; touches outside it don't dismiss it.
        commonDialog.setCanceledOnTouchOutside(false);
        commonDialog.show();
        commonDialog.getWindow().setGravity(Gravity.CENTER);
        WindowManager.LayoutParams layoutParams = commonDialog.getWindow().getAttributes();
        // The width is set to full screen after show(), once the window exists.
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        commonDialog.getWindow().setAttributes(layoutParams);
        if (isSecure()) {
            commonDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        }

        @SuppressLint("InflateParams")
        View customView = getLayoutInflater().inflate(R.layout.view_up_dialog, null);
        ((TextView) customView.findViewById(R.id.tv_title)).setText(config.title);
        Button cancelButton = customView.findViewById(R.id.btn_cancel);
        Button confirmButton = customView.findViewById(R.id.btn_confirm);
        // An empty or null cancelText hides the cancel button and leaves a single-button dialog;
        // otherwise the button dismisses first and then calls the optional cancel listener.
        if (TextUtils.isEmpty(config.cancelText)) {
            cancelButton.setVisibility(View.GONE);
        } else {
            cancelButton.setText(config.cancelText);
            cancelButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    commonDialog.dismiss();
                    if (config.cancelListener != null) { config.cancelListener.onCancel(); }
                }
            });
        }
        confirmButton.setText(config.confirmText);
        // Listeners are bound again on every call, so the shared dialog always reports to the
        // latest config.
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                commonDialog.dismiss();
                if (config.confirmListener != null) { config.confirmListener.onConfirm(); }
            }
        });
        commonDialog.setContentView(customView);
    }

    /**
     * 显示Toast提示.
     *
     * @param message Toast显示内容
     */
    public void showToast(final String message) {
        // Posted to the UI thread, so background tasks can call it directly.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast toast = new Toast(getApplicationContext());
                View customToast = getLayoutInflater().inflate(R.layout.view_custom_toast, null);
                ((TextView) customToast.findViewById(R.id.tv_toast_msg)).setText(
                        message);
                toast.setView(customToast);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.setDuration(Toast.LENGTH_SHORT);
                toast.show();
            }
        });
    }

    /**
     * Decides whether the activity and its dialogs get FLAG_SECURE.
     */
    public abstract boolean isSecure();

}
