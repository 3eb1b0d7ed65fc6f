/*
 * Lists a course's lessons in a sticky-header list grouped by section. Each row shows whether the
 * lesson can be played, how far it was watched, and its offline download state, with a tap to
 * start or pause the download. getView combines the lesson's flags with the bought flag into
 * canPlay and stores it on the lesson. It also reads the lesson's OfflineResource and
 * VideoPlayRecord to pick colours and indicators. updateItemByResId lets callers refresh one
 * visible row: it finds the row's existing view and runs getView on it again.
 */
package com.valdelio.ebooksystem.ui.course;

import android.app.Activity;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.TextView;

import at.grabner.circleprogress.CircleProgressView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.valdelio.ebooksystem.R;
import com.valdelio.ebooksystem.common.App;
import com.valdelio.ebooksystem.common.Router;
import com.valdelio.ebooksystem.model.detail.Lesson;
import com.valdelio.ebooksystem.offlineResource.OfflineResource;
import com.valdelio.ebooksystem.offlineResource.OfflineResourceManager;
import com.valdelio.ebooksystem.ui.video.VideoPlayRecord;

import java.util.List;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;
import se.emilsjolander.stickylistheaders.StickyListHeadersListView;
import se.emilsjolander.stickylistheaders.WrapperView;

public class HouCatalogAdapter extends BaseAdapter implements StickyListHeadersAdapter {
    /**
     * May be null. getCount then reports 0, while the other methods index it directly.
     */
    List<Lesson> lessonListData;
    LayoutInflater inflater;

    private Activity context;

    /**
     * isBought and isLogin are fixed at construction, so a change in purchase or login needs a new
     * adapter.
     */
    private boolean isBought;
    private boolean isLogin;

    /**
     * Used to map adapter positions to the row views currently on screen.
     */
    private StickyListHeadersListView listView;

    public HouCatalogAdapter(List<Lesson> data, boolean isBought, boolean isLogin, StickyListHeadersListView listView, Activity context){
        this.isBought = isBought;
        this.isLogin = isLogin;
        this.context = context;
        this.listView = listView;
        this.lessonListData = data;
        inflater = LayoutInflater.from(context);
    }

    @Override public View getHeaderView(int position, View convertView,
                                        ViewGroup parent) {
        if (convertView==null){
            convertView = inflater.inflate(R.layout.detail_catalog_list_head_item, parent, false);
        }
        // Any failure, such as a missing title view or a bad index, is swallowed. A recycled
        // header then keeps its previous text.
        try {
            ((TextView) convertView.findViewById(R.id.title)).setText(lessonListData.get(position).getSectionTitle());
        } catch (Exception e) {

        }
        return convertView;
    }

    @Override public long getHeaderId(int position) {
        // Adjacent lessons with the same section id share one sticky header.
        return lessonListData.get(position).getSectionId();
    }

