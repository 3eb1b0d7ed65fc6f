/*
 * Keeps the context and item list for subclasses to build rows from. getCount treats a null list
 * as empty, and each row's id is its position.
 */
package com.valdelio.ebooksystem.common;

import android.content.Context;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * List adapter over a list of items; subclasses build the row views.
 */
public abstract class CommondAdapterAll<T> extends BaseAdapter {
    protected Context context;
    protected List<T> datas;

    public CommondAdapterAll(Context context, List<T> datas) {
        this.context = context;
        this.datas = datas;
    }

    @Override
    public int getCount() {
        return datas == null ? 0 : datas.size();
    }

    @Override
    public T getItem(int position) {
        // Unlike getCount, this has no null check, so callers must pass a position below getCount.
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
