/*
 * Runs the four-tab home screen: a FragmentController shows one fragment in fl_container per tab,
 * with tabs numbered 1 to 4 and fragments 0 to 3, and lastTag holds the highlighted tab so
 * switchTab can reset it. During setup it asks the server for a newer app version and, while a
 * stored launch count is below 2, opens GiftActivity. The gift page's result leads either to
 * RegisterVipActivity or to a coin request, and an EventBus event can reopen the gift page. A
 * second back press within two seconds ends the process.
 */
package com.welbelio.zhuoban.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.google.gson.Gson;
import com.welbelio.zhuoban.R;
import com.welbelio.zhuoban.api.ApiUrl;
import com.welbelio.zhuoban.base.BaseActivity;
import com.welbelio.zhuoban.home.bean.UpdataBean;
import com.welbelio.zhuoban.mine.RegisterVipActivity;
import com.welbelio.zhuoban.mine.bean.EventBean;
import com.welbelio.zhuoban.utils.JsonCallBack;
import com.welbelio.zhuoban.utils.MyOkHttp;
import com.welbelio.zhuoban.utils.SharedPreferencesUtils;
import com.welbelio.zhuoban.utils.ToastUtils;
import com.welbelio.zhuoban.utils.Utils;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends BaseActivity implements View.OnClickListener {
    private LinearLayout tab1, tab2, tab3, tab4;
    private ImageView ivTab1, ivTab2, ivTab3, ivTab4;
    private TextView tvTab1, tvTab2, tvTab3, tvTab4;

    private static final String PRV_SELINDEX = "PREV_SELINDEX";
    private FragmentController fragmentController;
    @Bind(R.id.fl_container)
    FrameLayout flContainer;
    /**
     * Tab number from 1 to 4 that is currently highlighted; it is one more than the fragment index
     * shown.
     */
    private int lastTag;


    @Override
    protected int getLayoutRes() {
        return R.layout.activity_main;
    }

    @Override
    protected void findViewById() {
        super.findViewById();
        tab1 = findViewById(R.id.tab1);
        ivTab1 = findViewById(R.id.iv_tab1);
        tvTab1 = findViewById(R.id.tv_tab1);

        tab2 = findViewById(R.id.tab2);
        ivTab2 = findViewById(R.id.iv_tab2);
        tvTab2 = findViewById(R.id.tv_tab2);

        tab3 = findViewById(R.id.tab3);
        ivTab3 = findViewById(R.id.iv_tab3);
        tvTab3 = findViewById(R.id.tv_tab3);

        tab4 = findViewById(R.id.tab4);
        ivTab4 = findViewById(R.id.iv_tab4);
        tvTab4 = findViewById(R.id.tv_tab4);
        tab1.setOnClickListener(this);
        tab2.setOnClickListener(this);
        tab3.setOnClickListener(this);
        tab4.setOnClickListener(this);
        // The update check starts here, so it runs each time the base class calls findViewById.
        getUpdata();
    }


    /**
     * Nothing is written to outState, so this class never stores PRV_SELINDEX.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        //不保存状态
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        //广播
        EventBus.getDefault().register(this);

        if (null == savedInstanceState) {

            // Tabs are 1-based and fragments 0-based, so fragment 0 pairs with lastTag 1.
            fragmentController = FragmentController.getInstance(this, R.id.fl_container, true);
            fragmentController.showFragment(0);
            lastTag = 1;
            menu(lastTag, true);

        } else {
            lastTag = savedInstanceState.getInt(PRV_SELINDEX);
            fragmentController = FragmentController.getInstance(this, R.id.fl_container, false);
            menu(lastTag, true);
        }

    }

    @Override
    protected void processLogic() {
        // Requests the controller again with the true flag and shows index 0, matching the first
        // tab.
        fragmentController = FragmentController.getInstance(this, R.id.fl_container, true);
        fragmentController.showFragment(0);
    }

    @Override
    protected void setListener() {
        //前两次进入时，弹出赠币页面
        if (SharedPreferencesUtils.getFirstTime(mContext) < 2) {
            int launchCount = SharedPreferencesUtils.getFirstTime(mContext);
            ApiUrl.anInt = 0;

            launchCount = launchCount + 1;
            SharedPreferencesUtils.setFirst(mContext, launchCount);
            Intent intent = new Intent(mContext, GiftActivity.class);
            // Request code 1000 is the one onActivityResult reads to handle the gift page's
            // answer.
            startActivityForResult(intent, 1000);
        }

    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        mImmersionBar
                .statusBarDarkFont(true, 0.2f)
                .init();
    }

    private void getUpdata() {
        HashMap<String, Object> map = new HashMap<>();

        // Sends an empty body. A page opens only if data.info parses and its version_code beats
        // the installed one: server 12 against installed 10 opens UpdataAppActivity, while 10
        // against 10 does nothing.
        MyOkHttp.post("https://api.deskmate.example/app_update", map)
                .tag(this)
                .build()
                .execute(new JsonCallBack() {
                    @Override
                    public void jsonResponse(JSONObject object) {
                        if (object.has("data")) {
                            try {
                                JSONObject jsonObject = (JSONObject) object.get("data");
                                if (jsonObject.has("info")) {
                                    UpdataBean bean = new Gson().fromJson(jsonObject.get("info").toString(), UpdataBean.class);
                                    if (bean != null && bean.version_code > Utils.getVersionCode(mContext)) {
                                        Intent intent = new Intent(mContext, UpdataAppActivity.class);
                                        Bundle bundle = new Bundle();
                                        // The bean travels as a Serializable inside a Bundle, and
                                        // that Bundle is the "info" extra.
                                        bundle.putSerializable("info", bean);
                                        intent.putExtra("info", bundle);
                                        startActivity(intent);
                                    }
                                }
                            } catch (JSONException e) {
                                // A malformed reply is only printed, so no update page appears.
                                e.printStackTrace();
                            }
                        }
                    }
                });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // From the gift page (1000), result 1000 leads on to RegisterVipActivity under request
        // 200, and result 2000 asks for coins at once. Any other result does nothing.
        if (requestCode == 1000) {
            if (resultCode == 1000) {
                Intent intent = new Intent(mContext, RegisterVipActivity.class);
                startActivityForResult(intent, 200);
            } else if (resultCode == 2000) {
                sendCoin();
            }
        }
        // Coins are also sent when the registration page started above reports result 100.
        if (requestCode == 200 && resultCode == 100) {
            sendCoin();
        }
    }

    /**
     * 广播，弹出赠币页面
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventBean eventBean) {
        // Only code 200 with exactly this data text reopens the gift page, under the same request
        // code 1000, so its result runs through onActivityResult in the same way.
        if (eventBean.code == 200) {
            if (eventBean.data.equals("弹出赠币")) {
                Intent intent = new Intent(mContext, GiftActivity.class);
                startActivityForResult(intent, 1000);
            }
        }
    }

    /**
     * Time of the last back press in milliseconds. Starting at 0 makes the first press always show
     * the toast.
     */
    long firstTime = 0;

    /**
     * 两次退出程序
     */
    @Override
    public void onBackPressed() {
        long secondTime = System.currentTimeMillis();
        // Presses 2000 ms apart or more restart the window: a press at t and another at t+2500
        // show the toast twice, while t and t+1500 end the process.
        if (secondTime - firstTime > 2000) {
            ToastUtils.showToast("再按一次退出程序");
            firstTime = System.currentTimeMillis();
        } else {
            android.os.Process.killProcess(android.os.Process.myPid());
            System.exit(0);
        }
    }

    private void sendCoin() {
        HashMap<String, Object> map = new HashMap<>();

        // Sends an empty body. On any reply with msg, the message is shown and the launch count is
        // set to 3, above the threshold of 2 checked in setListener.
        MyOkHttp.post("http://api.deskmate.example/ych_mall/send_coin", map)
                .tag(this)
                .build()
                .execute(new JsonCallBack() {
                    @Override
                    public void jsonResponse(JSONObject object) {
                        if (object.has("msg")) {
                            try {
                                ToastUtils.showToast(object.get("msg").toString());
                                SharedPreferencesUtils.setFirst(mContext, 3);

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });

    }

    @Override
    public void onClick(View v) {
        // Maps each tab view to its 1-based tab number.
        switch (v.getId()) {
            case R.id.tab1:
                switchTab(1);
                break;
            case R.id.tab2:
                switchTab(2);
                break;
            case R.id.tab3:
                switchTab(3);
                break;
            case R.id.tab4:
                switchTab(4);
                break;
        }

    }

    /**
     * Unhighlights the previous tab before highlighting the new one, so a repeated tap on the same
     * tab ends highlighted. Tab 3 shows fragment index 2.
     */
    public void switchTab(int tag) {
        menu(lastTag, false);
        menu(tag, true);

        fragmentController.showFragment(tag - 1);
        lastTag = tag;
    }

    /**
     * Sets one tab's text color and icon to the selected or normal look. Tags outside 1 to 4
     * change nothing. Tab 1's normal color is gray666, while the other tabs use gray999.
     */
    private void menu(int tag, boolean isClicked) {
        switch (tag) {
            case 1:
                if (isClicked) {
                    tvTab1.setTextColor(getResources().getColor(R.color.red_ti));
                    ivTab1.setImageResource(R.mipmap.home_icon_s);
                } else {
                    tvTab1.setTextColor(getResources().getColor(R.color.gray666));
                    ivTab1.setImageResource(R.mipmap.home_icon);
                }
                break;
            case 2:
                if (isClicked) {
                    tvTab2.setTextColor(getResources().getColor(R.color.red_ti));
                    ivTab2.setImageResource(R.mipmap.activity_icon_s);
                } else {
                    tvTab2.setTextColor(getResources().getColor(R.color.gray999));
                    ivTab2.setImageResource(R.mipmap.activity_icon);
                }
                break;
            case 3:
                if (isClicked) {
                    tvTab3.setTextColor(getResources().getColor(R.color.red_ti));
                    ivTab3.setImageResource(R.mipmap.stores_icon_s);
                } else {
                    tvTab3.setTextColor(getResources().getColor(R.color.gray999));
                    ivTab3.setImageResource(R.mipmap.stores_icon);
                }
                break;
            case 4:
                if (isClicked) {
                    tvTab4.setTextColor(getResources().getColor(R.color.red_ti));
                    ivTab4.setImageResource(R.mipmap.mine_icon_s);
                } else {
                    tvTab4.setTextColor(getResources().getColor(R.color.gray999));
                    ivTab4.setImageResource(R.mipmap.mine_icon);
                }
                break;

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The controller comes from a static getInstance, and its static onDestroy is called when
        // the activity goes away.
        FragmentController.onDestroy();
    }

}
