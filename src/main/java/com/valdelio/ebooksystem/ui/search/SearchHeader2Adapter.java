/*
 * Adapter whose cells show each entry's title and turn its isSelected flag into the checked state,
 * so changing the selection means updating the data and redrawing.
 */
package com.valdelio.ebooksystem.ui.search;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;

import com.valdelio.ebooksystem.R;
import com.valdelio.ebooksystem.common.CommondAdapterAll;
import com.valdelio.ebooksystem.model.search.SearchHeader2Data;

import java.util.List;

/**
 * Grid of the choices of one search filter group; each cell is a CheckedTextView checked when its
 * choice is the selected one.
 */
public class SearchHeader2Adapter extends CommondAdapterAll<SearchHeader2Data> {

    public SearchHeader2Adapter(Context context, List<SearchHeader2Data> datas) {
        super(context, datas);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.search_header2_item, parent, false);
        }
        // The cast requires the root of search_header2_item to be a CheckedTextView.
        CheckedTextView checkedTextView = (CheckedTextView) convertView;
        checkedTextView.setText(datas.get(position).getTitle());
        // The checked state is set on every call, so a recycled cell never keeps another choice's
        // check.
        checkedTextView.setChecked(datas.get(position).isSelected());
        return convertView;
    }
}
