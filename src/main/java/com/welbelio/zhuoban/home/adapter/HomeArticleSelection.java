/*
 * Supplies one section of a sectioned RecyclerView adapter, turning each HomeListBean into an
 * item_home_article row with a rounded thumbnail, title and coloured catalog label. The section
 * reports its item count from the list and binds items by their position inside the section. Row
 * taps go to an optional OnItemClick callback, set after construction, which receives the tapped
 * view and that position.
 */
package com.welbelio.zhuoban.home.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.welbelio.zhuoban.R;
import com.welbelio.zhuoban.home.bean.HomeListBean;
import com.welbelio.zhuoban.utils.ImageLoadUtils;

import java.util.List;

import io.github.luizgrp.sectionedrecyclerviewadapter.Section;

/**
 * Home page's second section: recommended articles.
 */
public class HomeArticleSelection extends Section {

    private Context context;
    private List<HomeListBean> list;
    private OnItemClick onItemClick;

    public HomeArticleSelection(Context context, List<HomeListBean> list) {
        // Only an item layout is given, so this section has no header or footer layout.
        super(R.layout.item_home_article);
        this.context = context;
        this.list = list;
    }

    public void setOnItemClick(OnItemClick onItemClick) {
        this.onItemClick = onItemClick;
    }

    @Override
    public int getContentItemsTotal() {
        // A null list makes this section empty.
        return list == null ? 0 : list.size();
    }

    @Override
    public RecyclerView.ViewHolder getItemViewHolder(View view) {
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, final int position) {
        ItemViewHolder itemHolder = (ItemViewHolder) holder;
        HomeListBean bean = list.get(position);
        ImageLoadUtils.loadImageRound(context, itemHolder.thumb, bean.thumb);
        itemHolder.title.setText(bean.title);
        itemHolder.catalog.setText(bean.catalog_title);
        // An empty or null colour string falls back to gray999; otherwise it must parse, e.g.
        // "#FF6600".
        itemHolder.catalog.setTextColor(TextUtils.isEmpty(bean.catalog_color)
                ? context.getResources().getColor(R.color.gray999) : Color.parseColor(bean.catalog_color));
        // Each bind replaces the listener left by the row's previous item; the captured position
        // is the one at bind time.
        itemHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The callback is optional and may be set after rows are already bound, so it is
                // checked at click time.
                if (onItemClick != null) {
                    onItemClick.OnItemClick(v, position);
                }
            }
        });
    }

    class ItemViewHolder extends RecyclerView.ViewHolder {
        ImageView thumb;
        TextView title;
        TextView catalog;

        ItemViewHolder(View itemView) {
            super(itemView);
            thumb = (ImageView) itemView.findViewById(R.id.iv_thumb);
            title = (TextView) itemView.findViewById(R.id.tv_title);
            catalog = (TextView) itemView.findViewById(R.id.tv_catalog);
        }
    }

    public interface OnItemClick {
        void OnItemClick(View view, int position);
    }
}
