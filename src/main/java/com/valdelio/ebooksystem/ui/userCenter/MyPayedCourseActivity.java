/*
 * Sets up the paid-course screen. It calls BaseActivity's init before super.onCreate, inflates
 * activity_my_payed_course, and reports "my_order" as its UM tag.
 */
package com.valdelio.ebooksystem.ui.userCenter;

import android.os.Bundle;

import com.valdelio.ebooksystem.R;
import com.valdelio.ebooksystem.ui.BaseActivity;

public class MyPayedCourseActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.init(this,true);
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_my_payed_course);
    }

    @Override
    public String getUMTag() {
        return "my_order";
    }
}
