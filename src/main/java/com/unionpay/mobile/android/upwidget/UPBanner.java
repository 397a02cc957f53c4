/*
 * Auto-scrolling image carousel built on an inflated ViewPager with a row of dot indicators. It
 * treats pager pages 1..count as the real items, and pages 0 and count+1 as wraparound pages that
 * are swapped for real pages once scrolling stops. setAdapterWithView installs a BannerAdapter,
 * rebuilds the dots and starts playback, and a self-reposting Runnable then advances the page
 * every delayTime milliseconds. Page-change callbacks keep the dots, currentPage and an optional
 * background view's blended color in step. Drag states and window focus pause and resume the
 * Runnable through the shared playing and pausedByUser flags.
 */
package com.unionpay.mobile.android.upwidget;

import android.animation.ArgbEvaluator;
import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.unionpay.mobile.android.R;
import com.unionpay.mobile.android.utils.DensityUtils;

import java.util.ArrayList;
import java.util.List;

public class UPBanner extends FrameLayout implements ViewPager.OnPageChangeListener {
    //自动轮播的开关
    public boolean isAutoPlay = true;
    //轮播的时间间隔
    public int delayTime = 4000;

    //底部小圆点（指示器）图片
    public List<ImageView> indicators;
    //指示器的尺寸、间距及图片
    public int selectedDotWidth;
    public int dotWidth;
    public int dotHeight;
    public int dotMargin;
    public int selectedDotRes;
    public int normalDotRes;
    /**
     * Pager position, not dot index, of the page last selected or scheduled; autoPlayTask advances
     * from this value.
     */
    public int currentPage;
    public int indicatorPadding;

    public boolean resumeOnFocus = true; //窗口焦点发生变化后是否恢复轮播
    public boolean playing = false; //当前是否在轮播
    public boolean pausedByUser = true; // 为false时表示轮播被用户拖动暂停
    public int previousPage = 1; // 上一次选中的页， 用于更新指示器的布局

    //Context
    public Context context;
    //ViewPager
    public ViewPager viewPager;
    //指示器布局
    public LinearLayout indicatorLayout;
    //View 背景
    public View backgroundView;

    //Banner的adapter
    public BannerAdapter adapter;

