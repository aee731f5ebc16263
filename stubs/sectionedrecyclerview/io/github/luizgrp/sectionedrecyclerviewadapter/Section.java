// Stand-in for SectionedRecyclerViewAdapter's Section: one block of a sectioned list, an optional header and its items.
package io.github.luizgrp.sectionedrecyclerviewadapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * This stub has no footer, visibility flag or loading, failed and empty states, unlike the
 * library's Section, so every section always shows its items.
 */
public abstract class Section {
    final int headerResourceId;
    final int itemResourceId;
    private final boolean hasHeader;

    /** 没有头部的分组 */
    public Section(int itemResourceId) {
        this.headerResourceId = 0;
        this.itemResourceId = itemResourceId;
        this.hasHeader = false;
    }

    public Section(int headerResourceId, int itemResourceId) {
        this.headerResourceId = headerResourceId;
        this.itemResourceId = itemResourceId;
        this.hasHeader = true;
    }

    public abstract int getContentItemsTotal();

    public abstract RecyclerView.ViewHolder getItemViewHolder(View view);

    public abstract void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position);

    public RecyclerView.ViewHolder getHeaderViewHolder(View view) {
        return new RecyclerView.ViewHolder(view) {
        };
    }

    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder) {
    }

    public boolean hasHeader() {
        return hasHeader;
    }
}
