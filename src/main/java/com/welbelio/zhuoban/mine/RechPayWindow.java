/*
 * Bottom popup for paying for a TicketBean item: it shows the user's phone, the goods name and the
 * price, lets the user pick one of two payment rows, and on the buy tap hands the chosen code to a
 * registered onClick callback. show dims the host activity's window and the overridden dismiss
 * restores it, so every close path, including the drop icon and outside touches, brightens the
 * screen again.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.welbelio.zhuoban.R;
import com.welbelio.zhuoban.base.BaseApplication;
import com.welbelio.zhuoban.mine.bean.TicketBean;

/**
 * 支付选择
 */
public class RechPayWindow extends PopupWindow implements View.OnClickListener{
    private Activity activity;
    private View conentView;
    private View view;
    /**
     * Payment code sent to the callback: 2 after tapping ll_wx, 1 after ll_zfb; starting at 2
     * means a buy tap without any choice sends 2.
     */
    private int type=2;
    private TicketBean bean;

    private ImageView wx;
    private ImageView zfb;
    private LinearLayout ll_wx;
    private LinearLayout ll_zfb;
    private TextView tv_score;
    private TextView tv_name;
    private TextView tv_pirce;
    private TextView buy;

    /**
     * bean and BaseApplication.babyInfo are dereferenced here, so both must be non-null; a
     * GoodsPrice of 30 shows as ¥30.
     */
    public RechPayWindow(Context context, View view, final TicketBean bean, Activity activity){
        this.activity=activity;
        this.bean=bean;
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(context.LAYOUT_INFLATER_SERVICE);
        conentView = inflater.inflate(R.layout.layout_payrech_pop, null);
        setContentView(conentView);
        conentView.findViewById(R.id.top_iv_drop).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        wx= (ImageView) conentView.findViewById(R.id.iv_wx);
        zfb= (ImageView) conentView.findViewById(R.id.iv_zfb);
        ll_wx= (LinearLayout) conentView.findViewById(R.id.ll_wx);
        ll_zfb= (LinearLayout) conentView.findViewById(R.id.ll_zfb);
        ll_wx.setOnClickListener(this);
        ll_zfb.setOnClickListener(this);
        tv_score= (TextView) conentView.findViewById(R.id.tv_score);
        tv_name= (TextView) conentView.findViewById(R.id.tv_name);
        tv_name.setText(BaseApplication.babyInfo.phone);
        tv_score.setText(bean.GoodsName);
        tv_pirce= (TextView) conentView.findViewById(R.id.tv_pirce);
        tv_pirce.setText("¥"+bean.GoodsPrice);
        buy= (TextView) conentView.findViewById(R.id.buy);
        buy.setOnClickListener(this);


        this.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        conentView.findViewById(R.id.buy).setOnClickListener(this);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.view=view;
        this.setFocusable(true);
        this.setOutsideTouchable(true);
        this.update();
        // A non-null background is what lets a focusable PopupWindow close on outside touch and
        // the back key on older platform versions.
        this.setBackgroundDrawable(new BitmapDrawable());
        this.setAnimationStyle(R.style.popupwindow_anim_style);

    }
    private onClick onClick;

    public void setOnClick(RechPayWindow.onClick onClick) {
        this.onClick = onClick;
    }
    /**
     * Lowers the activity window alpha to 0.7 before showing the popup at the bottom of the window
     * holding view; the alpha stays lowered until dismiss.
     */
    public void show(){
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = 0.7f;
        activity.getWindow().setAttributes(lp);
        showAtLocation(view, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }
    @Override
    public void dismiss() {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = 1.0f;
        activity.getWindow().setAttributes(lp);
        super.dismiss();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.buy:
                // With no callback registered the buy tap does nothing, and the popup stays open
                // either way since nothing here dismisses it.
                if (onClick!=null){
                    onClick.buy(type);
                }
                break;
            case R.id.ll_wx:
                wx.setVisibility(View.VISIBLE);
                zfb.setVisibility(View.INVISIBLE);
                type=2;
                break;
            case R.id.ll_zfb:
                wx.setVisibility(View.GONE);
                zfb.setVisibility(View.VISIBLE);
                type=1;
                break;
        }
    }
    /**
     * Receives the payment code held in type when buy is tapped.
     */
    public interface onClick{
        void buy(int type);
    }
}
