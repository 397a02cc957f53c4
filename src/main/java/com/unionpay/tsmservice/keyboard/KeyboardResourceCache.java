/*
 * Holds a single shared cache of keyboard drawing resources and per-session keyboard state, each
 * kind in its own string-keyed HashMap, so one key can name separate entries in several maps at
 * once. Callers store items with set methods and read them back with get methods. Bitmap entries
 * are released through recycle methods that take the entry out of its map and free it, while other
 * entries are simply removed. The activities map also marks reservations: a key mapped to null is
 * reserved but has no activity yet, setActivity attaches one, and finishActivity or removeActivity
 * detaches it. Only creation of the instance is guarded by a lock; the maps themselves are not
 * synchronized.
 */
package com.unionpay.tsmservice.keyboard;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.NinePatchDrawable;

import com.unionpay.tsmservice.OnSafetyKeyboardCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Set;

public class KeyboardResourceCache {

	private Context context;

	private static KeyboardResourceCache instance;

	private HashMap<String, Bitmap> bitmaps = new HashMap<String, Bitmap>();
	private HashMap<String, Integer> sizes = new HashMap<String, Integer>();
	private HashMap<String, NinePatchDrawable> ninePatches = new HashMap<String, NinePatchDrawable>();
	private HashMap<String, Bitmap> thumbnails = new HashMap<String, Bitmap>();
	private HashMap<String, Integer> indexes = new HashMap<String, Integer>();
	private HashMap<String, NinePatchDrawable> stretchables = new HashMap<String, NinePatchDrawable>();
	private HashMap<String, Bitmap> icons = new HashMap<String, Bitmap>();
	private HashMap<String, Bitmap> backgrounds = new HashMap<String, Bitmap>();
	private HashMap<String, Bitmap> pressedBitmaps = new HashMap<String, Bitmap>();
	private HashMap<String, Bitmap> disabledBitmaps = new HashMap<String, Bitmap>();
	private HashMap<String, Integer> widths = new HashMap<String, Integer>();
	private HashMap<String, NinePatchDrawable> borders = new HashMap<String, NinePatchDrawable>();
	private HashMap<String, Bitmap> keys = new HashMap<String, Bitmap>();
	private HashMap<String, Bitmap> images = new HashMap<String, Bitmap>();
	private HashMap<String, Integer> heights = new HashMap<String, Integer>();
	private HashMap<String, NinePatchDrawable> pressedPatches = new HashMap<String, NinePatchDrawable>();
	private HashMap<String, ArrayList<Bitmap>> frames = new HashMap<String, ArrayList<Bitmap>>();
	private HashMap<String, Bitmap> overlays = new HashMap<String, Bitmap>();
	private HashMap<String, Integer> gaps = new HashMap<String, Integer>();
	private HashMap<String, NinePatchDrawable> focusedPatches = new HashMap<String, NinePatchDrawable>();
	private HashMap<String, Integer> codes = new HashMap<String, Integer>();
	/**
	 * Keyed by a session tag, like activities and pendingCounts, rather than by a resource key.
	 */
	private HashMap<String, OnSafetyKeyboardCallback> callbacks = new HashMap<String, OnSafetyKeyboardCallback>();
	/**
	 * A key present with a null value is a reservation made by reserveActivity; a key that is
	 * absent means no session at all.
	 */
	private HashMap<String, KeyboardActivity> activities = new HashMap<String, KeyboardActivity>();
	/**
	 * An absent tag reads as 0 through getPendingCount.
	 */
	private HashMap<String, Integer> pendingCounts = new HashMap<String, Integer>();
	/**
	 * The only map keyed by Integer, mapping a key code to its name for getKeyName.
	 */
	private HashMap<Integer, String> keyNames = new HashMap<Integer, String>();

	private KeyboardResourceCache() {
	}

	private KeyboardResourceCache(Context context) {
		this.context = context;
	}

