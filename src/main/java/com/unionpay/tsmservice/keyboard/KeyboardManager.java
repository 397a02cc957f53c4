/*
 * Keeps, in one shared instance, every per-package map the safety keyboard needs, so the code that
 * stores styling and sessions and KeyboardActivity, which reads them, see the same data. A
 * digit-count lookup returns 0 for an unknown editor key. clear drops all of a package's entries
 * at once: it recycles the package's bitmaps, clears the stored digits of both keyboard types and
 * can also close the running keyboard.
 */
package com.unionpay.tsmservice.keyboard;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.NinePatchDrawable;

import com.unionpay.tsmservice.OnSafetyKeyboardCallback;
import com.unionpay.tsmservice.utils.IJniInterface;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Process-wide state of the safety keyboard, keyed by the caller's package name: the styling set
 * by setSafetyKeyboardBitmap, the session started by showSafetyKeyboard (pid, keyboard type,
 * callbacks, the running KeyboardActivity) and the number of digits held natively per editor key
 * (package name followed by the type, e.g. "com.example2000").
 */
public class KeyboardManager {

    /**
     * Created lazily by getInstance and never replaced afterwards.
     */
    private static KeyboardManager instance;

    /**
     * The application context of the first caller, or null if that caller passed null; contexts
     * passed in later calls are ignored.
     */
    public final Context context;

    // Background colours; -1 means that the bitmap or nine-patch of the same slot is used.
    public final HashMap<String, Integer> keyboardBgColors = new HashMap<>();
    public final HashMap<String, Integer> titleBgColors = new HashMap<>();
    public final HashMap<String, Integer> doneBgColors = new HashMap<>();
    public final HashMap<String, Integer> delBgColors = new HashMap<>();
    public final HashMap<String, Integer> numBgColors = new HashMap<>();

    /**
     * clear recycles these bitmaps, so anything still drawing one after clear finds it recycled.
     */
    public final HashMap<String, Bitmap> keyboardBgBitmaps = new HashMap<>();
    public final HashMap<String, Bitmap> titleBgBitmaps = new HashMap<>();
    public final HashMap<String, Bitmap> doneBgBitmaps = new HashMap<>();
    public final HashMap<String, Bitmap> delBgBitmaps = new HashMap<>();
    public final HashMap<String, Bitmap> numBgBitmaps = new HashMap<>();

    /**
     * Nine-patch backgrounds, which KeyboardActivity prefers over the same slot's bitmap; clear
     * removes them without recycling them.
     */
    public final HashMap<String, NinePatchDrawable> keyboardBgDrawables = new HashMap<>();
    public final HashMap<String, NinePatchDrawable> titleBgDrawables = new HashMap<>();
    public final HashMap<String, NinePatchDrawable> doneBgDrawables = new HashMap<>();
    public final HashMap<String, NinePatchDrawable> delBgDrawables = new HashMap<>();
    public final HashMap<String, NinePatchDrawable> numBgDrawables = new HashMap<>();

    /**
     * Foreground images for the title icon, the title confirm image, the done key and the delete
     * key.
     */
    public final HashMap<String, Bitmap> titleIconBitmaps = new HashMap<>();
    public final HashMap<String, Bitmap> titleDropBitmaps = new HashMap<>();
    public final HashMap<String, Bitmap> doneForeBitmaps = new HashMap<>();
    public final HashMap<String, Bitmap> delForeBitmaps = new HashMap<>();
    /** Digit images, index i showing digit i. */
    public final HashMap<String, ArrayList<Bitmap>> numForeBitmapLists = new HashMap<>();

