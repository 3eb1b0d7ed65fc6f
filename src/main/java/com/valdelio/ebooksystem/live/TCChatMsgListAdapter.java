/*
 * Rows are inflated only when no recycled view is offered. ViewHolder caches each row's two text
 * views in its tag, so the lookups happen once per row view. The overridden notifyDataSetChanged
 * also moves the ListView to the last row, so callers that add entities and notify get the scroll
 * as well.
 */
package com.valdelio.ebooksystem.live;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.valdelio.ebooksystem.R;
import com.valdelio.ebooksystem.common.CommondAdapterAll;
import com.valdelio.ebooksystem.common.ViewHolder;

import java.util.List;

/**
 * Shows the live chat rows, the sender before the text and join or quit notices in their own
 * colour, and keeps the list scrolled to the newest row.
 */
public class TCChatMsgListAdapter extends CommondAdapterAll<TCChatEntity> {

    private final ListView mListView;

    public TCChatMsgListAdapter(Context context, ListView listView, List<TCChatEntity> list) {
        super(context, list);
        mListView = listView;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.live_chat_msg_item, parent, false);
        }
        // Reads the list directly, so position must be below getCount.
        TCChatEntity entity = datas.get(position);
        TextView sender = ViewHolder.get(convertView, R.id.sender_name);
        TextView content = ViewHolder.get(convertView, R.id.msg_content);
        sender.setText(entity.getSenderName());
        content.setText(entity.getContext());
        // Type 0 gets the text colour and any other type the notice colour. The colour is set on
        // every bind because a recycled row still holds its previous colour.
        content.setTextColor(context.getResources().getColor(
                entity.getType() == 0 ? R.color.live_chat_text : R.color.live_chat_notice));
        return convertView;
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
        // The last row is getCount() - 1; with 10 entities, row 9 is selected.
        mListView.setSelection(getCount() - 1);
    }
}
