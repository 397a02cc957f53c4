// Stand-in for the support library's ActivityCompat (AAR only, not on Maven Central):
// only the member the screens call, handed to the platform API (API 23+).
package android.support.v4.app;

import android.app.Activity;

public class ActivityCompat {
    public static void requestPermissions(Activity activity, String[] permissions, int requestCode) {
        // This always calls the platform method. The library instead handles platforms below API
        // 23 itself and reports the current grant state to the callback.
        activity.requestPermissions(permissions, requestCode);
    }
}
