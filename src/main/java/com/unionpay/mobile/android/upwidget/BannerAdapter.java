/*
 * Maps a looping pager's pages onto a list of items. Subclasses build the page views and use
 * toRealPosition or getItemData to find each page's item.
 */
package com.unionpay.mobile.android.upwidget;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;

import java.util.List;

/**
 * The pages of a looping banner: the real items sit at pages 1..realCount, with a copy of the last item at page 0
 * and of the first at page realCount + 1, so scrolling past either end wraps round. colors holds each item's
 * background colour.
 */
public abstract class BannerAdapter<T> extends PagerAdapter {
    public final Context context;
    public final List<T> items;
    public final List colors;
    public int realCount;

    public BannerAdapter(Context context, List<T> items, List<Integer> colors) {
        this.context = context;
        this.items = items;
        this.colors = colors;
        this.realCount = items == null ? 0 : items.size();
    }

    /** The item index of a page: page 0 is the last item, page realCount + 1 the first. */
    public int toRealPosition(int position) {
        if (realCount == 0) {
            return 0;
        }
        // Java's % keeps the sign of the dividend, so page 0 gives -1 and has to be shifted up.
        // With realCount 3, page 0 gives 2, page 2 gives 1 and page 4 gives 0.
        int real = (position - 1) % realCount;
        return real < 0 ? real + realCount : real;
    }

    public T getItemData(int position) {
        return realCount == 0 ? null : items.get(toRealPosition(position));
    }

    @Override
    public int getCount() {
        // With zero or one item no wrap copies are added, so a single item gives a single page.
        return realCount <= 1 ? realCount : realCount + 2;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
