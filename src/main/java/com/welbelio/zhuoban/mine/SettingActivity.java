/*
 * A settings screen that shows the image cache size, the app version and, only while logged in, a
 * logout button. It supplies its layout through getLayoutRes and fills its views in processLogic,
 * both hooks of BaseActivity. Clicks on the five annotated views arrive at onViewClicked. There a
 * case may finish the screen, build an Intent that is launched at the end, open a dialog that
 * clears the cache, or sign out.
 */
package com.welbelio.zhuoban.mine;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.welbelio.zhuoban.R;
import com.welbelio.zhuoban.base.BaseActivity;
import com.welbelio.zhuoban.base.BaseApplication;
import com.welbelio.zhuoban.utils.APKVersionCodeUtils;
import com.welbelio.zhuoban.utils.GlideCatchUtil;

public class SettingActivity extends BaseActivity {

    @Bind(R.id.back)
    ImageView back;
    @Bind(R.id.title)
    TextView title;
    @Bind(R.id.right)
    ImageView right;
    @Bind(R.id.tv_right)
    TextView tvRight;
    @Bind(R.id.ll_customerservice)
    LinearLayout llCustomerservice;
    @Bind(R.id.tv_version)
    TextView tvVersion;
    @Bind(R.id.ll_about)
    LinearLayout llAbout;
    @Bind(R.id.cache)
    TextView cache;
    @Bind(R.id.clearCacha)
    LinearLayout clearCacha;
    @Bind(R.id.out)
    Button out;
    @Bind(R.id.toolbar)
    Toolbar toolbar;

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_setting;
    }

    @Override
    protected void processLogic() {
        // The size text from GlideCatchUtil is shown as returned. After clearing, it is set to
        // "0.0M" instead of being read again.
        cache.setText(GlideCatchUtil.getInstance().getCacheSize());

        //根据登录状态确定界面显示
        if (BaseApplication.isLogin()) {

            //退出登录按钮必须在登录情况下显示
            out.setVisibility(View.VISIBLE);
        } else {
            out.setVisibility(View.GONE);
        }
        // For example, a version name of 1.2 is shown as V1.2.
        tvVersion.setText("V" + APKVersionCodeUtils.getVerName(mContext));  //显示版本号

        title.setText("设置");
        back.setVisibility(View.VISIBLE);   //返回按钮初始化
    }

    @Override
    protected void setListener() {

    }

    /**
     * The actual wiring is done by SettingActivity$$ViewBinder, which routes all five ids to this
     * method.
     */
    @OnClick({R.id.back, R.id.ll_customerservice, R.id.ll_about, R.id.clearCacha, R.id.out})
    public void onViewClicked(View view) {
        // Only the dial and about cases set the intent. back, clear cache and out leave it null,
        // so the startActivity call at the end skips them.
        Intent intent = null;

        switch (view.getId()) {
            case R.id.back:

                //返回
                finish();
                break;
            case R.id.ll_customerservice:

                //客服电话
                intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:010-12345678"));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                break;
            case R.id.ll_about:

                //关于我们
                intent = new Intent(mContext, AboutUsActivity.class);
                break;
            case R.id.clearCacha:

                //清除缓存
                AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                builder.setTitle("提示")
                        .setMessage("确定清除缓存吗？")
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int id) {
                                GlideCatchUtil.getInstance().clearCacheDiskSelf(); // 清除缓存
                                cache.setText("0.0M");
                            }
                        })
                        .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.dismiss();
                            }
                        });
                builder.create();
                AlertDialog dialog = builder.create();
                dialog.show();
                break;
            case R.id.out:

                //退出登录
                if (BaseApplication.isLogin()) {

                    //已经登录
                    BaseApplication.signOut();
                    finish();
                }
                break;
        }

        if (intent != null) {

            //如果需要跳转界面，就在这里统一处理
            startActivity(intent);
        }

    }

    @Override
    protected void initImmersionBar() {
        // The super call runs first, because mImmersionBar is used on the next line and comes from
        // the base class.
        super.initImmersionBar();
        mImmersionBar.titleBar(toolbar).init();
    }
}
