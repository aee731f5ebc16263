/*
 * Shows an activity's detail page in a WebView, with a share button in the toolbar. processLogic
 * reads the intent's "id", "web" and "share" extras. setListener then loads the passed address
 * directly, or, when there is no "web" extra, posts the id to the detail endpoint; it loads the
 * returned web_url and takes the share data from that response. The share icon opens a board of
 * five platforms only once share is non-null. The chosen platform gets a web-link share built from
 * share, and each outcome is reported by toast. onActivityResult also passes every result on to
 * UMShareAPI.
 */
package com.welbelio.zhuoban.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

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
import com.welbelio.zhuoban.activity.bean.ActivityBean;
import com.welbelio.zhuoban.api.ApiUrl;
import com.welbelio.zhuoban.base.BaseActivity;
import com.welbelio.zhuoban.utils.JsonCallBack;
import com.welbelio.zhuoban.utils.MyOkHttp;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Activity detail; uses the "web" and "share" extras a banner passes, otherwise fetches by "id".
 */
public class ActivityDetailActivity extends BaseActivity {

    private Toolbar toolbar;
    private ImageView back;
    private ImageView right;
    private WebView webView;
    /**
     * -1 when no "id" extra was passed; it is sent to the server only when "web" is absent.
     */
    private int id;
    private String web;
    /**
     * Set from the "share" bundle or from the detail response; while it is null the share icon
     * does nothing.
     */
    private ActivityBean.ShareEntity share;

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_web;
    }

    @Override
    protected void findViewById() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        back = (ImageView) findViewById(R.id.back);
        right = (ImageView) findViewById(R.id.right);
        webView = (WebView) findViewById(R.id.web_view);
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        mImmersionBar.titleBar(toolbar).init();
    }

    @Override
    protected void processLogic() {
        // The choice between loading "web" directly and fetching by id is made later in
        // setListener, which BaseActivity runs after processLogic.
        id = getIntent().getIntExtra("id", -1);
        web = getIntent().getStringExtra("web");
        Bundle bundle = getIntent().getBundleExtra("share");
        if (bundle != null) {
            share = (ActivityBean.ShareEntity) bundle.getSerializable("share");
        }
        ((TextView) findViewById(R.id.title)).setText("活动详情");
        right.setImageResource(R.mipmap.commen_share);
        back.setVisibility(View.VISIBLE);
        right.setVisibility(View.VISIBLE);
        // A plain WebViewClient keeps followed links inside this WebView instead of passing them
        // to an external browser.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());
    }

    @Override
    protected void setListener() {
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps before the detail request returns, or when no share data exists, are
                // ignored.
                if (share != null) {
                    new ShareAction(ActivityDetailActivity.this).setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE, SHARE_MEDIA.SINA).setShareboardclickCallback(shareBoardlistener).open();
                }
            }
        });
        // A passed address wins; otherwise the page address has to be fetched by id.
        if (web != null) {
            webView.loadUrl(web);
        } else {
            getActivityDetail();
        }
    }

    private void getActivityDetail() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("id", id);
        // Tagged with the activity so that BaseActivity.onDestroy cancels it through
        // MyOkHttp.cancelTag.
        MyOkHttp.post(ApiUrl.URL_ACTIVITY_Detail, map).tag(this).build().execute(new JsonCallBack() {
            @Override
            public void jsonResponse(JSONObject object) {
                try {
                    // The detail sits under data.info as a JSON string that Gson maps to
                    // ActivityBean; a missing key throws JSONException, which is only logged and
                    // leaves the page blank.
                    ActivityBean bean = new Gson().fromJson(object.getJSONObject("data").getString("info"), ActivityBean.class);
                    // Replaces any share entity that came in the intent.
                    share = bean.share;
                    webView.loadUrl(bean.web_url);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Runs when a platform is picked on the board; share is non-null here because the icon only
     * opens the board after that check.
     */
    private ShareBoardlistener shareBoardlistener = new ShareBoardlistener() {
        @Override
        public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {
            // The link, title, description and thumbnail all come from the share entity;
            // share_logo is wrapped in a UMImage for the thumbnail.
            UMWeb umWeb = new UMWeb(share.share_url);
            umWeb.setTitle(share.share_title);
            umWeb.setDescription(share.share_desc);
            umWeb.setThumb(new UMImage(mContext, share.share_logo));
            new ShareAction(ActivityDetailActivity.this)
                    .setPlatform(share_media)
                    .withMedia(umWeb)
                    .setCallback(shareListener)
                    .share();
        }
    };

    /**
     * Only reports the outcome to the user; onStart does nothing.
     */
    private UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            Toast.makeText(mContext, "分享成功", Toast.LENGTH_LONG).show();
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            Toast.makeText(mContext, "分享失败" + t.getMessage(), Toast.LENGTH_LONG).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            Toast.makeText(mContext, "分享取消", Toast.LENGTH_LONG).show();
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        // The WebView is released before the base class cancels requests and unbinds views.
        webView.destroy();
        super.onDestroy();
    }
}
