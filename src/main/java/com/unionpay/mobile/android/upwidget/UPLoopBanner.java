/*
 * Looping image banner that copies a list of image URLs into a LoopPagerAdapter. It hands that
 * adapter, with an optional gradient background view and colors, to the UPBanner base through
 * setAdapterWithView. The adapter inflates one image cell per page: pages 1 and realCount keep
 * dedicated views in firstView and lastView, and other pages take views from a recycle queue that
 * destroyItem fills. Each cell's click is converted with toRealPosition and passed to the
 * registered click listener. That listener must implement BannerClickHandler, because the click
 * handler casts it.
 */
package com.unionpay.mobile.android.upwidget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.unionpay.mobile.android.R;
import com.unionpay.mobile.android.nocard.views.BannerHostView.BannerClickHandler;
import com.unionpay.mobile.android.upwidget.image.SmartImageView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

/**
 * 循环广告banner，绑定图片地址实现图片加载显示
 */
public class UPLoopBanner extends UPBanner {

    /**
     * 1 shows the dot indicators and 0 hides them; the style is applied on each load.
     */
    public int bannerStyle = 1;//banner的显示样式

    public Context context2;
    /**
     * Must be set before images are loaded, because loadImages passes it to setAdapterWithView at
     * that moment; the view then receives the blended page colors.
     */
    public View gradientBackground;
    public List<Integer> gradientColors = new ArrayList<>();
    public OnBannerClickListener bannerClickListener;
    public List<String> imageUrls;

    public interface OnBannerLoadListener {

    }

    public interface OnBannerImageListener {

    }

    public interface OnBannerClickListener {

    }

