/*
 * Draws blue rings that grow and fade around a point above the window's center, animated by
 * messages to a Handler. Each message, sent every 50 ms, grows each ring's radius by 10 px and
 * lowers its alpha by 4. It also drops rings that already reached zero alpha and starts a new ring
 * when a ring's radius equals 60 dp in pixels, and onDraw then strokes every ring. The constructor
 * starts the loop, which stops when no rings remain or when release() cancels the messages and
 * drops the list.
 */
package com.unionpay.mobile.android.upwidget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;

import com.unionpay.mobile.android.utils.DensityUtils;
import com.unionpay.mobile.android.global.GlobalSizes;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class UPRadiationView extends View {
    public Context context;
    public Handler animationHandler;
    /** 中心点的X坐标  */
    public int centerX;
    /** 中心点的Y坐标  */
    public int centerY;
    /** 要用一个集合来盛装多个圆环，保证其不会在绚烂的人生中消失。 */
    public List<Ring> circles = null;
    /**
     * 要用到的绚烂画笔
     */
    public final Paint createPaint(int flag, float strokeWidth)
    {
        // Anti-aliased outline paint. The opaque color set last also sets the alpha to 0xFF, which
        // is the only value the callers pass.
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStrokeWidth(strokeWidth);
        paint.setStyle(Paint.Style.STROKE);
        paint.setAlpha(flag);
        paint.setColor(0xFF3C90DB);
        return paint;
    }
    /**
     * 拿到窗口的高度
     *
     * @return 窗口的高度
     */
    private int getWinHeight() {
        // The view's Context must be an Activity, because it is cast to reach the WindowManager;
        // the full display height is used, not the view's own size.
        DisplayMetrics mDisplayMetrics = new DisplayMetrics();
        ( (Activity) context).getWindowManager().getDefaultDisplay()
                .getMetrics(mDisplayMetrics);
        return mDisplayMetrics.heightPixels;
    }
    /**
     * 拿到窗口的宽度
     *
     * @return 窗口的宽度
     */
    private int getWinWidth() {
        DisplayMetrics mDisplayMetrics = new DisplayMetrics();
        ( (Activity) context).getWindowManager().getDefaultDisplay()
                .getMetrics(mDisplayMetrics);
        return mDisplayMetrics.widthPixels;
    }
    /**
     * 一个圆环对象，她就生存在这里了
     *
     *
     */
    public class Ring {
        public int radius;
        public int alpha;
        public Paint paint;
        public float strokeOffset;
    }
    public UPRadiationView(Context context, AttributeSet resId) {
        super(context, resId);
        this.context = context;
        // 转换List为线程安全List
        circles = Collections.synchronizedList(new ArrayList<Ring>());
        // The center comes from the display size, not the measured view size, and centerY is moved
        // up by GlobalSizes.topOffset.
        int width = getWinWidth();
        int height = getWinHeight();
        // A zero or negative display size aborts construction.
        if (width <= 0 || height <= 0) {
            throw new RuntimeException("size illegal");
        }
        centerX = width / 2;
        centerY = height / 2 - GlobalSizes.topOffset;
        animationHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case 0x00:
                        if(null!=circles){
                            // An empty list gets a first ring at radius 0 and full alpha; the
                            // constructor's first message starts the animation this way.
                            if (circles.size() == 0) {
                                // 添加一个圆环
                                Ring ring = new Ring();
                                ring.radius = 0;
                                ring.alpha = 0xFF;
                                ring.paint = createPaint(ring.alpha,
                                        DensityUtils.dp2px(context, 1.0f));
                                circles.add(ring);
                            } else {
                                // 操作循环的那部分
                                Ring witch = null;
                                Iterator<Ring> it = circles.iterator();
                                while (it.hasNext()) {// 更新各个圆环的半径和透明度
                                    Ring ring = it.next();
                                    // A ring is removed on the tick after its alpha reaches 0.
                                    // From 255 it takes 64 steps of 4 (255 - 256, clamped to 0)
                                    // and reaches radius 640 px, so it lasts about 65 ticks, or
                                    // 3.25 s.
                                    if (ring.alpha == 0x00) {
                                        it.remove();// 清除已完全透明的圆环
                                        ring.paint = null;
                                        continue;
                                    }
                                    ring.radius = ring.radius + 10;
                                    ring.alpha = ring.alpha - 4;
                                    if (ring.alpha < 0x00) {
                                        ring.alpha = 0x00;
                                    }
                                    ring.strokeOffset = ring.radius / 4;
                                    ring.paint.setAlpha(ring.alpha);
                                    ring.paint.setStrokeWidth(DensityUtils.dp2px(context,
                                            1.0f));
                                    // The radius grows in steps of 10, so this matches only when
                                    // 60 dp in pixels is a multiple of 10, such as 180 at density
                                    // 3. The new ring is added after the loop, so the iterator is
                                    // not disturbed.
                                    if (ring.radius == DensityUtils.dp2px(context, 60.0f))// 添加一个圆环
                                    {
                                        witch = new Ring();
                                        witch.radius = 0;
                                        witch.alpha = 0xFF;
                                        witch.paint = createPaint(witch.alpha,
                                                DensityUtils.dp2px(context, 1.0f));
                                    }
                                }
                                if (witch != null) {
                                    circles.add(witch);
                                }
                            }
                        }

                        invalidate();
                        // 判断是否继续发动消息
                        if (null != circles && circles.size() > 0) {
                            animationHandler.sendEmptyMessageDelayed(0x00, 50);
                        }
                        break;
                }

            }
        };
        // 第一次发送转动的消息
        animationHandler.sendEmptyMessage(0);

    }
    /**
     * 释放内存
     */
    public void release(){
        // Removing the pending messages ends the animation loop; afterwards the context, handler
        // and ring list are all null.
        context = null;
        animationHandler.removeCallbacksAndMessages(null);
        animationHandler = null;
        if(null!=circles){
            circles.clear();
        }
        circles = null;

    }
    @Override
    public void onDraw(Canvas canvas) {
        // All rings share one center, 60 dp above centerY.
        for (int i = 0; i < circles.size(); i++) {
            Ring ring = circles.get(i);
            int miny = centerY - DensityUtils.dp2px(context, 60); // 圆心向上偏移60dp
            canvas.drawCircle(centerX, miny, ring.radius, ring.paint);
        }

    }
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

}
