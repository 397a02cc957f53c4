/*
 * Shows the safety keyboard for one calling package in a floating window. onCreate finds the
 * package from the "pid" extra through KeyboardManager and stops at once if no keyboard type is
 * stored for it. Otherwise it places the window, builds a SafetyKeyboardView from the extras and
 * the package's stored styling, and wires in the package's callback. It then registers itself and
 * the view in KeyboardManager. Confirm, dismiss and back all end in finishKeyboard, and onDestroy
 * undoes the registrations.
 */
package com.unionpay.tsmservice.keyboard;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import java.util.ArrayList;

/**
 * The safety keyboard screen that a client starts through ITsmActivityCallback after
 * showSafetyKeyboard. The extras are those of TsmManager.buildKeyboardBundle; the caller is found
 * from the "pid" extra, and its styling, keyboard type and callback from KeyboardManager.
 */
public class KeyboardActivity extends Activity {

    /**
     * Set in onCreate and used as the key into every KeyboardManager map; it stays null when the
     * screen closes early.
     */
    public String packageName;
    public SafetyKeyboardView keyboardView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle extras = getIntent().getExtras();
        KeyboardManager manager = KeyboardManager.getInstance(this);
        // A missing "pid" reads as -1; an unknown pid or missing extras leave packageName null.
        packageName = extras == null ? null : manager.sessionKeysByPid.get(extras.getInt("pid", -1));
        Integer type = packageName == null ? null : manager.keyboardIds.get(packageName);
        // With no stored type the screen closes before any window or view setup.
        if (type == null) {
            finish();
            return;
        }
        // requestWindowFeature must run before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        placeWindow(extras);

        keyboardView = new SafetyKeyboardView(this);
        applyExtras(keyboardView, extras);
        applyStyle(keyboardView, manager);
        keyboardView.setEditor(type, packageName);
        keyboardView.setOnSafetyKeyboardCallback(manager.keyboardCallbacks.get(packageName));
        setContentView(keyboardView);

