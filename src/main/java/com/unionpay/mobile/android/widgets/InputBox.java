package com.unionpay.mobile.android.widgets;

/**
 * The promotion input of the order page: besides each change of the chosen value, its owner hears when the user
 * confirms the choice.
 */
public final class InputBox {

    public interface Callback extends PromotionItem.Callback {
        void onConfirm();
    }

    private InputBox() {
    }
}
