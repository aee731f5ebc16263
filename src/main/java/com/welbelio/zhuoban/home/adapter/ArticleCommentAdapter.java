/*
 * ListView adapter for comment rows showing avatar, name, text and time. A row is inflated only
 * when the ListView has none to recycle. Each row's views are kept in a Viewholder stored as its
 * tag and refilled on every getView. The adapter stores the caller's list rather than a copy, so
 * the caller changes that list and then calls notifyDataSetChanged.
 */
package com.welbelio.zhuoban.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.welbelio.zhuoban.R;
import com.welbelio.zhuoban.home.bean.ArticleCommentBean;
import com.welbelio.zhuoban.utils.ImageLoadUtils;

import java.util.List;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * List of an article's comments.
 */
public class ArticleCommentAdapter extends BaseAdapter {
    private List<ArticleCommentBean> list;
    private Context mContext;

    public ArticleCommentAdapter(Context context, List<ArticleCommentBean> list) {
        this.list = list;
        mContext = context;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the adapter can be created before data arrives.
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are not stable across data changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Viewholder holder;
        if (convertView == null) {
            holder = new Viewholder();
            // The parent is passed to resolve the row's layout attributes; attach is false because
            // the ListView adds rows itself.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_article_comment, parent, false);
            holder.avatar = (CircleImageView) convertView.findViewById(R.id.iv_avatar);
            holder.name = (TextView) convertView.findViewById(R.id.tv_name);
            holder.content = (TextView) convertView.findViewById(R.id.tv_content);
            holder.time = (TextView) convertView.findViewById(R.id.tv_time);
            // Stored as the tag so recycled rows skip the findViewById lookups.
            convertView.setTag(holder);
        } else {
            holder = (Viewholder) convertView.getTag();
        }
        ArticleCommentBean bean = list.get(position);
        // Every field is set on each bind, so a recycled row never keeps the previous comment's
        // values.
        ImageLoadUtils.loadImage(mContext, holder.avatar, bean.user_avatar);
        holder.name.setText(bean.user_name);
        holder.content.setText(bean.content);
        holder.time.setText(bean.comment_time);
        return convertView;
    }

    /**
     * Static, so holders keep no reference to the adapter.
     */
    static class Viewholder {
        private CircleImageView avatar;
        private TextView name;
        private TextView content;
        private TextView time;
    }
}
