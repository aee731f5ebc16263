/*
 * Adds a fixed gap of 10dp below every item of a RecyclerView; the gap is converted to pixels
 * once, at construction.
 */
package com.welbelio.zhuoban.activity.adapter;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.welbelio.zhuoban.utils.Utils;

/**
 * Spacing below each item of a vertical list.
 */
public class PaddingDecoration extends RecyclerView.ItemDecoration {

    private int space;

    public PaddingDecoration(Context context) {
        space = Utils.dip2px(context, 10);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Only the bottom offset is set, so the last item also gets the gap and no space is added
        // above the first.
        outRect.bottom = space;
    }
}
