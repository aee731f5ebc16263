/*
 * Lists the user's comments in a RecyclerView, one item_my_comment row per MyCommentBean showing
 * the commented article's rounded thumbnail and title together with the comment text and time. The
 * time is shown exactly as the bean holds it, with no formatting. Taps pass the row's position to
 * an optional onItemClick listener set after construction, so the caller maps it back to its own
 * list.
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
import com.welbelio.zhuoban.mine.bean.MyCommentBean;
import com.welbelio.zhuoban.utils.ImageLoadUtils;

import java.util.List;

/**
 * My comments: comment text, time and the article commented on.
 */
public class MyCommentAdapter extends RecyclerView.Adapter<MyCommentAdapter.ViewHolder> {

    private Context context;
    private List<MyCommentBean> list;
    private onItemClick onItemClick;

    public MyCommentAdapter(Context context, List<MyCommentBean> list) {
        this.context = context;
        this.list = list;
    }

    public void setOnItemClick(onItemClick onItemClick) {
        this.onItemClick = onItemClick;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself while the XML layout
        // params are kept.
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_my_comment, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // Every field shown comes from this one bean; article_thumb and article_title describe the
        // commented article, not the comment.
        MyCommentBean bean = list.get(position);
        ImageLoadUtils.loadImageRound(context, holder.thumb, bean.article_thumb);
        holder.title.setText(bean.article_title);
        holder.content.setText(bean.content);
        holder.time.setText(bean.comment_time);
        // Each bind replaces the row's listener, capturing the position at bind time.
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
        // A null list gives an empty list view rather than an exception.
        return list == null ? 0 : list.size();
    }

    /**
     * Caches the row's four views, looked up once per holder.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView thumb;
        TextView title;
        TextView content;
        TextView time;

        ViewHolder(View itemView) {
            super(itemView);
            thumb = (ImageView) itemView.findViewById(R.id.iv_thumb);
            title = (TextView) itemView.findViewById(R.id.tv_title);
            content = (TextView) itemView.findViewById(R.id.tv_content);
            time = (TextView) itemView.findViewById(R.id.tv_time);
        }
    }

    public interface onItemClick {
        void onItemClick(int position);
    }
}
