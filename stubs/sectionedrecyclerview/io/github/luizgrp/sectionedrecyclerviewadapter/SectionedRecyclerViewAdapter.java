// Stand-in for SectionedRecyclerViewAdapter: one RecyclerView adapter made of several Sections in order.
package io.github.luizgrp.sectionedrecyclerviewadapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class SectionedRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final List<Section> sections = new ArrayList<>();

    /**
     * Here addSection returns nothing and sections cannot be removed, unlike the library, which
     * returns a generated tag for each added section and can remove it again.
     */
    public void addSection(Section section) {
        sections.add(section);
    }

    @Override
    public int getItemCount() {
        int count = 0;
        for (Section section : sections) {
            count += (section.hasHeader() ? 1 : 0) + section.getContentItemsTotal();
        }
        return count;
    }

    // 类型 = 分组下标 * 2, 头部 +0, 条目 +1
    @Override
    public int getItemViewType(int position) {
        int[] place = locate(position);
        return place[0] * 2 + (place[1] < 0 ? 0 : 1);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Section section = sections.get(viewType / 2);
        boolean header = viewType % 2 == 0;
        View view = LayoutInflater.from(parent.getContext())
                .inflate(header ? section.headerResourceId : section.itemResourceId, parent, false);
        return header ? section.getHeaderViewHolder(view) : section.getItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int[] place = locate(position);
        Section section = sections.get(place[0]);
        if (place[1] < 0) {
            section.onBindHeaderViewHolder(holder);
        } else {
            section.onBindItemViewHolder(holder, place[1]);
        }
    }

    // 返回 {分组下标, 组内条目位置}, 头部的位置是 -1
    private int[] locate(int position) {
        for (int i = 0; i < sections.size(); i++) {
            Section section = sections.get(i);
            int header = section.hasHeader() ? 1 : 0;
            int size = header + section.getContentItemsTotal();
            if (position < size) {
                return new int[]{i, position - header};
            }
            position -= size;
        }
        throw new IndexOutOfBoundsException();
    }
}
