package com.valdelio.ebooksystem.live;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.valdelio.ebooksystem.R;

import java.util.List;

/**
 * Shows the live chat rows, the sender before the text and join or quit notices in their own
 * colour, and keeps the list scrolled to the newest row.
 */
public class TCChatMsgListAdapter extends BaseAdapter {

    private final Context mContext;
    private final ListView mListView;
    private final List<TCChatEntity> mList;

    public TCChatMsgListAdapter(Context context, ListView listView, List<TCChatEntity> list) {
        mContext = context;
        mListView = listView;
        mList = list;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.live_chat_msg_item, parent, false);
        }
        TCChatEntity entity = mList.get(position);
        TextView sender = (TextView) convertView.findViewById(R.id.sender_name);
        TextView content = (TextView) convertView.findViewById(R.id.msg_content);
        sender.setText(entity.getSenderName());
        content.setText(entity.getContext());
        content.setTextColor(mContext.getResources().getColor(
                entity.getType() == 0 ? R.color.live_chat_text : R.color.live_chat_notice));
        return convertView;
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
        mListView.setSelection(getCount() - 1);
    }
}
