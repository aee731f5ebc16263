/*
 * Runs a phone-and-SMS-code login screen, with WeChat and QQ sign-in as alternatives. All clicks
 * arrive in onViewClicked. yzm asks for a code through sendSMS and starts the countdown on
 * success, and login posts phone and code and stores the returned user info. The two icons fetch
 * platform info through UMShareAPI and pass the openid to bindlinngPhone, which either saves the
 * user directly or opens BindPhoneActivity with request code 110; onActivityResult turns that
 * activity's result into this screen's own result. Both phone-based paths first check the number
 * with checkPhone.
 */
package com.welbelio.zhuoban.login;

import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.welbelio.zhuoban.R;
import com.welbelio.zhuoban.base.BaseActivity;
import com.welbelio.zhuoban.base.BaseApplication;
import com.welbelio.zhuoban.mine.bean.UserInfoBean;
import com.welbelio.zhuoban.utils.AuthListener;
import com.welbelio.zhuoban.utils.CountDownTimerUtils;
import com.welbelio.zhuoban.utils.JsonCallBack;
import com.welbelio.zhuoban.utils.MyOkHttp;
import com.welbelio.zhuoban.utils.ToastUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 登录界面
 */
public class LoginActivity extends BaseActivity {


    @Bind(R.id.back)
    ImageView back;
    @Bind(R.id.title)
    TextView title;
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.et_phone)
    EditText etPhone;
    @Bind(R.id.et_code)
    EditText etCode;
    @Bind(R.id.login)
    Button login;
    @Bind(R.id.iv_wx)
    ImageView ivWx;
    @Bind(R.id.iv_qq)
    ImageView ivQq;

    @Bind(R.id.yzm)
    TextView yzm;
    /**
     * Index 0 is used for the WeChat icon and index 1 for the QQ icon in onViewClicked, so the
     * order matters.
     */
    private SHARE_MEDIA[] platforms = {SHARE_MEDIA.WEIXIN, SHARE_MEDIA.QQ};
    /**
     * Created in processLogic and cancelled in onDestroy; started only after a code request
     * returns code 200.
     */
    private CountDownTimerUtils countDownTimer;


    @Override
    protected int getLayoutRes() {
        return R.layout.activity_login;
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        // Registers toolbar as the title bar on mImmersionBar after the base setup has run.
        mImmersionBar.titleBar(toolbar).init();
    }

    @Override
    protected void processLogic() {
        // The timer is given the yzm view plus 60000 and 1000; it is not started here.
        countDownTimer = new CountDownTimerUtils(yzm, 60000, 1000);
        toolbar.setBackground(null);
        // Swaps the back arrow for a close icon and shows it; tapping it reaches finish() through
        // onViewClicked.
        back.setImageDrawable(getResources().getDrawable(R.mipmap.login_close));
        back.setVisibility(View.VISIBLE);

    }

    @Override
    protected void setListener() {


    }


    /**
     * 获取验证码
     */
    private void sendSMS(String url) {
        // Nothing is sent if the trimmed number fails checkPhone, which has already shown the
        // reason as a toast.
        if (checkPhone(etPhone.getText().toString().trim(), true)) {
            HashMap<String, String> map = new HashMap<>();
            map.put("phone", etPhone.getText().toString().trim());
            map.put("type", "1");
            MyOkHttp.post(url, map)
                    .tag(this)
                    .build()
                    .execute(new JsonCallBack() {
                        @Override
                        public void jsonResponse(JSONObject object) {
                            try {
                                // The server's msg is shown whatever the outcome, and the
                                // countdown starts only for code 200. A missing msg or code throws
                                // JSONException, which is only logged, and the timer then does not
                                // start.
                                ToastUtils.showToast(object.getString("msg"));
                                if (object.getInt("code") == 200) {
                                    countDownTimer.start();
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    });
        }
    }


    @OnClick({R.id.back, R.id.iv_wx, R.id.iv_qq, R.id.login, R.id.yzm})
    public void onViewClicked(View view) {
        // Dispatches every bound click by view id; the ViewBinder routes back, iv_wx, iv_qq, login
        // and yzm here.
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.iv_wx:
                // getPlatformInfo starts the WeChat authorization. On success, the returned map's
                // openid, name, screen_name and profile_image_url are passed on with the platform
                // set to "wechat".
                UMShareAPI.get(mContext).getPlatformInfo(this, platforms[0], new AuthListener(this) {
                    @Override
                    public void onError(SHARE_MEDIA platform, int action, Throwable t) {
                        super.onError(platform, action, t);

                    }

                    @Override
                    public void onSuccse(Map<String, String> data) {
                        bindlinngPhone(data.get("openid"), "wechat", data.get("name"), data.get("screen_name"), data.get("profile_image_url"));
                    }
                });
                break;
            case R.id.iv_qq:
                //登录授权
                UMShareAPI.get(mContext).getPlatformInfo(this, platforms[1], new AuthListener(this) {
                    @Override
                    public void onSuccse(Map<String, String> data) {
                        // Same flow as the WeChat branch, but with the platform set to "qq".
                        bindlinngPhone(data.get("openid"), "qq", data.get("name"), data.get("screen_name"), data.get("profile_image_url"));
                    }

                    @Override
                    public void onError(SHARE_MEDIA platform, int action, Throwable t) {
                        super.onError(platform, action, t);
                    }
                });


                break;
            case R.id.login:
                login();
                break;
            case R.id.yzm:
                sendSMS("https://api.shop.example/user/send_sms");
                break;


        }
    }


    /**
     * 校验手机号
     */
    public boolean checkPhone(String phone, boolean toast) {
        // Returns true only for an 11-character number that starts with 13 to 19 and is followed
        // by nine digits. For example, "13812345678" passes, while "12812345678" or a 10-digit
        // number fails. The toast flag controls whether the reason is shown.
        if (TextUtils.isEmpty(phone)) {
            if (toast) {
                showToast("手机号为空");
            }
        } else if (phone.length() == 11 && phone.matches("^((19)|(13)|(14)|(15)|(16)|(17)|(18))\\d{9}$")) {
            return true;
        } else {
            if (toast) {
                showToast("手机号格式不对");
            }
        }
        return false;
    }


    /**
     * 登录
     */

    private void login() {
        if (checkPhone(etPhone.getText().toString().trim(), true)) {
            // The code is only checked for being non-empty; whether it is correct is left to the
            // server.
            if (etCode.getText().toString().trim().isEmpty()) {
                ToastUtils.showToast("请输入验证码");
            } else {
                HashMap<String, Object> map = new HashMap<>();
                map.put("phone", etPhone.getText().toString().trim());
                map.put("code", etCode.getText().toString().trim());
                MyOkHttp.post("https://api.shop.example/user/login", map)
                        .tag(this)
                        .build()
                        .execute(new JsonCallBack() {
                            @Override
                            public void jsonResponse(JSONObject object) {
                                try {
                                    // msg is shown whenever present, including for a failed login.
                                    if (object.has("msg")) {
                                        try {
                                            ToastUtils.showToast(object.get("msg").toString());
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                    if (object.has("data")) {
                                        JSONObject data = object.getJSONObject("data");
                                        // Only a data object that contains info counts as a
                                        // successful login. The info JSON is mapped to
                                        // UserInfoBean, saved through BaseApplication, and the
                                        // screen closes with result 100. Any other reply leaves
                                        // the screen open.
                                        if (data.has("info")) {
                                            Gson gson = new Gson();
                                            UserInfoBean babyInfo = gson.fromJson(data.get("info").toString(), UserInfoBean.class);
                                            BaseApplication.saveUserInfo(babyInfo);
                                            setResult(100);
                                            finish();
                                        }
                                    }
                                } catch (JSONException e) {
                                    // A data field that is not a JSON object ends up here and is
                                    // only logged.
                                    e.printStackTrace();
                                }


                            }
                        });
            }

        }
    }


    /**
     * 绑定手机号
     */
    private void bindlinngPhone(String standard_id, String typeDetail, String name, String screen_name, String icon) {
        // Only standard_id and platform are posted; name, screen_name and icon are kept for the
        // BindPhoneActivity intent.
        String url = "https://api.shop.example/user/auth_handle";
        HashMap<String, Object> map = new HashMap<>();
        map.put("standard_id", standard_id);
        map.put("platform", typeDetail);

        MyOkHttp.post(url, map).tag(this).build().execute(new JsonCallBack() {
            @Override
            public void jsonResponse(JSONObject object) {
                if (object.has("msg")) {
                    try {
                        ToastUtils.showToast(object.get("msg").toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                if (object.has("data")) {
                    try {
                        // getJSONObject throws JSONException, handled below, if data is not an object.
                        JSONObject jsonObject = object.getJSONObject("data");
                        if (jsonObject.has(("info"))) {
                            UserInfoBean infobean = new Gson().fromJson(jsonObject.get("info").toString(), UserInfoBean.class);

                            // When is_binding is 1, the user is sent to BindPhoneActivity with the
                            // platform details. Any other value saves the user and closes this
                            // screen with result 1.
                            if (infobean.is_binding == 1) {
                                //跳转绑定手机号页面
                                Intent intent = new Intent(mContext, BindPhoneActivity.class);
                                intent.putExtra("name", name);
                                intent.putExtra("screen_name", screen_name);
                                intent.putExtra("icon", icon);
                                intent.putExtra("screen_name", screen_name);
                                intent.putExtra("standard_id", standard_id);
                                intent.putExtra("btype", typeDetail);
                                // Request code 110 is what onActivityResult matches in order to
                                // close this screen after binding.
                                startActivityForResult(intent, 110);

                            } else {
                                //保存用户信息
                                BaseApplication.saveUserInfo(infobean);
                                setResult(1);
                                finish();

                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        /**
         * 授权回调
         */
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        // UMShareAPI receives every result so the platform authorization can report back. After
        // that, only request 110 is acted on: result 1, 110 or 100 closes this screen with result
        // 1. Any other result, such as a cancelled bind, keeps the login screen open.
        switch (requestCode) {

            case 110:
                switch (resultCode) {
                    case 1:
                        setResult(1);
                        finish();
                        break;
                    case 110:
                        setResult(1);
                        finish();
                        break;
                    case 100:
                        setResult(1);
                        finish();
                        break;
                    default:
                        break;
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the countdown, started by a successful code request, when the screen is destroyed.
        countDownTimer.cancel();
    }
}
