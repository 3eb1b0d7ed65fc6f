/*
 * Hosts three course tabs in a ViewPager and keeps a shared edit mode in step with them.
 * onCreateView inflates the layout, runs the base init and then builds the pager adapter. The edit
 * button flips editing and posts an EditCourseListEvent for the current tab, and changing page
 * clears editing with a null-tab event. Incoming EditCourseListEvent and
 * MyCourseViewPagerToggleEvent update the editing flag and the selected page.
 */
package com.valdelio.ebooksystem.ui.myCourse;

import android.os.Bundle;
import android.os.Parcelable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;
import butterknife.OnPageChange;

import com.valdelio.ebooksystem.R;
import com.valdelio.ebooksystem.event.EditCourseListEvent;
import com.valdelio.ebooksystem.event.MyCourseViewPagerToggleEvent;
import com.valdelio.ebooksystem.ui.BaseFragment;
import com.umeng.analytics.MobclickAgent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 课程
 */
public class MyCourseFragment extends BaseFragment implements ViewPager.OnPageChangeListener {

    @Bind(R.id.title)
    TextView title;
    @Bind(R.id.edit)
    TextView edit;
    @Bind(R.id.tabLayout)
    TabLayout tabLayout;
    @Bind(R.id.viewPager)
    ViewPager viewPager;

    /**
     * Both parameters are ignored, and the fragment gets an empty arguments bundle.
     */
    public static MyCourseFragment newInstance(String param1, String param2) {
        MyCourseFragment fragment = new MyCourseFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Retaining the instance keeps the editing flag across configuration changes, while the
        // view is still rebuilt in onCreateView.
        setRetainInstance(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_my_course, container, false);
        super.init(this, true, true, v);
        initView();
        return v;
    }

    private void initView() {
        FragmentStatePagerAdapter adapter = new FragmentStatePagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // getItem and getPageTitle use the same position, so tab i shows title i over the
                // content fragment of Type.fromInt(i), for positions 0 to 2 as getCount allows.
                return MyCourseFragmentContent.newInstance(MyCourseFragmentContent.Type.fromInt(position));
            }

            @Override
            public int getCount() {
                return 3;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                String[] titles = new String[]{"购买/关注", "缓存", "历史"};
                return titles[position];
            }

            // With an empty restoreState, saved page fragments are not restored through the
            // adapter, so the pager falls back to getItem for each page.
            @Override
            public void restoreState(Parcelable state, ClassLoader loader) {
                //do nothing
            }
        };

        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(this);
        tabLayout.setupWithViewPager(viewPager);
    }

    boolean editing;

    @OnClick(R.id.edit)
    public void editCourseList() {
        // The flag is flipped before posting, so the event carries the new state, and the current
        // tab's type tells receivers which list it concerns.
        setEditing(!editing);
        EventBus.getDefault().post(new EditCourseListEvent(MyCourseFragmentContent.Type.fromInt(viewPager.getCurrentItem()), editing));
        edit.setText(editing ? "取消" : "编辑");
    }

    @OnPageChange(R.id.viewPager)
    public void onPageChange(int i) {
        // Any page change leaves edit mode; the event carries a null type rather than one tab.
        setEditing(false);
        EventBus.getDefault().post(new EditCourseListEvent(null, false));
    }

    public void setEditing(boolean editing) {
        this.editing = editing;
        edit.setText(editing ? "取消" : "编辑");
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Each tab index 0 to 2 reports one analytics event, and any other index reports nothing.
        switch (position) {
            case 0:
                MobclickAgent.onEvent(getActivity(), "course_cache");
                break;
            case 1:
                MobclickAgent.onEvent(getActivity(), "course_history");
                break;
            case 2:
                MobclickAgent.onEvent(getActivity(), "course_follow");
                break;
            default:
                break;
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public String getUMTag() {
        return "course";
    }


    /**
     * The events posted by editCourseList and onPageChange have this type too; a non-null one sets
     * editing to its flag.
     */
    @Subscribe
    public void onEventMainThread(EditCourseListEvent event) {
        if (event != null) {
            setEditing(event.isEditing());
        }
    }

    @Subscribe
    public void onEventMainThread(MyCourseViewPagerToggleEvent event) {
        // The view may be gone when the event arrives, so a null pager skips it. Reselecting the
        // page already shown is skipped; otherwise the tab indicator moves to the same index.
        if (viewPager != null) {
            if (viewPager.getCurrentItem() != event.getIndex()) {
                viewPager.setCurrentItem(event.getIndex());
                tabLayout.setScrollPosition(event.getIndex(), 0, true);
            }
        }
    }
}
