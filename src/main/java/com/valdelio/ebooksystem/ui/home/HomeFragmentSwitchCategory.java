/*
 * Shows the home channels as a flow of checkable tags, with the current page's tag checked.
 * Tapping a tag closes the picker, logs an analytics event keyed by the tag's index and posts
 * HomeContentShowPageEvent, which moves HomeFragment's pager. The list and the current index are
 * set as fields by newInstance, not as arguments, so only this instance holds them.
 */
package com.valdelio.ebooksystem.ui.home;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valdelio.ebooksystem.R;
import com.valdelio.ebooksystem.event.HomeContentShowPageEvent;
import com.valdelio.ebooksystem.model.Course;
import com.umeng.analytics.MobclickAgent;
import com.wefika.flowlayout.FlowLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 首页切换分类的页面显示
 */
public class HomeFragmentSwitchCategory extends Fragment
{

    /**
     * tagList数据
     */
    private List<Course> recommendTagEntities = new ArrayList<>();

    /**
     * 显示所有已选择tag的布局
     */
    @Bind(R.id.existingTagsHolder)
    ViewGroup existingTagsHolder;

    /**
     * 关闭推荐tags dialog
     */
    @OnClick(R.id.closeCategorySwitch)
    void closeCategorySwitch()
    {
        // Removes this fragment from the manager that holds it; HomeFragment adds it through its
        // child fragment manager.
        getFragmentManager().beginTransaction().remove(this).commit();
    }

    public static HomeFragmentSwitchCategory newInstance(List<Course> recommendTagEntities, int currentItem)
    {
        HomeFragmentSwitchCategory fragment = new HomeFragmentSwitchCategory();
        // Copies the given list into this fragment's own list; a null list throws here.
        fragment.recommendTagEntities.addAll(recommendTagEntities);
        // Index of the tag to check; a value outside the list leaves every tag unchecked.
        fragment.currentItem = currentItem;
        return fragment;
    }

    private int currentItem;

    public HomeFragmentSwitchCategory()
    {
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        if (getArguments() != null)
        {
        }
    }

    @Override
    public void onResume()
    {
        super.onResume();
    }

    @Override
    public void onPause()
    {
        super.onPause();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View v = inflater.inflate(R.layout.fragment_home_switch_category, container, false);
        ButterKnife.bind(this, v);
        initView();
        return v;
    }

    private void initView()
    {
        // An empty list leaves the holder with no tags.
        if (recommendTagEntities != null && recommendTagEntities.size() > 0)
        {
            for (int i = 0; i < recommendTagEntities.size(); i++)
            {
                final Course entity = recommendTagEntities.get(i);
                // Inflated without a parent; the layout params come from the addView call below.
                View tag = LayoutInflater.from(getActivity()).inflate(R.layout.btn_category_switch, null);
                final CheckedTextView tv = (CheckedTextView) tag.findViewById(R.id.text);
                tv.setText(entity.getTitle());
                if (i == currentItem)
                    tv.setChecked(true);
                // Copied into a final local so each listener keeps its own index.
                final int finalI = i;
                tv.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        // The picker closes first, and the event is posted after that;
                        // HomeFragment is the subscriber, so removing this fragment does not stop
                        // delivery.
                        closeCategorySwitch();

                        Map<String, String> map = new HashMap<>();
                        // The key embeds the index, e.g. tapping the third tag records
                        // home_drop_tag2 with the value 1.
                        map.put("home_drop_tag" + finalI, "1");
                        MobclickAgent.onEvent(getActivity(), "home_drop_tag", map);

                        // 分类切换的时候发送此事件
                        EventBus.getDefault().post(new HomeContentShowPageEvent(finalI));
                    }
                });
                // Wrap-content FlowLayout params size each tag to its text and let tags wrap onto
                // further rows.
                existingTagsHolder.addView(tag, new FlowLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
        }
    }

    @Override
    public void onDestroyView()
    {
        super.onDestroyView();
        // Clears existingTagsHolder once the view is destroyed.
        ButterKnife.unbind(this);
    }
}
