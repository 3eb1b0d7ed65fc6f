/*
 * Tests SearchActivity against the local server. A typed query fills the results pager, and a
 * result row opens its course page. A blank query is not sent, and a query with no matches shows
 * the empty text. A router intent both fills the input and runs its URL; selecting the price tab
 * again reverses that tab's order. titles(), page() and search() are static helpers shared by the
 * tests, and titles() reads rows straight from each page's adapter.
 */
package com.valdelio.ebooksystem.ui.search;

import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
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

import static com.valdelio.ebooksystem.TestDevice.startServer;
import static com.valdelio.ebooksystem.TestDevice.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {

    @Before
    public void setUp() {
        startServer();
    }

    /** The course titles listed by the result page of the given tab. */
    static String titles(SearchActivity activity, int tab) {
        // Titles are joined with a trailing ";" after each one, so two rows give "高等数学入门;线性代数强化;".
        StringBuilder sb = new StringBuilder();
        View page = page(activity, tab).getView();
        ListView list = page == null ? null : (ListView) page.findViewById(R.id.list);
        // A missing page view, list or adapter yields "", so titles can be polled before the
        // results arrive.
        for (int i = 0; list != null && list.getAdapter() != null && i < list.getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            sb.append(((TextView) row.findViewById(R.id.courseTitle)).getText()).append(';');
        }
        return sb.toString();
    }

    static Fragment page(SearchActivity activity, int tab) {
        android.support.v4.view.ViewPager pager = (android.support.v4.view.ViewPager) activity.findViewById(R.id.viewpager);
        // The pager's adapter is asked for the fragment at that position.
        return (Fragment) pager.getAdapter().instantiateItem(pager, tab);
    }

    static void search(SearchActivity activity, String query) {
        ((EditText) activity.findViewById(R.id.search_input)).setText(query);
        activity.findViewById(R.id.search_go).performClick();
        // Idling the main looper runs the work the search click posts before the caller goes on.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aTypedQueryListsTheMatchingCoursesAndAResultOpensItsPage() throws Exception {
        final SearchActivity activity = Robolectric.buildActivity(SearchActivity.class).setup().get();
        final ViewGroup hot = (ViewGroup) activity.findViewById(R.id.search_hot);
        // The hot words come from the server, so the test waits for both to be added.
        until(() -> hot.getChildCount() == 2);
        assertEquals("数学", ((TextView) hot.getChildAt(0)).getText().toString());

        search(activity, "数学");
        until(() -> titles(activity, 0).equals("高等数学入门;线性代数强化;"));

        Fragment first = page(activity, 0);
        ListView list = (ListView) first.getView().findViewById(R.id.list);
        // Row 1 is the second result, whose detail intent must carry id=c2 in its extras.
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.valdelio.ebooksystem.ui.course.CourseDetailActivity", next.getComponent().getClassName());
        assertTrue(next.getExtras().toString().contains("id=c2"));
    }

    @Test
    public void anEmptyQueryIsNotSent() {
        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class).setup().get();
        search(activity, "  ");
        // A query of only spaces adds no result fragment, and the start view stays visible.
        assertNull(activity.getSupportFragmentManager().findFragmentById(R.id.search_result));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.search_start).getVisibility());
    }

    @Test
    public void aQueryWithoutMatchesShowsTheEmptyState() throws Exception {
        final SearchActivity activity = Robolectric.buildActivity(SearchActivity.class).setup().get();
        search(activity, "化学");
        until(() -> {
            Fragment f = page(activity, 0);
            ViewGroup root = (ViewGroup) f.getView();
            // The empty state is read as the last child of the page's root, a TextView holding the
            // empty_text string.
            View last = root.getChildAt(root.getChildCount() - 1);
            return last instanceof TextView && ((TextView) last).getText().toString()
                    .equals(RuntimeEnvironment.getApplication().getString(R.string.empty_text));
        });
    }

    @Test
    public void theRoutersQueryIsSearchedAndThePriceTabTogglesItsOrder() throws Exception {
        // as Router's search_result_page builds it
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchActivity.class)
                .putExtra("query_url", "index.php?c=search_ctrl&m=get_search_result&sn=0&rn=20&q=%E5%AD%A6")
                .putExtra("query_word", "学");
        final SearchActivity activity = Robolectric.buildActivity(SearchActivity.class, intent).setup().get();
        // query_word fills the search box, while query_url is the request that supplies the
        // results.
        assertEquals("学", ((EditText) activity.findViewById(R.id.search_input)).getText().toString());
        until(() -> titles(activity, 0).equals("英语导学公开课;高等数学入门;线性代数强化;"));

        TabLayout tabs = (TabLayout) activity.findViewById(R.id.tabLayout);
        // Tab 2 sorts by price; its first selection gives one order of the three courses.
        tabs.getTabAt(2).select();
        until(() -> titles(activity, 2).equals("英语导学公开课;线性代数强化;高等数学入门;"));
        // Selecting the same tab again reverses that order.
        tabs.getTabAt(2).select();
        until(() -> titles(activity, 2).equals("高等数学入门;线性代数强化;英语导学公开课;"));
    }
}
