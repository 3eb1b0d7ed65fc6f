package com.valdelio.ebooksystem.ui.course;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.valdelio.ebooksystem.R;
import com.valdelio.ebooksystem.common.Router;
import com.valdelio.ebooksystem.db.UserInfo;
import com.valdelio.ebooksystem.model.UrlOperation;
import com.valdelio.ebooksystem.model.detail.Lesson;
import com.valdelio.ebooksystem.ui.myCourse.CheckableImageView;
import com.valdelio.ebooksystem.ui.payment.PaymentActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CourseDetailActivityTest {
    private StubServer server;

    @Before
    public void setUp() {
        server = StubServer.start();
        server.reset();
    }

    static void until(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 600 && !done.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(done.call());
    }

    static String text(Activity root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static void signIn(StubServer server, String name) {
        UserInfo user = new UserInfo();
        user.userId = server.userId(name);
        user.sessionId = server.signIn(name);
        user.save();
    }

    /** Routes a link the way a course item does and opens the screen it starts. */
    static <T extends Activity> T route(Class<T> type, String url, String tn) {
        new Router(url, new UrlOperation(tn)).action(RuntimeEnvironment.getApplication());
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    static CourseDetailActivity openCourse(String id) throws Exception {
        CourseDetailActivity activity = route(CourseDetailActivity.class,
                "index.php?c=course_ctrl&m=detail&id=" + id, "course_page");
        until(() -> activity.findViewById(R.id.catalogListView) != null
                && ((StickyListHeadersListView) activity.findViewById(R.id.catalogListView)).getAdapter() != null);
        return activity;
    }

    @Test
    public void aCoursePageShowsItsInfoCatalogueAndPriceAndBuysThroughPayment() throws Exception {
        signIn(server, "alice");
        CourseDetailActivity activity = openCourse("c1");

        assertEquals("王老师", text(activity, R.id.teacherName));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.recommendContainer).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.realBookContainer).getVisibility());
        StickyListHeadersListView catalog = (StickyListHeadersListView) activity.findViewById(R.id.catalogListView);
        ListAdapter lessons = catalog.getAdapter();
        assertEquals(3, ((HouCatalogAdapter) catalog.getAdapter()).getCount());
        assertEquals("数列极限", ((HouCatalogAdapter) catalog.getAdapter()).lessonListData.get(0).getTitle());

        // an unbought course shows its price and buys through the payment screen
        assertEquals(View.VISIBLE, activity.findViewById(R.id.buyContainer).getVisibility());
        assertEquals("￥99", text(activity, R.id.price));
        activity.findViewById(R.id.buy).performClick();
        Intent pay = shadowOf(activity).getNextStartedActivity();
        assertEquals(PaymentActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals("c1", pay.getStringArrayListExtra("course_ids").get(0));
    }
}
