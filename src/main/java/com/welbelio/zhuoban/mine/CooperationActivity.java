/*
 * Screen where a user sends a cooperation request made of a name, a phone number and a remark. It
 * overrides BaseActivity hooks to supply the layout, show the back arrow, attach the click
 * listeners and set up the immersive status bar. Tapping submit runs cooperation, which validates
 * the name and the phone, posts the three trimmed values, and closes the screen when the reply's
 * code is 200.
 */
package com.welbelio.zhuoban.mine;

import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.welbelio.zhuoban.R;
import com.welbelio.zhuoban.base.BaseActivity;
import com.welbelio.zhuoban.utils.JsonCallBack;
import com.welbelio.zhuoban.utils.MyOkHttp;
import com.welbelio.zhuoban.utils.ToastUtils;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class CooperationActivity extends BaseActivity {
    @Bind(R.id.back)
    ImageView back;
    @Bind(R.id.title)
    TextView title;
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.tv_name)
    EditText tvName;
    @Bind(R.id.tv_phone)
    EditText tvPhone;
    @Bind(R.id.tv_comment)
    EditText tvComment;
    @Bind(R.id.submit)
    TextView submit;

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_cooperation;
    }

    @Override
    protected void processLogic() {
        // Removes the toolbar background and makes the back arrow visible; setListener later
        // attaches the back arrow's finish listener.
        toolbar.setBackground(null);
        back.setVisibility(View.VISIBLE);
    }

    @Override
    protected void setListener() {
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cooperation();
            }
        });
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        // Calls super first, then hands the toolbar to mImmersionBar as its title bar and applies
        // the change with init.
        mImmersionBar.titleBar(toolbar).init();
    }

    /**
     * A name made only of spaces trims to "" and only shows a toast. If the name passes,
     * checkPhone shows its own message on failure. The remark is optional and is sent as "" when
     * it is empty.
     */
    private void cooperation() {
        if (tvName.getText().toString().trim().equals("")) {
            ToastUtils.showToast("请输入您的名称");
        } else if (checkPhone(tvPhone.getText().toString().trim(), true)) {
            HashMap<String, Object> map = new HashMap<>();
            map.put("name", tvName.getText().toString().trim());
            map.put("phone", tvPhone.getText().toString().trim());
            map.put("remark", tvComment.getText().toString().trim());
            // The request is tagged with this activity. A reply is acted on only if it has msg.
            // That msg is always shown, and only code 200 closes the screen. If code is missing or
            // not an int, getInt throws JSONException, which is only logged, after the toast has
            // already appeared.
            MyOkHttp.post("https://api.service.example/home/submit_cooperation", map).tag(this).build().execute(new JsonCallBack() {
                @Override
                public void jsonResponse(JSONObject response) {
                    if (response.has("msg")) {
                        try {
                            ToastUtils.showToast(response.get("msg").toString());
                            if (response.getInt("code") == 200) {
                                finish();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
        }
    }

    /**
     * 手机号验证
     *
     * @param str
     * @return 验证通过返回true
     */
    public boolean checkPhone(String str, boolean toast) {
        // Works on the already trimmed text and uses the inherited showToast. For example,
        // "13812345678" passes because it has 11 digits starting with 13. "12812345678" fails the
        // prefix check, and a 10-digit number fails the length check; both show the format message
        // when toast is true.
        if (TextUtils.isEmpty(str)) {
            if (toast) {
                showToast("手机号为空");
            }
            return false;
        } else if (str.length() == 11 && str.matches("^((13)|(14)|(15)|(16)|(17)|(18)|(19))\\d{9}$")) {
            return true;
        } else {
            if (toast) {
                showToast("手机号格式不对");
            }
            return false;
        }
    }
}
