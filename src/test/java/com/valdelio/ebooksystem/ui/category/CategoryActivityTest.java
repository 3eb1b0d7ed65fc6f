/*
 * Tests the category screen and its tag pane against the stub server. The activity lists the
 * first-level categories, fills the pane for the chosen one with tag groups and hot courses, and
 * routes taps to the course, search and back actions. A pane added with newInstance must load its
 * page again after the system recreates its host.
 */
package com.valdelio.ebooksystem.ui.category;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.valdelio.ebooksystem.R;
import com.valdelio.ebooksystem.model.category.CategoryPageData;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static com.valdelio.ebooksystem.TestDevice.enableClicks;
import static com.valdelio.ebooksystem.TestDevice.startServer;
import static com.valdelio.ebooksystem.TestDevice.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CategoryActivityTest {

    @Before
    public void setUp() {
        // The stub server is started before any activity is built, so the first page request has
        // something to answer it.
        startServer();
        enableClicks();
    }

    /**
     * Reads the TextView with that id inside the group's child at index; a missing child or view
     * throws rather than giving empty text.
     */
    static String text(ViewGroup group, int index, int id) {
        return ((TextView) group.getChildAt(index).findViewById(id)).getText().toString();
    }

    @Test
    public void theCategoriesComeFromTheServerAndTheirTagsOpenTheirPages() throws Exception {
        // as Router's tag_level_page opens it
        CategoryActivity activity = Robolectric.buildActivity(CategoryActivity.class).setup().get();
        final ListView categories = (ListView) activity.findViewById(R.id.categoryList);
        // The stub lists three categories, and each list row is itself a TextView, hence the
        // direct cast of getView.
        until(() -> categories.getCount() == 3);
        assertEquals("数学", ((TextView) categories.getAdapter().getView(0, null, categories)).getText().toString());

        final ViewGroup groups = (ViewGroup) activity.findViewById(R.id.categoryTagGroupsHolder);
        until(() -> groups != null && groups.getChildCount() == 1);
        assertEquals("数学课程", text(groups, 0, R.id.secondTitle));
        ViewGroup tags = (ViewGroup) groups.getChildAt(0).findViewById(R.id.courseTagHolder);
        assertEquals("高等数学入门", text(tags, 0, R.id.tagTitle));
        assertTrue(((ViewGroup) activity.findViewById(R.id.hotCourse)).getChildCount() > 0);

        // The course page starts on the click itself, so it is read without waiting.
        tags.getChildAt(0).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.valdelio.ebooksystem.ui.course.CourseDetailActivity", next.getComponent().getClassName());

        // another category replaces the page
        categories.performItemClick(null, 1, 1);
        until(() -> {
            ViewGroup shown = (ViewGroup) activity.findViewById(R.id.categoryTagGroupsHolder);
            return shown != null && shown.getChildCount() == 1 && "英语课程".equals(text(shown, 0, R.id.secondTitle));
        });

        activity.findViewById(R.id.query).performClick();
        assertEquals("com.valdelio.ebooksystem.ui.search.SearchActivity",
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(R.id.back).performClick();
        assertTrue(activity.isFinishing());
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aTagsPaneRecreatedByTheSystemLoadsItsPageAgain() throws Exception {
        // Parsed from JSON the way a server tag arrives, since the entity has no setters; its url
        // carries the tag_id the pane requests.
        CategoryPageData.FirstLevelTagEntity tag = new Gson().fromJson(
                "{\"tag_id\":\"math\",\"title\":\"数学\",\"url\":\"index.php?c=recommend_ctrl&m=get_tag_level_page_data&tag_id=math\"}",
                CategoryPageData.FirstLevelTagEntity.class);
        ActivityController<FragmentActivity> host = Robolectric.buildActivity(FragmentActivity.class).setup();
        host.get().getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, CategoryFragmentContent.newInstance(tag)).commitNow();
        // recreate destroys and rebuilds the host, so the wait looks up views on the new activity,
        // not the one the fragment was first added to.
        FragmentActivity activity = host.recreate().get();
        until(() -> {
            ViewGroup groups = (ViewGroup) activity.findViewById(R.id.categoryTagGroupsHolder);
            return groups != null && groups.getChildCount() == 1 && "数学课程".equals(text(groups, 0, R.id.secondTitle));
        });
    }
}
