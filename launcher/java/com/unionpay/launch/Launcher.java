/*
 * Runs one start of the app under Robolectric, chosen by the launch system property. The servers
 * start once before the test; the test method then reads the verb and hands the remaining words to
 * startActivity, TsmCalls, ScreenCalls or PayCalls. startActivity builds the intent and passes the
 * step list to play, which taps, types, presses back or follows started activities, calling settle
 * after each step so the main looper and background work can run. Static fields carry state from
 * step to step: the field last typed into, the field last tapped, and a latch that a custom
 * ProxySelector waits on. Window roots from WindowManagerGlobal drive the search, the text dump
 * and the PNG.
 */
package com.unionpay.launch;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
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
import java.io.IOException;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CountDownLatch;
import java.util.function.Predicate;

import standin.server.PayCardSteps;
import standin.server.StandInServers;
import standin.wallet.WalletPwdService;

/**
 * The start: plays Android's part and no more. It starts the stand-in servers, lets Robolectric create the
 * Application from the manifest, then does what -Dlaunch says:
 *   (empty)                                  print that start-up finished and the device profile
 *   bind CALL [CALL ...]                     bind the card service by its intent and make the binder calls
 *   activity CLASS [key=value ...] [STEP ...] start an activity by its intent, play the steps (click:TEXT,
 *                                            input:TEXT, sms, back, wait, next, png=FILE), print its texts, save a PNG
 *   screens CALL [CALL ...]                  the card service's screens (keyboard, realname, fund, update), see ScreenCalls
 *   partner|nfc ...                          the plug-in's partner start and NFC card read, see PayCalls
 * Run: mvn -q test -Dtest=Launcher -Dsurefire.failIfNoSpecifiedTests=false -Dlaunch="..."
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launcher {

    /**
     * Runs once before the test method, so the servers are already listening when the launch sends
     * its first request.
     */
    @BeforeClass
    public static void startServers() throws Exception {
        StandInServers.start();
    }

    @Test
    public void launch() throws Exception {
        // RuntimeEnvironment gives the Application that Robolectric built from the manifest; this
        // line prints even when no verb is given, which confirms start-up.
        Application app = RuntimeEnvironment.getApplication();
        System.out.println("started " + app.getClass().getName() + "; device profile "
                + DeviceUtils.deviceProfile.getClass().getSimpleName());
        // The property is split on runs of whitespace, so one argument can never hold a space;
        // steps write %20 instead. An unset or blank property gives a single empty string, which
        // the next check treats as no verb.
        List<String> args = new ArrayList<>(Arrays.asList(System.getProperty("launch", "").trim().split("\\s+")));
        if (args.isEmpty() || args.get(0).isEmpty()) {
            return;
        }
        // The verb is taken off, so each handler gets only its own words and consumes them from
        // the front of this mutable list.
        String verb = args.remove(0);
        if ("activity".equals(verb)) {
            startActivity(app, args);
        } else if ("bind".equals(verb)) {
            TsmCalls.run(app, args);
        } else if ("screens".equals(verb)) {
            ScreenCalls.run(app, args);
        } else if (PayCalls.handles(verb)) {
            PayCalls.run(app, verb, args);
        } else {
            System.out.println("unknown launch verb " + verb);
        }
    }

    /**
     * Starts the activity by its intent with the extras given, then plays the user's steps in order: click:TEXT (tap the
     * view showing TEXT in any window of the app, dialogs and popups first), input:TEXT (type into the field tapped,
     * focused or first empty, else over the last one typed into), sms (type the code of the last SMS the phone got),
     * back, wait (let it work 3 s more), next (follow the activity the screen started), png=FILE (save the window now
     * and print its texts); TEXT is URL-encoded (%20 a space). At the end it prints the texts of every window (topmost
     * first), saves a PNG (target/screen.png unless png= was last) and the result the activity set.
     * -Dlaunch.locale=zh (or ru, en) is the device's language.
     */
    private static void startActivity(Application app, List<String> args) throws Exception {
        // The first word is the activity class, taken as a component of the app's package;
        // extras() then takes the leading key=value words, so only steps are left. Example:
        // activity SomeActivity amount=10 click:OK gives a String extra amount=10 and leaves
        // [click:OK].
        Intent intent = new Intent().setComponent(new ComponentName(app, args.remove(0))).putExtras(extras(args));
        // The host app's wallet password service, which the payment plug-in binds in the host's package.
        Intent pwd = new Intent("com.unionpay.mobile.android.WALLET_PWD").setPackage(app.getPackageName());
        // The shadow application answers a bindService with exactly this intent by returning the
        // binder of a WalletPwdService that Robolectric sets up here.
        Shadows.shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(pwd, new ComponentName(app,
                WalletPwdService.class), Robolectric.setupService(WalletPwdService.class).onBind(pwd));
        // This is set before the activity is built, so any code that reads Locale.getDefault sees
        // the chosen language; with no property the JVM default stays.
        if (System.getProperty("launch.locale") != null) {
            Locale.setDefault(new Locale(System.getProperty("launch.locale")));
        }
        // A first click taps the first screen as it shows (its language entry): the screen's requests wait on the wire
        // until the next step, and so do those of each click after it (a PNG shows the screen waiting). Any other first
        // step comes after the answer.
        boolean first = !args.isEmpty() && args.get(0).startsWith("click:");
        if (first) {
            // A count of one keeps every request blocked in select until play counts the latch
            // down.
            wire = new CountDownLatch(1);
            // The previous selector is kept so that a released request still gets its usual choice
            // of proxy.
            ProxySelector direct = ProxySelector.getDefault();
            ProxySelector.setDefault(new ProxySelector() {
                @Override
                public List<Proxy> select(URI uri) {
                    try {
                        // Every URL connection asks the default selector for a proxy, so this
                        // blocks only the threads that make requests, never the main looper; wire
                        // is read on each call, so a latch that play replaces later also holds
                        // later requests.
                        wire.await();
                    } catch (InterruptedException e) {
                        // The interrupt flag is restored and the request goes on without waiting.
                        Thread.currentThread().interrupt();
                    }
                    return direct.select(uri);
                }

                @Override
                public void connectFailed(URI uri, SocketAddress address, IOException e) {
                }
            });
        }
        // When a click comes first, start() returns without settling, so the first screen is
        // tapped as it first shows; otherwise launch() settles first and the requests have their
        // answers before any step runs.
        play(app, first ? start(app, intent) : launch(app, intent), args);
    }

    /** Takes the leading key=value arguments (up to the first step) off the list, as String extras. */
    static Bundle extras(List<String> args) {
        // The loop stops at the first word without an '=' after its first character, and at png=,
        // which is a step even though it holds '='. Only the first '=' splits, so a=b=c gives key
        // a and value b=c; values stay strings and are not URL-decoded.
        Bundle extras = new Bundle();
        while (!args.isEmpty() && args.get(0).indexOf('=') > 0 && !args.get(0).startsWith("png=")) {
            String arg = args.remove(0);
            extras.putString(arg.substring(0, arg.indexOf('=')), arg.substring(arg.indexOf('=') + 1));
        }
        return extras;
    }

    /** The field of the last input step, and the field tapped since. */
    private static EditText typed;
    /**
     * This is set by a click on an EditText and cleared by every input or sms step, so a tap
     * affects only the next input.
     */
    private static EditText tappedField;

    /** Holds the app's requests of a walk from the first screen until the next step. */
    private static CountDownLatch wire = new CountDownLatch(0);

    /** Plays the steps on the started activity, then prints its texts, saves a PNG and prints the result it set. */
    static void play(Application app, Activity activity, List<String> args) throws Exception {
        // This is the target of the final PNG; each step resets it, so only a png= step that is
        // also the last step changes it.
        String png = "target/screen.png";
        boolean firstStep = true;
        // The intent already pending when play begins is remembered, so it is not reported again
        // as started by a step.
        Intent shown = Shadows.shadowOf(activity).peekNextStartedActivity();
        for (String step : args) {
            // On each step after the first, except png=, the held requests are released and given
            // time to finish, and a new latch goes in: closed again when this step is a click,
            // open otherwise. Example: click:A click:B input:x; A's requests wait until B begins,
            // B's until the input begins, and the input runs with requests flowing.
            if (wire.getCount() > 0 && !firstStep && !step.startsWith("png=")) {
                // a walk from the first screen gets the answers of a step before the next one; clicks keep the wire
                wire.countDown();
                settle();
                wire = new CountDownLatch(step.startsWith("click:") ? 1 : 0);
            }
            firstStep = false;
            // the end's PNG goes to target/screen.png unless png= is the last step
            png = step.startsWith("png=") ? step.substring(4) : "target/screen.png";
            if (step.startsWith("png=")) {
                // The window is saved as it stands now, possibly with requests still held, and
                // then every window's texts are printed, topmost first.
                save(activity, png);
                for (View root : roots()) {
                    printTexts(root);
                }
            } else if (step.startsWith("click:")) {
                // The text is URL-decoded as UTF-8, so %20 and a lone '+' both become a space.
                String text = URLDecoder.decode(step.substring(6), "UTF-8");
                // A view matches when its text or its content description contains the text, so
                // part of a word is enough; the first match in the topmost window wins.
                Predicate<View> shows = v -> v instanceof TextView && ((TextView) v).getText().toString().contains(text)
                        || v.getContentDescription() != null && v.getContentDescription().toString().contains(text);
                View view = find(shows);
                // If nothing shows the text while requests are still held, they are released once
                // and the search runs again; requests then flow for the rest of this step.
                if (view == null && wire.getCount() > 0) {
                    wire.countDown();
                    settle();
                    view = find(shows);
                }
                boolean tapped = false;
                boolean disabled = false;
                // The loop climbs upward from the matched view. An EditText is only recorded, a
                // list item is clicked through its AdapterView, and an enabled clickable view is
                // clicked; a plain label passes the tap to its parent. The climb ends at a tap, at
                // a disabled clickable view, or at a root whose parent is not a View.
                while (view != null && !tapped) {
                    if (view instanceof EditText) {
                        // a tapped text field takes the next input
                        tappedField = (EditText) view;
                        tapped = true;
                    } else if (view.getParent() instanceof AdapterView) {
                        AdapterView<?> list = (AdapterView<?>) view.getParent();
                        int position = list.getPositionForView(view);
                        // The click goes through the AdapterView, so its item listener receives
                        // the row's position and id.
                        tapped = list.performItemClick(view, position, list.getItemIdAtPosition(position));
                    } else if (view.isClickable()) {
                        // a disabled control takes no tap
                        tapped = view.isEnabled() && view.performClick();
                        // A disabled control ends the climb, so its tap is never passed on to a
                        // clickable parent.
                        disabled = !view.isEnabled();
                    }
                    view = tapped || disabled || !(view.getParent() instanceof View) ? null : (View) view.getParent();
                }
                System.out.println(step + (tapped ? "" : disabled ? " (not enabled)" : " (nothing to tap)"));
            } else if (step.startsWith("input:") || "sms".equals(step)) {
                // The target is chosen in this order: the focused EditText, then the field tapped
                // since the last input, then the first empty visible EditText (topmost window
                // first), and then the field typed into last, if it still shows.
                View focus = activity.getCurrentFocus();
                EditText field = focus instanceof EditText ? (EditText) focus : tappedField != null ? tappedField
                        : (EditText) find(v -> v instanceof EditText && ((EditText) v).getText().length() == 0);
                // with no empty field left, the field typed into last is typed over
                field = field == null && typed != null && typed.isShown() ? typed : field;
                typed = field;
                tappedField = null;
                // sms: the user types the code of the last SMS the phone got
                String text = "sms".equals(step) ? PayCardSteps.lastSmsCode()
                        : URLDecoder.decode(step.substring(6), "UTF-8");
                // When lastSmsCode gives null, no text is set and the printed code reads null.
                if (field != null && text != null) {
                    // Focus moves to this field, so a second input step in a row goes to the same
                    // field, because the focused field comes first, unless the app moves focus
                    // elsewhere.
                    field.requestFocus();
                    field.setText(text);
                }
                System.out.println(step + ("sms".equals(step) ? " " + text : "")
                        + (field == null ? " (no field)" : ""));
            } else if ("wait".equals(step)) {
                System.out.println("wait");
                // Thirty rounds that each advance the main looper's clock by 100 ms and sleep 100
                // ms of real time, about 3 s of both, on top of the settle that follows every
                // step.
                for (int i = 0; i < 30; i++) {
                    ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
                    Thread.sleep(100);
                }
            } else if ("back".equals(step)) {
                // the back key as the device sends it: the activity's own key handling (onKeyDown) runs first
                activity.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN,
                        android.view.KeyEvent.KEYCODE_BACK));
                // Both the down and the up event are sent, since the activity's handlers may act
                // on either one.
                activity.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_UP,
                        android.view.KeyEvent.KEYCODE_BACK));
            } else if ("next".equals(step)) {
                // getNextStartedActivity takes the intent off the queue; an intent without a
                // component is printed but not followed, and play keeps the old activity.
                Intent next = Shadows.shadowOf(activity).getNextStartedActivity();
                System.out.println("next: " + next);
                if (next != null && next.getComponent() != null) {
                    // From here on, the steps, the final texts, the PNG and the result all refer
                    // to the new activity.
                    activity = launch(app, next);
                }
            }
            // Every step settles before the next one, about 3 s of real time per step.
            settle();
            Intent started = Shadows.shadowOf(activity).peekNextStartedActivity();
            // The intent is compared by reference with the last one reported, so each start prints
            // once even though peek leaves it in the queue.
            if (started != null && started != shown) {
                // the screen the step made the app start
                System.out.println("app started " + started.getComponent() + " " + started.getExtras());
                shown = started;
            }
        }
        // Requests still held when the steps run out are released, so the final texts show the
        // answered screen.
        if (wire.getCount() > 0) {
            wire.countDown();
            settle();
        }
        for (View root : roots()) {
            printTexts(root);
        }
        save(activity, png);
        // The result code and extras are read only once the activity is finishing.
        if (activity.isFinishing()) {
            Intent data = Shadows.shadowOf(activity).getResultIntent();
            System.out.println("finished with result " + Shadows.shadowOf(activity).getResultCode()
                    + (data == null || data.getExtras() == null ? "" : " " + data.getExtras()));
        }
    }

    /**
     * Starts the activity and then settles, giving the screen about 3 s for its first requests and
     * posted work.
     */
    static Activity launch(Application app, Intent intent) throws Exception {
        Activity activity = start(app, intent);
        settle();
        return activity;
    }

    private static Activity start(Application app, Intent intent) throws Exception {
        // The class name comes from the manifest entry that the intent's component resolves to;
        // getActivityInfo throws NameNotFoundException when the manifest has no such component.
        String name = app.getPackageManager().getActivityInfo(intent.getComponent(), 0).name;
        // setup() runs create, start, post-create, resume and visible, so the window is attached
        // and laid out before any step.
        Activity activity = Robolectric.buildActivity(Class.forName(name).asSubclass(Activity.class), intent)
                .setup().get();
        System.out.println("started " + name);
        return activity;
    }

    /** Lets the main looper and the background work (server calls) run for a while. */
    static void settle() throws InterruptedException {
        // Thirty rounds of running the main looper's due tasks and then sleeping 100 ms: about 3 s
        // of real time for background threads to answer and post back, with the looper drained
        // between rounds.
        for (int i = 0; i < 30; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(100);
        }
    }

    /** The app's window roots shown now (the activity, its dialogs and popup windows), topmost first. */
    private static List<View> roots() {
        // Roots come in the order their windows were added; detached or invisible ones are dropped
        // and the list is reversed, so dialogs and popups added after the activity come first.
        List<View> roots = new ArrayList<>(WindowManagerGlobal.getInstance().getWindowViews());
        roots.removeIf(v -> !v.isAttachedToWindow() || v.getVisibility() != View.VISIBLE);
        Collections.reverse(roots);
        return roots;
    }

    /** Draws the activity's window with its dialogs and popups over it, each where it stands on the screen. */
    private static void save(Activity activity, String png) throws Exception {
        View decor = activity.getWindow().getDecorView();
        // The size is at least 1x1, because createBitmap rejects a zero width or height, which a
        // decor that was never laid out would have.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(decor.getWidth(), 1), Math.max(decor.getHeight(), 1),
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        List<View> roots = roots();
        // The list is reversed back to bottom-first, so later windows paint over earlier ones.
        Collections.reverse(roots);
        for (View root : roots) {
            int[] at = new int[2];
            // Each root is drawn at its position on the screen, so a dialog lands where it shows
            // over the activity; save and restore undo the shift for each root.
            root.getLocationOnScreen(at);
            canvas.save();
            canvas.translate(at[0], at[1]);
            root.draw(canvas);
            canvas.restore();
        }
        // The path is opened as given, relative to the working directory.
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen saved to " + png);
    }

    /** The first visible view that the test accepts, searched in the window roots from the topmost. */
    private static View find(Predicate<View> test) {
        for (View root : roots()) {
            View found = find(root, test);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static View find(View view, Predicate<View> test) {
        // A view that is not VISIBLE is skipped along with all its children; the search is
        // depth-first in child order, checking a parent before its children.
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
        // Empty TextViews are skipped; EditTexts are TextViews, so their contents print too.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("text: " + ((TextView) view).getText());
        }
        if (view instanceof android.webkit.WebView) {
            // no browser engine here: the launcher fetches the page the web view was given and prints its text
            String url = Shadows.shadowOf((android.webkit.WebView) view).getLastLoadedUrl();
            System.out.println("web: " + url);
            // Only URLs starting with http (which also covers https) are fetched; other loads
            // print the URL alone.
            if (url != null && url.startsWith("http")) {
                // straight to the page, past the hold on the app's requests
                try (java.io.InputStream in = new java.net.URL(url).openConnection(Proxy.NO_PROXY).getInputStream()) {
                    String html = new String(in.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
                    // The title is removed first, then every tag becomes a space and whitespace
                    // runs collapse, so <p>Hi <b>there</b></p> prints as Hi there.
                    System.out.println("web text: " + html.replaceAll("(?s)<title>.*?</title>", "")
                            .replaceAll("<[^>]+>", " ").replaceAll("\\s+", " ").trim());
                } catch (java.io.IOException e) {
                    // A failed fetch is printed and the dump goes on with the remaining views.
                    System.out.println("web error: " + e);
                }
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
