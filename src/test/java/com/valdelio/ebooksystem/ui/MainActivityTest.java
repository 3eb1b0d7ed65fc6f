/*
 * Robolectric tests of the main screen's start-up, run against a stub server. setUp resets the
 * device and server and clears CheckAppManager's static manager so each test begins a new check
 * chain. launch optionally signs a user in, builds MainActivity and stores the controller for
 * tearDown. The start-up checks answer asynchronously, so assertions poll with until. The tests
 * cover the first-start tag picker, the bottom tabs, the update dialog with its ignore choice and
 * APK download, and the school prompt reached when no update is offered.
 */
package com.valdelio.ebooksystem.ui;

import com.valdelio.ebooksystem.TestDevice;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.TextView;

import com.valdelio.ebooksystem.R;
import com.valdelio.ebooksystem.ui.selectfavourite.SelectTagActivity;
import com.valdelio.ebooksystem.ui.web.CommonWebPageActivity;
import com.valdelio.ebooksystem.utils.SharedPreferenceUtil;
import com.valdelio.ebooksystem.utils.checkApp.CheckAppManager;
import com.valdelio.ebooksystem.utils.checkApp.UpdateAgent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.Callable;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private StubServer server;
    private ActivityController<MainActivity> controller;

    @Before
    public void setUp() throws Exception {
        // the UI thread named "main", a fresh event bus and a Wi-Fi network, as the downloader checks
        TestDevice.newDevice();
        server = TestDevice.startServer();
        // one check chain a process: a new one for each test's process
        ReflectionHelpers.setStaticField(CheckAppManager.class, "manager", null);
    }

    /**
     * Uses the controller stored by launch; every test here calls launch, and one that did not
     * would fail here with a NullPointerException.
     */
    @After
    public void tearDown() {
        controller.pause().stop().destroy();
    }

    static void until(Callable<Boolean> done) throws Exception {
        TestDevice.until(done, 400);
    }

    /**
     * Signs in before the activity is built, so the start-up requests already go out as that user;
     * null starts signed out, as the first-start test needs.
     */
    private MainActivity launch(String user) {
        if (user != null) {
            TestDevice.signIn(server, user);
        }
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        return controller.get();
    }

    private static boolean checked(MainActivity main, int id) {
        return ((CheckedTextView) main.findViewById(id)).isChecked();
    }

    /**
     * True only for a showing dialog other than before: null accepts any shown dialog, while
     * passing the update dialog waits for a newer one.
     */
    private static boolean dialogShown(Dialog before) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog != before && dialog.isShowing();
    }

    @Test
    public void aLaterStartShowsTheTabsAndTheUpdateUntilItsVersionIsIgnored() throws Exception {
        // Unlike the first-start test, a focus tag and a signed-in user are in place, and this
        // start ends on the tabs instead of the tag picker.
        SharedPreferenceUtil.setFocusTag("[\"math\"]");
        MainActivity main = launch("alice");
        // alice has a card about to expire
        until(() -> main.findViewById(R.id.bubbleImg).getVisibility() == View.VISIBLE);
        // The splash is taken out of the view tree once start-up is over, so findViewById returns
        // null rather than a hidden view.
        until(() -> main.findViewById(R.id.splash) == null);
        ViewPager pager = (ViewPager) main.findViewById(R.id.viewpager);
        assertEquals(0, pager.getCurrentItem());
        assertTrue(checked(main, R.id.home));

        // The stub serves version_code 105, which counts as new here; the third test edits it to
        // 104 to get no dialog at all.
        until(() -> dialogShown(null));
        Dialog update = ShadowDialog.getLatestDialog();
        assertEquals("1.1.0-105", ((TextView) update.findViewById(R.id.updateVersion)).getText().toString());
        assertEquals("修复若干问题", ((TextView) update.findViewById(R.id.updateInfo)).getText().toString());
        // After this click the start-up check below stays silent, the same effect the last test
        // gets with UpdateAgent.setIgnoreVersion(105).
        update.findViewById(R.id.ignoreThisVersion).performClick();
        assertFalse(update.isShowing());

        TestDevice.tap(main.findViewById(R.id.category));
        assertEquals(1, pager.getCurrentItem());
        assertTrue(checked(main, R.id.category));
        assertFalse(checked(main, R.id.home));
        TestDevice.tap(main.findViewById(R.id.userCenter));
        assertEquals(3, pager.getCurrentItem());

        // a start-up check now stays silent about the ignored version
        TextView state = new TextView(main);
        UpdateAgent.checkUpdate(state, false);
        until(() -> "有新版本".equals(state.getText().toString()));
        // Runs anything the check posted to the main looper, so the assertSame below would catch a
        // dialog shown after the state text changed.
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(update, ShadowDialog.getLatestDialog());
        // the user's own check in the user centre still offers it
        TestDevice.tap(main.findViewById(R.id.checkUpdate));
        // Waits for a dialog other than the ignored one, proving that the manual check offers the
        // version again.
        until(() -> dialogShown(update));
        assertEquals("有新版本", ((TextView) main.findViewById(R.id.checkUpdateState)).getText().toString());

        // update: the APK is downloaded from the server and handed to the installer
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // peekNextStartedActivity leaves the intent queued, so the next statement's
        // getNextStartedActivity reads the same install intent.
        until(() -> {
            Intent install = shadowOf(main).peekNextStartedActivity();
            return install != null && "application/vnd.android.package-archive".equals(install.getType());
        });
        assertEquals(131072, new File(shadowOf(main).getNextStartedActivity().getData().getPath()).length());

        // the start-up speed test reports the host that answered, though every probe of the other failed
        until(() -> server.logRequests().stream().anyMatch(q -> q.contains("t=net") && q.contains("k=conn") && q.contains("127.0.0.1")));
    }

    @Test
    public void aFirstStartOpensTheTagPickerAfterTheSplash() throws Exception {
        MainActivity main = launch(null);
        assertTrue(main.findViewById(R.id.splash).isShown());
        until(main::isFinishing);
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(SelectTagActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void withNoNewVersionTheStartUpChecksRunOnToAMissingSchool() throws Exception {
        File data = File.createTempFile("data", ".json");
        data.deleteOnExit();
        String json = new String(Files.readAllBytes(new File("stubs/java/stubserver/data.json").toPath()), StandardCharsets.UTF_8);
        // Copies the stub data with version_code 105 replaced by 104. The replace matches only
        // that exact spacing; if nothing matched, the copy would still offer 105.
        Files.write(data.toPath(), json.replace("\"version_code\": \"105\"", "\"version_code\": \"104\"").getBytes(StandardCharsets.UTF_8));
        // The property must be set before reset so the server reloads from the copy, and cleared
        // right after so it does not stay set for later tests.
        System.setProperty("stubserver.data", data.getPath());
        server.reset();
        System.clearProperty("stubserver.data");
        SharedPreferenceUtil.setFocusTag("[\"math\"]");
        // the pop-up was seen before; bob has not given his school
        SharedPreferenceUtil.setToppagePopInfo("p1-1");
        MainActivity main = launch("bob");

        // With no update to offer, start-up goes on to the school check, which shows a toast and
        // then opens the profile web page on the bachelor_school field.
        until(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("请您补全本科院校信息", ShadowToast.getTextOfLatestToast());
        Intent profile = shadowOf(main).getNextStartedActivity();
        assertEquals(CommonWebPageActivity.class.getName(), profile.getComponent().getClassName());
        assertTrue(profile.getStringExtra("url").contains("field=bachelor_school"));
    }

    @Test
    public void anIgnoredNewVersionLetsTheStartUpChecksRunOn() throws Exception {
        // Ignoring 105, the version the stub serves, reaches the same school prompt as the
        // previous test without editing the data file.
        UpdateAgent.setIgnoreVersion(105);
        SharedPreferenceUtil.setFocusTag("[\"math\"]");
        SharedPreferenceUtil.setToppagePopInfo("p1-1");
        launch("bob");
        until(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("请您补全本科院校信息", ShadowToast.getTextOfLatestToast());
    }
}
