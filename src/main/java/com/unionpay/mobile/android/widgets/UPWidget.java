/*
 * Serves as the base of the PIN entry row. Both constructors store the same settings and then call
 * buildLayout, so a subclass override runs before the subclass's own field initialisers. The hooks
 * showKeyboard, closeKeyboard and addTipView do nothing here, and onKeyboardHidden and finishInput
 * route to them. resetInput undoes every digit counted in digitCount against the native handle,
 * choosing the wallet or plain call according to walletMode.
 */
package com.unionpay.mobile.android.widgets;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import org.json.JSONObject;

/**
 * A PIN entry row (PinPadWidget): the digits typed on its pad go straight to the native handle (appendOnce /
 * deleteOnce, the wallet forms for a device wallet's PIN) and the row shows only "*" or dots, so no PIN is kept in
 * a Java field. The subclass lays out the row (buildLayout) and shows its pad.
 */
public class UPWidget extends LinearLayout {

    /** Told when the row is tapped and when its tip is. */
    public interface Listener {
        void onWidgetClicked();

        void onTipClick();
    }

    /** The height change of the content view above which the system keyboard counts as shown. */
    public static int heightThreshold = 200;

    public final Context widgetContext;
    /** The native PIN handle the digits go to. */
    public long nativeHandle;
    public final int widgetType;
    public final JSONObject widgetJson;
    public final String themeColor;
    public boolean walletMode;
    public int digitCount;
    public boolean keyboardEnabled;
    public EditText inputView;
    public Listener widgetListener;

    public UPWidget(Context context, long handle, int widgetType, JSONObject json, String themeColor) {
        super(context);
        this.widgetContext = context;
        this.nativeHandle = handle;
        this.widgetType = widgetType;
        this.widgetJson = json;
        this.themeColor = themeColor;
        setOrientation(VERTICAL);
        inputView = new EditText(context);
        setOnClickListener(new ButtonClickListener(this));
        // buildLayout runs last, after inputView exists, because the default layout adds
        // inputView. An override can rely on every field set above.
        buildLayout();
    }

    /** The row for a device wallet's PIN; the byte only tells the constructor apart. */
    public UPWidget(Context context, long handle, int widgetType, JSONObject json, String themeColor, byte wallet) {
        super(context);
        this.widgetContext = context;
        this.nativeHandle = handle;
        this.widgetType = widgetType;
        this.widgetJson = json;
        this.themeColor = themeColor;
        // Setting walletMode is the only difference from the other constructor. It makes
        // resetInput use deleteOnceWallet.
        this.walletMode = true;
        setOrientation(VERTICAL);
        inputView = new EditText(context);
        setOnClickListener(new ButtonClickListener(this));
        buildLayout();
    }

    public void setListener(Listener listener) {
        widgetListener = listener;
    }

    /** Lays out the row; the default is the text box showing "*" per digit. */
    public void buildLayout() {
        addView(inputView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    protected void addTipView() {
    }

    public void showKeyboard() {
    }

    public void closeKeyboard() {
    }

    /** The activity's content view, whose height tells whether the system keyboard is up. */
    public View getContentView() {
        // Outside an Activity, the row's root view is used instead: the top of whatever hierarchy
        // the row is attached to.
        return widgetContext instanceof Activity
                ? ((Activity) widgetContext).findViewById(android.R.id.content) : getRootView();
    }

    /** The system keyboard went away: the pad may show again. */
    public void onKeyboardHidden() {
        showKeyboard();
    }

    /** The pad's confirm key. */
    public void finishInput() {
        closeKeyboard();
    }

    /** The pad may not show while the row is disabled or not on screen. */
    public boolean isKeyboardBlocked() {
        // getWindowToken() is null while the row is not attached to a window, so the pad is also
        // blocked before attach and after detach.
        return !isEnabled() || getWindowToken() == null;
    }

    /** Forgets the digits typed so far, in the native handle too. */
    public void resetInput() {
        // Counts digitCount down to zero and sends one native delete per digit, so the handle's
        // buffer empties in step. The count must match what was appended, because nothing here
        // reads the handle's length. With digitCount 0, no native call is made.
        for (; digitCount > 0; digitCount--) {
            if (walletMode) {
                deleteOnceWallet(nativeHandle);
            } else {
                deleteOnce(nativeHandle);
            }
        }
        // The masked text is cleared last, so the display ends up empty to match the emptied
        // handle.
        inputView.setText("");
    }

    /**
     * Append and delete come in plain and Wallet pairs. resetInput picks the delete by walletMode,
     * so appends need to follow the same mode for the counts to stay matched.
     */
    public native void appendOnce(long handle, String digit);

    public native void deleteOnce(long handle);

    public native void appendOnceWallet(long handle, String digit);

    public native void deleteOnceWallet(long handle);
}
