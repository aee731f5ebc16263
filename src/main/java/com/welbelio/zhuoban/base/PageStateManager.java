/*
 * Swaps one content view for an empty page or an error page that sit in the same parent. Each page
 * is inflated the first time it is needed and then reused. show makes the chosen view VISIBLE and
 * sets every other existing one to GONE, so at most one of the three shows. Callers choose the
 * state after each load through showContent, showEmpty or showError.
 */
package com.welbelio.zhuoban.base;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welbelio.zhuoban.R;

/**
 * Swaps the content view for an empty or error page; the error page's reload runs retry.
 */
public class PageStateManager {
    private View content;
    private View emptyView;
    private View errorView;
    private Runnable retry;

    public PageStateManager(Object content, Runnable retry) {
        // Only stores the view; its parent is looked up when a state page is first added, so
        // content must have a ViewGroup parent by then.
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
            // Inflated once; later calls only change the text.
            emptyView = addView(R.layout.layout_page_empty);
        }
        ((TextView) emptyView.findViewById(R.id.tv_page_empty)).setText(msg);
        show(emptyView);
    }

    public void showError() {
        if (errorView == null) {
            errorView = addView(R.layout.layout_page_error);
            // The listener is set once, at inflation. retry runs on each tap, and the error page
            // stays shown until the caller shows another state.
            errorView.findViewById(R.id.bt_page_retry).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    retry.run();
                }
            });
        }
        show(errorView);
    }

    // A state page takes the content view's place and reuses its layout params.
    private View addView(int layout) {
        ViewGroup parent = (ViewGroup) content.getParent();
        // The parent is passed only to resolve the root's attributes; attach is false because
        // addView below places the view.
        View view = LayoutInflater.from(content.getContext()).inflate(layout, parent, false);
        // Inserted at content's index, which moves content one step later, so the page takes the
        // same slot with the same size rules.
        parent.addView(view, parent.indexOfChild(content), content.getLayoutParams());
        return view;
    }

    private void show(View view) {
        // Pages not yet created are skipped; GONE rather than INVISIBLE means hidden views take no
        // space.
        content.setVisibility(view == content ? View.VISIBLE : View.GONE);
        if (emptyView != null) {
            emptyView.setVisibility(view == emptyView ? View.VISIBLE : View.GONE);
        }
        if (errorView != null) {
            errorView.setVisibility(view == errorView ? View.VISIBLE : View.GONE);
        }
    }
}
