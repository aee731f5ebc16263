/*
 * An update dialog. It reads an UpdataBean from the "info" bundle and shows its title, version
 * name and message. The update button hands download_url to an ACTION_VIEW intent without closing
 * the dialog; the close text finishes it.
 */
package com.welbelio.zhuoban.home;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.welbelio.zhuoban.R;
import com.welbelio.zhuoban.base.BaseActivity;
import com.welbelio.zhuoban.home.bean.UpdataBean;

/**
 * Version update dialog.
 */
public class UpdataAppActivity extends BaseActivity {
    private UpdataBean bean;

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_updata_app;
    }

    @Override
    protected void processLogic() {
        // Needs both the "info" bundle extra and an "info" serializable inside it; without them
        // this line throws.
        bean = (UpdataBean) getIntent().getBundleExtra("info").getSerializable("info");
        ((TextView) findViewById(R.id.tv_title)).setText(bean.update_title);
        ((TextView) findViewById(R.id.tv_version)).setText("最新版本：" + bean.version_name);
        ((TextView) findViewById(R.id.tv_message)).setText(bean.update_message);
    }

    @Override
    protected void setListener() {
        findViewById(R.id.bt_update).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ACTION_VIEW lets the system pick an app for the address; the dialog stays open
                // behind it.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(bean.download_url)));
            }
        });
        findViewById(R.id.tv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
