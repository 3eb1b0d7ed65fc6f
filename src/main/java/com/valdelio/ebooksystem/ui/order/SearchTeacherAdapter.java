/*
 * Adapter for a list of service staff rows: each row inflates search_teacher_item once, then shows
 * the nick name from getKefu_nick_name of the entry at that position in the shared datas list.
 */
package com.valdelio.ebooksystem.ui.order;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valdelio.ebooksystem.R;
import com.valdelio.ebooksystem.common.CommondAdapterAll;
import com.valdelio.ebooksystem.common.ViewHolder;
import com.valdelio.ebooksystem.model.order.SearchTeacherData.ItemsEntity;

import java.util.List;

/**
 * One row per service staff member found by SearchTeacherActivity, showing the nick name.
 */
public class SearchTeacherAdapter extends CommondAdapterAll<ItemsEntity> {

    public SearchTeacherAdapter(Context context, List<ItemsEntity> datas) {
        super(context, datas);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused as it is, and only its name text is rewritten, so a row never
        // keeps a stale name.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.search_teacher_item, parent, false);
        }
        TextView teacherName = ViewHolder.get(convertView, R.id.teacherName);
        teacherName.setText(datas.get(position).getKefu_nick_name());
        return convertView;
    }
}
