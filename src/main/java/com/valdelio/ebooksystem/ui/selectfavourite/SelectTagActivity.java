/*
 * Screen that hosts SelectFavouriteFragment for choosing courses. It sets the title text and hides
 * or shows the back button depending on whether the launching intent carries a "go_tag" extra.
 * Tapping back finishes the activity.
 */
package com.valdelio.ebooksystem.ui.selectfavourite;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valdelio.ebooksystem.R;
import com.valdelio.ebooksystem.ui.BaseActivity;

import java.util.ArrayList;

public class SelectTagActivity extends BaseActivity {
    private static final String TAG = SelectTagActivity.class.getSimpleName();
    public static final String FRAGMENT_ID = "fragnent_id";
    private static int currentFragmnet = 1;
    @Bind(R.id.include_top_back_true)
    ImageView mBackImg;
    @Bind(R.id.top_center_tv)
    TextView centerTv;
    private Fragment mselectFavouriteFragment1;
    private LinearLayout  errolayout;
    private SelectFavouriteFragmentData mselectFavouriteFragmentData = null;
    private ArrayList<SelectFavouriteFragmentData.Tag_Meta_Entity> list = new ArrayList<>();
    private Button goToNextBtn;
    private boolean isGoUserCenter = false;
    private boolean isGo = false;
    private FrameLayout loadinglayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.init(this,true);
        // init is called before super.onCreate, so whatever it configures in BaseActivity is
        // already in place when BaseActivity's own onCreate runs.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_selectfavouritetag);

        String go_tag =  getIntent().getStringExtra("go_tag");

        // Binding must follow setContentView so the ids exist in the layout, and it must precede
        // the next lines, which use mBackImg and centerTv; before binding both fields are null.
        ButterKnife.bind(this);
        // Any non-null "go_tag" value, including an empty string, shows the back button; only an
        // absent extra hides it.
        if (go_tag == null) {
            mBackImg.setVisibility(View.GONE);
        } else {
            mBackImg.setVisibility(View.VISIBLE);
        }
        centerTv.setText("选择想学的课程");

        // The fragment is added only on a fresh start; when the activity is recreated the
        // fragment manager restores it.
        if (savedInstanceState == null) {
            // The fragment goes into R.id.container, which must exist in
            // activity_selectfavouritetag.
            SelectFavouriteFragment selectFavouriteFragment = SelectFavouriteFragment.newInstance();
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.container, selectFavouriteFragment)
                    .commit();
        }
    }

    /**
     * Bound through SelectTagActivity$$ViewBinder's debouncing listener, so rapid repeated taps on
     * the back image call this only once.
     */
    @OnClick(R.id.include_top_back_true)
    public void setBackImg() {
        finish();

    }

    /**
     * Event on which SelectFavouriteFragment1 saves and uploads its choice.
     */
    public static class MyEventBusEntity {
    }
}
