/*
 * Exercises the coupon manager and the card-claim screen under Robolectric, against the local
 * server that setUp starts and signs into before any activity is built. The first test opens the
 * manager with the extra the router passes. It checks the three tab labels and the first usable
 * card, then claims a new card through AddNewCouponActivity. It expects the usable count to grow
 * once the manager is paused and resumed. The second test checks the two messages a refused claim
 * produces.
 */
package com.valdelio.ebooksystem.ui.coupon;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.valdelio.ebooksystem.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import static com.valdelio.ebooksystem.TestDevice.nameMainThread;
import static com.valdelio.ebooksystem.TestDevice.signIn;
import static com.valdelio.ebooksystem.TestDevice.startServer;
import static com.valdelio.ebooksystem.TestDevice.tap;
import static com.valdelio.ebooksystem.TestDevice.until;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CouponMangerActivityTest {
    @Before
    public void setUp() {
        nameMainThread();
        // signIn is handed the server that startServer returns, so every screen built later talks
        // to that server with a session already in place.
        signIn(startServer(), "alice");
    }

    private static String tab(TabLayout tabs, int index) {
        // The label is a CharSequence, and String.valueOf turns it into a String that assertEquals
        // can compare with a literal.
        return String.valueOf(tabs.getTabAt(index).getText());
    }

    /** The second line of the last ToastCommon toast. */
    private static String toastMessage() {
        // getLatestToast is null until a toast has been shown, so callers wait for a toast with a
        // view before reading its text here.
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.toast_top2)).getText().toString();
    }

    private static AddNewCouponActivity claim(String cardId) throws Exception {
        // Each call builds a new AddNewCouponActivity through its full setup, so no typed text or
        // state carries over from an earlier claim.
        AddNewCouponActivity add = Robolectric.buildActivity(AddNewCouponActivity.class).setup().get();
        ((EditText) add.findViewById(R.id.add_et)).setText(cardId);
        tap(add.findViewById(R.id.add_btn));
        return add;
    }

    @Test
    public void theTabsListTheCardsAndAClaimedCardJoinsTheUsableOnes() throws Exception {
        // as Router's manage_card_page opens it
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CouponMangerActivity.class);
        intent.putExtra("manger_card", "index.php?c=salectrl&m=manage_card");
        ActivityController<CouponMangerActivity> controller = Robolectric.buildActivity(CouponMangerActivity.class, intent).setup();
        CouponMangerActivity manager = controller.get();
        TabLayout tabs = (TabLayout) manager.findViewById(R.id.tab_coupon_indicator);
        // The tabs are filled in after the card data arrives, so the labels are read only once all
        // three exist.
        until(() -> tabs.getTabCount() == 3);
        // Each label carries its list size in parentheses: 2 usable, 1 used and 1 expired cards
        // for this account.
        assertEquals("未使用(2)", tab(tabs, 0));
        assertEquals("已使用(1)", tab(tabs, 1));
        assertEquals("已过期(1)", tab(tabs, 2));
        assertEquals(View.GONE, manager.findViewById(R.id.loadingLayout).getVisibility());
        ViewPager pager = (ViewPager) manager.findViewById(R.id.tab_vp);
        // Page 0 of the pager holds the usable cards, the list whose count the first tab shows.
        ListView usable = (ListView) pager.getChildAt(0).findViewById(R.id.fragment_listview);
        assertEquals(2, usable.getCount());
        View first = usable.getAdapter().getView(0, null, usable);
        assertEquals("20", ((TextView) first.findViewById(R.id.money)).getText().toString());
        assertEquals("全部课程", ((TextView) first.findViewById(R.id.title_coupon)).getText().toString());

        tap(manager.findViewById(R.id.add_coupon_right));
        // Under Robolectric the tap only records the started intent, so the claim screen is built
        // separately by claim.
        assertEquals(AddNewCouponActivity.class.getName(), shadowOf(manager).getNextStartedActivity().getComponent().getClassName());
        claim("NewCard2027");
        // The toast comes after the server answers, so the wait needs both a toast and its custom
        // view before toastMessage reads it.
        until(() -> ShadowToast.getLatestToast() != null && ShadowToast.getLatestToast().getView() != null);
        assertEquals("已添加：新人立减15", toastMessage());

        // coming back reloads the cards
        controller.pause().resume();
        // The usable count goes from 2 to 3 once the claimed card is included in the reload.
        until(() -> "未使用(3)".equals(tab(tabs, 0)));
    }

    @Test
    public void anEmptyOrUnknownCardIdIsRefused() throws Exception {
        claim("   ");
        // A blank id is checked without a wait, so this message is already the latest toast right
        // after the tap.
        assertEquals("不能为空", toastMessage());
        claim("nocard");
        // The empty-id toast is still the latest until the server answers for "nocard", so the
        // wait is for that text to be replaced.
        until(() -> !"不能为空".equals(toastMessage()));
        assertEquals("券号不存在", toastMessage());
    }
}