    @Override
    public int getCount() {
        return lessonListData == null ? 0 : lessonListData.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, not the lesson. Callers must read lessonListData for the
        // data.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.detail_catalog_list_body_item_new, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        Lesson data = lessonListData.get(position);

        OfflineResource offlineResource = OfflineResourceManager.queryOrCreateByLesson(data);


        VideoPlayRecord videoPlayRecord = VideoPlayRecord.fromId(data.getLessonId());
        if (videoPlayRecord != null) {
            // A lesson counts as watched at 90 percent or more. With a duration of 600, a progress
            // of 540 turns the title green and 539 leaves it grey.
            if (videoPlayRecord.getVideoPlayProgress() >= videoPlayRecord.getDurationTimeStamp() * 0.90) {
                viewHolder.title.setTextColor(Color.parseColor("#399e74"));
            } else {
                viewHolder.title.setTextColor(Color.parseColor("#7d7d7d"));
            }
        } else {
            viewHolder.title.setTextColor(Color.parseColor("#7d7d7d"));
        }

        // The video must be ready, and the lesson must be free or bought. A free lesson whose
        // video is not ready is still not playable.
        boolean canPlay = data.getIsVideoReady() && (data.getIsFree() || isBought);

        data.setCanplay(canPlay );
        // Placeholder items stay in the data but their row collapses with GONE.
        convertView.setVisibility(data.isEmptyItem ? View.GONE : View.VISIBLE);
        viewHolder.title.setText(data.getTitle());
        if (canPlay) {
            viewHolder.title.setEnabled(true);
        } else {
            viewHolder.title.setEnabled(false);
        }
        viewHolder.title.setChecked(data.isPlaying());
        // The audition label shows only for a playable lesson that was not bought, which here
        // means a free one.
        if (isBought || !canPlay) {
            viewHolder.audition.setVisibility(View.GONE);
        } else {
            viewHolder.audition.setVisibility(View.VISIBLE);
        }

        if (canPlay) {
            // A finished download shows only the text label and hides both the icon and the ring.
            if(offlineResource.getStatus() == OfflineResource.Status.DOWNLOAD_SUCCESSFUL){
                viewHolder.downloadStateIcon.setVisibility(View.INVISIBLE);
                viewHolder.downloadStateCircle.setVisibility(View.INVISIBLE);
                viewHolder.downloadStateText.setText("已下载");
                viewHolder.downloadStateText.setVisibility(View.VISIBLE);
            }else {
                // For a status outside these cases, ic stays 0 and the icon keeps whatever image
                // and visibility the recycled row had.
                int ic = 0;
                switch (offlineResource.getStatus()) {
                    case NOT_DOWNLOAD:
                    case DOWNLOAD_PAUSED:
                        ic = R.mipmap.ic_start_dwonload;
                        viewHolder.downloadStateCircle.setValue(offlineResource.getProgress());
                        viewHolder.downloadStateCircle.setVisibility(View.VISIBLE);
                        break;
                    case DOWNLOAD_PENDING:
                        // Pending has no progress to show, so the ring spins instead of taking a
                        // value.
                        viewHolder.downloadStateCircle.spin();
                        viewHolder.downloadStateCircle.setVisibility(View.VISIBLE);
                        ic = R.mipmap.ic_download_wating;
                        break;
                    case DOWNLOAD_RUNNING:
                        viewHolder.downloadStateCircle.setValue(offlineResource.getProgress());
                        viewHolder.downloadStateCircle.setVisibility(View.VISIBLE);
                        ic = R.mipmap.ic_downloading;
                        break;
                    case DOWNLOAD_FAILED:
                        viewHolder.downloadStateCircle.setValue(offlineResource.getProgress());
                        viewHolder.downloadStateCircle.setVisibility(View.VISIBLE);
                        ic = R.mipmap.ic_download_error;
                        break;
                }
                if (ic != 0) {
                    viewHolder.downloadStateIcon.setImageResource(ic);
                    viewHolder.downloadStateIcon.setVisibility(View.VISIBLE);
                }
                viewHolder.downloadStateText.setVisibility(View.INVISIBLE);
            }
        } else {
            // Unplayable rows hide all three indicators. The click listener below is still set.
            viewHolder.downloadStateIcon.setVisibility(View.INVISIBLE);
            viewHolder.downloadStateCircle.setVisibility(View.INVISIBLE);
            viewHolder.downloadStateText.setVisibility(View.INVISIBLE);
        }





        // Copied into a final local so the click listener can capture the resource for this row.
        final OfflineResource finalResource = offlineResource;
        viewHolder.downloadStateIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A logged-out user gets a toast and is routed to the login page instead of a
                // download change.
                if(!isLogin){App.ShowToast("请先登录");
                    new Router("/index.php?c=passportctrl&m=show_login_page&srcurl=&back_to_app=1&url_op=%7B%22tn%22%3A%22webview%22%2C%22is_show_head%22%3A%220%22%2C%22back_addr%22%3A%22pre_active%22%7D", null).action(context);
                    return;
                }
                toggleDownloadState(finalResource);
            }
        });

        String type = data.getType();

        if (type == null || type.equals("0")||data.getIsVideoReady()) {
            viewHolder.duration.setVisibility(View.GONE);
        } else {
            viewHolder.duration.setText(data.getBeginTimeDay() + "更新");
        }

        // These four labels end hidden for every row, whatever the branch above set.
        viewHolder.duration.setVisibility(View.GONE);
        viewHolder.size.setVisibility(View.GONE);
        viewHolder.speed.setVisibility(View.GONE);
        viewHolder.errorMsg.setVisibility(View.GONE);

        return convertView;
    }

    private void toggleDownloadState(OfflineResource resource) {
        // Not downloaded, paused and failed all go to add. Pending and running go to pause. A
        // finished download is left alone.
        switch (resource.getStatus()) {
            case NOT_DOWNLOAD:
            case DOWNLOAD_PAUSED:
            case DOWNLOAD_FAILED:
                OfflineResourceManager.add(resource);
                break;
            case DOWNLOAD_PENDING:
            case DOWNLOAD_RUNNING:
                OfflineResourceManager.pause(resource);
                break;
        }
    }

    /**
     * Scans only the on-screen positions and refreshes the first lesson whose videoId equals
     * resId. Off-screen lessons pick up their state when getView next binds them.
     */
    public void updateItemByResId(String resId) {
        int start = listView.getFirstVisiblePosition();
        for (int i = start; i <= listView.getLastVisiblePosition(); i++) {
            if (lessonListData.get(i).getVideoId().equals(resId)) {
                updateItemAtPosition(i);
                break;
            }
        }
    }

    private void updateItemAtPosition(int pos) {
        int visibleFirst = listView.getFirstVisiblePosition();
        // Adds the header count to get the list position, then subtracts the first visible
        // position to get the child index. For pos 5 with one header and first visible 3, that is
        // list position 6 and child 3.
        int indexInHeadViews = pos + listView.getHeaderViewsCount();
        int wrappedSelectedIndex = indexInHeadViews - visibleFirst;
        if (wrappedSelectedIndex < 0 || indexInHeadViews > listView.getLastVisiblePosition()) {
            // View is not visible
            return;
        }
        View wrappedSelectedView = listView.getWrappedList().getChildAt(wrappedSelectedIndex);
        if (null == wrappedSelectedView) {
            return;
        }
        // Each child of the wrapped list is a WrapperView whose child 0 is the row view built by
        // getView.
        WrapperView subItem = (WrapperView) wrappedSelectedView;
        View realSubItemView = subItem.getChildAt(0);
        // Passing the existing row as convertView reuses its tagged holder and rebinds that row in
        // place, without redrawing the whole list. The index expression reduces back to pos.
        getView(indexInHeadViews - listView.getHeaderViewsCount(), realSubItemView, listView.getWrappedList());
    }

    /**
     * Created once per inflated row and stored as the view's tag. ButterKnife fills its fields in
     * the constructor.
     */
    class ViewHolder {
        @Bind(R.id.title)
        CheckedTextView title;
        @Bind(R.id.duration)
        TextView duration;
        @Bind(R.id.audition)
        TextView audition;
        @Bind(R.id.errorMsg)
        TextView errorMsg;
        @Bind(R.id.size)
        TextView size;
        @Bind(R.id.speed)
        TextView speed;
        @Bind(R.id.downloadStateText)
        TextView downloadStateText;
        @Bind(R.id.downloadStateIcon)
        ImageView downloadStateIcon;
        @Bind(R.id.downloadStateCircle)
        CircleProgressView downloadStateCircle;


        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
