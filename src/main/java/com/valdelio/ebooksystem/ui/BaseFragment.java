/*
 * Turns lifecycle and ViewPager visibility callbacks into onVisible and onInvisible calls on the
 * registered sub-fragment. Those calls report Umeng page start and end under its tag when
 * analytics is enabled. The fragment tracks resumed state, view creation and the last user-visible
 * hint. Once setUserVisibleHint has been called, resume and pause only count while the page is
 * marked visible. It also registers with the default EventBus between onStart and onStop when
 * asked, and binds ButterKnife to a given view, unbinding it in onDestroyView.
 */
package com.valdelio.ebooksystem.ui;

import android.os.Bundle;
import android.support.annotation.CallSuper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.View;

import butterknife.ButterKnife;

import com.valdelio.ebooksystem.utils.Trace;
import com.umeng.analytics.MobclickAgent;

import org.greenrobot.eventbus.EventBus;

public class BaseFragment extends Fragment {
    /**
     * Receiver of onVisible and onInvisible and source of the analytics tag; while it is null,
     * every visibility callback is skipped.
     */
    BaseFragment subFragment = null;

    /**
     * Set only by init overloads that take a view; onDestroyView unbinds ButterKnife only when
     * this is non-null.
     */
    private View butterKnifeView;

    boolean regEventBus;

    boolean enableUMAnalytics;

    /**
     * Sets the flags first, then binds the sub-fragment's fields to the given view, usually the
     * one just inflated.
     */
    public void init(@NonNull BaseFragment subFragment, boolean enableUMAnalytics, boolean regEventBus, View butterKnifeBindView) {
        butterKnifeView = butterKnifeBindView;
        init(subFragment, enableUMAnalytics, regEventBus);
        init(subFragment, butterKnifeBindView);
    }

    public void init(BaseFragment subFragment, boolean enableUMAnalytics, boolean regEventBus) {
        init(subFragment, enableUMAnalytics);
        this.regEventBus = regEventBus;
    }

    public void init(BaseFragment subFragment, boolean enableUMAnalytics) {
        this.subFragment = subFragment;
        this.enableUMAnalytics = enableUMAnalytics;
    }

    public void init(BaseFragment subFragment, View butterKnifeView) {
        init(subFragment);
        this.butterKnifeView = butterKnifeView;
        // Binds immediately, so the view must already contain the ids the sub-fragment's fields
        // refer to.
        ButterKnife.bind(subFragment, butterKnifeView);
    }

    public void init(BaseFragment subFragment) {
        this.subFragment = subFragment;
    }

    @Nullable
    public BaseFragment getSubFragment() {
        if (subFragment == null) {
            Trace.e("SubFragment Undefined in " + this.getClass().getSimpleName());
        }
        return subFragment;
    }

    public void setRegEventBus(boolean regEventBus) {
        this.regEventBus = regEventBus;
    }

    public void setEnableUMAnalytics(boolean enableUMAnalytics) {
        this.enableUMAnalytics = enableUMAnalytics;
    }

    public String getUMTag() {
        Trace.e("Tag Undefined in " + this.getClass().getSimpleName());
        return this.getClass().getSimpleName();
    }

    @CallSuper
    public void onVisible() {
        // Reached from onResume and setUserVisibleHint on the sub-fragment, so the analytics flag
        // checked is the sub-fragment's own.
        if (enableUMAnalytics && getSubFragment() != null) {
            MobclickAgent.onPageStart(getSubFragment().getUMTag());
            Trace.e("PageStart " + getSubFragment().getUMTag());
        }
    }

    @CallSuper
    public void onInvisible() {
        if (enableUMAnalytics && getSubFragment() != null) {
            MobclickAgent.onPageEnd(getSubFragment().getUMTag());
            Trace.e("PageEnd   " + getSubFragment().getUMTag());
        }
    }


    /**
     * 订阅EventBus
     */

    @Override
    public void onStart() {
        super.onStart();
        if (regEventBus) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        isViewCreated = true;
    }

    /**
     * True between onResume and onPause.
     */
    private boolean isResumed;
    /**
     * Set on the first setUserVisibleHint call and never reset, which switches onResume and
     * onPause to hint-aware mode.
     */
    private boolean inViewPager;
    private boolean isVisibleToUser;
    /**
     * Set in onViewCreated and never cleared, so it stays true after onDestroyView.
     */
    private boolean isViewCreated;

    @Override
    public void onResume() {
        super.onResume();
        isResumed = true;
        // Outside a ViewPager every resume counts as becoming visible; inside one, a resume counts
        // only when the pager last marked this page as visible.
        if (!inViewPager || isVisibleToUser) {
            if (getSubFragment() != null) {
                getSubFragment().onVisible();
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        isResumed = false;
        // Same condition as onResume, so a page that was hidden when it resumed is not ended again
        // on pause.
        if (!inViewPager || isVisibleToUser) {
            if (getSubFragment() != null) {
                getSubFragment().onInvisible();
            }
        }
    }

    /**
     * 取消订阅
     */

    @Override
    public void onStop() {

        if (regEventBus) {
            EventBus.getDefault().unregister(this);
        }
        super.onStop();
    }

    /**
     * 页面onDestroyView后解绑Butterknife
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();

        //如果有使用BaseFragment提供的初始化Butterknife机制
        if (butterKnifeView != null && getSubFragment() != null) {
            // Unbinds after the view hierarchy is destroyed so that stale view references are
            // dropped.
            ButterKnife.unbind(getSubFragment());
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Set before anything else, so that every later onResume and onPause applies the hint
        // check.
        inViewPager = true;
        super.setUserVisibleHint(isVisibleToUser);
        this.isVisibleToUser = isVisibleToUser;
        // Example: the pager swipes to this page after it has already resumed, with the view
        // created, isResumed true and the hint true, so onVisible runs. If the hint arrives before
        // the view exists, nothing happens here, and the later onResume fires onVisible because
        // the page is marked visible.
        if (isVisibleToUser && isViewCreated) {
            if (getSubFragment() != null) {
                if (isResumed) {
                    getSubFragment().onVisible();
                } else {
                    getSubFragment().onInvisible();
                }
            }
        }
        // Leaving a resumed page ends its analytics page at once rather than waiting for onPause.
        if (!isVisibleToUser && isResumed) {
            if (getSubFragment() != null) {
                getSubFragment().onInvisible();
            }
        }
    }
}
