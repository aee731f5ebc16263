/*
 * Home screen fragment that loads one index payload into a two-section list and routes taps to
 * detail, store, web, purchase and scan screens. The first section shows banners, shortcuts and
 * recommended activities; the second shows articles. Shortcut taps and some banners pass a login
 * gate and a VIP-binding gate, each started with its own request code, and onActivityResult
 * resumes the intended destination once that screen reports success. A scan goes to get_scheme,
 * which shows a payment popup; buying calls get_scan_code, which hands a transaction id to
 * get_remote_trans, and that method re-polls every 2 seconds on the shared handler until state 17
 * opens the receipt screen. topList, list and activitylist are shared by reference with the
 * sections, so setData refills them in place and then notifies the adapter.
 */
package com.welbelio.zhuoban.home;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.Bind;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.welbelio.zhuoban.R;
import com.welbelio.zhuoban.activity.ActivityDetailActivity;
import com.welbelio.zhuoban.activity.WebActivity;
import com.welbelio.zhuoban.activity.bean.ActivityBean;
import com.welbelio.zhuoban.base.BaseApplication;
import com.welbelio.zhuoban.base.BaseRefreshFragment;
import com.welbelio.zhuoban.home.adapter.HomeArticleSelection;
import com.welbelio.zhuoban.home.adapter.HomeListSelection;
import com.welbelio.zhuoban.home.bean.HomeListBean;
import com.welbelio.zhuoban.home.bean.HomeTopBean;
import com.welbelio.zhuoban.login.LoginActivity;
import com.welbelio.zhuoban.mine.BuyTicketActivity;
import com.welbelio.zhuoban.mine.BuyTokenActivity;
import com.welbelio.zhuoban.mine.MyTicketActivity;
import com.welbelio.zhuoban.mine.PopPayWindow;
import com.welbelio.zhuoban.mine.QcodeUsedActivity;
import com.welbelio.zhuoban.mine.RegisterVipActivity;
import com.welbelio.zhuoban.mine.bean.EventBean;
import com.welbelio.zhuoban.mine.bean.SchemeBean;
import com.welbelio.zhuoban.store.StoreDetailActivity;
import com.welbelio.zhuoban.utils.JaveBeanChange;
import com.welbelio.zhuoban.utils.JsonCallBack;
import com.welbelio.zhuoban.utils.MyOkHttp;
import com.welbelio.zhuoban.utils.SharedPreferencesUtils;
import com.welbelio.zhuoban.utils.ToastUtils;
import com.welbelio.zhuoban.zxing.CaptureActivity;
import com.welbelio.zhuoban.zxing.utils.CommonUtil;

import io.github.luizgrp.sectionedrecyclerviewadapter.SectionedRecyclerViewAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * home界面
 */
public class HomeNewFragment extends BaseRefreshFragment {
    /**
     * Not private, so the generated binder can assign it; null after unbind.
     */
    @Bind(R.id.recycler)
    RecyclerView recycler;
    /**
     * Banner entries, handed to HomeListSelection in processLogic. setData refills this same
     * object; assigning a new list here would leave the section showing the old one.
     */
    private List<HomeTopBean> topList = new ArrayList<>();
    /**
     * Article entries shared with HomeArticleSelection the same way; article clicks index into it
     * by position.
     */
    private List<HomeListBean> list = new ArrayList<>();
    /**
     * Holds the two sections in the order they are added, which is their on-screen order:
     * banner/shortcut section first, then articles.
     */
    SectionedRecyclerViewAdapter adapter;
    HomeListSelection homeListSelection;
    HomeArticleSelection homeArticleSelection;
    @Bind(R.id.getcoin)
    ImageView coin;
    @Bind(R.id.refresh)
    SmartRefreshLayout refresh;

    @Override
    protected View loadViewLayout(LayoutInflater inflater, ViewGroup container) {
        // Inflated with a null parent, so the root's layout_* attributes in the XML are not
        // resolved against container.
        return inflater.inflate(R.layout.fragment_home_new, null);
    }


