/*
 * Lets background work ask for dialogs, toasts and keyboard changes without depending on the
 * concrete activity type.
 */
package com.unionpay.tsmservice.activity;

/**
 * The screen services that BaseActivity gives its subclasses and their background tasks.
 */
public interface UiCallback {

    void showLoadingDialog();

    void dismissLoadingDialog();

    void hideKeyboard();

    void showCommonDialog(DialogConfig config);

    void showToast(String message);
}
