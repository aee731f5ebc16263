/*
 * Gives every RecyclerView item the same 5dp inset on all four sides, converted to pixels once in
 * the constructor, so neighbouring items sit 10dp apart while outer edges keep 5dp.
 */
package com.welbelio.zhuoban.home.adapter;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.welbelio.zhuoban.utils.Utils;

/**
 * Spacing of a two-column grid.
 */
public class SimplePaddingDecoration extends RecyclerView.ItemDecoration {

    private int space;

    public SimplePaddingDecoration(Context context) {
        space = Utils.dip2px(context, 5);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(space, space, space, space);
    }
}
