/*
 * Feeds a ListView with collected articles, each row showing a rounded thumbnail, a title and a
 * catalog title. setChange switches an edit mode that shows a per-row check icon, whose image
 * follows the item's isCheck flag. Tapping the icon calls the OnChaClickListener with the row's
 * position. The adapter itself never changes isCheck, so the listener's owner must update the flag
 * and refresh.
 */
package com.welbelio.zhuoban.mine.adapter;

import android.content.Context;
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

public class MyArticleCollectAdapter extends BaseAdapter {
    List<HomeListBean> list;
    Context mContext;
    private OnChaClickListener listener;
    private boolean isChange=false;

    /**
     * Redraws all rows so that every visible check icon appears or hides at once.
     */
    public void setChange(boolean change) {
        isChange = change;
        notifyDataSetChanged();
    }

    public MyArticleCollectAdapter(Context context, List<HomeListBean> list) {
        super();
        this.list = list;
        mContext = context;
    }

    public void setListener(OnChaClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Positions double as ids, so an id follows the row slot, not the article, when the list
        // changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Viewholder mViewholder;
        // Rows are recycled through the tag: a new row is inflated and its views are cached in a
        // Viewholder, while a reused row gets the cached holder back.
        if (convertView == null) {
            mViewholder = new Viewholder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_article_kind, null);
            mViewholder.thumb = (ImageView) convertView.findViewById(R.id.iv_shouye_photo);
            mViewholder.tvContent = (TextView) convertView.findViewById(R.id.tv_content);
            mViewholder.title = (TextView) convertView.findViewById(R.id.tv_title);
            mViewholder.iv_change = (ImageView) convertView.findViewById(R.id.iv_change);
            convertView.setTag(mViewholder);
        } else {
            mViewholder = (Viewholder) convertView.getTag();
        }
        if(isChange){
            mViewholder.iv_change.setVisibility(View.VISIBLE);
        }else
            mViewholder.iv_change.setVisibility(View.GONE);
        if (list.get(position).isCheck){
            mViewholder.iv_change.setImageResource(R.mipmap.mine_edit_s);
        }
        else
            mViewholder.iv_change.setImageResource(R.mipmap.mine_edit);
        // The position is stored on the icon and read back from the tag at click time, because the
        // same icon view is reused for other rows.
        mViewholder.iv_change.setTag(position);
        mViewholder.iv_change.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.OnChaClick(v, (Integer) v.getTag());
            }
        });
        ImageLoadUtils.loadImageRound(mContext, mViewholder.thumb, list.get(position).thumb);
        mViewholder.title.setText(list.get(position).title);
        mViewholder.tvContent.setText(list.get(position).catalog_title);
        return convertView;
    }

    static class Viewholder {
        private ImageView thumb,iv_change;
        private TextView tvContent;
        private TextView title;
    }

    public interface OnChaClickListener {
        public void OnChaClick(View view, int position);
    }
}
