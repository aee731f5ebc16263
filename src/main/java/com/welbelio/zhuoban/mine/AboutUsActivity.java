/*
 * Fills the About screen through BaseActivity's hooks: the layout id, the toolbar lookup,
 * status-bar handling around that toolbar, the title and version text, and the back button. The
 * version label is "V" followed by the installed version name, so it reads just "V" when that
 * lookup returns an empty string.
 */
package com.welbelio.zhuoban.mine;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.welbelio.zhuoban.R;
import com.welbelio.zhuoban.base.BaseActivity;
import com.welbelio.zhuoban.utils.APKVersionCodeUtils;

/**
 * About us: app name and version.
 */
public class AboutUsActivity extends BaseActivity {

    private Toolbar toolbar;

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_about_us;
    }

    @Override
    protected void findViewById() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        // The toolbar is passed as the title bar so the inherited immersion bar lays out around
        // it.
        mImmersionBar.titleBar(toolbar).init();
    }

    @Override
    protected void processLogic() {
        ((TextView) findViewById(R.id.title)).setText("关于我们");
        ((TextView) findViewById(R.id.tv_version)).setText("V" + APKVersionCodeUtils.getVerName(mContext));
    }

    @Override
    protected void setListener() {
        View back = findViewById(R.id.back);
        // The back button is shown explicitly here and simply closes this screen.
        back.setVisibility(View.VISIBLE);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
