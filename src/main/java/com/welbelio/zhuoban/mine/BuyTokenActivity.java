/*
 * Loads a two-column grid of purchasable items and keeps the chosen one in bean, with its price
 * shown in allprice. Tapping buy opens RechPayWindow, which reports a pay type to setsOrder.
 * setsOrder creates an order on the server. It then runs Alipay on a background thread, whose
 * result comes back through mHandler, or sends a WeChat pay request, whose result arrives as an
 * EventBus event in onEventMainThread. Both success paths open SuccessRechargeActivity with the
 * order number kept in serial and then finish. The shared progressDialog covers the time from
 * choosing a pay type until a result, an error or onResume.
 */
package com.welbelio.zhuoban.mine;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;

import com.alipay.sdk.app.PayTask;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.welbelio.zhuoban.R;
import com.welbelio.zhuoban.base.BaseActivity;
import com.welbelio.zhuoban.bean.WechatBean;
import com.welbelio.zhuoban.bean.WxPayUtils;
import com.welbelio.zhuoban.mine.adapter.BuyTokenAdapter;
import com.welbelio.zhuoban.mine.adapter.TokenListPaddingDecoration;
import com.welbelio.zhuoban.mine.bean.TicketBean;
import com.welbelio.zhuoban.utils.EventBusUtils;
import com.welbelio.zhuoban.utils.JsonCallBack;
import com.welbelio.zhuoban.utils.MyOkHttp;
import com.welbelio.zhuoban.utils.PayResult;
import com.welbelio.zhuoban.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 购买代币
 *
 */
public class BuyTokenActivity extends BaseActivity {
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
    @Bind(R.id.recycler)
    RecyclerView recycler;
    @Bind(R.id.allprice)
    TextView allprice;
    @Bind(R.id.tv_buy)
    TextView tvBuy;
    @Bind(R.id.ll_recy)
    LinearLayout ll_recy;
    BuyTokenAdapter adapter;
    /**
     * The adapter is given this same list instance, so items that getData adds appear after
     * notifyDataSetChanged.
     */
    List<TicketBean> list = new ArrayList<>();
    /**
     * page is never advanced, so only one request is made, asking for the first page of up to 100
     * items.
     */
    private int page = 1;
    private int pagesize = 100;
    /**
     * The currently selected item. It stays null until getData loads at least one item, and
     * setsOrder reads its GoodsID.
     */
    private TicketBean bean;
    private RechPayWindow window;
    private ProgressDialog progressDialog;
    /**
     * Tags the message that aliPay posts to mHandler so handleMessage knows it carries an Alipay
     * result map.
     */
    private static final int SDK_PAY_FLAG = 1;
    private static final int SDK_AUTH_FLAG = 2;

    @Override
    protected Object loadReplaceView() {
        return ll_recy;
    }

    @Override

    protected int getLayoutRes() {
        return R.layout.activity_buy_token;
    }

    @Override
    protected void processLogic() {
        // Registration is what lets onEventMainThread receive the WeChat pay result.
        EventBusUtils.register(this);
        back.setVisibility(View.VISIBLE);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        Resources resources = this.getResources();
        DisplayMetrics dm = resources.getDisplayMetrics();
        int height = dm.heightPixels;

        // The screen height in pixels is handed to the adapter as is.
        adapter = new BuyTokenAdapter(mContext, list, height);
        recycler.setLayoutManager(new GridLayoutManager(mContext, 2));
        recycler.addItemDecoration(new TokenListPaddingDecoration(mContext));
        recycler.setAdapter(adapter);
        adapter.setOnItemClick(new BuyTokenAdapter.onItemClick() {
            @Override
            public void onItemClick(int position) {
                // A tap marks the item as selected in the adapter, shows its price and makes it
                // the item that buy will order.
                adapter.setListOnClick(position);
                allprice.setText(list.get(position).GoodsPrice + "");
                bean = list.get(position);
            }
        });
    }

