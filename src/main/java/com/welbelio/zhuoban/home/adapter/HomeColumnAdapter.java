/*
 * Shows HomeColumnBean entries as item_home_column cells in a RecyclerView, each with an image and
 * a title. The height passed at construction is divided by six and applied to every cell's image
 * when its holder is created, so all images share one fixed height. Taps report the bound position
 * to an optional onItemClick listener.
 */
package com.welbelio.zhuoban.home.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.welbelio.zhuoban.R;
import com.welbelio.zhuoban.home.bean.HomeColumnBean;
import com.welbelio.zhuoban.utils.ImageLoadUtils;

import java.util.List;

/**
 * Grid of catalogs; the image height is a sixth of the screen height.
 */
public class HomeColumnAdapter extends RecyclerView.Adapter<HomeColumnAdapter.ViewHolder> {

    private Context context;
    private List<HomeColumnBean> list;
    /**
     * Reference height in pixels; only a sixth of it is used, e.g. 1920 gives 320px images.
     */
    private int height;
    private onItemClick onItemClick;

    public HomeColumnAdapter(Context context, List<HomeColumnBean> list, int height) {
        this.context = context;
        this.list = list;
        this.height = height;
    }

    public void setOnItemClick(onItemClick onItemClick) {
        this.onItemClick = onItemClick;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_home_column, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // Image and title both come from the bean at the adapter position.
        ImageLoadUtils.loadImage(context, holder.thumb, list.get(position).thumb);
        holder.title.setText(list.get(position).title);
        // A new listener replaces the old one on each bind, capturing the position at bind time.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClick != null) {
                    onItemClick.onItemClick(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list shows no cells.
        return list == null ? 0 : list.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView thumb;
        TextView title;

        ViewHolder(View itemView) {
            super(itemView);
            thumb = (ImageView) itemView.findViewById(R.id.iv_thumb);
            title = (TextView) itemView.findViewById(R.id.tv_title);
            // Set once per holder before layout; integer division drops the remainder, so 1000
            // gives 166px.
            thumb.getLayoutParams().height = height / 6;
        }
    }

    public interface onItemClick {
        void onItemClick(int position);
    }
}
