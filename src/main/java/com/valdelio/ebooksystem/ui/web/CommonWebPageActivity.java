/*
 * Hosts one CommonWebPageFragment, configured from the launching intent's extras. These are an
 * optional "orientation" ("portrait" or "landscape", any case), a "need_titlebar" ShowHeadType,
 * and a "url". On a first create it adds a new fragment to R.id.container. After recreation it
 * takes the fragment the manager restored. Each key press goes to the fragment first, and onPause
 * reports to XinGeUtil and MobclickAgent.
 */
package com.valdelio.ebooksystem.ui.web;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.KeyEvent;

import com.valdelio.ebooksystem.R;
import com.valdelio.ebooksystem.model.UrlOperation;
import com.valdelio.ebooksystem.xinge.XinGeUtil;
import com.umeng.analytics.MobclickAgent;

public class CommonWebPageActivity extends FragmentActivity {

    private static final String TAG = CommonWebPageActivity.class.getSimpleName();
    /**
     * Page name passed to MobclickAgent.onPageEnd in onPause.
     */
    private static final String TAG_CH = "\u548b\u5b66Web\u9875";

    private CommonWebPageFragment commonWebPageFragment = null;
    private UrlOperation.ShowHeadType titleBar;
    private String url;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Any exception while reading extras is printed and swallowed, so titleBar and url may
        // stay null and are passed on as null.
        try {
            Intent intent = getIntent();
            if (intent != null) {
                Bundle bundle = intent.getExtras();
                String keyOrientation = "orientation";
                if (bundle != null && bundle.containsKey(keyOrientation)) {
                    String orientation = bundle.getString(keyOrientation);
                    // A missing orientation, or any other value, leaves the requested orientation
                    // unchanged.
                    if (orientation != null && orientation.equalsIgnoreCase("portrait")) {
                        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    } else if (orientation != null && orientation.equalsIgnoreCase("landscape")) {
                        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                    }
                }
                String keyTitleBar = "need_titlebar";
                if (bundle != null && bundle.containsKey(keyTitleBar)) {
                    // A value of another type throws ClassCastException, which the catch below
                    // swallows, so url is then never read.
                    titleBar = (UrlOperation.ShowHeadType) bundle.get(keyTitleBar);
                }
                if (bundle != null && bundle.containsKey("url")) {
                    url = bundle.getString("url");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        setContentView(R.layout.common_web_page_activity);
        // A fresh fragment is built on every create. When state was saved, it is replaced at 122
        // by the restored one, so the container never gets a second copy.
        commonWebPageFragment = CommonWebPageFragment.getInstance(titleBar, url);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.container, commonWebPageFragment)
                    .commit();
        } else {
            commonWebPageFragment = (CommonWebPageFragment) getSupportFragmentManager().findFragmentById(R.id.container);
        }
    }

    @Override
    public void onDestroy(){
        Log.d("CommonWebPageActivity", "onDestroy");
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The fragment sees every key. For back, returning true keeps the default handler from
        // finishing the activity, leaving back handling to the fragment.
        commonWebPageFragment.myOnKeyDown(keyCode);
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onPause() {
        super.onPause();
        try {
            // A failure here is printed so the analytics calls below still run.
            XinGeUtil.onAcitivtyStop(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        MobclickAgent.onPageEnd(TAG_CH);
        MobclickAgent.onPause(this);
    }
}
