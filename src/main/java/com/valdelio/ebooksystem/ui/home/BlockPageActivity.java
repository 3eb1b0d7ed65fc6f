/*
 * Shows a titled page hosting one HomeFragmentContent, built from a course list and a url passed
 * in the launching intent's extras under "data", "url" and "title". onCreate reads the extras
 * before binding views. initView then fills the title bar and installs the content fragment, and
 * the back image finishes the activity.
 */
package com.valdelio.ebooksystem.ui.home;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valdelio.ebooksystem.R;
import com.valdelio.ebooksystem.model.Course;
import com.valdelio.ebooksystem.ui.BaseActivity;

import java.util.ArrayList;

public class BlockPageActivity extends BaseActivity{

    private String url;
    private String title;
    private ArrayList<Course> mData;

    @Bind(R.id.top_center_tv)TextView topCenterTv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_block_page);
        // The intent must carry extras; without them the next line throws.
        Bundle bundle = getIntent().getExtras();
        // Unchecked cast: anything under "data" that is not an ArrayList fails here.
        mData = (ArrayList<Course>)bundle.getSerializable("data");
        url = bundle.getString("url");
        title = bundle.getString("title");
        // Binding has to happen before initView, which writes topCenterTv.
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        // A missing or empty title becomes an empty string before it is shown.
        if (TextUtils.isEmpty(title)){
            title = "";
        }
        topCenterTv.setText(title);
        // Replaces the content fragment on every onCreate, so after recreation the restored one,
        // whose fields are lost, gives way to the new one.
        getSupportFragmentManager().beginTransaction().replace(R.id.block_page_fragment_content,HomeFragmentContent.newInstance(mData,url)).commit();

    }

    @OnClick(R.id.include_top_back_img)
    public void setBack(){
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
}
