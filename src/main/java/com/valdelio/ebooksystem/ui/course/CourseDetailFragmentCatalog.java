/*
 * Shows a course's lesson catalog as a sticky-header list, with a course header row, per-lesson
 * download controls and click handling that plays a lesson, asks the user to log in, or explains
 * why the lesson is locked. newInstance stores the course data, onCreateView binds the list, and
 * initView builds the header and a CatalogAdapter over the course's formatted lesson list. getView
 * decides whether each lesson can be played and stores that on the Lesson, and onItemClick later
 * reads it. EventBus events keep the list current: download refreshes rebind one visible row in
 * place, and playback events move the playing mark. Downloads are queued or paused through
 * OfflineResourceManager.
 */
package com.valdelio.ebooksystem.ui.course;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.TextView;

import at.grabner.circleprogress.CircleProgressView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.valdelio.ebooksystem.R;
import com.valdelio.ebooksystem.common.App;
import com.valdelio.ebooksystem.common.Router;
import com.valdelio.ebooksystem.event.PlayVideoEvent;
import com.valdelio.ebooksystem.event.RefreshCourseCatalogEvent;
import com.valdelio.ebooksystem.event.VideoBeginPlayEvent;
import com.valdelio.ebooksystem.model.detail.CourseDetailData;
import com.valdelio.ebooksystem.model.detail.Lesson;
import com.valdelio.ebooksystem.offlineResource.OfflineResource;
import com.valdelio.ebooksystem.offlineResource.OfflineResourceManager;
import com.valdelio.ebooksystem.ui.BaseFragment;
import com.valdelio.ebooksystem.ui.myCourse.MyCourseOfflineManageActivity;
import com.valdelio.ebooksystem.ui.video.VideoPlayRecord;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;
import se.emilsjolander.stickylistheaders.StickyListHeadersListView;
import se.emilsjolander.stickylistheaders.WrapperView;

public class CourseDetailFragmentCatalog extends BaseFragment implements AdapterView.OnItemClickListener {

    /**
     * Set only by newInstance; initView and the adapter constructor skip their work when it is
     * null.
     */
    private CourseDetailData courseDetailData;

    /**
     * Becomes true only after onCreateView has built the view, so setUserVisibleHint ignores
     * visibility changes that arrive earlier.
     */
    private boolean isVisible;


    public CourseDetailFragmentCatalog() {
        // Required empty public constructor
    }