	/**
	 * Only the Context passed on the first call is kept; the Context argument of any later call is
	 * ignored because the instance already exists. The outer null check skips the lock once the
	 * instance is created, and the inner check stops two threads that both saw null from building
	 * two instances.
	 */
	public static KeyboardResourceCache getInstance(Context context) {
		if (instance == null) {
			synchronized (KeyboardResourceCache.class) {
				if (instance == null) {
					instance = new KeyboardResourceCache(context);
				}
			}
		}
		return instance;
	}
	/**
	 * Always removes the tag's entry. With forcibly true the activity is just dropped. With false
	 * it is also told to finish, unless the entry was a null reservation or the activity is
	 * already finishing, so finishKeyboard is not called twice on the same activity.
	 */
	private void detachActivity(String tag, boolean forcibly){
		KeyboardActivity activity = activities.remove(tag);
		if(!forcibly && activity != null && !activity.isFinishing()){
			activity.finishKeyboard(true);
		}
	}
	

	public Bitmap getImage(String key) {
		return this.images.get(key);
	}

	public void recycleImage(String key) {
		// Removing before recycling ensures getImage cannot hand out a freed bitmap afterwards;
		// the isRecycled check skips a bitmap already freed through another map or key.
		Bitmap bitmap = this.images.remove(key);
		if (bitmap != null && !bitmap.isRecycled()) {
			bitmap.recycle();
		}
	}

	public int getHeight(String key) {
		Integer height = this.heights.get(key);
		// Returns -1 for a missing key, so callers must treat -1 as "not set" and not as a real
		// height.
		return height == null ? (-1) : height.intValue();
	}

	public void removeHeight(String key) {
		this.heights.remove(key);
	}

	public NinePatchDrawable getPressedPatch(String key) {
		return this.pressedPatches.get(key);
	}

	public void removePressedPatch(String key) {
		this.pressedPatches.remove(key);
	}

	public ArrayList<Bitmap> getFrames(String key) {
		return this.frames.get(key);
	}

	/**
	 * Frees every bitmap in the stored list and skips null elements; the list itself is dropped
	 * from the map, so a later getFrames returns null.
	 */
	public void recycleFrames(String key) {
		ArrayList<Bitmap> bitmaps = this.frames.remove(key);
		if (bitmaps != null) {
			for (Bitmap bitmap : bitmaps) {
				if (bitmap != null && !bitmap.isRecycled()) {
					bitmap.recycle();
				}
			}
		}
	}

	public Bitmap getOverlay(String key) {
		return this.overlays.get(key);
	}

	public void recycleOverlay(String key) {
		Bitmap bitmap = this.overlays.remove(key);

		if (bitmap != null && !bitmap.isRecycled()) {
			bitmap.recycle();
		}
	}

	public int getGap(String key) {
		Integer gap = this.gaps.get(key);
		// As with the other int getters, -1 stands for a missing gap.
		return gap == null ? (-1) : gap.intValue();
	}

	public void removeGap(String key) {
		this.gaps.remove(key);
	}

	public NinePatchDrawable getFocusedPatch(String key) {
		return this.focusedPatches.get(key);
	}

	public void removeFocusedPatch(String key) {
		this.focusedPatches.remove(key);
	}

	public Bitmap getBitmap(String key) {
		return bitmaps.get(key);
	}

	/**
	 * Unlike the int getters, this returns the boxed value, so a missing code comes back as null
	 * and unboxing it would throw.
	 */
	public Integer getCode(String key) {
		return codes.get(key);
	}

	public void removeCode(String key) {
		codes.remove(key);
	}

	public OnSafetyKeyboardCallback getCallback(String key) {
		return callbacks.get(key);
	}

	public void removeCallback(String key) {
		callbacks.remove(key);
	}

	public KeyboardActivity getActivity(String key) {
		return activities.get(key);
	}

	/**
	 * Detaches forcibly, so the activity is forgotten but not finished; use finishActivity to also
	 * close it.
	 */
	public void removeActivity(String key) {
		this.detachActivity(key, true);
	}

	/**
	 * Inserts the null placeholder only when the key is absent, so reserving a tag that already
	 * has an attached activity leaves that activity in place.
	 */
	public void reserveActivity(String key) {
		if (!activities.containsKey(key)) {
			activities.put(key, null);
		}
	}

