/*
 * Binds eleven view fields of SettingActivity. Five of them, back, llCustomerservice, llAbout,
 * clearCacha and out, also get a click listener that passes the clicked view to
 * target.onViewClicked, which decides what to do by switching on the view id. unbind clears the
 * fields, but it leaves the listeners attached to the views.
 */
package com.welbelio.zhuoban.mine;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.welbelio.zhuoban.R;

public class SettingActivity$$ViewBinder<T extends SettingActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description names both the field and the method, so an error about a missing view points
    // at both.
    view = finder.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
    target.back = finder.castView(view, R.id.back, "field 'back'");
    // DebouncingOnClickListener drops further clicks until the main thread has run its re-enable
    // post, so a quick double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Fields without a click method are only looked up and cast; no listener is attached to them.
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.right, "field 'right'");
    target.right = finder.castView(view, R.id.right, "field 'right'");
    view = finder.findRequiredView(source, R.id.tv_right, "field 'tvRight'");
    target.tvRight = finder.castView(view, R.id.tv_right, "field 'tvRight'");
    view = finder.findRequiredView(source, R.id.ll_customerservice, "field 'llCustomerservice' and method 'onViewClicked'");
    target.llCustomerservice = finder.castView(view, R.id.ll_customerservice, "field 'llCustomerservice'");
    // Same forwarding as for back. onViewClicked builds a dial intent for this id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_version, "field 'tvVersion'");
    target.tvVersion = finder.castView(view, R.id.tv_version, "field 'tvVersion'");
    view = finder.findRequiredView(source, R.id.ll_about, "field 'llAbout' and method 'onViewClicked'");
    target.llAbout = finder.castView(view, R.id.ll_about, "field 'llAbout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.cache, "field 'cache'");
    target.cache = finder.castView(view, R.id.cache, "field 'cache'");
    view = finder.findRequiredView(source, R.id.clearCacha, "field 'clearCacha' and method 'onViewClicked'");
    target.clearCacha = finder.castView(view, R.id.clearCacha, "field 'clearCacha'");
    // The clear-cache row forwards here too. onViewClicked opens a confirmation dialog rather than
    // clearing at once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.out, "field 'out' and method 'onViewClicked'");
    target.out = finder.castView(view, R.id.out, "field 'out'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The toolbar is bound so that initImmersionBar can pass it to the immersion bar as the title
    // bar.
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
  }

  /**
   * Nulls the eleven fields only. The click listeners set in bind are not removed from the views.
   */
  @Override public void unbind(T target) {
    target.back = null;
    target.title = null;
    target.right = null;
    target.tvRight = null;
    target.llCustomerservice = null;
    target.tvVersion = null;
    target.llAbout = null;
    target.cache = null;
    target.clearCacha = null;
    target.out = null;
    target.toolbar = null;
  }
}
