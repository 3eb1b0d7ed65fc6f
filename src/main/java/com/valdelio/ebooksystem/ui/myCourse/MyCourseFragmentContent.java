/*
 * Shows one tab of the user's course list: followed courses fetched from the server, the local
 * play history, or offline downloads, picked by the Type given to newInstance. Each time the
 * fragment becomes visible, initData loads a MyCourseData and initView installs it and sets the
 * loading state. The inner adapter draws rows from that same myCourseData field. An
 * EditCourseListEvent turns edit mode on or off. In edit mode taps toggle row checks, the panel
 * counts them, and delete removes the checked entries by type, reloads, and posts an event that
 * ends editing.
 */
package com.valdelio.ebooksystem.ui.myCourse;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valdelio.ebooksystem.R;
import com.valdelio.ebooksystem.common.Router;
import com.valdelio.ebooksystem.event.EditCourseListEvent;
import com.valdelio.ebooksystem.model.detail.CollectResult;
import com.valdelio.ebooksystem.model.myCourse.MyCourseData;
import com.valdelio.ebooksystem.offlineResource.OfflineResource;
import com.valdelio.ebooksystem.offlineResource.OfflineResourceManager;
import com.valdelio.ebooksystem.service.ZaxueService;
import com.valdelio.ebooksystem.ui.LoadingFragment;
import com.valdelio.ebooksystem.ui.video.CourseOpenRecord;
import com.valdelio.ebooksystem.ui.video.VideoPlayRecord;
import com.valdelio.ebooksystem.utils.ErrorManager;
import com.valdelio.ebooksystem.utils.RxUtil;
import com.squareup.picasso.Picasso;
import com.umeng.analytics.MobclickAgent;
import com.wefika.flowlayout.FlowLayout;

import io.vov.vitamio.utils.StringUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import rx.functions.Action1;

public class MyCourseFragmentContent extends LoadingFragment implements AdapterView.OnItemClickListener {

    @Bind(R.id.myCourseList)
    ListView courseListView;
    @Bind(R.id.selectAllOrCancel)
    TextView selectAllOrCancel;
    @Bind(R.id.delete)
    TextView delete;
    @Bind(R.id.editLayout)
    LinearLayout editLayout;

    /**
     * Replaced on every non-null initView and null before the first one, which
     * notifyDataSetChanged allows for.
     */
    private MyCourseListAdapter listAdapter;
    /**
     * Only setEditing writes this, and setEditing is reached through EditCourseListEvent,
     * including the event that delete posts.
     */
    private boolean editing;
    /**
     * Set by newInstance and also saved in the arguments Bundle, so a fragment recreated by
     * the system restores it in onCreateView.
     */
    private MyCourseFragmentContent.Type type;
    /**
     * The last value passed to initView, possibly null. The adapter, the click handler, the edit
     * panel and delete all read its res_arr, and each row's checked flag lives on those entries.
     */
    private MyCourseData myCourseData;

