/*
 * Binds a list of TicketBean items to RecyclerView rows. Each row shows the item's name and price
 * over one of four backgrounds, with a name color chosen by position. onCreateViewHolder inflates
 * the rows, onBindViewHolder fills them and sizes their height, and row taps go to an optional
 * onItemClick listener.
 */
package com.welbelio.zhuoban.mine.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welbelio.zhuoban.R;
import com.welbelio.zhuoban.mine.bean.TicketBean;
import com.welbelio.zhuoban.utils.CommonUtil;

import java.util.List;

public class TicketListAdapter extends RecyclerView.Adapter<TicketListAdapter.ViewHolder> {

    private Context context;
    private List<TicketBean> list;
    /**
     * This array and fontColors are both indexed with position % 4, so each needs at least four
     * entries.
     */
    private int[] BgImgs = new int[]{
            R.mipmap.mine_ticket_second_bg, R.mipmap.mine_ticket_month_bg,
            R.mipmap.mine_ticket_season_bg, R.mipmap.mine_ticket_year_bg
    };
    private String[] fontColors = new String[]{"#f87254", "#ee8234", "#fe5fdb", "#f44148"};

    public TicketListAdapter(Context context, List<TicketBean> list) {
        this.context = context;
        this.list = list;
    }

    public void setOnItemClick(onItemClick onItemClick) {
        this.onItemClick = onItemClick;
    }

    /**
     * This stays null until setOnItemClick is called, and taps are ignored while it is null.
     */
    onItemClick onItemClick;

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // The listener captures the position of this bind, so a tap reports the index the row had
        // when it was last bound.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClick != null) {
                    onItemClick.onItemClick(position);
                }
            }
        });
        holder.ticket_name.setText(list.get(position).GoodsName);
        // Appending an empty string turns the int into text, because setText with a bare int would
        // treat it as a resource id.
        holder.ticket_price.setText(list.get(position).GoodsPrice + "");
        // For example, position 5 gives 5 % 4 = 1, so the row uses the second background and the
        // color #ee8234.
        holder.bg.setBackground(context.getResources().getDrawable(BgImgs[position % 4]));
        holder.ticket_name.setTextColor(Color.parseColor(fontColors[position % 4]));
        ViewGroup.LayoutParams params = holder.bg.getLayoutParams();
        // If getWindowWidth returns 1080 and dip2px(context, 20) returns 60, the height is (1080 -
        // 60) / 3.375 ≈ 302.2, which the cast truncates to 302.
        params.height = (int)
                ((CommonUtil.getWindowWidth(context) - CommonUtil.dip2px(context, 20)) / 3.375f);
        holder.bg.setLayoutParams(params);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewHolder holder = new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_ticket_list,
                parent, false));
        return holder;
    }

    @Override
    public int getItemCount() {
        // A null list shows as empty instead of throwing.
        return list == null ? 0 : list.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        public TextView ticket_price;
        public TextView ticket_name;
        private RelativeLayout bg;

        public ViewHolder(View itemView) {
            super(itemView);
            ticket_price = (TextView) itemView.findViewById(R.id.ticket_price);
            ticket_name = (TextView) itemView.findViewById(R.id.ticket_name);
            bg = (RelativeLayout) itemView.findViewById(R.id.bg);
        }
    }

    public interface onItemClick {
        void onItemClick(int position);
    }
}
