/*
 * Tests MyCourseFragment inside MainActivity. Its pager shows followed courses on page 0, offline
 * downloads on page 1 and play history on page 2. Each test seeds data first: play records and
 * offline resources saved locally, and a followed course through the server. Only then does it
 * call open(), which launches the app and reaches the fragment. Edit mode is driven from the
 * fragment's edit button, while the selection and delete controls sit on each page. tearDown shuts
 * down the controller that open() created, so every test has to call open().
 */
package com.valdelio.ebooksystem.ui.myCourse;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.valdelio.ebooksystem.R;
import com.valdelio.ebooksystem.offlineResource.OfflineResource;
import com.valdelio.ebooksystem.service.ZaxueService;
import com.valdelio.ebooksystem.ui.MainActivity;
import com.valdelio.ebooksystem.ui.course.CourseDetailActivity;
import com.valdelio.ebooksystem.ui.video.VideoPlayRecord;
import com.valdelio.ebooksystem.utils.SharedPreferenceUtil;
import com.valdelio.ebooksystem.utils.checkApp.CheckAppManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import static com.valdelio.ebooksystem.TestDevice.enableClicks;
import static com.valdelio.ebooksystem.TestDevice.nameMainThread;
import static com.valdelio.ebooksystem.TestDevice.shows;
import static com.valdelio.ebooksystem.TestDevice.signIn;
import static com.valdelio.ebooksystem.TestDevice.startServer;
import static com.valdelio.ebooksystem.TestDevice.tap;
import static com.valdelio.ebooksystem.TestDevice.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MyCourseFragmentTest {
    /**
     * Set by open() and used by tearDown to end the activity's lifecycle.
     */
    private ActivityController<MainActivity> controller;
    private MainActivity activity;
    /**
     * Taken from the activity's fragment manager once the courses tab has been tapped; page() and
     * the edit button both go through it.
     */
    private MyCourseFragment fragment;

    @Before
    public void setUp() {
        nameMainThread();
        signIn(startServer(), "alice");
        enableClicks();
        // one start-up check chain a process: a new one for each test's process
        ReflectionHelpers.setStaticField(CheckAppManager.class, "manager", null);
    }

    @After
    public void tearDown() {
        // Runs pause, stop and destroy in lifecycle order on the controller that open() set.
        controller.pause().stop().destroy();
    }

    /** Starts the app and taps the courses tab. */
    private void open() throws Exception {
        // Stored before the activity is built, so the tag is already saved when MainActivity
        // starts.
        SharedPreferenceUtil.setFocusTag("[\"math\"]");
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        // The tab bar is tapped only after the splash view has left the hierarchy.
        until(() -> activity.findViewById(R.id.splash) == null);
        tap(activity.findViewById(R.id.course));
        // The courses fragment is found by type among the added fragments; if several match, the
        // last one wins.
        for (Fragment tab : activity.getSupportFragmentManager().getFragments()) {
            if (tab instanceof MyCourseFragment) {
                fragment = (MyCourseFragment) tab;
            }
        }
        // The fragment's view may be created after the tab tap is processed, so later lookups wait
        // for it.
        until(() -> fragment.getView() != null);
    }

    /** The page of the given tab, once the pager has made it. */
    private View page(int tab) throws Exception {
        ((ViewPager) fragment.getView().findViewById(R.id.viewPager)).setCurrentItem(tab);
        // Idling the main looper lets the pager create the fragment for the newly selected item
        // before the search below.
        shadowOf(Looper.getMainLooper()).idle();
        MyCourseFragmentContent.Type type = MyCourseFragmentContent.Type.fromInt(tab);
        for (Fragment child : fragment.getChildFragmentManager().getFragments()) {
            // getFragments may hold null entries. Each page's private "type" field is read by
            // reflection and compared by identity with the enum constant for the tab index.
            if (child != null && ReflectionHelpers.getField(child, "type") == type) {
                return child.getView();
            }
        }
        // Reached when no child fragment has the wanted type, so a bad index fails loudly instead
        // of returning null.
        throw new AssertionError("no page " + tab);
    }

    private static ListView list(View page) {
        return (ListView) page.findViewById(R.id.myCourseList);
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private static View row(View page, int position) {
        ListView list = list(page);
        // Each row is built fresh from the adapter, so it does not depend on the ListView having
        // laid out any children.
        return list.getAdapter().getView(position, null, list);
    }

    private static void tapRow(View page, int position) {
        ListView list = list(page);
        // The position is passed as both position and id. The looper is idled so work the click
        // posts runs before the caller's assertions.
        list.performItemClick(row(page, position), position, position);
        shadowOf(Looper.getMainLooper()).idle();
    }


    @Test
    public void theTabsListTheCoursesAndAnUnfollowedCourseLeavesTheList() throws Exception {
        // This play record for c3 becomes the history page's only row.
        VideoPlayRecord.createOrUpdate("c3", "index.php?c=course_ctrl&m=detail&id=c3", "英语导学公开课", "c3-l1",
                "备考规划", 1, "480", "v-c3-l1", "", null, "导学", 1, 0).save();
        OfflineResource resource = new OfflineResource("v-c2-l1", OfflineResource.Type.VIDEO, "http://host/c2-l1.mp4",
                "行列式的性质", 1, "c2-l1", "15:00", "第一章 行列式", 1, "线性代数强化", "c2", "index.php?c=course_ctrl&m=detail&id=c2", null);
        // The status is set before saving so the offline page counts this single lesson as cached,
        // giving the 1/1 shown later.
        resource.setStatus(OfflineResource.Status.DOWNLOAD_SUCCESSFUL);
        resource.save();
        open();

        View followed = page(0);
        // The followed list loads from the server, so the check waits for an adapter holding
        // exactly one course.
        until(() -> list(followed).getAdapter() != null && list(followed).getAdapter().getCount() == 1);
        assertEquals("高等数学入门", text(row(followed, 0), R.id.title));
        assertEquals("￥99", text(row(followed, 0), R.id.price));
        tapRow(followed, 0);
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(CourseDetailActivity.class.getName(), detail.getComponent().getClassName());

        View history = page(2);
        assertEquals("英语导学公开课", text(row(history, 0), R.id.title));
        assertEquals("第1讲", text(row(history, 0), R.id.info1));
        View offline = page(1);
        assertEquals("线性代数强化", text(row(offline, 0), R.id.title));
        assertEquals("共1讲，已缓存1/1", text(row(offline, 0), R.id.info1));
        tapRow(offline, 0);
        Intent manage = shadowOf(activity).getNextStartedActivity();
        assertEquals(MyCourseOfflineManageActivity.class.getName(), manage.getComponent().getClassName());
        // The manage screen gets the course id "c2" that the offline resource was saved with.
        assertEquals("c2", manage.getStringExtra("resource_group_id"));

        // unfollow: edit, pick the course, delete
        View followedAgain = page(0);
        // The edit button lives on the fragment but switches the current page into edit mode: its
        // label changes and the page's edit layout appears.
        tap(fragment.getView().findViewById(R.id.edit));
        assertEquals("取消", text(fragment.getView(), R.id.edit));
        assertEquals(View.VISIBLE, followedAgain.findViewById(R.id.editLayout).getVisibility());
        tapRow(followedAgain, 0);
        // The delete label carries the number of selected rows, here the one tapped course.
        assertEquals("删除(1)", text(followedAgain, R.id.delete));
        tap(followedAgain.findViewById(R.id.delete));
        // Removing the follow is waited on. Afterwards edit mode ends on its own: the layout is
        // hidden and the button is relabelled.
        until(() -> shows(followedAgain, "没有关注的课程"));
        assertEquals(View.GONE, followedAgain.findViewById(R.id.editLayout).getVisibility());
        assertEquals("编辑", text(fragment.getView(), R.id.edit));
        // The server's follow list is queried directly to confirm the course was removed there
        // too, not just from the screen.
        assertEquals(0, ZaxueService.getMyCourseFocusData("index.php?c=collect_ctrl&m=get_focus_resource")
                .toBlocking().single().getRes_arr().size());
    }

    @Test
    public void aFollowedFreeCourseShowsFreeAndSelectAllTogglesAndDeletingTheHistoryLeavesTheEmptyState() throws Exception {
        // Following c3 on the server before launch gives the followed page two courses, c1 and c3.
        ZaxueService.toggleCollect("index.php?c=collect_ctrl&m=add_focus_resource&res_id=c3").toBlocking().single();
        VideoPlayRecord.createOrUpdate("c3", "index.php?c=course_ctrl&m=detail&id=c3", "英语导学公开课", "c3-l1",
                "备考规划", 1, "480", "v-c3-l1", "", null, "导学", 1, 0).save();
        VideoPlayRecord.createOrUpdate("c1", "index.php?c=course_ctrl&m=detail&id=c1", "高等数学入门", "c1-l1",
                "数列极限", 1, "600", "v-c1-l1", "", null, "第一章 极限", 1, 0).save();
        open();
        View followed = page(0);
        until(() -> list(followed).getAdapter() != null && list(followed).getAdapter().getCount() == 2);
        assertEquals("英语导学公开课", text(row(followed, 1), R.id.title));
        // c3 is the second row and shows the free marker instead of a price.
        assertTrue(shows(row(followed, 1), "免费"));

        View history = page(2);
        assertEquals(2, list(history).getAdapter().getCount());

        tap(fragment.getView().findViewById(R.id.edit));
        TextView selectAll = (TextView) history.findViewById(R.id.selectAllOrCancel);
        assertEquals("删除", text(history, R.id.delete));
        // With nothing selected, delete carries no count and is disabled.
        assertTrue(!history.findViewById(R.id.delete).isEnabled());
        tap(selectAll);
        assertEquals("取消全选", selectAll.getText().toString());
        assertEquals("删除(2)", text(history, R.id.delete));
        // The second tap on select-all clears the selection, and the label goes back.
        tap(selectAll);
        assertEquals("全选", selectAll.getText().toString());
        tapRow(history, 1);
        // Selecting one row of two leaves the label unchanged, because not every row is selected.
        assertEquals("全选", selectAll.getText().toString());
        // Select-all now marks both rows, so delete removes both history records.
        tap(selectAll);
        tap(history.findViewById(R.id.delete));

        // The history empty state is checked without any wait, right after the delete tap.
        assertTrue(shows(history, "没有历史播放记录"));
        assertEquals(0, list(history).getAdapter().getCount());
    }
}
