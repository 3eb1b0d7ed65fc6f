/*
 * Hosts the course comment screen. onCreate reads the course id, purchase flags, prices,
 * description, image source and queue from the launching intent's extras. It passes all of them to
 * CommentFragment.newInstance and places that fragment into the container view. The values reach
 * the fragment through its factory, not through an arguments bundle.
 */
package com.valdelio.ebooksystem.ui.comment;

import android.content.Intent;
import android.os.Bundle;

import butterknife.ButterKnife;

import com.valdelio.ebooksystem.R;
import com.valdelio.ebooksystem.ui.BaseActivity;

public class CommentActivity extends BaseActivity {
    private boolean showSend;
    private boolean showBuy;

    private String price;
    private String orignPrice;
    private boolean isLogin;
    private CommentFragment fragment;
    private String desc;
    private String img_src;
    private String courseID;
    private String queue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comment);
        ButterKnife.bind(this);

        Intent intent = getIntent();
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            // courseId falls back to an empty string when the extra is absent. Absent strings
            // below stay null and absent booleans read false.
            courseID = bundle.getString("courseId", "");
            showSend = bundle.getBoolean("showSend");
            showBuy = bundle.getBoolean("showBuy");
            price = bundle.getString("price");
            orignPrice = bundle.getString("originPrice");
            isLogin = bundle.getBoolean("isLogin");
            desc = bundle.getString("desc");
            img_src = bundle.getString("img_src");
            queue = bundle.getString("queue");
        }
        // Arguments go in the order newInstance declares: the two show flags, isLogin, then price
        // before original price.
        fragment = CommentFragment.newInstance(courseID, showSend, showBuy, isLogin, price, orignPrice, desc, img_src, queue);
        // Replaces the fragment on every onCreate, so after recreation the restored instance, whose
        // fields are lost, gives way to the new one.
        getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commit();
    }


}
