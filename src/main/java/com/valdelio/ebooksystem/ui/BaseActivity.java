/*
 * Reports the registered sub-activity's resume and pause to the Umeng MobclickAgent, plus page
 * start and end under its getUMTag when page analytics is enabled. It can also register the
 * activity with the default EventBus from onStart to onStop, and bind ButterKnife fields.
 * Subclasses call one of the init overloads, and each overload chains down to the single-argument
 * one while adding one setting. All analytics calls are skipped while subActivity is null.
 */
package com.valdelio.ebooksystem.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;

import butterknife.ButterKnife;

import com.valdelio.ebooksystem.utils.Trace;
import com.umeng.analytics.MobclickAgent;

import org.greenrobot.eventbus.EventBus;

public abstract class BaseActivity extends AppCompatActivity {


    /**
     * Activity whose lifecycle is reported to analytics, normally the subclass instance itself; it
     * stays null until an init overload runs.
     */
    BaseActivity subActivity;


    /**
     * Read in both onStart and onStop; keep it unchanged between them so that unregister always
     * pairs with an earlier register.
     */
    boolean regEventBus;

    private boolean enableUMPageAnalytics;

    /**
     * Binds ButterKnife fields of subActivity against its current content view, so call this after
     * setContentView.
     */
    public void init(BaseActivity subActivity, boolean enableUMPageAnalytics, boolean regEventBus,
                     boolean enableButterKnife) {
        init(subActivity, enableUMPageAnalytics);
        this.regEventBus = regEventBus;
        if (enableButterKnife) {
            ButterKnife.bind(subActivity);
        }
    }

    public void init(BaseActivity subActivity, boolean enableUMPageAnalytics, boolean regEventBus) {
        init(subActivity, enableUMPageAnalytics);
        this.regEventBus = regEventBus;
    }

    public void init(BaseActivity subActivity, boolean enableUMPageAnalytics) {
        init(subActivity);
        this.enableUMPageAnalytics = enableUMPageAnalytics;
    }

    public void init(BaseActivity subActivity) {
        this.subActivity = subActivity;
    }

    @Nullable
    public BaseActivity getSubActivity() {
        if (subActivity == null) {
            Trace.e("SubActivity Undefined " + this.getClass().getSimpleName());
        }
        return subActivity;
    }

    /**
     * Fallback tag equal to the simple class name, logged as an error on every call, so subclasses
     * that enable page analytics are expected to override it.
     */
    public String getUMTag() {
        Trace.e("Tag Undefined in " + this.getClass().getSimpleName());
        return this.getClass().getSimpleName();
    }

    public void setRegEventBus(boolean regEventBus) {
        this.regEventBus = regEventBus;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // getSubActivity logs an error when no sub-activity was set, so an uninitialised subclass
        // produces a log line on every resume.
        if (getSubActivity() != null) {
            MobclickAgent.onResume(getSubActivity());
            if (enableUMPageAnalytics) {
                MobclickAgent.onPageStart(getSubActivity().getUMTag());
            }
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Mirrors onResume so that each page start reported there gets a matching page end with
        // the same tag.
        if (getSubActivity() != null) {
            MobclickAgent.onPause(getSubActivity());
            if (enableUMPageAnalytics) {
                MobclickAgent.onPageEnd(getSubActivity().getUMTag());
            }
        }
    }

    /**
     * 订阅EventBus
     */

    @Override
    public void onStart() {
        super.onStart();
        if (regEventBus) {
            // EventBus rejects a subscriber class that has no @Subscribe method, so only enable
            // regEventBus on subclasses that declare one.
            EventBus.getDefault().register(this);
        }
    }

    /**
     * 取消订阅
     */

    @Override
    public void onStop() {

        // Unregisters before super.onStop, the reverse of onStart, which registers after
        // super.onStart.
        if (regEventBus) {
            EventBus.getDefault().unregister(this);
        }
        super.onStop();
    }
}