	public boolean isReserved(String tag) {
		// containsKey is needed because get returns null both for a missing tag and for a
		// reservation; for example a never-reserved tag gives false, a reserved tag gives true,
		// and the same tag after setActivity gives false.
		return activities.containsKey(tag) && activities.get(tag) == null;
	}

	public int getPendingCount(String key) {
		Object count = pendingCounts.get(key);
		// A missing tag counts as 0 pending, so getPendingCount cannot by itself tell "never set"
		// from "set to 0".
		return count == null ? 0 : ((Integer) count).intValue();
	}

	public void removePendingCount(String key) {
		pendingCounts.remove(key);
	}

	/**
	 * Detaches without force, so a live activity that is not already finishing is asked to close
	 * via finishKeyboard(true).
	 */
	public void finishActivity(String tag) {
		this.detachActivity(tag, false);
	}

	public String getKeyName(Integer keyCode) {
		return keyNames.get(keyCode);
	}

	public void clearPendingCounts() {
		// The keys are copied into a list first because removing from pendingCounts while looping
		// over its live key set would throw ConcurrentModificationException; for example with tags
		// "a" and "b" both are copied, then both removed, leaving the map empty.
		Set<String> keySet = pendingCounts.keySet();
		if (keySet.size() > 0) {
			ArrayList<String> keys = new ArrayList<String>();
			for (String key : keySet) {
				keys.add(key);
			}

			for (String key : keys) {
				pendingCounts.remove(key);
			}
		}
	}

	public void setKeyName(Integer keyCode, String keyName) {
		keyNames.put(keyCode, keyName);
	}

	public void setIndex(String src, int index) {
		indexes.put(src, index);
	}

	public void setBitmap(String src, Bitmap bitmap) {
		bitmaps.put(src, bitmap);
	}

	public void setNinePatch(String src, NinePatchDrawable ninePatch) {
		ninePatches.put(src, ninePatch);
	}

	public void setCallback(String tag, OnSafetyKeyboardCallback callback) {
		callbacks.put(tag, callback);
	}

	/**
	 * Overwrites any reservation or earlier activity for the tag, which ends isReserved for it.
	 */
	public void setActivity(String tag, KeyboardActivity activity) {
		activities.put(tag, activity);
	}

	public void setSize(String src, Integer size) {
		sizes.put(src, size);
	}

	public void setFrames(String key, ArrayList<Bitmap> frames) {
		this.frames.put(key, frames);
	}

	public void removeKeyName(Integer keyCode) {
		keyNames.remove(keyCode);
	}

	public void recycleBitmap(String key) {
		// Same remove-then-recycle order as the other recycle methods, so the map never holds a
		// freed bitmap.
		Bitmap bitmap = this.bitmaps.remove(key);
		if (bitmap != null && !bitmap.isRecycled()) {
			bitmap.recycle();
		}
	}

	public void setWidth(String key, int width) {
		this.widths.put(key, width);
	}

	public void setThumbnail(String key, Bitmap thumbnail) {
		this.thumbnails.put(key, thumbnail);
	}

	public void setStretchable(String key, NinePatchDrawable stretchable) {
		this.stretchables.put(key, stretchable);
	}

	public void setCode(String key, Integer code) {
		this.codes.put(key, code);
	}

	/**
	 * Returns -1 when no size has been stored for this source key.
	 */
	public int getSize(String src) {
		Integer size = sizes.get(src);
		return size == null ? (-1) : size.intValue();
	}

	public void setHeight(String key, int height) {
		this.heights.put(key, height);
	}

	public void setIcon(String key, Bitmap icon) {
		this.icons.put(key, icon);
	}

	public void setBorder(String key, NinePatchDrawable border) {
		this.borders.put(key, border);
	}

	public void removeSize(String src) {
		sizes.remove(src);
	}

	public void setGap(String key, int gap) {
		this.gaps.put(key, gap);
	}

	public void setBackground(String key, Bitmap background) {
		this.backgrounds.put(key, background);
	}

	public void setPressedPatch(String key, NinePatchDrawable pressedPatch) {
		this.pressedPatches.put(key, pressedPatch);
	}

