/*
 * Loads an image into an ImageView subclass in the background. display shows an optional
 * placeholder, then any bitmap already in the shared cache, then submits an ImageTask to a
 * four-thread pool; that task's callback sets the final bitmap or an error image. Each view keeps
 * one current task in loadTask and flags the previous one as cancelled when a new load starts. The
 * convenience setters build an ImageRequest from a URL and size and all route into display.
 */
package com.unionpay.mobile.android.upwidget.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class SmartImageView extends ImageView {
    /**
     * Shared by every instance, so at most four loads run at once across all views and further
     * tasks wait in the queue.
     */
    public static ExecutorService executor = Executors.newFixedThreadPool(4);

    public ImageTask loadTask;

    public SmartImageView(Context context) {
        super(context);
    }

    public SmartImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SmartImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void display(ImageSource source, final Integer errorResId, final Integer placeHolderResId, final ImageTask.LoadCallback callback) {
        display(source, errorResId, placeHolderResId, callback, null);
    }

    public void display(ImageSource source, final Integer errorResId, final Integer placeHolderResId, final ImageTask.LoadCallback callback, final Drawable errorDrawable) {
        if (placeHolderResId != null) {
            setImageResource(placeHolderResId);
        }
        if (source != null) {
            // show a cached bitmap right away when one is available
            Context context = getContext();
            // The source must be an ImageRequest. The cache is created lazily on first use and
            // then shared through the static field.
            ImageRequest request = (ImageRequest) source;
            if (ImageRequest.cache == null) {
                ImageRequest.cache = new ImageCache(context);
            }
            ImageSpec spec = request.spec;
            Bitmap bitmap;
            if (spec != null) {
                bitmap = ImageRequest.cache.getBitmap(spec);
            } else {
                bitmap = null;
            }
            if (bitmap != null) {
                setImageBitmap(bitmap);
            }
        }
        // Only one load per view is current, so the earlier task gets its cancelled flag set
        // before it is replaced.
        if (loadTask != null) {
            loadTask.cancelled = true;
            loadTask = null;
        }
        loadTask = new ImageTask(getContext(), source);
        loadTask.callback = new ImageTask.LoadCallback() {
            @Override
            public void onLoaded(Bitmap bitmap) {
                // A null bitmap means the load failed. errorResId wins over errorDrawable, and
                // with neither set the placeholder or cached image stays. The caller's callback
                // runs in every case.
                if (bitmap != null) {
                    setImageBitmap(bitmap);
                } else if (errorResId != null) {
                    setImageResource(errorResId);
                } else if (errorDrawable != null) {
                    setImageDrawable(errorDrawable);
                }
                if (callback != null) {
                    callback.onLoaded(bitmap);
                }
            }
        };
        executor.execute(loadTask);
    }

    public void setImageSized(String url, int desiredWidth, int desiredHeight) {
        setImage(new ImageRequest(new ImageSpec(url, desiredWidth, desiredHeight)));
    }

    public void setImageSizedWithResource(String url, int desiredWidth, int desiredHeight, Integer resId) {
        display(new ImageRequest(new ImageSpec(url, desiredWidth, desiredHeight)), resId, null, null, null);
    }

    public void setImage(ImageSource source) {
        display(source, (Integer) null, (Integer) null, (ImageTask.LoadCallback) null);
    }

    @Deprecated
    public void setImageUrl(String url) {
        ImageSource request;
        ViewGroup.LayoutParams layout = getLayoutParams();
        // Only positive sizes count, so MATCH_PARENT or WRAP_CONTENT params fall back to an
        // unsized spec, while 120x80 params request a 120x80 image.
        if (layout != null && layout.width > 0 && layout.height > 0) {
            request = new ImageRequest(new ImageSpec(url, layout.width, layout.height));
        } else {
            request = new ImageRequest(new ImageSpec(url));
        }
        setImage(request);
    }
}
