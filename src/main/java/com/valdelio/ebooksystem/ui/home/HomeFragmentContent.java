/*
 * Shows one home-page tab. It fetches a block description from its url, flattens the blocks into
 * one list of Course rows and gives that list to a CourseListAdapter; pull-to-refresh, the retry
 * view and a bus event all re-run the same fetch. A row click is logged to analytics and passed to
 * a Router. On tab 0 it also runs a floating button whose data comes from a separate request; the
 * button slides between its place and a tucked-aside position, and flag and flagPosition refuse
 * taps while a slide runs. A popup is also requested, at most once while the class stays loaded,
 * when a focus tag is stored.
 */
package com.valdelio.ebooksystem.ui.home;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.BounceInterpolator;
import android.view.animation.OvershootInterpolator;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valdelio.ebooksystem.R;
import com.valdelio.ebooksystem.common.App;
import com.valdelio.ebooksystem.common.Router;
import com.valdelio.ebooksystem.event.RefreshProfessionalCoursesItem;
import com.valdelio.ebooksystem.model.Course;
import com.valdelio.ebooksystem.model.home.HomeFragmentContentData;
import com.valdelio.ebooksystem.model.home.PopPageInfo;
import com.valdelio.ebooksystem.service.ZaxueService;
import com.valdelio.ebooksystem.ui.LoadingFragment;
import com.valdelio.ebooksystem.ui.course.CourseListAdapter;
import com.valdelio.ebooksystem.ui.customview.MySwipeRefreshLayout;
import com.valdelio.ebooksystem.utils.ErrorManager;
import com.valdelio.ebooksystem.utils.RxUtil;
import com.valdelio.ebooksystem.utils.ScreenUtils;
import com.valdelio.ebooksystem.utils.SharedPreferenceUtil;
import com.valdelio.ebooksystem.utils.Trace;
import com.squareup.picasso.Picasso;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func1;

public class HomeFragmentContent extends LoadingFragment {

    /**
     * Holds 40dp converted to pixels, the distance the floating button slides. It is computed the
     * first time an animation needs it; 0 means not yet computed.
     */
    private int nowScreenWidth;
    private String url;
    private HomeFragmentContentData homeFragmentContentData;
    /**
     * The rows given to the adapter, either preset by the list newInstance or rebuilt by
     * convertData after each fetch. onVisible fetches only while this is null or empty and no
     * response is held.
     */
    private ArrayList<Course> afterConverData;
    private String titleUniq;
    /**
     * False from the start to the end of a slide; taps and new slides are refused while it is
     * false.
     */
    private boolean flag = true;
    /**
     * True when the button sits at translationX 0 (in place), false after it has slid out by
     * nowScreenWidth.
     */
    private boolean flagPosition = true;
    /**
     * Tab index. Only 0 owns the floating button, and refresh events are matched against this
     * value.
     */
    private int currentItem;
    /**
     * Floating-button data from getAbsorbButtonInfo; its status picks what a tap does. It stays
     * null after a status "0" reply or an error.
     */
    private PopPageInfo mButtonInfo;
    /**
     * Timer that slides the button out again 4 seconds after it has slid in.
     */
    private Subscription subscription;
    @Bind(R.id.courseList)
    ListView courseList;
    @Bind(R.id.swipeRefreshLayout)
    MySwipeRefreshLayout swipeRefreshLayout;
    @Bind(R.id.adsorption_view)
    ImageView adsorptionView;
    /**
     * Popup data from getPoppagePopInfo, shown once by doShowPoppageInfo.
     */
    private PopPageInfo mPopInfo;
    /**
     * Whether onVisible shows the button on tab 0. A non-"0" status sets it true; status "-1" sets
     * it back to false.
     */
    private boolean adsorptionIsShow;
    /**
     * Static, so it is shared by every instance. Once any tab has started the popup request, no
     * later tab starts it again while the class stays loaded.
     */
    private static boolean isInitPopInfo = true;
    /**
     * The most recently started slide animation; onInvisible ends it.
     */
    private AnimatorSet set;