    /** Caller pid to package name, so the keyboard activity finds its caller from the "pid" extra. */
    public final HashMap<Integer, String> sessionKeysByPid = new HashMap<>();
    /** Package name to the keyboard type (2000 PIN, 2001 CVN2) given to showSafetyKeyboard. */
    public final HashMap<String, Integer> keyboardIds = new HashMap<>();
    /**
     * Package name to the callback that KeyboardActivity hands to its SafetyKeyboardView.
     */
    public final HashMap<String, OnSafetyKeyboardCallback> keyboardCallbacks = new HashMap<>();
    /** Package name to its running keyboard; a null value reserves the name until it starts. */
    public final HashMap<String, KeyboardActivity> keyboardActivityCallbacks = new HashMap<>();
    /** Package name to the keyboard view its activity shows. */
    public final HashMap<String, SafetyKeyboardView> keyboardMap = new HashMap<>();
    /** Editor key to the number of digits entered there and held natively. */
    public final HashMap<String, Integer> passwordCache = new HashMap<>();

    private KeyboardManager(Context context) {
        this.context = context;
    }

    public static synchronized KeyboardManager getInstance(Context context) {
        if (instance == null) {
            // Holding the application context keeps an activity passed in here from being retained
            // by the singleton.
            instance = new KeyboardManager(context == null ? null : context.getApplicationContext());
        }
        return instance;
    }

    public KeyboardActivity getKeyboardActivity(String packageName) {
        return keyboardActivityCallbacks.get(packageName);
    }

    public int getPasswordLength(String editorKey) {
        Integer length = passwordCache.get(editorKey);
        // An editor key with nothing stored counts as 0 digits.
        return length == null ? 0 : length;
    }

    public int getInputLength(String editorKey) {
        return getPasswordLength(editorKey);
    }

    /**
     * Drops everything kept for the package: the digits of both keyboard types (natively too),
     * the styling bitmaps (recycled) and the session. Unless keepActivity is set, a running
     * keyboard of the package is closed.
     */
    public synchronized void clear(String packageName, boolean keepActivity) {
        // Builds the editor keys of both keyboard types, e.g. "com.example2000" and
        // "com.example2001", and clears the native entry and the stored count for each.
        for (int type = 2000; type <= 2001; type++) {
            IJniInterface.cPD(packageName + type);
            passwordCache.remove(packageName + type);
        }
        keyboardBgColors.remove(packageName);
        titleBgColors.remove(packageName);
        doneBgColors.remove(packageName);
        delBgColors.remove(packageName);
        numBgColors.remove(packageName);
        keyboardBgDrawables.remove(packageName);
        titleBgDrawables.remove(packageName);
        doneBgDrawables.remove(packageName);
        delBgDrawables.remove(packageName);
        numBgDrawables.remove(packageName);
        recycle(keyboardBgBitmaps.remove(packageName));
        recycle(titleBgBitmaps.remove(packageName));
        recycle(doneBgBitmaps.remove(packageName));
        recycle(delBgBitmaps.remove(packageName));
        recycle(numBgBitmaps.remove(packageName));
        recycle(titleIconBitmaps.remove(packageName));
        recycle(titleDropBitmaps.remove(packageName));
        recycle(doneForeBitmaps.remove(packageName));
        recycle(delForeBitmaps.remove(packageName));
        ArrayList<Bitmap> digits = numForeBitmapLists.remove(packageName);
        if (digits != null) {
            for (Bitmap bitmap : digits) {
                recycle(bitmap);
            }
        }
        keyboardIds.remove(packageName);
        keyboardCallbacks.remove(packageName);
        // Removes one pid entry whose value is this package, since remove on the values view drops
        // a single match.
        sessionKeysByPid.values().remove(packageName);
        // The activity entry is removed even when keepActivity is set, so getKeyboardActivity
        // returns null afterwards.
        final KeyboardActivity activity = keyboardActivityCallbacks.remove(packageName);
        // An activity that is already finishing is skipped. Otherwise finishing is posted to the
        // activity's UI thread, where finishKeyboard hides the view and finishes.
        if (!keepActivity && activity != null && !activity.isFinishing()) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    activity.finishKeyboard(true);
                }
            });
        }
    }

    private static void recycle(Bitmap bitmap) {
        // Skips null and already-recycled bitmaps, so a bitmap stored in two slots is recycled
        // only once.
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
    }
}
