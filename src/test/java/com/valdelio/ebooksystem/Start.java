/*
 * Runs the app by hand inside Robolectric. Setup comes from system properties, then an activity is
 * launched. Timed looper runs follow every activity the app starts, optional taps go by view id
 * name, and a report prints the texts on screen, any dialog and the latest toast. The last frame
 * is saved as a PNG. The field stack holds the activity controllers in back-stack order, and
 * launch and run push and pop it. The bitmap screen is shared by every draw call.
 */
package com.valdelio.ebooksystem;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valdelio.ebooksystem.utils.SharedPreferenceUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.Deque;

import stubserver.StubServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The program's start, with Robolectric as the Android host: starts the server stand-in (which
 * points the app's endpoint settings at itself), launches the manifest's launcher activity (or
 * -Dstart.activity with -Dstart.extras "key=value;..."), runs the main looper, bringing up the
 * activities the app starts, prints the texts on screen and writes a screenshot. Run it with
 * {@code mvn -q test -Dtest=Start}; README "Start" lists the properties.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class Start {
    private static final int WIDTH = 720;
    private static final int HEIGHT = 1280;
    /** The activities on screen, the top one last. */
    private final Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();
    /**
     * One bitmap is reused for every frame; draw repaints it white each time, so the screenshot is
     * whatever the last draw left in it.
     */
    private final Bitmap screen = Bitmap.createBitmap(WIDTH, HEIGHT, Bitmap.Config.ARGB_8888);

    @Test
    public void start() throws Exception {
        // Main thread naming, a fresh EventBus and Wi-Fi come before the app does anything.
        TestDevice.newDevice();
        StubServer server = TestDevice.startServer();
        String user = System.getProperty("start.user");
        if (user != null) {
            // With start.user set, that user is signed in before any activity starts, so the first
            // screen already sees them.
            TestDevice.signIn(server, user);
        }
        if (System.getProperty("start.tags") != null) {
            SharedPreferenceUtil.setFocusTag(System.getProperty("start.tags"));
        }
        Application app = RuntimeEnvironment.getApplication();
        String name = System.getProperty("start.activity");
        // A name starting with "." is relative to the package, e.g. ".Foo" becomes the package
        // name followed by ".Foo".
        Intent intent = name == null ? app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())
                : new Intent().setClassName(app, name.startsWith(".") ? app.getPackageName() + name : name);
        // Each entry is split at its first "=", so a value may itself hold "=": "id=3;q=a=b" gives
        // id "3" and q "a=b". Entries without "=", including the empty string of an unset
        // property, are skipped; all extras are strings.
        for (String extra : System.getProperty("start.extras", "").split(";")) {
            if (extra.contains("=")) {
                intent.putExtra(extra.substring(0, extra.indexOf('=')), extra.substring(extra.indexOf('=') + 1));
            }
        }
        launch(intent);
        // The same wait, 5 seconds unless set, follows the launch and each tap.
        long seconds = Long.parseLong(System.getProperty("start.seconds", "5"));
        run(seconds);
        // start.tap is a comma list of view id names. Each is tapped in the showing dialog if it
        // has that view, otherwise in the top activity, and the looper runs again after each tap.
        for (String id : System.getProperty("start.tap", "").split(",")) {
            if (!id.isEmpty()) {
                int viewId = app.getResources().getIdentifier(id, "id", app.getPackageName());
                View view = dialog() != null ? dialog().findViewById(viewId) : null;
                (view != null ? view : stack.getLast().get().findViewById(viewId)).performClick();
                run(seconds);
            }
        }

        // The report covers whatever activity is on top after the last run.
        Activity activity = stack.getLast().get();
        Dialog dialog = dialog();
        Bitmap shot = draw(activity, dialog);
        System.out.println("== " + activity.getClass().getName());
        printTexts(activity.getWindow().getDecorView());
        if (dialog != null) {
            System.out.println("== dialog");
            printTexts(dialog.getWindow().getDecorView());
        }
        // This is the most recent toast of the whole run, which may come from an earlier screen.
        if (ShadowToast.getTextOfLatestToast() != null) {
            System.out.println("== toast: " + ShadowToast.getTextOfLatestToast());
        }
        File file = new File(System.getProperty("start.screenshot", "target/start-screen.png"));
        // getAbsoluteFile gives a bare file name a parent directory that mkdirs can create.
        file.getAbsoluteFile().getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("== screenshot: " + file.getAbsolutePath());
    }

    private static Dialog dialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // A dismissed latest dialog counts as none, so taps and drawing fall back to the activity.
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    private void launch(Intent intent) throws ClassNotFoundException {
        // The intent must name a component whose class loads here; a controller is built from that
        // class.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // A finishing top is fully destroyed and dropped; otherwise it is paused and stopped, like
        // an activity going into the back stack, before the new one is set up on top.
        if (!stack.isEmpty() && stack.getLast().get().isFinishing()) {
            stack.removeLast().pause().stop().destroy();
        } else if (!stack.isEmpty()) {
            stack.getLast().pause().stop();
        }
        System.out.println("== launching " + intent);
        // setup takes the new activity through create, start and resume, making it visible.
        stack.addLast(Robolectric.buildActivity(type, intent).setup());
    }

    /**
     * Runs the main looper for the given time, drawing a frame each step as the screen would, and
     * brings up each activity that the app starts, or the one below when the top one finishes.
     */
    private void run(long seconds) throws Exception {
        // The wait is measured in wall-clock time, but each step moves the looper clock 100 ms.
        // With the 20 ms sleep, 5 seconds gives at most 250 steps, so the app's clock can run up
        // to 25 seconds ahead.
        for (long end = System.currentTimeMillis() + seconds * 1000; System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            // The real sleep lets threads off the main looper, such as network replies, make
            // progress between idles.
            Thread.sleep(20);
            Activity top = stack.getLast().get();
            // The frame is drawn each step so layout and drawing code runs as it would on screen;
            // the bitmap is ignored here.
            draw(top, null);
            // getNextStartedActivity removes the intent it returns, so each start is handled once.
            // Intents with no component, such as a browser view, are only reported.
            Intent next = shadowOf(top).getNextStartedActivity();
            if (next != null && next.getComponent() != null) {
                launch(next);
            } else if (next != null) {
                System.out.println("== started outside the app: " + next);
            } else if (top.isFinishing() && stack.size() > 1) {
                stack.removeLast().pause().stop().destroy();
                // The activity below is restarted and resumed, as when returning to it with back.
                stack.getLast().restart().resume();
            }
        }
    }

    /** Prints the texts of the views that are on screen. */
    private static void printTexts(View view) {
        // A hidden or off-screen view is skipped with all its children.
        if (!view.isShown() || !view.getGlobalVisibleRect(new Rect())) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    /**
     * Robolectric runs a view's animation on its own and then drops it, so a view removed while
     * animating would stay drawn: on the device it is gone once its animation has run.
     */
    private static void clearRemoved(View view) {
        if (view instanceof ViewGroup) {
            ((ViewGroup) view).clearDisappearingChildren();
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                clearRemoved(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    private Bitmap draw(Activity activity, Dialog dialog) {
        View decor = activity.getWindow().getDecorView();
        // The decor view is measured at exactly the full screen and then laid out before drawing.
        decor.measure(View.MeasureSpec.makeMeasureSpec(WIDTH, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(HEIGHT, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, WIDTH, HEIGHT);
        clearRemoved(decor);
        Canvas canvas = new Canvas(screen);
        canvas.drawColor(Color.WHITE);
        decor.draw(canvas);
        if (dialog != null) {
            View window = dialog.getWindow().getDecorView();
            // The dialog is measured at exactly 5/6 of the width (600 px) and at most the full
            // height, then centred. A dialog 400 px tall is shifted by (720−600)/2 = 60 across and
            // (1280−400)/2 = 440 down.
            window.measure(View.MeasureSpec.makeMeasureSpec(WIDTH * 5 / 6, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(HEIGHT, View.MeasureSpec.AT_MOST));
            window.layout(0, 0, window.getMeasuredWidth(), window.getMeasuredHeight());
            // The activity behind the dialog is dimmed with black at alpha 0x99 (153 of 255).
            canvas.drawColor(0x99000000);
            canvas.translate((WIDTH - window.getMeasuredWidth()) / 2f, (HEIGHT - window.getMeasuredHeight()) / 2f);
            window.draw(canvas);
        }
        return screen;
    }
}
