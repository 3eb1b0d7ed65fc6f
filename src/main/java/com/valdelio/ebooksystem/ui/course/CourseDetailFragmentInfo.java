/*
 * Shows the "info" tab of a course detail screen: a sticky-header lesson catalog whose list header
 * holds book, notice, teacher, comment, recommendation and introduction sections, and whose footer
 * shows course progress. newInstance stores the detail data, the page URL and an optional
 * recommended course; onCreateView binds the list and, only when detail data is present, runs
 * initView, which inflates header and footer, attaches the catalog adapter, then fills each
 * section and wires its clicks. Event-bus handlers update the shared catalog adapter when a
 * catalog refresh or a video start is posted for this course. Taps on catalog rows either ask the
 * user to log in, post a play request, or explain why the lesson cannot be played.
 */
package com.valdelio.ebooksystem.ui.course;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.valdelio.ebooksystem.R;
import com.valdelio.ebooksystem.common.App;
import com.valdelio.ebooksystem.common.Router;
import com.valdelio.ebooksystem.event.PlayVideoEvent;
import com.valdelio.ebooksystem.event.RefreshCourseCatalogEvent;
import com.valdelio.ebooksystem.event.RefreshWhenBack;
import com.valdelio.ebooksystem.event.VideoBeginPlayEvent;
import com.valdelio.ebooksystem.model.Course;
import com.valdelio.ebooksystem.model.TagEntity;
import com.valdelio.ebooksystem.model.detail.CourseDetailData;
import com.valdelio.ebooksystem.model.detail.Lesson;
import com.valdelio.ebooksystem.ui.BaseFragment;
import com.valdelio.ebooksystem.ui.comment.CommentActivity;
import com.valdelio.ebooksystem.ui.myCourse.MyCourseOfflineManageActivity;
import com.valdelio.ebooksystem.ui.teacher.TeacherActivity;
import com.valdelio.ebooksystem.utils.ShareManager;
import com.squareup.picasso.Picasso;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

public class CourseDetailFragmentInfo extends BaseFragment implements AdapterView.OnItemClickListener {
    /**
     * Becomes true once the view has been created, so page-visibility analytics are only reported
     * after that point.
     */
    private boolean isVisible;
    private CourseDetailData courseDetailData;
    /**
     * Holds at most one recommended course; stays null when newInstance received none, which hides
     * the recommendation section.
     */
    private List<Course> course;
    /**
     * Page URL forwarded unchanged to the book-info and teacher screens.
     */
    private String dataUrl;
    private CourseListAdapter adapter;
    /**
     * Shared by initView, the event handlers, onResume and onItemClick; each of them except
     * initView checks it for null because it exists only after detail data was present when the
     * view was created.
     */
    private HouCatalogAdapter houCatalogAdapter;

    @Bind(R.id.catalogListView)
    StickyListHeadersListView stickyListHeadersListView;

    private View header;
    private View footer;


    TextView teacherName;
    RelativeLayout teacherContainer;
    TextView offlineCacheManage;

    RelativeLayout courseBookAndEnoteHolder;
    TextView assortBookMore;

    RelativeLayout eBookContainer;
    RelativeLayout realBookContainer;
    ImageView realBookCover;
    TextView realBookTitle;
    LinearLayout realBookAuthorHolder;
    TextView realBookAction;
    TextView realBookAuthorName;

    ImageView eBookCover;
    TextView eBookTitle;
    TextView eBookSize;
    TextView eBookAction;

    RelativeLayout noticeContainer;
    TextView noticeTv;

    private TextView courseIntroductionLimitTimeTitle;
    private TextView courseLimitTime;
    private View courseIntroductionDivider;
    RelativeLayout commentContainer;
    RelativeLayout recommendContainer;
    TextView recommendMore;
    ListView recommendLv;
    RelativeLayout courseIntroductionContainer;
    TextView courseIntroductionTv;
    ImageView expandCourseIntroduce;
    /**
     * Expansion toggle state for the course introduction: true means the next
     * ToggleCourseIntroduce call collapses it.
     */
    private boolean isFlexible = true;
    /**
     * Set only for a course with an introduction that is neither free, priced "0", nor bought;
     * passed to the comment screen as showBuy.
     */
    private boolean commentShowBuy;
    private TextView courseState;
    TextView lessonProgress;

