package com.unionpay.launch;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.unionpay.tsm.utils.DeviceUtils;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.FileOutputStream;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Predicate;

import standin.server.StandInServers;

/**
 * The start: plays Android's part and no more. It starts the stand-in servers, lets Robolectric create the
 * Application from the manifest, then does what -Dlaunch says:
 *   (empty)                                  print that start-up finished and the device profile
 *   bind CALL [CALL ...]                     bind the card service by its intent and make the binder calls
 *   activity CLASS [key=value ...] [STEP ...] start an activity by its intent, play the steps (click:TEXT,
 *                                            input:TEXT, back, wait, next, png=FILE), print its texts, save a PNG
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

    /**
     * Starts the activity by its intent with the extras given, then plays the user's steps in order:
     * click:TEXT (tap the view showing TEXT), input:TEXT (type into the focused or first empty field), back, wait (let it work 3 s more),
     * next (follow the activity the screen started), png=FILE (save the window now); TEXT is URL-encoded (%20 a space). At the end it prints the
     * texts on screen, saves a PNG (target/screen.png unless png= was last) and the result the activity set.
     */
    private static void startActivity(Application app, List<String> args) throws Exception {
        Intent intent = new Intent().setComponent(new ComponentName(app, args.remove(0)));
        while (!args.isEmpty() && args.get(0).indexOf('=') > 0 && !args.get(0).startsWith("png=")) {
            String arg = args.remove(0);
            intent.putExtra(arg.substring(0, arg.indexOf('=')), arg.substring(arg.indexOf('=') + 1));
        }
        Activity activity = launch(app, intent);
        String png = "target/screen.png";
        for (String step : args) {
            if (step.startsWith("png=")) {
                png = step.substring(4);
                save(activity, png);
            } else if (step.startsWith("click:")) {
                String text = URLDecoder.decode(step.substring(6), "UTF-8");
                View view = find(activity.getWindow().getDecorView(), v -> v instanceof TextView
                        && ((TextView) v).getText().toString().contains(text)
                        || v.getContentDescription() != null && v.getContentDescription().toString().contains(text));
                boolean tapped = false;
                while (view != null && !tapped) {
                    if (view.getParent() instanceof AdapterView) {
                        AdapterView<?> list = (AdapterView<?>) view.getParent();
                        int position = list.getPositionForView(view);
                        tapped = list.performItemClick(view, position, list.getItemIdAtPosition(position));
                    } else if (view.isClickable()) {
                        tapped = view.performClick();
                    }
                    view = tapped || !(view.getParent() instanceof View) ? null : (View) view.getParent();
                }
                System.out.println(step + (tapped ? "" : " (nothing to tap)"));
            } else if (step.startsWith("input:")) {
                View focus = activity.getCurrentFocus();
                EditText field = focus instanceof EditText ? (EditText) focus : (EditText) find(activity.getWindow().getDecorView(),
                        v -> v instanceof EditText && ((EditText) v).getText().length() == 0);
                if (field != null) {
                    field.requestFocus();
                    field.setText(URLDecoder.decode(step.substring(6), "UTF-8"));
                }
                System.out.println(step + (field == null ? " (no field)" : ""));
            } else if ("wait".equals(step)) {
                System.out.println("wait");
                for (int i = 0; i < 30; i++) {
                    ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
                    Thread.sleep(100);
                }
            } else if ("back".equals(step)) {
                activity.onBackPressed();
            } else if ("next".equals(step)) {
                Intent next = Shadows.shadowOf(activity).getNextStartedActivity();
                System.out.println("next: " + next);
                if (next != null && next.getComponent() != null) {
                    activity = launch(app, next);
                }
            }
            settle();
        }
        printTexts(activity.getWindow().getDecorView());
        save(activity, png);
        if (activity.isFinishing()) {
            Intent data = Shadows.shadowOf(activity).getResultIntent();
            System.out.println("finished with result " + Shadows.shadowOf(activity).getResultCode()
                    + (data == null || data.getExtras() == null ? "" : " " + data.getExtras()));
        }
    }

    private static Activity launch(Application app, Intent intent) throws Exception {
        String name = app.getPackageManager().getActivityInfo(intent.getComponent(), 0).name;
        Activity activity = Robolectric.buildActivity(Class.forName(name).asSubclass(Activity.class), intent)
                .setup().get();
        System.out.println("started " + name);
        settle();
        return activity;
    }

    /** Lets the main looper and the background work (server calls) run for a while. */
    private static void settle() throws InterruptedException {
        for (int i = 0; i < 30; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(100);
        }
    }

    private static void save(Activity activity, String png) throws Exception {
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1),
                Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen saved to " + png);
    }

    /** The first visible view of the tree that the test accepts. */
    private static View find(View view, Predicate<View> test) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (test.test(view)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), test);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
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
