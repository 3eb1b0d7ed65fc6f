/*
 * Adapts the list of order entries to rows showing the name, creation time and evaluation status,
 * and makes the status text act as a button. Rows are recycled through a ViewHolder stored as the
 * view tag. On each bind the status click listener is replaced, so it uses the row's current
 * position. The click picks a screen by the entry's evaluation status.
 */
package com.valdelio.ebooksystem.ui.order;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.valdelio.ebooksystem.R;
import com.valdelio.ebooksystem.common.App;
import com.valdelio.ebooksystem.model.commentOrder.ShowOrderData;

import java.util.List;

public class ShowOrderListAdapter extends BaseAdapter {
    private Activity mContext;
    private List<ShowOrderData.OrderArrEntity> mData;
    private LayoutInflater mInflater;

    public ShowOrderListAdapter(final Activity mContext, final List<ShowOrderData.OrderArrEntity> mData) {
        this.mContext = mContext;
        this.mData = mData;
        mInflater = mContext.getLayoutInflater();
    }

    @Override
    public int getCount() {
        // A null list is shown as no rows instead of failing.
        return mData == null ? 0 : mData.size();
    }

    @Override
    public Object getItem(final int position) {
        // getItem returns the position boxed as an Integer, not the order entry.
        return position;
    }

    @Override
    public long getItemId(final int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        ViewHolder holder = null;
        // A recycled row already carries its holder in the tag; only a new row is inflated and
        // given one.
        if (convertView != null) {
            holder = (ViewHolder) convertView.getTag();
        } else {
            convertView = mInflater.inflate(R.layout.show_order_item, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }
        final ShowOrderData.OrderArrEntity entity = mData.get(position);
        holder.title.setText(entity.getOrder_name_for_human());
        holder.time.setText(entity.getCreate_time());
        holder.comment.setText(entity.getKefu_score_status_title());
        holder.comment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Status "0" opens the teacher search with the order id, and "1" shows a toast
                // that the order can no longer be evaluated. "2" opens ShowServeEvaluateActivity
                // with the teacher's nickname and score, and other values do nothing.
                switch (mData.get(position).getKefu_score_status()){
                    case "0":
                        Intent intent = new Intent(mContext,SearchTeacherActivity.class);
                        intent.putExtra("orderId",mData.get(position).getOrder_id());
                        mContext.startActivity(intent);
                        break;
                    case "1":
                        App.ShowToast("已过期，不能评价");
                        break;
                    case "2":
                        Intent showServeEvaluateIntent = new Intent(mContext,ShowServeEvaluateActivity.class);
                        showServeEvaluateIntent.putExtra("teacherName",mData.get(position).getKefu_nick_name());
                        showServeEvaluateIntent.putExtra("starNum",mData.get(position).getKefu_score());
                        mContext.startActivity(showServeEvaluateIntent);
                        break;
                }
            }
        });
        return convertView;
    }

    static class ViewHolder {
        @Bind(R.id.title)
        TextView title;
        @Bind(R.id.time)
        TextView time;
        @Bind(R.id.comment)
        TextView comment;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
