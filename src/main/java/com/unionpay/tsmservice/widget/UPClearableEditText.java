/*
 * Edit text that shows a clear icon in the right compound-drawable slot while it has focus and
 * holds text, and empties itself when that icon is tapped. A text watcher and the focus callback
 * both call checkAndSetClearIconStatus to add or drop the icon. A touch listener takes down and up
 * events inside the icon area as its own and clears the text on up.
 */
package com.unionpay.tsmservice.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.unionpay.tsmservice.R;

public class UPClearableEditText extends EditText {
    /**
     * Every constructor assigns it before init, because init sets its bounds.
     */
    public final Drawable mDrawableRight;

    public UPClearableEditText(Context context) {
        super(context);
        mDrawableRight = getResources().getDrawable(R.drawable.icon_clear);
        init();
    }

    public UPClearableEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        mDrawableRight = getResources().getDrawable(R.drawable.icon_clear);
        init();
    }

    public UPClearableEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mDrawableRight = getResources().getDrawable(R.drawable.icon_clear);
        init();
    }

    private void addClearIcon() {
        // Replaces only the right slot, index 2, and keeps the left, top and bottom drawables.
        setCompoundDrawables(getCompoundDrawables()[0],
                getCompoundDrawables()[1],
                mDrawableRight,
                getCompoundDrawables()[3]);
    }

    private void checkAndSetClearIconStatus() {
        if (hasFocus()
                && !TextUtils.isEmpty(getText().toString())) {
            addClearIcon();
        } else {
            removeClearIcon();
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    private void init() {
        // setCompoundDrawables draws with the drawable's current bounds, so they are set here to
        // its intrinsic size; without this the icon has zero size.
        mDrawableRight.setBounds(0, 0,
                mDrawableRight.getIntrinsicWidth(), mDrawableRight.getIntrinsicHeight());
        setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // A null right drawable means the icon is hidden, so the touch goes to normal edit
                // handling.
                if (getCompoundDrawables()[2] == null) {
                    return false;
                }

                /** only down and up events are handled */
                if (event.getAction() != MotionEvent.ACTION_UP
                        && event.getAction() != MotionEvent.ACTION_DOWN) {
                    return false;
                }

                Rect rect = getCompoundDrawables()[2].getBounds();
                // The hit area runs from the width minus the icon width to the width minus the
                // right padding, inside the vertical padding. With width 400, icon width 48 and
                // right padding 10, x must fall between 352 and 390.
                if (event.getX() >= getWidth() - rect.width()
                        && event.getX() <= getWidth() - getPaddingRight()
                        && event.getY() >= getPaddingTop()
                        && event.getY() <= getHeight() - getPaddingBottom()) {

                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        /** a click on the right drawable clears the text */
                        setText("");
                    }
                    // A down inside the area is consumed as well, so the up of the same gesture
                    // reaches this listener and the edit text handles neither event.
                    return true;
                }

                return false;
            }
        });
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Clearing through setText also lands here, so the icon is removed once the text
                // is empty.
                checkAndSetClearIconStatus();
            }
        });
    }

    private void removeClearIcon() {
        setCompoundDrawables(getCompoundDrawables()[0],
                getCompoundDrawables()[1],
                null,
                getCompoundDrawables()[3]);
    }

    @Override
    public void onFocusChanged(boolean gainFocus, int direction, Rect previouslyFocusedRect) {
        // The icon state is recomputed on every focus change, so focus changes also add or remove
        // the icon.
        checkAndSetClearIconStatus();
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return super.onTouchEvent(event);
    }
}
