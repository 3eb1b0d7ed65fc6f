/*
 * Shows a titled list of courses handed in through the launching Intent. Tapping a course records
 * an analytics event and routes to it. onCreate reads the "data" and "title" extras and binds
 * views, then initView fills the header and the ListView; onItemClick indexes the same mData by
 * position.
 */
package com.valdelio.ebooksystem.ui.home;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valdelio.ebooksystem.R;
import com.valdelio.ebooksystem.common.Router;
import com.valdelio.ebooksystem.model.Course;
import com.valdelio.ebooksystem.ui.BaseActivity;
import com.valdelio.ebooksystem.ui.course.CourseListAdapter;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ShowMoreListActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    @Bind(R.id.top_center_tv)
    TextView topCenterTv;
    @Bind(R.id.list)
    ListView list;

    private List<Course> mData;
    private String title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_more_list);
        Bundle b = getIntent().getExtras();
        // The cast is unchecked: the "data" extra must hold a List of Course.
        mData = (List<Course>) b.getSerializable("data");
        title = b.getString("title");

        // Binding must follow setContentView so the @Bind fields resolve, and precede initView,
        // which uses them.
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        // Without data, the title text, adapter and click listener are never set.
        if (mData != null) {

            // This also shapes the analytics label, since a null title would be concatenated as
            // "null>..." in onItemClick.
            if (TextUtils.isEmpty(title)) {
                title = "";
            }
            topCenterTv.setText(title);
            list.setDividerHeight(0);
            CourseListAdapter myBaseAdapter = new CourseListAdapter(this, mData, true);
            list.setAdapter(myBaseAdapter);
            list.setOnItemClickListener(this);
        }
    }


    @OnClick(R.id.include_top_back_img)
    public void setBack() {
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }


    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Analytics and routing sit in separate try blocks, so a failure while logging does not
        // stop the navigation below.
        try {
            Map<String, String> map = new HashMap<String, String>();
            // The label joins the block title and the course title: title "Java" and course
            // "Basics" give "Java>Basics".
            map.put("home_block_from", title + ">" + mData.get(position).getTitle());
            MobclickAgent.onEvent(this, "home_block_from", map);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            new Router(mData.get(position).getUrl(), mData.get(position).getUrl_op()).action(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
