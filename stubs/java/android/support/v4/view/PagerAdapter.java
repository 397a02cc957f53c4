/*
 * Stand-in for the support library's PagerAdapter (members the payment plug-in's banners call).
 */
package android.support.v4.view;

import android.view.View;
import android.view.ViewGroup;

public abstract class PagerAdapter {
    ViewPager pager;

    public abstract int getCount();

    public abstract boolean isViewFromObject(View view, Object object);

    public Object instantiateItem(ViewGroup container, int position) {
        throw new UnsupportedOperationException("instantiateItem");
    }

    public void destroyItem(ViewGroup container, int position, Object object) {
        throw new UnsupportedOperationException("destroyItem");
    }

    public void notifyDataSetChanged() {
        // The page shown is rebuilt at once through populate. The library's ViewPager instead asks
        // getItemPosition about each page it keeps.
        if (pager != null) {
            pager.populate();
        }
    }
}
