/*
 * Shows one page of course search results and loads them from ZaxueService for queryUrl. Pulling
 * down reloads from the start, and pulling up appends the next page. newInstance sets position,
 * queryUrl and query. onVisible waits one second and then calls initData, whose success path calls
 * initView to install the adapter and the refresh listener. loadMore asks getQueryUrlMore for a
 * paged URL from the current course count and appends that page to courses. EventBus events whose
 * position matches this fragment replace queryUrl, and a sorting event also reloads.
 */
package com.valdelio.ebooksystem.ui.course;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.OnClick;
import butterknife.OnItemClick;

import com.valdelio.ebooksystem.R;
import com.valdelio.ebooksystem.common.App;
import com.valdelio.ebooksystem.common.Router;
import com.valdelio.ebooksystem.event.ToggleSearchResultSortingEvent;
import com.valdelio.ebooksystem.event.setDefaultQuery;
import com.valdelio.ebooksystem.model.Course;
import com.valdelio.ebooksystem.model.search.SearchResult;
import com.valdelio.ebooksystem.service.ZaxueService;
import com.valdelio.ebooksystem.ui.LoadingFragment;
import com.valdelio.ebooksystem.utils.ErrorManager;
import com.valdelio.ebooksystem.utils.RxUtil;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;

import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.Subscribe;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class CourseListFragment extends LoadingFragment {
    /**
     * Bundle key under which query survives a saved-state round trip.
     */
    private static final String QUERY_ID = "query";

    @Bind(R.id.list)
    ListView listView;

    @Bind(R.id.swipyRefreshLayout)
    SwipyRefreshLayout swipyRefreshLayout;
    @Bind(R.id.goTop)
    ImageView goTop;

    List<Course> courses;

    /**
     * Index compared with the incoming events' positions, so only the matching fragment reacts to
     * an event.
     */
    private int position;

    /**
     * Base search URL. getQueryUrlMore rewrites its sn and rn parameters for paging, and the
     * events replace it.
     */
    private String queryUrl;

    public String query;

    private SearchResult data;

    /**
     * Fields are set directly instead of through arguments. Only query is written to saved state.
     * position and queryUrl live only in this instance, which setRetainInstance keeps across
     * configuration changes.
     */
    public static CourseListFragment newInstance(int position, String query0, String query) {
        CourseListFragment fragment = new CourseListFragment();
        fragment.position = position;
        fragment.queryUrl = query0;
        fragment.query = query;
        return fragment;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            this.query = savedInstanceState.getString(QUERY_ID);
        }
        setRetainInstance(true);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(QUERY_ID, query);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.fragment_course_list, container, false);
        super.init(this, false, true, v);

        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // firstVisibleItem above 0 means the top row has scrolled off, so the button
                // slides in. The call runs on every scroll callback, so the animation is restarted
                // each time.
                toggleHelpButton(firstVisibleItem > 0);
            }
        });

        return v;
    }

    @Override
    public void onVisible() {
            // The timer emits once after one second on a background scheduler. observeOn moves the
            // callback to the main thread because initData touches views.
            Observable.timer(1, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Long>() {
                @Override
                public void call(Long aLong) {
                    initData();
                }
            });
        super.onVisible();
    }

    private void initData() {
        LoadingStart();
        // A failed request prints the stack trace and switches to the loading-error state. A
        // success hands the result to initView.
        ZaxueService.getSearchResult(queryUrl).compose(RxUtil.<SearchResult>mainAsync()).subscribe(new Action1<SearchResult>() {
            @Override
            public void call(SearchResult result) {
                initView(result);
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                throwable.printStackTrace();
                LoadingError();
            }
        });
    }

    private void initView(SearchResult result) {

        // Stops the pull indicator before anything else. A null result changes nothing more and
        // leaves the loading state as it was.
        this.data = result;
        swipyRefreshLayout.setRefreshing(false);
        if (result == null) {

        } else {
            courses = result.getResult_arr();
            // A null or empty list shows the empty state. The refresh listener is then not
            // installed, so pulling does nothing.
            if (courses == null || courses.size() == 0) {
                LoadingSuccessButEmpty();
            } else {
                LoadingSuccess();
                // A new adapter replaces any previous one, so a top refresh restarts from the
                // first page.
                listView.setAdapter(new CourseListAdapter(getActivity(), courses, true));
                swipyRefreshLayout.setOnRefreshListener(new SwipyRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh(SwipyRefreshLayoutDirection direction) {
                        // TOP means a pull down, which reloads from scratch. Any other direction
                        // is the bottom pull, which appends a page.
                        if (direction == SwipyRefreshLayoutDirection.TOP) {
                            initData();
                        } else {
                            loadMore();
                        }
                    }
                });
            }
        }

    }

    private void loadMore() {
        ZaxueService.getSearchResult(getQueryUrlMore()).compose(RxUtil.<SearchResult>mainAsync()).subscribe(new Action1<SearchResult>() {
            @Override
            public void call(SearchResult result) {
                // Skips the result if no first page was loaded or the view has been torn down.
                if(courses == null || listView == null){
                    return;
                }
                // The size is captured before addAll, so the scroll lands on the first new row.
                // With 20 courses loaded and 20 more arriving, it scrolls to position 20.
                int positionToScroll = courses.size();
                // A null or empty page only shows a no-more-data toast and leaves the list
                // untouched.
                if (result == null || result.getResult_arr() == null || result.getResult_arr().size() <= 0) {
                    App.ShowToast("没有更多数据啦");
                } else {
                    courses.addAll(result.getResult_arr());
                    ((CourseListAdapter) listView.getAdapter()).notifyDataSetChanged();
                    listView.smoothScrollToPositionFromTop(positionToScroll, 0);
                }

                swipyRefreshLayout.setRefreshing(false);
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                ErrorManager.handle(throwable);
                // The try keeps a cleared swipyRefreshLayout from crashing the error path.
                try {
                    swipyRefreshLayout.setRefreshing(false);
                } catch (Exception e) {

                }
            }
        });
    }

    @OnItemClick(R.id.list)
    public void courseListItemClick(int position) {
        try {
            //header count
            int count = listView.getHeaderViewsCount();
            // Converts the ListView position into an index into courses. Tapping a header gives a
            // negative index, which throws and is caught below.
            position = position - count;
            Course c = courses.get(position);
            // Builds a Router from the course's url and url_op and runs it against the host
            // activity.
            Router susan = new Router(c.getUrl(), c.getUrl_op());
            susan.action(getActivity());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @OnClick(R.id.goTop)
    public void goTop(){
        listView.smoothScrollToPosition(0);
    }

    private void toggleHelpButton(boolean toBeShown){
        // Shown means no offset and full opacity. Hidden means 100 pixels down and fully
        // transparent.
        goTop.animate().translationY(toBeShown ? 0 : 100).alpha(toBeShown ? 1 : 0).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
            }
        });
    }

    @Subscribe public void onEventMainThread(ToggleSearchResultSortingEvent event){
        // Only the fragment at event.currentPos takes the new URL, and it reloads at once.
        if(this.position == event.currentPos){
            queryUrl = event.queryUrl;
            initData();
        }
    }

    @Subscribe public void onEventMainThread(setDefaultQuery query){
        if(this.position == query.getPostion()){
            // Only replaces the URL. The next initData, such as the one scheduled from onVisible,
            // uses it.
            queryUrl = query.getQuery();
        }
    }

    /**
     * Strips any existing sn and rn, then appends sn equal to the loaded count and rn equal to 20.
     * For example, "/s?q=x&sn=40&rn=10" with 20 courses becomes "/s?q=x&rn=10&sn=20" and then
     * "/s?q=x&sn=20&rn=20". If sn came first, as in "/s?sn=0&q=x", the "?" is kept and "&sn=" is
     * appended after "&q=x".
     */
    public String getQueryUrlMore(){
        String sn = queryUrl;
        sn = sn.replaceAll("&sn=\\d+", "");
        sn = sn.replaceAll("\\?sn=\\d+", "?");
        sn += (sn.endsWith("?") ? "sn=" : "&sn=") + (courses == null ? 0 : courses.size());
        sn = sn.replaceAll("&rn=\\d+", "");
        sn = sn.replaceAll("\\?rn=\\d+", "?");
        sn += (sn.endsWith("?") ? "rn=" : "&rn=") + 20;

        return sn;
    }
}
