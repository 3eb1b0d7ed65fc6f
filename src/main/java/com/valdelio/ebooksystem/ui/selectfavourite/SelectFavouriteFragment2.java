/*
 * Shows one checkable button per tag entry in a flow layout, keeps only the tapped entry selected,
 * and on a String EventBus event saves and uploads the selection. onAttach stores the host as
 * MyCallBack, onCreate reads the list from the arguments under TAG_ID and registers with EventBus,
 * and onCreateView builds the buttons. Unlike SelectFavouriteFragment1, a tap does not call back
 * to the host and the upload sends no analytics event. onDestroy releases the views and
 * unregisters.
 */
package com.valdelio.ebooksystem.ui.selectfavourite;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;

import com.valdelio.ebooksystem.R;
import com.valdelio.ebooksystem.service.ZaxueService;
import com.wefika.flowlayout.FlowLayout;
import com.valdelio.ebooksystem.utils.RxUtil;
import com.valdelio.ebooksystem.utils.SharedPreferenceUtil;
import com.valdelio.ebooksystem.utils.Trace;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.functions.Action1;

public class SelectFavouriteFragment2 extends Fragment {

    /**
     * Tag entries whose selected flags hold the selection; marked volatile, and the event handler
     * reads it off the main thread.
     */
    private volatile List<SelectFavouriteFragmentData.Tag_Meta_Entity> mdatas;
    private static final String TAG = SelectFavouriteFragment2.class.getSimpleName();
    private FlowLayout mFlowLayout;
    private View view;
    List<CheckedTextView> mcheckedTextViews = new ArrayList<>();
    private MyCallBack myCallBack;
    private Application application;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() must be non-null here and hold the list under TAG_ID, since nothing
        // checks either.
        mdatas = (List<SelectFavouriteFragmentData.Tag_Meta_Entity>) getArguments().getSerializable(SelectFavouriteFragment1.TAG_ID);
        EventBus.getDefault().register(this);
        Trace.e("我每次都要进入");
        // onAttach has already run by the time onCreate runs, so getActivity() is set.
        application = getActivity().getApplication();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Throws ClassCastException if the host activity does not implement MyCallBack.
        myCallBack = (MyCallBack) activity;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.select_favourite_flowlayout,container,false);
        mFlowLayout = (FlowLayout) v.findViewById(R.id.select_fragment2_flowlayout);
        initView();
        return v;
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    private void initView() {
        LayoutInflater mInflater = LayoutInflater.from(getActivity().getApplication());
        for (int i = 0; i < mdatas.size(); i++) {
            final CheckedTextView checkedTextView = (CheckedTextView) mInflater.inflate
                    (R.layout.btn_select_favourite, mFlowLayout, false);
            checkedTextView.setText(mdatas.get(i).getTitle());
            mcheckedTextViews.add(checkedTextView);
            // Final copy of the index so the anonymous listener can capture it.
            final int finalI = i;
            checkedTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clear all first so only the tapped entry and its button end up selected.
                    cleanAllState();
                    mdatas.get(finalI).setIsSelected(true);
                    checkedTextView.setChecked(true);
                }
            });
            mFlowLayout.addView(checkedTextView);
        }
    }

    private void cleanAllState(){

        for(SelectFavouriteFragmentData.Tag_Meta_Entity tem : mdatas){
            tem.setIsSelected(false);
        }
        for(CheckedTextView checkedTextView : mcheckedTextViews){
            checkedTextView.setChecked(false);
        }
    }

    // Builds the selected tag ids as a string of the form ["id1,id2"]
    private String countSelectFavourite() {
        StringBuffer sb = new StringBuffer();
        sb.append("[\"");
        for(SelectFavouriteFragmentData.Tag_Meta_Entity tem : mdatas){
            if(tem.isSelected()){
                sb.append(tem.getTag_id());
                sb.append(",");
            }
        }
        // Nothing selected leaves the opening quote as the last character, giving "[]"; with ids 5
        // and 9 the buffer is ["5,9, and the next lines trim the comma and close it to ["5,9"].
        if (sb.charAt(sb.length() - 1) != ',') {
            return "[]";
        }
        sb.deleteCharAt(sb.length() - 1);
        sb.append("\"]");
        return sb.toString();
    }

     // Saves the selected tag locally and uploads it to the server
     public void onEventBackgroundThread(String message){
         String s = "onEventBackgroundThread收到了消息：" + message;
         // Only the message is logged; its content does not affect what is saved or uploaded.
         Trace.e(message);

        // Reads the flags at event time, so the last tap before the event decides what is saved.
        String userSelectedId = countSelectFavourite();
        SharedPreferenceUtil.setFocusTag(userSelectedId);
        Observable observable = ZaxueService.pullSelectFavourite(userSelectedId);
        // The response is ignored and a failure is only printed; the tag saved locally above stays
        // either way.
        observable.compose(RxUtil.<UserState>mainAsync())
                .subscribe(new Action1<UserState>() {
                    @Override
                    public void call(UserState userState) {

                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                    }
                });
    }



    @Override
    public void onDestroy() {
        super.onDestroy();
        myCallBack = null;
        mcheckedTextViews=null;
        mFlowLayout=null;
        // Matches the register in onCreate so no event arrives after destruction.
        EventBus.getDefault().unregister(this);
    }
}
