/*
 * Shows one store's details. processLogic reads the store id from the launching intent and makes
 * the toolbar transparent. setListener shows a progress dialog and posts that id to the shop-info
 * endpoint, and the reply is parsed into storeBean and drawn by setData, which fills the text
 * views and header image and loads the store's web page. One dialog serves the whole screen: it is
 * dismissed when that page finishes, when the request fails or returns no store, and it is shown
 * again while a share runs. Scrolling fades the toolbar and title in, and the call, location and
 * share buttons all act on storeBean.
 */
package com.welbelio.zhuoban.store;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;
import com.welbelio.zhuoban.R;
import com.welbelio.zhuoban.base.BaseActivity;
import com.welbelio.zhuoban.store.bean.StoreBean;
import com.welbelio.zhuoban.utils.ImageLoadUtils;
import com.welbelio.zhuoban.utils.JsonCallBack;
import com.welbelio.zhuoban.utils.MyOkHttp;
import com.welbelio.zhuoban.utils.MyScrollView;

import java.io.File;
import java.util.HashMap;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class StoreDetailActivity extends BaseActivity {


    @Bind(R.id.iv_top)
    ImageView ivTop;
    @Bind(R.id.tv_name)
    TextView tvName;
    @Bind(R.id.tv_price)
    TextView tvPrice;
    @Bind(R.id.tv_location)
    TextView tvLocation;
    @Bind(R.id.ll_location)
    LinearLayout llLocation;
    @Bind(R.id.tv_call)
    TextView tvCall;
    @Bind(R.id.ll_call)
    LinearLayout llCall;
    @Bind(R.id.tv_age)
    TextView tvAge;
    @Bind(R.id.use_time)
    TextView useTime;
    @Bind(R.id.textView)
    TextView textView;
    @Bind(R.id.use_rule)
    TextView useRule;
    @Bind(R.id.webView)
    WebView webView;
    @Bind(R.id.back)
    ImageView back;
    @Bind(R.id.title)
    TextView title;
    @Bind(R.id.right)
    ImageView right;
    @Bind(R.id.tv_right)
    TextView tvRight;
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.scrollView)
    MyScrollView scrollView;
    /**
     * Store id from the intent extra "id"; it is -1 when the extra is missing, and that -1 is
     * still posted to the server.
     */
    private int id;
    /**
     * Null until a reply whose data.info parses; setData and onViewClicked both check it before
     * reading its fields.
     */
    StoreBean storeBean;
    /**
     * Created in setListener, so it is null before that runs, which every callback that touches it
     * checks for.
     */
    private ProgressDialog progressDialog;
@Override
protected int getLayoutRes() {
    return R.layout.activity_store_detail;
}

@Override
protected Object loadReplaceView() {
    return null;
}

@Override
protected void replaceLoadView() {

}

