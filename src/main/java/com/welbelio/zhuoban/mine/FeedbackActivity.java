/*
 * Feedback screen with one text box, a live character counter and a submit button that is enabled
 * only while the box holds text. All setup happens in setListener, including the title and the
 * initial disabled state; processLogic is empty. Submitting posts the trimmed text and closes the
 * screen when the reply's code is 200.
 */
package com.welbelio.zhuoban.mine;

import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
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

public class FeedbackActivity extends BaseActivity {

    @Bind(R.id.back)
    ImageView back;
    @Bind(R.id.title)
    TextView title;
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.content)
    EditText content;
    @Bind(R.id.num)
    TextView num;
    @Bind(R.id.submit)
    TextView submit;

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_feedback;
    }

    @Override
    protected void processLogic() {

    }

    @Override
    protected void setListener() {
        back.setVisibility(View.VISIBLE);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        title.setText("意见反馈");

        // Starts disabled and dimmed to 40% opacity, which is the same state the watcher restores
        // when the box is emptied.
        submit.setEnabled(false);
        submit.setAlpha(0.4f);

        content.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() <= 0) {
                    submit.setEnabled(false);
                    submit.setAlpha(0.4f);
                } else {
                    submit.setEnabled(true);
                    submit.setAlpha(1);
                }
                num.setText(s.length() + "/200");
            }
        });

        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
    }

    /**
     * Sends the trimmed text under the key contents. The blank check guards against
     * whitespace-only text, which the watcher lets through.
     */
    private void submit() {
        if (content.getText().toString().trim().equals("")) {
            ToastUtils.showToast("意见不能为空");
        } else {
            HashMap<String, Object> map = new HashMap<>();
            map.put("contents", content.getText().toString().trim());
            // The request is tagged with this activity, and its reply is handled as in the
            // cooperation screen. msg is shown whenever it is present, only code 200 finishes the
            // screen, and a missing or non-int code is logged as JSONException.
            MyOkHttp.post("http://api.service.example/home/submit_feedback", map).tag(this).build().execute(new JsonCallBack() {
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

    @Override
    protected void initImmersionBar() {
        // Calls super first, then registers the toolbar as the title bar of mImmersionBar and
        // applies the change with init.
        super.initImmersionBar();
        mImmersionBar.titleBar(toolbar).init();
    }
}
