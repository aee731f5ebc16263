/*
 * A bottom popup that shows a SchemeBean's MoneyAmount and MachineName and reports a tap on its
 * buy button to the listener given to setOnClick. show dims the host activity's window to 0.7
 * alpha and then places the popup at the bottom, anchored to the view passed in. The drop arrow,
 * an outside touch and back all close it through dismiss, which restores full alpha.
 */
package com.welbelio.zhuoban.mine;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.welbelio.zhuoban.R;
import com.welbelio.zhuoban.mine.bean.SchemeBean;

public class PopPayWindow extends PopupWindow implements View.OnClickListener {
    private View conentView;
    private View view;
    private Activity activity;
    private onClick onClick;
    private SchemeBean bean;

    public interface onClick {
        void buy();
    }

    public void setOnClick(PopPayWindow.onClick onClick) {
        this.onClick = onClick;
    }

    /**
     * view is kept as the anchor for show. bean must not be null, because its fields are read
     * right away.
     */
    public PopPayWindow(final Context context, View view, Activity activity, SchemeBean bean) {
        this.activity = activity;
        this.bean = bean;
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        conentView = inflater.inflate(R.layout.layout_pay_pop, null);
        setContentView(conentView);

        conentView.findViewById(R.id.top_iv_drop).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        ((TextView) conentView.findViewById(R.id.srcoe)).setText("-" + bean.MoneyAmount + "币");
        ((TextView) conentView.findViewById(R.id.name)).setText("游玩项目:" + bean.MachineName);

        conentView.findViewById(R.id.buy).setOnClickListener(this);


        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);

        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.view = view;

        // 刷新状态
        this.setFocusable(true);
        // Focusable plus outside-touchable, together with the background set below, lets a tap
        // outside or the back key close the popup.
        this.setOutsideTouchable(true);
        this.update();

        // 设置弹出窗体的背景
        this.setBackgroundDrawable(new BitmapDrawable());

        // 设置弹出窗体动画效果
        this.setAnimationStyle(R.style.popupwindow_anim_style);

    }

    /**
     * 显示popupWindow
     */
    public void show() {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = 0.7f;
        activity.getWindow().setAttributes(lp);
        showAtLocation(view, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    @Override
    public void dismiss() {
        // Restores the window alpha that show lowered, before the popup goes away.
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = 1f;
        activity.getWindow().setAttributes(lp);
        super.dismiss();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.buy:
                // Without a listener, the buy tap does nothing and the popup stays open.
                if (onClick != null) {
                    onClick.buy();
                }
                break;
        }
    }
}
