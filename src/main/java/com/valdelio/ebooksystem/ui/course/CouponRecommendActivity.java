package com.valdelio.ebooksystem.ui.course;

import android.os.Bundle;

import com.valdelio.ebooksystem.ui.BaseActivity;

/**
 * Hosts a single CouponRecommendFragment listing the courses recommended for the group id passed
 * as "groupId"; opened from the "more" link of a course's recommendations.
 */
public class CouponRecommendActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.init(this, true);
        super.onCreate(savedInstanceState);
        // Null if the extra is missing. It is passed on as it is.
        String groupId = getIntent().getStringExtra("groupId");
        // Only on first creation. After a recreate the restored fragment is kept, so adding again
        // would put two on screen.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(android.R.id.content, CouponRecommendFragment.getInstance(groupId))
                    .commit();
        }
    }

    @Override
    public String getUMTag() {
        return "details_course_recommend";
    }
}
