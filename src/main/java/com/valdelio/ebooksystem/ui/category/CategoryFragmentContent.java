/*
 * Renders one category page: a scrolling image banner, a row of recommended-course images, and
 * groups of second- and third-level tags, where each item routes through Router and logs an
 * analytics event. The fragment is built either with a ready CategoryPageData or with a
 * FirstLevelTagEntity whose URL is fetched when the fragment becomes visible, and onCreate
 * restores both from the arguments. initView fills each section through initBanner, initHotCourse
 * and initTags. isNoData, cleared by any section that finds data, decides whether the empty state
 * is shown, and onResume and onPause keep the banner's auto-scroll in step with the lifecycle.
 */
package com.valdelio.ebooksystem.ui.category;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.valdelio.ebooksystem.R;
import com.valdelio.ebooksystem.common.Router;
import com.valdelio.ebooksystem.model.Course;
import com.valdelio.ebooksystem.model.category.CategoryPageData;
import com.valdelio.ebooksystem.service.ZaxueService;
import com.valdelio.ebooksystem.ui.LoadingFragment;
import com.valdelio.ebooksystem.ui.home.SimpleImageBanner;
import com.valdelio.ebooksystem.utils.ErrorManager;
import com.valdelio.ebooksystem.utils.RxUtil;
import com.valdelio.ebooksystem.utils.ScreenDensityUtil;
import com.flyco.banner.anim.select.ZoomInEnter;
import com.flyco.banner.transform.DepthTransformer;
import com.flyco.banner.widget.Banner.base.BaseBanner;
import com.squareup.picasso.Picasso;
import com.umeng.analytics.MobclickAgent;
import com.wefika.flowlayout.FlowLayout;

import java.util.HashMap;
import java.util.List;

import rx.functions.Action1;

public class CategoryFragmentContent extends LoadingFragment {
    @Bind(R.id.topBanner)
    SimpleImageBanner topBanner;

    @Bind(R.id.hotCourse)
    LinearLayout hotCourse;
    @Bind(R.id.hotCourseHolder)
    ViewGroup hotCourseHolder;
    @Bind(R.id.categoryTagGroupsHolder)
    ViewGroup categoryTagGroupsHolder;
    private CategoryPageData categoryPageData;
    private CategoryPageData.FirstLevelTagEntity firstLevelTagEntity;
    private LayoutInflater inflater;
    /**
     * Starts true and is only ever cleared, by initBanner, initHotCourse or initTags. initView
     * shows the empty state while it is still true.
     */
    private boolean isNoData=true;

