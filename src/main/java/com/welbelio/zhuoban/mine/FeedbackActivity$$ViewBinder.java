/*
 * Binds FeedbackActivity's six view fields to views found by id in the source, and nulls them in
 * unbind. Each findRequiredView call carries the field name used in the error raised when the view
 * is missing, and castView assigns the result to the field's type.
 */
package com.welbelio.zhuoban.mine;

import android.view.View;

import butterknife.ButterKnife;

import com.welbelio.zhuoban.R;

public class FeedbackActivity$$ViewBinder<T extends com.welbelio.zhuoban.mine.FeedbackActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * The steps are independent; content and num are the text box and the counter that the
   * activity's watcher updates.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.back, "field 'back'");
    target.back = finder.castView(view, R.id.back, "field 'back'");
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.content, "field 'content'");
    target.content = finder.castView(view, R.id.content, "field 'content'");
    view = finder.findRequiredView(source, R.id.num, "field 'num'");
    target.num = finder.castView(view, R.id.num, "field 'num'");
    view = finder.findRequiredView(source, R.id.submit, "field 'submit'");
    target.submit = finder.castView(view, R.id.submit, "field 'submit'");
  }

  /**
   * Clears exactly the six fields set in bind.
   */
  @Override public void unbind(T target) {
    target.back = null;
    target.title = null;
    target.toolbar = null;
    target.content = null;
    target.num = null;
    target.submit = null;
  }
}
