/*
 * Robolectric tests of the in-app web page. Urls are routed through Router from a bare Activity,
 * as the app routes them, and the CommonWebPageActivity is built from the Intent that Router
 * started. The WebView's shadow records the loaded url, the installed WebViewClient and the
 * JavaScript interfaces. From it the tests check which url loads, which links the client takes
 * over, and what the bridgeAndroid object does when its methods are called directly. Each test
 * gets a fresh server and device from setUp, and page always holds the screen opened last.
 */
package com.valdelio.ebooksystem.ui.web;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.valdelio.ebooksystem.R;
import com.valdelio.ebooksystem.TestDevice;
import com.valdelio.ebooksystem.common.Def;
import com.valdelio.ebooksystem.common.Router;
import com.valdelio.ebooksystem.common.UrlHelper;
import com.valdelio.ebooksystem.db.UserInfo;
import com.valdelio.ebooksystem.event.RefreshProfessionalCourses;
import com.valdelio.ebooksystem.model.UrlOperation;
import com.valdelio.ebooksystem.service.ZaxueService;
import com.valdelio.ebooksystem.ui.course.CourseDetailActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;
import stubserver.StubServer;

import static com.valdelio.ebooksystem.TestDevice.startServer;
import static com.valdelio.ebooksystem.TestDevice.text;
import static com.valdelio.ebooksystem.TestDevice.untilLong;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CommonWebPageActivityTest {

    private StubServer server;
    /**
     * A plain Activity that serves only as the context Router starts from. Its shadow records each
     * started Intent instead of launching it.
     */
    private Activity caller;
    private CommonWebPageActivity page;

    @Before
    public void setUp() {
        server = startServer();
        TestDevice.newDevice();
        caller = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** Routes the url as the app does and opens the web page that the Router starts. */
    private WebView open(String url, UrlOperation operation) {
        new Router(url, operation).action(caller);
        Intent intent = shadowOf(caller).getNextStartedActivity();
        // Fails if the route leads to any screen other than the web page.
        assertEquals(CommonWebPageActivity.class.getName(), intent.getComponent().getClassName());
        page = Robolectric.buildActivity(CommonWebPageActivity.class, intent).setup().get();
        // Runs the tasks the page posted while starting, so its WebView exists and has loaded its
        // url before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        return (WebView) ((FrameLayout) page.findViewById(R.id.webview_container)).getChildAt(0);
    }

    @Test
    public void webRouteOpensThePageUnderTheDomainAndAppLinksInItOpenAppScreens() throws Exception {
        WebView webView = open("index.php?c=help_ctrl&m=show", new UrlOperation("webview", "active", "2"));
        assertEquals(Def.DOMAIN + "index.php?c=help_ctrl&m=show", shadowOf(webView).getLastLoadedUrl());
        assertEquals(View.VISIBLE, page.findViewById(R.id.include_top_back_true).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.close_all).getVisibility());
        // recreated by the system (a rotation), the page shows the same url with the same bar
        ActivityController<CommonWebPageActivity> rotated = Robolectric.buildActivity(CommonWebPageActivity.class, page.getIntent()).setup();
        // recreate destroys the activity and builds a new one, as a rotation would. page is
        // reassigned and the WebView is looked up again, because the old ones belong to the
        // destroyed instance.
        page = rotated.recreate().get();
        shadowOf(Looper.getMainLooper()).idle();
        webView = (WebView) ((FrameLayout) page.findViewById(R.id.webview_container)).getChildAt(0);
        assertEquals(Def.DOMAIN + "index.php?c=help_ctrl&m=show", shadowOf(webView).getLastLoadedUrl());
        assertEquals(View.GONE, page.findViewById(R.id.close_all).getVisibility());

        // An absolute link under the domain whose url_op query parameter percent-encodes
        // {"tn":"course_page"}.
        String courseLink = Def.DOMAIN + "index.php?c=course_ctrl&m=detail&id=c2&url_op=%7B%22tn%22%3A%22course_page%22%7D";
        // True means the client handled the link itself by starting an app screen, instead of
        // letting the WebView load it.
        assertTrue(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, courseLink));
        Intent course = shadowOf(page).getNextStartedActivity();
        assertEquals(CourseDetailActivity.class.getName(), course.getComponent().getClassName());
        // The screen receives the link as UrlHelper.getPureUrl reduces it, not the raw link.
        assertEquals(UrlHelper.getPureUrl(courseLink), course.getStringExtra(Router.DATA_URL));
        // the detail page loads from that url (its query carries the decoded url_op)
        CourseDetailActivity detail = Robolectric.buildActivity(CourseDetailActivity.class, course).setup().get();
        // Both the catalog list and its adapter are awaited, since the detail data is loaded
        // asynchronously.
        untilLong(() -> detail.findViewById(R.id.catalogListView) != null
                && ((StickyListHeadersListView) detail.findViewById(R.id.catalogListView)).getAdapter() != null);
        StickyListHeadersListView catalog = (StickyListHeadersListView) detail.findViewById(R.id.catalogListView);
        // The first row's title comes from course c2's data on the server. It proves that the
        // detail page requested the routed url.
        assertEquals("行列式的性质", text(catalog.getAdapter().getView(0, null, catalog.getWrappedList()), R.id.title));
    }

    @Test
    public void onlyTheAppsOwnPagesGetTheBridgeAndOtherPagesOpenInTheBrowser() {
        WebView other = open("https://elsewhere.example/page", null);
        // A url outside the app loads unchanged, without the domain prefix, and gets no bridge.
        assertEquals("https://elsewhere.example/page", shadowOf(other).getLastLoadedUrl());
        assertNull(shadowOf(other).getJavascriptInterface("bridgeAndroid"));

        WebView webView = open("index.php?c=help_ctrl&m=show", new UrlOperation("webview"));
        assertNotNull(shadowOf(webView).getJavascriptInterface("bridgeAndroid"));
        // A link within the domain returns false, so the WebView keeps loading it itself.
        assertFalse(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, Def.DOMAIN + "index.php?c=help_ctrl&m=faq"));
        // A foreign link is taken over and handed to the system as an ACTION_VIEW Intent for that
        // url.
        assertTrue(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, "https://elsewhere.example/other"));
        Intent browser = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("https://elsewhere.example/other", browser.getDataString());
    }

    @Test
    public void signInPageHandsTheUserToTheAppWhoseRequestsThenCarryTheSession() throws Exception {
        WebView webView = open(Def.Urls.SHOW_USER_INFO_PAGE, null);
        String loginPage = shadowOf(webView).getLastLoadedUrl();
        assertEquals(Def.DOMAIN + Def.Urls.SHOW_USER_INFO_PAGE, loginPage);

        // The shadow WebView runs no page: post the page's form and make its bridge call here.
        String answer = post(new URL(new URL(loginPage), "/index.php?c=passportctrl&m=login"), "user_name=alice");
        // The form is posted to the path resolved against the loaded url, so it reaches the host
        // that served the page. The pattern captures the single-quoted argument of the
        // setCurUserInfo call in the returned page, and assertTrue prints the page if that call is
        // absent.
        Matcher call = Pattern.compile("bridgeAndroid\\.setCurUserInfo\\('(.*)'\\)").matcher(answer);
        assertTrue(answer, call.find());
        WebAppInterface bridge = (WebAppInterface) shadowOf(webView).getJavascriptInterface("bridgeAndroid");
        // The two replaces undo the escaping of quotes and backslashes that the login answer
        // applies when it writes the user JSON as a script string. The bridge returns "1" when it
        // accepts the user.
        assertEquals("1", bridge.setCurUserInfo(call.group(1).replace("\\'", "'").replace("\\\\", "\\")));

        assertEquals(server.userId("alice"), UserInfo.getCurrentUserInfo().userId);
        String user = bridge.getCurUserInfo();
        assertTrue(user, user.contains("\"user_id\":\"" + server.userId("alice") + "\"") && user.contains("\"user_name\":\"alice\""));
        // A later request through the service gets status "0", so it carries the session the
        // bridge stored; this server answers "-1" when no user is signed in.
        assertEquals("0", ZaxueService.getLoginStatus().toBlocking().first().getStatus());
    }

    @Test
    public void bridgeCallsDoWhatThePageAsks() {
        WebView webView = open("http://127.0.0.1/", null);
        WebAppInterface bridge = (WebAppInterface) shadowOf(webView).getJavascriptInterface("bridgeAndroid");

        // The bridge routes the JSON operation: tn course_page opens the course detail, with the
        // url passed on unchanged.
        bridge.showAppPage("{\"tn\":\"course_page\",\"url\":\"index.php?c=course_ctrl&m=detail&id=c1\"}");
        Intent course = shadowOf(page).getNextStartedActivity();
        assertEquals(CourseDetailActivity.class.getName(), course.getComponent().getClassName());
        assertEquals("index.php?c=course_ctrl&m=detail&id=c1", course.getStringExtra(Router.DATA_URL));

        page.getSharedPreferences("user_preference", Context.MODE_PRIVATE).edit().putString("city", "北京").commit();
        // The preference is committed synchronously just above, so the bridge reads it here. Only
        // keys with a stored value appear in the answer, and "unset" is left out.
        assertEquals("{\"city\":\"北京\"}", bridge.getGlobalData("[\"city\",\"unset\"]"));

        // User info without a user_id is refused with "0". The current user id stays empty and
        // getCurUserInfo answers "{}".
        assertEquals("0", bridge.setCurUserInfo("{\"user_name\":\"alice\",\"session_id\":\"s\"}"));
        assertEquals("", UserInfo.getCurrentUserInfo().userId);
        assertEquals("{}", bridge.getCurUserInfo());

        // Clears any earlier sticky event, so the check below sees only the one goBack posts.
        EventBus.getDefault().removeStickyEvent(RefreshProfessionalCourses.class);
        bridge.goBack("{\"refresh\":\"1\"}");
        // With refresh set to "1", goBack both finishes the page and posts a sticky
        // RefreshProfessionalCourses.
        assertTrue(page.isFinishing());
        assertNotNull(EventBus.getDefault().getStickyEvent(RefreshProfessionalCourses.class));
    }

    private static String post(URL url, String form) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        // Requesting output turns the connection's default GET into a POST. The body stream is
        // closed before the response is read.
        connection.setDoOutput(true);
        try (OutputStream out = connection.getOutputStream()) {
            out.write(form.getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = connection.getInputStream(); Scanner scanner = new Scanner(in, "UTF-8")) {
            // The \A delimiter matches only at the start of input, so next() returns the whole
            // body as one token. An empty body throws NoSuchElementException.
            return scanner.useDelimiter("\\A").next();
        }
    }
}
