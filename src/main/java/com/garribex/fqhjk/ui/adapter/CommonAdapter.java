/*
 * Single-layout RecyclerView adapter over an internal list. Subclasses bind rows in convert, and
 * callers add pages with addAll and use the load-more callback to fetch the next page.
 */
package com.garribex.fqhjk.ui.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * One row layout for every item; convert binds an item to its row. Load-more fires once each
 * time a new last row is bound.
 */
public abstract class CommonAdapter<T> extends MultiTypeItemAdapter {
    private final int layoutId;
    private final List<T> list = new ArrayList<>();
    /**
     * Highest position that has already fired load-more; -1 means none has fired yet. clearn
     * resets it so that a new first page can fire again.
     */
    private int loadMoreAt = -1;

    public CommonAdapter(int layoutId) {
        this.layoutId = layoutId;
    }

    public abstract void convert(ViewHolder holder, T t, int position);

    public CommonAdapter<T> clearn() {
        list.clear();
        loadMoreAt = -1;
        return this;
    }

    public CommonAdapter<T> addAll(List<T> items) {
        // No notify call is made here, so the caller must notify the adapter after adding items.
        list.addAll(items);
        return this;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        convert(holder, list.get(position), position);
        // Example: with 10 items, binding position 9 fires load-more and sets loadMoreAt to 9, and
        // binding 9 again later does not fire. After ten more items are added, binding 19 fires
        // again.
        if (position == list.size() - 1 && position > loadMoreAt && onLoadMoreListener != null) {
            loadMoreAt = position;
            onLoadMoreListener.onLoadMore();
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }
}
