/*
 * Shows a list of related courses for a group id inside a fragment with loading, empty and error
 * states. getInstance keeps the id in the arguments, and onCreateView reads it back before it
 * binds the list view. When the fragment becomes visible and nothing has loaded yet, initData
 * fetches the recommendation data in the background, keeps its course array in mData and fills the
 * list. Tapping a row logs an analytics event and routes to that course's URL. onDestroyView
 * cancels the request.
 */
package com.valdelio.ebooksystem.ui.course;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.valdelio.ebooksystem.R;
import com.valdelio.ebooksystem.common.Router;
import com.valdelio.ebooksystem.event.RecommendCtrlData;
import com.valdelio.ebooksystem.model.Course;
import com.valdelio.ebooksystem.service.ZaxueService;
import com.valdelio.ebooksystem.ui.LoadingFragment;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class CouponRecommendFragment extends LoadingFragment implements AdapterView.OnItemClickListener {

    @Bind(R.id.couponrecommend_lv)
    ListView couponRecommendLv;
    /**
     * Default group id, used unless getInstance supplies one. The supplied id is also kept in the
     * argument bundle, so it is restored if the system recreates the fragment.
     */
    String groupId="fastdata:knode:1438657944124-6305658";
    private CourseListAdapter adapter;
    private Subscription subscription;
    private List<Course> mData;


    public static CouponRecommendFragment getInstance(String groupId) {
        CouponRecommendFragment fragment = new CouponRecommendFragment();
        try {
            fragment.groupId=groupId;
            Bundle args = new Bundle();
            args.putString("groupId", groupId);
            fragment.setArguments(args);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_couponrecommend, container, false);
        if (getArguments() != null && getArguments().containsKey("groupId")) {
            groupId = getArguments().getString("groupId");
        }
        init(this, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onVisible() {
        super.onVisible();
        initData();
    }

    /**
     * 可见的时候执行的数据加载
     */
    private void initData() {
        // mData doubles as the loaded flag. After an empty or failed result it stays null, so the
        // next onVisible call or error-view click requests again.
        if (mData == null) {
            LoadingStart();
            subscription = ZaxueService.getRecommendCtrlData(groupId)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .filter(new Func1<RecommendCtrlData, Boolean>() {
                        @Override
                        public Boolean call(RecommendCtrlData recommendCtrlData) {
                            if (recommendCtrlData != null && recommendCtrlData.getRela_course_arr() != null) {
                                mData=recommendCtrlData.getRela_course_arr();
                                return true;
                            } else {
                                setEmptyString("暂无相关数据");
                                LoadingSuccessButEmpty();
                                return false;
                            }
                        }
                    })
                    .subscribe(new Action1<RecommendCtrlData>() {
                                   @Override
                                   public void call(RecommendCtrlData recommendCtrlData) {
                                       // Only items that passed the filter reach here, so mData is
                                       // set before initView builds the list.
                                       initView();
                                       LoadingSuccess();
                                   }
                               }, new Action1<Throwable>() {
                                   @Override
                                   public void call(Throwable throwable) {
                                       // Any failure, from the request or from inside the filter,
                                       // shows the error view. mData stays null here, so a retry
                                       // can load again.
                                       LoadingError();
                                   }
                               }
                    );
        }
    }

    private void initView() {
        // The adapter wraps the same list held in mData, so the positions onItemClick receives
        // index straight into mData.
        adapter = new CourseListAdapter(getActivity(), mData, true);
        couponRecommendLv.setDividerHeight(0);
        couponRecommendLv.setAdapter(adapter);
        couponRecommendLv.setOnItemClickListener(this);
        LoadingSuccess();
    }

    @Override
    public void errorViewClick() {
        super.errorViewClick();
        initData();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The subscription is null when no request was ever started. Unsubscribing stops late
        // callbacks from touching views that are about to be unbound.
        if (subscription != null) {
            subscription.unsubscribe();
        }
        ButterKnife.unbind(this);
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        try {
            HashMap<String, String> map = new HashMap();
            // The value joins the position and the title with no separator: position 2 with title
            // "Algebra" gives "2Algebra". A separate try keeps a failed analytics call from
            // blocking navigation.
            map.put("details_course_recommend_item", position + mData.get(position).getTitle());
            MobclickAgent.onEvent(getActivity(), "details_course_recommend_item", map);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // Router is given the course's url and url_op and acts from the hosting activity. Any
            // exception is only printed, so the tap then does nothing.
            new Router(mData.get(position).getUrl(), mData.get(position).getUrl_op()).action(getActivity());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