	public NinePatchDrawable getNinePatch(String src) {
		return ninePatches.get(src);
	}

	/**
	 * Replaces any earlier count for the tag; clearPendingCounts or removePendingCount reset it to
	 * the default of 0.
	 */
	public void setPendingCount(String tag, int pendingCount) {
		pendingCounts.put(tag, pendingCount);
	}

	public void setPressedBitmap(String key, Bitmap pressedBitmap) {
		this.pressedBitmaps.put(key, pressedBitmap);
	}

	public void setFocusedPatch(String key, NinePatchDrawable focusedPatch) {
		this.focusedPatches.put(key, focusedPatch);
	}

	public void removeNinePatch(String src) {
		ninePatches.remove(src);
	}

	public void setDisabledBitmap(String key, Bitmap disabledBitmap) {
		this.disabledBitmaps.put(key, disabledBitmap);
	}

	public Bitmap getThumbnail(String key) {
		return this.thumbnails.get(key);
	}

	public void setKey(String key, Bitmap keyBitmap) {
		this.keys.put(key, keyBitmap);
	}

	public void recycleThumbnail(String key) {
		// The isRecycled check lets this run safely when the same thumbnail was already freed
		// through another key or map.
		Bitmap thumbnail = this.thumbnails.remove(key);

		if (thumbnail != null && !thumbnail.isRecycled()) {
			thumbnail.recycle();
		}
	}

	public void setImage(String key, Bitmap image) {
		this.images.put(key, image);
	}

	public int getIndex(String key) {
		// -1 means no index was stored, so a stored index of -1 cannot be told apart from a
		// missing one.
		Integer index = this.indexes.get(key);
		return index == null ? (-1) : index.intValue();
	}

	public void setOverlay(String key, Bitmap overlay) {
		this.overlays.put(key, overlay);
	}

	public void removeIndex(String key) {
		this.indexes.remove(key);
	}

	public NinePatchDrawable getStretchable(String key) {
		return this.stretchables.get(key);
	}

	public void removeStretchable(String key) {
		this.stretchables.remove(key);
	}

	public Bitmap getIcon(String key) {
		return this.icons.get(key);
	}

	public void recycleIcon(String key) {
		Bitmap bitmap = this.icons.remove(key);

		if (bitmap != null && !bitmap.isRecycled()) {
			bitmap.recycle();
		}
	}

	public Bitmap getBackground(String key) {
		return this.backgrounds.get(key);
	}

	public void recycleBackground(String key) {
		Bitmap bitmap = this.backgrounds.remove(key);

		if (bitmap != null && !bitmap.isRecycled()) {
			bitmap.recycle();
		}
	}

	public Bitmap getPressedBitmap(String key) {
		return this.pressedBitmaps.get(key);
	}

	public void recyclePressedBitmap(String key) {
		Bitmap bitmap = this.pressedBitmaps.remove(key);
		if (bitmap != null && !bitmap.isRecycled()) {
			bitmap.recycle();
		}
	}

	public Bitmap getDisabledBitmap(String key) {
		return this.disabledBitmaps.get(key);
	}

	public void recycleDisabledBitmap(String key) {
		// A missing key yields null from remove and the method does nothing.
		Bitmap bitmap = this.disabledBitmaps.remove(key);
		if (bitmap != null && !bitmap.isRecycled()) {
			bitmap.recycle();
		}
	}

	public int getWidth(String key) {
		Integer width = this.widths.get(key);
		// -1 marks a width that was never set or has been removed.
		return width == null ? (-1) : width.intValue();
	}

	public void removeWidth(String key) {
		this.widths.remove(key);
	}

	public NinePatchDrawable getBorder(String key) {
		return this.borders.get(key);
	}

	public void removeBorder(String key) {
		this.borders.remove(key);
	}

	public Bitmap getKey(String key) {
		return this.keys.get(key);
	}

	public void recycleKey(String key) {
		// Removes the key bitmap first, then frees it only if it is still live, so a second call
		// for the same key does nothing.
		Bitmap bitmap = this.keys.remove(key);

		if (bitmap != null && !bitmap.isRecycled()) {
			bitmap.recycle();
		}
	}
}
