// Stand-in for the support library's ContextCompat (AAR only, not on Maven Central):
// only the member the screens call, handed to the platform API.
package android.support.v4.content;

import android.content.Context;
import android.os.Process;

public class ContextCompat {
    public static int checkSelfPermission(Context context, String permission) {
        // A null permission goes straight to the platform, unlike the library, which throws
        // IllegalArgumentException for it.
        return context.checkPermission(permission, Process.myPid(), Process.myUid());
    }
}