    /**
     * The fields are set directly on the instance instead of through arguments, so a fragment
     * recreated by the system starts with null detail data and onCreateView then skips initView.
     */
    public static CourseDetailFragmentInfo newInstance(CourseDetailData courseDetailData, Course course, String dataUrl) {
        CourseDetailFragmentInfo fragment = new CourseDetailFragmentInfo();
        fragment.courseDetailData = courseDetailData;
        fragment.dataUrl = dataUrl;
        List<Course> courses = new ArrayList<>();
        // With a null course the list is never assigned, leaving course null rather than empty.
        if (course != null) {
            courses.add(course);
            fragment.course = courses;
        }
        return fragment;
    }

    public CourseDetailFragmentInfo() {
        // Required empty public constructor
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
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_course_detail_info, container, false);
        ButterKnife.bind(this, view);
        super.setRegEventBus(true);

        // Without detail data no header, footer or adapter is attached and every header field
        // stays null; the click and event handlers rely on this path never having run.
        if (courseDetailData != null) {
            initView();
        }
        MobclickAgent.onPageStart("details_info");
        // Set after the first onPageStart so setUserVisibleHint, which can be called before the
        // view exists, does not report a page end for a page never started.
        isVisible = true;
        return view;
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Only toggles analytics after onCreateView; e.g. a hint of false arriving before the view
        // exists logs nothing.
        if (isVisible) {
            if (isVisibleToUser) {
                MobclickAgent.onPageStart("details_info");
            } else {
                MobclickAgent.onPageEnd("details_info");
            }
        }
    }

    private void initView() {

        //判断是否已经购买或免费
        boolean isBuy = courseDetailData.getUser_info().getIs_bought() || courseDetailData.getCourse_basic_info().getIs_free();

        // Inflated against the wrapped ListView as parent but not attached, so the header gets
        // list layout params without being added twice.
        header = LayoutInflater.from(getActivity()).inflate(R.layout.header_course_deatail_info, stickyListHeadersListView.getWrappedList(), false);

        footer = LayoutInflater.from(getActivity()).inflate(R.layout.footer_course_detail_info, stickyListHeadersListView.getWrappedList(), false);

        // Header and footer are added before setAdapter, as ListView on older platform versions
        // requires; the header also shifts every catalog row position by one, which onItemClick
        // accounts for.
        stickyListHeadersListView.addHeaderView(header);
        stickyListHeadersListView.addFooterView(footer);

        houCatalogAdapter = new HouCatalogAdapter(courseDetailData.getFormattedListData(), isBuy, courseDetailData.getUser_info().getIs_login(), stickyListHeadersListView, getActivity());
        stickyListHeadersListView.setAdapter(houCatalogAdapter);

        // findView must run before the section initialisers because they all write into the views
        // it looks up; listeners are wired last for the same reason.
        findView();
        initBookView();
        initViewNotice();
        initTeacherView();
        initCommentView();
        initRecommendView();
        initCourseIntroduceView();
        initCourseListHeadView();
        initVIewFooter();
        initViewListener();
    }

    private void initVIewFooter() {
        // The footer text view was taken from the footer by findView, so this depends on findView
        // having run first.
        courseState.setText(courseDetailData.getCourse_basic_info().getFooterProgress());
    }


    private void initViewListener() {
        recommendMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                go2MoreRecommend();
            }
        });
        recommendLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // recommendLv has no header view, so the position indexes the course list
                // directly; with a single recommended course only position 0 is possible.
                new Router(course.get(position).getUrl(), course.get(position).getUrl_op()).action(getActivity());
            }
        });

        offlineCacheManage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                downLoadManage();
            }
        });

        courseIntroductionContainer.setOnClickListener(new View.OnClickListener() {
                                                           @Override
                                                           public void onClick(View v) {
                                                               ToggleCourseIntroduce();
                                                           }
                                                       }
        );

        commentContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                go2Comment();
            }
        });

        stickyListHeadersListView.setOnItemClickListener(this);

        assortBookMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both the book-info and teacher screens receive the same page URL under the key
                // "url" and resolve their content from it.
                Intent intent = new Intent(getActivity(), BookInfoActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("url", dataUrl);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });

        teacherContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), TeacherActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("url", dataUrl);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });

    }


    /**
     * Every header lookup is guarded by the header existing; courseState is the only view taken
     * from the footer.
     */
    private void findView() {
        if (header != null) {

            teacherName = (TextView) header.findViewById(R.id.teacherName);
            teacherContainer = (RelativeLayout) header.findViewById(R.id.teacherContainer);

            offlineCacheManage = (TextView) header.findViewById(R.id.offlineCacheManage);

            courseBookAndEnoteHolder = (RelativeLayout) header.findViewById(R.id.courseBookAndEnoteHolder);
            assortBookMore = (TextView) header.findViewById(R.id.assortBookMore);

            eBookContainer = (RelativeLayout) header.findViewById(R.id.ebookContainer);
            realBookContainer = (RelativeLayout) header.findViewById(R.id.realBookContainer);
            realBookCover = (ImageView) header.findViewById(R.id.realBookCover);
            realBookTitle = (TextView) header.findViewById(R.id.realBookTitle);
            realBookAuthorHolder = (LinearLayout) header.findViewById(R.id.realBookAuthorHolder);
            realBookAction = (TextView) header.findViewById(R.id.realBookAction);
            realBookAuthorName = (TextView) header.findViewById(R.id.realBookAuthorName);

            eBookCover = (ImageView) header.findViewById(R.id.eBookCover);
            eBookTitle = (TextView) header.findViewById(R.id.eBookTitle);
            eBookSize = (TextView) header.findViewById(R.id.eBookSize);
            eBookAction = (TextView) header.findViewById(R.id.eBookAction);

            noticeContainer = (RelativeLayout) header.findViewById(R.id.noticeContainer);
            noticeTv = (TextView) header.findViewById(R.id.notice_tv);

            courseIntroductionDivider = header.findViewById(R.id.courseIntroductionDivider);
            courseIntroductionLimitTimeTitle = (TextView) header.findViewById(R.id.courseIntroductionLimitTimeTitle);
            courseLimitTime = (TextView) header.findViewById(R.id.courseLimitTime);

            commentContainer = (RelativeLayout) header.findViewById(R.id.commentContainer);
            recommendContainer = (RelativeLayout) header.findViewById(R.id.recommendContainer);
            recommendMore = (TextView) header.findViewById(R.id.recommendMore);
            recommendLv = (ListView) header.findViewById(R.id.recommendLv);
            courseIntroductionContainer = (RelativeLayout) header.findViewById(R.id.courseIntroductionContainer);
            courseIntroductionTv = (TextView) header.findViewById(R.id.courseIntroductionTv);
            expandCourseIntroduce = (ImageView) header.findViewById(R.id.expandCourseIntroduce);

            lessonProgress = (TextView) header.findViewById(R.id.lessonProgress);

            courseState = (TextView) footer.findViewById(R.id.footerCourseState);

        }
    }


    private void initBookView() {
        if (courseDetailData != null) {

            boolean haveRealBook = courseDetailData.getRealbook_info() != null;
            boolean haveeBook = courseDetailData.getEnotes_info() != null;

            // The book holder becomes visible if at least one of the two books exists, and the
            // "more" link only when both do.
            if (haveRealBook || haveeBook) {
                courseBookAndEnoteHolder.setVisibility(View.VISIBLE);
            }

            // Example: real book and e-book both present, so the holder and the "more" link show,
            // the real-book card is filled, and the e-book card below is skipped because
            // haveRealBook is true.
            if (haveRealBook && haveeBook) {
                assortBookMore.setVisibility(View.VISIBLE);
            }

            //初始化实体书
            if (courseDetailData.getRealbook_info() != null) {
                final CourseDetailData.RealbookInfoEntity realBookInfo = courseDetailData.getRealbook_info();

                // On a failed image load Picasso falls back to the default book drawable, so the
                // cover is never left blank after an error.
                Picasso.with(getActivity()).load(realBookInfo.getImg_src()).error(R.mipmap.bg_book_default).into(realBookCover);

                realBookTitle.setText(realBookInfo.getTitle());
                if (realBookInfo.getAuthor() != null) {
                    // One clickable text view per author is appended to the holder; each routes
                    // through that author's own URL and operation.
                    for (final TagEntity tagEntity : realBookInfo.getAuthor()) {
                        TextView tv = new TextView(getActivity());
                        tv.setText(tagEntity.getTitle());
                        tv.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                new Router(tagEntity.getUrl(), tagEntity.getUrl_op()).action(getActivity());
                            }
                        });
                        realBookAuthorHolder.addView(tv);
                    }
                } else {
                    // With no author list the name label is hidden instead of leaving an empty
                    // author row.
                    realBookAuthorName.setVisibility(View.GONE);
                }
                realBookAction.setText(realBookInfo.getMoney() + "购买");
                realBookAction.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The purchase link defaults to the system browser when the route does not
                        // specify another type.
                        new Router(realBookInfo.getUrl(), realBookInfo.getUrl_op()).setDefaultType(Router.Type.SYSTEM_BROWSER).action(getActivity());

                    }
                });
                realBookContainer.setVisibility(View.VISIBLE);
            }

            //初始化电子书展示
            if (courseDetailData.getEnotes_info() != null && !haveRealBook) {

                final CourseDetailData.EnotesInfoEntity data = courseDetailData.getEnotes_info();
                Picasso.with(getActivity()).load(data.getImg_src()).error(R.mipmap.bg_book_default).into(eBookCover);

                eBookTitle.setText(data.getTitle());
                eBookSize.setText(data.getFilesize());
                eBookAction.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        MobclickAgent.onEvent(getActivity(), "details_info_book_send");
                        App.ShowToast("获取链接后，请用电脑QQ或浏览器下载电子讲义。");
                        ShareManager shareManager = new ShareManager(getActivity());
                        // The e-book is not downloaded in the app; a copyable link is shared
                        // instead, with the title used for both title and description.
                        shareManager.shareBrowserCopyLink(data.getTitle(), data.getTitle(), data.getImg_src(), data.getUrl());
                    }
                });
                eBookContainer.setVisibility(View.VISIBLE);
            }

        }
    }

    private void initViewNotice() {
        if (courseDetailData != null) {
            // The container is only switched to visible when a notice exists; the text is set
            // either way, so an empty notice leaves whatever visibility the layout gives it.
            if (!TextUtils.isEmpty(courseDetailData.getCourse_basic_info().getNotice())) {
                noticeContainer.setVisibility(View.VISIBLE);
            }
            noticeTv.setText(courseDetailData.getCourse_basic_info().getNotice());
        }
    }

    private void initTeacherView() {
        StringBuffer sb = new StringBuffer();
        // Teacher titles are concatenated with no separator, e.g. "A" and "B" give "AB"; the
        // teacher list is assumed non-null.
        for (TagEntity tagEntity : courseDetailData.getCourse_basic_info().getTeacher()) {
            sb.append(tagEntity.getTitle());
        }
        teacherName.setText(sb.toString());
    }

    private void initCommentView() {
        // The comment entry shows only for a non-empty review count other than "0"; e.g. "12"
        // shows it, "" or "0" leave it as the layout defines.
        if (courseDetailData != null && !TextUtils.isEmpty(courseDetailData.getEval_info().getEval_num()) && !"0".equals(courseDetailData.getEval_info().getEval_num())) {
            commentContainer.setVisibility(View.VISIBLE);
        }
    }

    private void initRecommendView() {
        // Null and empty are treated alike; otherwise the single recommended course is listed with
        // a light-blue background and no dividers.
        if (course == null || course.size() == 0) {
            recommendContainer.setVisibility(View.GONE);
        } else {
            recommendContainer.setVisibility(View.VISIBLE);
            adapter = new CourseListAdapter(getActivity(), course, false);
            adapter.setBackGroundColor("#d4ecf8");
            recommendLv.setDividerHeight(0);
            recommendLv.setAdapter(adapter);
        }
    }

    private void initCourseIntroduceView() {
        // An empty description hides the whole introduction block, including the deadline row, so
        // no toggle is ever applied.
        if (courseDetailData == null || TextUtils.isEmpty(courseDetailData.getCourse_basic_info().getDes())) {
            courseIntroductionContainer.setVisibility(View.GONE);
        } else {
            courseIntroductionContainer.setVisibility(View.VISIBLE);

            CourseDetailData.CourseBasicInfoEntity basicInfo = courseDetailData.getCourse_basic_info();
            courseIntroductionTv.setText(basicInfo.getDes());
            courseLimitTime.setText(basicInfo.getValid_deadline());

            // Since isFlexible starts true, this single toggle collapses the introduction for free
            // or zero-priced courses; e.g. a free course starts collapsed with the show icon, and
            // one tap expands it again.
            if (basicInfo != null && (basicInfo.getIs_free() || "0".equals(basicInfo.getPrice()))) {

                //免费和0元课程切换课程介绍的展开状态
                ToggleCourseIntroduce();
            } else if (courseDetailData.getUser_info() != null && courseDetailData.getUser_info().getIs_bought()) {

                //已经购买的课程切换课程介绍的展开状态
                ToggleCourseIntroduce();
            } else if (basicInfo != null) {
                commentShowBuy = true;
            }
        }
    }


    private void initCourseListHeadView() {
        if (courseDetailData != null) {
            lessonProgress.setText(courseDetailData.getCourse_basic_info().getDuration_desc_3th());
        }
    }

    private void initCourseList() {
        if (courseDetailData != null) {
            stickyListHeadersListView.setAdapter(houCatalogAdapter);
        }
    }


    /**
     * Alternates between hiding and showing the description, divider, deadline title and deadline,
     * swapping the arrow icon; it does nothing if the description is null or the header views were
     * never found.
     */
    public void ToggleCourseIntroduce() {
        if (courseDetailData.getCourse_basic_info().getDes() != null && courseIntroductionTv != null) {
            if (isFlexible) {
                courseIntroductionTv.setVisibility(View.GONE);
                courseIntroductionDivider.setVisibility(View.GONE);
                courseIntroductionLimitTimeTitle.setVisibility(View.GONE);
                courseLimitTime.setVisibility(View.GONE);
                Picasso.with(getActivity()).load(R.mipmap.icon_show).into(expandCourseIntroduce);

            } else {
                courseIntroductionTv.setVisibility(View.VISIBLE);
                courseIntroductionDivider.setVisibility(View.VISIBLE);
                courseIntroductionLimitTimeTitle.setVisibility(View.VISIBLE);
                courseLimitTime.setVisibility(View.VISIBLE);
                Picasso.with(getActivity()).load(R.mipmap.icon_hide).into(expandCourseIntroduce);
            }
            // Flipped after the views change so the next tap reverses what this one did.
            isFlexible = !isFlexible;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(RefreshCourseCatalogEvent event) {
        boolean isSame = false;
        try {
            // Any exception, such as a null group id or missing detail data, is swallowed and
            // leaves isSame false, so the event is ignored.
            isSame = event.getGroupId().equals(courseDetailData.getCourse_basic_info().getGlobal_id());
        } catch (Exception e) {
        }
        if (isSame) {
            if (houCatalogAdapter != null) {
                // Only the catalog item with the matching resource id is updated through the
                // adapter.
                houCatalogAdapter.updateItemByResId(event.getResId());
            }
        }
    }

    @Subscribe
    public void onEventMainThread(VideoBeginPlayEvent videoBeginPlayEvent) {
        boolean isSame = false;
        try {
            // Uses the same swallow-and-ignore pattern as the catalog refresh handler, so events
            // for other courses or arriving before data exists are dropped.
            isSame = videoBeginPlayEvent.getCourseId().equals(courseDetailData.getCourse_basic_info().getGlobal_id());
        } catch (Exception e) {
        }
        if (isSame) {
            if (houCatalogAdapter != null) {
                // Exactly the lesson whose id matches is marked playing and every other lesson is
                // cleared, so at most one row shows as playing after the refresh.
                for (Lesson lesson : houCatalogAdapter.lessonListData) {
                    if (videoBeginPlayEvent.getLessonId().equals(lesson.getLessonId())) {
                        lesson.setPlaying(true);
                    } else {
                        lesson.setPlaying(false);
                    }
                }
                houCatalogAdapter.notifyDataSetChanged();
            }

        }
    }


    @Override
    public void onResume() {
        super.onResume();
        if (houCatalogAdapter != null) {
            // Redraws the catalog on return so lesson state changed while another screen was in
            // front appears in the rows.
            houCatalogAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Writing a review requires being logged in and having free or bought access; e.g. logged in
     * with a free but unbought course gives true, not logged in always gives false.
     */
    private boolean showWriteComment() {
        boolean isLogin = courseDetailData.getUser_info().getIs_login();
        boolean isBrought = courseDetailData.getUser_info().getIs_bought();
        boolean isFree = courseDetailData.getCourse_basic_info().getIs_free();
        return isLogin && (isFree || isBrought);
    }


    /**
     * Packs course id, review count, write and buy flags, prices, login state, title, image and
     * service group id into the extras the comment screen reads.
     */
    public void go2Comment() {
        Intent intent = new Intent(getActivity(), CommentActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("courseId", courseDetailData.getCourse_basic_info().getGlobal_id());
        bundle.putString("num", courseDetailData.getEval_info().getEval_num());
        bundle.putBoolean("showSend", showWriteComment());
        bundle.putBoolean("showBuy", commentShowBuy);
        bundle.putString("price", courseDetailData.getCourse_basic_info().getPriceStr());
        bundle.putString("originPrice", courseDetailData.getCourse_basic_info().getOrigin_priceStr());
        bundle.putBoolean("isLogin", courseDetailData.getUser_info().getIs_login());
        bundle.putString("desc", courseDetailData.getCourse_basic_info().getTitle());
        bundle.putString("img_src", courseDetailData.getCourse_basic_info().getImg_src());
        bundle.putString("queue", courseDetailData.getKefu_group_id());
        intent.putExtras(bundle);
        getActivity().startActivity(intent);
    }

    public void go2MoreRecommend() {
        Intent intent = new Intent(getActivity(), CouponRecommendActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("groupId", courseDetailData.getCourse_basic_info().getGlobal_id());
        intent.putExtras(bundle);
        getActivity().startActivity(intent);
    }

    public void downLoadManage() {
        Intent intent = new Intent(getActivity(), MyCourseOfflineManageActivity.class);
        // The offline-manage screen is opened for this course's global id under the key
        // "resource_group_id".
        intent.putExtra("resource_group_id", courseDetailData.getCourse_basic_info().getGlobal_id());
        startActivity(intent);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound catalog list reference through the generated binder's unbind.
        ButterKnife.unbind(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Position 0 is the header and the last position is the footer, so only 1 through the
        // lesson count are handled; e.g. with 5 lessons, position 1 maps to index 0 and position
        // 6, the footer, is ignored.
        if (houCatalogAdapter != null && position > 0 && position <= houCatalogAdapter.lessonListData.size()) {
            final Lesson lesson = houCatalogAdapter.lessonListData.get(position - 1);

            if (!courseDetailData.getUser_info().getIs_login()) {
                App.ShowToast("请先登录");
                // A logged-out user is sent to the login route, and RefreshWhenBack is posted so
                // listeners can reload once the user comes back.
                new Router(courseDetailData.getLogin_url(), courseDetailData.getLogin_url_op()).action(getActivity());
                EventBus.getDefault().post(new RefreshWhenBack());
            } else if (lesson != null) {
                if (lesson.isCanplay()) {
                    // Playable lessons are not started here; a PlayVideoEvent carrying the lesson
                    // id is posted for whichever subscriber plays video.
                    EventBus.getDefault().post(new PlayVideoEvent(lesson.getLessonId()));
                } else {

                    // A lesson whose video is not ready stops here with a toast, before the
                    // purchase check.
                    if (!lesson.getIsVideoReady()) {
                        App.ShowToast("暂未上线");
                        return;
                    }
                    if (!courseDetailData.getUser_info().getIs_login()) {
                        App.ShowToast("请先登录");
                        new Router(courseDetailData.getLogin_url(), courseDetailData.getLogin_url_op()).action(getActivity());
                        EventBus.getDefault().post(new RefreshWhenBack());
                        return;
                    }

                    // A logged-in user without purchase only gets a toast; nothing is routed or
                    // posted.
                    if (!courseDetailData.getUser_info().getIs_bought()) {
                        App.ShowToast("请先购买");
                    }

                }
            }
        }
    }
}
