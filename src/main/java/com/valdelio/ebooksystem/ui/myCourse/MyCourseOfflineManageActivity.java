/*
 * Shows the offline (cached) lessons of one course group as a list with section headers, and lets
 * the user open, delete, and start or pause their downloads. The group id arrives in the launching
 * intent. Each onResume reloads the group's resources from OfflineResourceManager into
 * offlineResources, which the adapter, the click handlers and the event handler all read and
 * change. Edit mode, toggled by the edit button, makes row taps toggle a selection flag instead of
 * opening a lesson, and shows a panel for select-all and delete. Download changes arrive as
 * RefreshCourseCatalogEvent on the main thread and redraw only the matching visible rows.
 */
package com.valdelio.ebooksystem.ui.myCourse;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import at.grabner.circleprogress.CircleProgressView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valdelio.ebooksystem.R;
import com.valdelio.ebooksystem.common.App;
import com.valdelio.ebooksystem.common.Router;
import com.valdelio.ebooksystem.downloader.DownloadManager;
import com.valdelio.ebooksystem.event.RefreshCourseCatalogEvent;
import com.valdelio.ebooksystem.offlineResource.OfflineResource;
import com.valdelio.ebooksystem.offlineResource.OfflineResourceManager;
import com.valdelio.ebooksystem.ui.BaseActivity;
import com.valdelio.ebooksystem.ui.course.CourseDetailActivity;

import io.vov.vitamio.utils.StringUtils;

import java.util.concurrent.CopyOnWriteArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;
import se.emilsjolander.stickylistheaders.StickyListHeadersListView;
import se.emilsjolander.stickylistheaders.WrapperView;

/**
 * 单个课程的缓存列表
 * 
 */
