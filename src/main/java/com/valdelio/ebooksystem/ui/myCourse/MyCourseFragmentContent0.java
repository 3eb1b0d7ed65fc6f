/*
 * Shows a focus-type course list together with today's study time, and lets the user filter, open,
 * select and remove courses. Each time the fragment becomes visible, initData fetches study time
 * and course progress together. initView then builds a fresh adapter over the resulting list, and
 * the adapter, the click handlers and the edit panel all read that list through myCourseData.
 * EditCourseListEvent posts switch edit mode on and off. While editing, row taps toggle each
 * Course's checked flag, and the panel's select-all and delete buttons act on those flags. The
 * filter flag promise is passed to every reload, so a refresh after deletion keeps the current
 * filter.
 */
package com.valdelio.ebooksystem.ui.myCourse;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valdelio.ebooksystem.R;
import com.valdelio.ebooksystem.common.Router;
import com.valdelio.ebooksystem.event.EditCourseListEvent;
import com.valdelio.ebooksystem.model.Course;
import com.valdelio.ebooksystem.model.detail.CollectResult;
import com.valdelio.ebooksystem.service.ZaxueService;
import com.valdelio.ebooksystem.ui.BaseFragment;
import com.valdelio.ebooksystem.utils.ColorUtils;
import com.valdelio.ebooksystem.utils.RxUtil;
import com.valdelio.ebooksystem.utils.Trace;
import com.squareup.picasso.Picasso;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Func2;

/**
 * One instance serves two listener roles: list rows call onItemClick, and the header's filter icon
 * and text call onClick.
 */
@SuppressWarnings("ConstantConditions")
public class MyCourseFragmentContent0 extends BaseFragment implements AdapterView.OnItemClickListener, View.OnClickListener {

    @Bind(R.id.myCourseList)
    ListView courseListView;
    @Bind(R.id.selectAllOrCancel)
    TextView selectAllOrCancel;
    @Bind(R.id.delete)
    TextView delete;
    @Bind(R.id.editLayout)
    LinearLayout editLayout;
    @Bind(R.id.pleaseLogin)
    TextView pleaseLogin;
    @Bind(R.id.loadingLayout)
    FrameLayout loadingLayout;

    /**
     * studyTime lives in the list header inflated in onCreateView, not in the fragment layout, so
     * it is looked up by hand instead of being bound.
     */
    TextView studyTime;

    /**
     * Picks which list this instance serves. initData loads only for FOCUS, and an
     * EditCourseListEvent turns editing on only when its type equals this value.
     */
    private MyCourseFragmentContent.Type type;
    /**
     * Holds the latest combined response, replaced on each successful load. The adapter,
     * onItemClick and the edit-panel methods all index its res_arr list directly.
     */
    private ZipStudyTimeAndCourseProgress myCourseData;
    private MyCourseListAdapter listAdapter;
    private ImageView mImgFilter;
    private TextView mTextFilter;
    /**
     * 筛选条件，默认"0"，点击筛选在"0"和"1"之间切换
     */
    private String promise = "0";