    public UPBanner(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UPBanner(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        //初始化Context
        this.context = context;
        //初始化指示器的尺寸及图片
        selectedDotWidth = DensityUtils.dp2px(context, 6);
        dotWidth = DensityUtils.dp2px(context, 6);
        dotHeight = DensityUtils.dp2px(context, 6);
        dotMargin = DensityUtils.dp2px(context, 8);
        selectedDotRes = R.drawable.ic_dot_selected;
        normalDotRes = R.drawable.ic_dot_none;
        delayTime = 4000;
        isAutoPlay = true;
        indicatorPadding = DensityUtils.dp2px(context, 10);

        //初始化banner控件(加载布局)
        View view = LayoutInflater.from(this.context).inflate(R.layout.pub_loopbanner, this, true);
        // The inflated layout must contain a UPViewPagerNoSaveInstance with this id, or the cast
        // fails.
        viewPager = (UPViewPagerNoSaveInstance) view.findViewById(R.id.viewpager);
        indicatorLayout = (LinearLayout) view.findViewById(R.id.ll_indicator);
        indicatorLayout.setGravity(Gravity.CENTER);
        indicatorLayout.setPadding(indicatorPadding, indicatorPadding, indicatorPadding, indicatorPadding);
        viewPager.setFocusable(true);
        // Registers this banner for scroll, state and selection callbacks, which drive the dots,
        // the wraparound jumps and the color blending below.
        viewPager.addOnPageChangeListener(UPBanner.this);
    }

    /**
     * 指示器
     */
    private void setBannerIndicator(int pos) {
        // Pager positions map to dot indexes as (p - 1 + count) % count: with 3 items, page 1
        // gives dot 0, wrap page 4 gives dot 0 and wrap page 0 gives dot 2. The previous dot gets
        // the normal image and width, and the new dot gets the selected ones.
        int count = getRealCount();
        // Returns early with no adapter or an empty one, which also keeps the modulo below from
        // dividing by zero.
        if (count <= 0) {
            return;
        }
        currentPage = pos;
        int pre = (previousPage - 1 + count) % count;

        int next = (pos - 1 + count) % count;
        //取消上一个状态并设置当前状态图片
        if (indicators != null && pre >= 0 && pre < indicators.size()
                && next >= 0 && next < indicators.size()) {
            ImageView indicatorPre = indicators.get(pre);
            ImageView indicatorNext = indicators.get(next);
            if (indicatorPre != null) {
                indicatorPre.setImageResource(normalDotRes);
                if (selectedDotWidth != dotWidth && indicatorPre.getLayoutParams() != null) {
                    indicatorPre.getLayoutParams().width = dotWidth;
                    indicatorPre.requestLayout();
                }
            }
            if (indicatorNext != null) {
                indicatorNext.setImageResource(selectedDotRes);
                if (selectedDotWidth != dotWidth && indicatorNext.getLayoutParams() != null) {
                    indicatorNext.getLayoutParams().width = selectedDotWidth;
                    indicatorNext.requestLayout();
                }
            }
        }
        // Remembered so that the next call knows which dot to clear.
        previousPage = pos;
    }

    /**
     * 获取Banner 个数
     *
     * @return banner个数
     */
    private int getRealCount() {
        // Without an adapter the banner counts as empty, which disables autoplay, dots and color
        // blending.
        if (adapter != null) {
            return adapter.realCount;
        }
        return 0;
    }


    public void setOnPageScrolledListener(OnPageScrolledListener onPageListener) {

    }

    /**
     * 设置banner风格
     * 0 隐藏指示器
     * 1 显示指示器
     *
     */
    public void setBannerStyle(int bannerStyle) {
        // Values other than 0 and 1 leave the current visibility unchanged.
        switch (bannerStyle) {
            case 0:
                indicatorLayout.setVisibility(GONE);
                break;
            case 1:
                indicatorLayout.setVisibility(VISIBLE);
                break;
        }
    }

    /**
     * 默认轮播时间设置为4秒
     *
     * @param time 间隔时间
     */
    public void setDelayTime(int time) {
        this.delayTime = time;
    }

    /**
     * 指示器与边框的距离
     *
     * @param padding 边距
     */
    public void setLlIndicatorPadding(int padding) {
        // Only stores the value; the constructor applied the padding to the indicator row once,
        // and this method does not reapply it.
        this.indicatorPadding = padding;
    }

    /**
     * 开始轮播
     */
    public void startAutoPlay() {

        // A single item, or none, never auto-scrolls.
        if (getRealCount() <= 1) {
            return;
        }
        // stopAutoPlay first removes any pending run, so repeated calls leave exactly one
        // scheduled task.
        if (autoPlayTask != null && isAutoPlay) {
            stopAutoPlay();
            postDelayed(autoPlayTask, delayTime);
            playing = true;
        }
    }

    /**
     * Advances one page and then reposts itself, so it runs every delayTime ms until removed;
     * while isAutoPlay is false it keeps reposting but does not move.
     */
    public final Runnable autoPlayTask = new Runnable() {
        @Override
        public void run() {
            if (isAutoPlay) {
                // With 3 items the sequence is 1, 2, 3, 4 (the wrap page that the idle handler
                // maps to page 1), then 4 % 4 + 1 = 1. The step to page 1 is done without
                // animation.
                currentPage = currentPage % (getRealCount() + 1) + 1;
                if (currentPage == 1) {
                    viewPager.setCurrentItem(currentPage, false);
                } else {
                    viewPager.setCurrentItem(currentPage);
                }
            }
            postDelayed(autoPlayTask, delayTime);
        }
    };

    /**
     * 停止自动轮播
     */
    public void stopAutoPlay() {
        if (autoPlayTask != null) {
            removeCallbacks(autoPlayTask);
            playing = false;
        }
    }


    /**
     * 是否开启自动轮播（默认开启）
     *
     * @param autoPlay 开关
     */
    public void setAutoPlay(boolean autoPlay) {
        this.isAutoPlay = autoPlay;
    }

    public ViewPager getViewPager() {
        return viewPager;
    }

    public BannerAdapter getmAdapter() {
        return adapter;
    }

    /**
     * Detaching cancels the pending task, so it stops reposting on a view that has left the
     * window.
     */
    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        //停止自动轮播
        stopAutoPlay();

    }