    /**
     * Keeps the tab type in a field and in the arguments Bundle.
     */
    public static MyCourseFragmentContent newInstance(MyCourseFragmentContent.Type type) {
        MyCourseFragmentContent fragment = new MyCourseFragmentContent();
        fragment.type = type;

        Bundle args = new Bundle();
        args.putSerializable("type", type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A fragment recreated by the system has lost the field, so the type is read back from the
        // arguments; a type that is still null makes initData do nothing.
        if (type == null && getArguments() != null) {
            type = (MyCourseFragmentContent.Type) getArguments().getSerializable("type");
        }
        View v = inflater.inflate(R.layout.fragment_my_course_content, container, false);
        super.init(this, false, true, v);
        return v;
    }

    @Override
    public void onVisible() {
        // Reloads on every visit, so the list shows the current records whenever the tab is shown.
        super.onVisible();
        initData();
    }

    private void initData() {
        if (type == null)
            return;

        switch (type) {
            case FOCUS:// 关注
                // The spinner appears only on the first load; later refreshes, including those
                // after a delete, keep the current list on screen until the reply arrives.
                if (myCourseData == null) {
                    LoadingStart();
                }
                ZaxueService.getMyCourseFocusData("index.php?c=collect_ctrl&m=get_focus_resource")
                        .compose(RxUtil.<MyCourseData>mainAsync())
                        .subscribe(new Action1<MyCourseData>() {
                            @Override
                            public void call(MyCourseData myCourseData) {
                                // LoadingSuccess runs first; initView may then switch to the empty
                                // state if the reply has no entries.
                                LoadingSuccess();
                                initView(myCourseData);
                            }
                        }, new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                // On failure the error view is shown, and tapping it reaches
                                // errorViewClick, which runs this load again.
                                ErrorManager.handle(throwable);
                                LoadingError();
                            }
                        });
                break;
            case HISTORY:// 历史
                // History and offline data come back as a direct return value, so initView
                // replaces the loading state at once; if that value is null the loading state
                // stays.
                LoadingStart();
                initView(MyCourseData.getMyCoursePlayHistoryData());
                break;
            case OFFLINE:// 离线
                LoadingStart();
                initView(MyCourseData.getMyCourseOfflineResourceData());
                break;
        }
    }

    private void initView(MyCourseData myCourseData) {
        this.myCourseData = myCourseData;
        // A null argument still clears the stored data, so the attached adapter counts no rows on
        // its next redraw, but the loading state is left as it was.
        if (myCourseData != null) {
            // The adapter reads myCourseData directly, so the assignment above is what gives it
            // its rows.
            listAdapter = new MyCourseListAdapter();
            courseListView.setAdapter(listAdapter);
            courseListView.setOnItemClickListener(this);
            // A null or empty entry list counts as 0 and selects this tab's own empty message.
            if (listAdapter.getCount() == 0) {
                switch (type) {
                    case FOCUS:
                        setEmptyString("没有关注的课程");
                        break;
                    case HISTORY:
                        setEmptyString("没有历史播放记录");
                        break;
                    case OFFLINE:
                        setEmptyString("没有缓存记录");
                        break;
                }
                LoadingSuccessButEmpty();
            } else {
                LoadingSuccess();
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position indexes res_arr directly, which matches the rows because the adapter's
        // count is that list's size.
        final MyCourseData.ResArrEntity data = myCourseData.getRes_arr().get(position);
        if (isEditing()) {
            // In edit mode a tap only flips the check; notifyDataSetChanged redraws the toggles
            // and recounts the edit panel.
            data.setChecked(!data.isChecked());
            notifyDataSetChanged();
        } else {
            switch (type) {
                case FOCUS:// 关注
                case HISTORY:// 历史
                    new Router(data.getUrl(), data.getUrl_op(), null, null).setDefaultType(Router.Type.COURSE_PAGE).action(getActivity());
                    break;
                case OFFLINE:
                    Intent intent = new Intent(getActivity(), MyCourseOfflineManageActivity.class);
                    // An offline entry's course id is passed as the resource group id to the
                    // offline management screen.
                    intent.putExtra("resource_group_id", data.getCourseId());
                    startActivity(intent);
                    break;
            }
        }
    }

    private void updateEditPanel() {
        if (myCourseData != null && myCourseData.getRes_arr() != null) {
            int selectedCount = 0;
            for (MyCourseData.ResArrEntity entity : myCourseData.getRes_arr()) {
                if (entity.isChecked()) {
                    selectedCount++;
                }
            }

            // The label shows cancel-all only when at least one entry exists and all are checked.
            // For example, 3 of 3 checked gives 取消全选 and 删除(3). 2 of 3 gives 全选 and 删除(2). 0
            // checked gives 全选, a disabled delete and plain 删除.
            if (selectedCount > 0 && selectedCount == myCourseData.getRes_arr().size()) {
                selectAllOrCancel.setText("取消全选");
            } else {
                selectAllOrCancel.setText("全选");
            }

            delete.setEnabled(selectedCount > 0);
            delete.setText("删除" + (selectedCount > 0 ? "(" + selectedCount + ")" : ""));
        }
    }

    @OnClick(R.id.selectAllOrCancel)
    public void selectAllOrCancel() {
        MobclickAgent.onEvent(getActivity(), "course_all");
        if (myCourseData != null && myCourseData.getRes_arr() != null) {
            // The label is the only record of which way to go: 全选 checks every entry, and any
            // other text unchecks them all, so this depends on updateEditPanel having set it.
            final boolean isCheck = selectAllOrCancel.getText().equals("全选");
            for (MyCourseData.ResArrEntity entity : myCourseData.getRes_arr()) {
                entity.setChecked(isCheck);
            }
            notifyDataSetChanged();
        }
    }

    @OnClick(R.id.delete)
    public void delete() {
        MobclickAgent.onEvent(getActivity(), "course_del");
        if (myCourseData != null && myCourseData.getRes_arr() != null) {
            // Each checked entry is removed in its tab's own way: a server request per followed
            // course, or a local delete of its play records or of its offline download group.
            for (MyCourseData.ResArrEntity entity : myCourseData.getRes_arr()) {
                if (entity.isChecked()) {
                    switch (type) {
                        case FOCUS:
                            // Each successful reply reloads the list, so deleting n followed
                            // courses triggers n more loads; failures are only printed.
                            ZaxueService.toggleCollect("index.php?c=collect_ctrl&m=del_focus_resource&res_id=" + entity.getCourseId())
                                    .compose(RxUtil.<CollectResult>mainAsync())
                                    .subscribe(new Action1<CollectResult>() {
                                        @Override
                                        public void call(CollectResult collectResult) {
                                            initData();
                                        }
                                    }, new Action1<Throwable>() {
                                        @Override
                                        public void call(Throwable throwable) {
                                            throwable.printStackTrace();
                                        }
                                    });
                            break;
                        case HISTORY:
                            VideoPlayRecord.deleteAllByCourseId(entity.getCourseId());
                            break;
                        case OFFLINE:
                            OfflineResourceManager.deleteGroup(entity.getCourseId());
                            break;
                    }
                }
            }
            // Runs at once; FOCUS reloads again as each delete request is answered.
            initData();
        }
        // Posted even when there is no data. Its null type makes any instance of this fragment
        // that receives it leave edit mode, which clears the checks.
        EventBus.getDefault().post(new EditCourseListEvent(null, false));
    }

    @Subscribe
    public void onEventMainThread(EditCourseListEvent event) {
        boolean isEditing = false;
        if (event != null) {
            // Edit mode turns on only for an event that carries this tab's type with editing set.
            // An event for another tab, a null type, editing false, or a null event turns it off.
            if (event.getType() != null && event.getType() == type && event.isEditing()) {
                isEditing = true;
            } else {
                isEditing = false;
            }
        }
        setEditing(isEditing);
    }

    public boolean isEditing() {
        return editing;
    }

    public void setEditing(boolean editing) {
        this.editing = editing;
        // The refresh runs before the checks are cleared; rows already hide their toggles once
        // editing is false, and the next entry into edit mode redraws from the cleared flags.
        notifyDataSetChanged();
        editLayout.setVisibility(editing ? View.VISIBLE : View.GONE);
        if (!editing) {
            if (myCourseData != null && myCourseData.getRes_arr() != null) {
                for (MyCourseData.ResArrEntity entity : myCourseData.getRes_arr()) {
                    entity.setChecked(false);
                }
            }
        }
    }

    private void notifyDataSetChanged() {
        // The adapter is null before the first non-null initView, but the edit panel is still
        // updated.
        if (listAdapter != null) {
            listAdapter.notifyDataSetChanged();
        }
        updateEditPanel();
    }

    @Override
    public void errorViewClick() {
        super.errorViewClick();
        initData();
    }

    public enum Type {
        FOCUS, HISTORY, OFFLINE;

        /**
         * Maps a tab position to a type out of declaration order: 0 gives FOCUS, 1 gives OFFLINE,
         * 2 gives HISTORY, and any other position gives null.
         */
        public static Type fromInt(int position) {
            Type type;
            switch (position) {
                case 2:
                    type = HISTORY;
                    break;
                case 1:
                    type = OFFLINE;
                    break;
                case 0:
                    type = FOCUS;
                    break;
                default:
                    type = null;
                    break;
            }
            return type;
        }
    }

    public class MyCourseListAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // Zero when there is no data or no entry list, and initView reads this to choose the
            // empty state.
            int count = 0;
            if (myCourseData != null && myCourseData.getRes_arr() != null) {
                count = myCourseData.getRes_arr().size();
            }
            return count;
        }

        @Override
        public Object getItem(int position) {
            // Items and ids are just the position; callers look entries up in res_arr themselves.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View view, ViewGroup viewGroup) {
            ViewHolder holder;
            // A recycled row keeps its ViewHolder in the view tag, so the id lookups run once per
            // inflated row.
            if (view == null) {
                view = LayoutInflater.from(getActivity()).inflate(R.layout.my_course_list_item, viewGroup, false);
                holder = new ViewHolder(view);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }

            final MyCourseData.ResArrEntity data = myCourseData.getRes_arr().get(position);
            // A null entry leaves the recycled row showing whatever it displayed last.
            if (data != null) {
                if (isEditing()) {
                    holder.myCourseToggleBtn.setVisibility(View.VISIBLE);
                    // The toggle's enabled state mirrors the entry's check flag.
                    holder.myCourseToggleBtn.setEnabled(data.isChecked());
                } else {
                    holder.myCourseToggleBtn.setVisibility(View.GONE);
                }
                holder.title.setText(data.getTitle());
                // If the cover image fails to load, Picasso shows the default course image
                // instead.
                Picasso.with(getActivity()).load(data.getImg_src()).error(R.mipmap.bg_course_default).into(holder.cover);

                String info1 = "";
                String info2 = "";
                // A fragment keeps one type for its whole life, so a recycled row always comes
                // back through the same branch, and views set only by other branches are never
                // left over in it.
                switch (type) {
                    case FOCUS:// 关注
                        boolean showUpdate = false;
                        boolean showBuy = false;
                        boolean showFree = false;
                        boolean showPrice = false;

                        showUpdate = CourseOpenRecord.showUpdate(data.getNotifyTime(), data.getCourseId());

                        // is_bought is compared as a string: 1 marks bought, 2 free and 0 priced,
                        // while any other value shows neither a tag nor the price.
                        switch (data.getIs_bought()) {
                            case "1":
                                showBuy = true;
                                break;
                            case "2":
                                showFree = true;
                                break;
                            case "0":
                                showPrice = true;
                                break;
                        }

                        // 标签
                        if (showUpdate || showBuy || showFree) {
                            // The tag container is emptied only when at least one tag will be
                            // added; when it is hidden, its old children stay in it but are not
                            // shown.
                            holder.flowLayout.setVisibility(View.VISIBLE);
                            holder.flowLayout.removeAllViews();
                        } else {
                            holder.flowLayout.setVisibility(View.GONE);
                        }
                        if (showUpdate) {
                            TextView updateTv = (TextView) LayoutInflater.from(getActivity())
                                    .inflate(R.layout.orange_item, holder.flowLayout, false);
                            updateTv.setText("有更新");
                            holder.flowLayout.addView(updateTv);
                        }
                        if (showBuy) {
                            TextView updateTv = (TextView) LayoutInflater.from(getActivity())
                                    .inflate(R.layout.gray_item, holder.flowLayout, false);
                            updateTv.setText("已购买");
                            holder.flowLayout.addView(updateTv);
                        }
                        if (showFree) {
                            TextView updateTv = (TextView) LayoutInflater.from(getActivity())
                                    .inflate(R.layout.gray_item, holder.flowLayout, false);
                            updateTv.setText("免费");
                            holder.flowLayout.addView(updateTv);
                        }

                        if (showPrice) {
                            holder.price.setVisibility(View.VISIBLE);
                            holder.price.setText(data.getPrice());
                            // With a price shown the container is emptied again, which removes an
                            // update tag added above, while its visibility stays as set earlier.
                            holder.flowLayout.removeAllViews();
                        } else {
                            holder.price.setVisibility(View.GONE);
                        }
                        break;
                    case HISTORY:// 历史
                        // A count of zero leaves the first line empty; for example, a count of 5
                        // gives 第5讲.
                        info1 = data.getVideoCount() == 0 ? "" : ("第" + data.getVideoCount() + "讲");
                        info2 = data.getVideoPlayProgressStr();
                        break;
                    case OFFLINE:// 离线
                        info1 = data.getDownloadStatusStr();
                        info2 = StringUtils.byte2KB2MB(data.totalSize);

                        // A running download shows the mask checked and a pending one shows it
                        // unchecked. Any other status hides the mask with INVISIBLE, which keeps
                        // its space in the layout.
                        if (data.getDownloadStatus() == OfflineResource.Status.DOWNLOAD_RUNNING) {
                            holder.coverMask.setVisibility(View.VISIBLE);
                            holder.coverMask.setText("下载中");
                            holder.coverMask.setChecked(true);
                        } else if (data.getDownloadStatus() == OfflineResource.Status.DOWNLOAD_PENDING) {
                            holder.coverMask.setVisibility(View.VISIBLE);
                            holder.coverMask.setText("等待中");
                            holder.coverMask.setChecked(false);
                        } else {
                            holder.coverMask.setVisibility(View.INVISIBLE);
                        }
                        break;
                }
                holder.info1.setText(info1);
                holder.info2.setText(info2);
            }
            return view;
        }

        /**
         * Holds one row's views; ButterKnife.bind in the constructor fills the fields through the
         * companion ViewBinder.
         */
        class ViewHolder {

            @Bind(R.id.myCourseToggle)
            ImageView myCourseToggleBtn;
            @Bind(R.id.cover)
            ImageView cover;
            @Bind(R.id.coverMask)
            CheckedTextView coverMask;
            @Bind(R.id.title)
            TextView title;
            @Bind(R.id.info1)
            TextView info1;
            @Bind(R.id.info2)
            TextView info2;
            @Bind(R.id.flowLayout)
            FlowLayout flowLayout;
            @Bind(R.id.price)
            TextView price;

            ViewHolder(View view) {
                ButterKnife.bind(this, view);
            }
        }
    }
}