    /**
     * Created in processLogic; shown when scan_code reports State 5 and dismissed by the results
     * of get_remote_trans.
     */
    ProgressDialog dialog;
    /**
     * Main-thread handler that schedules the delayed re-polls in get_remote_trans; onDestroy
     * empties its queue.
     */
    private Handler handler = new Handler();


    @Override
    protected void processLogic() {
        // Builds the list once per view. activitylist is declared further down but, being an
        // instance field, is already initialized when this runs, so the section gets the same
        // object that setData later refills.
        adapter = new SectionedRecyclerViewAdapter();
        dialog = new ProgressDialog(mContext);
        recycler.setLayoutManager(new LinearLayoutManager(getContext()));
        homeListSelection = new HomeListSelection(mContext, topList, activitylist);
        homeArticleSelection = new HomeArticleSelection(mContext, list);
        adapter.addSection(homeListSelection);
        adapter.addSection(homeArticleSelection);
        recycler.setAdapter(adapter);
        homeListSelection.setOnItemClick(new HomeListSelection.OnItemClick() {
            @Override
            public void OnItemClick(View view, int position) {
                Intent intent = new Intent(mContext, ActivityDetailActivity.class);
                // position is used directly as an index into activitylist, so it has to be the
                // position within that list rather than the adapter position.
                intent.putExtra("id", activitylist.get(position).id);
                startActivity(intent);
            }
        });
        homeArticleSelection.setOnItemClick(new HomeArticleSelection.OnItemClick() {
            @Override
            public void OnItemClick(View view, int position) {

                Intent intent = new Intent(mContext, ArticleDetailActivity.class);
                // Opens the article with its web url and id; the share object goes as a
                // Serializable wrapped in a Bundle, stored under the extra key share.
                intent.putExtra("web", list.get(position).web_url);
                intent.putExtra("id", list.get(position).id);
                Bundle bundle = new Bundle();
                bundle.putSerializable("share", list.get(position).share);
                intent.putExtra("share", bundle);
                startActivity(intent);
            }
        });
        homeListSelection.setOnHeaderClick(new HomeListSelection.OnHeaderClick() {
            @Override
            public void OnClick(int position) {
                // Banner taps pass the banner's type and index to toActivity, which picks the
                // destination screen.
                toActivity(topList.get(position).type, position);
            }
        });

        recycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Glide loading pauses while the list is dragged or flinging and resumes once it
                // is idle, so images are not fetched for rows that pass by quickly.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    Glide.with(mContext).resumeRequests();
                } else {
                    Glide.with(mContext).pauseRequests();
                }
            }
        });


        homeListSelection.setTopClickListener(new HomeListSelection.OnTopClickListener() {
            @Override
            public void onTopClickListener(int id) {
                // Stays null when a gate redirects (those branches return) and in the scan case,
                // which starts its own activity, so the final startActivity only runs for the
                // token, ticket and my-ticket targets.
                Intent intent = null;
                switch (id) {
                    case R.id.ll_buy:   //点击图图兑换
                        // Each shortcut has a pair of request codes, login X00 and VIP
                        // registration X01: token 300/301, scan 400/401, buy ticket 100/101, my
                        // tickets 200/201. onActivityResult uses the pair to continue to the same
                        // target.
                        if (!BaseApplication.isLogin()) {
                            Intent loginIntent = new Intent(mContext, LoginActivity.class);
                            startActivityForResult(loginIntent, 300);
                            mContext.overridePendingTransition(R.anim.activity_open, R.anim.activity_close);
                            return;
                        }
                        // The VIP check only runs once babyInfo is loaded; with babyInfo null, a
                        // logged-in user goes straight to the target.
                        if (BaseApplication.babyInfo != null && BaseApplication.babyInfo.has_bound_ych != 1) {
                            Intent vipIntent = new Intent(mContext, RegisterVipActivity.class);
                            startActivityForResult(vipIntent, 301);
                            return;
                        }
                        intent = new Intent(mContext, BuyTokenActivity.class);
                        break;
                    case R.id.ll_qcode: //二维码扫一扫
                        if (!BaseApplication.isLogin()) {
                            Intent loginIntent = new Intent(mContext, LoginActivity.class);
                            startActivityForResult(loginIntent, 400);
                            mContext.overridePendingTransition(R.anim.activity_open, R.anim.activity_close);
                            return;
                        }
                        if (BaseApplication.babyInfo != null && BaseApplication.babyInfo.has_bound_ych != 1) {
                            Intent vipIntent = new Intent(mContext, RegisterVipActivity.class);
                            startActivityForResult(vipIntent, 401);
                            return;
                        }

                        //判断是否是Android 6.0以上手机
                        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
                            int check = ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA);
                            if (check != PackageManager.PERMISSION_GRANTED) {
                                requestPermissions(new String[]{Manifest.permission.CAMERA}, REQUEST_CODE);
                                return;
                            }
                            // If isCameraCanUse returns false, nothing opens and no message is
                            // shown.
                            if (CommonUtil.isCameraCanUse()) {
                                Intent intentQCode = new Intent(getActivity(), CaptureActivity.class);
                                startActivityForResult(intentQCode, REQUEST_CODE);
                            }
                        } else {
                            if (CommonUtil.isCameraCanUse()) {
                                Intent intentQCode = new Intent(getActivity(), CaptureActivity.class);
                                startActivityForResult(intentQCode, REQUEST_CODE);
                            }
                        }
                        break;
                    case R.id.ll_ticket:  //购买兑换券
                        if (!BaseApplication.isLogin()) {
                            Intent loginIntent = new Intent(mContext, LoginActivity.class);
                            startActivityForResult(loginIntent, 100);
                            mContext.overridePendingTransition(R.anim.activity_open, R.anim.activity_close);
                            return;
                        }
                        if (BaseApplication.babyInfo != null && BaseApplication.babyInfo.has_bound_ych != 1) {
                            Intent vipIntent = new Intent(mContext, RegisterVipActivity.class);
                            startActivityForResult(vipIntent, 101);
                            return;
                        }
                        intent = new Intent(mContext, BuyTicketActivity.class);
                        break;
                    case R.id.ll_zd:  //我的兑换券
                        if (!BaseApplication.isLogin()) {
                            Intent loginIntent = new Intent(mContext, LoginActivity.class);
                            startActivityForResult(loginIntent, 200);
                            mContext.overridePendingTransition(R.anim.activity_open, R.anim.activity_close);
                            return;
                        }
                        if (BaseApplication.babyInfo != null && BaseApplication.babyInfo.has_bound_ych != 1) {
                            Intent vipIntent = new Intent(mContext, RegisterVipActivity.class);
                            startActivityForResult(vipIntent, 201);
                            return;
                        }
                        intent = new Intent(mContext, MyTicketActivity.class);
                        break;
                }
                if (intent != null)
                    startActivity(intent);
            }
        });


        // The coin image comes from a raw resource through Glide. A tap posts an EventBean with
        // code 200 on the default EventBus; this fragment has no subscriber for it.
        Glide.with(mContext).load(R.raw.getcoin).into(coin);
        coin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBean eventBean = new EventBean();
                eventBean.code = 200;
                eventBean.data = "弹出赠币";
                EventBus.getDefault().post(eventBean);
            }
        });

    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-evaluated on every resume, so login or coin changes made in other screens are
        // reflected. The button shows when logged out, and when logged in with a stored getHasCoin
        // value other than 1.
        if (!BaseApplication.isLogin()) {
            coin.setVisibility(View.VISIBLE);
        } else {
            if (SharedPreferencesUtils.getHasCoin(mContext) == 1) {
                coin.setVisibility(View.GONE);
            } else {
                coin.setVisibility(View.VISIBLE);
            }
        }

    }
    /**
     * Shared by the camera permission request and the scanner launch; they arrive in different
     * callbacks, so they do not collide.
     */
    public static   final int   REQUEST_CODE=1;
    /**
     * Fragment-local value that hides Activity.RESULT_OK (-1): a scan is accepted only when
     * CaptureActivity returns exactly this result code.
     */
    public static final int RESULT_OK = 0xA1;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            //扫码结果回调
            case REQUEST_CODE:
                if (resultCode == RESULT_OK) {
                    // The scanned text is read from the qr_scan_result extra and sent to
                    // get_scheme; a different result code ignores the scan.
                    Bundle bundle = data.getExtras();
                    String scanResult = bundle.getString("qr_scan_result");
                    get_scheme(scanResult);
                }
                break;
            case 100:
                // Login counts as successful with result 1 or 100. getHasVIP then decides: 1 goes
                // straight to BuyTicketActivity; otherwise VIP registration starts with 101, whose
                // result 100 finishes the chain at the same screen.
                if (resultCode == 1 || resultCode == 100) {
                    if (BaseApplication.getHasVIP() == 1) {
                        Intent intent = new Intent(mContext, BuyTicketActivity.class);
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(mContext, RegisterVipActivity.class);
                        startActivityForResult(intent, 101);
                    }
                }
                break;
            case 101:
                // VIP registration counts as done only with result 100; any other result leaves
                // the user here.
                if (resultCode == 100) {
                    Intent intent = new Intent(mContext, BuyTicketActivity.class);
                    startActivity(intent);
                }
                break;
            case 200:
                if (resultCode == 1 || resultCode == 100) {
                    if (BaseApplication.getHasVIP() == 1) {
                        Intent intent = new Intent(mContext, MyTicketActivity.class);
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(mContext, RegisterVipActivity.class);
                        startActivityForResult(intent, 201);
                    }
                }
                break;
            case 201:
                if (resultCode == 100) {
                    Intent intent = new Intent(mContext, MyTicketActivity.class);
                    startActivity(intent);
                }
                break;
            case 300:
                if (resultCode == 1 || resultCode == 100) {
                    if (BaseApplication.getHasVIP() == 1) {
                        Intent intent = new Intent(mContext, BuyTokenActivity.class);
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(mContext, RegisterVipActivity.class);
                        startActivityForResult(intent, 301);
                    }
                }
                break;
            case 301:
                if (resultCode == 100) {
                    Intent intent = new Intent(mContext, BuyTokenActivity.class);
                    startActivity(intent);
                }
                break;
            case 400:
                if (resultCode == 1 || resultCode == 100) {
                    if (BaseApplication.getHasVIP() == 1) {
                        // After login, a VIP user enters the same camera-permission path as the
                        // scan shortcut; the permission result returns through
                        // onRequestPermissionsResult.
                        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
                            int check = ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA);
                            if (check != PackageManager.PERMISSION_GRANTED) {
                                requestPermissions(new String[]{Manifest.permission.CAMERA}, REQUEST_CODE);
                                return;
                            }
                            if (CommonUtil.isCameraCanUse()) {
                                Intent intentQCode = new Intent(getActivity(), CaptureActivity.class);
                                startActivityForResult(intentQCode, REQUEST_CODE);
                            }
                        } else {
                            if (CommonUtil.isCameraCanUse()) {
                                Intent intentQCode = new Intent(getActivity(), CaptureActivity.class);
                                startActivityForResult(intentQCode, REQUEST_CODE);
                            }
                        }
                    } else {
                        Intent intent = new Intent(mContext, RegisterVipActivity.class);
                        startActivityForResult(intent, 401);
                    }
                }
                break;
            case 401:
                if (resultCode == 100) {
                    // VIP registration finished with 100, so the scan continues here with the same
                    // permission check as the shortcut.
                    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
                        int check = ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA);
                        if (check != PackageManager.PERMISSION_GRANTED) {
                            requestPermissions(new String[]{Manifest.permission.CAMERA}, REQUEST_CODE);
                            return;
                        }
                        if (CommonUtil.isCameraCanUse()) {
                            Intent intentQCode = new Intent(getActivity(), CaptureActivity.class);
                            startActivityForResult(intentQCode, REQUEST_CODE);
                        }
                    } else {
                        if (CommonUtil.isCameraCanUse()) {
                            Intent intentQCode = new Intent(getActivity(), CaptureActivity.class);
                            startActivityForResult(intentQCode, REQUEST_CODE);
                        }
                    }

                }
                break;
        }

    }

    @Override
    protected void lazyLoad() {
        super.lazyLoad();
        getRecomentData();
    }

    @Override
    protected void setListener() {

    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only REQUEST_CODE is handled. An empty grantResults, as with a cancelled request, is
        // treated as a denial and shows the toast.
        switch (requestCode) {
            case REQUEST_CODE://相机权限
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    if (CommonUtil.isCameraCanUse()) {
                        Intent intent = new Intent(getActivity(), CaptureActivity.class);
                        startActivityForResult(intent, REQUEST_CODE);
                    }
                } else {
                    ToastUtils.showToast("请打开摄像头权限");
                }
                break;
        }
    }

    /**
     * 获取推荐数据
     */

    private void getRecomentData() {
        // Empty parameter map: the index request carries no arguments.
        HashMap<String, Object> map = new HashMap<>();
        MyOkHttp.post("https://api.appserver.example/home/v101/get_index_list", map).build().execute(new JsonCallBack() {

            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                // Ends the refresh with its failure flag and switches the page to its error state.
                refresh.finishRefresh(false);
                pageStateManager.showError();
            }

            @Override
            public void jsonResponse(JSONObject object) {
                // Only responses with a data key are handled; setData parses that string and the
                // pull-to-refresh is ended afterwards.
                if (object.has("data")) {
                    try {
                        setData(object.getString("data"));
                        refresh.finishRefresh();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
            }
        });
    }

    /**
     * Recommended activities shared with homeListSelection; setData refills it and activity clicks
     * index into it.
     */
    private List<ActivityBean> activitylist = new ArrayList<>();

    /**
     * 解析首页轮播图、推荐文章和推荐活动数据
     *
     */
    public void setData(String jsonsTring) {
        try {
            // data is itself a JSON string holding three arrays: banner, recommend_article and
            // recommend_activity. Each is parsed by Gson through a TypeToken, since a generic List
            // type is erased at runtime. All three reads happen before any list is cleared, so a
            // missing key throws JSONException and the old content stays.
            JSONObject json = new JSONObject(jsonsTring);
            List<HomeTopBean> top = new Gson().fromJson(json.getString("banner"), new TypeToken<List<HomeTopBean>>() {
            }.getType());
            List<HomeListBean> articles = new Gson().fromJson(json.getString("recommend_article"), new TypeToken<List<HomeListBean>>() {
            }.getType());
            List<ActivityBean> activityBeans = new Gson().fromJson(json.getString("recommend_activity"), new TypeToken<List<ActivityBean>>() {
            }.getType());
            // clear plus addAll keeps the list objects the sections hold; the adapter is notified
            // once, after all three lists are refilled.
            topList.clear();
            topList.addAll(top);
            list.clear();
            list.addAll(articles);
            activitylist.clear();
            activitylist.addAll(activityBeans);
            // pageStateManager is checked for null here before switching the page to its content
            // state.
            if (pageStateManager != null) {
                pageStateManager.showContent();
            }
            adapter.notifyDataSetChanged();
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    @Override
    protected void replaceLoadView() {
        getRecomentData();
    }

    @Override
    protected SmartRefreshLayout setSmartRefreshLayout() {
        // The red_top background is applied each time the base class asks for the refresh layout.
        refresh.setBackgroundColor(mContext.getResources().getColor(R.color.red_top));
        return refresh;
    }

    @Override
    protected boolean setIsLoadMore() {

        // Load-more is off: the whole page comes from one request with no paging.
        return false;
    }

    @Override
    protected Object loadReplaceView() {
        return refresh;
    }

    @Override
    protected void onRefreshData() {
        getRecomentData();
    }

    /**
     * 根据轮播图类型跳转
     */
    private void toActivity(String type, int index) {
        // A null type would throw NullPointerException in the String switch. An unmatched type
        // leaves intent null, so nothing opens.
        Intent intent = null;

        switch (type) {
            case "article":
                intent = new Intent(mContext, ArticleDetailActivity.class);
                intent.putExtra("web", topList.get(index).url);
                intent.putExtra("id", topList.get(index).id);
                Bundle bundle = new Bundle();
                // Banner share data is converted by JaveBeanChange into an article or activity
                // bean depending on type, while the article list passes its share object
                // unchanged.
                bundle.putSerializable("share", JaveBeanChange.ChangeToArtCleBean(topList.get(index).share));
                intent.putExtra("share", bundle);
                break;
            case "activity":
                intent = new Intent(mContext, ActivityDetailActivity.class);
                intent.putExtra("web", topList.get(index).url);
                Bundle bundle1 = new Bundle();
                bundle1.putSerializable("share", JaveBeanChange.ChangeToActivityBean(topList.get(index).share));
                intent.putExtra("share", bundle1);
                // Activity banners carry the url as well as the id, unlike activity list taps,
                // which pass only the id.
                intent.putExtra("id", topList.get(index).id);
                break;
            case "shop":
                intent = new Intent(mContext, StoreDetailActivity.class);
                // Shop banners pass only the id to the store screen.
                intent.putExtra("id", topList.get(index).id);
                break;
            // "other" banners with no url do nothing. The fixed value "com.welbelio.buy_token" leads
            // to token purchase through the same login and VIP gate as the shortcut. Any other url
            // opens in WebActivity.
            case "other":
                if (topList.get(index).url == null) {
                    return;
                }
                if (topList.get(index).url.equals("com.welbelio.buy_token")) {
                    if (!BaseApplication.isLogin()) {
                        Intent loginIntent = new Intent(mContext, LoginActivity.class);
                        startActivityForResult(loginIntent, 300);
                        mContext.overridePendingTransition(R.anim.activity_open, R.anim.activity_close);
                        return;
                    }
                    if (BaseApplication.babyInfo != null && BaseApplication.babyInfo.has_bound_ych != 1) {
                        Intent vipIntent = new Intent(mContext, RegisterVipActivity.class);
                        startActivityForResult(vipIntent, 301);
                        return;
                    }
                    intent = new Intent(mContext, BuyTokenActivity.class);
                    break;
                } else {
                    intent = new Intent(mContext, WebActivity.class);
                    intent.putExtra("web", topList.get(index).url);
                }
                break;
        }
        if (intent != null)
            startActivity(intent);
    }

    /**
     * Set by get_scheme and read by get_remote_trans for the machine name, so the receipt shows
     * the scheme fetched earlier in the same scan flow.
     */
    private SchemeBean schemeBean;
    PopPayWindow popPayWindow;

    /**
     * A negative code shows the server's msg as a toast. Otherwise data.info becomes a SchemeBean
     * and a PopPayWindow anchored on recycler is shown. The buy callback dismisses the popup and
     * sends the same scanned code to get_scan_code, so one code is posted twice: once for the
     * scheme, once for the scan step.
     */
    public void get_scheme(final String code) {
        HashMap<String, String> map = new HashMap<>();
        map.put("code", code);
        MyOkHttp.post("https://api.appserver.example/ych_mall/get_scheme", map).build().execute(new JsonCallBack() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // Network errors go only to the base callback; this method shows no message of its
                // own.
                super.onError(call, e, id);
            }

            @Override
            public void jsonResponse(JSONObject object) {
                try {
                    if (object.has("code") && object.getInt("code") < 0) {
                        if (object.has("msg")) {
                            Toast.makeText(mContext, object.getString("msg"), Toast.LENGTH_SHORT).show();
                        }
                    } else if (object.has("data")) {
                        JSONObject data = object.getJSONObject("data");
                        if (data.has("info")) {
                            Gson gson = new Gson();
                            schemeBean = gson.fromJson(data.get("info").toString(), SchemeBean.class);
                            popPayWindow = new PopPayWindow(mContext, recycler, getActivity(), schemeBean);
                            popPayWindow.setOnClick(new PopPayWindow.onClick() {
                                @Override
                                public void buy() {
                                    popPayWindow.dismiss();
                                    get_scan_code(code);
                                }
                            });
                            popPayWindow.show();
                        }
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }


    public void get_scan_code(String code) {
        HashMap<String, String> map = new HashMap<>();
        map.put("code", code);
        MyOkHttp.post("https://api.appserver.example/ych_mall/scan_code", map).tag(this).build().execute(new JsonCallBack() {
            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
            }

            @Override
            public void jsonResponse(JSONObject object) {
                try {
                    if (object.has("code") && object.getInt("code") < 0) {
                        if (object.has("msg")) {
                            Toast.makeText(mContext, object.getString("msg"), Toast.LENGTH_SHORT).show();
                        }
                    } else if (object.has("data")) {
                        JSONObject data = object.getJSONObject("data");
                        if (data.has("info")) {
                            JSONObject info = data.getJSONObject("info");
                            // State 5 shows the progress dialog titled with StateMsg. Whatever the
                            // state, a TransID present in info starts polling.
                            if (info.getInt("State") == 5) {
                                dialog.setTitle(info.getString("StateMsg"));
                                dialog.show();
                            }
                            if (info.has("TransID")) {
                                get_remote_trans(info.getString("TransID"));

                            }
                        }
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }


    /**
     * Polls the transaction status. State 17 closes the dialog and opens QcodeUsedActivity; any
     * other state re-posts this call 2000 ms later. The loop stops on state 17, a negative code, a
     * response without data, a JSONException, a network error, or onDestroy clearing the handler.
     */
    public void get_remote_trans(final String transId) {
        HashMap<String, String> map = new HashMap<>();
        map.put("trans_id", transId);
        MyOkHttp.post("https://api.appserver.example/ych_mall/get_remote_trans", map).tag(this).build().execute(new JsonCallBack() {
            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                // A network error dismisses the dialog if it is showing and toasts; no re-poll is
                // scheduled, so polling ends here.
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                Toast.makeText(mContext, "网络信号差", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void jsonResponse(JSONObject object) {
                try {
                    if (object.has("code") && object.getInt("code") < 0) {
                        if (dialog == null || dialog.isShowing()) {
                            dialog.dismiss();
                        }
                        if (object.has("msg")) {
                            Toast.makeText(mContext, object.getString("msg"), Toast.LENGTH_SHORT).show();
                        }
                    } else if (object.has("data")) {
                        JSONObject data = object.getJSONObject("data");
                        if (data.getInt("state") == 17) {
                            if (dialog == null || dialog.isShowing()) {
                                dialog.dismiss();
                            }
                            // money, balance and datetime are read as strings and passed
                            // unchanged; the datetime goes out under the extra name datatime.
                            String money = data.getString("money");
                            String balance = data.getString("balance");
                            String datatime = data.getString("datetime");
                            // Read from the schemeBean set by get_scheme earlier in the same scan
                            // flow.
                            String machineName = schemeBean.MachineName;
                            Intent intent = new Intent(mContext, QcodeUsedActivity.class);
                            intent.putExtra("money", money);
                            intent.putExtra("balance", balance);
                            intent.putExtra("datatime", datatime);
                            intent.putExtra("name", machineName);
                            startActivity(intent);
                        } else {
                            // 交易未完成，2秒后再次查询
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    get_remote_trans(transId);
                                }
                            }, 2000);

                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A null token removes every pending callback, so no queued re-poll runs after the
        // fragment is destroyed.
        handler.removeCallbacksAndMessages(null);
    }
}
