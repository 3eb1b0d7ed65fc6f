/*
 * Builds the home screen: a header showing the current exam, a tab strip over a pager with one
 * HomeFragmentContent per channel, and an overlay slot into which a category picker or a favourite
 * picker is swapped. On its first view creation it fetches exam info and tab data through
 * ZaxueService, delivered via RxUtil.mainAsync. The tab data then drives initView, which attaches
 * the pager adapter. Because the instance is retained, later view creations reuse the stored tab
 * data instead of fetching again. EventBus events let the picker select a page, and refresh
 * requests are relayed tagged with the static currentPosition.
 */
package com.valdelio.ebooksystem.ui.home;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.valdelio.ebooksystem.R;
import com.valdelio.ebooksystem.event.HomeContentShowPageEvent;
import com.valdelio.ebooksystem.event.RefreshProfessionalCourses;
import com.valdelio.ebooksystem.event.RefreshProfessionalCoursesItem;
import com.valdelio.ebooksystem.model.Course;
import com.valdelio.ebooksystem.model.home.CurrentExamInfo;
import com.valdelio.ebooksystem.model.home.HomeTablayoutData;
import com.valdelio.ebooksystem.service.ZaxueService;
import com.valdelio.ebooksystem.ui.LoadingFragment;
import com.valdelio.ebooksystem.ui.search.SearchActivity;
import com.valdelio.ebooksystem.ui.selectfavourite.SelectFavouriteFragment;
import com.valdelio.ebooksystem.ui.selectfavourite.SelectTagActivity;
import com.valdelio.ebooksystem.utils.ErrorManager;
import com.valdelio.ebooksystem.utils.RxUtil;
import com.squareup.picasso.Picasso;
import com.umeng.analytics.MobclickAgent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import rx.functions.Action1;

/**
 * The fragment is its own page-change listener, and uses that only to record the selected page.
 */
public class HomeFragment extends LoadingFragment implements ViewPager.OnPageChangeListener
{

    @Bind(R.id.homePagesViewPager)
    ViewPager homePagesViewPager;

    @Bind(R.id.tabLayout)
    TabLayout tableLayout;

    /**
     * 顶部职业证书文字显示
     */
    @Bind(R.id.examTitle)
    TextView examTitle;

    /**
     * 顶部职业文字显示
     */
    @Bind(R.id.examName)
    TextView examName;

    /**
     * 顶部职业证书图片显示
     */
    @Bind(R.id.examImg)
    ImageView examImg;

    /**
     * 主页中tab数据
     */
    private HomeTablayoutData mHomeTablayoutData;

    @OnClick(R.id.gotoSearch)
    public void gotoSearch()
    {
        MobclickAgent.onEvent(getActivity(), "home_searchbar");
        Intent intent = new Intent(getActivity(), SearchActivity.class);
        getActivity().startActivity(intent);
    }

    /**
     * 点击顶部专业切换button
     */
    @OnClick(R.id.homeCategorySwitch)
    public void showHomeCategorySwitch()
    {
        // Opens only when tab data holds at least one channel. The picker gets the channel list
        // and the current page index so it can check that tab.
        if (mHomeTablayoutData != null && mHomeTablayoutData.getChannel_arr() != null && mHomeTablayoutData.getChannel_arr().size() > 0)
        {
            MobclickAgent.onEvent(getActivity(), "home_drop_tag");
            // On the back stack, so the back key closes the picker. It shares
            // homeCategorySwitchContent with the favourite picker, so opening one replaces the
            // other.
            getChildFragmentManager().beginTransaction().replace(R.id.homeCategorySwitchContent, HomeFragmentSwitchCategory.newInstance(mHomeTablayoutData.getChannel_arr(),
                    homePagesViewPager.getCurrentItem())).addToBackStack(null).commit();
        }
    }

    /**
     * True while the favourite picker is hidden; each header click flips it.
     */
    private boolean showSelectFav = true;

    private SelectFavouriteFragment selectFavouriteFragment;

