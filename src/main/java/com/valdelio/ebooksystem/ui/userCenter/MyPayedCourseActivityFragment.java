/*
 * Shows the user's paid courses in a vertical list and reloads them each time the fragment becomes
 * visible. initData fetches MyPayedCourseData from ZaxueService, composed with RxUtil.mainAsync.
 * On success it hands the data to initView, which builds a PayedCourseListAdapter over the course
 * array. A failure puts LoadingFragment into its error state, and a tap on the error view calls
 * initData again. An empty list switches to the empty state with a fixed message.
 */
package com.valdelio.ebooksystem.ui.userCenter;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valdelio.ebooksystem.R;
import com.valdelio.ebooksystem.model.userCenter.MyPayedCourseData;
import com.valdelio.ebooksystem.service.ZaxueService;
import com.valdelio.ebooksystem.ui.LoadingFragment;
import com.valdelio.ebooksystem.utils.ErrorManager;
import com.valdelio.ebooksystem.utils.RxUtil;

import rx.functions.Action1;

public class MyPayedCourseActivityFragment extends LoadingFragment {

    @Bind(R.id.title)
    TextView title;
    @Bind(R.id.back)
    ImageView back;
    @Bind(R.id.courseList)
    RecyclerView courseList;

    /**
     * Null until the first successful load. Afterwards the loading state is skipped, so a refresh
     * keeps the previous list on screen until the new result arrives.
     */
    private MyPayedCourseData payedCourseData;

    @Override
    public void errorViewClick() {
        initData();
    }

    @Override
    public void emptyViewClick() {
    }

    public MyPayedCourseActivityFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.init(this, false);
        View v = inflater.inflate(R.layout.fragment_my_payed_course, container, false);
        ButterKnife.bind(this,v);
        setBelowLayoutId(R.id.title);
        return v;
    }

    @Override
    public void onVisible() {
        super.onVisible();
        // Runs on every transition to visible, not just the first, so returning to this page
        // always triggers a network fetch.
        initData();
    }

    private void initData() {
        if (payedCourseData == null) {
            LoadingStart();
        }
        ZaxueService.getMyPayedCourse()
                .compose(RxUtil.<MyPayedCourseData>mainAsync())
                .subscribe(new Action1<MyPayedCourseData>() {
                    @Override
                    public void call(MyPayedCourseData myPayedCourseData) {
                        // LoadingSuccess must run before initView, because initView may switch to
                        // the empty state and LoadingSuccess would otherwise remove it again.
                        LoadingSuccess();
                        initView(myPayedCourseData);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        LoadingError();
                        // The error view is shown before ErrorManager handles the throwable, so
                        // the screen leaves the loading state even if handling fails.
                        ErrorManager.handle(throwable);
                    }
                });
    }

    private void initView(MyPayedCourseData myPayedCourseData) {
        payedCourseData = myPayedCourseData;
        // A new layout manager and adapter are set on every success, so each result fully replaces
        // the list instead of being merged into it.
        courseList.setLayoutManager(new LinearLayoutManager(getActivity()));
        PayedCourseListAdapter adapter = new PayedCourseListAdapter(getActivity(),payedCourseData.getCourse_arr());
        courseList.setAdapter(adapter);
        // getItemCount returns 0 both for a null course array and for an empty one, so either case
        // ends in the empty state.
        if (adapter.getItemCount() == 0) {
            setEmptyString("没有已购买课程");
            LoadingSuccessButEmpty();
        }
    }

    @OnClick(R.id.back)
    public void back(){
        getActivity().finish();
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding after the view is destroyed clears the bound fields. A late network callback
        // would otherwise find stale views.
        ButterKnife.unbind(this);
    }
}