        // Registers this activity and its view under the package so that KeyboardManager can reach
        // and close them; onDestroy reverses this.
        manager.keyboardActivityCallbacks.put(packageName, this);
        manager.keyboardMap.put(packageName, keyboardView);
        keyboardView.show();
    }

    private void placeWindow(Bundle extras) {
        Window window = getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams params = window.getAttributes();
        // getInt gives 0 for a missing key, so an absent or non-positive size falls back to full
        // width and content height.
        params.width = extras.getInt("secureWidth") > 0 ? extras.getInt("secureWidth")
                : WindowManager.LayoutParams.MATCH_PARENT;
        params.height = extras.getInt("secureHeight") > 0 ? extras.getInt("secureHeight")
                : WindowManager.LayoutParams.WRAP_CONTENT;
        // With isDefaultPosition 1 the keyboard sits at the bottom. Any other value anchors it
        // top-left at startX and startY, e.g. 0 and 600 place it 600 pixels from the top.
        if (extras.getInt("isDefaultPosition") == 1) {
            params.gravity = Gravity.BOTTOM;
        } else {
            params.gravity = Gravity.TOP | Gravity.START;
            params.x = extras.getInt("startX");
            params.y = extras.getInt("startY");
        }
        window.setAttributes(params);
        if (extras.getBoolean("enableLightStatusBar")) {
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }

    /**
     * Missing extras read as 0, or null for the title. Flag extras are on only when exactly 1, so
     * a value of 2 leaves a flag off.
     */
    private static void applyExtras(SafetyKeyboardView view, Bundle extras) {
        view.setTitleText(extras.getString("title"));
        view.setTitleColor(extras.getInt("titleColor"));
        view.setTitleSize(extras.getInt("titleSize"));
        view.setTitleFont(extras.getInt("titleFont"));
        view.setTitleHeight(extras.getInt("titleHeight"));
        view.setKeyboardSize(extras.getInt("width"), extras.getInt("height"));
        view.setKeySpacing(extras.getInt("row"), extras.getInt("col"));
        view.setContainerPadding(extras.getInt("outPaddingLeft"), extras.getInt("outPaddingTop"),
                extras.getInt("outPaddingRight"), extras.getInt("outPaddingBottom"));
        view.setGridPadding(extras.getInt("innerPaddingLeft"), extras.getInt("innerPaadingTop"),
                extras.getInt("innerPaddingRight"), extras.getInt("innerPaddingBottom"));
        view.setConfirmBtnOutPaddingRight(extras.getInt("confirmBtnOutPaddingRight"));
        view.setTitleIconSize(extras.getInt("confirmBtnWidth"), extras.getInt("confirmBtnHeight"));
        view.setNumberKeySize(extras.getInt("numSize"));
        view.setNumberKeyColor(extras.getInt("numberKeyColor"));
        view.setKeyboardAudio(extras.getInt("isAudio") == 1);
        view.setIsVibrate(extras.getInt("isVibrate") == 1);
        view.setDoneKeyEnable(extras.getInt("enableOKBtn") == 1);
        view.setDoneKeyRightMode(extras.getInt("doneRight") == 1);
    }

    /**
     * The caller's setSafetyKeyboardBitmap styling. A colour other than -1 wins over the
     * nine-patch, which wins over the plain bitmap of the same slot.
     */
    private void applyStyle(SafetyKeyboardView view, KeyboardManager manager) {
        String pkg = packageName;
        view.setKeyboardBackground(background(manager.keyboardBgColors.get(pkg),
                manager.keyboardBgDrawables.get(pkg), manager.keyboardBgBitmaps.get(pkg)));
        view.setTitleBackground(background(manager.titleBgColors.get(pkg),
                manager.titleBgDrawables.get(pkg), manager.titleBgBitmaps.get(pkg)));
        view.setTitleDrawable(bitmap(manager.titleIconBitmaps.get(pkg)));
        view.setTitleDrawablePadding(getIntent().getIntExtra("titleDrawablePadding", 0));
        view.setTitleConfirmDrawable(bitmap(manager.titleDropBitmaps.get(pkg)));
        view.setKeyDrawables(bitmap(manager.doneForeBitmaps.get(pkg)), background(manager.doneBgColors.get(pkg),
                manager.doneBgDrawables.get(pkg), manager.doneBgBitmaps.get(pkg)));
        view.setFuncKeyDrawables(bitmap(manager.delForeBitmaps.get(pkg)), background(manager.delBgColors.get(pkg),
                manager.delBgDrawables.get(pkg), manager.delBgBitmaps.get(pkg)));
        view.setNumKeyBackgroud(background(manager.numBgColors.get(pkg),
                manager.numBgDrawables.get(pkg), manager.numBgBitmaps.get(pkg)));
        // Image i becomes digit i. At most ten images are used, and a shorter list leaves the
        // remaining digits null in the array.
        ArrayList<Bitmap> digits = manager.numForeBitmapLists.get(pkg);
        if (digits != null && !digits.isEmpty()) {
            Drawable[] drawables = new Drawable[10];
            for (int i = 0; i < drawables.length && i < digits.size(); i++) {
                drawables[i] = bitmap(digits.get(i));
            }
            view.setNumberKeyDrawableSelector(drawables);
        }
    }

    /**
     * Picks a slot's drawable: a stored colour other than -1 becomes a ColorDrawable, otherwise
     * the nine-patch is used, otherwise the bitmap. E.g. colour -1 with no nine-patch and a bitmap
     * gives a BitmapDrawable, and nothing stored gives null.
     */
    private Drawable background(Integer color, Drawable ninePatch, Bitmap bitmap) {
        if (color != null && color != -1) {
            return new ColorDrawable(color);
        }
        return ninePatch != null ? ninePatch : bitmap(bitmap);
    }

    /**
     * Returns null for a recycled bitmap, because KeyboardManager.clear recycles a package's
     * bitmaps and a recycled one cannot be drawn.
     */
    private Drawable bitmap(Bitmap bitmap) {
        return bitmap == null || bitmap.isRecycled() ? null : new BitmapDrawable(getResources(), bitmap);
    }

    /**
     * The keyboard's confirm key: the input is complete, so the keyboard closes.
     */
    public void onKeyboardConfirm() {
        finishKeyboard(true);
    }

    /**
     * Closes the keyboard (hideKeyboard and hideSafetyKeyboard).
     */
    public void dismiss() {
        finishKeyboard(true);
    }

    /**
     * Closes the screen; with notify set the caller first gets onHide.
     */
    public void finishKeyboard(boolean notify) {
        // Without notify the view is never hidden, so the screen simply finishes.
        if (notify && keyboardView != null) {
            keyboardView.hide();
        }
        finish();
    }

    @Override
    public void onBackPressed() {
        // Back also goes through finishKeyboard, so the caller hears of the close just as with
        // confirm.
        finishKeyboard(true);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (packageName != null) {
            KeyboardManager manager = KeyboardManager.getInstance(this);
            // A newer keyboard for the same package may have registered meanwhile, so entries are
            // cleared only when they still point to this activity and this view. The activity
            // entry is set to null rather than removed.
            if (manager.keyboardActivityCallbacks.get(packageName) == this) {
                manager.keyboardActivityCallbacks.put(packageName, null);
            }
            if (manager.keyboardMap.get(packageName) == keyboardView) {
                manager.keyboardMap.remove(packageName);
            }
        }
    }
}