    /**
     * Ready-data form: onVisible renders this page directly, with no request.
     */
    public static Fragment newInstance(CategoryPageData categoryPageData) {
        CategoryFragmentContent fragment = new CategoryFragmentContent();
        fragment.categoryPageData = categoryPageData;
        Bundle args = new Bundle();
        args.putSerializable("categoryPageData", categoryPageData);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Fetch form, which CategoryFragment uses for each list row: onVisible loads the page from the
     * tag's URL.
     */
    public static Fragment newInstance(CategoryPageData.FirstLevelTagEntity firstLevelTagEntity) {
        CategoryFragmentContent fragment = new CategoryFragmentContent();
        fragment.firstLevelTagEntity = firstLevelTagEntity;
        Bundle args = new Bundle();
        args.putSerializable("firstLevelTagEntity", firstLevelTagEntity);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // The arguments outlive a recreation by the system, which the fields don't.
            categoryPageData = (CategoryPageData) getArguments().getSerializable("categoryPageData");
            firstLevelTagEntity = (CategoryPageData.FirstLevelTagEntity) getArguments().getSerializable("firstLevelTagEntity");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View v = inflater.inflate(R.layout.fragment_category_content, container, false);
        super.init(this, v);
        super.setEmptyString("暂无数据\n敬请期待");
        return v;
    }

    @Override
    public void onVisible() {
        super.onVisible();
        // The fetch form takes precedence. Once a fetched page is stored in categoryPageData,
        // initData skips further requests, so later visibility changes keep the page already
        // shown.
        if (firstLevelTagEntity!=null){
            initData();
        }else {
            initView(categoryPageData);
        }
    }

    private void initData() {
        // Requires that no page is loaded yet and that a tag is available to load from. Both
        // conditions hold on the first visibility of the fetch form and again after a failed load,
        // which is what lets errorViewClick retry.
        if (categoryPageData == null && firstLevelTagEntity != null) {
            if (categoryPageData == null) {
                LoadingStart();
            }
            ZaxueService.getCategoryPageData(firstLevelTagEntity.getUrl())
                    .compose(RxUtil.<CategoryPageData>mainAsync())
                    .subscribe(new Action1<CategoryPageData>() {
                        @Override
                        public void call(CategoryPageData data) {
                            // initView stores the result in categoryPageData, which blocks repeat
                            // fetches.
                            initView(data);
                            LoadingSuccess();
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            ErrorManager.handle(throwable);
                            LoadingError();
                        }
                    });
        }
    }

    private void initView(CategoryPageData data) {
        if (data!=null){
            categoryPageData=data;
            // The banner and hot-course sections hide their views when their lists are absent. The
            // tag section clears its holder only when tag_level is present.
            initBanner(data.getBanner());
            initHotCourse(data.getRecommend_course());
            initTags(data.getCur_tag_id(),data.getTag_level(),data.getTag_meta());
        }
        // With null data nothing clears the flag, so the empty state appears with the message set
        // in onCreateView.
        if (isNoData) {
            LoadingSuccessButEmpty();
        }
    }

    private void initBanner(final List<Course> banner) {
        if (banner!=null&&banner.size()>=0){
            topBanner.setSource(banner).setSelectAnimClass(ZoomInEnter.class).setTransformerClass(DepthTransformer.class).startScroll();
            topBanner.setOnItemClickL(new BaseBanner.OnItemClickL() {
                @Override
                public void onItemClick(int position) {
                    // A failure while routing a tapped slide is caught and printed, so it does not
                    // end the page. The slide position is logged as a string, for example "0" for
                    // the first slide.
                    try {
                        HashMap<String, String> map = new HashMap<String, String>();
                        map.put("catalog_banner", "" + position);
                        MobclickAgent.onEvent(getActivity(), "catalog_banner", map);
                        new Router(banner.get(position).getUrl(),banner.get(position).getUrl_op()).action(getActivity());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            isNoData=false;
        }else {
            topBanner.setVisibility(View.GONE);
        }
    }

    private void initHotCourse(List<CategoryPageData.RecommendCourseEntity> courseEntities) {
        if (courseEntities != null && courseEntities.size() > 0) {
            // Old thumbnails are removed first, so rendering the page again does not duplicate the
            // row.
            hotCourse.removeAllViews();
            int index = 0;
            for (final CategoryPageData.RecommendCourseEntity entity : courseEntities) {
                ImageView imageView = new ImageView(getActivity());
                // Each thumbnail is 94 by 68 dp converted to pixels. The 4-pixel margins and
                // 2-pixel padding are raw pixels and do not scale with density.
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ScreenDensityUtil.dip2px(getActivity(), 94), ScreenDensityUtil.dip2px(getActivity(), 68));
                layoutParams.setMargins(4, 4, 4, 4);
                imageView.setLayoutParams(layoutParams);
                imageView.setPadding(2, 2, 2, 2);
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                // The tag carries the 0-based position, so the third image logs "2". The click
                // handler reads that value back from the view.
                imageView.setTag(index);
                Picasso.with(getActivity()).load(entity.getImg_src()).error(R.mipmap.bg_course_default).into(imageView);
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        HashMap<String, String> map = new HashMap<String, String>();
                        int tagIndex = (int) v.getTag();
                        map.put("catalog_hot", "" + tagIndex);
                        MobclickAgent.onEvent(getActivity(), "catalog_hot", map);
                        new Router(entity.getUrl(),entity.getUrl_op()).action(getActivity());
                    }
                });
                index++;
                hotCourse.addView(imageView);
            }
            hotCourseHolder.setVisibility(View.VISIBLE);
            isNoData=false;
        } else {
            hotCourseHolder.setVisibility(View.GONE);
        }
    }

    /**
     * tag_level maps a tag id to its child ids, and tagMetas maps an id to its title and route.
     * Example: with cur_tag_id "10" and tag_level {"10": ["20","21"], "20": ["30"]}, a group
     * titled from the "20" metadata holds a tag for "30" if that metadata exists. "21" has no
     * child entry, so it gets no group.
     */
    private void initTags(String cur_tag_id, HashMap<String, String[]> tag_level, HashMap<String, CategoryPageData.TagMetaEntity> tagMetas) {
        if (tag_level!=null){
            // secondLevelIds is empty when cur_tag_id has no entry, so the loop below adds
            // nothing.
            String[] secondLevelIds = tag_level.get(cur_tag_id) != null ? tag_level.get(cur_tag_id) : new String[0];
            // Cleared before rebuilding so that repeated initView calls do not stack duplicate
            // groups.
            categoryTagGroupsHolder.removeAllViews();
            for (String secondLevelId : secondLevelIds) {
                if (inflater==null){
                    inflater=LayoutInflater.from(getActivity());
                }
                // Inflating against the holder with attachToRoot false gives the group the
                // holder's layout params without adding it yet. The group is added only when its
                // id has a child list.
                View group = inflater.inflate(R.layout.category_second_grop,categoryTagGroupsHolder,false);
                ((TextView)group.findViewById(R.id.secondTitle)).setText(tagMetas.get(secondLevelId).getTitle());
                FlowLayout tagHolder = (FlowLayout) group.findViewById(R.id.courseTagHolder);
                if (tag_level.get(secondLevelId)!=null){
                    for (final String thirdLevelId : tag_level.get(secondLevelId)) {
                        final CategoryPageData.TagMetaEntity tagMeta = tagMetas.get(thirdLevelId);
                        // Third-level ids that have no metadata are skipped, so a group can end up
                        // with fewer tags than ids, or none at all.
                        if (tagMeta!=null){
                            View tagView = inflater.inflate(R.layout.category_third_tag,tagHolder,false);
                            ((TextView)(tagView.findViewById(R.id.tagTitle))).setText(tagMeta.getTitle());
                            tagHolder.addView(tagView,new FlowLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT));
                            tagView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    HashMap<String, String> map = new HashMap<String, String>();
                                    map.put("catalog_class3", tagMeta.getTitle());
                                    MobclickAgent.onEvent(getActivity(), "catalog_class3", map);
                                    // The tag title is passed to Router along with the URL and its
                                    // url_op.
                                    new Router(tagMeta.getUrl(), tagMeta.getUrl_op(), tagMeta.getTitle(), null).action(getActivity());
}
                            });
                        }
                    }
                    categoryTagGroupsHolder.addView(group);
                }
            }
            // Any non-null tag_level counts as data, even when no group was added.
            isNoData=false;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // topBanner is null before binding and after unbind, so these lifecycle calls skip the
        // banner then.
        if (topBanner!=null){
            topBanner.goOnScroll();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (topBanner!=null){
            topBanner.pauseScroll();
        }
    }

    @Override
    public void errorViewClick() {
        super.errorViewClick();
        // Runs initData again, which fetches only while no page is held.
        initData();
    }
}
