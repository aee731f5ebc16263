/*
 * Wires the views of MineInfoActivity's layout into the activity's fields, sends clicks on eight
 * of them to onViewClicked, and clears the fields again on unbind. bind walks a fixed list of view
 * ids. For each id it looks up the required view in source through the Finder, casts it to the
 * field's type and stores it on target. Clickable views also get a DebouncingOnClickListener.
 * unbind sets the same 24 fields back to null, so the activity stops holding its views once
 * binding is undone.
 */
package com.welbelio.zhuoban.mine;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.welbelio.zhuoban.R;

/**
 * T is bounded by MineInfoActivity so that the binder, which sits in the same package, can assign
 * the activity's package-private view fields directly.
 */
public class MineInfoActivity$$ViewBinder<T extends MineInfoActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // A single local, view, is reused for every id, so each click listener has to be attached
    // right after its cast, before view is reassigned to the next lookup.
    View view;
    // findRequiredView fails if the id is not in source, so every id listed here must exist in the
    // layout. The description string names the field and, for clickable views, the method, so such
    // a failure points at the right member.
    view = finder.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
    target.back = finder.castView(view, R.id.back, "field 'back'");
    // DebouncingOnClickListener ignores a click that arrives while an earlier one is still
    // settling, so a quick double tap on back calls onViewClicked once instead of twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every listener forwards the clicked view itself, and onViewClicked tells the eight
        // sources apart only by view.getId().
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.right, "field 'right'");
    target.right = finder.castView(view, R.id.right, "field 'right'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.tv_picture, "field 'tvPicture'");
    target.tvPicture = finder.castView(view, R.id.tv_picture, "field 'tvPicture'");
    view = finder.findRequiredView(source, R.id.head_mimgv, "field 'headMimgv' and method 'onViewClicked'");
    target.headMimgv = finder.castView(view, R.id.head_mimgv, "field 'headMimgv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.imageView, "field 'imageView'");
    target.imageView = finder.castView(view, R.id.imageView, "field 'imageView'");
    view = finder.findRequiredView(source, R.id.tv_nickname, "field 'tvNickname'");
    target.tvNickname = finder.castView(view, R.id.tv_nickname, "field 'tvNickname'");
    view = finder.findRequiredView(source, R.id.ll_nickname, "field 'llNickname' and method 'onViewClicked'");
    target.llNickname = finder.castView(view, R.id.ll_nickname, "field 'llNickname'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_zt, "field 'tvZt'");
    target.tvZt = finder.castView(view, R.id.tv_zt, "field 'tvZt'");
    // ll_zt gets a listener because it is listed in @OnClick, even though onViewClicked has no
    // case for it.
    view = finder.findRequiredView(source, R.id.ll_zt, "field 'llZt' and method 'onViewClicked'");
    target.llZt = finder.castView(view, R.id.ll_zt, "field 'llZt'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_phone, "field 'tvPhone'");
    target.tvPhone = finder.castView(view, R.id.tv_phone, "field 'tvPhone'");
    view = finder.findRequiredView(source, R.id.ll_phone, "field 'llPhone' and method 'onViewClicked'");
    target.llPhone = finder.castView(view, R.id.ll_phone, "field 'llPhone'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_bir, "field 'tvBir'");
    target.tvBir = finder.castView(view, R.id.tv_bir, "field 'tvBir'");
    view = finder.findRequiredView(source, R.id.tv_birthday, "field 'tvBirthday'");
    target.tvBirthday = finder.castView(view, R.id.tv_birthday, "field 'tvBirthday'");
    view = finder.findRequiredView(source, R.id.ll_birthday, "field 'llBirthday' and method 'onViewClicked'");
    target.llBirthday = finder.castView(view, R.id.ll_birthday, "field 'llBirthday'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.textView3, "field 'textView3'");
    target.textView3 = finder.castView(view, R.id.textView3, "field 'textView3'");
    view = finder.findRequiredView(source, R.id.tv_sex, "field 'tvSex'");
    target.tvSex = finder.castView(view, R.id.tv_sex, "field 'tvSex'");
    view = finder.findRequiredView(source, R.id.ll_sex, "field 'llSex' and method 'onViewClicked'");
    target.llSex = finder.castView(view, R.id.ll_sex, "field 'llSex'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // scrollView, all, tvCard and llCard from here on are bound as plain fields; none of them gets
    // a listener, so taps on them never reach onViewClicked.
    view = finder.findRequiredView(source, R.id.scrollView, "field 'scrollView'");
    target.scrollView = finder.castView(view, R.id.scrollView, "field 'scrollView'");
    view = finder.findRequiredView(source, R.id.out, "field 'out' and method 'onViewClicked'");
    target.out = finder.castView(view, R.id.out, "field 'out'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.all, "field 'all'");
    target.all = finder.castView(view, R.id.all, "field 'all'");
    view = finder.findRequiredView(source, R.id.tv_card, "field 'tvCard'");
    target.tvCard = finder.castView(view, R.id.tv_card, "field 'tvCard'");
    view = finder.findRequiredView(source, R.id.ll_card, "field 'llCard'");
    target.llCard = finder.castView(view, R.id.ll_card, "field 'llCard'");
  }

  @Override
  public void unbind(T target) {
    target.back = null;
    target.title = null;
    target.right = null;
    target.toolbar = null;
    target.tvPicture = null;
    target.headMimgv = null;
    target.imageView = null;
    target.tvNickname = null;
    target.llNickname = null;
    target.tvZt = null;
    target.llZt = null;
    target.tvPhone = null;
    target.llPhone = null;
    target.tvBir = null;
    target.tvBirthday = null;
    target.llBirthday = null;
    target.textView3 = null;
    target.tvSex = null;
    target.llSex = null;
    target.scrollView = null;
    target.out = null;
    target.all = null;
    target.tvCard = null;
    target.llCard = null;
  }
}
