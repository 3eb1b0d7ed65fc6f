/*
 * Tests HomeFragment against the stub server, hosted in a bare FragmentActivity as the main
 * screen's first tab shows it. openHome adds the fragment and waits for its three channel tabs.
 * shownList finds the list of the channel page currently visible, and row scans a list's adapter
 * for a row by its text. With these, tests open a course, switch channels, change the focus tag,
 * open a block's page, and build a block page straight from intent extras.
 */
package com.valdelio.ebooksystem.ui.home;

import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.valdelio.ebooksystem.R;
import com.valdelio.ebooksystem.model.Course;
import com.valdelio.ebooksystem.utils.SharedPreferenceUtil;
import com.wefika.flowlayout.FlowLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import static com.valdelio.ebooksystem.TestDevice.enableClicks;
import static com.valdelio.ebooksystem.TestDevice.startServer;
import static com.valdelio.ebooksystem.TestDevice.tap;
import static com.valdelio.ebooksystem.TestDevice.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomePageTest {

    @Before
    public void setUp() {
        startServer();
        enableClicks();
    }

    /**
     * Set by openHome; the tests read started intents and views from it after the fragment loads.
     */
    private FragmentActivity activity;

    /** Shows the home in an activity, as the main screen's first tab does, once its channel tabs are there. */
    private HomeFragment openHome() throws Exception {
        // The theme goes onto the activity before setup, so it already applies when the views are
        // created.
        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class);
        controller.get().setTheme(R.style.AppTheme);
        activity = controller.setup().get();
        HomeFragment home = HomeFragment.newInstance(null, null);
        // commitNow adds the fragment synchronously, so its views can be looked up right after.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, home).commitNow();
        final TabLayout tabs = (TabLayout) activity.findViewById(R.id.tabLayout);
        until(() -> tabs.getTabCount() == 3);
        return home;
    }

    /** The row of the list whose course title reads title, or -1. */
    static int row(ListView list, String title) {
        return row(list, R.id.courseTitle, title);
    }

    /** The row of the list whose TextView of that id reads title, or -1. */
    static int row(ListView list, int id, String title) {
        for (int i = 0; i < list.getCount(); i++) {
            TextView tv = (TextView) list.getAdapter().getView(i, null, list).findViewById(id);
            if (tv != null && title.equals(tv.getText().toString())) {
                return i;
            }
        }
        return -1;
    }

    static ListView shownList(Fragment home) {
        // The visible channel page is the HomeFragmentContent whose user-visible hint is set; null
        // comes back when none has it, which the waits allow for.
        for (Fragment page : home.getChildFragmentManager().getFragments()) {
            if (page instanceof HomeFragmentContent && page.getUserVisibleHint()) {
                return (ListView) page.getView().findViewById(R.id.courseList);
            }
        }
        return null;
    }

    static void open(ListView list, int row) {
        // Clicks with a freshly built view for the row, passing the row number as both position
        // and id.
        list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
    }

    @Test
    public void theHomeShowsTheServersChannelsAndACourseOpensItsPage() throws Exception {
        final HomeFragment home = openHome();

        assertEquals("推荐", ((TabLayout) activity.findViewById(R.id.tabLayout)).getTabAt(0).getText().toString());
        until(() -> shownList(home) != null && row(shownList(home), "高等数学入门") >= 0);

        open(shownList(home), row(shownList(home), "高等数学入门"));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.valdelio.ebooksystem.ui.course.CourseDetailActivity", next.getComponent().getClassName());
        // The course's id reaches the page inside its extras and is checked loosely through the
        // Bundle's text.
        assertTrue(next.getExtras().toString().contains("id=c1"));

        // the channel switch lists the channels; choosing one shows its page
        tap(activity.findViewById(R.id.homeCategorySwitch));
        ViewGroup chips = (ViewGroup) activity.findViewById(R.id.existingTagsHolder);
        // The switch lists the same three channels as the tabs; tapping the third chip's text
        // moves the pager to page 2.
        assertEquals(3, chips.getChildCount());
        tap(chips.getChildAt(2).findViewById(R.id.text));
        assertEquals(2, ((ViewPager) activity.findViewById(R.id.homePagesViewPager)).getCurrentItem());
        until(() -> row(shownList(home), "英语导学公开课") >= 0);
    }

    @Test
    public void choosingAnotherTagReloadsTheShownChannelWithItsCourses() throws Exception {
        // With math as the stored focus tag, the shown channel first lists a math course.
        SharedPreferenceUtil.setFocusTag("[\"math\"]");
        final HomeFragment home = openHome();
        until(() -> shownList(home) != null && row(shownList(home), "线性代数强化") >= 0);

        tap(activity.findViewById(R.id.examContainer));
        final FlowLayout tags = (FlowLayout) activity.findViewById(R.id.select_fragment2_flowlayout);
        // The tag picker offers three tags; tapping the second reloads the shown channel, which
        // then lists an English course.
        until(() -> tags.getChildCount() == 3);
        tap(tags.getChildAt(1));
        until(() -> row(shownList(home), "英语导学公开课") >= 0);
    }

    @Test
    public void aBlockWithMoreCoursesThanItShowsOpensItsBlockPageWithThemAll() throws Exception {
        final HomeFragment home = openHome();
        until(() -> shownList(home) != null && row(shownList(home), R.id.header_name, "热门课程") >= 0);
        ListView list = shownList(home);
        int head = row(list, R.id.header_name, "热门课程");
        // The block header's more link shows, since the block holds more courses than its rows.
        assertEquals(View.VISIBLE, list.getAdapter().getView(head, null, list).findViewById(R.id.header_more).getVisibility());

        // Opening the header row itself starts the block page, which gets the block's title and
        // lists all its courses.
        open(list, head);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(BlockPageActivity.class.getName(), next.getComponent().getClassName());
        BlockPageActivity page = Robolectric.buildActivity(BlockPageActivity.class, next).setup().get();
        assertEquals("热门课程", ((TextView) page.findViewById(R.id.top_center_tv)).getText().toString());
        final ListView all = (ListView) page.findViewById(R.id.courseList);
        until(() -> row(all, "英语导学公开课") >= 0 && row(all, "高等数学入门") >= 0);
    }

    @Test
    public void aBlockPageShowsTheCoursesItIsHanded() throws Exception {
        ArrayList<Course> courses = new ArrayList<>();
        Course course = new Course();
        course.setTitle("政治冲刺串讲");
        courses.add(course);
        // The page reads its courses from the data extra and its title from the title extra.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BlockPageActivity.class)
                .putExtra("data", courses).putExtra("title", "政治");
        BlockPageActivity activity = Robolectric.buildActivity(BlockPageActivity.class, intent).setup().get();
        // Runs the page's posted work so the list is filled before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        ListView list = (ListView) activity.findViewById(R.id.courseList);
        assertEquals(1, list.getCount());
        assertEquals(0, row(list, "政治冲刺串讲"));
        assertEquals(View.VISIBLE, list.getVisibility());
        // its row has a title but no url, and no block of this page to stand for: a tap does nothing
        list.performItemClick(null, 0, 0);
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
