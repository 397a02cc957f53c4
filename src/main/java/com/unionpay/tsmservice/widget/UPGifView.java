/*
 * Draws an animated GIF with android.graphics.Movie, loaded from a raw resource set in XML or by
 * setGifResource, or downloaded from a URL by setGifUrl. onMeasure scales the movie to fit the
 * offered size and onLayout centers it. onDraw draws the frame at mCurrentAnimationTime and, while
 * not paused, advances that time and schedules the next draw. The loop runs only while mVisible is
 * true, which the layout, visibility and screen-state callbacks update; pause and play stop and
 * resume it without losing the frame position.
 */
package com.unionpay.tsmservice.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Movie;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.unionpay.tsmservice.R;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class UPGifView extends View {
    /**
     * Period used when the movie reports a duration of 0, so the modulo in updateAnimationTime
     * never divides by zero.
     */
    public static final int DEFAULT_MOVIE_VIEW_DURATION = 1000;

    public int mMovieResourceId;
    public Movie movie;

    /**
     * Uptime in ms that maps to animation time 0. The value 0 means unset, so the next frame
     * anchors it at the current time.
     */
    public long mMovieStart;
    /**
     * Position in the movie in ms, between 0 and the period; drawMovieFrame draws the frame at
     * this position.
     */
    public int mCurrentAnimationTime;

    /**
     * invalidateView schedules a redraw only while this is true, so false stops the redraw loop.
     */
    public boolean mVisible = true;
    public volatile boolean mPaused;

    /**
     * Top-left offset in view pixels that centers the scaled movie; onLayout sets it.
     */
    public float mLeft;
    public float mTop;
    /**
     * Factor from movie pixels to view pixels; onMeasure sets it.
     */
    public float mScale;
    public int mMeasuredMovieWidth;
    public int mMeasuredMovieHeight;

    public static final int INVALIDATE = 0;
    /**
     * Runs on the looper of the constructing thread. INVALIDATE triggers requestLayout, so a newly
     * downloaded movie is measured at its own size.
     */
    public Handler mHandler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case INVALIDATE:
                    requestLayout();
                    break;
            }
            super.handleMessage(msg);
        }
    };
    public String mUrl;

    public UPGifView(Context context) {
        this(context, null);
    }

    public UPGifView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UPGifView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setViewAttributes(context, attrs, defStyle);
    }

    @SuppressLint("NewApi")
    private void setViewAttributes(Context context, AttributeSet attrs, int defStyle) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            // the movie frames are drawn on a software layer
            this.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }

        TypedArray array = context.obtainStyledAttributes(attrs,
                R.styleable.GifView, defStyle, R.style.Widget_GifView);

        // Index 0 of the styled attributes is the GIF resource id, or -1 when absent; index 1 sets
        // whether playback starts paused.
        mMovieResourceId = array.getResourceId(0, -1);
        mPaused = array.getBoolean(1, false);

        array.recycle();

        if (mMovieResourceId != -1) {
            movie = Movie.decodeStream(getResources().openRawResource(
                    mMovieResourceId));
        }
    }

    public int getGifResource() {
        return mMovieResourceId;
    }

    public boolean isPaused() {
        return this.mPaused;
    }

    public boolean isPlaying() {
        return !this.mPaused;
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (movie != null) {
            // While playing, each draw advances the time and schedules the next draw, which forms
            // the animation loop; while paused, each draw repeats the held frame.
            if (!mPaused) {
                updateAnimationTime();
                drawMovieFrame(canvas);
                invalidateView();
            } else {
                drawMovieFrame(canvas);
            }
        }
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right,
                           int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        // Centers the measured movie: a view width of 500 with a measured movie width of 400 gives
        // an mLeft of 50.
        mLeft = (getWidth() - mMeasuredMovieWidth) / 2.0f;
        mTop = (getHeight() - mMeasuredMovieHeight) / 2.0f;
        mVisible = getVisibility() == View.VISIBLE;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (movie != null) {
            int movieWidth = movie.width();
            int movieHeight = movie.height();
            float scaleH = 1f;
            float scaleW = 1f;

            int widthMode = MeasureSpec.getMode(widthMeasureSpec);
            // UNSPECIFIED leaves the ratio at 1, while AT_MOST and EXACTLY both use the offered
            // size as the limit.
            if (widthMode != MeasureSpec.UNSPECIFIED) {
                int maximumWidth = MeasureSpec.getSize(widthMeasureSpec);
                scaleW = (float) movieWidth / (float) maximumWidth;
            }

            int heightMode = MeasureSpec.getMode(heightMeasureSpec);
            if (heightMode != MeasureSpec.UNSPECIFIED) {
                int maximumHeight = MeasureSpec.getSize(heightMeasureSpec);
                scaleH = (float) movieHeight / (float) maximumHeight;
            }

            // fit the movie into the given size, keeping its aspect ratio
            mScale = 1f / Math.max(scaleW, scaleH);
            // A 200x100 movie offered 400x400 gives ratios of 0.5 and 0.25, an mScale of 2 and a
            // measured size of 400x200, so the movie can be scaled up as well as down.
            mMeasuredMovieWidth = (int) (movieWidth * mScale);
            mMeasuredMovieHeight = (int) (movieHeight * mScale);
            setMeasuredDimension(mMeasuredMovieWidth, mMeasuredMovieHeight);
        } else {
            // Without a movie, the view takes its suggested minimum size.
            setMeasuredDimension(getSuggestedMinimumWidth(),
                    getSuggestedMinimumHeight());
        }
    }

    @SuppressLint("NewApi")
    @Override
    public void onScreenStateChanged(int screenState) {
        super.onScreenStateChanged(screenState);
        // Screen off stops the loop; screen on restarts it through invalidateView.
        mVisible = screenState == SCREEN_STATE_ON;
        invalidateView();
    }

    @SuppressLint("NewApi")
    @Override
    public void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        mVisible = visibility == VISIBLE;
        invalidateView();
    }

    @Override
    public void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        mVisible = visibility == VISIBLE;
        invalidateView();
    }

    public void pause() {
        if (!mPaused) {
            mPaused = true;
            // invalidate redraws the held frame once, and onDraw schedules no further draws while
            // paused.
            invalidate();
        }
    }

    public void play() {
        if (mPaused) {
            mPaused = false;
            // Moves the start back by the held position so the next frame continues from there:
            // paused at 300 ms and resumed at uptime 9000 gives a start of 8700 and a next time of
            // 300.
            mMovieStart = SystemClock.uptimeMillis() - mCurrentAnimationTime;

            invalidate();
        }
    }

    public void reset() {
        // A start of 0 makes updateAnimationTime re-anchor on the next frame, so playback restarts
        // from time 0; no redraw is requested here.
        this.mMovieStart = 0;
        this.mCurrentAnimationTime = 0;
    }

    public void setGifResource(int resId) {
        this.mMovieResourceId = resId;
        // Decodes on the calling thread, then requestLayout re-measures for the new movie size.
        movie = Movie.decodeStream(getResources().openRawResource(
                mMovieResourceId));
        requestLayout();
    }

    public void setGifUrl(String url) {
        // An empty url hides the view and leaves the current movie and mUrl unchanged.
        if (!TextUtils.isEmpty(url)) {
            setVisibility(View.VISIBLE);
            this.mUrl = url;
            readGifFromNet();
        } else {
            setVisibility(View.GONE);
        }
    }

    /**
     * Decodes the gif cached under the hash of the url in the external cache dir.
     */
    private Movie readGifFromLocal() {
        if (TextUtils.isEmpty(mUrl)) {
            return null;
        }
        try {
            File dir = getContext().getExternalCacheDir().getAbsoluteFile();
            // The cache file name is the decimal string of the url's hashCode, which may begin
            // with a minus sign.
            String filename = mUrl.hashCode() + "";
            if (!dir.exists()) {
                dir.mkdirs();
            }
            File file = new File(dir, filename);

            // The decoded movie is also stored in the movie field.
            movie = Movie.decodeFile(file.getAbsolutePath());
            return movie;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Downloads and decodes the gif from the url.
     */
    private void readGifFromNet() {
        new AsyncTask<Void, Void, Object>() {
            @Override
            protected Object doInBackground(Void... voids) {
                try {
                    URL url = new URL(mUrl);
                    HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                    conn.setRequestMethod("GET");
                    InputStream inputStream = conn.getInputStream();
                    byte[] data = streamToBytes(inputStream);
                    // The whole response body is buffered before it is decoded.
                    movie = Movie.decodeByteArray(data, 0, data.length);
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }

                return null;
            }

            @Override
            protected void onPostExecute(Object o) {
                // A null movie hides the view; otherwise mHandler triggers requestLayout.
                if (movie == null) {
                    setVisibility(View.GONE);
                } else {
                    mHandler.sendEmptyMessage(INVALIDATE);
                }
            }
        }.execute();
    }

    /**
     * Reads in 1024-byte chunks until read returns -1 and leaves the stream open for the caller to
     * close.
     */
    public static byte[] streamToBytes(InputStream in) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream(1024);
        byte[] buffer = new byte[1024];
        try {
            int len;
            while ((len = in.read(buffer)) >= 0) {
                baos.write(buffer, 0, len);
            }
        } catch (IOException e) {
            // keep the bytes read so far
        }
        return baos.toByteArray();
    }

    private void drawMovieFrame(Canvas canvas) {
        movie.setTime(mCurrentAnimationTime);

        canvas.save();
        // The canvas scale also applies to the draw coordinates, so the offsets are divided by
        // mScale to land at mLeft and mTop in view pixels. Save and restore keep the scale out of
        // later drawing.
        canvas.scale(mScale, mScale);
        movie.draw(canvas, mLeft / mScale, mTop / mScale);
        canvas.restore();
    }

    @SuppressLint("NewApi")
    private void invalidateView() {
        if (mVisible) {
            // On API 16 and later, postInvalidateOnAnimation defers the redraw to the next display
            // frame; older releases use invalidate.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                postInvalidateOnAnimation();
            } else {
                invalidate();
            }
        }
    }

    private void updateAnimationTime() {
        long now = SystemClock.uptimeMillis();

        if (mMovieStart == 0) {
            mMovieStart = now;
        }

        int dur = movie.duration();

        if (dur == 0) {
            dur = DEFAULT_MOVIE_VIEW_DURATION;
        }

        // The elapsed time wraps at the duration: a start of 5000, now of 7300 and duration of
        // 1000 give 300.
        mCurrentAnimationTime = (int) ((now - mMovieStart) % dur);
    }
}
