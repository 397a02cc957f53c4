/*
 * Process-wide cache that builds drawables by numeric id and keeps weak references to their
 * constant states. getDrawable does the work. Ids in the 2000, 3000 and 4000 ranges are composed
 * in code from DrawableConfig rows, with 2000 ids built recursively from other ids. Every other id
 * is decoded from assets/data.bin and optionally scaled. getTintedDrawable and getBankIcon build
 * on getDrawable, and the singleton keeps the Context from its first getInstance call until
 * clearCache drops it.
 */
package com.unionpay.mobile.android.resource;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;

import com.unionpay.mobile.android.utils.ColorUtils;
import com.unionpay.mobile.android.utils.Logger;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Iterator;

public final class DrawableCache {
    private static DrawableCache instance = null;
    /**
     * Entries are keyed by id alone, so a later request for the same id gets the cached drawable
     * whatever width and height it asks for.
     */
    private HashMap<Integer, WeakReference<Drawable.ConstantState>> cache = new HashMap<Integer, WeakReference<Drawable.ConstantState>>();
    private Context context = null;

    private DrawableCache(Context ctx) {
	this.context = ctx;
    }

    /**
     * This method is not synchronized, and its context argument is ignored once an instance
     * exists.
     */
    public static DrawableCache getInstance(Context context) {
	if (instance == null) {
	    instance = new DrawableCache(context);
	}

	return instance;
    }

    // Recolours icon 1148: every pixel other than 0 and 0x00FFFFFF gets the given colour.
    public final Drawable getTintedDrawable(int color) {
	Bitmap unionpayIcon = ((BitmapDrawable) this.getDrawable(1148, -1, -1)).getBitmap();
	int w = unionpayIcon.getWidth();
	int h = unionpayIcon.getHeight();
	Bitmap output = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);

	for (int j = 0; j < h; ++j) {
	    for (int i = 0; i < w; ++i) {
		if (unionpayIcon.getPixel(i, j) != -0 && unionpayIcon.getPixel(i, j) != 16777215) {
		    output.setPixel(i, j, color);
		} else {
		    output.setPixel(i, j, unionpayIcon.getPixel(i, j));
		}
	    }
	}

