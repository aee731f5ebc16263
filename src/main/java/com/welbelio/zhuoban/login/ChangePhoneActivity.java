/*
 * Changes the account's phone number. It requests an SMS code for the typed number, then posts the
 * new number with the code. On a 200 reply it returns result 1000 carrying the new number and
 * closes. Both requests pass checkPhone first, and the countdown timer follows the same life
 * cycle: built in processLogic, started after an accepted code request, cancelled in onDestroy.
 * Clicks reach onViewClicked via the view binder.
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

import com.welbelio.zhuoban.R;
import com.welbelio.zhuoban.base.BaseActivity;
import com.welbelio.zhuoban.utils.CountDownTimerUtils;
import com.welbelio.zhuoban.utils.JsonCallBack;
import com.welbelio.zhuoban.utils.MyOkHttp;
import com.welbelio.zhuoban.utils.ToastUtils;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class ChangePhoneActivity extends BaseActivity {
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
    @Bind(R.id.yzm)
    TextView yzm;
    @Bind(R.id.login)
    Button login;
    /**
     * A 60-second countdown in one-second ticks on the code button, started only on a 200 reply to
     * a code request.
     */
    private CountDownTimerUtils countDownTimer;
    private String name,screen_name,icon,standard_id;
    private int Type;
    private String typeDetail;

    @Override
    protected int getLayoutRes() {
        // Reuses the binding screen's layout, so the same view ids and binder fields apply here.
        return R.layout.activity_bindphone;
    }


    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        mImmersionBar.titleBar(toolbar).init();
        // The title is set here rather than in processLogic, which only sets up the timer and the
        // back button.
        title.setText("修改手机号");
    }

    @Override
    protected void processLogic() {
        countDownTimer = new CountDownTimerUtils(yzm, 60000L, 1000L);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        back.setVisibility(View.VISIBLE);

    }

    @Override
    protected void setListener() {
    }


    /**
     * ---------------------------------------短信验证---------------------------------------
     */
    private void sendSMS(String url) {                //发送验证码
        if (checkPhone(etPhone.getText().toString().trim(), true)) {
            HashMap<String, String> map = new HashMap<>();
            map.put("phone", etPhone.getText().toString().trim());
            // Type "3" sets this code request apart from the binding screen's "2".
            map.put("type","3");
            MyOkHttp.post(url,map)
                    .tag(this)
                    .build()
                    .execute(new JsonCallBack() {
                        @Override
                        public void jsonResponse(JSONObject response) {
                            try {
                                // A reply missing msg throws here before the code check, so the
                                // countdown stays off.
                                ToastUtils.showToast(response.getString("msg"));
                                if (response.getInt("code")==200){
                                    countDownTimer.start();
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    });
        }
    }


    /**
     * Null or empty input fails first. Otherwise the number must be 11 characters: a prefix from
     * 13 to 19 followed by nine digits. For example, 15 plus nine digits passes and 10 plus nine
     * digits fails. A toast is shown only when toast is true.
     */
    public boolean checkPhone(String mobiles, boolean toast) {
        if (TextUtils.isEmpty(mobiles)) {
            if (toast) {
                showToast("手机号为空");
            }
            return false;
        } else {
            if (mobiles.length() != 11 || !mobiles.matches("^((19)|(13)|(14)|(15)|(16)|(17)|(18))\\d{9}$")) {
                if (toast) {
                    showToast("手机号格式不对");
                }
                return false;
            } else {
                return true;
            }
        }
    }

    /**
     * Sends only the new number and the code; unlike binding, success here is read from a 200
     * code.
     */
    private void change() {
        if (checkPhone(etPhone.getText().toString().trim(), true)){
            if (etCode.getText().toString().trim().isEmpty()){
                ToastUtils.showToast("请输入验证码");
            }else {
                HashMap<String,Object>map=new HashMap<>();
                map.put("new_phone",etPhone.getText().toString().trim());
                map.put("code",etCode.getText().toString().trim());
                MyOkHttp.post("https://api.deskapp.example/user/modify_phone",map)
                        .tag(this)
                        .build()
                        .execute(new JsonCallBack() {
                            @Override
                            public void jsonResponse(JSONObject response) {
                                try {
                                    if (response.has("msg")){
                                        try {
                                            ToastUtils.showToast(response.get("msg").toString());
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                    // getInt throws when code is missing, which lands in the catch
                                    // and keeps the screen open.
                                    if (response.getInt("code")==200){
                                        Intent intent=new Intent();
                                        // The caller receives the new number under the "phone"
                                        // extra with result code 1000.
                                        intent.putExtra("phone",etPhone.getText().toString().trim());
                                        setResult(1000,intent);
                                        finish();
                                    }

                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        });
            }
        }
    }

    /**
     * Back is also handled by the listener set in processLogic; either one finishes the screen.
     */
    @OnClick({R.id.back, R.id.login, R.id.yzm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.login:
                //修改手机号
                change();
                break;
            case R.id.yzm:
                sendSMS("https://api.deskapp.example/user/send_sms");
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        countDownTimer.cancel();
    }
}
