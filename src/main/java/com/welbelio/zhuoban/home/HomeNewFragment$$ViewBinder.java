/*
 * Binds the home fragment's recycler, coin image and refresh layout from its layout by id, and
 * clears the three fields on unbind. Each view is fetched with findRequiredView, so a layout
 * lacking any of these ids fails at bind time instead of leaving a null field.
 */
package com.welbelio.zhuoban.home;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.welbelio.zhuoban.R;

public class HomeNewFragment$$ViewBinder<T extends HomeNewFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.recycler, "field 'recycler'");
        target.recycler = finder.castView(view, R.id.recycler, "field 'recycler'");
        view = finder.findRequiredView(source, R.id.getcoin, "field 'coin'");
        target.coin = finder.castView(view, R.id.getcoin, "field 'coin'");
        view = finder.findRequiredView(source, R.id.refresh, "field 'refresh'");
        target.refresh = finder.castView(view, R.id.refresh, "field 'refresh'");
    }

    @Override
    public void unbind(T target) {
        // After unbind the fragment holds no view references, so any later use of recycler, coin
        // or refresh meets null.
        target.recycler = null;
        target.coin = null;
        target.refresh = null;
    }
}
