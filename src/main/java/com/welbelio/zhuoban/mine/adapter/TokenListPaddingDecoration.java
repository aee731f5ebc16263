/*
 * Gives each RecyclerView item an 8dp inset on every side, computed once in pixels from the
 * context, so adjacent items sit 16dp apart while outer edges get 8dp.
 */
package com.welbelio.zhuoban.mine.adapter;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.welbelio.zhuoban.utils.Utils;

/**
 * Spacing of the two-column token grid.
 */
public class TokenListPaddingDecoration extends RecyclerView.ItemDecoration {

    private int space;

    public TokenListPaddingDecoration(Context context) {
        space = Utils.dip2px(context, 8);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(space, space, space, space);
    }
}
