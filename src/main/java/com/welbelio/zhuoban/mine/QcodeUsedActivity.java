/*
 * Shows the record of one coin payment taken from the launching Intent: amount, remaining balance,
 * time and machine name go into bound text views, and a back button closes the screen.
 * processLogic reads the bound fields, so it relies on binding having filled them first.
 */
package com.welbelio.zhuoban.mine;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.welbelio.zhuoban.R;
import com.welbelio.zhuoban.base.BaseActivity;

public class QcodeUsedActivity extends BaseActivity {

    @Bind(R.id.back)
    ImageView back;
    @Bind(R.id.title)
    TextView title;
    @Bind(R.id.right)
    ImageView right;
    @Bind(R.id.tv_right)
    TextView tvRight;
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.price)
    TextView price;
    @Bind(R.id.pay_type)
    TextView payType;
    @Bind(R.id.name)
    TextView name;
    @Bind(R.id.points)
    TextView points;
    @Bind(R.id.tv_zt)
    TextView tvZt;


    @Override
    protected void setListener() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ButterKnife.bind searches the activity's current content view, so these ids are only
        // found once the layout from getLayoutRes has been set.
        ButterKnife.bind(this);
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.layout_qcode_user;
    }

    @Override
    protected void processLogic() {
        String money = getIntent().getStringExtra("money");
        String balance = getIntent().getStringExtra("balance");
        String datatime = getIntent().getStringExtra("datatime");
        String machineName = getIntent().getStringExtra("name");
        // Extras missing from the Intent come back as null and show as the text null; with money
        // "5" the price reads "-5个币". The view named name receives the time and payType receives
        // the machine name.
        price.setText("-" + money + "个币");
        payType.setText(machineName);
        name.setText(datatime);
        points.setText(balance);

        back.setVisibility(View.VISIBLE);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                QcodeUsedActivity.this.finish();
            }
        });
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        mImmersionBar.titleBar(toolbar).init();
    }
}
