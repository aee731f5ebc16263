/*
 * Shows the details of one order after a recharge. processLogic reads the order number from the
 * "serial" extra and starts a POST keyed by order_number. The JSON callback then fills the price,
 * goods, member, time and order views from the first returned record. The payment type is not
 * fetched but copied from the "type" extra, and ButterKnife binds the views in onCreate.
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

public class SuccessRechargeActivity extends BaseActivity{
    @Bind(R.id.tv_price)
    TextView tvPrice;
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
    @Bind(R.id.tv_zt)
    TextView tvZt;
    /**
     * Holds the order number from the "serial" extra; getData sends it, so processLogic must set
     * it before calling getData.
     */
    private String serial;

    @Override
    protected int getLayoutRes() {
        return R.layout.layout_successrecharge;
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        mImmersionBar
                .titleBar(toolbar)
                .init();
    }

    @Override
    protected void processLogic() {
        serial = getIntent().getStringExtra("serial");
        getData();
        title.setText("账单详情");
        back.setVisibility(View.VISIBLE);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    public void getData(){
        HashMap<String,Object> map = new HashMap<>();
        map.put("order_number",serial);
        // The request runs asynchronously and the views are only written in the callback, so the
        // title and back button set below appear before any order data does.
        MyOkHttp.post("http://api.mall.example/ych_mall/get_order_page_list",map).tag(this).build().execute(new JsonCallBack() {
            @Override
            public void jsonResponse(JSONObject jsonObject) {
                // A response without "data" leaves every field at its layout default. A "data"
                // object without a "list" string ends in the JSONException branch with the same
                // result.
                if (jsonObject.has("data")){
                    JSONObject object = null;
                    try {
                        object = jsonObject.getJSONObject("data");
                        List<BuyRecordBean> beens = new Gson().fromJson(object.getString("list"),new TypeToken<List<BuyRecordBean>>(){}.getType());
                        // Only the first record is shown, and an empty list leaves the views
                        // unchanged. Concatenating with "" turns a null field into the text
                        // "null".
                        if (beens.size()>0){
                            payType.setText(getIntent().getStringExtra("type"));
                            tvPrice.setText("¥"+beens.get(0).PaidMoney);
                            points.setText(""+beens.get(0).GoodsNames);
                            name.setText(""+beens.get(0).LeaguerNameAndNumber);
                            tvTime.setText(""+beens.get(0).CreateTime);
                            tvOrder.setText(""+beens.get(0).OrderNumber);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

}
