/*
 * Binds HomeListBean entries to item_home_article rows of a list view, each showing a rounded
 * thumbnail, a title and a coloured catalog label. getView reuses recycled rows through a holder
 * kept in the row's tag, so each row's views are looked up only once, when it is inflated. The
 * catalog colour comes from the bean's own colour string and falls back to a gray resource when
 * that string is empty.
 */
package com.welbelio.zhuoban.home.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.welbelio.zhuoban.R;
import com.welbelio.zhuoban.home.bean.HomeListBean;
import com.welbelio.zhuoban.utils.ImageLoadUtils;

import java.util.List;

/**
 * List of articles.
 */
public class ArticlesListAdapter extends BaseAdapter {
    private List<HomeListBean> list;
    private Context mContext;

    public ArticlesListAdapter(Context context, List<HomeListBean> list) {
        this.list = list;
        mContext = context;
    }

    @Override
    public int getCount() {
        // A null list yields zero rows, so the adapter can be built before data arrives; getItem
        // and getView still index the list directly.
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids move when items are inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Viewholder holder;
        if (convertView == null) {
            holder = new Viewholder();
            // Passing the parent with attachToRoot false keeps the layout params from the XML; the
            // list itself attaches the row.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_home_article, parent, false);
            holder.thumb = (ImageView) convertView.findViewById(R.id.iv_thumb);
            holder.title = (TextView) convertView.findViewById(R.id.tv_title);
            holder.catalog = (TextView) convertView.findViewById(R.id.tv_catalog);
            // The holder is stored in the tag so the else branch can recover it from a recycled
            // row.
            convertView.setTag(holder);
        } else {
            holder = (Viewholder) convertView.getTag();
        }
        HomeListBean bean = list.get(position);
        ImageLoadUtils.loadImageRound(mContext, holder.thumb, bean.thumb);
        holder.title.setText(bean.title);
        holder.catalog.setText(bean.catalog_title);
        // A non-empty colour string must be one Color.parseColor accepts, such as "#FF6600"; an
        // empty or null string uses gray999.
        holder.catalog.setTextColor(TextUtils.isEmpty(bean.catalog_color)
                ? mContext.getResources().getColor(R.color.gray999) : Color.parseColor(bean.catalog_color));
        return convertView;
    }

    /**
     * Caches a row's three looked-up views.
     */
    static class Viewholder {
        private ImageView thumb;
        private TextView title;
        private TextView catalog;
    }
}
