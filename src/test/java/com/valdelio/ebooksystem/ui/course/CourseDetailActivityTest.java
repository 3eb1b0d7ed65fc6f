/*
 * Tests the course page and the screens it leads to against the stub server. startCourse and route
 * send a link through Router from a bare Activity and build whatever activity it starts from that
 * intent. openCourse also waits until the catalogue has an adapter, as a sign the data arrived.
 * tapLesson clicks a lesson's catalogue row by its id. startCourse keeps its controller in the
 * static course field, so each call replaces the previous one. The tests cover a refused and a
 * failed load, lesson states, price and payment, bundles, following, and the teacher, book and
 * related pages.
 */
package com.valdelio.ebooksystem.ui.course;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.valdelio.ebooksystem.R;
import com.valdelio.ebooksystem.TestDevice;
import com.valdelio.ebooksystem.common.Router;
import com.valdelio.ebooksystem.model.UrlOperation;
import com.valdelio.ebooksystem.ui.myCourse.CheckableImageView;
import com.valdelio.ebooksystem.ui.payment.PaymentActivity;
import com.valdelio.ebooksystem.ui.teacher.TeacherActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;
import stubserver.StubServer;

import static com.valdelio.ebooksystem.TestDevice.signIn;
import static com.valdelio.ebooksystem.TestDevice.startServer;
import static com.valdelio.ebooksystem.TestDevice.tap;
import static com.valdelio.ebooksystem.TestDevice.text;
import static com.valdelio.ebooksystem.TestDevice.untilLong;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CourseDetailActivityTest {
    private StubServer server;

    @Before
    public void setUp() {
        server = startServer();
        TestDevice.newDevice();
    }

    /** Taps the catalogue row of a lesson on the info tab. */
    public static void tapLesson(Activity activity, String lessonId) {
        // Scans the adapter's lessons for the id and clicks the first match; the wrapped list is
        // given position i + 1 with id i.
        StickyListHeadersListView catalog = (StickyListHeadersListView) activity.findViewById(R.id.catalogListView);
        HouCatalogAdapter adapter = (HouCatalogAdapter) catalog.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            if (lessonId.equals(adapter.lessonListData.get(i).getLessonId())) {
                catalog.getWrappedList().performItemClick(null, i + 1, i);
                // Runs the click's posted work on the main looper before returning, so callers see
                // its effect at once.
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        // An id not in the catalogue fails the test, naming that id, rather than doing nothing.
        throw new AssertionError("no lesson " + lessonId);
    }

    /** Routes a link the way a course item does and opens the screen it starts. */
    public static <T extends Activity> T route(Class<T> type, String url, String tn) {
        // A bare Activity serves as the origin, since only the intent that Router starts from it
        // is used.
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        new Router(url, new UrlOperation(tn)).action(from);
        Intent intent = shadowOf(from).getNextStartedActivity();
        // Fails here if the link routes to a screen other than type, before anything is built.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The course page opened last, to take it through its lifecycle. */
    public static ActivityController<CourseDetailActivity> course;

    /**
     * Waits with untilLong until the catalogue list exists and has an adapter, the sign used
     * throughout that the course data is on screen.
     */
    public static CourseDetailActivity openCourse(String id) throws Exception {
        CourseDetailActivity activity = startCourse(id);
        untilLong(() -> activity.findViewById(R.id.catalogListView) != null
                && ((StickyListHeadersListView) activity.findViewById(R.id.catalogListView)).getAdapter() != null);
        return activity;
    }

    /** Opens the course page as a course item does, without waiting for its data. */
    static CourseDetailActivity startCourse(String id) {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        // The course_page operation with a detail url, as a course item routes it; the id is
        // appended to the url as given.
        new Router("index.php?c=course_ctrl&m=detail&id=" + id, new UrlOperation("course_page")).action(from);
        course = Robolectric.buildActivity(CourseDetailActivity.class, shadowOf(from).getNextStartedActivity()).setup();
        return course.get();
    }

    @Test
    public void aRefusedCourseShowsTheServersMessageAndAFailedLoadOffersARetry() throws Exception {
        // a course the server doesn't know: its message, and no page data handled
        CourseDetailActivity refused = startCourse("none");
        // The stub refuses the id none, and the page shows the server's message in an alert.
        untilLong(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog message = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("课程不存在", shadowOf(message).getMessage().toString());
        // Gives any late callback 300 ms and runs the looper, so the check that the error layout
        // stays hidden covers the whole refusal and not just its first moment.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(refused.findViewById(R.id.errorLayout).getVisibility() != View.VISIBLE);
        // nothing loaded: the comment button does nothing
        tap(refused.findViewById(R.id.sendComment));
        assertNull(shadowOf(refused).getNextStartedActivity());
        // Confirming the message finishes the page.
        message.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(refused.isFinishing());

        // the related courses fail to load: the error view, whose tap loads the page again
        server.fail("recommend_ctrl/get_rela_course");
        CourseDetailActivity activity = startCourse("c1");
        untilLong(() -> activity.findViewById(R.id.errorLayout).getVisibility() == View.VISIBLE);
        assertTrue(activity.findViewById(R.id.loadingLayout).getVisibility() != View.VISIBLE);
        // Reset before the tap so the reload it starts succeeds and the teacher's name appears.
        server.reset();
        tap(activity.findViewById(R.id.errorLayout));
        untilLong(() -> activity.findViewById(R.id.catalogListView) != null
                && ((StickyListHeadersListView) activity.findViewById(R.id.catalogListView)).getAdapter() != null);
        assertEquals("王老师", text(activity, R.id.teacherName));
    }

    @Test
    public void aCoursePageShowsItsInfoCatalogueAndPriceAndBuysThroughPayment() throws Exception {
        // Alice has not bought c1, so the buy bar shows further down.
        signIn(server, "alice");
        CourseDetailActivity activity = openCourse("c1");

        assertEquals("王老师", text(activity, R.id.teacherName));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.recommendContainer).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.realBookContainer).getVisibility());
        StickyListHeadersListView catalog = (StickyListHeadersListView) activity.findViewById(R.id.catalogListView);
        HouCatalogAdapter lessons = (HouCatalogAdapter) catalog.getAdapter();
        // The stub's c1 has three lessons: the first free, the second not yet out, and the third
        // under the chapter header that getHeaderView gives for position 2.
        assertEquals(3, lessons.getCount());
        assertEquals("数列极限", lessons.lessonListData.get(0).getTitle());
        // each lesson row shows its state: the free lesson as an audition, the one not yet out disabled
        View free = lessons.getView(0, null, catalog.getWrappedList());
        assertEquals(View.VISIBLE, free.findViewById(R.id.audition).getVisibility());
        assertTrue(free.findViewById(R.id.title).isEnabled());
        View paid = lessons.getView(1, null, catalog.getWrappedList());
        assertEquals(View.GONE, paid.findViewById(R.id.audition).getVisibility());
        assertFalse(paid.findViewById(R.id.title).isEnabled());
        assertEquals("第二章 导数", ((TextView) lessons.getHeaderView(2, null, catalog.getWrappedList())
                .findViewById(R.id.title)).getText().toString());

        // an unbought course shows its price and buys through the payment screen
        assertEquals(View.VISIBLE, activity.findViewById(R.id.buyContainer).getVisibility());
        assertEquals("￥99", text(activity, R.id.price));
        tap(activity.findViewById(R.id.buy));
        Intent pay = shadowOf(activity).getNextStartedActivity();
        assertEquals(PaymentActivity.class.getName(), pay.getComponent().getClassName());
        // Buying hands the course id to the payment screen as the first item of the course_ids
        // list.
        assertEquals("c1", pay.getStringArrayListExtra("course_ids").get(0));
    }

    @Test
    public void aBundlePageListsItsCoursesWithTheSaleCountdownAndBuysTheBundle() throws Exception {
        signIn(server, "alice");
        // Routed with the course_group_page operation; the wait ends when the loading view is
        // gone, this page's sign that its data arrived.
        CouponRecommendDetailsActivity activity = route(CouponRecommendDetailsActivity.class,
                "index.php?c=course_ctrl&m=group_detail&id=g1", "course_group_page");
        untilLong(() -> activity.findViewById(R.id.loadingLayout).getVisibility() == View.GONE);

        assertEquals("数学全程套餐", text(activity, R.id.courseGroupTitle));
        assertEquals("￥129", text(activity, R.id.comboPrice));
        // the list holds the header and the bundle's two courses
        assertEquals(3, ((ListView) activity.findViewById(R.id.couponRecommend_lv)).getAdapter().getCount());
        // The countdown view and the onSale label both show text with the same prefix.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.timeCount).getVisibility());
        assertTrue(text(activity, R.id.timeCount).startsWith("距活动结束时间:"));
        assertTrue(text(activity, R.id.onSale).startsWith("距活动结束时间:"));

        tap(activity.findViewById(R.id.buy));
        Intent pay = shadowOf(activity).getNextStartedActivity();
        assertEquals(PaymentActivity.class.getName(), pay.getComponent().getClassName());
        // The bundle is paid for by its own id: g1 comes first in course_ids.
        assertEquals("g1", pay.getStringArrayListExtra("course_ids").get(0));
    }

    @Test
    public void theFollowButtonTogglesTheCourseOnTheServer() throws Exception {
        // Bob has not followed c1, so the button starts unchecked.
        signIn(server, "bob");
        CourseDetailActivity activity = openCourse("c1");
        CheckableImageView fav = (CheckableImageView) activity.findViewById(R.id.fav);
        assertFalse(fav.isChecked());

        tap(fav);
        untilLong(() -> fav.isChecked());
        assertEquals("关注成功", ShadowToast.getTextOfLatestToast());
        // the next load of the page knows the course as followed
        assertTrue(((CheckableImageView) openCourse("c1").findViewById(R.id.fav)).isChecked());

        tap(fav);
        untilLong(() -> !fav.isChecked());
        assertEquals("取消关注成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theInfoTabOpensTheTeacherBookAndRelatedCoursePages() throws Exception {
        CourseDetailActivity activity = openCourse("c1");
        String url = "index.php?c=course_ctrl&m=detail&id=c1";

        // The teacher screen gets the course's own detail url and loads the teacher from it.
        tap(activity.findViewById(R.id.teacherContainer));
        Intent teacherIntent = shadowOf(activity).getNextStartedActivity();
        assertEquals(url, teacherIntent.getStringExtra("url"));
        // with no teacher loaded (a course the server doesn't know), a tap on the picture does nothing
        Intent unknown = new Intent(activity, TeacherActivity.class).putExtra("url", "index.php?c=course_ctrl&m=detail&id=none");
        TeacherActivity none = Robolectric.buildActivity(TeacherActivity.class, unknown).setup().get();
        tap(none.findViewById(R.id.teacherImg));
        assertNull(shadowOf(none).getNextStartedActivity());
        TeacherActivity teacher = Robolectric.buildActivity(TeacherActivity.class, teacherIntent).setup().get();
        // Waits for the teacher's name, which is empty text until the page has loaded.
        untilLong(() -> !text(teacher, R.id.teacherName).isEmpty());
        assertEquals("王老师", text(teacher, R.id.teacherName));
        assertEquals("数学教研组长，十年考研辅导经验。", text(teacher, R.id.teacherDescribe));

        // The book screen is built straight from the course url; its holder becomes visible once
        // the book has loaded.
        Intent bookIntent = new Intent(activity, BookInfoActivity.class).putExtra("url", url);
        BookInfoActivity book = Robolectric.buildActivity(BookInfoActivity.class, bookIntent).setup().get();
        untilLong(() -> book.findViewById(R.id.bookInfoHolder).getVisibility() == View.VISIBLE);
        assertEquals("高等数学辅导讲义", text(book, R.id.bookTitle));
        assertEquals("￥45 购买", text(book, R.id.bookAction));

        tap(activity.findViewById(R.id.recommendMore));
        Intent moreIntent = shadowOf(activity).getNextStartedActivity();
        // The related-course screen is keyed by groupId, which here carries the course id c1.
        assertEquals("c1", moreIntent.getStringExtra("groupId"));
        CouponRecommendActivity more = Robolectric.buildActivity(CouponRecommendActivity.class, moreIntent).setup().get();
        ListView related = (ListView) more.findViewById(R.id.couponrecommend_lv);
        // The wait ends once the list has an adapter, which must then hold at least one course.
        untilLong(() -> related.getAdapter() != null);
        assertTrue(related.getAdapter().getCount() > 0);
    }
}
