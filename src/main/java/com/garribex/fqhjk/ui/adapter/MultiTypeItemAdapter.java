/*
 * Base adapter that holds an optional load-more callback. Subclasses decide when to call it, and a
 * null listener turns load-more off.
 */
package com.garribex.fqhjk.ui.adapter;

import androidx.recyclerview.widget.RecyclerView;

/**
 * RecyclerView adapter base that can ask for more rows when its last row is shown.
 */
public abstract class MultiTypeItemAdapter extends RecyclerView.Adapter<ViewHolder> {
    protected OnLoadMoreListener onLoadMoreListener;

    public void setOnLoadMoreListener(OnLoadMoreListener onLoadMoreListener) {
        this.onLoadMoreListener = onLoadMoreListener;
    }

    public interface OnLoadMoreListener {
        void onLoadMore();
    }
}
