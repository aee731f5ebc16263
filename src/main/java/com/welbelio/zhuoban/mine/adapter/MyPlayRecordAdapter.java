/*
 * Lists play records in a RecyclerView, reusing the item_buy_record row layout and its ids. Each
 * PlayRecordBean shows its machine name, its play time and its charge, written as a negative
 * amount followed by 代币. The machine name also picks the row icon. No click handling is attached
 * to the rows.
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
import com.welbelio.zhuoban.mine.bean.PlayRecordBean;

import java.util.List;

public class MyPlayRecordAdapter extends RecyclerView.Adapter<MyPlayRecordAdapter.RecordHolder>{
    private List<PlayRecordBean> list;
    private Context context;

    public MyPlayRecordAdapter(Context context, List<PlayRecordBean> list){
        this.list = list;
        this.context = context;
    }

    @Override
    public RecordHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecordHolder holder = new RecordHolder(LayoutInflater.from(context).inflate(R.layout.item_buy_record,parent,false));
        return holder;
    }

    @Override
    public void onBindViewHolder(RecordHolder holder, int position) {
        // Only an exact match on one of the three area names selects the manual, naughty or basin
        // drawable. Any other name, including one with extra spaces, falls through to
        // mine_bill_common.
        switch (list.get(position).PlayMacName){
            case "手工区":
                holder.iv_hander.setImageDrawable(context.getResources().getDrawable(R.mipmap.mine_bill_manual));
                break;
            case "淘气堡":
                holder.iv_hander.setImageDrawable(context.getResources().getDrawable(R.mipmap.mine_bill_naughty));
                break;
            case "沙池":
                holder.iv_hander.setImageDrawable(context.getResources().getDrawable(R.mipmap.mine_bill_basin));
                break;
            default:
                holder.iv_hander.setImageDrawable(context.getResources().getDrawable(R.mipmap.mine_bill_common));
                break;
        }
        holder.tv_name.setText(list.get(position).PlayMacName);
        holder.tv_title.setText(list.get(position).PlayTime);
        holder.tv_name.setText(list.get(position).PlayMacName);
        // The charge is prefixed with "-" to show it as spent; a charge of 5 appears as "-5代币".
        holder.tv_num.setText("-"+list.get(position).PlayCharge+"代币");
    }

    @Override
    public int getItemCount() {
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

}