@Override
    protected void processLogic() {
        id = getIntent().getIntExtra("id", -1);
        right.setImageDrawable(getResources().getDrawable(R.mipmap.commen_share));
        back.setVisibility(View.VISIBLE);
        right.setVisibility(View.VISIBLE);
        // mutate gives this toolbar its own drawable state, so setting alpha 0 does not also
        // change other views that share the same background; the scroll listener raises it again.
        toolbar.getBackground().mutate().setAlpha(0);

    }

    @Override
    protected void setListener() {
        // Cancelable, so the user can close it with back; the request keeps running, and setData
        // still runs when the reply arrives.
        progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(true);
        progressDialog.show();
        getStoreDetail();

    }

    private void setData() {
        if (storeBean != null) {
            title.setText(storeBean.name);
            tvName.setText(storeBean.name);
            tvAge.setText(storeBean.notice_age);
            useTime.setText(storeBean.notice_time);
            useRule.setText(storeBean.notice_rule);
            tvLocation.setText(storeBean.address);
            tvCall.setText(storeBean.phone);
            ImageLoadUtils.loadImage(mContext,ivTop, storeBean.inner_image);
            // Example: average_price 80 shows "人均消费:80/人"; unlike the list card there is no
            // currency sign.
            tvPrice.setText("人均消费:" + storeBean.average_price + "/人");
            WebSettings webSettings = webView.getSettings();
            webSettings.setJavaScriptEnabled(true);
            // Wide viewport together with overview mode lays the page out at its own width and
            // zooms out to fit the screen.
            webSettings.setUseWideViewPort(true);
            webSettings.setLoadWithOverviewMode(true);
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT) {
                // Mixed-content mode only exists from Lollipop on, so it is set only there;
                // compatibility mode lets an https page load some http resources such as images.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
                }
            }
            webSettings.setBlockNetworkImage(false);
            //显示缩放按钮
            webSettings.setDisplayZoomControls(true);
            webView.loadUrl(storeBean.detail_web_url);
            setScrollView();
            // The title text was set above but stays invisible until the scroll listener raises
            // its alpha, so the header image shows with no title over it.
            title.setAlpha(0);
            webView.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                    return true;
                }

                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);
                    if (progressDialog!=null){
                        progressDialog.dismiss();
                    }

                }
            });

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);


    }

    @OnClick({R.id.ll_call, R.id.ll_location, R.id.back, R.id.right})
    public void onViewClicked(View view) {
        // Call, location and share need the store detail; until it has loaded only back works.
        if (storeBean == null && view.getId() != R.id.back) {
            return;
        }
        switch (view.getId()) {
            case R.id.ll_call:
                call(storeBean.phone);
                break;
            case R.id.ll_location:
                Intent mapIntent = new Intent();
                // Example: lat 39.9, lon 116.4 and name "Cafe" give
                // marker?location=39.9,116.4&title=Cafe&traffic=on for the map app.
                mapIntent.setData(Uri.parse("baidumap://map/marker?location=" + storeBean.lat + "," + storeBean.lon + "&title=" + storeBean.name + "&traffic=on"));
                // The map app is launched only if its package folder exists; otherwise the same
                // marker is opened as a map web page in the browser.
                if (isInstallByread("com.baidu.BaiduMap")){
                    startActivity(mapIntent);
                }else {
                    String url = "http://api.map.baidu.com/marker?location=" + storeBean.lat + "," + storeBean.lon + "&title=" + storeBean.name + "&content=" + storeBean.name + "&output=html";
                    Uri uri = Uri.parse(url);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(intent);
                }

                break;
            case R.id.back:
                finish();
                break;
            case R.id.right:
                // With no share block in the reply the button does nothing; shareBoardlistener
                // reads storeBean.share without its own check and relies on this guard.
                if (storeBean.share!=null){
                    // The board lists five platforms, and the one the user picks is handed to
                    // shareBoardlistener.
                    new ShareAction(this).setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE, SHARE_MEDIA.SINA).setShareboardclickCallback(shareBoardlistener).open();
                }

                break;
            default:
                break;
        }
    }
    /**
     * Looks for the package's folder under /data/data instead of asking the package manager.
     */
    private boolean isInstallByread(String packageName) {
        return new File("/data/data/" + packageName).exists();
    }

    private ShareBoardlistener shareBoardlistener = new ShareBoardlistener() {
        @Override
        public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {

            // Builds a web-link card from the share fields (link, title, description and logo
            // thumbnail) and shares it to the chosen platform, with shareListener receiving the
            // outcome.
            UMWeb web = new UMWeb(storeBean.share.share_url);
            web.setTitle(storeBean.share.share_title);
            web.setDescription(storeBean.share.share_desc);
            web.setThumb(new UMImage(mContext, storeBean.share.share_logo));
            new ShareAction(StoreDetailActivity.this)
                    .setPlatform(share_media)
                    .withMedia(web)
                    .setCallback(shareListener)
                    .share();


        }
    };
    /**
     * onStart shows the screen's dialog again, and each outcome dismisses it and shows a toast;
     * onError appends the error's message to its text.
     */
    private UMShareListener shareListener=new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
            if (progressDialog != null) {
                progressDialog.show();
            }

        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
            Toast.makeText(mContext, "分享成功", Toast.LENGTH_LONG).show();
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
            Toast.makeText(mContext, "分享失败" + t.getMessage(), Toast.LENGTH_LONG).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
            Toast.makeText(mContext, "分享取消", Toast.LENGTH_LONG).show();
        }
    };

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        mImmersionBar.titleBar(toolbar).init();
    }

    private void call(String phone) {
        // ACTION_DIAL opens the dialer with the number filled in and leaves placing the call to
        // the user, so no call permission is needed.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        // Child views are removed and the WebView destroyed before super.onDestroy, so its page
        // and resources are released along with the activity.
        webView.removeAllViews();
        webView.destroy();
        super.onDestroy();
    }

    private void setScrollView() {
        scrollView.setOnScrollListener(new MyScrollView.OnScrollListener() {
            @Override
            public void onScroll(int scrollY) {
                // Example: scrollY 100 sets the toolbar background alpha to 100 of 255 and the
                // title alpha to 100/255, about 0.39; from 255 up both are fully opaque, and a
                // negative value leaves them as they were.
                if (scrollY >= 0) {
                    if (scrollY < 255) {
                        toolbar.getBackground().mutate().setAlpha(scrollY);
                        title.setAlpha(scrollY / 255f);
                    } else {
                        title.setAlpha(1);
                        toolbar.getBackground().mutate().setAlpha(255);
                    }
                }
            }
        });
    }

   @Override
   protected void onActivityResult(int requestCode, int resultCode, Intent data) {
       super.onActivityResult(requestCode, resultCode, data);
       // Passes results on to the share SDK, which needs them to learn the outcome of shares done
       // through other apps.
       UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
   }
    private void getStoreDetail() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("id", id);
        // The body holds only the id; tag(this) labels the request with this activity.
        MyOkHttp.post("http://api.store.example/shop/get_shop_info", map).tag(this).build().execute(new JsonCallBack() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // On failure only the dialog is closed; storeBean stays null, so call, location
                // and share stay inert.
                super.onError(call, e, id);
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
            }

            @Override
            public void jsonResponse(JSONObject object) {
                if (object.has("data")) {
                    try {
                        // "data" must be an object; the text of its "info" field is parsed by Gson
                        // into StoreBean, and a JSONException at either step is printed and leaves
                        // storeBean as it was.
                        JSONObject json = object.getJSONObject("data");
                        try {
                            storeBean = new Gson().fromJson(json.getString("info"), StoreBean.class);
                            setData();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
                // A reply that gave no store (no data or info) ends like a network error.
                if (storeBean == null && progressDialog != null) {
                    progressDialog.dismiss();
                }
            }
        });
    }
}
