/*
 * Provides the first section of a sectioned RecyclerView: a header holding a horizontal,
 * page-snapping banner and four shortcut buttons, followed by one item_home_activity row per
 * ActivityBean. The banner is a nested RecyclerView whose BannerAdapter reads topList from this
 * section, so rebinding the header refreshes it from the current list. Three optional callbacks,
 * set after construction, report banner taps by banner position, shortcut taps by the tapped
 * view's id, and row taps by the view and its position within the section. Activity rows show a
 * rounded thumbnail, title, address and an online-offline date range built from second timestamps.
 */
package com.welbelio.zhuoban.home.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.welbelio.zhuoban.R;
import com.welbelio.zhuoban.activity.bean.ActivityBean;
import com.welbelio.zhuoban.home.bean.HomeTopBean;
import com.welbelio.zhuoban.utils.DateUtil;
import com.welbelio.zhuoban.utils.ImageLoadUtils;

import java.util.List;

import io.github.luizgrp.sectionedrecyclerviewadapter.Section;

/**
 * Home page's first section: banner and four shortcuts as header, recommended activities as items.
 */
public class HomeListSelection extends Section {

    private Context context;
    /**
     * Banner entries; the nested BannerAdapter reads this list on every bind.
     */
    private List<HomeTopBean> topList;
    /**
     * Activity rows; its size is the section's item count.
     */
    private List<ActivityBean> activitylist;
    private OnItemClick onItemClick;
    private OnHeaderClick onHeaderClick;
    private OnTopClickListener topClickListener;

    public HomeListSelection(Context context, List<HomeTopBean> topList, List<ActivityBean> activitylist) {
        // Supplying both layouts gives this section a header above its items.
        super(R.layout.layout_home_list_header, R.layout.item_home_activity);
        this.context = context;
        this.topList = topList;
        this.activitylist = activitylist;
    }

    public void setOnItemClick(OnItemClick onItemClick) {
        this.onItemClick = onItemClick;
    }

    public void setOnHeaderClick(OnHeaderClick onHeaderClick) {
        this.onHeaderClick = onHeaderClick;
    }

    public void setTopClickListener(OnTopClickListener topClickListener) {
        this.topClickListener = topClickListener;
    }

    @Override
    public int getContentItemsTotal() {
        // A null activity list gives no item rows.
        return activitylist == null ? 0 : activitylist.size();
    }

    @Override
    public RecyclerView.ViewHolder getHeaderViewHolder(View view) {
        return new HeaderViewHolder(view);
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder) {
        ((HeaderViewHolder) holder).banner.getAdapter().notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder getItemViewHolder(View view) {
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, final int position) {
        ItemViewHolder itemHolder = (ItemViewHolder) holder;
        ActivityBean bean = activitylist.get(position);
        ImageLoadUtils.loadImageRound(context, itemHolder.thumb, bean.thumb);
        itemHolder.title.setText(bean.title);
        // Both values are epoch seconds turned into yyyy.MM.dd and joined with "-"; a null or
        // non-numeric value makes Long.parseLong throw.
        itemHolder.time.setText(DateUtil.getTimeToTime(bean.online_time) + "-" + DateUtil.getTimeToTime(bean.offline_time));
        itemHolder.address.setText(bean.address);
        // Each bind replaces the previous listener; the captured position is relative to this
        // section.
        itemHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClick != null) {
                    onItemClick.OnItemClick(v, position);
                }
            }
        });
    }

    class HeaderViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        /**
         * Nested horizontal list showing one image per topList entry.
         */
        RecyclerView banner;

        HeaderViewHolder(View itemView) {
            super(itemView);
            banner = (RecyclerView) itemView.findViewById(R.id.banner);
            banner.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
            // The snap helper makes each fling settle on exactly one banner page.
            new PagerSnapHelper().attachToRecyclerView(banner);
            banner.setAdapter(new BannerAdapter());
            // All four shortcuts share this holder as listener; onClick tells them apart by view
            // id.
            itemView.findViewById(R.id.ll_buy).setOnClickListener(this);
            itemView.findViewById(R.id.ll_qcode).setOnClickListener(this);
            itemView.findViewById(R.id.ll_ticket).setOnClickListener(this);
            itemView.findViewById(R.id.ll_zd).setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (topClickListener != null) {
                // The raw view id is passed on, so receivers compare it with R.id.ll_buy,
                // ll_qcode, ll_ticket or ll_zd.
                topClickListener.onTopClickListener(v.getId());
            }
        }
    }

    class ItemViewHolder extends RecyclerView.ViewHolder {
        ImageView thumb;
        TextView title;
        TextView time;
        TextView address;

        ItemViewHolder(View itemView) {
            super(itemView);
            thumb = (ImageView) itemView.findViewById(R.id.iv_thumb);
            title = (TextView) itemView.findViewById(R.id.tv_title);
            time = (TextView) itemView.findViewById(R.id.tv_time);
            address = (TextView) itemView.findViewById(R.id.tv_address);
        }
    }

    /**
     * Banner.
     */
    class BannerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // RecyclerView.ViewHolder is abstract, so an empty anonymous subclass wraps the
            // inflated view.
            return new RecyclerView.ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_home_banner, parent, false)) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            // The item view itself is cast to ImageView, so the root of item_home_banner must be
            // an ImageView.
            ImageLoadUtils.loadImage(context, (ImageView) holder.itemView, topList.get(position).thumb);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onHeaderClick != null) {
                        // Reports the index into topList of the tapped banner image.
                        onHeaderClick.OnClick(position);
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            // A null topList gives an empty banner.
            return topList == null ? 0 : topList.size();
        }
    }

    public interface OnItemClick {
        void OnItemClick(View view, int position);
    }

    public interface OnHeaderClick {
        void OnClick(int position);
    }

    public interface OnTopClickListener {
        void onTopClickListener(int id);
    }
}
