/*
 * ScrollView that reports its scroll offset to a listener held only through a WeakReference, so
 * the view does not keep the listener alive. Touch events report the current offset at once.
 * Finger release and each global layout start a Handler loop that re-reads getScrollY every 5 ms
 * while the offset keeps changing and reports each reading, so a fling is followed until it stops.
 * The layout listener is registered only while the view is attached to a window.
 */
package com.unionpay.mobile.android.upwidget;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewTreeObserver;
import android.widget.ScrollView;

import java.lang.ref.WeakReference;

public class UPScrollView extends ScrollView {
    public int lastScrollY;
    public WeakReference<OnScrollListener> scrollListener;
    public Handler scrollHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {

            int scrollY = getScrollY(); // 此时的距离
            // The loop reposts only while the offset differs from the last reading, so it ends on
            // the first unchanged poll, which still reports the final offset.
            if (lastScrollY != scrollY) {
                lastScrollY = scrollY;
                scrollHandler.sendMessageDelayed(
                        scrollHandler.obtainMessage(), 5);
            }
            if (scrollListener != null) {
                OnScrollListener listener = scrollListener.get();
                if (listener != null) {
                    listener.onScroll(scrollY);
                }
            }
        }
    };

    public ViewTreeObserver.OnGlobalLayoutListener layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            // A layout change can move the content, so it starts the same polling loop.
            scrollHandler.sendMessageDelayed(
                    scrollHandler.obtainMessage(), 5);
        }
    };

    public UPScrollView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UPScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        getViewTreeObserver().removeGlobalOnLayoutListener(layoutListener);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (scrollListener != null) {
            OnScrollListener listener = scrollListener.get();
            if (listener != null) {
                // lastScrollY is updated here too, so a poll right after the touch sees no change
                // unless scrolling goes on.
                lastScrollY = getScrollY();
                listener.onScroll(lastScrollY);
            }
        }

        if(ev.getAction() ==MotionEvent.ACTION_UP){
            scrollHandler.sendMessageDelayed(
                    scrollHandler.obtainMessage(), 5);
        }
        return super.onTouchEvent(ev);
    }

    public void setOnScrollListener(OnScrollListener listener) {
        scrollListener = new WeakReference<>(listener);
    }

    public interface OnScrollListener {
        void onScroll(int scrollY);
    }
}
