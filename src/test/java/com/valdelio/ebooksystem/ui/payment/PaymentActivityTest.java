/*
 * Drives the purchase screens against the local stub server. With a usable card, the order amount
 * falls from 99 to 79; the result page stays unpaid until the server marks the order paid, and
 * then links to the bought courses. For an account whose balance is short, buying hands the order
 * to the billing activity, which shows that nothing was paid. A signed-out cart shows the server's
 * message, opens its web page, and the buy button starts nothing afterwards.
 */
package com.valdelio.ebooksystem.ui.payment;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valdelio.ebooksystem.R;
import com.valdelio.ebooksystem.ui.userCenter.MyPayedCourseActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;

import stubserver.StubServer;

import static com.valdelio.ebooksystem.TestDevice.nameMainThread;
import static com.valdelio.ebooksystem.TestDevice.open;
import static com.valdelio.ebooksystem.TestDevice.signIn;
import static com.valdelio.ebooksystem.TestDevice.startServer;
import static com.valdelio.ebooksystem.TestDevice.tap;
import static com.valdelio.ebooksystem.TestDevice.text;
import static com.valdelio.ebooksystem.TestDevice.untilLong;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PaymentActivityTest {
    private StubServer server;

    @Before
    public void setUp() {
        nameMainThread();
        server = startServer();
    }

    /** The intent that a course page's buy button builds. */
    private static Intent cart(String courseId) {
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), PaymentActivity.class);
        // The extra holds a one-element ArrayList of course ids under PaymentActivity.COURSE_IDS.
        intent.putStringArrayListExtra(PaymentActivity.COURSE_IDS, new ArrayList<>(Collections.singletonList(courseId)));
        return intent;
    }

    @Test
    public void aCardPaidOrderStaysUnpaidUntilTheBillingStandInMarksItPaid() throws Exception {
        signIn(server, "alice");
        PaymentActivity payment = open(PaymentActivity.class, cart("c1"));
        // The amount is empty until the order summary loads, so its first non-empty value is the
        // full price.
        untilLong(() -> !text(payment, R.id.money).isEmpty());
        assertEquals("￥99.00", text(payment, R.id.money));
        // The card state reports two usable cards for this account.
        assertEquals("2可用", text(payment, R.id.chooseCardState));
        RecyclerView courses = (RecyclerView) payment.findViewById(R.id.courseList);
        assertEquals(1, courses.getAdapter().getItemCount());

        // the card picker lists the usable cards and hands the chosen one back
        tap(payment.findViewById(R.id.chooseCard));
        Intent pick = shadowOf(payment).getNextStartedActivityForResult().intent;
        // Clearing the recorded starts leaves the later getNextStartedActivity calls to see only
        // the buy flow's starts.
        shadowOf(payment).clearNextStartedActivities();
        ChooseCardActivity chooser = open(ChooseCardActivity.class, pick);
        RecyclerView cards = (RecyclerView) chooser.findViewById(R.id.cardList);
        // The picker's list fills after loading, so the check waits for two laid-out card rows.
        untilLong(() -> cards.getChildCount() == 2);
        assertEquals("满50减20", ((TextView) cards.getChildAt(0).findViewById(R.id.cardName)).getText().toString());
        cards.getChildAt(0).performClick();
        // Clicking a card sets a result and finishes the picker.
        assertTrue(chooser.isFinishing());
        // Robolectric does not route the result back on its own, so the picker's result intent is
        // handed to the payment screen by hand.
        shadowOf(payment).receiveResult(pick, Activity.RESULT_OK, shadowOf(chooser).getResultIntent());
        // 99.00 minus the 20.00 card discount gives 79.00.
        untilLong(() -> "￥79.00".equals(text(payment, R.id.money)));
        assertEquals("-￥20.00", text(payment, R.id.cardDiscount));
        assertEquals("减20元", text(payment, R.id.card));

        tap(payment.findViewById(R.id.buy));
        // The result page starts only after the order is created on the server, so the test waits
        // for a recorded start.
        untilLong(() -> shadowOf(payment).peekNextStartedActivity() != null);
        Intent result = shadowOf(payment).getNextStartedActivity();
        assertEquals(PaymentResultActivity.class.getName(), result.getComponent().getClassName());
        // This order id is later passed to markPaid to change the order's state on the server.
        String orderId = result.getStringExtra("order_id");

        // the result page polls three times and finds the order still unpaid
        PaymentResultActivity unpaid = open(PaymentResultActivity.class, result);
        untilLong(() -> unpaid.findViewById(R.id.loadingLayout).getVisibility() == View.GONE);
        assertEquals("课程权限开通中,请稍候...", text(unpaid, R.id.result_tv));
        // The result page shows the discounted 79.00, not the 99.00 list price.
        assertEquals("￥79.00", text(unpaid, R.id.pay_price));

        server.markPaid(orderId);
        // A new result page is built from the same intent, so it checks the order again after
        // markPaid.
        PaymentResultActivity paid = open(PaymentResultActivity.class, result);
        untilLong(() -> "支付成功!".equals(text(paid, R.id.result_tv)));
        tap(paid.findViewById(R.id.myPayedCourse));
        Intent bought = shadowOf(paid).getNextStartedActivity();
        assertEquals(MyPayedCourseActivity.class.getName(), bought.getComponent().getClassName());

        MyPayedCourseActivity list = open(MyPayedCourseActivity.class, bought);
        RecyclerView payed = (RecyclerView) list.findViewById(R.id.courseList);
        // The bought-course list loads asynchronously and must show the one course from this
        // order.
        untilLong(() -> payed.getChildCount() == 1);
        assertEquals("高等数学入门", ((TextView) payed.getChildAt(0).findViewById(R.id.title)).getText().toString());
    }

    @Test
    public void aBalanceShortOfTheAmountDueHandsTheOrderToTheBillingServiceWhichLeavesItUnpaid() throws Exception {
        signIn(server, "bob");
        PaymentActivity payment = open(PaymentActivity.class, cart("c1"));
        untilLong(() -> "￥99.00".equals(text(payment, R.id.money)));
        tap(payment.findViewById(R.id.buy));
        untilLong(() -> shadowOf(payment).peekNextStartedActivity() != null);
        Intent billing = shadowOf(payment).getNextStartedActivity();
        // The started screen is the PaymentActivity in the separate payment package, which shares
        // only its simple name with the cart screen.
        assertEquals(com.valdelio.ebooksystem.payment.PaymentActivity.class.getName(), billing.getComponent().getClassName());
        // The request string handed to billing embeds the order id.
        assertTrue(billing.getStringExtra("request_str").contains(billing.getStringExtra("order_id")));
        com.valdelio.ebooksystem.payment.PaymentActivity screen = open(com.valdelio.ebooksystem.payment.PaymentActivity.class, billing);
        // The billing screen's content view has a single TextView as its first child, which holds
        // the message.
        TextView message = (TextView) ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("支付服务替身：此处不能付款，订单 " + billing.getStringExtra("order_id") + " 未支付", message.getText().toString());
    }

    @Test
    public void aSignedOutCartShowsTheServerMessageAndOpensItsRedirect() throws Exception {
        // Without signIn the cart request fails: a toast is shown and a web page is started, both
        // waited on together.
        PaymentActivity payment = open(PaymentActivity.class, cart("c1"));
        untilLong(() -> shadowOf(payment).peekNextStartedActivity() != null);
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        assertEquals("com.valdelio.ebooksystem.ui.web.CommonWebPageActivity", shadowOf(payment).getNextStartedActivity().getComponent().getClassName());
        tap(payment.findViewById(R.id.buy));
        // The earlier start was consumed above, so null here means the buy tap started nothing.
        assertEquals(null, shadowOf(payment).getNextStartedActivity());
    }
}
