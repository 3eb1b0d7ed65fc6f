/*
 * Drives CommentActivity against the server from startServer, with alice signed in before each
 * test. The tests cover listing course c1's comments, sending one, refusing blank text, paging
 * with the pull layout, the layout on a free course and where the buy button leads. open starts
 * the activity directly with the extras the course page passes, and openFromCourse reaches it by
 * tapping through the course page. The send box's visibility tells whether the signed-in user may
 * still comment.
 */
package com.valdelio.ebooksystem.ui.comment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;
import com.valdelio.ebooksystem.R;
import com.valdelio.ebooksystem.TestDevice;
import com.valdelio.ebooksystem.service.ZaxueService;
import com.valdelio.ebooksystem.ui.course.CourseDetailActivity;
import com.valdelio.ebooksystem.ui.payment.PaymentActivity;
import com.valdelio.ebooksystem.ui.web.CommonWebPageActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import stubserver.StubServer;

import static com.valdelio.ebooksystem.TestDevice.enableClicks;
import static com.valdelio.ebooksystem.TestDevice.signIn;
import static com.valdelio.ebooksystem.TestDevice.startServer;
import static com.valdelio.ebooksystem.TestDevice.tap;
import static com.valdelio.ebooksystem.TestDevice.text;
import static com.valdelio.ebooksystem.TestDevice.until;
import static com.valdelio.ebooksystem.ui.course.CourseDetailActivityTest.openCourse;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CommentActivityTest {
    private StubServer server;

    @Before
    public void setUp() {
        // Resets the device before the server is started and alice is signed in.
        TestDevice.newDevice();
        server = startServer();
        signIn(server, "alice");
        enableClicks();
    }

    /** Opens the comments of course c1 with the extras the course page's go2Comment puts in. */
    private static ActivityController<CommentActivity> open(boolean isLogin) {
        Bundle bundle = new Bundle();
        bundle.putString("courseId", "c1");
        // The price and origin price are both "99". The signed-out screen is expected to hide the
        // origin price.
        bundle.putString("num", "3");
        bundle.putBoolean("showSend", isLogin);
        bundle.putBoolean("showBuy", true);
        bundle.putString("price", "99");
        bundle.putString("originPrice", "99");
        // showSend and isLogin both follow the argument, so open(false) acts as a signed-out
        // visit.
        bundle.putBoolean("isLogin", isLogin);
        bundle.putString("desc", "高等数学入门");
        bundle.putString("img_src", "");
        bundle.putString("queue", "kf1");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommentActivity.class).putExtras(bundle);
        return Robolectric.buildActivity(CommentActivity.class, intent).setup();
    }

    /** Opens the course page and taps 评价, as a user reaches the comments. */
    private static CommentActivity openFromCourse(String courseId) throws Exception {
        CourseDetailActivity course = openCourse(courseId);
        tap(course.findViewById(R.id.sendComment));
        return TestDevice.open(CommentActivity.class, shadowOf(course).getNextStartedActivity());
    }

    /**
     * Renders the row at position with no recycled view and reads the text of the view with the
     * given id.
     */
    private static String row(ListView list, int position, int id) {
        View row = list.getAdapter().getView(position, null, list);
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void theCommentsAreListedAndASentCommentIsShownAndStored() throws Exception {
        CommentActivity activity = open(true).get();
        ListView list = (ListView) activity.findViewById(R.id.list);
        // The server holds three comments for c1, listed newest first with bob's on top.
        until(() -> list.getAdapter().getCount() == 3);
        assertEquals("课程评论（3）", ((TextView) activity.findViewById(R.id.top_center_tv)).getText().toString());
        assertEquals("bob", row(list, 0, R.id.commentNickName));
        assertEquals("讲得清楚", row(list, 0, R.id.commentTitle));
        View box = activity.findViewById(R.id.pushNewComment);
        assertEquals(View.VISIBLE, box.getVisibility());

        ((EditText) activity.findViewById(R.id.comment_ed)).setText(" 例题讲得透彻 ");
        tap(activity.findViewById(R.id.send));
        until(() -> list.getAdapter().getCount() == 4);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        // The new comment is put first, under the nickname "您" instead of the user's name.
        assertEquals("您", row(list, 0, R.id.commentNickName));
        assertEquals("例题讲得透彻", row(list, 0, R.id.commentTitle));
        // After a send the box is hidden, and the server then reports that this user has
        // commented.
        assertEquals(View.GONE, box.getVisibility());
        // stored with the fixed score, and this user may not comment again
        assertEquals("例题讲得透彻", ZaxueService.getComment("c1", 0, 20).toBlocking().single().getItems().get(0).getTitle());
        assertTrue(ZaxueService.getComment("c1", 0, 20).toBlocking().single().getIs_Comment());
    }

    @Test
    public void onAFreeCourseTheListFillsTheSpaceAboveTheBoxAtTheBottom() throws Exception {
        // alice writes the first comment of the free course c3
        CommentActivity alices = openFromCourse("c3");
        // The box becomes visible once the screen knows alice may comment on c3.
        until(() -> alices.findViewById(R.id.pushNewComment).getVisibility() == View.VISIBLE);
        ((EditText) alices.findViewById(R.id.comment_ed)).setText("规划很实用");
        tap(alices.findViewById(R.id.send));
        until(() -> "提交成功".equals(ShadowToast.getTextOfLatestToast()));

        // bob has not commented on c3, so his box shows and alice's comment is the only row.
        signIn(server, "bob");
        CommentActivity activity = openFromCourse("c3");
        ListView list = (ListView) activity.findViewById(R.id.list);
        View box = activity.findViewById(R.id.pushNewComment);
        // getChildCount counts the rows laid out on screen, not the adapter's items, so the wait
        // also covers layout.
        until(() -> box.getVisibility() == View.VISIBLE && list.getChildCount() == 1);
        assertEquals(View.GONE, activity.findViewById(R.id.priceAndBuy).getVisibility());
        assertEquals("规划很实用", text(list.getChildAt(0), R.id.commentTitle));
        // no buy bar: the box sits at the bottom and the list's pull layout ends right above it
        assertEquals(((View) box.getParent()).getHeight(), box.getBottom());
        assertEquals(box.getTop(), ((View) list.getParent()).getBottom());
    }

    @Test
    public void anEmptyCommentIsRefusedAndPullsOrComingBackNeverDoubleThePage() throws Exception {
        ActivityController<CommentActivity> controller = open(true);
        CommentActivity activity = controller.get();
        ListView list = (ListView) activity.findViewById(R.id.list);
        until(() -> list.getAdapter().getCount() == 3);

        ((EditText) activity.findViewById(R.id.comment_ed)).setText("   ");
        tap(activity.findViewById(R.id.send));
        assertEquals("别闹，好好评论", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.pushNewComment).getVisibility());

        SwipyRefreshLayout pull = (SwipyRefreshLayout) activity.findViewById(R.id.swipyRefreshLayout);
        // Takes the pull layout's listener from its private mListener field and calls onRefresh
        // directly, as a pull would.
        SwipyRefreshLayout.OnRefreshListener listener = ReflectionHelpers.getField(pull, "mListener");
        // the next page (from 20) is empty: the list keeps its rows
        listener.onRefresh(SwipyRefreshLayoutDirection.BOTTOM);
        until(() -> "没有更多数据了".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(3, list.getAdapter().getCount());
        // a pull from the top loads the first page afresh
        listener.onRefresh(SwipyRefreshLayoutDirection.TOP);
        // A pull from the top empties the list before the first page arrives again.
        assertEquals(0, list.getAdapter().getCount());
        until(() -> list.getAdapter().getCount() == 3);
        assertEquals("bob", row(list, 0, R.id.commentNickName));
        // coming back (from sign-in, payment or chat) shows the first page once
        controller.pause().resume();
        // The 1.5 s wait lets any second load arrive, so a doubled page would show as more than
        // three rows.
        long answered = System.currentTimeMillis() + 1500;
        until(() -> System.currentTimeMillis() > answered);
        assertEquals(3, list.getAdapter().getCount());
    }

    @Test
    public void buyingSendsASignedOutUserToSignInAndOthersToPayment() throws Exception {
        CommentActivity signedOut = open(false).get();
        assertEquals(View.GONE, signedOut.findViewById(R.id.originPrice).getVisibility());
        tap(signedOut.findViewById(R.id.buy));
        // A signed-out buy shows a toast and opens CommonWebPageActivity for sign-in.
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        Intent signIn = shadowOf(signedOut).getNextStartedActivity();
        assertEquals(CommonWebPageActivity.class.getName(), signIn.getComponent().getClassName());

        CommentActivity signedIn = open(true).get();
        tap(signedIn.findViewById(R.id.buy));
        Intent pay = shadowOf(signedIn).getNextStartedActivity();
        assertEquals(PaymentActivity.class.getName(), pay.getComponent().getClassName());
        // The payment intent lists just the one course id.
        assertEquals("[c1]", pay.getStringArrayListExtra("course_ids").toString());
    }
}
