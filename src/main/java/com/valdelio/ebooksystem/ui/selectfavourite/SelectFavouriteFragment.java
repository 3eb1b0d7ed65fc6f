/*
 * Shows a two-level tag picker in a FlowLayout: the data loads once from the server into mData and
 * the roots are shown first. Tapping a root flagged isAbled swaps in its children and turns the
 * title into a back link. Tapping any other tag checks it, stores it locally as a one-item
 * JSON-style array, reports it, uploads it, posts a sticky RefreshProfessionalCourses and closes
 * the picker. Because mData outlives the view, a recreated view redraws from it instead of
 * reloading.
 */
package com.valdelio.ebooksystem.ui.selectfavourite;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.TextView;

import com.valdelio.ebooksystem.R;
import com.valdelio.ebooksystem.event.RefreshProfessionalCourses;
import com.valdelio.ebooksystem.service.ZaxueService;
import com.valdelio.ebooksystem.ui.LoadingFragment;
import com.valdelio.ebooksystem.ui.home.HomeFragment;
import com.valdelio.ebooksystem.utils.ErrorManager;
import com.valdelio.ebooksystem.utils.RxUtil;
import com.valdelio.ebooksystem.utils.SharedPreferenceUtil;
import com.umeng.analytics.MobclickAgent;
import com.wefika.flowlayout.FlowLayout;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import rx.Subscription;
import rx.functions.Action1;

/**
 * Picker of the user's focus tag, shown by SelectTagActivity and by HomeFragment: the root tags of
 * the tag system first, then, for a root that has child tags, those children. Choosing a tag without
 * children saves it, sends it to the server and reloads the home courses.
 */
public class SelectFavouriteFragment extends LoadingFragment {

    /**
     * Holds the server's tag tree and the current tag id; it is kept when the view is recreated
     * and updated on selection.
     */
    private SelectFavouriteFragmentData mData;
    private FlowLayout mFlowLayout;
    private TextView mTitle;
    private Subscription mSubscription;

    public static SelectFavouriteFragment newInstance() {
        return new SelectFavouriteFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.select_favourite_flowlayout, container, false);
        super.init(this);
        mFlowLayout = (FlowLayout) v.findViewById(R.id.select_fragment2_flowlayout);
        mTitle = (TextView) v.findViewById(R.id.select_title);
        // A view rebuilt after the data has arrived goes back to the root tags, not to a child
        // level that was open.
        if (mData == null) {
            initData();
        } else {
            showRootTags();
        }
        return v;
    }

    private void initData() {
        LoadingStart();
        // Kept so onDestroyView can cancel a load that is still running.
        mSubscription = ZaxueService.getSelectFavourite().compose(RxUtil.<SelectFavouriteFragmentData>mainAsync())
                .subscribe(new Action1<SelectFavouriteFragmentData>() {
                    @Override
                    public void call(SelectFavouriteFragmentData data) {
                        mData = data;
                        LoadingSuccess();
                        showRootTags();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        ErrorManager.handle(throwable);
                        LoadingError();
                    }
                });
    }

    /**
     * A tap on the error view retries the whole load.
     */
    @Override
    public void errorViewClick() {
        initData();
    }

    @Override
    public void onDestroyView() {
        // Cancelling stops a late reply from writing into views that are gone; the upload in
        // select is not held here and is not cancelled.
        if (mSubscription != null) {
            mSubscription.unsubscribe();
            mSubscription = null;
        }
        super.onDestroyView();
    }

    private void showRootTags() {
        // Returns early if the view isn't built yet or the data has no level map, since
        // showChildTags reads that map.
        if (mFlowLayout == null || mData == null || mData.getTag_level() == null) {
            return;
        }
        mTitle.setText("选择考试类别");
        // Drops the back listener set by showChildTags, so the title does nothing at root level.
        mTitle.setOnClickListener(null);
        showTags(mData.getTagMetaEntity(), true);
    }

    private void showChildTags(SelectFavouriteFragmentData.Tag_Meta_Entity root) {
        ArrayList<SelectFavouriteFragmentData.Tag_Meta_Entity> children = new ArrayList<>();
        // tag_level maps a root id to its child ids and tag_meta maps ids to tags; a child id with
        // no entry in tag_meta is left out.
        for (String id : mData.getTag_level().get(root.getTag_id())) {
            SelectFavouriteFragmentData.Tag_Meta_Entity meta = mData.getTag_meta().get(id);
            if (meta != null) {
                children.add(meta);
            }
        }
        // Tapping the title goes back to the root tags.
        mTitle.setText("< " + root.getTitle());
        mTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showRootTags();
            }
        });
        showTags(children, false);
    }

    /**
     * root tells the click handler whether a tag may drill down; child tags always select.
     */
    private void showTags(List<SelectFavouriteFragmentData.Tag_Meta_Entity> tags, final boolean root) {
        mFlowLayout.removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        for (final SelectFavouriteFragmentData.Tag_Meta_Entity tag : tags) {
            CheckedTextView checkedTextView = (CheckedTextView) inflater.inflate(R.layout.btn_select_favourite, mFlowLayout, false);
            checkedTextView.setText(tag.getTitle());
            // Only the tag whose id equals cur_tag_id starts checked; a tag with a null id is
            // never checked.
            checkedTextView.setChecked(tag.getTag_id() != null && tag.getTag_id().equals(mData.getCur_tag_id()));
            checkedTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A root tag that is not isAbled is selected directly, the same as a child.
                    if (root && tag.isAbled()) {
                        showChildTags(tag);
                    } else {
                        ((CheckedTextView) v).setChecked(true);
                        select(tag);
                    }
                }
            });
            mFlowLayout.addView(checkedTextView);
        }
    }

    // Saves the chosen tag locally in the form ["id"], reports it and uploads it to the server
    private void select(SelectFavouriteFragmentData.Tag_Meta_Entity tag) {
        // For tag id 7, the value stored and uploaded is ["7"].
        String userSelectedId = "[\"" + tag.getTag_id() + "\"]";
        SharedPreferenceUtil.setFocusTag(userSelectedId);
        // Updating cur_tag_id means the picker, if shown again from mData, checks the new tag.
        mData.setCur_tag_id(tag.getTag_id());
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("my_class", tag.getTitle());
        MobclickAgent.onEvent(getActivity(), "my_class", map);
        // The upload is fire-and-forget: its reply is ignored, only errors go to ErrorManager, and
        // the event and close below run without waiting for it.
        ZaxueService.pullSelectFavourite(userSelectedId).compose(RxUtil.<UserState>mainAsync())
                .subscribe(new Action1<UserState>() {
                    @Override
                    public void call(UserState userState) {
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        ErrorManager.handle(throwable);
                    }
                });
        // Posted as sticky so a subscriber that registers after this post still receives the
        // refresh.
        EventBus.getDefault().postSticky(new RefreshProfessionalCourses());
        close();
    }

    /**
     * Inside HomeFragment the picker is toggled closed there; in SelectTagActivity the activity
     * finishes, opening the app's start screen first when it was the only screen left.
     */
    private void close() {
        if (getParentFragment() instanceof HomeFragment) {
            ((HomeFragment) getParentFragment()).showSelectFavourite();
        } else if (getActivity() != null) {
            if (getActivity().isTaskRoot()) {
                Intent intent = getActivity().getPackageManager().getLaunchIntentForPackage(getActivity().getPackageName());
                // With no launch intent available, the activity still finishes.
                if (intent != null) {
                    startActivity(intent);
                }
            }
            getActivity().finish();
        }
    }

    @Override
    public String getUMTag() {
        return "select_favourite";
    }
}
