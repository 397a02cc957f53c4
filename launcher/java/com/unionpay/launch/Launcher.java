package com.unionpay.launch;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.unionpay.tsm.utils.DeviceUtils;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import standin.server.StandInServers;

/**
 * The start: plays Android's part and no more. It starts the stand-in servers, lets Robolectric create the
 * Application from the manifest, then does what -Dlaunch says:
 *   (empty)                                  print that start-up finished and the device profile
 *   bind CALL [CALL ...]                     bind the card service by its intent and make the binder calls
 *   activity CLASS [key=value ...] [png=F]   start an activity by its intent, print its texts, save a PNG
 *   screens CALL [CALL ...]                  the card service's screens (keyboard, realname, fund, update), see ScreenCalls
 * Run: mvn -q test -Dtest=Launcher -Dsurefire.failIfNoSpecifiedTests=false -Dlaunch="..."
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launcher {

    @BeforeClass
    public static void startServers() throws Exception {
        StandInServers.start();
    }

    @Test
    public void launch() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        System.out.println("started " + app.getClass().getName() + "; device profile "
                + DeviceUtils.deviceProfile.getClass().getSimpleName());
        List<String> args = new ArrayList<>(Arrays.asList(System.getProperty("launch", "").trim().split("\\s+")));
        if (args.isEmpty() || args.get(0).isEmpty()) {
            return;
        }
        String verb = args.remove(0);
        if ("activity".equals(verb)) {
            startActivity(app, args);
        } else if ("bind".equals(verb)) {
            TsmCalls.run(app, args);
        } else if ("screens".equals(verb)) {
            ScreenCalls.run(app, args);
        } else {
            System.out.println("unknown launch verb " + verb);
        }
    }

    private static void startActivity(Application app, List<String> args) throws Exception {
        Intent intent = new Intent().setComponent(new ComponentName(app, args.remove(0)));
        String png = "target/screen.png";
        for (String arg : args) {
            int eq = arg.indexOf('=');
            if (arg.startsWith("png=")) {
                png = arg.substring(4);
            } else if (eq > 0) {
                intent.putExtra(arg.substring(0, eq), arg.substring(eq + 1));
            }
        }
        String name = app.getPackageManager().getActivityInfo(intent.getComponent(), 0).name;
        Activity activity = Robolectric.buildActivity(Class.forName(name).asSubclass(Activity.class), intent)
                .setup().get();
        for (int i = 0; i < 50; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(100);
        }
        View root = activity.getWindow().getDecorView();
        printTexts(root);
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1),
                Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen saved to " + png + (activity.isFinishing() ? " (activity finished)" : ""));
    }

    private static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("text: " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
