/*
 * Lets the user edit a nickname received through the "name" intent extra and save it to the
 * server. setListener fills the text field and processLogic wires the back and save buttons.
 * changeUserName posts the trimmed text. If the response has no msg, it returns the new name to
 * the caller with result code 1001 and finishes. A response that carries msg only shows it as a
 * toast and keeps the screen open.
 */
package com.welbelio.zhuoban.mine;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.welbelio.zhuoban.R;
import com.welbelio.zhuoban.base.BaseActivity;
import com.welbelio.zhuoban.utils.JsonCallBack;
import com.welbelio.zhuoban.utils.MyOkHttp;
import com.welbelio.zhuoban.utils.ToastUtils;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class ChangeUserNameActivity extends BaseActivity {
    @Bind(R.id.back)
    ImageView back;
    @Bind(R.id.title)
    TextView title;
    @Bind(R.id.right)
    ImageView right;
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.name)
    EditText name;
    @Bind(R.id.clear)
    ImageView clear;
    @Bind(R.id.tv_right)
    TextView tvRight;
    /**
     * The nickname passed in by the caller, used only to fill the text field.
     */
    private String nick;

    @Override

    protected int getLayoutRes() {
        return R.layout.activity_change_user_name;
    }

    @Override
    protected void processLogic() {
        title.setText("修改昵称");
        back.setVisibility(View.VISIBLE);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tvRight.setText("保存");
        tvRight.setVisibility(View.VISIBLE);
        tvRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Blank input never reaches the server. For example, "   " trims to length 0, so
                // the toast is shown and no request is sent.
                if (name.getText().toString().trim().length() == 0) {
                    ToastUtils.showToast("昵称不能为空");
                    return;
                } else {
                    changeUserName();
                }
            }
        });
    }

    @Override
    protected void setListener() {
        // Callers must pass the "name" extra: nick.length() needs a non-null string. The cursor is
        // then placed after the last character.
        nick = getIntent().getStringExtra("name");
        name.setText(nick);
        name.setSelection(nick.length());

    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        mImmersionBar.titleBar(toolbar).init();
    }

    //修改用户名接口
    public void changeUserName() {
        HashMap<String, String> map = new HashMap<>();
        map.put("user_name", name.getText().toString().trim());
        MyOkHttp.post("https://api.shop-service.example/user/modify_info", map)
                .tag(this)
                .build()
                .execute(new JsonCallBack() {
                    @Override
                    public void jsonResponse(JSONObject object) {
                        // Any msg in the response is treated as failure and only toasted, whatever
                        // it says. For example, {} counts as success, while {"msg":"m"} shows m
                        // and stays on this screen.
                        if (object.has("msg")) {
                            try {
                                ToastUtils.showToast(object.getString("msg"));
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        } else {
                            ToastUtils.showToast("修改成功");
                            Intent intent = new Intent();
                            intent.putExtra("name", name.getText().toString().trim());
                            // The caller receives result code 1001 and reads the saved name from
                            // the "name" extra. The text is trimmed again here, the same way it
                            // was sent.
                            setResult(1001, intent);
                            finish();
                        }
                    }
                });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }
}
