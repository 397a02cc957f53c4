/*
 * Plain holder of a common dialog's texts and button callbacks; callers fill the public fields
 * directly, and any listener left unset stays null.
 */
package com.unionpay.tsmservice.activity;

/**
 * What BaseActivity.showCommonDialog shows: a title, a confirm button and, when cancelText is
 * not empty, a cancel button.
 */
public class DialogConfig {

    /**
     * Called when the cancel button is pressed, after the dialog is dismissed.
     */
    public interface CancelListener {

        void onCancel();
    }

    public String title;
    public String cancelText;
    public String confirmText;
    public ConfirmListener confirmListener;
    public CancelListener cancelListener;
}
