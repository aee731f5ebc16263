/*
 * A registration screen that collects a phone number, an SMS code, a password, a birth date and a
 * sex, then sends them to the server. Text watchers check the year, month and day as they are
 * typed and move focus forward with showSoftInputFromWindow. Tapping yzm runs sendSMS, which posts
 * the phone number and starts the countdown only on code 200. Tapping submit disables the button
 * and calls register. register sends the phone, the sex field set by the radio listener, an age
 * derived from the year, the password and the code. When the response has data.info, it saves the
 * user and finishes with result 100.
 */
package com.welbelio.zhuoban.mine;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.welbelio.zhuoban.R;
import com.welbelio.zhuoban.base.BaseApplication;
import com.welbelio.zhuoban.mine.bean.UserInfoBean;
import com.welbelio.zhuoban.utils.CountDownTimerUtils;
import com.welbelio.zhuoban.utils.JsonCallBack;
import com.welbelio.zhuoban.utils.MyOkHttp;
import com.welbelio.zhuoban.utils.ToastUtils;

import java.util.Calendar;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class RegisterVipActivity extends Activity {


    @Bind(R.id.back)
    ImageView back;
    @Bind(R.id.et_phone)
    EditText etPhone;
    @Bind(R.id.et_code)
    EditText etCode;
    @Bind(R.id.yzm)
    TextView yzm;
    @Bind(R.id.et_psw)
    EditText etPsw;
    @Bind(R.id.year)
    EditText year;
    @Bind(R.id.month)
    EditText month;
    @Bind(R.id.day)
    EditText day;
    @Bind(R.id.boy_id)
    RadioButton boyId;
    @Bind(R.id.girl_id)
    RadioButton girlId;
    @Bind(R.id.radioGroup_sex_id)
    RadioGroup radioGroupSexId;
    @Bind(R.id.submit)
    Button submit;

    Context context;
    Calendar calendar = Calendar.getInstance(); //日历对象
    /**
     * Read once, when the activity is constructed. It is the upper bound for the year field and
     * the base for the age sent in register.
     */
    int currentYear = calendar.get(Calendar.YEAR);
    /**
     * Defaults to 1, the value of the first radio label, so 1 is sent if the user never changes
     * the selection.
     */
    int sex = 1;//性别

    private CountDownTimerUtils countDownTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_vip);
        // Must run before the timer and setEditView, since both use bound views that are null
        // until this call.
        ButterKnife.bind(this);
        context = this;
        // Counts down 60000 ms in 1000 ms ticks on the yzm view. It is started only after the code
        // request returns 200, and cancelled in onDestroy.
        countDownTimer = new CountDownTimerUtils(yzm, 60000, 1000);
        setEditView();
    }

    /**
     * Called once from onCreate. It attaches every click, text and focus listener on the screen.
     */
    private void setEditView(){
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        radioGroupSexId.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                //获取变更后的选中项的ID
                RadioButton radioButton=(RadioButton)group.findViewById(checkedId); //通过RadioButton的id 找到被选择的按钮
                // Matches on the label text. Any label other than the two cases leaves sex at its
                // previous value.
                String val = radioButton.getText().toString();
                switch (val){
                    case "男宝":
                        sex = 1;
                        break;
                    case "女宝":
                        sex = 2;
                        break;

                }

            }
        });
        year.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Nothing happens until four characters are typed. A value no later than
                // currentYear moves focus to month, while currentYear + 1 is wiped.
                if(year.getText().toString().trim().length()>=4){
                    if(Integer.parseInt(year.getText().toString().trim())<=currentYear){
                        showSoftInputFromWindow(RegisterVipActivity.this, month);
                    }else {
                        // setText("") fires afterTextChanged again with empty text, which fails
                        // the length check, so the watcher does not loop.
                        year.setText("");
                    }

                }
            }
        });
        month.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Needed because the setText("") below re-fires this watcher, and
                // Integer.parseInt("") would throw.
                if(month.getText().toString().trim().length()==0){
                    return;
                }
                // A single digit from 2 moves focus to day; "0" or "1" waits for a second digit,
                // so months 10 to 12 can be typed. A value above 12, such as "13", clears the field.
                if(month.getText().toString().trim().length()==1 && Integer.parseInt(month.getText().toString().trim())>1){
                    showSoftInputFromWindow(RegisterVipActivity.this, day);
                }else if(Integer.parseInt(month.getText().toString().trim())>12){
                    month.setText("");
                }else if(month.getText().toString().trim().length()>1){
                    showSoftInputFromWindow(RegisterVipActivity.this, day);
                }
            }
        });
        day.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                Log.e("----", "day");
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if(day.getText().toString().trim().length()==0){
                    return;
                }

                // For example, "45" becomes "31". The re-fired watcher then sees 31, which passes,
                // so it stops there.
                if(Integer.parseInt(day.getText().toString().trim())>31){
                    day.setText("31");
                }
            }
        });

        yzm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendSMS();
            }
        });

        year.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {

                // The lower bound of 1990 is checked only here, when focus leaves. A year such as
                // 1985 survives typing but is cleared on blur.
                if(!hasFocus){
                    if(!(year.getText().toString().trim().length()==0)){
                        if(currentYear<Integer.parseInt(year.getText().toString().trim()) || Integer.parseInt(year.getText().toString().trim())<1990){
                            year.setText("");
                        }
                    }
                }
            }
        });

        month.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
            }
        });

        day.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
            }
        });

        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Disabled before register so repeated taps do not queue duplicate requests.
                // register turns it back on after the phone, code and first year checks, and in
                // the response callback.
                submit.setEnabled(false);
                register();
            }
        });

    }

    /**
     * 获取验证码
     * */
    private void sendSMS(){
        // With toast set to true, checkPhone shows why a number was rejected, and no request is
        // made.
        if(checkPhone(etPhone.getText().toString().trim(), true)) {
            HashMap<String, String> map = new HashMap<>();
            map.put("phone",etPhone.getText().toString().trim());
            MyOkHttp.post("https://api.mall-service.example/ych_mall/send_join_veri_code", map)
                    .tag(this)
                    .build()
                    .execute(new JsonCallBack() {
                        @Override
                        public void jsonResponse(JSONObject result) {
                            try {
                                int code = result.getInt("code");
                                if( 200 == code){
                                    // The countdown starts only on 200. For any other code, msg is
                                    // shown if it is present, and nothing happens otherwise.
                                    countDownTimer.start();
                                }else{
                                    if(result.has("msg")){
                                        Toast.makeText(RegisterVipActivity.this,result.getString("msg"),Toast.LENGTH_SHORT).show();
                                    }
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    });
        }

    }

    /**
     * 判断手机号是否正确
     */
    public boolean checkPhone(String phone,boolean toast) {
        // Returns true only for 11 digits starting with 13, 14, 15, 16, 17, 18 or 19. When toast
        // is true, the reason for a rejection is shown.
        boolean flag = false;
        if (TextUtils.isEmpty(phone)) {
            if (toast) {
                Toast.makeText(this, "手机号为空", Toast.LENGTH_SHORT).show();
            }
        } else {
            if (phone.length() == 11 && phone.matches("^((19)|(13)|(14)|(15)|(16)|(17)|(18))\\d{9}$")) {
                flag = true;
            } else if (toast) {
                Toast.makeText(this, "手机号格式不对", Toast.LENGTH_SHORT).show();
            }
        }
        return  flag;
    }

    /***
     * 注册
     */
    private void register(){
        if(checkPhone(etPhone.getText().toString().trim(), true)) {
            if (etCode.getText().toString().trim().isEmpty()) {
                ToastUtils.showToast("请输入验证码");
                submit.setEnabled(true);
                return;
            }
            if (year.getText().toString().trim().isEmpty()) {
                submit.setEnabled(true);
                return;
            }
            if (year.getText().toString().trim().isEmpty()) {
                return;
            }
            if (year.getText().toString().trim().isEmpty()) {
                return;
            }
            // Only the year feeds the age. A year 8 below currentYear gives an age of 8.
            int age =currentYear-Integer.parseInt(year.getText().toString().trim());
            HashMap<String, Object> map = new HashMap<>();
            map.put("phone",etPhone.getText().toString().trim());
            map.put("sex",sex);
            map.put("age",age);
            map.put("password",etPsw.getText().toString().trim());
            map.put("code",etCode.getText().toString().trim());
            MyOkHttp.post("https://api.mall-service.example/ych_mall/leaguer_apply", map)
                    .tag(this)
                    .build()
                    .execute(new JsonCallBack() {
                        @Override
                        public void jsonResponse(JSONObject result) {
                            // Re-enabled first, so the user can retry whatever the server
                            // answered.
                            submit.setEnabled(true);
                            try {
                                if(result.has("msg")){
                                    try {
                                        // msg is shown for success and failure alike.
                                        ToastUtils.showToast(result.get("msg").toString());
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }

                                if(result.has("data")){
                                    JSONObject dataJson = result.getJSONObject("data");
                                    if(dataJson.has("info")){
                                        Gson gson = new Gson();
                                        // data.info is parsed by Gson into a UserInfoBean and
                                        // stored through BaseApplication. setResult(100) comes
                                        // before finish so the caller receives code 100. Without
                                        // info, the screen stays open.
                                        UserInfoBean beanInfo = gson.fromJson(dataJson.get("info").toString(),UserInfoBean.class);
                                        BaseApplication.saveUserInfo(beanInfo);
                                        setResult(100);
                                        finish();
                                    }
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    });
        } else {
            submit.setEnabled(true);
        }
    }



    /**
     * Makes the field focusable, moves focus to it and sets the window's soft input mode to always
     * visible, so the keyboard stays up as focus steps from year to month to day.
     */
    public static void showSoftInputFromWindow(Activity activity, EditText editText){
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
    }


    @Override
    protected void onStop() {
        //页面停止时，若键盘处于打开状态则隐藏键盘
        InputMethodManager imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
        // getCurrentFocus can be null when no view holds focus, hence the check before its window
        // token is read.
        if (imm.isActive()) {
            if (this.getCurrentFocus() != null&&this.getCurrentFocus().getWindowToken() != null) {
                imm.hideSoftInputFromWindow(this.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelled so the countdown stops updating yzm once the activity is destroyed.
        countDownTimer.cancel();
    }

    @Override
    public void finish() {
        // Same keyboard hiding as onStop, done here so it also runs before the window closes on
        // back or after registration.
        InputMethodManager imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm.isActive()) {
            if (this.getCurrentFocus() != null&&this.getCurrentFocus().getWindowToken() != null) {
                imm.hideSoftInputFromWindow(this.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
        super.finish();
    }

}