    /**
     * 选择兴趣页面显示入口
     */
    @OnClick(R.id.examContainer)
    public void showSelectFavourite()
    {
        // One SelectFavouriteFragment is created on first use and reused for every later toggle.
        if (selectFavouriteFragment == null)
        {
            selectFavouriteFragment = SelectFavouriteFragment.newInstance();
        }
        if (showSelectFav)
        {
            // The header icon switches to the hide icon while the picker is open, and back to the
            // show icon at the removal step below.
            Picasso.with(getActivity()).load(R.mipmap.icon_main_activity_hide).into(examImg);
            getChildFragmentManager().beginTransaction().replace(R.id.homeCategorySwitchContent, selectFavouriteFragment).addToBackStack(null).commit();
            showSelectFav = false;
        } else
        {
            Picasso.with(getActivity()).load(R.mipmap.icon_main_activity_show).into(examImg);
            getChildFragmentManager().beginTransaction().remove(selectFavouriteFragment).commit();
            showSelectFav = true;
        }
    }

    public static HomeFragment newInstance(String param1, String param2)
    {
        HomeFragment fragment = new HomeFragment();
        Bundle args = new Bundle();
        // The fragment gets an empty argument bundle.
        fragment.setArguments(args);
        return fragment;
    }

    public HomeFragment()
    {
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Retained across activity recreation, so mHomeTablayoutData, the favourite picker and
        // showSelectFav survive and onCreateView can rebuild the pager without fetching again.
        setRetainInstance(true);
        // Tapping the empty-state view reaches emptyViewClick, which opens SelectTagActivity.
        setEmptyString("暂无数据\n点击重新选择兴趣");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View v = inflater.inflate(R.layout.fragment_home, container, false);
        super.init(this, true, false, v);
        // Registered once per view and unregistered in onDestroyView, so each register is paired
        // with one unregister.
        EventBus.getDefault().register(this);
        // With retained data this rebuilds the pager on the new view; on first creation it only
        // stores null.
        initView(mHomeTablayoutData);
        if (mHomeTablayoutData == null)
            initData();
        return v;
    }

    /**
     * Fires two independent requests whose completion order is not fixed. Only the tab-data
     * request ends the loading state, either as success or as error. Called from onCreateView and
     * again from errorViewClick on retry.
     */
    private void initData()
    {
        if (mHomeTablayoutData == null)
        {
            // The loading view appears only when no tab data is held yet.
            LoadingStart();
        }

        ZaxueService.getCurrentExamInfo().compose(RxUtil.<CurrentExamInfo>mainAsync()).subscribe(new Action1<CurrentExamInfo>()
        {
            @Override
            public void call(CurrentExamInfo currentExamInfo)
            {
                // Exam info only fills the header text; a failure is passed to ErrorManager and
                // leaves the header unchanged.
                examName.setText(currentExamInfo.getExam_name());
                examTitle.setText(currentExamInfo.getExam_headline());
            }
        }, new Action1<Throwable>()
        {
            @Override
            public void call(Throwable throwable)
            {
                ErrorManager.handle(throwable);
            }
        });
        ZaxueService.getHomeTablayoutData().compose(RxUtil.<HomeTablayoutData>mainAsync()).subscribe(new Action1<HomeTablayoutData>()
        {
            @Override
            public void call(HomeTablayoutData homePageData)
            {
                // initView stores the new data and builds the pager; it may already switch to the
                // empty state before LoadingSuccess runs.
                initView(homePageData);
                LoadingSuccess();
                // Any exception thrown while touching the views here is swallowed, so it cannot
                // escape the subscriber.
                try
                {
                    homePagesViewPager.setEnabled(true);
                    tableLayout.setEnabled(true);
                } catch (Exception e)
                {

                }
            }
        }, new Action1<Throwable>()
        {
            @Override
            public void call(Throwable throwable)
            {
                ErrorManager.handle(throwable);
                // The error view's tap comes back through errorViewClick, which runs initData
                // again.
                LoadingError();
                try
                {
                    homePagesViewPager.setEnabled(true);
                    tableLayout.setEnabled(true);
                } catch (Exception e)
                {
                }
            }
        });
    }

    @Override
    public void onVisible()
    {
        super.onVisible();
    }

