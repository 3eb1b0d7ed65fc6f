/*
 * Robolectric tests of the order list and the tutor-rating flow, run against a local StubServer.
 * setUp names the main thread, starts the server and signs alice in before each test. Each screen
 * after the first is opened by the test from the Intent its predecessor started, read through
 * shadowOf(...).getNextStartedActivity(). The until helper holds a test until asynchronous
 * results, such as list loads and finishing screens, are visible. The first test buys an order,
 * rates its tutor and reopens the list to see the rating; the second checks the tutor search on an
 * empty query and after a failed request.
 */
package com.valdelio.ebooksystem.ui.order;

import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.iarcuschin.simpleratingbar.SimpleRatingBar;
import com.valdelio.ebooksystem.R;
import com.valdelio.ebooksystem.TestDevice;
import com.valdelio.ebooksystem.model.payment.PayResult;
import com.valdelio.ebooksystem.service.ZaxueService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.concurrent.Callable;

import stubserver.StubServer;

import static com.valdelio.ebooksystem.TestDevice.nameMainThread;
import static com.valdelio.ebooksystem.TestDevice.open;
import static com.valdelio.ebooksystem.TestDevice.signIn;
import static com.valdelio.ebooksystem.TestDevice.startServer;
import static com.valdelio.ebooksystem.TestDevice.tap;
import static com.valdelio.ebooksystem.TestDevice.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ShowOrderActivityTest {
    private StubServer server;

    @Before
    public void setUp() {
        nameMainThread();
        server = startServer();
        signIn(server, "alice");
    }

    /**
     * Every wait in this class goes through TestDevice.until with the same 20 ms Duration. Callers
     * pass the state they need, such as a list holding its expected row count.
     */
    static void until(Callable<Boolean> done) throws Exception {
        TestDevice.until(done, Duration.ofMillis(20));
    }

    @Test
    public void aPaidOrderIsRatedThroughTheTutorSearchAndThenShowsItsRating() throws Exception {
        // Buys course c1 through the service with a null card and blocks for the single result.
        // markPaid then records the returned order as paid on the server, so the list below holds
        // one order that can be rated.
        PayResult paid = ZaxueService.payWithCard("index.php?c=salectrl&m=quick_pay", "[\"c1\"]", null, "3").toBlocking().single();
        server.markPaid(paid.getOrder_id());

        // as Router's user_order_page opens it
        Intent orders = new Intent(RuntimeEnvironment.getApplication(), ShowOrderActivity.class);
        orders.putExtra("url", "index.php?c=salectrl&m=get_user_order");
        ShowOrderActivity list = open(ShowOrderActivity.class, orders);
        ListView orderList = (ListView) list.findViewById(R.id.commentOrderListView);
        // The adapter exists only once the load has finished, and a count of 1 is the single order
        // bought above.
        until(() -> orderList.getAdapter() != null && orderList.getCount() == 1);
        // The row is built by the adapter with nothing to recycle, so its texts can be read
        // without laying out the list.
        View row = orderList.getAdapter().getView(0, null, orderList);
        assertEquals("高等数学入门", text(row, R.id.title));
        assertEquals("评价老师", text(row, R.id.comment));
        tap(row.findViewById(R.id.comment));
        // Robolectric records the Intent the tap started instead of showing the screen. The test
        // checks that it carries the order id and then opens the search itself.
        Intent search = shadowOf(list).getNextStartedActivity();
        assertEquals(paid.getOrder_id(), search.getStringExtra("orderId"));

        SearchTeacherActivity teachers = open(SearchTeacherActivity.class, search);
        ((EditText) teachers.findViewById(R.id.query)).setText("周");
        ListView found = (ListView) teachers.findViewById(R.id.searchTeacherListView);
        until(() -> found.getAdapter() != null && found.getCount() == 2);
        assertEquals("小周老师", text(found.getAdapter().getView(0, null, found), R.id.teacherName));
        found.performItemClick(null, 0, 0);
        Intent evaluate = shadowOf(teachers).getNextStartedActivity();

        ServeEvaluateActivity rating = open(ServeEvaluateActivity.class, evaluate);
        assertEquals("小周老师", ((TextView) rating.findViewById(R.id.teacherName)).getText().toString());
        // a touch on the fourth star
        SimpleRatingBar stars = (SimpleRatingBar) rating.findViewById(R.id.ratingBar);
        // Only an ACTION_UP is dispatched, at 70% of the bar's width and 1 px down. The starNum of
        // 4 asserted after reopening confirms that the bar took it as the fourth star.
        stars.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, stars.getWidth() * 0.7f, 1, 0));
        tap(rating.findViewById(R.id.teacherConfirm));
        // Confirming closes both the rating screen and the tutor search behind it, and both are
        // awaited before the list is reopened.
        until(rating::isFinishing);
        until(teachers::isFinishing);

        ShowOrderActivity again = open(ShowOrderActivity.class, orders);
        ListView rated = (ListView) again.findViewById(R.id.commentOrderListView);
        until(() -> rated.getAdapter() != null && rated.getCount() == 1);
        View ratedRow = rated.getAdapter().getView(0, null, rated);
        assertEquals("已评价", text(ratedRow, R.id.comment));
        tap(ratedRow.findViewById(R.id.comment));
        Intent show = shadowOf(again).getNextStartedActivity();
        assertEquals(4f, show.getFloatExtra("starNum", 0f), 0f);
        ShowServeEvaluateActivity shown = open(ShowServeEvaluateActivity.class, show);
        assertEquals("小周老师", ((TextView) shown.findViewById(R.id.teacherName)).getText().toString());
    }

    @Test
    public void theTutorSearchSendsNoEmptyQueryAndOutlivesAFailedOne() throws Exception {
        Intent search = new Intent(RuntimeEnvironment.getApplication(), SearchTeacherActivity.class);
        search.putExtra("orderId", "o1001");
        SearchTeacherActivity teachers = open(SearchTeacherActivity.class, search);
        // Advances the main looper by a second, waits 300 ms of real time for work off the main
        // thread, then runs what that work posted. Had the empty query been sent, an adapter would
        // be set by now.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(((ListView) teachers.findViewById(R.id.searchTeacherListView)).getAdapter());
        assertEquals(View.GONE, teachers.findViewById(R.id.clearSearchText).getVisibility());

        // a search that fails is reported, and the next one still runs
        server.fail("salectrl/search_kefu");
        EditText query = (EditText) teachers.findViewById(R.id.query);
        query.setText("小");
        // The failed route is named by its c/m key. Waiting for the error toast instead of a
        // result shows that the failure reached the user.
        until(() -> "HTTP错误, 请稍后再试".equals(ShadowToast.getTextOfLatestToast()));
        // The sign-in is repeated after the reset, so the next query runs as alice again.
        server.reset();
        signIn(server, "alice");
        query.setText("周");
        ListView found = (ListView) teachers.findViewById(R.id.searchTeacherListView);
        // Two results from the second query show that the earlier failure left the search working.
        until(() -> found.getAdapter() != null && found.getCount() == 2);
    }
}