    /**
     * type is also stored in the arguments Bundle, so a fragment recreated by the system restores
     * it in onCreateView.
     */
    public static MyCourseFragmentContent0 newInstance(MyCourseFragmentContent.Type type) {
        MyCourseFragmentContent0 fragment = new MyCourseFragmentContent0();
        fragment.type = type;
        Bundle args = new Bundle();
        args.putSerializable("type", type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The field wins; the arguments are read only when the direct assignment from newInstance
        // has been lost.
        if (type == null && getArguments() != null) {
            type = (MyCourseFragmentContent.Type) getArguments().getSerializable("type");
        }
        View v = inflater.inflate(R.layout.fragment_my_course_content0, container, false);
        super.init(this, false, true, v);
        View header = LayoutInflater.from(getActivity()).inflate(R.layout.header_my_course0, null);
        studyTime = (TextView) header.findViewById(R.id.study_time);
        mImgFilter = (ImageView) header.findViewById(R.id.listViewFilter);
        mTextFilter = (TextView) header.findViewById(R.id.textFilter);
        mImgFilter.setOnClickListener(this);
        mTextFilter.setOnClickListener(this);
        // Adding the header shifts every row position by one, which onItemClick undoes by
        // subtracting 1.
        courseListView.addHeaderView(header);
        return v;
    }

    @Override
    public void onVisible() {
        super.onVisible();
        // Refetches both requests on every visibility change, using the current filter value.
        initData(promise);
    }

    private void initData(String promise) {
        // Guards against onVisible firing before type has been set or restored.
        if (type == null) {
            return;
        }
        // Only FOCUS loads. Any other type leaves the view as it is, including a hidden
        // loadingLayout.
        switch (type) {
            case FOCUS:
                loadingLayout.setVisibility(View.VISIBLE);
                // zip waits for one item from each request and pairs them, so initView always gets
                // study time and course progress together. If either request fails, no pair is
                // built and the error action runs instead.
                Observable.zip(ZaxueService.getStudyTime(),
                        ZaxueService.getCourseProcess(promise),
                        new Func2<StudyTime, CourseProgress, ZipStudyTimeAndCourseProgress>() {
                            @Override
                            public ZipStudyTimeAndCourseProgress call(StudyTime studyTime, CourseProgress courseProgress) {
                                return new ZipStudyTimeAndCourseProgress(studyTime, courseProgress);
                            }
                        }).compose(RxUtil.<ZipStudyTimeAndCourseProgress>mainAsync()).subscribe(new Action1<ZipStudyTimeAndCourseProgress>() {
                    @Override
                    public void call(ZipStudyTimeAndCourseProgress zipStudyTimeAndCourseProgress) {
                        // unbind nulls loadingLayout in onDestroyView, so null here means the view
                        // is gone and touching the other views would fail.
                        if (loadingLayout == null) {
                            return;
                        }
                        // Hides the login prompt first; initView shows it again when the response
                        // marks the user as not logged in.
                        MyCourseFragmentContent0.this.pleaseLogin.setVisibility(View.GONE);
                        loadingLayout.setVisibility(View.GONE);
                        initView(zipStudyTimeAndCourseProgress);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        Trace.e("error");
                        // Same torn-down-view guard as the success path; no toast is shown once
                        // the view is gone.
                        if (loadingLayout != null) {
                            loadingLayout.setVisibility(View.GONE);
                            Toast.makeText(getActivity(), "加载失败，请稍后重试", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
                break;
        }
    }

    private void initView(ZipStudyTimeAndCourseProgress myCourseData) {
        this.myCourseData = myCourseData;
        // A study-time status of "-1" means not logged in. The prompt is shown, and the study time
        // text and adapter are left as they were, although myCourseData has already been replaced.
        if (myCourseData != null && myCourseData.getStudyTime() != null &&
                "-1".equals(myCourseData.getStudyTime().getStatus())) {
            this.pleaseLogin.setVisibility(View.VISIBLE);
        } else if (myCourseData != null) {
            this.studyTime.setText(myCourseData.getStudyTime().getStudy_time().getToday_play_study_time());
            // Each load creates a new adapter instead of notifying the old one. The adapter reads
            // myCourseData on demand, so its counts and rows always come from the latest response.
            listAdapter = new MyCourseListAdapter();
            courseListView.setAdapter(listAdapter);
            courseListView.setOnItemClickListener(this);
            if (listAdapter.getCount() == 0) {
                type.ordinal();
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // Position 0 is the header. A tap at position 3 takes the course from res_arr index 2.
        if (i > 0) {
            final Course course = myCourseData.getCourseProgress().getRes_arr().get(i - 1);
            // While editing, a tap only flips the checked flag and refreshes the rows and edit
            // panel. Otherwise the course's url and url_op are handed to Router to navigate.
            if (isEditing()) {
                course.setChecked(!course.isChecked());
                notifyDataSetChanged();
            } else {
                new Router(course.getUrl(), course.getUrl_op()).action(getActivity());
            }
        }
    }

    /**
     * Non-static inner adapter, so it can read the fragment's myCourseData and editing state; it
     * keeps no copy of the list.
     */
    public class MyCourseListAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // Returns 0 whenever any link of the chain is null, so a missing list shows only the
            // header.
            return myCourseData == null ||
                    myCourseData.getCourseProgress() == null ||
                    myCourseData.getCourseProgress().getRes_arr() == null ? 0 : myCourseData.getCourseProgress().getRes_arr().size();
        }

        @Override
        public Object getItem(int i) {
            return i;
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            ViewHolder holder;
            // Rows are recycled. A new view and holder are made only when the ListView offers no
            // view to reuse; otherwise the holder in the tag is reused and every field below is
            // overwritten.
            if (view == null) {
                view = LayoutInflater.from(getActivity()).inflate(R.layout.my_course_list_item0, viewGroup, false);
                holder = new ViewHolder(view);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }
            final Course course = myCourseData.getCourseProgress().getRes_arr().get(i);
            holder.name.setText(course.getTitle());
            holder.progressTitle.setText(course.getUpdateCourse());
            holder.progress.setProgress(course.getStudyRecordProgress());

            holder.studyStatus.setText(course.getStudyRecordProgressStr());
            if (course.showStudyProgressColor()) {
                holder.studyStatus.setTextColor(ColorUtils.getColor(getActivity(), R.color.text_gray));
            } else {
                holder.studyStatus.setTextColor(ColorUtils.getColor(getActivity(), R.color.text_orange));
            }

            holder.courseLimit.setText(course.getSurplus_days());
            // Final copy so the click listener and the timer callback can reach this row's views.
            final ViewHolder holder1 = holder;
            // The listener is set again on each fill so that it captures the course now shown in
            // the recycled row.
            holder.courseGroup.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    holder1.toastLayoutContainer.setVisibility(View.VISIBLE);
                    holder1.toastTitle.setText("隶属于一卡通:" + course.getOne_card_name());
                    // Hides the inline toast two seconds later on the main thread. A second tap
                    // within that time starts another timer, and whichever fires first hides it.
                    Observable.timer(2, TimeUnit.SECONDS, AndroidSchedulers.mainThread())
                            .subscribe(new Action1<Long>() {
                                @Override
                                public void call(Long aLong) {
                                    holder1.toastLayoutContainer.setVisibility(View.GONE);
                                }
                            });
                }
            });
            // Consuming every touch keeps the SeekBar display-only, so the user cannot drag the
            // progress.
            holder.progress.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    return true;
                }
            });
            // The group icon appears only for courses whose getIsOneCard() is true; the else
            // branch matters because recycled rows may carry the previous row's visibility.
            if(course.getIsOneCard()){
                holder.courseGroup.setVisibility(View.VISIBLE);
            }else{
                holder.courseGroup.setVisibility(View.GONE);
            }
            if (isEditing()) {
                holder.toggle.setVisibility(View.VISIBLE);
                // The toggle's enabled state mirrors the course's checked flag.
                holder.toggle.setEnabled(course.isChecked());
            } else {
                holder.toggle.setVisibility(View.GONE);
            }
            return view;
        }

        /**
         * Keeps one row's views so getView avoids repeated lookups; ButterKnife.bind fills the
         * fields in the constructor.
         */
        class ViewHolder {
            @Bind(R.id.name)
            TextView name;
            @Bind(R.id.course_group)
            ImageView courseGroup;
            @Bind(R.id.progressTitle)
            TextView progressTitle;
            @Bind(R.id.progress)
            SeekBar progress;
            @Bind(R.id.studyStatus)
            TextView studyStatus;
            @Bind(R.id.courseLimit)
            TextView courseLimit;
            @Bind(R.id.myCourseToggle)
            ImageView toggle;

            @Bind(R.id.toastLayoutContainer)
            RelativeLayout toastLayoutContainer;
            @Bind(R.id.toastTitle)
            TextView toastTitle;

            ViewHolder(View view) {
                ButterKnife.bind(this, view);
            }
        }
    }


