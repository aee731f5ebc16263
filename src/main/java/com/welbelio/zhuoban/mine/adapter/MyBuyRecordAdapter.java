/*
 * Lists purchase records in a RecyclerView using item_buy_record rows. Each BuyRecordBean supplies
 * its goods name, creation time and paid amount with a 元 suffix, and its GoodsTypes picks the row
 * icon. A row tap hands the bound position to onItemClick if one is registered.
 */
package com.welbelio.zhuoban.mine.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.welbelio.zhuoban.R;
import com.welbelio.zhuoban.mine.bean.BuyRecordBean;

import java.util.List;

public class MyBuyRecordAdapter extends RecyclerView.Adapter<MyBuyRecordAdapter.RecordHolder>{
    private List<BuyRecordBean> list;
    private Context context;
    onItemClick onItemClick;

    public MyBuyRecordAdapter(Context context, List<BuyRecordBean> list){
        this.list = list;
        this.context = context;
    }

    public void setOnItemClick(onItemClick onItemClick) {
        this.onItemClick = onItemClick;
    }

    @Override
    public MyBuyRecordAdapter.RecordHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        MyBuyRecordAdapter.RecordHolder holder = new MyBuyRecordAdapter.RecordHolder(LayoutInflater.from(context).inflate(R.layout.item_buy_record,parent,false));
        return holder;
    }

    @Override
    public void onBindViewHolder(MyBuyRecordAdapter.RecordHolder holder, final int position) {
        // Only the exact string "101" selects the mine_bill_token icon; every other value gets
        // mine_bill_ticket.
        if (list.get(position).GoodsTypes.equals("101")){
            holder.iv_hander.setImageDrawable(context.getResources().getDrawable(R.mipmap.mine_bill_token));
        }else{

            holder.iv_hander.setImageDrawable(context.getResources().getDrawable(R.mipmap.mine_bill_ticket));
        }
        // The click listener is replaced on each bind, so it carries the position from this
        // holder's latest bind.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClick != null){
                    onItemClick.onItemClick(position);
                }
            }
        });
        holder.tv_name.setText(list.get(position).GoodsNames);
        // In this layout, tv_title holds the creation time rather than a title.
        holder.tv_title.setText(list.get(position).CreateTime);
        holder.tv_num.setText(list.get(position).PaidMoney+"元");
    }

    @Override
    public int getItemCount() {
        // A null list is treated as empty.
        return list == null ? 0 : list.size();
    }

    class RecordHolder extends RecyclerView.ViewHolder{
        ImageView iv_hander;
        TextView tv_name,tv_title,tv_num;

        public RecordHolder(View itemView) {
            super(itemView);
            iv_hander = (ImageView) itemView.findViewById(R.id.iv_hander);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            tv_title = (TextView) itemView.findViewById(R.id.tv_title);
            tv_num = (TextView) itemView.findViewById(R.id.tv_num);
        }
    }


    public interface onItemClick{
        void onItemClick(int position);
    }
}
