/*
 * Shows the search results for one query as three pages (hottest, newest, price) plus a drop-down
 * grid of three filter groups. Every tab change, price-order toggle or filter pick goes through
 * getQueryUrl, which builds one request URL and posts it on EventBus as a setDefaultQuery or
 * ToggleSearchResultSortingEvent. That URL has three parts: the base queryUrl with old parameters
 * stripped, a sort parameter, and the chosen filter fragments. The tab listener and the grid
 * handlers share the chosen sort and tab index and the per-group query and title strings. onCreate
 * must fill the option lists before onCreateView binds the views that the click handlers use.
 */
package com.valdelio.ebooksystem.ui.search;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckedTextView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valdelio.ebooksystem.R;
import com.valdelio.ebooksystem.event.ToggleSearchResultSortingEvent;
import com.valdelio.ebooksystem.event.setDefaultQuery;
import com.valdelio.ebooksystem.model.search.SearchHeader2Data;
import com.valdelio.ebooksystem.ui.BaseFragment;
import com.valdelio.ebooksystem.ui.course.CourseListFragment;
import com.valdelio.ebooksystem.utils.ScreenDensityUtil;
import com.umeng.analytics.MobclickAgent;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class SearchFragmentResult extends BaseFragment implements ViewPager.OnPageChangeListener, AdapterView.OnItemClickListener {
    /**
     * Minimum gap in milliseconds (3 seconds) between two price-order toggles, enforced by
     * checkIfExecutable.
     */
    private static final int INTERVAL_CLICK_TIME = 3000;

    /**
     * Filled by ButterKnife.bind in onCreateView and released by ButterKnife.unbind in
     * onDestroyView, so the click handlers that use these views work only while the view exists.
     */
    @Bind(R.id.tabLayout)
    TabLayout tabLayout;

    @Bind(R.id.viewpager)
    ViewPager viewpager;

    @Bind(R.id.header2)
    RelativeLayout header2;

    @Bind(R.id.study_stage_rl)
    RelativeLayout studyStageRl;

    @Bind(R.id.study_stage_tv)
    TextView studyStageTv;

    @Bind(R.id.update_stage_rl)
    RelativeLayout updateStageRl;

    @Bind(R.id.update_stage_tv)
    TextView updateStageTv;

    @Bind(R.id.payment_types_rl) RelativeLayout paymentTypesRl;
    @Bind(R.id.payment_types_tv) TextView paymentTypesTv;

    @Bind(R.id.header2_gridview) GridView header2Gridview;
    /**
     * Recreated by each of the three filter-button handlers; onItemClick calls
     * notifyDataSetChanged on it, so a grid click relies on one of those handlers having run
     * first.
     */
    private SearchHeader2Adapter adapter;

    /**
     * Option lists for the three filter groups, built once in initData; each item's type code (0,
     * 1 or 2) selects the branch in onItemClick.
     */
    private List<SearchHeader2Data> studyStagesData;
    private List<SearchHeader2Data> updateStatusesData;
    private List<SearchHeader2Data> paymentTypeData;

    /**
     * Read from the arguments; used to build a default queryUrl when none is given, and handed to
     * each page fragment.
     */
    private String query = "";  // KeyWord for Search
    /**
     * Base request URL; getQueryUrl overwrites it with the stripped result of
     * prepareHandleQueryUri on every call.
     */
    private String queryUrl = "";

    /**
     * Backing list for the grid; holds a copy of one group's options in the same order, so a grid
     * position also indexes that group's list.
     */
    private List<SearchHeader2Data> currentData = new ArrayList<>();

    /**
     * Stores both values under the keys "query" and "queryUrl", which onCreate reads back.
     */
    public static SearchFragmentResult newInstance(String query, String queryUrl) {
        SearchFragmentResult fragment = new SearchFragmentResult();
        Bundle args = new Bundle();
        args.putString("query", query);
        args.putString("queryUrl", queryUrl);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A retained fragment is not recreated on a configuration change, so the chosen filters
        // and sort state in its fields survive rotation.
        setRetainInstance(true);

        // Without arguments, query and queryUrl keep their empty defaults.
        if (getArguments() != null) {
            query = getArguments().getString("query");
            queryUrl = getArguments().getString("queryUrl");
        }

        initData();
    }

    /**
     * Each option gets a title, a request value appended to the URL when chosen, and a group code.
     * List order must match display order, because onItemClick marks the selection by grid
     * position.
     */
    private void initData() {

        // 学习阶段的数据
        studyStagesData = new ArrayList<>();

        SearchHeader2Data qb = new SearchHeader2Data("全部", "all", 0);
        SearchHeader2Data dx = new SearchHeader2Data("导学", "dx", 0);
        SearchHeader2Data jc = new SearchHeader2Data("基础", "jc", 0);
        SearchHeader2Data qh = new SearchHeader2Data("强化", "qh", 0);
        SearchHeader2Data cc = new SearchHeader2Data("冲刺", "cc", 0);
        SearchHeader2Data dj = new SearchHeader2Data("点睛", "dj", 0);

        studyStagesData.clear();
        studyStagesData.add(qb);
        studyStagesData.add(dx);
        studyStagesData.add(jc);
        studyStagesData.add(qh);
        studyStagesData.add(cc);
        studyStagesData.add(dj);

        // 更新状态的数据
        updateStatusesData = new ArrayList<>();

        SearchHeader2Data qbUpdate = new SearchHeader2Data("全部", "all", 1);
        SearchHeader2Data ysz = new SearchHeader2Data("预售中", "not_start", 1);
        SearchHeader2Data gxz = new SearchHeader2Data("更新中", "undergoing", 1);
        SearchHeader2Data ywj = new SearchHeader2Data("已完结", "done", 1);

        updateStatusesData.add(qbUpdate);
        updateStatusesData.add(ysz);
        updateStatusesData.add(gxz);
        updateStatusesData.add(ywj);

        // 付费类型的数据
        paymentTypeData = new ArrayList<>();

        SearchHeader2Data payqb = new SearchHeader2Data("全部", "2", 2);
        SearchHeader2Data mf = new SearchHeader2Data("免费", "1", 2);
        SearchHeader2Data ff = new SearchHeader2Data("付费", "0", 2);

        paymentTypeData.add(payqb);
        paymentTypeData.add(mf);
        paymentTypeData.add(ff);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_search_result, container, false);
        super.init(this, true, false);


        // Three pages, each created with its own index, the URL for that index and the query.
        // Index 2 yields price_asc, so the price page always starts in ascending order.
        FragmentStatePagerAdapter adapter = new FragmentStatePagerAdapter(getChildFragmentManager()) {
            CharSequence titles[] = {"最热", "最新", "价格"};

            @Override
            public Fragment getItem(int position) {

                return CourseListFragment.newInstance(position, getQueryUrl(position), query);
            }

            @Override
            public int getCount() {
                // Must match the length of titles and the sort cases in getQueryUrl.
                return 3;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                // The price tab title is text plus an icon span; at creation it shows the
                // unchecked icon.
                if (position == 2) {
                    return getSortingIcon(true, false);

                }
                return titles[position];
            }
        };

        ViewPager viewPager = (ViewPager) v.findViewById(R.id.viewpager);
        viewPager.setAdapter(adapter);
        // A limit of 3 is at least the page count minus one, so all three list fragments stay
        // alive and each keeps receiving the posted events.
        viewPager.setOffscreenPageLimit(3);

        TabLayout tabLayout = (TabLayout) v.findViewById(R.id.tabLayout);
        // setOnTabSelectedListener installs a single listener, which is why onTabSelected moves
        // the pager itself.
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                viewPager.setCurrentItem(tab.getPosition());

                // mCurrentPosition is the tab index, while mCurrentPositionData also encodes the
                // sort direction. Selecting the price tab keeps the direction its tag shows.
                mCurrentPosition = tab.getPosition();
                // Example: the price tab with tag "DESC" gives -2, which maps to price_desc. With
                // tag "ASC" or no tag yet it gives 2, which maps to price_asc. Tabs 0 and 1 pass
                // through unchanged.
                mCurrentPositionData = (tab.getPosition() == 2 && "DESC".equals(tab.getTag())) ? -2 : tab.getPosition();
                EventBus.getDefault().post(new setDefaultQuery(getQueryUrl(mCurrentPositionData), tab.getPosition()));

                if (tab.getPosition() == 2) {

                    // The price tab's tag is null until it is first selected, and a null tag
                    // already counted as ascending above.
                    if (tab.getTag() == null) {
                        tab.setTag("ASC");
                    }

                    // The tag holds the price direction; the toggled icon shows it while the tab
                    // is selected.
                    if ("ASC".equals(tab.getTag())) {
                        tab.setText(getSortingIcon(true, true));

                    } else {
                        tab.setText(getSortingIcon(false, true));

                    }
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                // getSortingIcon returns the same unchecked icon for both directions when not
                // toggled; the tag keeps the direction for the next selection.
                if (tab.getPosition() == 2) {
                    if ("ASC".equals(tab.getTag())) {
                        tab.setText(getSortingIcon(true, false));
                    } else {
                        tab.setText(getSortingIcon(false, false));
                    }
                }
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

                // Tapping the already-selected price tab flips the direction, but only if more
                // than 3 seconds have passed since the last accepted flip. Example: tag "ASC"
                // becomes "DESC", and the page receives a URL with &s=price_desc.
                if (tab.getPosition() == 2 && checkIfExecutable()) {
                    if ("ASC".equals(tab.getTag())) {
                        tab.setTag("DESC");
                        tab.setText(getSortingIcon(false, true));
                        mCurrentPositionData = -2;
                        EventBus.getDefault().post(new ToggleSearchResultSortingEvent(getQueryUrl(-2), 2));

                    } else {
                        tab.setTag("ASC");
                        tab.setText(getSortingIcon(true, true));
                        mCurrentPositionData = 2;
                        EventBus.getDefault().post(new ToggleSearchResultSortingEvent(getQueryUrl(2), 2));

                    }
                }
            }
        });


        // Binding happens after the pager setup; from here on the annotated fields and @OnClick
        // handlers are live.
        ButterKnife.bind(this, v);
        header2Gridview.setOnItemClickListener(this);

        return v;
    }

    /**
     * True until the first prepareHandleQueryUri call, which leaves the URL unstripped; every
     * later call strips it.
     */
    boolean once = true;

    /**
     * If queryUrl is empty and query is not, builds a default search path with sn=0, rn=20 and the
     * query URL-encoded as UTF-8. Example: a later call turns "...&q=abc&s=hottest&is_free=1" back
     * into "...&q=abc".
     */
    private String prepareHandleQueryUri(String queryUrl) {
        if (TextUtils.isEmpty(queryUrl)) {
            if (!TextUtils.isEmpty(query)) {
                try {
                    // Java platforms must support UTF-8, so the encoding exception is not expected
                    // here.
                    queryUrl = "/index.php?c=search_ctrl&m=get_search_result&sn="
                            + 0 + "&rn=" + 20 + "&q=" + URLEncoder.encode(query, "UTF-8");
                } catch (UnsupportedEncodingException e) {
                }
            }
        }

        // Strip previous sorting and filter parameters on every call after the first
        if (once) {
            once = false;
        } else {
            // Each pattern needs the "&" to follow a word character and the value to be word
            // characters, e.g. "&progress=done" after "abc".
            String progressPattern0 = "\\b&progress=(\\w+)\\b";
            String updateStagePattern0 = "\\b&learn_phrase=(\\w+)\\b";
            String paymentPattern0 = "\\b&is_free=(\\w+)\\b";
            // Removes the sort parameter first, e.g. "&s=price_desc", so getQueryUrl can append a
            // fresh one.
            queryUrl = queryUrl.replaceAll("&s=\\w+", "")
                    .replaceAll(progressPattern0, "")
                    .replaceAll(updateStagePattern0, "")
                    .replaceAll(paymentPattern0, "");
            once = false;
        }
        return queryUrl;
    }

    /**
     * Filter fragments appended after the sort parameter; null until an option in that group is
     * picked, and a later pick in the same group replaces the earlier one.
     */
    private String studyStageQuery;
    private String updateStatueQuery;
    private String paymentTypeQuery;

    /**
     * Example: queryUrl "/x?q=a" with position -2 and only paymentTypeQuery set gives
     * "/x?q=a&s=price_desc" plus that fragment. Filters are always appended in the order stage,
     * status, payment. Any position outside 0, 1, 2 and -2 gets "&s=default".
     */
    private String getQueryUrl(int currentPostion) {
        queryUrl = prepareHandleQueryUri(queryUrl);

        String url;
        switch (currentPostion) {
            case 0:
                url = queryUrl + "&s=hottest";
                break;
            case 1:
                url = queryUrl + "&s=newest";
                break;
            case 2:
                url = queryUrl + "&s=price_asc";
                break;
            case -2:
                url = queryUrl + "&s=price_desc";
                break;
            default:
                url = queryUrl + "&s=default";
                break;
        }
        StringBuffer sb = new StringBuffer();

        if (!TextUtils.isEmpty(studyStageQuery)) {
            sb.append(studyStageQuery);
        }

        if (!TextUtils.isEmpty(updateStatueQuery)) {
            sb.append(updateStatueQuery);
        }

        if (!TextUtils.isEmpty(paymentTypeQuery)) {
            sb.append(paymentTypeQuery);
        }

        return url + sb.toString();
    }

    /**
     * Starts at 0 so the first toggle always passes the time check.
     */
    private long mLastOperatedTime = 0;
    /**
     * Both default to 0 until a tab is selected, so a filter picked before then is posted with the
     * hottest sort and tab 0.
     */
    private int mCurrentPosition;
    private int mCurrentPositionData;

    /**
     * Check whether it is over the given threshold, set the timestamp if it passes the check.
     *
     * @return true if it is over the threshold
     */
    private boolean checkIfExecutable() {
        // Example: last accepted at 1000 ms and now 3500 ms gives 2500, not over 3000, so it
        // returns false and keeps the old timestamp. At 4001 ms it returns true and records 4001.
        boolean flag = false;
        long tmp = System.currentTimeMillis();
        if (tmp - mLastOperatedTime > INTERVAL_CLICK_TIME) {
            mLastOperatedTime = tmp;
            flag = true;
        }

        return flag;
    }

    /**
     * Returns the price label followed by three spaces, with the icon drawn over index 3, the
     * second space. The rise icon shows ascending and the reduce icon descending, but only when
     * toggled; otherwise the unchecked icon shows for either direction.
     */
    private CharSequence getSortingIcon(boolean asc, boolean toggled) {

        int id;
        if (asc) {
            if (toggled) {
                id = R.mipmap.icon_price_rise;
            } else {
                id = R.mipmap.icon_price_unchecked;
            }
        } else {
            if (toggled) {
                id = R.mipmap.icon_price_reduce;
            } else {
                id = R.mipmap.icon_price_unchecked;
            }
        }

        Drawable image;
        // The theme-aware overload exists from Lollipop on; older versions use the single-argument
        // form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            image = getResources().getDrawable(id, getActivity().getTheme());
        } else {
            image = getResources().getDrawable(id);
        }
        // An ImageSpan measures and draws from the drawable's bounds, so they must be set to its
        // intrinsic size.
        image.setBounds(0, 0, image.getIntrinsicWidth(), image.getIntrinsicHeight());
        SpannableString sb = new SpannableString("价格   ");
        ImageSpan imageSpan = new ImageSpan(image, ImageSpan.ALIGN_BOTTOM) {

            @Override
            public void draw(Canvas canvas, CharSequence text,
                             int start, int end, float x,
                             int top, int y, int bottom, Paint paint) {
                //image to draw
                Drawable b = getDrawable();
                // save and restore keep the translation from affecting text drawn after the span.
                canvas.save();
                // center the image vertically
                int transY = ((bottom - b.getBounds().bottom)) / 2;
                canvas.translate(x, transY);
                b.draw(canvas);
                canvas.restore();
            }
        };
        sb.setSpan(imageSpan, 3, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return sb;
    }


    /**
     * Opens the filter panel on the study-stage options in 4 columns. setHeader2Normal first
     * resets all three buttons to the 28 dp centered look. This button then gets the checked
     * background and a 36 dp bottom-aligned height, so it looks like an open tab.
     */
    @OnClick(R.id.study_stage_rl)
    public void setStudyStage() {
        if (header2.getVisibility() == View.GONE) {
            header2.setVisibility(View.VISIBLE);
        }

        // 设置4列
        header2Gridview.setNumColumns(4);

        setHeader2Normal();
        currentData.clear();
        currentData.addAll(studyStagesData);

        adapter = new SearchHeader2Adapter(getActivity(), currentData);
        header2Gridview.setAdapter(adapter);

        studyStageRl.setBackgroundResource(R.drawable.search_pic_tab_checked);

        // Width 0 with weight 1 shares the row equally among weighted siblings; the 12 dp left
        // margin matches setHeader2Normal.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, ScreenDensityUtil.dip2px(getActivity(), 36), 1);
        params.gravity = Gravity.BOTTOM;
        params.setMargins(ScreenDensityUtil.dip2px(getActivity(), 12), 0, 0, 0);
        studyStageRl.setLayoutParams(params);

        // With no stage chosen yet, the arrow is ic_price_unselected, unlike the
        // ic_price_desc_unselected arrow that setHeader2Normal sets.
        if (TextUtils.isEmpty(studyStageView)) {
            Drawable drawable = getResources().getDrawable(R.mipmap.ic_price_unselected);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            studyStageTv.setCompoundDrawables(null, null, drawable, null);
        }
    }

    /**
     * Same steps as setStudyStage, for the update-status options.
     */
    @OnClick(R.id.update_stage_rl)
    public void setUpdateStage() {
        if (header2.getVisibility() == View.GONE) {
            header2.setVisibility(View.VISIBLE);
        }
        // 设置4列
        header2Gridview.setNumColumns(4);

        setHeader2Normal();
        currentData.clear();
        currentData.addAll(updateStatusesData);

        adapter = new SearchHeader2Adapter(getActivity(), currentData);
        header2Gridview.setAdapter(adapter);

        updateStageRl.setBackgroundResource(R.drawable.search_pic_tab_checked);

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, ScreenDensityUtil.dip2px(getActivity(), 36), 1);
        params.gravity = Gravity.BOTTOM;
        params.setMargins(ScreenDensityUtil.dip2px(getActivity(), 12), 0, 0, 0);
        updateStageRl.setLayoutParams(params);

        if (TextUtils.isEmpty(updateStatueView)) {
            Drawable drawable = getResources().getDrawable(R.mipmap.ic_price_unselected);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            updateStageTv.setCompoundDrawables(null, null, drawable, null);
        }
    }

    /**
     * Same steps as setStudyStage, for the payment options in 3 columns; this button also gets a
     * 12 dp right margin, as in setHeader2Normal.
     */
    @OnClick(R.id.payment_types_rl)
    public void setPaymentTypes() {
        if (header2.getVisibility() == View.GONE) {
            header2.setVisibility(View.VISIBLE);
        }
        // 设置3列
        header2Gridview.setNumColumns(3);

        setHeader2Normal();
        currentData.clear();
        currentData.addAll(paymentTypeData);

        adapter = new SearchHeader2Adapter(getActivity(), currentData);
        header2Gridview.setAdapter(adapter);

        paymentTypesRl.setBackgroundResource(R.drawable.search_pic_tab_checked);

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, ScreenDensityUtil.dip2px(getActivity(), 36), 1);
        params.gravity = Gravity.BOTTOM;
        params.setMargins(ScreenDensityUtil.dip2px(getActivity(), 12), 0, ScreenDensityUtil.dip2px(getActivity(), 12), 0);
        paymentTypesRl.setLayoutParams(params);

        if (TextUtils.isEmpty(paymentTypeView)) {
            Drawable drawable = getResources().getDrawable(R.mipmap.ic_price_unselected);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            paymentTypesTv.setCompoundDrawables(null, null, drawable, null);
        }
    }

    /**
     * Tapping the panel background closes it and restores the buttons without changing any chosen
     * filter, so no request is posted.
     */
    @OnClick(R.id.header2)
    public void setSelfGone() {
        header2.setVisibility(View.GONE);

        setHeader2Normal();
    }

    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        HashMap<String, String> map = new HashMap<String, String>();
        map.put(getUMTag(), "" + position);
        MobclickAgent.onEvent(getActivity(), getUMTag(), map);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }


    /**
     * Used both as the analytics event id and as the map key in onPageScrolled.
     */
    @Override
    public String getUMTag() {
        return "search_result";
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the bound view references; after this, the bound fields must not be used until
        // onCreateView binds them again.
        ButterKnife.unbind(this);
    }

    /**
     * Records the picked option for its group: the request fragment for the URL, the title that
     * decides the button's look, and the selected flag in the group list. Then it refreshes the
     * grid, posts the rebuilt URL and closes the panel.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        SearchHeader2Data searchHeader2Data = currentData.get(position);

        ((CheckedTextView) view).setChecked(true);

        switch (searchHeader2Data.getType()) {
            case 0:
                studyStageQuery = searchHeader2Data.getRequest();

                for (SearchHeader2Data data : studyStagesData) {
                    data.setSelected(false);
                }

                // Valid because currentData is a same-order copy of this group's list.
                studyStagesData.get(position).setSelected(true);

                studyStageView = searchHeader2Data.getTitle();

                // The chosen look is a selected background, the option title in orange, no arrow,
                // and a 28 dp centered height.
                studyStageRl.setBackgroundResource(R.drawable.search_header_2_selected);
                studyStageTv.setText(currentData.get(position).getTitle());
                studyStageTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                studyStageTv.setTextColor(Color.parseColor("#ff7326"));

                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, ScreenDensityUtil.dip2px(getActivity(), 28), 1);
                params.gravity = Gravity.CENTER;
                params.setMargins(ScreenDensityUtil.dip2px(getActivity(), 12), 0, 0, 0);
                studyStageRl.setLayoutParams(params);
                break;
            case 1:
                updateStatueQuery = searchHeader2Data.getRequest();

                for (SearchHeader2Data data : updateStatusesData) {
                    data.setSelected(false);
                }
                updateStatueView = searchHeader2Data.getTitle();
                updateStatusesData.get(position).setSelected(true);

                updateStatueView = searchHeader2Data.getTitle();

                updateStageRl.setBackgroundResource(R.drawable.search_header_2_selected);
                updateStageTv.setText(currentData.get(position).getTitle());
                updateStageTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                updateStageTv.setTextColor(Color.parseColor("#ff7326"));

                LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(0, ScreenDensityUtil.dip2px(getActivity(), 28), 1);
                params1.gravity = Gravity.CENTER;
                params1.setMargins(ScreenDensityUtil.dip2px(getActivity(), 12), 0, 0, 0);
                updateStageRl.setLayoutParams(params1);
                break;
            case 2:
                paymentTypeQuery = searchHeader2Data.getRequest();

                for (SearchHeader2Data data : paymentTypeData) {
                    data.setSelected(false);
                }
                paymentTypeView = searchHeader2Data.getTitle();
                paymentTypeData.get(position).setSelected(true);

                paymentTypeView = searchHeader2Data.getTitle();

                paymentTypesRl.setBackgroundResource(R.drawable.search_header_2_selected);
                paymentTypesTv.setText(currentData.get(position).getTitle());
                paymentTypesTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                paymentTypesTv.setTextColor(Color.parseColor("#ff7326"));

                LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(0, ScreenDensityUtil.dip2px(getActivity(), 28), 1);
                params2.gravity = Gravity.CENTER;
                params2.setMargins(ScreenDensityUtil.dip2px(getActivity(), 12), 0, ScreenDensityUtil.dip2px(getActivity(), 12), 0);
                paymentTypesRl.setLayoutParams(params2);
                break;
        }

        adapter.notifyDataSetChanged();
        // Reuses the current sort and tab. Example: on the price tab in descending order, the URL
        // carries &s=price_desc followed by all chosen filters, and it is posted with tab index 2.
        EventBus.getDefault().post(new ToggleSearchResultSortingEvent(getQueryUrl(mCurrentPositionData), mCurrentPosition));

        header2.setVisibility(View.GONE);

    }

    /**
     * Restores every filter button to the 28 dp centered layout. A group with no chosen title gets
     * the normal background and a down arrow; a group with a chosen title keeps the selected
     * background.
     */
    private void setHeader2Normal() {
        if (TextUtils.isEmpty(studyStageView)) {
            studyStageRl.setBackgroundResource(R.drawable.search_header_2_normal);

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, ScreenDensityUtil.dip2px(getActivity(), 28), 1);
            params.gravity = Gravity.CENTER;
            params.setMargins(ScreenDensityUtil.dip2px(getActivity(), 12), 0, 0, 0);
            studyStageRl.setLayoutParams(params);

            Drawable drawable = getResources().getDrawable(R.mipmap.ic_price_desc_unselected);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            studyStageTv.setCompoundDrawables(null, null, drawable, null);
        } else {
            studyStageRl.setBackgroundResource(R.drawable.search_header_2_selected);

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, ScreenDensityUtil.dip2px(getActivity(), 28), 1);
            params.gravity = Gravity.CENTER;
            params.setMargins(ScreenDensityUtil.dip2px(getActivity(), 12), 0, 0, 0);
            studyStageRl.setLayoutParams(params);
        }
        if (TextUtils.isEmpty(updateStatueView)) {
            updateStageRl.setBackgroundResource(R.drawable.search_header_2_normal);

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, ScreenDensityUtil.dip2px(getActivity(), 28), 1);
            params.gravity = Gravity.CENTER;
            params.setMargins(ScreenDensityUtil.dip2px(getActivity(), 12), 0, 0, 0);
            updateStageRl.setLayoutParams(params);

            Drawable drawable = getResources().getDrawable(R.mipmap.ic_price_desc_unselected);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            updateStageTv.setCompoundDrawables(null, null, drawable, null);
        } else {
            updateStageRl.setBackgroundResource(R.drawable.search_header_2_selected);

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, ScreenDensityUtil.dip2px(getActivity(), 28), 1);
            params.gravity = Gravity.CENTER;
            params.setMargins(ScreenDensityUtil.dip2px(getActivity(), 12), 0, 0, 0);
            updateStageRl.setLayoutParams(params);
        }

        if (TextUtils.isEmpty(paymentTypeView)) {
            paymentTypesRl.setBackgroundResource(R.drawable.search_header_2_normal);

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, ScreenDensityUtil.dip2px(getActivity(), 28), 1);
            params.gravity = Gravity.CENTER;
            params.setMargins(ScreenDensityUtil.dip2px(getActivity(), 12), 0, ScreenDensityUtil.dip2px(getActivity(), 12), 0);
            paymentTypesRl.setLayoutParams(params);
            Drawable drawable = getResources().getDrawable(R.mipmap.ic_price_desc_unselected);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            paymentTypesTv.setCompoundDrawables(null, null, drawable, null);
        } else {
            paymentTypesRl.setBackgroundResource(R.drawable.search_header_2_selected);

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, ScreenDensityUtil.dip2px(getActivity(), 28), 1);
            params.gravity = Gravity.CENTER;
            params.setMargins(ScreenDensityUtil.dip2px(getActivity(), 12), 0, ScreenDensityUtil.dip2px(getActivity(), 12), 0);
            paymentTypesRl.setLayoutParams(params);
        }
    }

    /**
     * Titles of the chosen options per group, null until picked; TextUtils.isEmpty treats null as
     * empty, so null means nothing chosen.
     */
    private String studyStageView;
    private String updateStatueView;
    private String paymentTypeView;
}