    /**
     * Hands the data over through a field rather than setArguments.
     */
    public static CourseDetailFragmentCatalog newInstance(CourseDetailData courseDetailData) {
        CourseDetailFragmentCatalog fragment = new CourseDetailFragmentCatalog();
        fragment.courseDetailData = courseDetailData;
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {

        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Registers this fragment with the event bus so both subscriber methods receive events;
        // the base class's UM analytics are switched off, and page timing is reported from
        // setUserVisibleHint under details_list.
        super.setRegEventBus(true);
        super.setEnableUMAnalytics(false);
        View v = inflater.inflate(R.layout.fragment_course_detail_catalog, container, false);
        ButterKnife.bind(this, v);
        initView();
        // Set after initView, so analytics timing starts only once the list exists.
        isVisible = true;
        return v;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Becoming visible in the pager starts the details_list page and hiding ends it; before
        // the view exists, neither call is made.
        if (isVisible) {
            if (isVisibleToUser) {
                MobclickAgent.onPageStart("details_list");
            } else {
                MobclickAgent.onPageEnd("details_list");
            }
        }
    }

    @Bind(R.id.catalog)
    StickyListHeadersListView catalog;

    /**
     * Stays null when the course data or its lesson groups are missing; every fragment method that
     * uses it checks for null first.
     */
    CatalogAdapter adapter;

    /**
     * Builds the header and adapter only when both the course data and its lesson groups exist,
     * then scrolls to and marks the last lesson opened in this course.
     */
    private void initView() {
        if (this.courseDetailData != null) {
            if (courseDetailData.getLesson_group() != null) {
                adapter = new CatalogAdapter();
                // Inflated against the wrapped ListView, which is the list that actually hosts
                // header rows, so the layout params match it.
                View header = LayoutInflater.from(getActivity()).inflate(R.layout.detail_catalog_list_head_view, catalog.getWrappedList(), false);
                // The notice block is hidden when the notice text is null or empty; otherwise it
                // shows that text.
                if (TextUtils.isEmpty(courseDetailData.getCourse_basic_info().getNotice())) {
                    header.findViewById(R.id.notice).setVisibility(View.GONE);
                } else {
                    header.findViewById(R.id.notice).setVisibility(View.VISIBLE);
                    ((TextView) header.findViewById(R.id.notice_tv)).setText(
                            courseDetailData.getCourse_basic_info().getNotice()
                    );
                }
                ((TextView) header.findViewById(R.id.lessonNum)).setText(
                    this.courseDetailData.getCourse_basic_info().getDuration()
                );
                // Opens offline management for this course, passing the course global id as
                // resource_group_id.
                header.findViewById(R.id.offlineCacheManage).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        MobclickAgent.onEvent(getActivity(), "details_list_cache_manage");
                        Intent intent = new Intent(getActivity(), MyCourseOfflineManageActivity.class);
                        intent.putExtra("resource_group_id", courseDetailData.getCourse_basic_info().getGlobal_id());
                        startActivity(intent);
                    }
                });
                header.findViewById(R.id.offlineCacheAll).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        MobclickAgent.onEvent(getActivity(), "details_list_cache_all");
                        // When the user is not logged in, shows a toast asking them to log in,
                        // routes to the login page and queues nothing.
                        if(!courseDetailData.getUser_info().getIs_login()){
                            App.ShowToast("请先登录");
                            new Router("/index.php?c=passportctrl&m=show_login_page&srcurl=&back_to_app=1&url_op=%7B%22tn%22%3A%22webview%22%2C%22is_show_head%22%3A%220%22%2C%22back_addr%22%3A%22pre_active%22%7D", null).action(getActivity());
                            return;
                        }
                        // Walks the whole lesson list, not just the visible rows.
                        if(adapter!=null && adapter.lessonListData !=null){
                            for (Lesson lesson : adapter.lessonListData) {
                                // Only playable lessons are queued, judged here by the same rule
                                // as getView so lessons never bound to a row are included too.
                                if(lesson.getIsVideoReady()
                                        && (lesson.getIsFree() || courseDetailData.getUser_info().getIs_bought())){
                                    // Each matching lesson's offline record is looked up or
                                    // created and passed to add, the same call toggleDownloadState
                                    // uses to start a download.
                                    OfflineResource offlineResource = OfflineResourceManager.queryOrCreateByLesson(lesson);
                                    OfflineResourceManager.add(offlineResource);
                                }
                            }
                        }
                    }
                });
                // Added before setAdapter, the header takes list position 0; elsewhere an adapter
                // index equals the list position minus the header count.
                catalog.addHeaderView(header);
                catalog.setAdapter(adapter);
                catalog.setOnItemClickListener(this);
                VideoPlayRecord lastOpenLesson = VideoPlayRecord.getLastOpenLesson(this.courseDetailData.getCourse_basic_info().getGlobal_id());

                // i counts list positions including the single header. For a match at lesson index
                // 2, i reaches 3, so setSelection(3) scrolls to that row and get(3 − 1) marks the
                // same lesson as playing.
                if (lastOpenLesson != null) {
                    int i = 0;
                    for (Lesson lesson : adapter.lessonListData) {
                        i++;
                        // Lessons without an id are still counted by i, so later positions stay
                        // aligned with list rows.
                        if (lesson.getLessonId() == null) {
                            continue;
                        }
                        if (lesson.getLessonId().equals(lastOpenLesson.getLessonId())) {
                            catalog.setSelection(i);
                            adapter.lessonListData.get(i - catalog.getHeaderViewsCount()).setPlaying(true);
                            break;
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rebinds all rows on return so that download states and the playing mark changed
        // elsewhere are shown.
        this.notifyDataSetChanged();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the catalog reference bound in onCreateView.
        ButterKnife.unbind(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(RefreshCourseCatalogEvent event) {
        // Any null along the id chain throws inside the try and is treated as a non-match, so an
        // unrelated or early event does nothing.
        boolean isGroupMatch = false;
        try {
            isGroupMatch = (event.getGroupId().equals(this.courseDetailData.getCourse_basic_info().getGlobal_id()));
        } catch (Exception e) {
        }
        if (isGroupMatch && this.adapter != null) {
            // Only the matching visible row is rebound, not the whole list.
            adapter.updateItemByResId(event.getResId());
        }
    }

    /**
     * No thread mode is given, so this runs on the thread that posted the event. It sets playing
     * on the lesson whose id equals the event's, clears it on every other lesson, then redraws the
     * list.
     */
    @Subscribe
    public void onEventMainThread(VideoBeginPlayEvent event) {
        boolean isGroupMatch = false;
        try {
            isGroupMatch = (event.getCourseId().equals(this.courseDetailData.getCourse_basic_info().getGlobal_id()));
        } catch (Exception e) {
        }
        if (isGroupMatch && this.adapter != null) {
            for (Lesson lesson : this.adapter.lessonListData) {
                lesson.setPlaying(event.getLessonId().equals(lesson.getLessonId()));
            }
            this.adapter.notifyDataSetChanged();
        }
    }

    /**
     * Entry point for outside callers; it does nothing until initView has created the adapter.
     */
    public void notifyDataSetChanged() {
        if (adapter != null) {
            this.adapter.notifyDataSetChanged();
        }
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Position 0 is the header, so list position 1 maps to lessonListData index 0 after the
        // decrement.
        if (adapter != null && position > 0) {
            position--;
            Lesson lesson = adapter.lessonListData.get(position);
            if (lesson != null) {
                // isCanplay is the flag getView stored when this row was last bound; it is not
                // recomputed here.
                if (lesson.isCanplay()) {
                    //播放视频
                    EventBus.getDefault().post(new PlayVideoEvent(lesson.getLessonId()));
                } else {
                    // Reasons are checked in order: video not yet released ("not online yet"),
                    // then not logged in (toast plus login route), then not bought ("please buy
                    // first").
                    if (!lesson.getIsVideoReady()) {
                        App.ShowToast("暂未上线");
                    } else if (!courseDetailData.getUser_info().getIs_login()) {
                        App.ShowToast("请先登录");

                        new Router("/index.php?c=passportctrl&m=show_login_page&srcurl=&back_to_app=1&url_op=%7B%22tn%22%3A%22webview%22%2C%22is_show_head%22%3A%220%22%2C%22back_addr%22%3A%22pre_active%22%7D", null).action(getActivity());
                    } else if (!courseDetailData.getUser_info().getIs_bought()) {
                        App.ShowToast("请先购买");
                    }
                }
            }
        }
    }

    /**
     * Adapter over the formatted lesson list. Each entry carries its section id and title, so
     * StickyListHeaders groups consecutive rows by getHeaderId and draws getHeaderView once for
     * each group.
     */
    public class CatalogAdapter extends BaseAdapter implements StickyListHeadersAdapter {


        LayoutInflater inflater;
        /**
         * Reloaded from courseDetailData on every notifyDataSetChanged. The fragment also reads it
         * directly, for clicks, bulk caching and restoring the last lesson.
         */
        List<Lesson> lessonListData;

        public CatalogAdapter() {
            inflater = LayoutInflater.from(getActivity());
            if (courseDetailData != null)
                lessonListData = courseDetailData.getFormattedListData();
        }

        @Override
        public View getHeaderView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.detail_catalog_list_head_item, parent, false);
            }
            // A failing lookup is swallowed, so a reused header view keeps its previous title.
            try {
                ((TextView) convertView.findViewById(R.id.title)).setText(lessonListData.get(position).getSectionTitle());
            } catch (Exception e) {

            }
            return convertView;
        }

        @Override
        public long getHeaderId(int position) {
            // Consecutive rows with equal section ids share one sticky header.
            return lessonListData.get(position).getSectionId();
        }

        @Override
        public int getCount() {
            return lessonListData.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns the index rather than the Lesson; callers read lessonListData directly.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            // A new row is inflated once and its ViewHolder is kept in the tag, so recycled rows
            // skip the view lookups.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.detail_catalog_list_body_item_new, parent, false);
                viewHolder = new ViewHolder(convertView);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            Lesson data = lessonListData.get(position);
            // Fetched on every bind so the row shows the resource's current status and progress.
            // The icon's click listener captures this same object.
            final OfflineResource offlineResource = OfflineResourceManager.queryOrCreateByLesson(data);

            boolean canPlay = data.getIsVideoReady()
                    && (data.getIsFree() || courseDetailData.getUser_info().getIs_bought());//视频已上新（已售卖），视频只有用户已购买或在免费的情况下可以播放
            // Stored on the Lesson so that onItemClick can decide without recomputing the rule.
            data.setCanplay(canPlay);

            // Placeholder entries still count toward getCount but render as hidden rows.
            convertView.setVisibility(data.isEmptyItem ? View.GONE : View.VISIBLE);
            viewHolder.title.setText(data.getTitle());
            if (canPlay) {
                viewHolder.title.setEnabled(true);
            } else {
                viewHolder.title.setEnabled(false);
            }
            // The checked state marks the lesson currently playing.
            viewHolder.title.setChecked(data.isPlaying());

            if (canPlay) {
                //视频已经上线的项目显示下载状态
                if (offlineResource.getStatus() == OfflineResource.Status.DOWNLOAD_SUCCESSFUL) {
                    viewHolder.downloadStateIcon.setVisibility(View.INVISIBLE);
                    viewHolder.downloadStateCircle.setVisibility(View.INVISIBLE);
                    viewHolder.downloadStateText.setText("已下载");
                    viewHolder.downloadStateText.setVisibility(View.VISIBLE);
                } else {
                    // ic stays 0 for any status outside these cases, and the icon then keeps
                    // whatever a recycled row last set.
                    int ic = 0;
                    switch (offlineResource.getStatus()) {
                        case NOT_DOWNLOAD:
                        case DOWNLOAD_PAUSED:
                            ic = R.mipmap.ic_start_dwonload;
                            viewHolder.downloadStateCircle.setValue(offlineResource.getProgress());
                            viewHolder.downloadStateCircle.setVisibility(View.VISIBLE);
                            break;
                        case DOWNLOAD_PENDING:
                            // A pending download has no progress yet, so the circle spins instead
                            // of showing a value.
                            viewHolder.downloadStateCircle.spin();
                            viewHolder.downloadStateCircle.setVisibility(View.VISIBLE);
                            ic = R.mipmap.ic_download_wating;
                            break;
                        case DOWNLOAD_RUNNING:
                            viewHolder.downloadStateCircle.setValue(offlineResource.getProgress());
                            viewHolder.downloadStateCircle.setVisibility(View.VISIBLE);
                            ic = R.mipmap.ic_downloading;
                            break;
                        case DOWNLOAD_FAILED:
                            viewHolder.downloadStateCircle.setValue(offlineResource.getProgress());
                            viewHolder.downloadStateCircle.setVisibility(View.VISIBLE);
                            ic = R.mipmap.ic_download_error;
                            break;
                    }
                    if (ic != 0) {
                        viewHolder.downloadStateIcon.setImageResource(ic);
                        viewHolder.downloadStateIcon.setVisibility(View.VISIBLE);
                    }
                    viewHolder.downloadStateText.setVisibility(View.INVISIBLE);
                }
            } else {
                // Lessons that cannot be played show no download controls at all.
                viewHolder.downloadStateIcon.setVisibility(View.INVISIBLE);
                viewHolder.downloadStateCircle.setVisibility(View.INVISIBLE);
                viewHolder.downloadStateText.setVisibility(View.INVISIBLE);
            }

            // Reattached on every bind so the listener acts on this row's offlineResource. A login
            // is required before the state is toggled.
            viewHolder.downloadStateIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (courseDetailData != null && courseDetailData.getUser_info() != null && courseDetailData.getUser_info().getIs_login()) {
                        toggleDownloadState(offlineResource);

                    } else {
                        App.ShowToast("请先登录");

                        new Router("/index.php?c=passportctrl&m=show_login_page&srcurl=&back_to_app=1&url_op=%7B%22tn%22%3A%22webview%22%2C%22is_show_head%22%3A%220%22%2C%22back_addr%22%3A%22pre_active%22%7D", null).action(getActivity());
                    }
                }
            });
            // A null type leaves the duration text as the recycled row last had it.
            String type = data.getType();
            if (type != null) {
                // Type "0" or a released video shows the duration; otherwise the row shows the
                // begin day followed by "update".
                if (type.equals("0") || data.getIsVideoReady()) {
                    viewHolder.duration.setText(data.getDuration());
                } else {
                    viewHolder.duration.setText(data.getBeginTimeDay() + "更新");
                }
            }

            return convertView;
        }

        @Override
        public void notifyDataSetChanged() {
            // After notifying, lessonListData is replaced with a fresh list from courseDetailData.
            super.notifyDataSetChanged();
            if (courseDetailData != null)
                lessonListData = courseDetailData.getFormattedListData();
        }

        /**
         * Idle, paused or failed resources are started through add, and pending or running ones
         * are paused. Each action logs an analytics event with the group and lesson names. A
         * downloaded resource matches no case, so nothing happens.
         */
        public void toggleDownloadState(OfflineResource resource) {
            switch (resource.getStatus()) {
                case NOT_DOWNLOAD:
                case DOWNLOAD_PAUSED:
                case DOWNLOAD_FAILED:
                    HashMap<String, String> mapaction = new HashMap<String, String>();
                    mapaction.put("details_list_cache_action", resource.getGroupName());
                    mapaction.put("details_list_cache_class", resource.getName());
                    MobclickAgent.onEvent(getActivity(), "details_list_cache_action", mapaction);
                    OfflineResourceManager.add(resource);
                    break;
                case DOWNLOAD_PENDING:
                case DOWNLOAD_RUNNING:
                    HashMap<String, String> map = new HashMap<String, String>();
                    map.put("details_list_cache_pause", resource.getGroupName());
                    map.put("details_list_cache_class", resource.getName());
                    MobclickAgent.onEvent(getActivity(), "details_list_cache_pause", map);
                    OfflineResourceManager.pause(resource);
                    break;
            }
        }

        private void updateItemByResId(String resId) {
            // Scans indices from the first to the last visible position, capped by the list size,
            // and refreshes only the first lesson whose video id equals resId.
            for (int i = catalog.getFirstVisiblePosition(); i <= catalog.getLastVisiblePosition() && i < lessonListData.size(); i++) {
                if (lessonListData.get(i).getVideoId().equals(resId)) {
                    updateItemAtPosition(i);
                    break;
                }
            }
        }

        private void updateItemAtPosition(int position) {
            // Converts the adapter index to a list position by adding the header rows.
            int position2 = position + catalog.getHeaderViewsCount();

            // STEP 1. Check if an update is even necessary by making sure the
            // item is visible
            int firstVisiblePosition = catalog.getFirstVisiblePosition();
            int lastVisiblePosition = catalog.getLastVisiblePosition();

            if (position2 >= firstVisiblePosition && position2 <= lastVisiblePosition) {
                // STEP 2: Get the view for the list item at position
                View view = catalog.getWrappedList().getChildAt(position2 - firstVisiblePosition);

                // STEP 3: The wrapper view's first child is the view the adapter returned
                if (view != null) {
                    // Passing that row back to getView as convertView reuses its ViewHolder and
                    // rebinds status and progress in place, without notifying the whole list.
                    View childView = ((WrapperView)view).getChildAt(0);
                    CourseDetailFragmentCatalog.this.adapter.getView(position2 - catalog.getHeaderViewsCount(), childView, catalog.getWrappedList());
                }
            }
        }


        /**
         * Its fields are filled by the generated ViewBinder in the constructor, and it is kept as
         * the row's tag for reuse.
         */
        class ViewHolder {

            @Bind(R.id.title)
            CheckedTextView title;
            @Bind(R.id.duration)
            TextView duration;
            @Bind(R.id.downloadStateText)
            TextView downloadStateText;
            @Bind(R.id.downloadStateIcon)
            ImageView downloadStateIcon;
            @Bind(R.id.downloadStateCircle)
            CircleProgressView downloadStateCircle;

            ViewHolder(View v) {
                ButterKnife.bind(this, v);
            }
        }


    }


}
