/*
 * Drives a user profile screen: it switches between logged-in and logged-out layouts, loads the
 * user and member data from the server, routes menu taps to other screens and runs a QR
 * scan-and-pay flow. getUserInfo parses the response into BaseApplication.babyInfo and vipInfo,
 * and onViewClicked and setVip read those values later. The scan flow is a chain of calls:
 * onActivityResult gets the scanned text, get_scheme shows a PopPayWindow, its buy callback calls
 * get_scan_code, and get_remote_trans then polls the transaction through handler. onResume reloads
 * the user each time the screen returns while logged in.
 */
package com.welbelio.zhuoban.mine;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Paint;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.welbelio.zhuoban.R;
import com.welbelio.zhuoban.base.BaseApplication;
import com.welbelio.zhuoban.base.BaseFragment;
import com.welbelio.zhuoban.login.LoginActivity;
import com.welbelio.zhuoban.mine.bean.EventBean;
import com.welbelio.zhuoban.mine.bean.SchemeBean;
import com.welbelio.zhuoban.mine.bean.UserInfoBean;
import com.welbelio.zhuoban.mine.bean.VipInfo;
import com.welbelio.zhuoban.utils.ClickProxy;
import com.welbelio.zhuoban.utils.DoubleClick;
import com.welbelio.zhuoban.utils.ImageLoadUtils;
import com.welbelio.zhuoban.utils.JsonCallBack;
import com.welbelio.zhuoban.utils.MyOkHttp;
import com.welbelio.zhuoban.zxing.CaptureActivity;
import com.welbelio.zhuoban.zxing.utils.CommonUtil;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.HashMap;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class MineFragment extends BaseFragment {

    @Bind(R.id.test_image)
    ImageView testImage;
    @Bind(R.id.iv_header)
    CircleImageView ivHeader;
    @Bind(R.id.tv_name)
    TextView tvName;
    @Bind(R.id.tv_phone)
    TextView tvPhone;
    @Bind(R.id.tv_vip)
    TextView tvVip;
    @Bind(R.id.ll_user)
    LinearLayout llUser;
    @Bind(R.id.ll_user_no)
    LinearLayout llUserNo;
    @Bind(R.id.ll_top)
    LinearLayout llTop;
    @Bind(R.id.tv_tp)
    TextView tvTp;
    @Bind(R.id.ll_jf)
    LinearLayout llJf;
    @Bind(R.id.tv_db)
    TextView tvDb;
    @Bind(R.id.myCard)
    LinearLayout myCard;
    @Bind(R.id.tv_jb)
    TextView tvJb;
    @Bind(R.id.ll_yh)
    LinearLayout llYh;
    @Bind(R.id.rl_top)
    RelativeLayout rlTop;
    @Bind(R.id.topview)
    View topview;
    @Bind(R.id.topview1)
    View topview1;
    @Bind(R.id.ll_collect)
    LinearLayout llCollect;
    @Bind(R.id.ll_comment)
    LinearLayout llComment;
    @Bind(R.id.ll_feedback)
    LinearLayout llFeedback;
    @Bind(R.id.ll_cooperation)
    LinearLayout llCooperation;
    @Bind(R.id.ll_zd)
    LinearLayout llZd;
    @Bind(R.id.ll_buy)
    LinearLayout llBuy;
    @Bind(R.id.ll_ticket)
    LinearLayout llTicket;
    @Bind(R.id.ll_qcode)
    LinearLayout llQcode;
    @Bind(R.id.back)
    ImageView back;
    @Bind(R.id.title)
    TextView title;
    @Bind(R.id.right)
    ImageView right;
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.login)
    TextView login;
    @Bind(R.id.qrcode)
    ImageView qrcode;
    @Bind(R.id.ll_phone)
    LinearLayout ll_phone;
    @Bind(R.id.ll_bill)
    LinearLayout llBill;

    /**
     * Set from info.leguer_info in getUserInfo only when has_bound_ych is 1, and from data.info in
     * getVipInfo. The qrcode view is made visible only on those same paths, after this value has
     * been set.
     */
    VipInfo vipInfo;
    /**
     * Written by get_scheme for the latest scan; get_remote_trans reads its MachineName when a
     * transaction completes, so get_scheme must have succeeded first.
     */
    private SchemeBean schemeBean;
    /**
     * A new window replaces the old one on every successful get_scheme response.
     */
    PopPayWindow popPayWindow;
    /**
     * Created in setListener. get_scan_code shows it when State is 5, and get_remote_trans
     * dismisses it when polling ends.
     */
    ProgressDialog dialog;
    /**
     * Posts the get_remote_trans retries; its pending posts are dropped in onDestroy.
     */
    private Handler handler = new Handler();

    @Override
    protected View loadViewLayout(LayoutInflater inflater, ViewGroup container) {
        // Inflating with a null parent means the root's layout_* attributes are not resolved
        // against container.
        return inflater.inflate(R.layout.fagment_mine, null);
    }

    @Override
    protected void processLogic() {
        // Registering makes onEventMainThread receive EventBean posts. It runs before getUserInfo
        // so an avatar event that arrives during the request is still handled.
        EventBus.getDefault().register(this);
        getUserInfo();

    }

    @Override
    protected void setListener() {
        // Login starts with request code 100 so that onActivityResult reloads the user when the
        // login screen returns 100 or 1.
        login.setOnClickListener(new ClickProxy(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, LoginActivity.class);
                startActivityForResult(intent, 100);
                mContext.overridePendingTransition(R.anim.activity_open, R.anim.activity_close);
            }
        }));
        qrcode.setOnClickListener(new ClickProxy(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, MyQrcodeActivity.class);
                intent.putExtra("url", vipInfo.card_qrcode);
                startActivity(intent);
            }
        }));
        // qrcode starts hidden. setVip and getVipInfo show it only for a member whose is_take_card
        // is not 1.
        qrcode.setVisibility(View.GONE);
        // The dialog is built here so it exists before any scan result can reach get_scan_code.
        dialog = new ProgressDialog(mContext);
        llUser.setOnClickListener(new ClickProxy(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, MineInfoActivity.class);
                startActivity(intent);
            }
        }));
    }

    /**
     * Each case first drops fast repeat taps through DoubleClick. Login-gated rows send a
     * logged-out user to LoginActivity with request 100 and return. Rows tied to membership then
     * send a user whose loaded babyInfo has has_bound_ych other than 1 to RegisterVipActivity and
     * return. For example, with has_bound_ych 0, tapping ll_buy opens registration, and with 1 it
     * opens BuyTokenActivity. Cases that set intent break and start it at the end.
     */
    @OnClick({R.id.ll_bill, R.id.ll_collect, R.id.ll_comment, R.id.ll_feedback, R.id.ll_cooperation, R.id.ll_zd, R.id.ll_buy, R.id.ll_ticket, R.id.ll_qcode, R.id.right})
    public void onViewClicked(View view) {
        Intent intent = null;
        Intent loginIntent;
        switch (view.getId()) {
            // right, ll_feedback and ll_cooperation skip the login check and open their screens
            // directly.
            case R.id.right:
                if (DoubleClick.isFastDoubleClick())
                    return;
                intent = new Intent(mContext, SettingActivity.class);
                break;
            case R.id.ll_collect:
                if (DoubleClick.isFastDoubleClick())
                return;
                // Request code 100 makes onActivityResult call getUserInfo when the login screen
                // returns 100 or 1, so the screen refreshes after a login.
                if (!BaseApplication.isLogin()) {
                    loginIntent = new Intent(mContext, LoginActivity.class);
                    startActivityForResult(loginIntent, 100);
                    mContext.overridePendingTransition(R.anim.activity_open, R.anim.activity_close);
                    return;
                }

                intent = new Intent(mContext, MyCollectActivity.class);
                break;
            case R.id.ll_comment:
                if (DoubleClick.isFastDoubleClick())
                    return;
                if (!BaseApplication.isLogin()) {
                    loginIntent = new Intent(mContext, LoginActivity.class);
                    startActivityForResult(loginIntent, 100);
                    mContext.overridePendingTransition(R.anim.activity_open, R.anim.activity_close);
                    return;
                }
                intent = new Intent(mContext, MyCommentActivity.class);
                break;
            case R.id.ll_feedback:
                if (DoubleClick.isFastDoubleClick())
                    return;
                intent = new Intent(mContext, FeedbackActivity.class);
                break;
            case R.id.ll_cooperation:
                if (DoubleClick.isFastDoubleClick())
                    return;
                intent = new Intent(mContext, CooperationActivity.class);
                break;
            case R.id.ll_zd:
                if (DoubleClick.isFastDoubleClick())
                    return;
                if (!BaseApplication.isLogin()) {
                    loginIntent = new Intent(mContext, LoginActivity.class);
                    startActivityForResult(loginIntent, 100);
                    mContext.overridePendingTransition(R.anim.activity_open, R.anim.activity_close);
                    return;
                }
                // A null babyInfo fails the first test and falls through to RecordActivity. Only a
                // loaded profile with has_bound_ych other than 1 is sent to registration.
                if (BaseApplication.babyInfo != null && BaseApplication.babyInfo.has_bound_ych != 1) {
                    Intent vipIntent = new Intent(mContext, RegisterVipActivity.class);
                    // Registration also uses request 100, so returning 100 or 1 from it refreshes
                    // the profile.
                    startActivityForResult(vipIntent, 100);
                    return;
                } else {
                    intent = new Intent(mContext, RecordActivity.class);
                    break;
                }

            // Same gates as ll_zd. A bound member, or a null babyInfo, reaches BuyTokenActivity.
            case R.id.ll_buy:
                if (DoubleClick.isFastDoubleClick())
                    return;
                if (!BaseApplication.isLogin()) {
                    loginIntent = new Intent(mContext, LoginActivity.class);
                    startActivityForResult(loginIntent, 100);
                    mContext.overridePendingTransition(R.anim.activity_open, R.anim.activity_close);
                    return;
                }
                if (BaseApplication.babyInfo != null && BaseApplication.babyInfo.has_bound_ych != 1) {
                    Intent vipIntent = new Intent(mContext, RegisterVipActivity.class);
                    startActivityForResult(vipIntent, 100);
                    return;
                } else {
                    intent = new Intent(mContext, BuyTokenActivity.class);
                    break;
                }
            // Same gates again, ending at BuyTicketActivity.
            case R.id.ll_ticket:
                if (DoubleClick.isFastDoubleClick())
                    return;
                if (!BaseApplication.isLogin()) {
                    loginIntent = new Intent(mContext, LoginActivity.class);
                    startActivityForResult(loginIntent, 100);
                    mContext.overridePendingTransition(R.anim.activity_open, R.anim.activity_close);
                    return;
                }
                if (BaseApplication.babyInfo != null && BaseApplication.babyInfo.has_bound_ych != 1) {
                    Intent vipIntent = new Intent(mContext, RegisterVipActivity.class);
                    startActivityForResult(vipIntent, 100);
                    return;
                } else {
                    intent = new Intent(mContext, BuyTicketActivity.class);
                    break;
                }

            // Same gates, but the bound branch starts the scanner itself instead of setting
            // intent.
            case R.id.ll_qcode:
                if (DoubleClick.isFastDoubleClick())
                    return;
                if (!BaseApplication.isLogin()) {
                    loginIntent = new Intent(mContext, LoginActivity.class);
                    startActivityForResult(loginIntent, 100);
                    mContext.overridePendingTransition(R.anim.activity_open, R.anim.activity_close);
                    return;
                }
                if (BaseApplication.babyInfo != null && BaseApplication.babyInfo.has_bound_ych != 1) {
                    Intent vipIntent = new Intent(mContext, RegisterVipActivity.class);
                    startActivityForResult(vipIntent, 100);
                    return;
                } else {
                    // SDK_INT above LOLLIPOP_MR1 (API 22) is where runtime permissions apply.
                    // requestPermissions returns without waiting for the user, and the camera
                    // check below still runs in this same tap.
                    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
                        // 判断是否有权限
                        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA)
                                != PackageManager.PERMISSION_GRANTED) {
                            // 若不具有权限，申请摄像头权限
                            ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.CAMERA}, REQUEST_CODE);
                        }
                    }
                    // The scanner opens only if CommonUtil.isCameraCanUse reports the camera
                    // usable; otherwise a toast asks the user to enable the camera permission.
                    if (CommonUtil.isCameraCanUse()) {
                        Intent scanIntent = new Intent(getActivity(), CaptureActivity.class);
                        // The scanner uses REQUEST_CODE (1), but onActivityResult recognises a
                        // scan by resultCode 161, not by this request code.
                        startActivityForResult(scanIntent, REQUEST_CODE);
                    } else {
                        Toast.makeText(getActivity(), "请打开摄像头权限", Toast.LENGTH_SHORT).show();
                    }
                }
                // intent is still null here, so the check at the end starts nothing more.
                break;
            // Same gates as ll_zd, and it also opens RecordActivity.
            case R.id.ll_bill:
                if (DoubleClick.isFastDoubleClick())
                    return;
                if (!BaseApplication.isLogin()) {
                    loginIntent = new Intent(mContext, LoginActivity.class);
                    startActivityForResult(loginIntent, 100);
                    mContext.overridePendingTransition(R.anim.activity_open, R.anim.activity_close);
                    return;
                }
                if (BaseApplication.babyInfo != null && BaseApplication.babyInfo.has_bound_ych != 1) {
                    Intent vipIntent = new Intent(mContext, RegisterVipActivity.class);
                    startActivityForResult(vipIntent, 100);
                    return;
                } else {
                    intent = new Intent(mContext, RecordActivity.class);
                    break;
                }
        }
        // A null intent means the case already started its own activity or was stopped by
        // DoubleClick.
        if (intent != null) {
            startActivity(intent);
        }


    }
    @Override
    protected void initImmersionBar() {
        // The parent setup runs first, then the toolbar is registered as the title bar and init
        // applies the settings.
        super.initImmersionBar();
        mImmersion.titleBar(toolbar).init();
    }

    /**
     * Loads the avatar and name, then calls showLoginState so the logged-in block becomes visible.
     */
    private void initUserData(UserInfoBean babyInfo) {
        ImageLoadUtils.loadImage(mContext, ivHeader, babyInfo.avatar);
        tvName.setText(babyInfo.user_name);
        showLoginState();

    }

    private void setTvVip(UserInfoBean bean) {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 100 && (resultCode == 100 || resultCode == 1)) {
            getUserInfo();
        }
        // 扫码页面返回的结果
        if (resultCode == RESULT_OK) {
            Bundle bundle = data.getExtras();
            String scanResult = bundle.getString("qr_scan_result");
            get_scheme(scanResult);
        }

        // The parent handler runs after this fragment's own handling of the result.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventBean eventBean) {
        if (eventBean.code == 1) {
            ImageLoadUtils.loadImage(mContext, ivHeader, eventBean.data);
        }

    }

    /**
     * Used both as the camera permission request code and as the scanner's request code.
     */
    public static final int REQUEST_CODE = 1;
    /**
     * Compared against resultCode in onActivityResult to recognise a scan result.
     */
    public static final int RESULT_OK = 161;

    /**
     * Sends an empty parameter map. An error shows a poor-network toast and refreshes the login
     * state, and a negative code signs the user out. Otherwise data.info becomes a UserInfoBean
     * stored in BaseApplication, and has_bound_ych picks the layout: 1 parses leguer_info into
     * vipInfo and calls setVip, while any other value turns tvVip into an underlined link to
     * registration and hides the phone row and qrcode.
     */
    public void getUserInfo() {
        HashMap<String, String> map = new HashMap<>();
        String url = "https://api.service.example/user/get_user_info";
        MyOkHttp.post(url, map).build().execute(new JsonCallBack() {
            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                Toast.makeText(mContext, "网络信号差", Toast.LENGTH_SHORT).show();
                showLoginState();
            }

            @Override
            public void jsonResponse(JSONObject result) {
                try {
                    // A negative code is treated as an invalid session: signOut runs, then
                    // showLoginState switches to the logged-out block and resets the counters to
                    // 0.
                    if (result.has("code") && result.getInt("code") < 0) {
                        BaseApplication.signOut();
                        showLoginState();
                    } else if (result.has("data")) {
                        JSONObject data = result.getJSONObject("data");
                        if (data.has("info")) {

                            Gson gson = new Gson();
                            UserInfoBean babyInfo = gson.fromJson(data.get("info").toString(), UserInfoBean.class);
                            // Stored globally before initUserData, so showLoginState and
                            // onViewClicked see the new profile.
                            BaseApplication.babyInfo = babyInfo;
                            BaseApplication.saveUserInfo(babyInfo);
                            initUserData(babyInfo);
                            if (babyInfo.has_bound_ych == 1) {
                                JSONObject info = data.getJSONObject("info");
                                // leguer_info sits inside the same info object that held the user
                                // fields.
                                vipInfo = gson.fromJson(info.get("leguer_info").toString(), VipInfo.class);
                                tvPhone.setText(babyInfo.phone);
                                tvPhone.setTextColor(getResources().getColor(R.color.gray777));
                                setVip(vipInfo);

                            } else {
                                ll_phone.setVisibility(View.GONE);
                                tvVip.setTextColor(getResources().getColor(R.color.sweet_corn));
                                // The text asks the user to register as a new member.
                                tvVip.setText("请注册新会员");
                                tvVip.setOnClickListener(new ClickProxy(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {

                                        Intent vipIntent = new Intent(mContext, RegisterVipActivity.class);
                                        // Request code 100 lets onActivityResult refresh the
                                        // profile when registration returns 100 or 1.
                                        startActivityForResult(vipIntent, 100);
                                    }
                                }));

                                qrcode.setVisibility(View.GONE);
                                // setFlags replaces every paint flag with underline alone. setVip
                                // and getVipInfo later reset the flags to 0.
                                tvVip.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
                            }
                        }
                    }
                } catch (JSONException e1) {
                    e1.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onResume() {
        // showLoginState runs first so the layout matches the stored login state before the
        // request answers. getUserInfo runs only when logged in.
        showLoginState();
        if (BaseApplication.isLogin()) {
            getUserInfo();
        }

        super.onResume();
    }

    /**
     * The logged-out branch also resets the tp, jb and db counters to "0", so no member figures
     * stay on screen after sign-out.
     */
    private void showLoginState() {
        if (BaseApplication.isLogin()) {
            llUser.setVisibility(View.VISIBLE);
            llUserNo.setVisibility(View.GONE);
        } else {
            llUser.setVisibility(View.GONE);
            llUserNo.setVisibility(View.VISIBLE);
            tvTp.setText("0");
            tvJb.setText("0");
            tvDb.setText("0");
        }
    }

    /**
     * When is_take_card is 1, it shows the first card's PrintNumber, hides qrcode and sets tvTp to
     * pagtit_count. Otherwise it shows a prompt to tap the QR code on the right to get a card, and
     * reveals qrcode. In both cases the phone row appears and llJf opens MyTicketActivity.
     */
    private void setVip(VipInfo vipInfo) {
        if (vipInfo.is_take_card == 1) {
            // Only the first entry of cards is shown.
            tvVip.setText("" + vipInfo.cards.get(0).PrintNumber);
            tvVip.setTextColor(getResources().getColor(R.color.gray777));
            // Clearing the flags removes the underline that the unregistered branch of getUserInfo
            // set.
            tvVip.getPaint().setFlags(0);
            qrcode.setVisibility(View.GONE);
            tvTp.setText(vipInfo.pagtit_count + "");
        } else {
            qrcode.setVisibility(View.VISIBLE);
            tvVip.setText("点击右侧二维码领卡");
            qrcode.setVisibility(View.VISIBLE);
            tvVip.getPaint().setFlags(0);
            tvVip.setTextColor(getResources().getColor(R.color.gray777));
        }
        ll_phone.setVisibility(View.VISIBLE);
        // This listener is a plain OnClickListener, while getVipInfo wraps the same action in
        // ClickProxy.
        llJf.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, MyTicketActivity.class);
                startActivity(intent);
            }
        });

        // The coin values are strings, and only the part before the first "." is shown. For
        // example, "12.50" shows "12" and "7" shows "7".
        if (vipInfo.token_coin.contains(".")) {
            tvDb.setText(vipInfo.token_coin.substring(0, vipInfo.token_coin.indexOf(".")));
        } else {
            tvDb.setText("" + vipInfo.token_coin);
        }
        if (vipInfo.gold_coin.contains(".")) {
            tvJb.setText(vipInfo.gold_coin.substring(0, vipInfo.gold_coin.indexOf(".")));
        } else {
            tvJb.setText("" + vipInfo.gold_coin);
        }
    }

    /**
     * Fetches member info on its own and applies the same display rules as setVip inline, reading
     * vipInfo from data.info directly. A negative code or a network error changes nothing on
     * screen.
     */
    public void getVipInfo() {
        HashMap<String, String> map = new HashMap<>();
        String url = "https://api.service.example/ych_mall/get_leaguer_info";
        MyOkHttp.post(url, map).build().execute(new JsonCallBack() {
            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);

            }

            @Override
            public void jsonResponse(JSONObject result) {
                try {
                    if (result.has("code") && result.getInt("code") < 0) {

                    } else if (result.has("data")) {
                        JSONObject data = result.getJSONObject("data");
                        if (data.has("info")) {
                            Gson gson = new Gson();
                            vipInfo = gson.fromJson(data.get("info").toString(), VipInfo.class);
                            if (vipInfo.is_take_card == 1) {
                                tvVip.setText("" + vipInfo.cards.get(0).PrintNumber);
                                tvVip.setTextColor(getResources().getColor(R.color.gray777));
                                tvVip.getPaint().setFlags(0);
                                qrcode.setVisibility(View.GONE);
                                tvTp.setText(vipInfo.pagtit_count + "");
                            } else {
                                qrcode.setVisibility(View.VISIBLE);
                                tvVip.setText("点击右侧二维码领卡");
                                qrcode.setVisibility(View.VISIBLE);
                                tvVip.getPaint().setFlags(0);
                                tvVip.setTextColor(getResources().getColor(R.color.gray777));
                            }
                            ll_phone.setVisibility(View.VISIBLE);
                            // Replaces any earlier llJf listener; a view keeps only one click
                            // listener.
                            llJf.setOnClickListener(new ClickProxy(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent intent = new Intent(mContext, MyTicketActivity.class);
                                    startActivity(intent);
                                }
                            }));

                            // Same truncation as setVip: "3.0" shows "3".
                            if (vipInfo.token_coin.contains(".")) {
                                tvDb.setText(vipInfo.token_coin.substring(0, vipInfo.token_coin.indexOf(".")));
                            } else {
                                tvDb.setText("" + vipInfo.token_coin);
                            }
                            if (vipInfo.gold_coin.contains(".")) {
                                tvJb.setText(vipInfo.gold_coin.substring(0, vipInfo.gold_coin.indexOf(".")));
                            } else {
                                tvJb.setText("" + vipInfo.gold_coin);
                            }
                        }
                    }
                } catch (JSONException e1) {
                    e1.printStackTrace();
                }
            }
        });
    }

    /**
     * Sends the scanned text as code. A negative code shows the server's msg. Otherwise data.info
     * becomes schemeBean, and a new PopPayWindow is built with ll_phone and the scheme, then
     * shown.
     */
    public void get_scheme(final String code) {
        HashMap<String, String> map = new HashMap<>();
        map.put("code", code);
        String url = "https://api.service.example/ych_mall/get_scheme";
        MyOkHttp.post(url, map).build().execute(new JsonCallBack() {
            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);

            }

            @Override
            public void jsonResponse(JSONObject result) {
                try {
                    if (result.has("code") && result.getInt("code") < 0) {
                        if (result.has("msg")) {
                            Toast.makeText(mContext, result.getString("msg"), Toast.LENGTH_SHORT).show();
                        }
                    } else if (result.has("data")) {
                        JSONObject data = result.getJSONObject("data");
                        if (data.has("info")) {

                            Gson gson = new Gson();
                            schemeBean = gson.fromJson(data.get("info").toString(), SchemeBean.class);
                            // ll_phone is passed as the window's view argument; that view is bound
                            // only while the fragment's views exist.
                            popPayWindow = new PopPayWindow(mContext, ll_phone, getActivity(), schemeBean);
                            popPayWindow.setOnClick(new PopPayWindow.onClick() {
                                @Override
                                public void buy() {
                                    popPayWindow.dismiss();
                                    // code is final, so the buy callback sends the same scanned
                                    // text on to get_scan_code.
                                    get_scan_code(code);

                                }
                            });
                            popPayWindow.show();
                        }
                    }
                } catch (JSONException e1) {
                    e1.printStackTrace();
                }
            }
        });
    }

    /**
     * Sends the scanned code again to start the purchase. The State check and the TransID check
     * are separate, so a TransID starts polling whether or not the dialog was shown.
     */
    public void get_scan_code(String code) {
        HashMap<String, String> map = new HashMap<>();
        map.put("code", code);
        String url = "https://api.service.example/ych_mall/scan_code";
        MyOkHttp.post(url, map).build().execute(new JsonCallBack() {
            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);

            }

            @Override
            public void jsonResponse(JSONObject result) {
                try {
                    if (result.has("code") && result.getInt("code") < 0) {
                        if (result.has("msg")) {
                            Toast.makeText(mContext, result.getString("msg"), Toast.LENGTH_SHORT).show();
                        }
                    } else if (result.has("data")) {
                        JSONObject data = result.getJSONObject("data");
                        if (data.has("info")) {
                            JSONObject object = data.getJSONObject("info");
                            // getInt throws JSONException when State is missing. The catch below
                            // swallows it, so neither the dialog nor polling starts.
                            if (object.getInt("State") == 5) {
                                // StateMsg becomes the dialog title; get_remote_trans later
                                // dismisses the dialog.
                                dialog.setTitle(object.getString("StateMsg"));
                                dialog.show();
                            }
                            if (object.has("TransID")) {
                                get_remote_trans(object.getString("TransID"));
                            }

                        }
                    }
                } catch (JSONException e1) {
                    e1.printStackTrace();
                }
            }
        });
    }

    /**
     * Polls the transaction until state is 17, then dismisses the dialog and opens the result
     * page. A negative server code also ends polling. Other states retry after 2000 ms until the
     * fragment is destroyed, and a network error stops the loop, dismisses the dialog and says so.
     */
    public void get_remote_trans(final String transId) {
        HashMap<String, String> map = new HashMap<>();
        map.put("trans_id", transId);
        String url = "https://api.service.example/ych_mall/get_remote_trans";
        MyOkHttp.post(url, map).tag(this).build().execute(new JsonCallBack() {
            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                Toast.makeText(mContext, "网络信号差", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void jsonResponse(JSONObject result) {
                try {
                    if (result.has("code") && result.getInt("code") < 0) {
                        if (dialog != null && dialog.isShowing()) {
                            dialog.dismiss();
                        }
                        if (result.has("msg")) {
                            Toast.makeText(mContext, result.getString("msg"), Toast.LENGTH_SHORT).show();
                        }
                    } else if (result.has("data")) {
                        JSONObject data = result.getJSONObject("data");
                        // For example, state 17 opens the result page with money, balance,
                        // datetime and the machine name, while state 5 reposts the same query. A
                        // missing state throws JSONException, the catch swallows it, and nothing
                        // is reposted, so polling stops.
                        if (data.getInt("state") == 17) {
                            if (dialog != null && dialog.isShowing()) {
                                dialog.dismiss();
                            }
                            String money = data.getString("money");
                            String balance = data.getString("balance");
                            // The JSON field is datetime but the extra key below is spelled
                            // datatime.
                            String datatime = data.getString("datetime");
                            // schemeBean comes from the most recent get_scheme response.
                            String name = schemeBean.MachineName;
                            Intent intent = new Intent(mContext, QcodeUsedActivity.class);
                            intent.putExtra("money", money);
                            intent.putExtra("balance", balance);
                            intent.putExtra("datatime", datatime);
                            intent.putExtra("name", name);
                            startActivity(intent);
                        } else {
                            // 2秒后重新查询交易状态
                            handler.postDelayed(new Runnable() {
                                public void run() {
                                    // The retry reuses the captured transId and sends a fresh
                                    // request each time.
                                    get_remote_trans(transId);
                                }
                            }, 2000);

                        }
                    }
                } catch (JSONException e1) {
                    e1.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A null token matches every message, so all queued poll runnables are removed at once
        // rather than just one.
        handler.removeCallbacksAndMessages(null);
    }
}
