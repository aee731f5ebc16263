package com.welbelio.zhuoban.base;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welbelio.zhuoban.R;

/**
 * 页面状态：把内容视图换成空页面或错误页面，错误页面点击重新加载时回调retry
 */
public class PageStateManager {
    private View content;
    private View emptyView;
    private View errorView;
    private Runnable retry;

    public PageStateManager(Object content, Runnable retry) {
        this.content = (View) content;
        this.retry = retry;
    }

    public void showContent() {
        show(content);
    }

    public void showEmpty() {
        showEmpty("暂无数据");
    }

    public void showEmpty(String msg) {
        if (emptyView == null) {
            emptyView = addView(R.layout.layout_page_empty);
        }
        ((TextView) emptyView.findViewById(R.id.tv_page_empty)).setText(msg);
        show(emptyView);
    }

    public void showError() {
        if (errorView == null) {
            errorView = addView(R.layout.layout_page_error);
            errorView.findViewById(R.id.bt_page_retry).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    retry.run();
                }
            });
        }
        show(errorView);
    }

    //状态页放在内容视图的位置，沿用它的布局参数
    private View addView(int layout) {
        ViewGroup parent = (ViewGroup) content.getParent();
        View view = LayoutInflater.from(content.getContext()).inflate(layout, parent, false);
        parent.addView(view, parent.indexOfChild(content), content.getLayoutParams());
        return view;
    }

    private void show(View view) {
        content.setVisibility(view == content ? View.VISIBLE : View.GONE);
        if (emptyView != null) {
            emptyView.setVisibility(view == emptyView ? View.VISIBLE : View.GONE);
        }
        if (errorView != null) {
            errorView.setVisibility(view == errorView ? View.VISIBLE : View.GONE);
        }
    }
}
