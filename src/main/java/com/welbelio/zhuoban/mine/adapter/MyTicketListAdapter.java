/*
 * Lists the user's tickets in a RecyclerView as cards whose background and name colour cycle
 * through four styles by row position, with the expiry date under the name. Each card's height is
 * derived from the window width, so its proportions stay fixed across screens. A tap passes the
 * position to onItemClick when one is set.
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
import com.welbelio.zhuoban.mine.bean.MyTicketBean;
import com.welbelio.zhuoban.utils.CommonUtil;

import java.util.List;

public class MyTicketListAdapter extends RecyclerView.Adapter<MyTicketListAdapter.ViewHolder>{
    private Context context;
    private List<MyTicketBean> list;
    onItemClick onItemClick;

    public MyTicketListAdapter(Context context, List<MyTicketBean> list){
        this.context = context;
        this.list = list;
    }

    public void setOnItemClick(MyTicketListAdapter.onItemClick onItemClick) {
        this.onItemClick = onItemClick;
    }

    /**
     * Parallel to fontColors: the same index picks a background and its name colour, so both
     * arrays must keep four entries in matching order.
     */
    private int [] BgImgs ={
            R.mipmap.mine_ticket_second_bg,
            R.mipmap.mine_ticket_month_bg,
            R.mipmap.mine_ticket_season_bg,
            R.mipmap.mine_ticket_year_bg};
    private String[] fontColors ={
            "#f87254",
            "#ee8234",
            "#fe5fdb",
            "#f44148"};
    @Override
    public MyTicketListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        MyTicketListAdapter.ViewHolder holder = new MyTicketListAdapter.ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_my_ticket_list,parent,false));
        return holder;
    }

    @Override
    public void onBindViewHolder(final MyTicketListAdapter.ViewHolder holder, final int position) {

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               if (onItemClick != null){
                   onItemClick.onItemClick(position);
               }
            }
        });

        holder.ticket_name.setText(list.get(position).TicketName);
        // Keeps the first 11 characters of PastDueTime; for a value shaped like "yyyy-MM-dd
        // HH:mm:ss" that is the date plus the following space. The string must be at least 11
        // characters long, or substring throws.
        holder.ticket_time.setText("有效期至:"+list.get(position).PastDueTime.substring(0,11));
        // position%4 cycles the styles, so position 5 gives index 1: the month background with
        // "#ee8234".
        holder.bg.setBackground(context.getResources().getDrawable(BgImgs[position%4]));
        holder.ticket_name.setTextColor(Color.parseColor(fontColors[position%4]));

        ViewGroup.LayoutParams params = holder.bg.getLayoutParams();
        // The height is the window width minus 20 dp, divided by 3.375. With a 1080 px window and
        // 20 dp converted to 60 px, that is 1020/3.375 = 302.2, cast down to 302.
        params.height = (int) ((CommonUtil.getWindowWidth(context)-CommonUtil.dip2px(context,20))/3.375f);

        holder.bg.setLayoutParams(params);
    }

    @Override
    public int getItemCount() {
        return list == null? 0 : list.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder{
        public TextView ticket_time,ticket_name;
        private RelativeLayout bg;
        public ViewHolder(View itemView) {
            super(itemView);
            ticket_time = (TextView) itemView.findViewById(R.id.time);
            ticket_name = (TextView) itemView.findViewById(R.id.ticket_name);
            bg = (RelativeLayout) itemView.findViewById(R.id.bg);
        }
    }

    public interface onItemClick{
        void onItemClick(int position);
    }
}
