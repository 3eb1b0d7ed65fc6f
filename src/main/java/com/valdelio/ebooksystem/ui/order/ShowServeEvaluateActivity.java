/*
 * Shows a read-only evaluation. onCreate binds the views and reads the teacher name and star count
 * from the launching Intent. initView then copies them into the title, the name label and the
 * rating bar. Tapping the back image closes the screen.
 */
package com.valdelio.ebooksystem.ui.order;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valdelio.ebooksystem.R;
import com.valdelio.ebooksystem.ui.BaseActivity;
import com.iarcuschin.simpleratingbar.SimpleRatingBar;

public class ShowServeEvaluateActivity extends BaseActivity {

    @Bind(R.id.top_center_tv)
    TextView title;
    @Bind(R.id.teacherName)
    TextView teacherNameView;
    @Bind(R.id.ratingBar)
    SimpleRatingBar ratingBar;

    private String teacherName;
    private float starNum;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_serve_evaluate);
        // Binding must follow setContentView because the views are found in the inflated layout,
        // and initView uses the bound fields.
        ButterKnife.bind(this);

        teacherName = getIntent().getStringExtra("teacherName");
        // If the Intent has no starNum, the bar shows 5.0 stars.
        starNum = getIntent().getFloatExtra("starNum", 5.0f);
        initView();
    }

    private void initView() {
        title.setText("服务评价");
        teacherNameView.setText(teacherName);
        ratingBar.setRating(starNum);
    }

    @OnClick(R.id.include_top_back_img)
    public void setBack() {
        this.finish();
    }
}