    @OnClick(R.id.selectAllOrCancel)
    public void selectAllOrCancel() {
        // Records an analytics event for the select-all tap before acting on the list.
        MobclickAgent.onEvent(getActivity(), "course_all");
        if (myCourseData != null &&
                myCourseData.getCourseProgress() != null &&
                myCourseData.getCourseProgress().getRes_arr() != null) {
            for (Course course : myCourseData.getCourseProgress().getRes_arr()) {
                // The label is read inside the loop but only changes later in
                // notifyDataSetChanged, so every course gets the same value. For example, with 4
                // courses and "全选" showing, all four become checked, and updateEditPanel then
                // counts 4 of 4 and switches the label to "取消全选".
                final boolean isCheck = selectAllOrCancel.getText().equals("全选");
                course.setChecked(isCheck);
            }
            notifyDataSetChanged();
        }
    }

    /**
     * Each checked course sends its own request; initData runs once all of them have finished.
     */
    @OnClick(R.id.delete)
    public void delete() {
        //友盟统计相关
        MobclickAgent.onEvent(getActivity(), "course_del");
        // When the response or its list is missing, nothing is sent, but the event at the end
        // still ends editing.
        if (myCourseData != null &&
                myCourseData.getCourseProgress() != null &&
                myCourseData.getCourseProgress().getRes_arr() != null) {
            List<Observable<CollectResult>> requests = new ArrayList<>();
            for (Course course : myCourseData.getCourseProgress().getRes_arr()) {
                if (course.isChecked()) {
                    // Each request logs and then swallows its own error by switching to an empty
                    // stream, so one failed removal does not stop the merged stream from
                    // completing.
                    requests.add(ZaxueService.toggleCollect("index.php?c=collect_ctrl&m=del_focus_resource&res_id=" + course.getGlobal_id())
                            .doOnError(new Action1<Throwable>() {
                                @Override
                                public void call(Throwable throwable) {
                                    throwable.printStackTrace();
                                }
                            })
                            .onErrorResumeNext(Observable.<CollectResult>empty()));
                }
            }
            // merge completes only after every request has completed. With no checked courses the
            // list is empty, so completion and the reload happen at once.
            Observable.merge(requests)
                    .compose(RxUtil.<CollectResult>mainAsync())
                    .subscribe(new Action1<CollectResult>() {
                        @Override
                        public void call(CollectResult collectResult) {
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            throwable.printStackTrace();
                        }
                    }, new Action0() {
                        @Override
                        public void call() {
                            // 取消完收藏之后重新刷新一下数据
                            if (loadingLayout != null) {
                                initData(promise);
                            }
                        }
                    });
        }
        // A null type never matches any fragment's own type, so every receiving instance of this
        // class leaves edit mode.
        EventBus.getDefault().post(new EditCourseListEvent(null, false));
    }

