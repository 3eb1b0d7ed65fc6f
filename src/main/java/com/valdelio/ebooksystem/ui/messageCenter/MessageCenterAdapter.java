/*
 * Adapts a list of push messages to ListView rows. getCount sizes the list from the held data.
 * getView inflates item_messagecenter only when no recycled row is given and caches a ViewHolder
 * in the row's tag. It then fills the time, title, optional image and content from the message at
 * that position.
 */
package com.valdelio.ebooksystem.ui.messageCenter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.valdelio.ebooksystem.R;
import com.valdelio.ebooksystem.xinge.XGpushInfo;
import com.squareup.picasso.Picasso;

import java.util.List;

public class MessageCenterAdapter extends BaseAdapter {

    private final LayoutInflater inflater;
    private List<XGpushInfo> mdata;
    private Activity context;

    public MessageCenterAdapter(List<XGpushInfo> data, Activity context) {
        this.inflater = LayoutInflater.from(context);
        this.mdata = data;
        this.context = context;
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows, so the ListView never asks getView for a position in a
        // missing list.
        return mdata == null ? 0 : mdata.size();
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
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A recycled row already carries its holder in the tag set below, so the per-view id
        // lookups are skipped.
        if (convertView != null) {
            holder = (ViewHolder) convertView.getTag();
        } else {
            convertView = inflater.inflate(R.layout.item_messagecenter, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }

        XGpushInfo xGpushInfo = mdata.get(position);
        holder.messageTime.setText(xGpushInfo.getTime());
        holder.messageTitle.setText(xGpushInfo.title);
        // Messages without an image collapse the image view, and because rows are reused, the
        // other branch must make it visible again.
        if(TextUtils.isEmpty(xGpushInfo.img)){
            holder.messageImg.setVisibility(View.GONE);
        }else{
            holder.messageImg.setVisibility(View.VISIBLE);
            // The default banner shows while the image loads and also when loading fails.
            Picasso.with(context)
                    .load(xGpushInfo.img)
                    .placeholder(R.mipmap.bg_banner_default)
                    .error(R.mipmap.bg_banner_default)
                    .into(holder.messageImg);

        }

        holder.messageContent.setText(xGpushInfo.content);


        return convertView;
    }

    static class ViewHolder {
        @Bind(R.id.message_time)
        TextView messageTime;
        @Bind(R.id.message_title)
        TextView messageTitle;
        @Bind(R.id.message_img)
        ImageView messageImg;
        @Bind(R.id.message_content)
        TextView messageContent;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
