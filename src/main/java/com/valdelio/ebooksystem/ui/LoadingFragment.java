/*
 * Overlays loading, empty or error layouts on the fragment's root view to show the state of a data
 * load. Subclasses call LoadingStart, LoadingSuccess, LoadingSuccessButEmpty or LoadingError. Each
 * call removes the overlays that should not stay and inflates the new one into the root, below an
 * optional anchor view. Clicks on the empty and error overlays go to overridable hooks; the error
 * click is routed through the sub-fragment, which getSubFragment narrows to LoadingFragment.
 * Overlays appear only after onViewCreated has stored the root and while an activity is attached.
 */
package com.valdelio.ebooksystem.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valdelio.ebooksystem.R;
import com.valdelio.ebooksystem.utils.Trace;

public abstract class LoadingFragment extends BaseFragment {

    /**
     * Current overlay of each kind, or null when it was never added or addView could not inflate
     * it.
     */
    private View loadingView;
    private View errorView;
    private View emptyView;

    private ViewGroup rootView;
    /**
     * Text shown on the empty overlay; when null or empty, the layout's own text is kept.
     */
    private String emptyString;

    /**
     * Also removes any existing loading view, so repeated calls leave a single loading overlay.
     */
    public void LoadingStart() {
        //只有添加加载动画时删除空页面和错误页面
        removeView(errorView);
        removeView(emptyView);
        removeView(loadingView);
        loadingView = addView(R.layout.loading_layout);
    }

    public void LoadingSuccess() {
        removeView(errorView);
        removeView(loadingView);
        removeView(emptyView);
    }

    public void LoadingSuccessButEmpty() {
        removeView(errorView);
        removeView(loadingView);
        emptyView = addView(R.layout.empty_layout);

        if(emptyView != null){
            emptyView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    emptyViewClick();
                }
            });

            // Requires empty_layout's root element to be a TextView, or this cast throws.
            if(!TextUtils.isEmpty(emptyString)){
                ((TextView)emptyView).setText(emptyString);
            }
        }
    }

    public void LoadingError() {
        removeView(loadingView);
        // Removes the previous error overlay before adding a new one, so repeated errors do not
        // stack.
        removeView(errorView);
        errorView = addView(R.layout.error_layout);

        if(errorView != null){
            errorView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getSubFragment returns null, after logging, when init was not called or the
                    // sub-fragment is not a LoadingFragment; in that case the click is ignored.
                    if (getSubFragment() != null) {
                        getSubFragment().errorViewClick();
                    }
                }
            });
        }
    }

    /**
     * 子类在这里可以加上各种View的点击事件
     */
    public void errorViewClick(){

    }

    public void emptyViewClick(){

    }

    public void setEmptyString(String emptyString){
        this.emptyString = emptyString;
    }

    /**
     * 添加相应的页面到正文布局
     * @param id 自定义布局ID
     * @return 页面视图
     */
    @Nullable
    private View addView(int id) {
        View view = null;
        // Returns null before onViewCreated, for a non-positive id, or when detached, so callers
        // must null-check the result.
        if (rootView != null && id > 0 && getActivity() != null) {
            // Inflates against rootView without attaching; the view is then added explicitly with
            // the parameters from getLayoutParams.
            view = LayoutInflater.from(getActivity()).inflate(id, rootView, false);
            view.setVisibility(View.VISIBLE);
            rootView.addView(view, getLayoutParams());
        }
        return view;
    }

    /**
     * 删除相应的页面
     *
     * @param view 需要删除的视图
     */
    private void removeView(View view) {
        // A null root or a null view does nothing, which covers overlays that were never shown.
        if (rootView != null && view != null) {
            Animation animation = new AlphaAnimation(1, 0);
            animation.setDuration(800);

            final View finalView = view;
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    rootView.removeView(finalView);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            view.startAnimation(animation);
            rootView.removeView(view);
        }
    }

    private int belowLayoutId;

    /**
     * 加载页面相对正文的底部位置
     *
     * @param belowLayoutId 正文的底部View ID
     */
    public void setBelowLayoutId(int belowLayoutId) {
        this.belowLayoutId = belowLayoutId;
    }

    /**
     * 调整加载页面相对正文的位置（一般是底部以下）
     *
     * @return 布局位置
     */
    private RelativeLayout.LayoutParams getLayoutParams() {
        // Builds RelativeLayout parameters, so the BELOW rule only takes effect when the root is a
        // RelativeLayout.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Example: with belowLayoutId set to a toolbar's id, the overlay fills the space under the
        // toolbar; with the default 0, it covers the whole root.
        if (belowLayoutId > 0) {
            params.addRule(RelativeLayout.BELOW, belowLayoutId);
        }
        return params;
    }

    @Override
    @Nullable
    public LoadingFragment getSubFragment() {
        BaseFragment fragment = super.getSubFragment();
        // instanceof is false for null as well, so both a missing and a non-loading sub-fragment
        // log an error and yield null.
        if (fragment instanceof LoadingFragment) {
            fragment = (LoadingFragment) fragment;
        } else {
            fragment = null;
            Trace.e("Can't Cast fragment to LoadingFragment in " + this.getClass().getSimpleName());
        }
        return (LoadingFragment) fragment;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // The fragment's root view must be a ViewGroup, or this cast throws; overlays are added to
        // it.
        rootView = (ViewGroup) view;
        super.onViewCreated(view, savedInstanceState);
    }
}
