/*
 * Shows one checkable button per tag entry in a flow layout, and on an EventBus event saves,
 * reports and uploads the chosen tag. onAttach casts the host activity to MyCallBack, onCreate
 * reads the tag list from the arguments and registers with EventBus, and onCreateView builds the
 * buttons from that list. A tap clears every entry and button, marks only the tapped one, and
 * calls back with true. The selection lives in the entities' selected flags, which
 * countSelectFavourite reads when the event arrives. onDestroy drops the callback and views and
 * unregisters.
 */
package com.valdelio.ebooksystem.ui.selectfavourite;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.GridView;

import butterknife.Bind;

import com.valdelio.ebooksystem.R;
import com.valdelio.ebooksystem.common.CommondAdapterAll;
import com.valdelio.ebooksystem.common.ViewHolder;
import com.valdelio.ebooksystem.service.ZaxueService;
import com.wefika.flowlayout.FlowLayout;
import com.valdelio.ebooksystem.utils.RxUtil;
import com.valdelio.ebooksystem.utils.SharedPreferenceUtil;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import rx.Observable;
import rx.functions.Action1;

public class SelectFavouriteFragment1 extends Fragment {

    @Bind(R.id.select_gv)
    GridView selectGv;

    FragmentManager fm;
    /**
     * Tag entries shown as buttons; their selected flags are the selection state. It stays an
     * empty list, giving no buttons, when no arguments were passed.
     */
    private ArrayList<SelectFavouriteFragmentData.Tag_Meta_Entity> mdatas = new ArrayList<>();
    private SelectFavourite1Adapter adapter;
    private Context context;
    private FlowLayout mFlowLayout;
    /**
     * Buttons in the same order as mdatas, kept so cleanAllState can uncheck every one of them.
     */
    List<CheckedTextView> mcheckedTextViews = new ArrayList<>();
    private MyCallBack mCall;
    /**
     * Title of the last selected entry met by countSelectFavourite; it keeps its previous value,
     * null at first, when nothing is selected.
     */
    private String umeng_title;
    private String TAG = SelectFavouriteFragment1.class.getSimpleName();

    public static final String TAG_ID = "tag_id";

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The application context, not the activity, is what gets kept here.
        context = getActivity().getApplication();
        View v = inflater.inflate(R.layout.select_favourite_flowlayout,container,false);
        mFlowLayout = (FlowLayout) v.findViewById(R.id.select_fragment2_flowlayout);
        // Runs after mFlowLayout is found, because each button is inflated against it and then
        // added to it.
        initView();
        return v;
    }

    private void initView() {
        LayoutInflater mInflater = LayoutInflater.from(getActivity().getApplication());
        for (int i = 0; i < mdatas.size(); i++) {
            final CheckedTextView checkedTextView = (CheckedTextView) mInflater.inflate
                    (R.layout.btn_select_favourite, mFlowLayout, false);
            checkedTextView.setText(mdatas.get(i).getTitle());
            mcheckedTextViews.add(checkedTextView);
            // Copied into a final local so the anonymous listener can capture the index.
            final int finalI = i;
            checkedTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clearing everything first makes the choice single: tapping B after A leaves
                    // only B's flag and button set.
                    cleanAllState();
                    mdatas.get(finalI).setIsSelected(true);
                    checkedTextView.setChecked(true);
                    // mCall was set in onAttach; every tap reports true, even on a button that was
                    // already selected.
                    mCall.callBack(true);
                }
            });
            mFlowLayout.addView(checkedTextView);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        fm = getFragmentManager();
        Bundle bundle = getArguments();
        if(bundle!=null){
            // Unchecked cast of the serialized list stored under the key "fragnent_id".
            mdatas=(ArrayList<SelectFavouriteFragmentData.Tag_Meta_Entity>)bundle.getSerializable("fragnent_id");
        }
        // Registration lets EventBus deliver events to onEventBackgroundThread; it is paired with
        // the unregister in onDestroy.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Throws ClassCastException if the host activity does not implement MyCallBack.
        mCall = (MyCallBack) activity;
    }

    private void initGridView() {

        adapter = new SelectFavourite1Adapter(context,mdatas);
        selectGv.setAdapter(adapter);

    }

    // Saves the selected tag locally, reports it to analytics and uploads it to the server
    public void onEventBackgroundThread(SelectTagActivity.MyEventBusEntity eventBusEntity){
        // Must run before the analytics map is filled, because it also sets umeng_title as a side
        // effect.
        String userSelectedId = countSelectFavourite();
        SharedPreferenceUtil.setFocusTag(userSelectedId);
        HashMap<String,String> map=new HashMap<String,String>();
        map.put("my_class",umeng_title);
        MobclickAgent.onEvent(getActivity(),"my_class",map);
        Observable observable = ZaxueService.pullSelectFavourite(userSelectedId);
        // The response is ignored and a failure is only printed, so the tag saved locally above
        // stays either way.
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

    // Builds the selected tag ids as a string of the form ["id1,id2"]
    private String countSelectFavourite() {
        // Example: selected ids 3 and 7 give ["3,7"]. If nothing is selected, the result is [].
        StringBuffer sb = new StringBuffer();
        sb.append("[\"");
        for(SelectFavouriteFragmentData.Tag_Meta_Entity tem : mdatas){
            if(tem.isSelected()){
                sb.append(tem.getTag_id());
                umeng_title=tem.getTitle();
                sb.append(",");
            }
        }
        // With nothing selected, the last character is still the opening quote rather than a
        // comma, so the empty form is returned early.
        if (sb.charAt(sb.length() - 1) != ',') {
            return "[]";
        }
        // Drops the trailing comma left by the loop.
        sb.deleteCharAt(sb.length() - 1);
        sb.append("\"]");
        return sb.toString();
    }

    /**
     * Resets both the model flags and the button check marks so the two stay in step.
     */
    private void cleanAllState(){

        for(SelectFavouriteFragmentData.Tag_Meta_Entity tem : mdatas){
            tem.setIsSelected(false);
        }
        for(CheckedTextView checkedTextView : mcheckedTextViews){
            checkedTextView.setChecked(false);
        }
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        mCall = null;
        mcheckedTextViews=null;
        mFlowLayout=null;
        // Matches the register in onCreate, so no event reaches this fragment once it is
        // destroyed.
        EventBus.getDefault().unregister(this);
    }

    class SelectFavourite1Adapter extends CommondAdapterAll<SelectFavouriteFragmentData.Tag_Meta_Entity>
    {
        public SelectFavourite1Adapter(Context context, List<SelectFavouriteFragmentData.Tag_Meta_Entity> datas) {
            super(context, datas);
        }
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            if(convertView == null){
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.btn_select_favourite,parent,false);
            }
            final CheckedTextView checkedTextView = ViewHolder.get(convertView, R.id.text);
            checkedTextView.setText(datas.get(position).getTitle());
            if(!datas.get(position).isAbled()){
                checkedTextView.setTextColor(Color.parseColor("#d4d4d4"));
            }
            checkedTextView.setEnabled(datas.get(position).isAbled());
            checkedTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    cleanAllState();
                    mdatas.get(position).setIsSelected(true);
                    checkedTextView.setChecked(true);
                    mCall.callBack(true);
                }
            });
            checkedTextView.setChecked(datas.get(position).isSelected());
            return convertView;
        }
    }
}
