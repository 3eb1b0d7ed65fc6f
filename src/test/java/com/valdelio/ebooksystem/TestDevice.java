package com.valdelio.ebooksystem;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valdelio.ebooksystem.db.UserInfo;

import butterknife.internal.DebouncingOnClickListener;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.concurrent.Callable;

import stubserver.StubServer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The device and server set-up that the Robolectric tests share. */
public final class TestDevice {
    private TestDevice() {
    }

    /** Starts the server stand-in (it points the app's endpoint settings at itself) with its data reset. */
    public static StubServer startServer() {
        StubServer server = StubServer.start();
        // The data is reset on every call, so each test starts from the same server data.
        server.reset();
        return server;
    }

    /** Signs the stand-in's user of that name in, as the app's current user. */
    public static void signIn(StubServer server, String name) {
        saveUser(server.userId(name), server.signIn(name));
    }

    /** Saves a user of these ids as the app's current user, without asking the server. */
    public static UserInfo saveUser(String userId, String sessionId) {
        UserInfo user = new UserInfo();
        user.userId = userId;
        user.sessionId = sessionId;
        user.save();
        return user;
    }

    /** Names the UI thread "main" as on Android (App.ShowToast tells it by its name). */
    public static void nameMainThread() {
        Thread.currentThread().setName("main");
    }

    /** A fresh EventBus default instance: no screens of earlier tests still listening or sticky events left. */
    public static void freshEventBus() {
        // With the field null, the next EventBus.getDefault() builds a new instance.
        ReflectionHelpers.setStaticField(EventBus.class, "defaultInstance", null);
    }

    /** Makes a connected Wi-Fi network the active one, as the player and downloader check. */
    public static void wifi() {
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        // getTypeName() then returns "WIFI", for checks that go by the name rather than the type.
        ReflectionHelpers.setField(wifi, "mTypeName", "WIFI");
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(wifi);
    }

    /** A device as the app expects it, as if the process were new: main thread named, fresh event bus, Wi-Fi. */
    public static void newDevice() {
        nameMainThread();
        freshEventBus();
        wifi();
    }

    /**
     * Re-arms ButterKnife's click debounce: one static flag that a tap turns off until the looper
     * runs its re-enabling post, which a test that ended before (or a detached view) leaves off.
     */
    public static void enableClicks() {
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
    }

    /** A tap: re-arms ButterKnife's clicks, taps the view and lets the main looper run what the tap posted. */
    public static void tap(View view) {
        enableClicks();
        // performClick runs the listener at once. The looper idle then runs what it posted,
        // including ButterKnife's re-enabling post.
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Polls, idling the main looper, until done holds (up to about 6 seconds); then asserts it. */
    public static void until(Callable<Boolean> done) throws Exception {
        until(done, 300);
    }

    /** Polls up to the given number of times, idling the main looper and sleeping 20 ms each; then asserts done. */
    public static void until(Callable<Boolean> done, int tries) throws Exception {
        // done is checked before each idle, so a condition that already holds returns without
        // idling. 300 tries at 20 ms of sleep is about 6 s.
        for (int i = 0; i < tries && !done.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // The condition is checked once more after the last try, so a timeout fails the test
        // instead of passing silently.
        assertTrue(done.call());
    }

    /** until with the longer wait (600 tries, about 12 seconds) of the course and payment pages. */
    public static void untilLong(Callable<Boolean> done) throws Exception {
        until(done, 600);
    }

    /** Polls up to 300 times, letting the main looper's clock run on by step and sleeping 20 ms each; then asserts done. */
    public static void until(Callable<Boolean> done, Duration step) throws Exception {
        for (int i = 0; i < 300 && !done.call(); i++) {
            // The looper clock advances by step, so delayed posts fire without waiting in real
            // time. With a 100 ms step, 300 tries give 30 s of looper time.
            shadowOf(Looper.getMainLooper()).idleFor(step);
            Thread.sleep(20);
        }
        assertTrue(done.call());
    }

    /** The text of the activity's TextView of that id. */
    public static String text(Activity activity, int id) {
        // Throws a ClassCastException when the view of that id is not a TextView.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The text of the TextView of that id within the view. */
    public static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** Whether a TextView in the tree shows the text (e.g. a loading view's empty message). */
    public static boolean shows(View view, String text) {
        // Only an exact match of the whole text counts, and EditText counts as a TextView.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Builds the activity for the intent and takes it through create, start and resume. */
    public static <T extends Activity> T open(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }
}
