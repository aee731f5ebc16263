/*
 * Shows one product's detail, fetched by its name, and, when launched with type 1, lets the user
 * buy it through Alipay or WeChat Pay. processLogic reads the name, id and type extras and starts
 * the detail request, and the reply fills detail and the text views. Tapping buy opens
 * RechTicketWindow, and the pay type chosen there shows a blocking progress dialog and posts the
 * order. The order reply either starts an Alipay task on a worker thread, whose result comes back
 * through mHandler, or sends a WeChat request, whose result arrives as an EventBus event. Both
 * success paths open SuccessRechargeActivity with the order number kept in serial, then close this
 * screen.
 */
package com.welbelio.zhuoban.mine;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.google.gson.Gson;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.welbelio.zhuoban.R;
import com.welbelio.zhuoban.base.BaseActivity;
import com.welbelio.zhuoban.bean.WechatBean;
import com.welbelio.zhuoban.bean.WxPayUtils;
import com.welbelio.zhuoban.mine.bean.PagtitDetailBean;
import com.welbelio.zhuoban.utils.EventBusUtils;
import com.welbelio.zhuoban.utils.JsonCallBack;
import com.welbelio.zhuoban.utils.MyOkHttp;
import com.welbelio.zhuoban.utils.PayResult;
import com.welbelio.zhuoban.utils.ToastUtils;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class PagtitDetailActivity extends BaseActivity {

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
    @Bind(R.id.tv_detail)
    TextView tvDetail;
    @Bind(R.id.tv_know)
    TextView tvKnow;
    @Bind(R.id.tv_sm)
    TextView tvSm;
    @Bind(R.id.allprice)
    TextView allprice;
    @Bind(R.id.tv_buy)
    TextView tvBuy;
    @Bind(R.id.all)
    LinearLayout all;
    @Bind(R.id.tv_time)
    TextView tvTime;
    @Bind(R.id.ll_buy)
    LinearLayout llBuy;
    /**
     * Product name from the "name" extra. It titles the screen until the reply's GoodsName
     * replaces it, and it is the only value the detail request sends.
     */
    private String name;

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_pagtit_detail;
    }

    @Override
    protected void processLogic() {

        // Registers this activity so that onEventMainThread receives the WeChat payment result
        // events.
        EventBusUtils.register(this);

        name = getIntent().getStringExtra("name");
        title.setText(name);
        // The id extra is sent as goods_id when an order is created; the detail request does not
        // use it.
        id = getIntent().getStringExtra("id");

        // Only type 1 shows the buy bar. Any other value hides it, including the -1 default used
        // when the extra is absent.
        type = getIntent().getIntExtra("type", -1);

        if (type == 1) {
            llBuy.setVisibility(View.VISIBLE);
        } else {
            llBuy.setVisibility(View.GONE);
        }

        // Starts the detail request. The page state is changed only when the reply or error calls
        // showContent, showEmpty or showError.
        getData(name);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        back.setVisibility(View.VISIBLE);
    }

    @Override
    protected void replaceLoadView() {
        super.replaceLoadView();
        // A retry from the error or empty page repeats the detail request with the same name.
        getData(name);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The progress dialog from buy stays up while the user is in the payment app. Coming back
        // to this screen dismisses it, whether or not a payment result has arrived yet.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    @Override
    protected Object loadReplaceView() {
        // Hands the whole content layout to the base class as the view its page states replace.
        return all;
    }

    /**
     * Holds the most recent pay-method window; each tap on buy builds a new one.
     */
    private RechTicketWindow window;

    @Override
    protected void setListener() {
        tvBuy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // detail is still null until the detail request succeeds, and there is nothing to
                // buy until then.
                if (detail == null) {
                    return;
                }
                window = new RechTicketWindow(mContext, allprice, detail, PagtitDetailActivity.this);
                window.show();
                // 选择支付方式后创建订单
                window.setOnClick(new RechTicketWindow.onClick() {
                    @Override
                    public void buy(int payType) {
                        // The dialog is not cancelable, so only a failed order, onResume, or a
                        // payment result can close it.
                        progressDialog = new ProgressDialog(PagtitDetailActivity.this);
                        progressDialog.setCancelable(false);
                        progressDialog.show();
                        // payType from the window picks the order branch in setsOrder: 1 goes to
                        // Alipay, and any other value goes to WeChat.
                        setsOrder(payType);
                    }
                });
            }
        });
    }

    /**
     * Parsed product detail. It stays null until a detail reply parses, and only after that does
     * the buy listener open the window.
     */
    PagtitDetailBean detail;

    /**
     * Posts the product name, tagged with this activity. The reply then either shows the server
     * message as the empty state, fills the views from data.info, or shows the error page.
     */
    private void getData(String id) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("goods_name", name);
        MyOkHttp.post("https://api.mall-app.example/ych_mall/get_pagtit_detail", map)
                .tag(this)
                .build()
                .execute(new JsonCallBack() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        super.onError(call, e, id);
                        pageStateManager.showError();
                    }

                    @Override
                    public void jsonResponse(JSONObject object) {

                        try {
                            // A negative code is a server-side failure. The message is toasted and
                            // also used as the empty-page text, with the default text when msg is
                            // absent. For example, code -1 with a msg shows that msg both as a
                            // toast and on the empty page. If "code" itself is missing, the
                            // exception is only logged and the reply is read as a success.
                            if (object.getInt("code") < 0) {
                                if (object.has("msg")) {
                                    Toast.makeText(mContext, object.getString("msg"), Toast.LENGTH_SHORT).show();
                                }
                                pageStateManager.showEmpty(object.optString("msg", "暂无数据"));
                                return;
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        if (object.has("data")) {
                            try {
                                JSONObject json = object.getJSONObject("data");
                                // info is a JSON string nested inside data, which Gson maps to
                                // PagtitDetailBean. A missing data.info lands in the catch and
                                // shows the error page.
                                detail = new Gson().fromJson(json.getString("info"), PagtitDetailBean.class);
                                title.setText(detail.GoodsName);
                                tvDetail.setText(detail.Detail);
                                tvTime.setText(detail.UsageTime);
                                tvKnow.setText(detail.ReturnInstructions);
                                // Appending "" always gives setText a string. A bare int passed to
                                // setText would be taken as a resource id.
                                allprice.setText(detail.GoodsPrice + "");
                                tvSm.setText(detail.Conditions);
                                if (pageStateManager != null) {
                                    pageStateManager.showContent();
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                pageStateManager.showError();
                            }
                        } else {
                            pageStateManager.showError();
                        }
                    }
                });
    }

    /**
     * Reached through the debounced listeners the binder attached; back closes the screen.
     */
    @OnClick({R.id.back, R.id.tv_buy})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.tv_buy:
                break;
        }
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        // Hands the toolbar to ImmersionBar as the title bar for the immersive status bar.
        mImmersionBar.titleBar(toolbar).init();
    }

    private String id;
    private ProgressDialog progressDialog;
    /**
     * Order number from the latest order reply, passed to the success screen by both payment
     * paths. Both branches of setsOrder set it before starting payment, so it is in place when the
     * result arrives.
     */
    private String serial;
    /**
     * The launch mode, from the "type" extra.
     */
    private int type = -1;

    // 创建订单
    private void setsOrder(final int payType) {
        // Posts the goods id, a fixed goods type and the chosen pay type. When payType is 1, it
        // reads an order string and an order number from data.info and hands the string to aliPay.
        // Any other payType parses data.info as a WeChat prepay bundle and sends it to the WeChat
        // app. In both cases the progress dialog stays up until a payment result or onResume
        // closes it.
        HashMap<String, Object> map = new HashMap<>();
        map.put("goods_id", id);
        map.put("goods_type", 102);
        map.put("pay_type", payType);

        MyOkHttp.post("https://api.mall-app.example/ych_mall/create_order", map)
                .tag(this)
                .build()
                .execute(new JsonCallBack() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        super.onError(call, e, id);
                        if (progressDialog != null) {
                            progressDialog.dismiss();
                        }
                    }

                    @Override
                    public void jsonResponse(JSONObject object) {
                        if (object.has("data")) {
                            try {
                                JSONObject jsonObject = object.getJSONObject("data");
                                if (payType == 1) {
                                    JSONObject infoObject = jsonObject.getJSONObject("info");
                                    String info = infoObject.getString("string");
                                    serial = infoObject.getString("order_number");
                                    aliPay(info);
                                } else {
                                    WechatBean wechatBean = new Gson().fromJson(jsonObject.getString("info"), WechatBean.class);
                                    // A WeChat API object is created for each order and registered
                                    // with the appid the server returned. The same appid is also
                                    // copied into the static WxPayUtils.APP_ID.
                                    IWXAPI msgApi = WXAPIFactory.createWXAPI(mContext, null);
                                    PayReq request = new PayReq();
                                    msgApi.registerApp(wechatBean.appid);
                                    WxPayUtils.APP_ID = wechatBean.appid;
                                    request.appId = wechatBean.appid;
                                    request.partnerId = wechatBean.partnerid;
                                    request.prepayId = wechatBean.prepayid;
                                    request.packageValue = wechatBean.packageX;
                                    request.nonceStr = wechatBean.noncestr;
                                    request.timeStamp = wechatBean.timestamp;
                                    request.sign = wechatBean.sign;
                                    serial = wechatBean.order_number;
                                    msgApi.sendReq(request);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                // A parse failure or a missing key ends the flow here: the dialog
                                // closes and no payment starts.
                                progressDialog.dismiss();
                            }
                        } else {
                            // A reply without data means no order was created, so the dialog
                            // closes and any server message is toasted.
                            progressDialog.dismiss();
                            if (object.has("msg")) {
                                Toast.makeText(mContext, object.optString("msg"), Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                });
    }

    /**
     * Marks a message that carries an Alipay result from the worker thread to mHandler.
     */
    private static final int SDK_PAY_FLAG = 1;
    private static final int SDK_AUTH_FLAG = 2;

    /**
     * 需要进行支付的订单信息，只需要启动支付就可以完成支付过程
     */
    private void aliPay(final String orderInfo) {   // 完整的符合支付宝参数规范的订单信息

        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                PayTask alipay = new PayTask(PagtitDetailActivity.this);
                // payV2 blocks until the payment flow finishes, then returns its result as a
                // string map.
                Map<String, String> result = alipay.payV2(orderInfo, true);

                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                // The result map goes back through mHandler, so the views and startActivity are
                // touched on the thread that created the handler.
                mHandler.sendMessage(msg);
            }
        };

        // 必须异步调用
        Thread payThread = new Thread(payRunnable);
        payThread.start();

    }

    // 支付宝支付回调
    private Handler mHandler = new Handler() {
        // Runs on the main thread, where the activity built this handler. Every message first
        // closes the progress dialog. An Alipay result with status 9000 then opens the success
        // screen with serial and closes this one, and any other status shows a failure toast.
        @Override
        public void handleMessage(Message msg) {
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    // The unchecked cast holds because only the pay runnable sends SDK_PAY_FLAG,
                    // and it always attaches payV2's map.
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    /**
                     * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */
                    payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                        Intent intent = new Intent(mContext, SuccessRechargeActivity.class);
                        intent.putExtra("serial", serial);
                        intent.putExtra("type", "支付宝");
                        startActivity(intent);
                        finish();
                    } else {
                        // 该笔订单真实的支付结果，需要依赖服务端的异步通知。
                        Toast.makeText(mContext, "支付失败", Toast.LENGTH_SHORT).show();
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };

    // 微信支付结果
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(WxPayUtils.PayResult event) {
        // EventBus delivers this on the main thread when a WxPayUtils.PayResult is posted. Each
        // event closes the dialog first.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }

        // Codes other than these three only close the dialog, with no message.
        switch (event.code) {
            case BaseResp.ErrCode.ERR_OK:  //成功
                Intent intent = new Intent(mContext, SuccessRechargeActivity.class);
                intent.putExtra("serial", serial);
                intent.putExtra("type", "微信");
                startActivity(intent);
                finish();
                break;
            case BaseResp.ErrCode.ERR_COMM:
                ToastUtils.showToast("支付失败");
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                ToastUtils.showToast("取消支付");
                break;
        }

    }
}
