/*
 * A gift dialog that shows one of two buttons based on the stored membership flag. Tapping a
 * button closes the screen with result code 1000 or 2000 for the caller to act on. The close text
 * finishes without setting a result.
 */
package com.welbelio.zhuoban.home;

import android.view.View;

import com.welbelio.zhuoban.R;
import com.welbelio.zhuoban.base.BaseActivity;
import com.welbelio.zhuoban.base.BaseApplication;

/**
 * Gift coin dialog: non-members register first (1000), members claim at once (2000).
 */
public class GiftActivity extends BaseActivity implements View.OnClickListener {
    private View btRegister, btGet;

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_gift;
    }

    @Override
    protected void processLogic() {
        btRegister = findViewById(R.id.bt_register);
        btGet = findViewById(R.id.bt_get);
        // getHasVIP returns -1 after sign-out, so only the value 1 counts as a member.
        boolean isVip = BaseApplication.getHasVIP() == 1;
        btRegister.setVisibility(isVip ? View.GONE : View.VISIBLE);
        btGet.setVisibility(isVip ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void setListener() {
        btRegister.setOnClickListener(this);
        btGet.setOnClickListener(this);
        findViewById(R.id.tv_close).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v == btRegister) {
            setResult(1000);
        } else if (v == btGet) {
            setResult(2000);
        }
        // Every tap finishes; for the close text no result was set, so the caller receives
        // RESULT_CANCELED.
        finish();
    }
}
