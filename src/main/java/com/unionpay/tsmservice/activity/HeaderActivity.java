/*
 * Base activity for the screens with a header. On creation it makes the status bar transparent or
 * translucent and requests a custom title feature. It also gives subclasses header helpers (anchor
 * view, dismissable popups, title text, action visibility) and default back and more handlers that
 * subclasses can override.
 */
package com.unionpay.tsmservice.activity;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.unionpay.tsmservice.R;

public class HeaderActivity extends Activity {
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTheme(R.style.uptsm_theme_transparent_status_bar);
        // Feature 7 is requested before any subclass calls setContentView, because setCustomTitle
        // later installs its layout through the same feature id.
        requestWindowFeature(7);
        Window window = getWindow();
        // API 21 and above clear the flag the older branch adds and paint the status bar with
        // color 0, which is fully transparent.
        if (Build.VERSION.SDK_INT >= 21) {
            window.clearFlags(67108864);
            window.getDecorView()
                    .setSystemUiVisibility(9216);
            window.addFlags(Integer.MIN_VALUE);
            window.setStatusBarColor(0);
        } else {
            window.addFlags(67108864);
            window.getDecorView()
                    .setSystemUiVisibility(1280);
        }
    }

    public View getAnchorView() {
        return findViewById(R.id.uptsm_header);
    }

    public PopupWindow createPopup(View contentView, int width, int height) {
        PopupWindow window = new PopupWindow(contentView, width, height);
        // An empty background, together with focusable and outside-touchable, lets a touch outside
        // the popup dismiss it.
        window.setBackgroundDrawable(new BitmapDrawable());
        window.setFocusable(true);
        window.setOutsideTouchable(true);
        window.setAnimationStyle(R.style.uptsm_popup_simple_animation);
        return window;
    }

    /**
     * Needs the header view already in the window, as setCustomTitle installs it; otherwise
     * findViewById returns null and setText throws.
     */
    public void setTitleText(int resId) {
        ((TextView) findViewById(R.id.uptsm_header_title)).setText(resId);
    }

    public void setTitleText(String text) {
        ((TextView) findViewById(R.id.uptsm_header_title)).setText(text);
    }

    public void setCustomTitle() {
        getWindow().setFeatureInt(7, R.layout.uptsm_header);
    }

    public void setActionVisibility(int visibility) {
        findViewById(R.id.uptsm_header_action).setVisibility(visibility);
    }

    public void back(View view) {
        finish();
    }

    public void more(View view) {
    }
}
