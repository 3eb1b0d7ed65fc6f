package com.valdelio.ebooksystem;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valdelio.ebooksystem.db.UserInfo;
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
 * -Dstart.activity with -Dstart.extras "key=value;..."), runs the main looper, following the
 * activities the app starts, prints the texts on screen and writes a screenshot. Run it with
 * {@code mvn -q test -Dtest=Start}; README "Start" lists the properties.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class Start {
    /** The activities on screen, the top one last. */
    private final Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();
    private ActivityController<? extends Activity> current;

    @Test
    public void start() throws Exception {
        // the UI thread named "main" as on Android (App.ShowToast tells it by its name)
        Thread.currentThread().setName("main");
        StubServer server = StubServer.start();
        server.reset();
        String user = System.getProperty("start.user");
        if (user != null) {
            UserInfo info = new UserInfo();
            info.userId = server.userId(user);
            info.sessionId = server.signIn(user);
            info.save();
        }
        if (System.getProperty("start.tags") != null) {
            SharedPreferenceUtil.setFocusTag(System.getProperty("start.tags"));
        }
        Application app = RuntimeEnvironment.getApplication();
        String name = System.getProperty("start.activity");
        Intent intent = name == null ? app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())
                : new Intent().setClassName(app, name.startsWith(".") ? app.getPackageName() + name : name);
        for (String extra : System.getProperty("start.extras", "").split(";")) {
            if (extra.contains("=")) {
                intent.putExtra(extra.substring(0, extra.indexOf('=')), extra.substring(extra.indexOf('=') + 1));
            }
        }
        launch(intent);
        long seconds = Long.parseLong(System.getProperty("start.seconds", "5"));
        run(seconds);
        for (String id : System.getProperty("start.tap", "").split(",")) {
            if (!id.isEmpty()) {
                Activity activity = current.get();
                activity.findViewById(activity.getResources().getIdentifier(id, "id", app.getPackageName())).performClick();
                run(seconds);
            }
        }

        Activity activity = current.get();
        System.out.println("== " + activity.getClass().getName());
        printTexts(activity.getWindow().getDecorView());
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("== dialog");
            printTexts(dialog.getWindow().getDecorView());
        }
        if (ShadowToast.getTextOfLatestToast() != null) {
            System.out.println("== toast: " + ShadowToast.getTextOfLatestToast());
        }
        File file = new File(System.getProperty("start.screenshot", "target/start-screen.png"));
        screenshot(activity, dialog != null && dialog.isShowing() ? dialog : null, file);
        System.out.println("== screenshot: " + file.getAbsolutePath());
    }

    private void launch(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        if (current != null && current.get().isFinishing()) {
            stack.removeLast().pause().stop().destroy();
        } else if (current != null) {
            current.pause().stop();
        }
        System.out.println("== launching " + intent);
        current = Robolectric.buildActivity(type, intent).setup();
        stack.addLast(current);
    }

    /** Runs the main looper for the given time, bringing up each activity of the app that is started. */
    private void run(long seconds) throws Exception {
        for (long end = System.currentTimeMillis() + seconds * 1000; System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
            Intent next = shadowOf(current.get()).getNextStartedActivity();
            if (current.get().isFinishing() && next == null && stack.size() > 1) {
                // back to the activity below, as the system would
                stack.removeLast().pause().stop().destroy();
                current = stack.getLast();
                current.restart().resume();
            }
            if (next != null && next.getComponent() != null) {
                launch(next);
            } else if (next != null) {
                System.out.println("== started outside the app: " + next);
            }
        }
    }

    private static void printTexts(View view) {
        if (!view.isShown()) {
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

    private static void screenshot(Activity activity, Dialog dialog, File file) throws Exception {
        View decor = activity.getWindow().getDecorView();
        int width = 720;
        int height = 1280;
        decor.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, width, height);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        decor.draw(canvas);
        if (dialog != null) {
            View window = dialog.getWindow().getDecorView();
            window.measure(View.MeasureSpec.makeMeasureSpec(width * 5 / 6, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.AT_MOST));
            window.layout(0, 0, window.getMeasuredWidth(), window.getMeasuredHeight());
            canvas.drawColor(0x99000000);
            canvas.translate((width - window.getMeasuredWidth()) / 2f, (height - window.getMeasuredHeight()) / 2f);
            window.draw(canvas);
        }
        file.getAbsoluteFile().getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