	// The result is not cached, and it is built without Resources, unlike the drawables made in
	// getDrawable.
	return new BitmapDrawable(output);
    }

    @SuppressWarnings("deprecation")
    public final Drawable getDrawable(int id, int width, int height) {
	// Negative ids, such as the -1 fillers in DrawableConfig.buttonLayouts, give null.
	if (id < 0) {
	    return null;
	} else {
	    Drawable drawable = null;
	    WeakReference<Drawable.ConstantState> ref = this.cache.get(id);
	    if (ref != null) {
		Drawable.ConstantState cs = ref.get();
		if (cs != null) {
		    // A hit returns a fresh drawable built from the shared cached state.
		    return cs.newDrawable();
		}

		// The referent has been cleared, so the stale entry is removed and the drawable is rebuilt
		// below.
		this.cache.remove(id);
	    }

	    // Ids 2000+, 3000+ and 4000+ are built in code; all others are read from data.bin.
	    int idx = id / 1000 * 1000;
	    // For example, id 3005 gives idx 3000 and offset 5, which selects row 5 of each 3000-range
	    // table.
	    int offset = id - idx;
	    Rect np;
	    switch (idx) {
		case 2000:
		    // Only the first four ids of a row are used, and -1 entries become null through the id
		    // check.
		    int[] threes = DrawableConfig.buttonLayouts[offset];
		    drawable = ColorUtils.createStateDrawable(this.getDrawable(threes[0], width, height),
			    this.getDrawable(threes[1], width, height), this.getDrawable(threes[2], width, height),
			    this.getDrawable(threes[3], width, height));
		    break;
		case 3000:
		    int flag = DrawableConfig.borderFlags[offset];
		    int[] colors = DrawableConfig.textColors[offset];
		    float[] stops = DrawableConfig.gradientStops[offset];
		    float[] position = DrawableConfig.gradientColors[offset];
		    // The four values of the gradientColors row are passed as the last four arguments.
		    drawable = ColorUtils.createGradientDrawable(flag, colors, stops, position[0], position[1], position[2], position[3]);
		    break;
		case 4000:
		    int color = DrawableConfig.iconColors[offset];
		    int count = DrawableConfig.iconSizes[offset];
		    float lineWidth = DrawableConfig.iconWidths[offset];
		    drawable = ColorUtils.createShapeDrawable(color, count, lineWidth);
	    }

	    // Any id outside the three composed ranges falls through to reading data.bin.
	    if (drawable == null) {
		InputStream input = ResourceTable.class.getClassLoader().getResourceAsStream("assets/data.bin");
		DataInputStream in = new DataInputStream(input);

		try {
		    // The index holds an 8-byte entry (offset, length) per id, starting at id 1000.
		    int e = (id - 1000) * 8;
		    long skipped;
		    Bitmap np2;
		    // skip may move fewer bytes than asked, so the loop subtracts what moved and tries
		    // again until the whole distance is covered.
		    for (; e > 0; e = (int) ((long) e - skipped)) {
			skipped = in.skip((long) e);
			if (skipped >= (long) e) {
			    break;
			}
		    }

		    // leng2 is then used as the image's absolute position in the file, and leng1 as its
		    // length.
		    int leng2 = in.readInt();
		    int leng1 = in.readInt();

		    // For example, id 1017 skips 136 bytes and reads two ints, reaching byte 144. It then
		    // skips leng2 - 144 more to land on the image.
		    for (int i = leng2 - (8 + (id - 1000) * 8); i > 0; i = (int) ((long) i - skipped)) {
			skipped = in.skip((long) i);
			if (skipped >= (long) i) {
			    break;
			}
		    }

		    in.mark(leng1);
		    np2 = BitmapFactory.decodeStream(in);
		    np = new Rect();
		    // A bitmap with a nine-patch chunk is wrapped unscaled. Others are scaled to the
		    // requested size, where -1 means that dimension is unset.
		    if (np2.getNinePatchChunk() == null) {
			if (-1 != height && -1 != width) {
			    Bitmap scaled = Bitmap.createScaledBitmap(np2, width, height, true);
			    // createScaledBitmap can return the same bitmap when the size already matches, so
			    // the source is recycled only when a new bitmap was made.
			    if (scaled != np2) {
				np2.recycle();
			    }
			    drawable = new BitmapDrawable(this.context.getResources(), scaled);
			} else if (-1 != height && -1 == width) {
			    int bmpw = np2.getWidth();
			    int bmph = np2.getHeight();
			    // The width keeps the aspect ratio: a 100x50 image asked at height 40 gets w = 100
			    // / 50 * 40 = 80.
			    int w = (int) ((float) bmpw / (float) bmph * (float) height);
			    Logger.debug("img", "w=" + w + ",h=" + height);
			    Bitmap scaled = Bitmap.createScaledBitmap(np2, w, height, true);
			    if (scaled != np2) {
				np2.recycle();
			    }
			    drawable = new BitmapDrawable(this.context.getResources(), scaled);
			} else if (-1 != width && -1 == height) {
			    int bmpw1 = np2.getWidth();
			    int bmph1 = np2.getHeight();
			    // This is the mirror case: a 100x50 image asked at width 60 gets h = 50 / 100 * 60
			    // = 30.
			    int h = (int) ((float) bmph1 / (float) bmpw1 * (float) width);
			    Bitmap scaled = Bitmap.createScaledBitmap(np2, width, h, true);
			    if (scaled != np2) {
				np2.recycle();
			    }
			    drawable = new BitmapDrawable(this.context.getResources(), scaled);
			} else {
			    drawable = new BitmapDrawable(this.context.getResources(), np2);
			}
		    } else {
			drawable = new NinePatchDrawable(this.context.getResources(), np2, np2.getNinePatchChunk(), np,
				null);
		    }

		    in.close();
		    input.close();
		} catch (IOException ioex) {
		    ioex.printStackTrace();
		    // A read error leaves null, which is not cached, so a later call tries again.
		    drawable = null;
		}
	    }

	    if (drawable != null) {
		// Only the constant state is kept, so each later hit gets its own drawable that shares it.
		this.cache.put(id, new WeakReference<Drawable.ConstantState>(drawable.getConstantState()));
	    }

	    return drawable;
	}
    }

    // Unknown or empty bank codes fall back to the default icon "00000000".
    public final Drawable getBankIcon(String bankCode) {
	// Because the "00000000" key is present in BankIconMap, the loop runs at most twice: once for
	// the given code and once for the fallback.
	while (true) {
	    if (bankCode != null && !bankCode.isEmpty()) {
		String icName = "ic_bank_" + bankCode;
		// fills the icon map on first use
		ResourceTable.BankIconMap.getInstance();
		Integer id = ResourceTable.BankIconMap.icons.get(icName);
		if (id != null) {
		    // Both sizes are -1, so the icon is decoded at its natural size.
		    return this.getDrawable(id, -1, -1);
		}
	    }
	    bankCode = "00000000";
	}
    }

    public final void clearCache() {
	// Only states that are still reachable are recycled, and cleared references are skipped.
	Iterator<WeakReference<Drawable.ConstantState>> iterator = this.cache.values().iterator();

	while (iterator.hasNext()) {
	    Drawable.ConstantState cs = iterator.next().get();
	    if (cs != null) {
		// A BitmapDrawable built from a shared state uses that state's bitmap. Recycling it
		// therefore also affects drawables already returned, which must not be drawn afterwards.
		Drawable drawable = cs.newDrawable();
		if (drawable instanceof BitmapDrawable) {
		    ((BitmapDrawable) drawable).getBitmap().recycle();
		}
	    }
	}

	this.cache.clear();
	// Clearing the singleton makes the next getInstance build a new cache that holds the caller's
	// context.
	instance = null;
    }
}