    @Override
    public void onPageScrollStateChanged(int state) {
        //SCROLL_STATE_IDLE = 0 : ViewPager不再滑动 状态
        //SCROLL_STATE_DRAGGING = 1 : ViewPager在拖动状态
        //SCROLL_STATE_SETTLING = 2 : ViewPager正在滑向最终位置
        switch (state) {
            // When idle on a wrap page, the pager switches without animation to the real page for
            // the same item: page 0 becomes page count, and page count+1 becomes page 1.
            case 0:
                // 滚动停止后 设置当前位置
                int count = getRealCount();
                if (count > 1) {
                    if (viewPager.getCurrentItem() == 0) {
                        // 跳到最后第二页
                        viewPager.setCurrentItem(count, false);
                    } else if (viewPager.getCurrentItem() == count + 1) {
                        //  跳到第二页
                        viewPager.setCurrentItem(1, false);
                    }
                }
                // Re-read after any wrap jump, so that auto-play continues from the page actually
                // shown.
                currentPage = viewPager.getCurrentItem();
                // Clears the drag mark set in the dragging branch.
                if (playing) {
                    pausedByUser = true;
                }
                break;
            // Settling after a drag re-posts the task that was removed when the drag began, so the
            // full delay restarts from this point.
            case 2:
                // 自动播放继续
                if (playing && !pausedByUser) {
                    if (getRealCount() > 1 && autoPlayTask != null && isAutoPlay) {
                        postDelayed(autoPlayTask, delayTime);
                    }
                    pausedByUser = true;
                }
                break;
            // On dragging, the pending advance is removed while playing stays true, and
            // pausedByUser = false tells the settling branch to post it again.
            case 1:
                // 自动播放暂停
                if (playing) {
                    if (autoPlayTask != null) {
                        removeCallbacks(autoPlayTask);
                    }
                    pausedByUser = false;
                }
                break;
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Blends backgroundView's color between the colors of the two items being scrolled across.
        // Nothing happens without a background view or without colors, or when the color count
        // differs from the item count.
        if (backgroundView != null) {
            List colors = adapter.colors;
            if (colors == null || colors.size() <= 0) {
                return;
            }
            if (adapter.colors.size() != getRealCount()) {
                return; // colors err
            }
            Integer color;
            if (positionOffset > 0) {
                Integer colorA;
                Integer colorB;
                // Page 0 (wrap before the first item) and page count (the last item) both scroll
                // toward the first item, so they blend the last color into the first. Otherwise
                // page p shows item p-1 and blends toward item p.
                if (position == 0 || position == getRealCount()) {
                    colorA = (Integer) adapter.colors.get(getRealCount() - 1);
                    colorB = (Integer) adapter.colors.get(0);
                } else {
                    colorA = (Integer) adapter.colors.get(position - 1);
                    colorB = (Integer) adapter.colors.get(position);
                }
                ArgbEvaluator evaluator = new ArgbEvaluator();
                color = (Integer) evaluator.evaluate(positionOffset, colorA, colorB);
                backgroundView.setBackgroundColor(color);
            } else if (Math.abs(positionOffset) < 0.00001) {
                if (position == 0) {
                    backgroundView.setBackgroundColor((Integer) adapter.colors.get(getRealCount() - 1));
                    return;
                }
                color = (Integer) adapter.colors.get((position - 1) % getRealCount());
                backgroundView.setBackgroundColor(color);
            }
        }
    }

    @Override
    public void onPageSelected(int position) {
        // Every selection, including wrap pages and programmatic jumps, updates the dots.
        setBannerIndicator(position);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

        // On focus loss the current playing state is kept in resumeOnFocus. Focus return then
        // restarts playback only if it was running when focus was lost.
        if (hasFocus) {
            if (resumeOnFocus) {
                startAutoPlay();
            }
        } else {
            resumeOnFocus = playing;
            stopAutoPlay();
        }
    }


    /**
     * 页面滑动监听器
     */
    public interface OnPageScrolledListener {

    }

    public void setAdapter(BannerAdapter adapter) {
        // Passing no background view turns off color blending.
        setAdapterWithView(adapter, null);
    }

    public void setAdapterWithView(BannerAdapter adapter, View view) {
        if (viewPager != null) {
            this.adapter = adapter;
            viewPager.setAdapter(adapter);
        }

        this.backgroundView = view;

        // Reset so that the final setBannerIndicator call clears dot 0 before selecting the dot
        // for the starting page.
        previousPage = 1;
        if (viewPager != null && adapter != null) {
            int count = adapter.getCount();
            // With several pages the pager starts on page 1, the first real item; a single page
            // starts on 0.
            if (count > 1) {
                viewPager.setCurrentItem(1);
            } else if (count > 0) {
                viewPager.setCurrentItem(0);
            }

            // banner的底部小圆点
            if (indicators != null) {
                // The dot list and its views are rebuilt from scratch for each new adapter.
                indicators.clear();
            } else {
                indicators = new ArrayList<>();
            }
            indicatorLayout.removeAllViews();
            int realCount = getRealCount();

            for (int i = 0; i < realCount; i++) {
                // No dots are drawn for a single item, so the indicator list stays empty.
                if (realCount <= 1) { //单个image不画圆点
                    break;
                }

                ImageView indicator = new ImageView(context);

                indicator.setScaleType(ImageView.ScaleType.CENTER_CROP);

                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(dotWidth, dotHeight);
                params.leftMargin = 0;
                // Only the gaps between dots get a margin, so the row has no trailing space.
                if (i < realCount - 1) {
                    params.rightMargin = dotMargin;
                } else {
                    params.rightMargin = 0;
                }

                // The first dot starts selected and takes the selected width.
                if (i == 0) {
                    indicator.setImageResource(selectedDotRes);
                    params.width = selectedDotWidth;
                } else {
                    indicator.setImageResource(normalDotRes);
                }

                indicatorLayout.addView(indicator, params);
                if (indicators != null) {
                    indicators.add(indicator);
                }
            }
            currentPage = viewPager.getCurrentItem();
        }
        // Auto-play starts here only when it is enabled, and startAutoPlay still needs more than
        // one item.
        if (isAutoPlay) {
            startAutoPlay();
        }
        // With previousPage reset to 1, this clears dot 0 and selects the dot of the starting
        // page.
        setBannerIndicator(currentPage);
    }
}