    public UPLoopBanner(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UPLoopBanner(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        context2 = context;
    }

    public void setOnBannerImageListener(OnBannerImageListener imageLoader) {

    }

    /**
     * [多个方法调用这里]
     *
     * @param imagesUrl 图片地址
     */
    public final void loadImages(List<String> imagesUrl, OnBannerImageListener listImage, OnBannerLoadListener listener) {
        // A null or empty list is ignored, and the current adapter stays in place.
        if (imagesUrl != null && imagesUrl.size() > 0) {
            // The same imageUrls list is cleared and refilled, so it holds the last non-empty list
            // passed in.
            if (imageUrls == null) {
                imageUrls = new ArrayList<>();
            } else {
                imageUrls.clear();
            }
            imageUrls.addAll(imagesUrl);

            //设置显示样式
            setBannerStyle(bannerStyle);

            //加载适配器
            LoopPagerAdapter adapter = new LoopPagerAdapter(context2, imageUrls, gradientColors);
            // Each load builds a new adapter, and the base class then rebuilds the dots and
            // restarts auto-play.
            setAdapterWithView(adapter, gradientBackground);
        }
    }

    public void setImages(List<String> imagesUrl) {
        loadImages(imagesUrl, null, null);
    }

    public void setImages(String[] imagesUrl) {
        // A null or empty array is ignored; otherwise it is wrapped as a fixed-size list and
        // loaded the same way as the list overload.
        if (imagesUrl == null || imagesUrl.length <= 0)
            return;
        List<String> images = Arrays.asList(imagesUrl);
        loadImages(images, null, null);
    }

    public void setGradientBackground(View view) {
        gradientBackground = view;
    }

    public void setGradientBackgroundColors(List<Integer> seriesColors) {
        // Null or empty input keeps the previous colors. Otherwise the list is replaced in place,
        // so loadImages hands the same list object to every adapter.
        if (seriesColors == null || seriesColors.size() <= 0) {
            return;
        }
        gradientColors.clear();
        gradientColors.addAll(seriesColors);
    }

    public void setOnBannerClickListener(OnBannerClickListener bannerClickListener) {
        this.bannerClickListener = bannerClickListener;
    }

    public class LoopPagerAdapter extends BannerAdapter<String> {

        /**
         * Views for pages 1 and realCount, kept outside the recycle queue.
         */
        public View firstView;
        public View lastView;
        /**
         * Detached cell views of other pages, reused first-in first-out by instantiateItem.
         */
        public LinkedList<View> recycledViews = new LinkedList<>();

        public LoopPagerAdapter(Context context, List<String> images, List<Integer> seriesColors) {
            super(context, images, seriesColors);
            initFirstView();
            initLastView();
        }

        /**
         * Builds a fresh cell for page 1, clears its image and then loads the URL from
         * getItemData(1).
         */
        public final void initFirstView() {
            firstView = View.inflate(context, R.layout.cell_main_top_image_ad, null);
            SmartImageView image = (SmartImageView) firstView.findViewById(R.id.iv_view_pager_cell);
            image.setImage(null);
            image.setImageUrl((String) getItemData(1));
        }

        /**
         * Builds a fresh cell for page realCount, loading the URL from getItemData(realCount).
         */
        public final void initLastView() {
            lastView = View.inflate(context, R.layout.cell_main_top_image_ad, null);
            SmartImageView image = (SmartImageView) lastView.findViewById(R.id.iv_view_pager_cell);
            image.setImage(null);
            image.setImageUrl((String) getItemData(realCount));
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            View itemView = (View) object;
            // The click listener captures its page position, so it is dropped before the view can
            // be reused.
            itemView.setOnClickListener(null);
            container.removeView(itemView);
            // Views of pages 1 and realCount are not queued, because firstView and lastView
            // already hold them. Other views are queued only once fully detached, with their image
            // cleared so that a reused cell does not first show the old picture.
            if (itemView.getParent() == null && position != 1 && position != realCount) {
                SmartImageView iv = (SmartImageView) itemView.findViewById(R.id.iv_view_pager_cell);
                if (iv != null) {
                    iv.setImageDrawable(null);
                }
                recycledViews.addLast(itemView);
            }
        }


        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            // Page 1 reuses firstView unless it is still attached to a parent; in that case a new
            // view is built, so the same view is never added twice.
            if (position == 1) {
                if (firstView != null && firstView.getParent() != null) {
                    firstView = null;
                }
                if (firstView == null) {
                    initFirstView();
                }
                container.addView(firstView);
                firstView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (bannerClickListener != null) {
                            int realPosition = toRealPosition(position);
                            ((BannerClickHandler) bannerClickListener).onBannerClick(view, realPosition);
                        }
                    }
                });

                return firstView;
            } else if (position == realCount) {
                if (lastView != null && lastView.getParent() != null) {
                    lastView = null;
                }
                if (lastView == null) {
                    initLastView();
                }
                container.addView(lastView);
                lastView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (bannerClickListener != null) {
                            int realPosition = toRealPosition(position);
                            ((BannerClickHandler) bannerClickListener).onBannerClick(view, realPosition);
                        }
                    }
                });

                return lastView;
            }

            //复用或创建条目视图
            View inflatedView = null;
            // A queued view that still has a parent is dropped, and a new cell is inflated
            // instead.
            if (recycledViews.size() > 0) {
                inflatedView = recycledViews.removeFirst();
                if (inflatedView != null && inflatedView.getParent() != null) {
                    inflatedView = null;
                }
            }

            if (inflatedView == null) {
                inflatedView = View.inflate(context, R.layout.cell_main_top_image_ad, null);
            }
            container.addView(inflatedView);
            inflatedView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (bannerClickListener != null) {
                        int realPosition = toRealPosition(position);
                        ((BannerClickHandler) bannerClickListener).onBannerClick(view, realPosition);
                    }
                }
            });

            // A null URL leaves the cell blank; a recycled cell's image was already cleared in
            // destroyItem.
            String url = (String) getItemData(position);

            if (url != null) {
                SmartImageView smartImageView = (SmartImageView) inflatedView.findViewById(R.id.iv_view_pager_cell);
                if (smartImageView != null) {
                    smartImageView.setImageUrl(url);
                }
            }

            return inflatedView;
        }
    }
}