    /**
     * Always stores the argument, even null. The pager is built only when the status is "0", and
     * any other status leaves it without an adapter. The empty-data check runs whatever the
     * status.
     */
    private void initView(HomeTablayoutData homePageData)
    {
        mHomeTablayoutData = homePageData;
        if (homePageData != null)
        {
            if ("0" .equals(mHomeTablayoutData.getStatus()))
            {
                // A fresh adapter on the child fragment manager, so the pages belong to this
                // fragment.
                SectionsPagerAdapter adapter = new SectionsPagerAdapter(getChildFragmentManager());
                homePagesViewPager.setAdapter(adapter);
                tableLayout.setupWithViewPager(homePagesViewPager);
                // The listener is added before the focus jump, so a focus other than page 0 fires
                // onPageSelected and sets currentPosition.
                homePagesViewPager.addOnPageChangeListener(this);
                // The focus channel id is used as a page index; ViewPager clamps it into the range
                // from 0 to count minus 1.
                homePagesViewPager.setCurrentItem(homePageData.getFocus_channel_id());
            }
            if (homePageData.isDataEmpty())
            {
                LoadingSuccessButEmpty();
            }
        }
    }

    @Override
    public String getUMTag()
    {
        return "home";
    }

    /**
     * Posted by HomeFragmentSwitchCategory when a tag is tapped. It smooth-scrolls the pager and
     * moves the tab indicator to that page. With EventBus's default thread mode it runs on the
     * posting thread, which for a tag tap is the main thread.
     */
    @Subscribe
    public void onEventMainThread(HomeContentShowPageEvent event)
    {
        // The null check skips events that arrive while no view is bound.
        if (event != null && homePagesViewPager != null)
        {
            homePagesViewPager.setCurrentItem(event.getPageNumber(), true);
            tableLayout.setScrollPosition(event.getPageNumber(), 0, true);
        }
    }

    @Subscribe
    public void onEventMainThread(RefreshProfessionalCourses event)
    {
        // Reposts the request as a per-item event carrying the last selected page, then drops it
        // from the sticky store in case it was posted sticky.
        EventBus.getDefault().post(new RefreshProfessionalCoursesItem(currentPosition));
        EventBus.getDefault().removeStickyEvent(event);
    }

    @Override
    public void errorViewClick()
    {
        initData();
    }


    @Override
    public void emptyViewClick()
    {
        Intent intent = new Intent(getActivity(), SelectTagActivity.class);
        startActivity(intent);
    }

    /**
     * Static, so it holds one value per process, shared by every instance. Only onPageSelected
     * writes it, and it is 0 until a selection is reported.
     */
    static int currentPosition;

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
    {

    }

    @Override
    public void onPageSelected(final int position)
    {
        currentPosition = position;
    }

    @Override
    public void onPageScrollStateChanged(int state)
    {

    }


    /**
     * Reads the channels straight from mHomeTablayoutData on each call, so that field must be
     * non-null while the adapter is attached; getCount has no null guard.
     */
    public class SectionsPagerAdapter extends FragmentStatePagerAdapter
    {
        public SectionsPagerAdapter(FragmentManager fm)
        {
            super(fm);
        }

        @Override
        public Fragment getItem(int position)
        {
            HomeFragmentContent fragmentContent = null;
            if (mHomeTablayoutData != null && !mHomeTablayoutData.isDataEmpty())
            {
                // Each page gets its channel's url and its own index, e.g. position 2 gets the
                // third channel's url and 2.
                fragmentContent = HomeFragmentContent.newInstance(mHomeTablayoutData.getChannel_arr().get(position).getUrl(), position);
            }
            return fragmentContent;
        }

        @Override
        public int getCount()
        {
            return mHomeTablayoutData.getChannel_arr().size();
        }

        @Override
        public CharSequence getPageTitle(int position)
        {
            return mHomeTablayoutData.getChannel_arr().get(position).getTitle();
        }

        /**
         * Does nothing, so state saved by FragmentStatePagerAdapter is never restored and getItem
         * builds fresh pages.
         */
        @Override
        public void restoreState(Parcelable state, ClassLoader loader)
        {
        }
    }

    @Override
    public void onDestroyView()
    {
        super.onDestroyView();
        // Paired with the register in onCreateView; the retained fragment outlives each of its
        // views, so registration follows the view.
        EventBus.getDefault().unregister(this);
    }

}
