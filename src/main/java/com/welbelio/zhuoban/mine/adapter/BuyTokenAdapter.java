/*
 * Lists purchasable token packages in a RecyclerView as single-choice cards. Each TicketBean's
 * isCk flag decides whether its card is drawn highlighted, with white text on corner_g_token, or
 * plain, with comm_red text on corner_token. A tap reports the row position to the registered
 * onItemClick listener. setListOnClick moves the selection to a given position and redraws.
 */
package com.welbelio.zhuoban.mine.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welbelio.zhuoban.R;
import com.welbelio.zhuoban.mine.bean.TicketBean;

import java.util.List;

public class BuyTokenAdapter extends RecyclerView.Adapter<BuyTokenAdapter.ViewHolder>{
    private Context context;
    private List<TicketBean> list;
    private int height;
    private BuyTokenAdapter.onItemClick onItemClick;

    public void setOnItemClick(BuyTokenAdapter.onItemClick onItemClick) {
        this.onItemClick = onItemClick;
    }

    public BuyTokenAdapter(Context context, List<TicketBean> list, int height){
        this.context = context;
        this.list = list;
        this.height = height;
    }
    @Override
    public BuyTokenAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
        BuyTokenAdapter.ViewHolder holder = new BuyTokenAdapter.ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_token,parent,false));
        return holder;
    }

    @Override
    public void onBindViewHolder(final BuyTokenAdapter.ViewHolder holder, final int position) {
        // The listener captures the position passed at bind time; with no listener set, taps do
        // nothing.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClick != null){
                    onItemClick.onItemClick(position);
                }
            }
        });
        // Both branches set every styled property, so a recycled holder never keeps the colours of
        // the row it showed before.
        if (list.get(position).isCk){
            holder.jf.setTextColor(context.getResources().getColor(R.color.white));
            holder.price.setTextColor(context.getResources().getColor(R.color.white));
            holder.ll.setBackground(context.getResources().getDrawable(R.drawable.corner_g_token));
        }else{
            holder.jf.setTextColor(context.getResources().getColor(R.color.comm_red));
            holder.price.setTextColor(context.getResources().getColor(R.color.comm_red));
            holder.ll.setBackground(context.getResources().getDrawable(R.drawable.corner_token));
        }
        holder.jf.setText(list.get(position).GoodsName);
        holder.price.setText("¥"+list.get(position).GoodsPrice);
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    /**
     * Clears isCk on every bean and then sets it on one, so at most one item is selected. For
     * example, choosing position 2 after position 0 unsets 0, sets 2 and redraws all rows.
     * position must lie within the list.
     */
    public void setListOnClick(int position){
        for (TicketBean bean:list){
            bean.isCk = false;
        }
        list.get(position).isCk = true;
        notifyDataSetChanged();
    }

    class ViewHolder extends RecyclerView.ViewHolder{
        public TextView jf;
        public TextView price;
        public LinearLayout ll;
        public ViewHolder(View itemView) {
            super(itemView);
            jf = (TextView) itemView.findViewById(R.id.jf);
            price = (TextView) itemView.findViewById(R.id.price);
            ll = (LinearLayout) itemView.findViewById(R.id.ll_10);
        }
    }

    public interface onItemClick{
        void onItemClick(int position);
    }
}