    @Subscribe
    public void onEventMainThread(EditCourseListEvent event) {
        final boolean isEditing;
        if (event == null) {
            isEditing = false;
        } else {
            // Editing is on only when the event names this fragment's type and asks for editing. A
            // null event, a null or different type, or isEditing false all leave edit mode.
            if (event.getType() != null && event.getType() == type && event.isEditing()) {
                isEditing = true;
            } else {
                isEditing = false;
            }
        }
        setEditing(isEditing);
    }

    /**
     * The adapter reads this on each getView, and onItemClick uses it to choose between toggling
     * selection and opening a course.
     */
    private boolean editing;

    public boolean isEditing() {
        return editing;
    }

    public void setEditing(boolean editing) {
        this.editing = editing;
        // Redraws the rows so the toggles appear or disappear.
        notifyDataSetChanged();
        editLayout.setVisibility(editing ? View.VISIBLE : View.GONE);

        // 退出编辑时清除选中状态
        if (!editing && myCourseData != null && myCourseData.getCourseProgress().getRes_arr() != null) {
            for (Course course : myCourseData.getCourseProgress().getRes_arr()) {
                course.setChecked(false);
            }
        }
    }

    /**
     * Single refresh point: redraws the rows when an adapter exists, then syncs the edit panel's
     * labels with the checked flags.
     */
    private void notifyDataSetChanged() {
        if (listAdapter != null) {
            listAdapter.notifyDataSetChanged();
        }
        updateEditPanel();
    }

    /**
     * Counts the checked courses to set both buttons. With 5 courses and 2 checked, the label is
     * "全选" and delete reads "删除(2)" and is enabled. With all 5 checked, the label becomes "取消全选".
     * With an empty list the count equals the size, but the > 0 test keeps "全选", and delete stays
     * disabled as "删除".
     */
    private void updateEditPanel() {
        if (myCourseData != null &&
                myCourseData.getCourseProgress() != null &&
                myCourseData.getCourseProgress().getRes_arr() != null) {
            int selectedCount = 0;
            for (Course course : myCourseData.getCourseProgress().getRes_arr()) {
                if (course.isChecked()) {
                    selectedCount++;
                }
            }
            if (selectedCount > 0 && selectedCount == myCourseData.getCourseProgress().getRes_arr().size()) {
                selectAllOrCancel.setText("取消全选");
            } else {
                selectAllOrCancel.setText("全选");
            }

            delete.setEnabled(selectedCount > 0);
            delete.setText("删除" + (selectedCount > 0 ? "(" + selectedCount + ")" : ""));
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls the bound fields, which the load and delete callbacks detect through
        // loadingLayout.
        ButterKnife.unbind(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.listViewFilter:
            case R.id.textFilter:
                /** 筛选 */
                if ("0".equals(promise)) {
                    promise = "1";
                    mTextFilter.setTextColor(ColorUtils.getColor(getActivity(), R.color.text_orange));
                    Picasso.with(getActivity()).load(R.mipmap.ic_filter_pressed).into(mImgFilter);
                    initData(promise);
                } else {
                    promise = "0";
                    mTextFilter.setTextColor(ColorUtils.getColor(getActivity(), R.color.text_gray));
                    Picasso.with(getActivity()).load(R.mipmap.ic_filter_normal).into(mImgFilter);
                    initData(promise);
                }
                break;
            default:
                break;
        }
    }
}