    /**
     * Stores url and currentItem both in fields and in the arguments Bundle, so onCreate can
     * restore them if the system recreates the fragment. For tab 0 the button request starts here,
     * before any view exists. A reply that arrives before onCreateView is kept in mButtonInfo, and
     * onCreateView draws it.
     */
    public static HomeFragmentContent newInstance(String url, int currentItem) {
        HomeFragmentContent f = new HomeFragmentContent();
        f.url = url;
        Bundle args = new Bundle();
        args.putString("url", url);
        args.putInt("currentItem", currentItem);
        f.setArguments(args);
        f.currentItem = currentItem;
        if (currentItem == 0) {
            f.initDataAbsortButton();

        }
        return f;
    }

    /**
     * Builds a tab from a ready course list, drawn as it is; with an empty list the tab loads url.
     */
    public static HomeFragmentContent newInstance(ArrayList<Course> courseList, String url) {
        // Sets fields only and no arguments Bundle, so onCreate's restore step leaves these values
        // alone.
        HomeFragmentContent f = new HomeFragmentContent();
        f.afterConverData = courseList;
        f.url = url;
        return f;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        // When arguments exist, they override the fields. currentItem falls back to the field's
        // value if its key is missing.
        if (args != null && args.containsKey("url")) {
            url = args.getString("url");
            currentItem = args.getInt("currentItem", currentItem);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View v = inflater.inflate(R.layout.fragment_home_page_content, container, false);
        super.init(this, v);

        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        // The popup request runs before the rows are drawn; it does not depend on them.
        initDataPopInfo();
        // Draws rows that already exist, such as a preset list or data kept from an earlier view.
        // A fresh fragment has none, so the list stays empty until onVisible fetches.
        initView();
        // Covers a button reply that arrived before this view existed.
        if (mButtonInfo != null && adsorptionView != null) {
            Picasso.with(getActivity()).load(mButtonInfo.getImg_src_thumbnail()).into(adsorptionView);
        }

        // Each new view starts with the button bouncing out by nowScreenWidth pixels, so it begins
        // tucked aside. While flag is false this does nothing.
        adsorptionViewAnimationRight();

        // A pull re-runs the same fetch; every result path of initData turns the spinner off
        // again.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                initData();
            }
        });

        return v;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Unregisters in onDetach; onCreateView registers only when not already registered, so a
        // second onCreateView on the same instance does not register it twice.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Ignored while a slide runs. With the button in place, the tap acts on mButtonInfo through
     * switchPop. With it tucked aside, the tap only slides it back in, and that slide then
     * schedules a slide out 4 seconds later.
     */
    @OnClick(R.id.adsorption_view)
    public void setAdsorptionView(View view) {
        if (flag) {
            if (flagPosition) {
                switchPop();
            } else {
                adsorptionViewAnimationLeft();
            }

        }
    }

    /**
     * Picks the tap action from the button's status string. "0" does nothing, "-1" toasts the
     * message, "-2" follows the redirect through a Router, and "-3" starts PopActivity with the
     * whole PopPageInfo as the "data" extra; any other value does nothing. With no data yet, the
     * tap only starts the request and returns.
     */
    private void switchPop() {
        //确保数据源问题
        if (mButtonInfo == null) {
            initDataAbsortButton();
            return;
        }

        switch (mButtonInfo.getStatus()) {
            case "0":
                break;
            case "-1":
                App.ShowToast(mButtonInfo.getMsg());
                break;
            case "-2":
                doJump();
                break;
            case "-3":
                Intent intent = new Intent(getActivity(), PopActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("data", mButtonInfo);
                intent.putExtras(bundle);
                getActivity().startActivity(intent);
                break;

        }
    }

    /**
     * Passes null as the Router's data list, unlike a row click, which may pass a block's res_arr.
     */
    private void doJump() {
        Router router = new Router(mButtonInfo.getRedirect_url(), mButtonInfo.getRedirect_url_op(), mButtonInfo.getTitle(), null);
        router.action(getActivity());
    }

    /**
     * Slides the button from translationX 0 to nowScreenWidth over 1000 ms, bouncing at the end.
     * flag drops to false when the slide starts, and the end listener restores it and marks the
     * button as tucked aside (flagPosition false).
     */
    private void adsorptionViewAnimationRight() {
        if (flag && adsorptionView != null) {

            if (nowScreenWidth == 0) {
                nowScreenWidth = getNowScreenWidth();
            }
            ObjectAnimator animator = ObjectAnimator.ofFloat(adsorptionView, "translationX",
                    0, nowScreenWidth);
            set = new AnimatorSet();
            set.play(animator);
            set.setInterpolator(new BounceInterpolator());
            set.setDuration(1000);
            set.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    flag = true;
                    flagPosition = false;
                }

                @Override
                public void onAnimationStart(Animator animation) {
                    super.onAnimationStart(animation);
                    flag = false;
                }
            });
            set.start();
        }
    }

    /**
     * Reverse slide from nowScreenWidth back to 0 over 1000 ms, overshooting the resting place
     * before settling. Here nowScreenWidth is filled in before the flag check, whereas the slide
     * out fills it only when it will animate.
     */
    private void adsorptionViewAnimationLeft() {
        if (nowScreenWidth == 0) {
            nowScreenWidth = getNowScreenWidth();
        }
        if (flag && adsorptionView != null) {
            ObjectAnimator animator = ObjectAnimator.ofFloat(adsorptionView, "translationX",
                    nowScreenWidth, 0);
            set = new AnimatorSet();
            set.play(animator);
            set.setInterpolator(new OvershootInterpolator());
            set.setDuration(1000);
            set.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    flag = true;
                    // The button now counts as in place, so the next tap goes to switchPop.
                    flagPosition = true;
                    //进来的时候只是显示四秒 主动触发
                    subscription = Observable.just(null)
                            .timer(4, TimeUnit.SECONDS)
                            .compose(RxUtil.<Object>mainAsync())
                            .subscribe(new Action1<Object>() {
                                @Override
                                public void call(Object o) {
                                    adsorptionViewAnimationRight();
                                }
                            }, new Action1<Throwable>() {
                                @Override
                                public void call(Throwable throwable) {
                                    Trace.e("error");
                                }
                            });
                }

                @Override
                public void onAnimationStart(Animator animation) {
                    super.onAnimationStart(animation);
                    flag = false;
                }
            });
            set.start();

        }
    }

    /**
     * Saves the popup id to shared preferences only for a popup with a non-"0" status and a
     * non-empty id. A null popup, status "0" or a blank id leaves the stored value unchanged.
     */
    private void setPopId(PopPageInfo mPopInfo) {
        if (mPopInfo == null || "0".equals(mPopInfo.getStatus()) || TextUtils.isEmpty(mPopInfo.getPop_info_id())) {
            return;
        }

        SharedPreferenceUtil.setToppagePopInfo(mPopInfo.getPop_info_id());
    }

    /**
     * Same status codes as switchPop, except that "-2" does nothing here, so a popup never
     * redirects straight through a Router.
     */
    private void doShowPoppageInfo() {
        if (mPopInfo == null) {
            return;
        }

        switch (mPopInfo.getStatus()) {
            case "0":
                break;
            case "-1":
                App.ShowToast(mPopInfo.getMsg());
                break;
            case "-2":
                break;
            case "-3":
                Intent intent = new Intent(getActivity(), PopActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("data", mPopInfo);
                intent.putExtras(bundle);
                getActivity().startActivity(intent);
                break;

        }

    }

    /**
     * Assigns the field as well as returning it; the callers assign the result to the same field
     * again.
     */
    private int getNowScreenWidth() {
        return nowScreenWidth = ScreenUtils.dip2px(getActivity(), 40.0F);
    }

    @Override
    public void onVisible() {
        super.onVisible();

        // Fetches only when there is neither a response nor a non-empty row list. A preset tab
        // with rows never requests its url, and a loaded tab is not fetched again each time it is
        // shown.
        if (homeFragmentContentData == null && (afterConverData == null || afterConverData.size() == 0)) {
            initData();
        }

        // A non-empty url logs a "columnPage" event and an empty one logs "channelPage", both
        // keyed by the response's title_uniq. The catch stops a failure in this logging from
        // skipping the button update below.
        try {
            if (!TextUtils.isEmpty(url)) {
                HashMap<String, String> map = new HashMap<String, String>();
                map.put("pageName", homeFragmentContentData.getTitle_uniq());
                MobclickAgent.onEvent(getActivity(), "columnPage", map);
            } else {
                HashMap<String, String> map = new HashMap<String, String>();
                map.put("pageName", homeFragmentContentData.getTitle_uniq());
                MobclickAgent.onEvent(getActivity(), "channelPage", map);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // adsorptionIsShow reflects the latest button reply; other tabs leave their view alone.
        if (currentItem == 0) {
            if (adsorptionIsShow) {
                adsorptionView.setVisibility(View.VISIBLE);
            } else {
                adsorptionView.setVisibility(View.GONE);
            }
        }

    }

    @Override
    public void onInvisible() {
        super.onInvisible();
        // If a slide is still running, end() jumps it to its final position and runs its end
        // listener, so flag and flagPosition match where the button stops.
        set.end();
    }

    /**
     * Each result clears the refresh spinner if the layout still exists and leaves the loading
     * state. Success stores the response, rebuilds the rows with convertData and redraws them if
     * the list view still exists. Failure switches to the error state, whose click retries through
     * errorViewClick, and hands the error to ErrorManager.
     */
    private void initData() {

        // With an empty url there is nothing to request, so the loading state is cleared at once.
        LoadingStart();

        if (TextUtils.isEmpty(url)) {
            App.ShowToast("url为空");
            if (swipeRefreshLayout != null) {
                swipeRefreshLayout.setRefreshing(false);
            }
            LoadingSuccess();
        } else {
            Observable<HomeFragmentContentData> mDataObservable = ZaxueService.getHomeFragmentContentData(url);
            mDataObservable.compose(RxUtil.<HomeFragmentContentData>mainAsync())
                    .subscribe(new Action1<HomeFragmentContentData>() {
                                   @Override
                                   public void call(HomeFragmentContentData homePageData) {

                                       if (swipeRefreshLayout != null) {
                                           swipeRefreshLayout.setRefreshing(false);
                                       }
                                       homeFragmentContentData = homePageData;
                                       // convertData returns early when the response has no blocks
                                       // and leaves afterConverData untouched, so initView then
                                       // redraws the previous rows.
                                       convertData();
                                       if (courseList != null) {
                                           initView();
                                       }
                                       LoadingSuccess();

                                   }

                               },
                            new Action1<Throwable>() {
                                @Override
                                public void call(Throwable throwable) {
                                    if (swipeRefreshLayout != null) {
                                        swipeRefreshLayout.setRefreshing(false);
                                    }
                                    LoadingError();

                                    ErrorManager.handle(throwable);
                                }
                            }
                    );
        }
    }

    @Override
    public void errorViewClick() {
        super.errorViewClick();
        initData();
    }

    /**
     * Requests only while no button data is held, so each tap before a reply starts another
     * request. The filter drops status "0" (no button) and, for any other status, marks the button
     * as shown. The subscriber then hides it again and toasts for "-1", stores the data for
     * switchPop and loads its thumbnail. Errors are swallowed, leaving mButtonInfo null, so the
     * next tap asks again.
     */
    private void initDataAbsortButton() {
        if (mButtonInfo == null) {
            ZaxueService.getAbsorbButtonInfo().compose(RxUtil.<PopPageInfo>mainAsync()).filter(new Func1<PopPageInfo, Boolean>() {
                        //不是走pop流程
                        @Override
                        public Boolean call(PopPageInfo popPageInfo) {
                            if ("0".equals(popPageInfo.getStatus())) {
                                return false;
                            } else {
                                adsorptionIsShow = true;
                                if (adsorptionView != null) {
                                    adsorptionView.setVisibility(View.VISIBLE);
                                }
                            }
                            return true;
                        }
                    }
            ).subscribe(new Action1<PopPageInfo>() {
                @Override
                public void call(PopPageInfo popPageInfo) {
                    if ("-1".equals(popPageInfo.getStatus())) {
                        adsorptionIsShow = false;
                        if (adsorptionView != null) {
                            adsorptionView.setVisibility(View.GONE);
                        }
                        App.ShowToast(popPageInfo.getMsg());
                    }
                    mButtonInfo = popPageInfo;
                    // getActivity() is checked because this reply can arrive while the fragment is
                    // detached.
                    if (adsorptionView != null && getActivity() != null) {
                        Picasso.with(getActivity()).load(popPageInfo.getImg_src_thumbnail()).into(adsorptionView);
                    }
                }
            }, new Action1<Throwable>() {
                @Override
                public void call(Throwable throwable) {
                }
            });
        }
    }

    private void initDataPopInfo() {
        // The static flag is cleared before the request goes out, so a failed request is not
        // retried by this or any later tab. A reply is shown according to its status, and its id
        // is then saved through setPopId.
        if (!TextUtils.isEmpty(SharedPreferenceUtil.getFocusTag()) && isInitPopInfo) {
            isInitPopInfo = false;
            if(mPopInfo == null) {
                ZaxueService.getPoppagePopInfo().compose(RxUtil.<PopPageInfo>mainAsync()).subscribe(new Action1<PopPageInfo>() {
                    @Override
                    public void call(PopPageInfo popPageInfo) {
                        mPopInfo = popPageInfo;
                        doShowPoppageInfo();
                        setPopId(popPageInfo);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                    }
                });
            }
        }
    }

    /**
     * Rebuilds afterConverData from the blocks in order. Each block adds a divider row when
     * head_blank_type is set, a "head" row when has_head is true, and then the rows for its show
     * type. The loop stops at the first block whose data_type is not "course_link_arr", dropping
     * it and every block after it; a block with an unlisted show type is skipped on its own.
     * Example: blocks A (list), B (other data type), C (banner) produce rows only for A.
     */
    private void convertData() {
        if (homeFragmentContentData == null || homeFragmentContentData.getBlock_arr() == null || homeFragmentContentData.getBlock_arr().size() == 0) {
            return;
        }
        titleUniq = homeFragmentContentData.getTitle_uniq();
        afterConverData = new ArrayList<Course>();
        //开始解析数据
        Course course;
        for (HomeFragmentContentData.BlockArrEntity blockArrEntity : homeFragmentContentData.getBlock_arr()) {
            if (!"course_link_arr".equals(blockArrEntity.getData_type())
                    ) {
                break;
            }
            String show_type = blockArrEntity.getShow_type();
            if (!"list".equals(show_type)
                    && !"banner".equals(show_type)
                    && !"line".equals(show_type)
                    && !"multiline_icon".equals(show_type)
                    && !"multiline_text".equals(show_type)
                    && !"float_text_with_empty_note".equals(show_type)
                    && !"list_two_img".equals(show_type)
                    )
                continue;

            String headBlankType = blockArrEntity.getHead_blank_type();
            if (!TextUtils.isEmpty(headBlankType)) {
                course = new Course();
                course.setShow_type("HeaderDivider");
                // "none" gives height 0, "thin" 0.5 and "normal" 10. Any other non-empty value
                // still adds a divider row, but without calling setDividerHeader.
                switch (headBlankType) {
                    case "none":
                        course.setDividerHeader(0);
                        break;
                    case "thin":
                        course.setDividerHeader(0.5);
                        break;
                    case "normal":
                        course.setDividerHeader(10);
                        break;
                }
                afterConverData.add(course);
            }

            course = new Course();
            // The head row copies the block's link and has_more flag, which the click handler uses
            // to decide whether the header is clickable.
            if (blockArrEntity.getHas_head()) {
                course.setShow_type("head");
                course.setBlogTitle(blockArrEntity.getTitle());
                course.setMoreTitle(blockArrEntity.getMore_title());
                course.setUrl(blockArrEntity.getUrl());
                course.setTitle(blockArrEntity.getTitle());
                course.setUrl_op(blockArrEntity.getUrl_op());
                course.setHas_more(blockArrEntity.getHas_more());
                course.setGlobal_id(blockArrEntity.getGlobal_id());
                course.setTitle_uniq(titleUniq);
                afterConverData.add(course);
            }


            // These cases repeat the filter above, so every block that reaches this point has a
            // converter.
            switch (blockArrEntity.getShow_type()) {
                case "list":
                    convertListData(blockArrEntity);
                    break;
                case "banner":
                    convertBannerData(blockArrEntity);
                    break;
                case "line":
                    convertLineData(blockArrEntity);
                    break;
                case "multiline_icon":
                    convertMultilineIcon(blockArrEntity);
                    break;
                case "multiline_text":
                    convertMultilineText(blockArrEntity);
                    break;
                case "float_text_with_empty_note":
                    convertEmptySchool(blockArrEntity);
                    break;
                case "list_two_img":
                    convertListTwoImg(blockArrEntity);
                    break;
            }

        }
    }

    /**
     * Wraps up to min(show_num, res_arr size) items in one row, each carrying the block's
     * image_scale. Example: show_num 6 with 4 items gives 4, and show_num 0 gives none. The items
     * are the response's own Course objects, changed in place.
     */
    private void convertListTwoImg(HomeFragmentContentData.BlockArrEntity blockArrEntity) {
        Course course;
        int show_num = blockArrEntity.getShow_num();
        int real_course_num = blockArrEntity.getRes_arr().size();
        int realNum = Math.min(show_num, real_course_num);
        double imgaeScale = blockArrEntity.getImage_scale();


        List<Course> listTwoImg;
        course = new Course();
        course.setShow_type("list_two_img");
        course.setTitle_uniq(titleUniq);
        listTwoImg = new ArrayList<>();
        Course item;
        for (int i = 0; i < realNum; i++) {
            item = blockArrEntity.getRes_arr().get(i);
            item.setBlogTitle(blockArrEntity.getTitle());
            item.setBlogIndex(i);
            item.setTitle_uniq(titleUniq);
            item.setImgScale(imgaeScale);
            listTwoImg.add(item);
        }
        course.setListTowImgEntities(listTwoImg);
        afterConverData.add(course);
    }

    /**
     * A null or empty res_arr makes the wrapper carry the block's empty note, link and title in
     * place of items, so the row can stand as a placeholder with a target. Otherwise it wraps up
     * to realNum items, as the other block types do. The wrapper gets a list in both cases, empty
     * for the placeholder.
     */
    private void convertEmptySchool(HomeFragmentContentData.BlockArrEntity blockArrEntity) {
        Course course;
        int show_num = blockArrEntity.getShow_num();
        int real_course_num = blockArrEntity.getRes_arr() == null || blockArrEntity.getRes_arr().size() == 0 ? 0 : blockArrEntity.getRes_arr().size();
        int realNum = Math.min(show_num, real_course_num);
        String titlePosition = blockArrEntity.getTitle_position();

        List<Course> multiLineItemEntities;
        course = new Course();
        course.setShow_type("float_text_with_empty_note");
        course.setTitle_uniq(titleUniq);
        multiLineItemEntities = new ArrayList<>();
        Course item;
        if (blockArrEntity.getRes_arr() == null || blockArrEntity.getRes_arr().size() == 0)
        {
            //加入emptySchool
            course.setNoteForEmpty(blockArrEntity.getNote_for_empty());
            course.setUrl(blockArrEntity.getUrl());
            course.setUrl_op(blockArrEntity.getUrl_op());
            course.setTitle(blockArrEntity.getTitle());
            course.setBlogTitle(blockArrEntity.getTitle());
            course.setBlogIndex(0);
        }
        else
        {
            for (int i = 0; i < realNum; i++) {
                item = blockArrEntity.getRes_arr().get(i);
                item.setBlogTitle(blockArrEntity.getTitle());
                item.setBlogIndex(i);
                item.setTitle_uniq(titleUniq);
                item.setTitle_position(titlePosition);
                item.setBlogTitle(blockArrEntity.getTitle());
                item.setBlogIndex(i);
                multiLineItemEntities.add(item);
            }
        }

        course.setFloatTextWithEmptyNote(multiLineItemEntities);
        afterConverData.add(course);
    }

    /**
     * Wraps up to realNum items with the block's items-per-line count and title position. The
     * wrapper's show type "multiLineText" is spelled differently from the block's
     * "multiline_text".
     */
    private void convertMultilineText(HomeFragmentContentData.BlockArrEntity blockArrEntity) {
        Course course;
        int show_num = blockArrEntity.getShow_num();
        int real_course_num = blockArrEntity.getRes_arr().size();
        int realNum = Math.min(show_num, real_course_num);
        int eachLineNum = blockArrEntity.getEach_line_num();
        String titlePosition = blockArrEntity.getTitle_position();

        List<Course> multiLineIconEntity;
        course = new Course();
        course.setShow_type("multiLineText");
        course.setTitle_uniq(titleUniq);
        course.setEachLineNum(eachLineNum);
        multiLineIconEntity = new ArrayList<>();
        Course item;
        for (int i = 0; i < realNum; i++) {
            item = blockArrEntity.getRes_arr().get(i);
            item.setBlogTitle(blockArrEntity.getTitle());
            item.setBlogIndex(i);
            item.setTitle_uniq(titleUniq);
            item.setTitle_position(titlePosition);
            multiLineIconEntity.add(item);
        }
        course.setMultilineIconOrTextEntities(multiLineIconEntity);
        afterConverData.add(course);
    }

    /**
     * Same shape as convertMultilineText and the same setter for the items; the two wrappers
     * differ only in the show type "multiLineIcon".
     */
    private void convertMultilineIcon(HomeFragmentContentData.BlockArrEntity blockArrEntity) {
        Course course;
        int show_num = blockArrEntity.getShow_num();
        int real_course_num = blockArrEntity.getRes_arr().size();
        int realNum = Math.min(show_num, real_course_num);
        int eachLineNum = blockArrEntity.getEach_line_num();
        String titlePosition = blockArrEntity.getTitle_position();


        List<Course> multiLineIconEntity;
        course = new Course();
        course.setShow_type("multiLineIcon");
        course.setTitle_uniq(titleUniq);
        course.setEachLineNum(eachLineNum);
        multiLineIconEntity = new ArrayList<>();
        Course item;
        for (int i = 0; i < realNum; i++) {
            item = blockArrEntity.getRes_arr().get(i);
            item.setBlogTitle(blockArrEntity.getTitle());
            item.setBlogIndex(i);
            item.setTitle_uniq(titleUniq);
            item.setTitle_position(titlePosition);
            multiLineIconEntity.add(item);
        }
        course.setMultilineIconOrTextEntities(multiLineIconEntity);
        afterConverData.add(course);
    }

    /**
     * Wraps up to realNum items in a single "banner" row, each tagged with the block title and its
     * index within the block.
     */
    private void convertBannerData(HomeFragmentContentData.BlockArrEntity blockArrEntity) {
        Course course;
        int show_num = blockArrEntity.getShow_num();
        int real_course_num = blockArrEntity.getRes_arr().size();
        int realNum = Math.min(show_num, real_course_num);


        List<Course> bannerEntity;
        course = new Course();
        course.setShow_type("banner");
        course.setTitle_uniq(titleUniq);
        bannerEntity = new ArrayList<Course>();
        Course item;
        for (int i = 0; i < realNum; i++) {
            item = blockArrEntity.getRes_arr().get(i);
            item.setBlogTitle(blockArrEntity.getTitle());
            item.setBlogIndex(i);
            item.setTitle_uniq(titleUniq);
            bannerEntity.add(item);
        }
        course.setBannerEntities(bannerEntity);
        afterConverData.add(course);
    }

    /**
     * Wraps up to realNum items in a single "line" row, tagged the same way as the banner items.
     */
    private void convertLineData(HomeFragmentContentData.BlockArrEntity blockArrEntity) {
        Course course;
        int show_num = blockArrEntity.getShow_num();
        int real_course_num = blockArrEntity.getRes_arr().size();
        int realNum = Math.min(show_num, real_course_num);


        List<Course> lineEntity;
        course = new Course();
        course.setShow_type("line");
        course.setTitle_uniq(titleUniq);
        lineEntity = new ArrayList<Course>();
        Course item;
        for (int i = 0; i < realNum; i++) {
            item = blockArrEntity.getRes_arr().get(i);
            item.setTitle_uniq(titleUniq);
            item.setBlogTitle(blockArrEntity.getTitle());
            item.setBlogIndex(i);
            lineEntity.add(item);
        }
        course.setLineEntitys(lineEntity);
        afterConverData.add(course);
    }

    /**
     * Unlike the other types, list adds no wrapper: each of up to realNum items becomes its own
     * "course" row, so every item gets its own click and its own index.
     */
    private void convertListData(HomeFragmentContentData.BlockArrEntity blockArrEntity) {
        Course item;
        int show_num = blockArrEntity.getShow_num();
        int real_course_num = blockArrEntity.getRes_arr().size();
        int realNum = Math.min(show_num, real_course_num);
        for (int i = 0; i < realNum; i++) {
            item = blockArrEntity.getRes_arr().get(i);
            item.setShow_type("course");
            item.setTitle_uniq(titleUniq);
            item.setBlogTitle(blockArrEntity.getTitle());
            item.setBlogIndex(i);
            afterConverData.add(item);
        }
    }

    private void initView() {
        // Passes when either value is non-null, but initRecommendBlock draws only a non-empty
        // list, so null or empty rows keep the current adapter.
        if (homeFragmentContentData != null || afterConverData != null) {
            initRecommendBlock(afterConverData);
        }
    }

    private void initRecommendBlock(final ArrayList<Course> afterConverData) {
        // Each call installs a new adapter, so a refresh rebuilds the whole list. The click
        // listener captures this list and looks rows up by the clicked position.
        if (afterConverData != null && afterConverData.size() > 0) {
            //专业课列表
            courseList.setAdapter(new CourseListAdapter(getActivity(), afterConverData, true));
            courseList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    int i = position;
                    String url = afterConverData.get(i).getUrl();
                    ArrayList<Course> mData = new ArrayList<>();
                    String title = afterConverData.get(i).getTitle();
                    String type = afterConverData.get(i).getUrl();
                    // A row with no url is matched back to its block by title, and that block's
                    // full res_arr is passed to the Router. Duplicate titles resolve to the last
                    // match. A tab built from a preset list has no blocks, so such a row does
                    // nothing there.
                    if (TextUtils.isEmpty(url)) {//一些不存在url的 会有空数据补充占位组件
                        if (TextUtils.isEmpty(title) || homeFragmentContentData == null) {
                            return;
                        }
                        for (HomeFragmentContentData.BlockArrEntity blockArrEntity : homeFragmentContentData.getBlock_arr()) {
                            if (title.equals(blockArrEntity.getTitle()))
                                mData = blockArrEntity.getRes_arr();
                        }
                    } else {
                        try {
                            HashMap<String, String> map = new HashMap<String, String>();
                            map.put("home_block", afterConverData.get(i).getTitle());
                            MobclickAgent.onEvent(getActivity(), "home_block", map);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    // A head row without has_more does nothing when tapped; one with has_more
                    // routes to the block's own url.
                    if ("head".equals(afterConverData.get(i).getShow_type()) && !afterConverData.get(i).isHas_more()) {
                        return;
                    }
                    // Each event value joins title_uniq, the block title and a suffix with "#".
                    // Example: tab "home", block "Hot", index 2 gives itemIndex "home#Hot#2". The
                    // catch keeps a failure in this logging from blocking the navigation below.
                    try {
                        HashMap<String, String> map = new HashMap<String, String>();
                        map.put("blockName", homeFragmentContentData.getTitle_uniq() + "#" + afterConverData.get(i).getBlogTitle());

                        if ("head".equals(afterConverData.get(i).getShow_type())) {
                            map.put("itemType", homeFragmentContentData.getTitle_uniq() + "#" + afterConverData.get(i).getBlogTitle() + "#more");
                        } else {
                            map.put("itemType", homeFragmentContentData.getTitle_uniq() + "#" + afterConverData.get(i).getBlogTitle() + "#content");
                        }
                        map.put("itemIndex", homeFragmentContentData.getTitle_uniq() + "#" + afterConverData.get(i).getBlogTitle() + "#" + afterConverData.get(i).getBlogIndex());
                        MobclickAgent.onEvent(getActivity(), "blockDetail", map);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // mData stays empty unless the lookup for a row without a url found a block
                    // with that title.
                    Router router = new Router(afterConverData.get(i).getUrl(), afterConverData.get(i).getUrl_op(), title, mData);
                    router.action(getActivity());
                }
            });
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroyView() {
        // The views go but the fragment remains, so onCreateView can bind a new view to the same
        // fields later.
        super.onDestroyView();
        // Clears the bound views; the async callbacks above can still run later, so they check
        // adsorptionView, swipeRefreshLayout and courseList for null.
        ButterKnife.unbind(this);
    }

    /**
     * Runs on the main thread. Only the tab whose index matches the event reloads; registration
     * lasts from onCreateView to onDetach.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(RefreshProfessionalCoursesItem event) {
        if (event.currentItem == currentItem)
            initData();
    }

}
