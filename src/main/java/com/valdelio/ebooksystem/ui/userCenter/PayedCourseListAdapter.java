/*
 * Adapts a list of Course objects to a RecyclerView. Each row shows the course title, a cover
 * image that Picasso loads from the course's image source, and a firstUpdate label.
 * CourseOpenRecord.showUpdate decides whether that label appears, using the course's notify time
 * and global id. Tapping a row passes that course's url and url_op to a Router, which acts on the
 * Activity given at construction. Row views come from my_payed_course_list_item and are bound
 * through ButterKnife in the holder.
 */
package com.valdelio.ebooksystem.ui.userCenter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.valdelio.ebooksystem.R;
import com.valdelio.ebooksystem.common.Router;
import com.valdelio.ebooksystem.model.Course;
import com.valdelio.ebooksystem.ui.video.CourseOpenRecord;
import com.squareup.picasso.Picasso;

import java.util.List;

public class PayedCourseListAdapter extends RecyclerView.Adapter<PayedCourseListAdapter.CourseListItemHolder> {

    private Activity mContext;
    /**
     * Stored as passed, without copying, and may be null. getItemCount treats null as zero rows,
     * so a null list is never indexed.
     */
    private List<Course> mData;

    public PayedCourseListAdapter(Activity context, List<Course> data) {
        mContext = context;
        mData = data;
    }

    @Override
    public CourseListItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(mContext)
                .inflate(R.layout.my_payed_course_list_item, parent, false);
        return new CourseListItemHolder(v);
    }

    @Override
    public void onBindViewHolder(CourseListItemHolder holder, int position) {
        Course course = mData.get(position);
        holder.title.setText(course.getTitle());
        Picasso.with(mContext).load(course.getImg_src()).into(holder.cover);
        // Visibility is set in both branches because holders are recycled. Setting only VISIBLE
        // would let a reused row keep a previous course's label.
        if (CourseOpenRecord.showUpdate(course.getNotify_time(), course.getGlobal_id()))
            holder.firstUpdate.setVisibility(View.VISIBLE);
        else
            holder.firstUpdate.setVisibility(View.GONE);

    }

    @Override
    public int getItemCount() {
        // Null and empty both give 0. The fragment relies on this count to switch to its empty
        // state.
        return mData == null ? 0 : mData.size();
    }

    class CourseListItemHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @Bind(R.id.cover)
        ImageView cover;
        @Bind(R.id.title)
        TextView title;
        @Bind(R.id.firstBuy)
        TextView firstBuy;
        @Bind(R.id.firstUpdate)
        TextView firstUpdate;
        @Bind(R.id.secondBuy)
        TextView secondBuy;

        CourseListItemHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            // The whole row view is the click target, so a tap anywhere on the item opens the
            // course.
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // The position is read when the click happens, not when the row was bound, so it
            // follows rows that moved after binding.
            Course data = mData.get(getAdapterPosition());
            new Router(data.getUrl(), data.getUrl_op()).action(mContext);
        }
    }
}