    @Override
    protected void setListener() {
        title.setText("购买代币");
        // Starts loading the item list before the buy button is wired. Until the response arrives,
        // bean stays null and buy does nothing.
        getData();
        //代币确认页面
        tvBuy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Until the list has loaded (or when it came back empty) bean is null and there is
                // nothing to buy.
                if (bean == null) {
                    return;
                }
                // The window gets the price view and the selected item. Its buy callback supplies
                // the pay type: setsOrder treats 1 as Alipay and any other value as WeChat.
                window = new RechPayWindow(mContext, allprice, bean,BuyTokenActivity.this);
                window.show();
                window.setOnClick(new RechPayWindow.onClick() {
                    @Override
                    public void buy(int type) {
                        // A non-cancelable dialog blocks further taps until a failed order,
                        // onResume, the Alipay handler or the WeChat event dismisses it.
                        progressDialog = new ProgressDialog(BuyTokenActivity.this);
                        progressDialog.setCancelable(false);
                        progressDialog.show();
                        setsOrder(type);
                    }
                });
            }
        });
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        mImmersionBar.titleBar(toolbar).init();
    }

    //获取商品列表
    private void getData() {
        // The same 101 sent here as type is sent as goods_type when setsOrder creates the order.
        HashMap<String, Object> map = new HashMap<>();
        map.put("page", page);
        map.put("pagesize", pagesize);
        map.put("type", 101);
        MyOkHttp.post("https://api.shop-service.example/ych_mall/get_goods_list", map)
                .tag(this)
                .build()
                .execute(new JsonCallBack() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        super.onError(call, e, id);
                    }

                    @Override
                    public void jsonResponse(JSONObject object) {
                        // A negative code counts as failure. For example, {"code":-1,"msg":"m"}
                        // toasts m, shows the error state and returns. A code of 0 or more, or a
                        // code that fails to parse, goes on to read data.
                        if (object.has("code")) {
                            try {
                                if (object.getInt("code") < 0) {
                                    if (object.has("msg")) {
                                        Toast.makeText(mContext, object.getString("msg"), Toast.LENGTH_SHORT).show();
                                    }
                                    pageStateManager.showError();
                                    return;
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        if (object.has("data")) {
                            try {
                                JSONObject json = object.getJSONObject("data");
                                // If data has no list key, getString throws. The catch only logs
                                // it, so nothing is shown and the page state is left unchanged.
                                List<TicketBean> beens = new Gson().fromJson(json.getString("list"), new TypeToken<List<TicketBean>>() {
                                }.getType());
                                list.addAll(beens);
                                // The first item is preselected so buy works without a tap. For
                                // example, with three items, index 0 is highlighted, its
                                // GoodsPrice is shown and bean becomes that item.
                                if (list.size() > 0) {
                                    adapter.setListOnClick(0);
                                    // allprice is null once the view binder's unbind has run, so a
                                    // late response skips the text update.
                                    if (allprice != null) {
                                        allprice.setText(list.get(0).GoodsPrice + "");
                                    }
                                    bean = list.get(0);
                                }
                                adapter.notifyDataSetChanged();
                                if (pageStateManager != null) {
                                    pageStateManager.showContent();
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
    }

    //调起支付宝或者微信支付接口
    private void setsOrder(final int type) {
        // bean is non-null here, because the buy button returns early when it is null. pay_type is
        // the value chosen in RechPayWindow.
        HashMap<String, Object> map = new HashMap<>();
        map.put("goods_id", bean.GoodsID);
        map.put("goods_type", 101);
        map.put("pay_type", type);
        MyOkHttp.post("https://api.shop-service.example/ych_mall/create_order", map)
                .tag(this)
                .build()
                .execute(new JsonCallBack() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        super.onError(call, e, id);
                        progressDialog.dismiss();
                    }

                    @Override
                    public void jsonResponse(JSONObject object) {
                        // A response without data is treated as a failed order: the dialog is
                        // dismissed and msg is toasted if present. When data is present, the
                        // dialog stays up until a pay result arrives or onResume runs.
                        if (object.has("data")) {
                            try {
                                JSONObject jsonObject = object.getJSONObject("data");
                                // For Alipay, info.string is the order string passed to payV2. For
                                // WeChat, info is parsed into WechatBean and copied field by field
                                // into PayReq. In both branches serial is set before payment
                                // starts, so the success handlers can pass it on.
                                if (type == 1) {
                                    JSONObject infoObject = jsonObject.getJSONObject("info");
                                    String info = infoObject.getString("string");
                                    serial=infoObject.getString("order_number");
                                    aliPay(info);
                                } else {
                                    WechatBean wechatBean = new Gson().fromJson(jsonObject.getString("info"), WechatBean.class);
                                    //初始化支付接口
                                    IWXAPI msgApi = WXAPIFactory.createWXAPI(mContext, null);
                                    PayReq request = new PayReq();
                                    msgApi.registerApp(wechatBean.appid);
                                    // Stores the app id from the order response in a static field
                                    // of WxPayUtils, where other code can read it.
                                    WxPayUtils.APP_ID = wechatBean.appid;
                                    request.appId = wechatBean.appid;
                                    request.partnerId = wechatBean.partnerid;
                                    request.prepayId = wechatBean.prepayid;
                                    request.packageValue = wechatBean.packageX;
                                    request.nonceStr = wechatBean.noncestr;
                                    request.timeStamp = wechatBean.timestamp;
                                    request.sign = wechatBean.sign;
                                    serial=wechatBean.order_number;
                                    msgApi.sendReq(request);
                                }
                            } catch (JSONException e) {
                                // A malformed order response dismisses the dialog so the screen
                                // does not stay blocked.
                                e.printStackTrace();
                                progressDialog.dismiss();
                            }
                        } else {
                            progressDialog.dismiss();
                            if (object.has("msg")) {
                                Toast.makeText(mContext, object.optString("msg"), Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Any return to this screen, such as coming back from a payment app, dismisses the dialog,
        // even if no pay result has arrived yet.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    //支付成功后传递给跳转页面的订单号
    private String serial;

    //阿里支付
    private void aliPay(final String orderInfo) {
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                // payV2 blocks until the Alipay flow ends, which is why it runs on payThread. The
                // result map is handed back to the main thread through mHandler.
                PayTask alipay = new PayTask(BuyTokenActivity.this);
                Map<String, String> result = alipay.payV2(orderInfo, true);
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };

        // 必须异步调用
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * Created with the no-argument Handler constructor while the activity is built on the main
     * thread, so handleMessage runs on the main thread and can touch views and start activities.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    /**
                     对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                        Intent intent = new Intent(mContext, SuccessRechargeActivity.class);
                        intent.putExtra("serial",serial);
                        intent.putExtra("type","支付宝");
                        startActivity(intent);
                        finish();
                    } else {
                        Toast.makeText(mContext, "支付失败", Toast.LENGTH_SHORT).show();
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(final WxPayUtils.PayResult event) {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        switch (event.code) {
            case BaseResp.ErrCode.ERR_OK:
                Intent intent = new Intent(mContext, SuccessRechargeActivity.class);
                intent.putExtra("serial",serial);
                intent.putExtra("type","微信");
                startActivity(intent);
                finish();
                break;
            case BaseResp.ErrCode.ERR_COMM:
                ToastUtils.showToast("支付失败");
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                ToastUtils.showToast("取消支付");
                break;
            default:
                break;
        }

    }
}
