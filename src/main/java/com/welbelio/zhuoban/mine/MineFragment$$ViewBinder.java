/*
 * Connects a MineFragment's views to its fields and its click handler for ButterKnife, and later
 * releases those references. bind looks up each view by its layout id in source through the
 * Finder, casts it to the type of the matching field and stores it on target. Ten of the views
 * also get a listener that forwards the click to target.onViewClicked: ll_collect, ll_comment,
 * ll_feedback, ll_cooperation, ll_zd, ll_buy, ll_ticket, ll_qcode, right and ll_bill. unbind sets
 * the same fields back to null, so the fragment can read its views only between the two calls.
 */
package com.welbelio.zhuoban.mine;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.welbelio.zhuoban.R;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * T is bounded by MineFragment so the binder can write the fragment's package-private fields
 * directly, which works because both classes share a package.
 */
public class MineFragment$$ViewBinder<T extends MineFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // One local is reused for every lookup, so each block must finish assigning or hooking its
        // view before the next lookup overwrites it.
        View view;
        view = finder.findRequiredView(source, R.id.test_image, "field 'testImage'");
        // castView checks the found view against the field's declared type, here ImageView; a view
        // of another type in the layout fails with the field name in the message.
        target.testImage = finder.castView(view, R.id.test_image, "field 'testImage'");
        view = finder.findRequiredView(source, R.id.iv_header, "field 'ivHeader'");
        target.ivHeader = finder.castView(view, R.id.iv_header, "field 'ivHeader'");
        view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
        target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
        view = finder.findRequiredView(source, R.id.tv_phone, "field 'tvPhone'");
        target.tvPhone = finder.castView(view, R.id.tv_phone, "field 'tvPhone'");
        view = finder.findRequiredView(source, R.id.tv_vip, "field 'tvVip'");
        target.tvVip = finder.castView(view, R.id.tv_vip, "field 'tvVip'");
        view = finder.findRequiredView(source, R.id.ll_user, "field 'llUser'");
        target.llUser = finder.castView(view, R.id.ll_user, "field 'llUser'");
        view = finder.findRequiredView(source, R.id.ll_user_no, "field 'llUserNo'");
        target.llUserNo = finder.castView(view, R.id.ll_user_no, "field 'llUserNo'");
        view = finder.findRequiredView(source, R.id.ll_top, "field 'llTop'");
        target.llTop = finder.castView(view, R.id.ll_top, "field 'llTop'");
        view = finder.findRequiredView(source, R.id.tv_tp, "field 'tvTp'");
        target.tvTp = finder.castView(view, R.id.tv_tp, "field 'tvTp'");
        view = finder.findRequiredView(source, R.id.ll_jf, "field 'llJf'");
        target.llJf = finder.castView(view, R.id.ll_jf, "field 'llJf'");
        view = finder.findRequiredView(source, R.id.tv_db, "field 'tvDb'");
        target.tvDb = finder.castView(view, R.id.tv_db, "field 'tvDb'");
        view = finder.findRequiredView(source, R.id.myCard, "field 'myCard'");
        target.myCard = finder.castView(view, R.id.myCard, "field 'myCard'");
        view = finder.findRequiredView(source, R.id.tv_jb, "field 'tvJb'");
        target.tvJb = finder.castView(view, R.id.tv_jb, "field 'tvJb'");
        view = finder.findRequiredView(source, R.id.ll_yh, "field 'llYh'");
        target.llYh = finder.castView(view, R.id.ll_yh, "field 'llYh'");
        view = finder.findRequiredView(source, R.id.rl_top, "field 'rlTop'");
        target.rlTop = finder.castView(view, R.id.rl_top, "field 'rlTop'");
        view = finder.findRequiredView(source, R.id.topview, "field 'topview'");
        // topview and topview1 are declared as plain View, so they are assigned without a cast.
        target.topview = view;
        view = finder.findRequiredView(source, R.id.topview1, "field 'topview1'");
        target.topview1 = view;
        // The description names both the field and onViewClicked, because this one lookup serves
        // both the field assignment and the listener below.
        view = finder.findRequiredView(source, R.id.ll_collect, "field 'llCollect' and method 'onViewClicked'");
        target.llCollect = finder.castView(view, R.id.ll_collect, "field 'llCollect'");
        // DebouncingOnClickListener ignores further clicks on any debounced view until the main
        // thread has re-enabled it. This stops a double tap from starting two screens.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // p0 is the clicked view itself, so the one shared onViewClicked can switch on its
                // id to tell the ten views apart.
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.ll_comment, "field 'llComment' and method 'onViewClicked'");
        target.llComment = finder.castView(view, R.id.ll_comment, "field 'llComment'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.ll_feedback, "field 'llFeedback' and method 'onViewClicked'");
        target.llFeedback = finder.castView(view, R.id.ll_feedback, "field 'llFeedback'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.ll_cooperation, "field 'llCooperation' and method 'onViewClicked'");
        target.llCooperation = finder.castView(view, R.id.ll_cooperation, "field 'llCooperation'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.ll_zd, "field 'llZd' and method 'onViewClicked'");
        target.llZd = finder.castView(view, R.id.ll_zd, "field 'llZd'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.ll_buy, "field 'llBuy' and method 'onViewClicked'");
        target.llBuy = finder.castView(view, R.id.ll_buy, "field 'llBuy'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.ll_ticket, "field 'llTicket' and method 'onViewClicked'");
        target.llTicket = finder.castView(view, R.id.ll_ticket, "field 'llTicket'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.ll_qcode, "field 'llQcode' and method 'onViewClicked'");
        target.llQcode = finder.castView(view, R.id.ll_qcode, "field 'llQcode'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // back and title are bound as fields only and get no listener, unlike right just below.
        view = finder.findRequiredView(source, R.id.back, "field 'back'");
        target.back = finder.castView(view, R.id.back, "field 'back'");
        view = finder.findRequiredView(source, R.id.title, "field 'title'");
        target.title = finder.castView(view, R.id.title, "field 'title'");
        // right is wired like the list rows, and onViewClicked sends it to the settings screen.
        view = finder.findRequiredView(source, R.id.right, "field 'right' and method 'onViewClicked'");
        target.right = finder.castView(view, R.id.right, "field 'right'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
        target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
        view = finder.findRequiredView(source, R.id.login, "field 'login'");
        target.login = finder.castView(view, R.id.login, "field 'login'");
        view = finder.findRequiredView(source, R.id.qrcode, "field 'qrcode'");
        target.qrcode = finder.castView(view, R.id.qrcode, "field 'qrcode'");
        view = finder.findRequiredView(source, R.id.ll_phone, "field 'll_phone'");
        target.ll_phone = finder.castView(view, R.id.ll_phone, "field 'll_phone'");
        // Each lookup is independent, so the order of these blocks only decides which missing id
        // is reported first.
        view = finder.findRequiredView(source, R.id.ll_bill, "field 'llBill' and method 'onViewClicked'");
        target.llBill = finder.castView(view, R.id.ll_bill, "field 'llBill'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    /**
     * unbind clears every field that bind set. The click listeners stay attached to the views
     * themselves; only the fragment's references to the views are dropped.
     */
    @Override
    public void unbind(T target) {
        // After this point any fragment code that touches a view field sees null.
        target.testImage = null;
        target.ivHeader = null;
        target.tvName = null;
        target.tvPhone = null;
        target.tvVip = null;
        target.llUser = null;
        target.llUserNo = null;
        target.llTop = null;
        target.tvTp = null;
        target.llJf = null;
        target.tvDb = null;
        target.myCard = null;
        target.tvJb = null;
        target.llYh = null;
        target.rlTop = null;
        target.topview = null;
        target.topview1 = null;
        target.llCollect = null;
        target.llComment = null;
        target.llFeedback = null;
        target.llCooperation = null;
        target.llZd = null;
        target.llBuy = null;
        target.llTicket = null;
        target.llQcode = null;
        target.back = null;
        target.title = null;
        target.right = null;
        target.toolbar = null;
        target.login = null;
        target.qrcode = null;
        target.ll_phone = null;
        target.llBill = null;
    }
}
