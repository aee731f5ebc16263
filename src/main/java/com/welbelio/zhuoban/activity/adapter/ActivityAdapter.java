/*
 * Binds activity items from a list shared with its owner to card rows. Each row gets a rounded
 * thumbnail, a title, an address, a start-end time range, and a status tag whose text and colour
 * come from the item's type. The ViewHolder sizes the image from the screen width when the row is
 * created. Row taps go through ClickProxy to the optional onItemClick listener, along with the
 * position the row was bound at.
 */
package com.welbelio.zhuoban.activity.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.welbelio.zhuoban.R;
import com.welbelio.zhuoban.activity.bean.ActivityBean;
import com.welbelio.zhuoban.utils.ClickProxy;
import com.welbelio.zhuoban.utils.DateUtil;
import com.welbelio.zhuoban.utils.ImageLoadUtils;
import com.welbelio.zhuoban.utils.Utils;

import java.util.List;

public class ActivityAdapter extends RecyclerView.Adapter<ActivityAdapter.ViewHolder> {

    /**
     * Stays null until setOnItemClick is called; until then, taps do nothing.
     */
    onItemClick onItemClick;

    public void setOnItemClick(onItemClick onItemClick) {
        this.onItemClick = onItemClick;
    }

    private Context context;
    /**
     * Kept by reference, not copied, so changes the owner makes to its list show up after a notify
     * call.
     */
    private List<ActivityBean> list;

    public ActivityAdapter(Context context, List<ActivityBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewHolder holder = new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_activity, parent, false));
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        ImageLoadUtils.loadImageRound(context, holder.imageView, list.get(position).thumb);
        holder.title.setText(list.get(position).title);
        holder.address.setText(list.get(position).address);
        // Both times are formatted by DateUtil.getTimeToTime and joined with a hyphen into one
        // range.
        holder.time.setText(DateUtil.getTimeToTime(list.get(position).online_time) + "-" + DateUtil.getTimeToTime(list.get(position).offline_time));

        // The tag background must be a GradientDrawable, otherwise this cast fails; mutate() gives
        // each row its own drawable state, so tinting one row leaves the others alone.
        GradientDrawable myGrad = (GradientDrawable) holder.tag.getBackground().mutate();
        // A type of 1 means ended (grey) and 2 means in progress (orange); any other value, 0
        // included, means upcoming (red).
        if (list.get(position).type == 1) {
            holder.tag.setText("已结束");
            myGrad.setColor(Color.parseColor("#BCB7B7"));
        } else if (list.get(position).type == 2) {
            holder.tag.setText("进行中");
            myGrad.setColor(Color.parseColor("#FAB84E"));
        } else {
            holder.tag.setText("即将开始");
            myGrad.setColor(Color.parseColor("#F64242"));
        }

        holder.itemView.setOnClickListener(new ClickProxy(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClick != null) {
                    // position is the value captured at bind time; if rows shift without a rebind,
                    // it can point at a different item.
                    onItemClick.onItemClick(position);
                }
            }
        }));

    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the RecyclerView shows no rows instead of failing.
        return list == null ? 0 : list.size();
    }

    public interface onItemClick {
        void onItemClick(int position);
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView imageView;
        public TextView title;
        public TextView time;
        public TextView tag;
        public TextView address;

        public ViewHolder(View itemView) {
            super(itemView);
            imageView = (ImageView) itemView.findViewById(R.id.action_image);
            title = (TextView) itemView.findViewById(R.id.title);
            time = (TextView) itemView.findViewById(R.id.time);
            tag = (TextView) itemView.findViewById(R.id.tag);
            address = (TextView) itemView.findViewById(R.id.address);
            Resources resources = context.getResources();
            DisplayMetrics dm = resources.getDisplayMetrics();
            // image height follows the screen width at a fixed aspect ratio
            int w = dm.widthPixels - Utils.dip2px(context, 30);
            ViewGroup.LayoutParams para;
            para = imageView.getLayoutParams();
            // With a screen 1080 px wide and dip2px giving 90 px for 30 dp, w is 990 and the
            // height is 990 / 2.2419 ≈ 441.6, truncated to 441.
            para.height = (int) (w / 2.2419);
            imageView.setLayoutParams(para);
        }
    }
}
