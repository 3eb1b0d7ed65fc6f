/*
 * Coupon manager screen. On each onResume it fetches the user's coupons from
 * ZaxueService.manageCard using the URL from the "manger_card" extra, then splits them into
 * unused, used and expired groups. It shows these as three TabFragment pages with count-bearing
 * tab titles, in a ViewPager linked to a TabLayout. The response goes through treeHelp2, which
 * refills the shared tabList, mdatas and lists fields that the inner adapter reads, and then
 * through initTabLayout, which attaches a new adapter and hides the loading overlay. The plus
 * image opens AddNewCouponActivity, and page selections send analytics events.
 */
package com.valdelio.ebooksystem.ui.coupon;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valdelio.ebooksystem.R;
import com.valdelio.ebooksystem.service.ZaxueService;
import com.valdelio.ebooksystem.ui.BaseActivity;
import com.valdelio.ebooksystem.utils.RxUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.functions.Action1;

public class CouponMangerActivity extends BaseActivity implements ViewPager.OnPageChangeListener {

    @Bind(R.id.top_center_tv)
    TextView topCenterTv;
    @Bind(R.id.loadingLayout)
    FrameLayout loadingLayout;
    @Bind(R.id.tab_coupon_indicator)
    TabLayout tabLayout;
    @Bind(R.id.tab_vp)
    ViewPager tabVp;
    @Bind(R.id.include_top_back_img)
    ImageView includeTopBackImg;
    @Bind(R.id.add_coupon_right)
    ImageView addCouponRight;
    private String valid_card_arr = "valid_card_arr";
    private String used_card_arr = "used_card_arr";
    private String expire_card_arr = "expire_card_arr";
    private TabFragmentAdapter adapter;
    private List<String> tabList = new ArrayList<>();
    /**
     * Count strings for the three tabs; an empty string means that group has no coupons.
     */
    private List<String> tablistCoutn = new ArrayList<>();
    /**
     * Maps tab index 0, 1 and 2 to the unused, used and expired coupon lists; a value is null when
     * the response lacks that group.
     */
    private Map<Integer, ArrayList<Card_Data.ValidCardArrEntity>> mdatas = new HashMap<>();
    /**
     * Fragments for the three pages in tab order, served by TabFragmentAdapter.getItem.
     */
    private ArrayList<Fragment> lists = new ArrayList<>();
    /**
     * Date pattern that TabFragment passes to DataUtil.parseDate for each coupon's start and end
     * time.
     */
    public static final String FROMAT = "yyyy.MM.dd";
    private String url;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.init(CouponMangerActivity.this, true);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coupon);
        // The URL from this extra is passed to manageCard on every reload.
        url=getIntent().getStringExtra("manger_card");
        ButterKnife.bind(this);
        // The loading overlay stays up until the request finishes. On a failed request it is
        // hidden and a short message is shown.
        loadingLayout.setVisibility(View.VISIBLE);
        tabVp.setOffscreenPageLimit(0);
        tabVp.setOnPageChangeListener(this);
        addCouponRight.setVisibility(View.VISIBLE);
        initView();
        // Sends the same event that onPageSelected sends for tab 0, because the pager opens on
        // that tab.
        MobclickAgent.onEvent(this,"my_unused");
    }

    private void initView() {
        topCenterTv.setText("优惠券管理");
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Loading here rather than in onCreate means that returning from AddNewCouponActivity
        // reloads the lists, so a newly claimed coupon appears and the counts update.
        initData();
    }

    private void initData() {
        ZaxueService.manageCard(url).compose(RxUtil.mainAsync())
                .subscribe(new Action1<Card_Data>() {
                    @Override
                    public void call(Card_Data data) {
                        treeHelp2(data);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                        loadingLayout.setVisibility(View.GONE);
                        Toast.makeText(CouponMangerActivity.this, "加载失败，请稍后重试", Toast.LENGTH_SHORT).show();
                    }
                });

    }

    @OnClick(R.id.include_top_back_img)
    public void FinshThisActivity() {
        finish();
    }

    /**
     * 根据三类券数据生成带数量的标签标题和对应的页面
     *
     * @param data
     */
    private void treeHelp2(Card_Data data) {
        tabList.clear();
        lists.clear();
        // add(index, ...) inserts ahead of entries left by earlier loads, so get(0) to get(2)
        // below read this response's counts.
        if (data.getValid_card_arr() == null || data.getValid_card_arr().size() == 0) {
            tablistCoutn.add(0, "");
        } else {
            tablistCoutn.add(0, data.getValid_card_arr().size() + "");
        }
        if (data.getUsed_card_arr() == null || data.getUsed_card_arr().size() == 0) {
            tablistCoutn.add(1, "");
        } else {
            tablistCoutn.add(1, data.getUsed_card_arr().size() + "");
        }
        if (data.getExpire_card_arr() == null || data.getExpire_card_arr().size() == 0) {
            tablistCoutn.add(2, "");
        } else {
            tablistCoutn.add(2, data.getExpire_card_arr().size() + "");
        }
        // Example: 3 unused, 0 used and a null expired list give the titles 未使用(3), 已使用 and 已过期.
        if ("".equals(tablistCoutn.get(0))) {
            tabList.add("未使用");
        } else {
            tabList.add("未使用(" + tablistCoutn.get(0) + ")");
        }
        if ("".equals(tablistCoutn.get(1))) {
            tabList.add("已使用");
        } else {
            tabList.add("已使用(" + tablistCoutn.get(1) + ")");
        }
        if ("".equals(tablistCoutn.get(2))) {
            tabList.add("已过期");
        } else {
            tabList.add("已过期(" + tablistCoutn.get(2) + ")");
        }
        // Null lists are passed on unchanged; TabFragment shows its empty tip for both null and
        // empty lists.
        mdatas.put(0, data.getValid_card_arr());
        mdatas.put(1, data.getUsed_card_arr());
        mdatas.put(2, data.getExpire_card_arr());
        // Exactly three pages are built to match TabFragmentAdapter.getCount, which returns 3.
        for (int i = 0; i < 3; i++) {
            lists.add(TabFragment.newInstance(mdatas.get(i), i));
        }
        initTabLayout();
    }
    @OnClick(R.id.add_coupon_right)
    public void setAddNewCoupon(){
        // When the started activity finishes, onResume runs initData again.
        startActivity(new Intent(this, AddNewCouponActivity.class));
    }
    private void initTabLayout() {
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        // A new adapter is attached on each load; it reads lists and tabList, which treeHelp2 has
        // just refilled.
        adapter = new TabFragmentAdapter(getSupportFragmentManager());
        tabVp.setOnPageChangeListener(this);
        tabVp.setAdapter(adapter);
        // setupWithViewPager builds the tabs from the adapter's page titles, so tabList must be
        // filled before this call.
        tabLayout.setupWithViewPager(tabVp);
        // On success the overlay is hidden after the tabs and pager are wired up.
        loadingLayout.setVisibility(View.GONE);
    }

    /**
     * Pages come from the activity's lists field and titles from tabList, so both must be filled
     * before the adapter is attached.
     */
    class TabFragmentAdapter extends FragmentStatePagerAdapter {
        // 子页面的个数
        private int mChildCount = 0;
        private FragmentManager fm;
        public TabFragmentAdapter(FragmentManager fm) {
            super(fm);
            this.fm=fm;
        }

        @Override
        public Fragment getItem(int position) {
            return lists.get(position);
        }

        @Override
        public int getCount() {
            return 3;
        }
        @Override
        public void destroyItem(ViewGroup container, int position,
                                Object object) {
            super.destroyItem(container, position, object);
        }
        /**
         * Removes every fragment in lists from the fragment manager and runs that removal at once
         * with executePendingTransactions. It then tells the pager that the data changed.
         */
        public void setFragments() {
            if (lists != null) {
                FragmentTransaction ft = fm.beginTransaction();
                for (Fragment f : lists) {
                    ft.remove(f);
                }
                ft.commit();
                fm.executePendingTransactions();
            }
            notifyDataSetChanged();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            return super.instantiateItem(container, position);
        }

        @Override
        public void setPrimaryItem(ViewGroup container, int position,
                                   Object object) {
            super.setPrimaryItem(container, position, object);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return tabList.get(position);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Sends one analytics event per tab index; indices outside 0 to 2 send nothing.
        switch (position) {
            case 0:
                MobclickAgent.onEvent(this,"my_unused");
                break;
            case 1:
                MobclickAgent.onEvent(this,"my_used");
                break;
            case 2:
                MobclickAgent.onEvent(this,"my_out");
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
        return "my_coupon";
    }
}
