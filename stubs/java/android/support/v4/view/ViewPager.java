/*
 * Stand-in for the support library's ViewPager (members the payment plug-in's banners call): shows the adapter's
 * current page only, with no swipe animation; page changes are reported to the listeners.
 */
package android.support.v4.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class ViewPager extends FrameLayout {

    public interface OnPageChangeListener {
        void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

        void onPageSelected(int position);

        void onPageScrollStateChanged(int state);
    }

    private PagerAdapter adapter;
    private int current;
    private Object currentItem;
    private final List<OnPageChangeListener> listeners = new ArrayList<OnPageChangeListener>();

    public ViewPager(Context context) {
        super(context);
    }

    public ViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(PagerAdapter adapter) {
        if (this.adapter != null) {
            this.adapter.pager = null;
        }
        this.adapter = adapter;
        current = 0;
        if (adapter != null) {
            adapter.pager = this;
        }
        populate();
    }

    public PagerAdapter getAdapter() {
        return adapter;
    }

    public void addOnPageChangeListener(OnPageChangeListener listener) {
        listeners.add(listener);
    }

    public int getCurrentItem() {
        return current;
    }

    public void setCurrentItem(int item) {
        setCurrentItem(item, true);
    }

    public void setCurrentItem(int item, boolean smoothScroll) {
        // An out-of-range item is ignored here, while the library clamps it to the first or last
        // page.
        if (adapter == null || item < 0 || item >= adapter.getCount()) {
            return;
        }
        boolean changed = item != current;
        current = item;
        populate();
        if (changed) {
            // smoothScroll is ignored and onPageScrolled is never called. Listeners get only
            // onPageSelected and an idle state.
            for (OnPageChangeListener l : new ArrayList<OnPageChangeListener>(listeners)) {
                l.onPageSelected(item);
                l.onPageScrollStateChanged(0);
            }
        }
    }

    void populate() {
        if (currentItem != null && adapter != null) {
            // destroyItem receives -1 instead of the page's position, and only the single page
            // shown is ever created, with no offscreen pages.
            adapter.destroyItem(this, -1, currentItem);
        }
        removeAllViews();
        currentItem = null;
        if (adapter != null && adapter.getCount() > 0) {
            current = Math.min(current, adapter.getCount() - 1);
            currentItem = adapter.instantiateItem(this, current);
        }
    }
}