public class MyCourseOfflineManageActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    /**
     * Intent extra key whose string value onCreate reads as the group id.
     */
    public static final String RESOURCE_GROUP_ID = "resource_group_id";

    @Bind(R.id.title)
    TextView title;

    @Bind(R.id.edit)
    TextView edit;

    @Bind(R.id.back)
    ImageView back;

    @Bind(R.id.offlineResourceList)
    StickyListHeadersListView offlineResourceList;

    @Bind(R.id.openCourse)
    TextView openCourse;

    @Bind(R.id.selectAllOrCancel)
    TextView selectAllOrCancel;

    @Bind(R.id.delete)
    TextView delete;

    @Bind(R.id.editLayout)
    RelativeLayout editLayout;

    @Bind(R.id.startAll)
    CheckedTextView startAll;

    /**
     * Group whose resources are shown. It stays null if the extra is absent, and then onResume
     * never loads data.
     */
    private String groupId;
    /**
     * True while the edit panel is shown. getView reads it to show the selection toggle, and
     * onItemClick reads it to choose between selecting and opening.
     */
    private boolean editing;

    /**
     * Created in initView only when the group has resources, so every caller checks it for null
     * first.
     */
    private ResourceListAdapter adapter;

    /**
     * Copy-on-write, so the delete pipeline can iterate a snapshot on the io thread while the main
     * thread removes items from the list.
     */
    private CopyOnWriteArrayList<OfflineResource> offlineResources;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.init(this, true, true);
        setContentView(R.layout.activity_my_course_offline_manage);
        ButterKnife.bind(this);
        if (getIntent() != null) {
            // getString with a null default leaves groupId null when the extras lack the key.
            groupId = getIntent().getExtras().getString(RESOURCE_GROUP_ID, null);
        }
    }

    private void initData(String groupId) {
        // Replaces the whole list with a new one holding the query result, so the adapter and the
        // handlers read the new list from then on.
        offlineResources = new CopyOnWriteArrayList<>(OfflineResourceManager.queryByGroup(groupId));
        initView();
    }

    private void initView() {
        // With at least one resource, a new adapter is attached and the title is taken from the
        // first resource's group name. Otherwise a toast says the course cache list is empty and
        // the screen closes.
        if (null != offlineResources && offlineResources.size() > 0) {
            adapter = new ResourceListAdapter();
            offlineResourceList.setAdapter(adapter);
            offlineResourceList.setOnItemClickListener(this);
            if (offlineResources.size() > 0 && offlineResources.get(0) != null) {
                title.setText(offlineResources.get(0).getGroupName());
            }
            // Passing null forces a scan of every resource's download task to set the start/pause
            // button.
            updateStartAllPauseAllState(null);
        } else {
            App.ShowToast("该课程缓存列表为空，请缓存课程");
            finish();
        }
    }

    @OnClick(R.id.openCourse)
    public void openCourse() {
        // The first resource's group URL stands for the whole course and is routed as a course
        // page. Nothing happens when the URL is null.
        if (null != offlineResources && offlineResources.size() > 0
                && offlineResources.get(0).getGroupUrl() != null) {
            new Router(offlineResources.get(0).getGroupUrl(), null)
                    .setDefaultType(Router.Type.COURSE_PAGE)
                    .action(this);
        }
    }

    @OnClick(R.id.back)
    public void back() {
        finish();
    }

    @OnClick(R.id.edit)
    public void toggleEdit() {
        // Entering edit mode clears every selection so the panel starts at zero. Leaving it keeps
        // the flags, but the rows hide their toggles.
        editing = !editing;

        if (null != adapter) {
            adapter.notifyDataSetChanged();
        }
        edit.setText(editing ? "取消" : "编辑");
        editLayout.setVisibility(editing ? View.VISIBLE : View.GONE);
        if (editing && null != offlineResources) {
            for (OfflineResource offlineResource : offlineResources) {
                offlineResource.setSelected(false);
            }
        }

        updateEditPanel();

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position is used as an index into offlineResources, the same list the adapter draws its
        // rows from.
        OfflineResource offlineResource = offlineResources.get(position);
        if (editing) {
            // In edit mode a tap flips the selection, then notifyDataSetChanged redraws the
            // toggles and recounts the delete label.
            offlineResource.setSelected(!offlineResource.isSelected());

            notifyDataSetChanged();
        } else {
            // 已经下载完成的才可以点击查看
            if (OfflineResourceManager.isResourceReady(offlineResource.getResId())) {
                // 跳到播放页
                Intent intent = new Intent(this, CourseDetailActivity.class);
                // Only a resource reported ready opens the detail screen, with its group id as
                // course_id and its lesson id as lesson_id. Otherwise a toast says the download is
                // not finished.
                intent.putExtra("course_id", offlineResource.getGroupId());
                intent.putExtra("lesson_id", offlineResource.getLessonId());
                startActivity(intent);
            } else {
                App.ShowToast("下载未完成");
            }
        }
    }

    /**
     * Counts the selected resources and sets the panel from that count. With 3 resources and 2
     * selected, delete is enabled, orange and reads 删除(2), while the other button offers select
     * all (全选). With all 3 selected, that button offers deselect all (取消全选). With 0 selected,
     * delete is disabled, grey and reads just 删除.
     */
    private void updateEditPanel() {
        if (null != offlineResources) {
            int selectedCount = 0;
            for (OfflineResource offlineResource : offlineResources) {
                if (offlineResource.isSelected()) {
                    selectedCount++;
                }
            }
            // selectedCount > 0 keeps an empty list from showing deselect all, since 0 == size
            // would otherwise match.
            if (selectedCount > 0 && selectedCount == offlineResources.size()) {
                selectAllOrCancel.setText("取消全选");
            } else {
                selectAllOrCancel.setText("全选");
            }

            delete.setEnabled(selectedCount > 0);
            delete.setText("删除" + (selectedCount > 0 ? ("(" + selectedCount + ")") : ""));
            delete.setTextColor(selectedCount > 0 ? getResources().getColor(R.color.text_orange)
                    : getResources().getColor(R.color.text_gray));
        }
    }

    @OnClick(R.id.selectAllOrCancel)
    public void selectAllOrCancel() {
        if (null != offlineResources) {
            // The button's own text, last set by updateEditPanel, decides the direction: it
            // selects all when the text reads 全选, and otherwise clears every selection.
            boolean isCheck = selectAllOrCancel.getText().equals("全选");
            for (OfflineResource offlineResource : offlineResources) {
                offlineResource.setSelected(isCheck);
            }

            notifyDataSetChanged();
        }
    }

    @OnClick(R.id.delete)
    public void delete() {

        // Filtering and deleting run on the io scheduler; each selected resource is deleted from
        // storage, then removed from the in-memory list on the main thread.
        if (null != offlineResources) {
            // Observable.from iterates over the list's snapshot, so removals made on the main
            // thread below do not disturb the iteration.
            Observable.from(offlineResources)
                    .subscribeOn(Schedulers.io())
                    .filter(new Func1<OfflineResource, Boolean>() {
                        @Override
                        public Boolean call(OfflineResource offlineResource) {
                            return offlineResource.isSelected();
                        }
                    })
                    .doOnCompleted(new Action0() {
                        @Override
                        public void call() {
                            // doOnCompleted runs on the io thread after the last selected item.
                            // The final refresh and the empty-list check are therefore posted to
                            // the main thread, and an emptied list closes the screen through back.
                            Observable.just(null)
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(new Action1<Object>() {
                                        @Override
                                        public void call(Object o) {
                                            notifyDataSetChanged();
                                            if (offlineResources.size()==0) {
                                                back();
                                            }
                                        }
                                    });
                        }
                    })
                    .doOnNext(new Action1<OfflineResource>() {
                        @Override
                        public void call(OfflineResource offlineResource) {
                            OfflineResourceManager.delete(offlineResource.getResId());
                        }
                    })
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<OfflineResource>() {
                        @Override
                        public void call(OfflineResource offlineResource) {
                            // Each item is removed and redrawn as soon as its deletion is
                            // delivered, so rows disappear one by one.
                            offlineResources.remove(offlineResource);
                            notifyDataSetChanged();
                        }
                    });
        }
    }

    @OnClick(R.id.startAll)
    public void startAllPauseAll() {
        // In this class the checked state is set only by updateStartAllPauseAllState. Checked
        // means no task is pending or running, so a click queues every resource through add.
        // Unchecked means something is active, so every resource is paused. The label and the
        // check state change later, when download events arrive.
        if (startAll.isChecked()) {
            // 全部开始
            for(OfflineResource offlineResource: offlineResources) {
                OfflineResourceManager.add(offlineResource);
            }
        } else {
            // 全部暂停
            for(OfflineResource offlineResource: offlineResources) {
                OfflineResourceManager.pause(offlineResource);
            }
        }
    }

    /**
     * Redraws the rows and recomputes the edit panel together, so the delete count and the
     * select-all label follow each change to the list.
     */
    private void notifyDataSetChanged() {
        if (null != adapter) {
            adapter.notifyDataSetChanged();
        }
        updateEditPanel();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(RefreshCourseCatalogEvent event) {
        // Events for other groups are ignored. Events that arrive before initView has built the
        // adapter are dropped too.
        boolean isGroupMatch = event.getGroupId().equals(groupId);
        if (isGroupMatch && null != adapter) {
            // Only the changed resource's visible row is redrawn. The event's status lets the
            // button skip a full scan when that status is pending or running.
            adapter.updateItemByResId(event.getResId());
            updateStartAllPauseAllState(event.getStatus());
        }
    }

    /**
     * A pending or running status shows that at least one task is active, so no scan is needed.
     * Any other status, or null, checks each resource with DownloadManager and stops at the first
     * pending or running one. The button then reads pause all (全部暂停) and is unchecked when
     * something is active; otherwise it reads start all (全部开始) and is checked.
     */
    private void updateStartAllPauseAllState(OfflineResource.Status status) {
        boolean pauseAll = false;
        if (null != status
                && (status == OfflineResource.Status.DOWNLOAD_PENDING
                || status == OfflineResource.Status.DOWNLOAD_RUNNING)) {
            pauseAll = true;
        } else {
            for (OfflineResource offlineResource: offlineResources) {
                if (DownloadManager.getInstance().isTaskPending(offlineResource.getResId())
                        || DownloadManager.getInstance().isTaskRunning(offlineResource.getResId())) {
                    pauseAll = true;
                    break;
                }
            }
        }

        startAll.setChecked(!pauseAll);
        startAll.setText(pauseAll ? "全部暂停" : "全部开始");
    }

    @Override
    public void onResume() {
        super.onResume();
        // Data is reloaded on every resume, so the list reflects storage each time the screen
        // returns to the foreground.
        if (null != groupId) {
            initData(groupId);
        }
    }

    @Override
    public String getUMTag() {
        return "cache";
    }

    /**
     * Holds the views of one row. They are bound once when the row is inflated, and the holder is
     * kept as the row's tag for reuse.
     */
    class ViewHolder {
        @Bind(R.id.toggle)
        ImageView toggle;

        @Bind(R.id.title)
        CheckedTextView title;

        @Bind(R.id.errorMsg)
        TextView errorMsg;

        @Bind(R.id.duration)
        TextView duration;

        @Bind(R.id.size)
        TextView size;

        @Bind(R.id.speed)
        TextView speed;

        @Bind(R.id.downloadStateIcon)
        ImageView downloadStateIcon;

        @Bind(R.id.downloadStateCircle)
        CircleProgressView downloadStateCircle;

        @Bind(R.id.downloadStateText)
        TextView statusText;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Draws offlineResources as rows grouped under section headers. Rows read the activity's list
     * and editing flag directly instead of keeping their own copies.
     */
    class ResourceListAdapter extends BaseAdapter implements StickyListHeadersAdapter {

        private LayoutInflater inflater;

        public ResourceListAdapter() {
            inflater = LayoutInflater.from(MyCourseOfflineManageActivity.this);
        }

        @Override
        public View getHeaderView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.detail_catalog_list_head_item, parent, false);
            }
            TextView textView = (TextView) convertView.findViewById(R.id.title);
            // The header shows the section name of the row at this position. Rows that share a
            // header id share one header.
            textView.setText(offlineResources.get(position).getSectionName());
            return convertView;
        }

        @Override
        public long getHeaderId(int position) {
            // Rows are grouped by section id. A position past the end of the list returns 1
            // instead of throwing.
            return offlineResources.size() <= position ? 1 : offlineResources.get(position).getSectionId();
        }

        @Override
        public int getCount() {
            return null == offlineResources ? 0 : offlineResources.size();
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View view, ViewGroup viewGroup) {
            ViewHolder viewHolder;
            // Row views are recycled: a new one is inflated with a fresh ViewHolder in its tag,
            // and a reused one hands back its holder.
            if (null == view) {
                view = inflater.inflate(R.layout.detail_catalog_list_body_item_new, viewGroup, false);
                viewHolder = new ViewHolder(view);
                view.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) view.getTag();
            }

            OfflineResource offlineResource = null;
            try {
                // The row is re-queried by id so it shows current status and sizes, and the list
                // object's selection flag is copied onto the result. The re-queried object is used
                // for this draw only, and offlineResources keeps its old object.
                offlineResource = offlineResources.get(position);
                boolean isSelected = offlineResource.isSelected();
                offlineResource = OfflineResourceManager.queryById(offlineResource.getResId()).get(0);
                offlineResource.setSelected(isSelected);
            } catch (Exception ex) {
            }
            // offlineResource stays null only if reading the list itself failed, and then the
            // group is reloaded, which rebuilds the adapter. If only the re-query failed, the
            // list's own object is drawn.
            if (null == offlineResource) {
                initData(groupId);
            } else {
                viewHolder.title.setText(offlineResource.getName());

                // The toggle is visible only in edit mode, and its enabled state stands for the
                // selection flag.
                viewHolder.toggle.setVisibility(editing ? View.VISIBLE : View.GONE);
                if (editing) {
                    viewHolder.toggle.setEnabled(offlineResource.isSelected());
                }

                // A finished download hides the icon and the progress circle and shows the text
                // 已下载 (downloaded). Every other status hides that text.
                if (offlineResource.getStatus() == OfflineResource.Status.DOWNLOAD_SUCCESSFUL) {
                    viewHolder.downloadStateIcon.setVisibility(View.INVISIBLE);
                    viewHolder.downloadStateCircle.setVisibility(View.INVISIBLE);
                    viewHolder.statusText.setText("已下载");
                    viewHolder.statusText.setVisibility(View.VISIBLE);
                } else {
                    int iconId = 0;

                    // Paused and not-started rows show the start icon over saved progress. Pending
                    // rows spin the circle with a waiting icon, running rows show live progress,
                    // and failed rows show progress with an error icon.
                    switch (offlineResource.getStatus()) {
                        case NOT_DOWNLOAD:
                        case DOWNLOAD_PAUSED:
                            iconId = R.mipmap.ic_start_download_new;
                            viewHolder.downloadStateCircle.setValue(offlineResource.getProgress());
                            viewHolder.downloadStateCircle.setVisibility(View.VISIBLE);
                            break;
                        case DOWNLOAD_PENDING:
                            viewHolder.downloadStateCircle.spin();
                            viewHolder.downloadStateCircle.setVisibility(View.VISIBLE);
                            iconId = R.mipmap.ic_download_wating;
                            break;
                        case DOWNLOAD_RUNNING:
                            viewHolder.downloadStateCircle.setValue(offlineResource.getProgress());
                            viewHolder.downloadStateCircle.setVisibility(View.VISIBLE);
                            iconId = R.mipmap.ic_downloading_new;
                            break;
                        case DOWNLOAD_FAILED:
                            viewHolder.downloadStateCircle.setValue(offlineResource.getProgress());
                            viewHolder.downloadStateCircle.setVisibility(View.VISIBLE);
                            iconId = R.mipmap.ic_download_error_new;
                            break;
                    }

                    if (iconId != 0) {
                        viewHolder.downloadStateIcon.setImageResource(iconId);
                        viewHolder.downloadStateIcon.setVisibility(View.VISIBLE);
                    }

                    viewHolder.statusText.setVisibility(View.INVISIBLE);
                }

                final OfflineResource finalResource = offlineResource;
                // The listener captures this draw's object, so a tap acts on the status seen when
                // the row was last drawn. Visible rows are redrawn on each matching status event.
                viewHolder.downloadStateIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        toggleDownloadState(finalResource);
                    }
                });

                // When there is no media length, the duration slot shows the remote size instead.
                // The size slot shows downloaded/total, both formatted by byte2KB2MB.
                viewHolder.duration.setText(TextUtils.isEmpty(offlineResource.getMediaTimeLen()) ?
                        StringUtils.byte2KB2MB(offlineResource.getRemoteSize())
                        : offlineResource.getMediaTimeLen());
                viewHolder.size.setText(StringUtils.byte2KB2MB(offlineResource.getLocalSize())
                        + "/" + StringUtils.byte2KB2MB(offlineResource.getRemoteSize()));
            }

            return view;
        }

        /**
         * Starts a download that has not begun, was paused or failed, and pauses one that is
         * pending or running. Any other status does nothing.
         */
        public void toggleDownloadState(OfflineResource offlineResource) {
            switch (offlineResource.getStatus()) {
                case NOT_DOWNLOAD:
                case DOWNLOAD_PAUSED:
                case DOWNLOAD_FAILED:
                    OfflineResourceManager.add(offlineResource);
                    break;
                case DOWNLOAD_PENDING:
                case DOWNLOAD_RUNNING:
                    OfflineResourceManager.pause(offlineResource);
                    break;
                default:
                    break;
            }
        }

        private void updateItemByResId(String resId) {
            // Scans only the visible positions and redraws each row whose resource id matches.
            // Rows off screen pick up the change when they are next drawn.
            for (int position = offlineResourceList.getFirstVisiblePosition();
                 position <= offlineResourceList.getLastVisiblePosition(); position++) {
                if (offlineResources.get(position).getResId().equals(resId)) {
                    updateItemAtPosition(position);
                }
            }
        }

        private void updateItemAtPosition(final int position) {
            // Adapter positions exclude the list's header views, while the first and last visible
            // positions include them. Example: position 5 with 1 header view and first visible 3
            // gives realPosition 6 and child index 3, and getView is then asked again for position
            // 5.
            int realPosition = position + offlineResourceList.getHeaderViewsCount();

            int firstItemPosition = offlineResourceList.getFirstVisiblePosition();
            int lastItemPosition = offlineResourceList.getLastVisiblePosition();

            if (realPosition < firstItemPosition || realPosition > lastItemPosition) {
                return;
            }

            View view = offlineResourceList.getWrappedList().getChildAt(realPosition - firstItemPosition);
            if (view != null) {
                // The WrapperView's first child is passed to getView as the recycled view. getView
                // then rewrites that row through its tagged holder in place instead of inflating a
                // new one.
                view = ((WrapperView) view).getChildAt(0);
                adapter.getView(realPosition - offlineResourceList.getHeaderViewsCount(),
                        view,
                        offlineResourceList.getWrappedList());
            }
        }
    }
}
