package com.valdelio.ebooksystem.ui.userCenter;

import com.valdelio.ebooksystem.TestDevice;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.valdelio.ebooksystem.R;
import com.valdelio.ebooksystem.ui.coupon.CouponMangerActivity;
import com.valdelio.ebooksystem.ui.web.CommonWebPageActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

import static com.valdelio.ebooksystem.TestDevice.shows;
import static com.valdelio.ebooksystem.TestDevice.signIn;
import static com.valdelio.ebooksystem.TestDevice.startServer;
import static com.valdelio.ebooksystem.TestDevice.text;
import static com.valdelio.ebooksystem.TestDevice.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class UserCenterFragmentTest {
    private StubServer server;

    @Before
    public void setUp() {
        // the UI thread named "main", a fresh event bus and a Wi-Fi network
        TestDevice.newDevice();
        server = startServer();
    }

    /** The "me" tab as MainActivity's pager shows it. */
    private static FragmentActivity open() {
        // A plain FragmentActivity hosts the tab. commitNow attaches it synchronously, so its
        // views exist once this returns.
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, UserCenterFragment.newInstance()).commitNow();
        return activity;
    }

    private static Intent tap(FragmentActivity activity, int id) {
        TestDevice.tap(activity.findViewById(id));
        // null when the tap started no activity.
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void aSignedInUserSeesTheProfileAndCardsAndEachButtonOpensItsScreen() throws Exception {
        // Signing in before open makes the fragment's first load belong to this user.
        signIn(server, "alice");

        FragmentActivity activity = open();
        until(() -> "alice".equals(text(activity, R.id.nickname)));
        assertEquals("余额：100.00", text(activity, R.id.acount_balance));
        // The coupon notice comes from its own request and stays hidden until it answers.
        until(() -> activity.findViewById(R.id.userCenterExpireCardNum).getVisibility() == View.VISIBLE);
        assertEquals("您有1张优惠券即将到期", text(activity, R.id.userCenterExpireCardNum));

        assertEquals(SettingsActivity.class.getName(), tap(activity, R.id.settings).getComponent().getClassName());
        Intent cards = tap(activity, R.id.myCoupons);
        assertEquals(CouponMangerActivity.class.getName(), cards.getComponent().getClassName());
        assertEquals(MyPayedCourseActivity.class.getName(), tap(activity, R.id.myPayedCourse).getComponent().getClassName());
        // Customer service dials, so the intent is checked by its data URI, not its component.
        assertEquals("tel:400-000-0000", tap(activity, R.id.customerService).getDataString());

        tap(activity, R.id.checkUpdate);
        // The update check answers asynchronously.
        until(() -> "有新版本".equals(text(activity, R.id.checkUpdateState)));
    }

    @Test
    public void aUserWithoutPurchasesSeesTheEmptyPurchasedPage() throws Exception {
        signIn(server, "bob");
        FragmentActivity activity = open();
        until(() -> "bob".equals(text(activity, R.id.nickname)));
        MyPayedCourseActivity payed = TestDevice.open(MyPayedCourseActivity.class, tap(activity, R.id.myPayedCourse));
        until(() -> shows(payed.findViewById(android.R.id.content), "没有已购买课程"));
    }

    @Test
    public void aSignedOutUserIsSentToTheSignInPageForMemberScreens() throws Exception {
        // userCenterData is static and survives earlier tests. Nulling it makes the wait below see
        // this test's own load.
        UserCenterFragment.userCenterData = null;
        FragmentActivity activity = open();
        until(() -> UserCenterFragment.userCenterData != null);
        // When signed out, the nickname is INVISIBLE, not GONE.
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.nickname).getVisibility());

        // Member screens need a session: they toast and open the sign-in web page instead.
        Intent signIn = tap(activity, R.id.myOrder);
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        assertEquals(CommonWebPageActivity.class.getName(), signIn.getComponent().getClassName());
        assertTrue(signIn.getStringExtra("url").contains("m=show_login_page"));
    }
}
