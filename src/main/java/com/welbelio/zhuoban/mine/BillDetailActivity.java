/*
 * Shows one purchase record passed in by the caller. processLogic reads a BuyRecordBean from the
 * "bean" entry of the intent's "bean" bundle, copies its fields into the text views and keeps its
 * order number in serial. getData can refresh the views from the server by that order number, so
 * it must run after processLogic has set serial.
 */
package com.welbelio.zhuoban.mine;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.welbelio.zhuoban.R;
import com.welbelio.zhuoban.base.BaseActivity;
import com.welbelio.zhuoban.mine.bean.BuyRecordBean;
import com.welbelio.zhuoban.utils.JsonCallBack;
import com.welbelio.zhuoban.utils.MyOkHttp;

import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class BillDetailActivity extends BaseActivity {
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
    @Bind(R.id.pay_type)
    TextView payType;
    @Bind(R.id.name)
    TextView name;
    @Bind(R.id.points)
    TextView points;
    @Bind(R.id.tv_time)
    TextView tvTime;
    @Bind(R.id.tv_order)
    TextView tvOrder;
    @Bind(R.id.tv_zt)
    TextView tvZt;
    @Bind(R.id.price)
    TextView price;
    private String serial;


    @Override
    protected int getLayoutRes() {
        return R.layout.layout_billdetail;
    }

    @Override
    protected void processLogic() {
        // The caller must supply a bundle extra named "bean" that holds a BuyRecordBean under the
        // key "bean". If the bundle is absent, this line throws and the screen cannot show.
        BuyRecordBean bean = (BuyRecordBean) getIntent().getBundleExtra("bean").get("bean");
        serial = bean.OrderNumber;
        // The "" + prefix turns each value into text, so a null field is shown as "null" rather
        // than failing.
        points.setText("" + bean.GoodsNames);
        name.setText("" + bean.LeaguerNameAndNumber);
        tvTime.setText("" + bean.CreateTime);
        tvOrder.setText("" + bean.OrderNumber);
        price.setText("" + bean.PaidMoney);
        tvZt.setText("" + bean.PayStateName);
        payType.setText( bean.PayTypeNames);

        back.setVisibility(View.VISIBLE);
        // The screen title is fixed here; only the back button gets a listener, and it just closes
        // the screen.
        title.setText("账单详情");
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        mImmersionBar.titleBar(toolbar).init();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);



    }

    @Override
    protected void setListener() {

    }



    /**
     * Fetches by order number and shows the first matching record; serial, posted as order_number,
     * is the passed bean's OrderNumber, set in processLogic.
     */
    public void getData() {
        HashMap<String, Object> map = new HashMap<>();
        // serial is null until processLogic has run.
        map.put("order_number", serial);
        MyOkHttp.post("https://api.shop.example/ych_mall/get_order_page_list", map)
                .tag(this)
                .build()
                .execute(new JsonCallBack() {
                    @Override
                    public void jsonResponse(JSONObject object) {
                        if (object.has("data")) {
                            try {
                                JSONObject json = object.getJSONObject("data");
                                // The records are read from data.list. If the list is empty
                                // nothing changes; otherwise only the first record updates the
                                // views.
                                List<BuyRecordBean> beens = new Gson().fromJson(json.getString("list"), new TypeToken<List<BuyRecordBean>>() {
                                }.getType());
                                if (beens.size() > 0){
                                    // The pay type comes from the intent's "type" string extra,
                                    // not from the fetched record; price and tvZt keep the values
                                    // set in processLogic.
                                    payType.setText(getIntent().getStringExtra("type"));
                                points.setText("" + beens.get(0).GoodsNames);
                                name.setText("" + beens.get(0).LeaguerNameAndNumber);
                                tvTime.setText("" + beens.get(0).CreateTime);
                                tvOrder.setText("" + beens.get(0).OrderNumber);
                                }
                            } catch (JSONException e) {
                                // A missing or malformed data or list value is only logged,
                                // leaving the earlier values on screen.
                                e.printStackTrace();
                            }
                        }

                    }
                });
    }

}
