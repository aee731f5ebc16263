/*
 * Shows one article in a web view placed as the header of a comment list, with paged comments, a
 * collect toggle, commenting and sharing. The article id comes from the launching intent. The
 * setListener hook fetches the article info, and only when that succeeds are the web view loaded,
 * the share button enabled and the comment box's key and focus listeners installed. Each finished
 * page load fetches the first page of comments, and that reply also carries the collect state
 * shown by the star. Actions that need a user open the login screen with request code 100, and a
 * login result reloads the comments.
 */
package com.welbelio.zhuoban.home;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Build;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;
import com.welbelio.zhuoban.R;
import com.welbelio.zhuoban.base.BaseApplication;
import com.welbelio.zhuoban.base.BaseRefreshActivity;
import com.welbelio.zhuoban.home.adapter.ArticleCommentAdapter;
import com.welbelio.zhuoban.home.bean.ArticleCommentBean;
import com.welbelio.zhuoban.home.bean.HomeListBean;
import com.welbelio.zhuoban.login.LoginActivity;
import com.welbelio.zhuoban.utils.DoubleClick;
import com.welbelio.zhuoban.utils.JsonCallBack;
import com.welbelio.zhuoban.utils.MyOkHttp;
import com.welbelio.zhuoban.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class ArticleDetailActivity extends BaseRefreshActivity {
    @Bind(R.id.back)
    ImageView back;
    @Bind(R.id.title)
    TextView title;
    @Bind(R.id.star)
    ImageView star;
    @Bind(R.id.share)
    ImageView share;
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.listview)
    ListView listview;
    @Bind(R.id.refresh)
    SmartRefreshLayout refresh;
    @Bind(R.id.comment)
    EditText comment;
    @Bind(R.id.ll_comment)
    LinearLayout llComment;
    /**
     * Empty-state panel inside the header, made visible only when the whole comment list is empty
     * after a load.
     */
    private LinearLayout noComment;
    private String url;
    private ProgressDialog progressDialog;
    private WebView webView;
    private View header;
    private List<ArticleCommentBean> commentList = new ArrayList<>();
    private ArticleCommentAdapter adapter;
    /**
     * One-based page number for the next comment request. Refresh paths set it to 1, and load-more
     * adds one before requesting.
     */
    private int page = 1;
    private int pagesize = 5;
    private int id;
    /**
     * Collect state: -1 before any state is known, 0 for not collected, 1 for collected.
     * setCollect turns 0 into 1 and any other value, including -1, into 0.
     */
    private int isCelloct = -1;
    @Override
    protected int getLayoutRes() {
        return R.layout.activity_article_detail;
    }

    @Override
    protected void findViewById() {
        // The header holds the web view and the empty-comment panel, so both scroll with the
        // comments. Sharing stays disabled until the article info supplies share data.
        header = LinearLayout.inflate(mContext, R.layout.layout_article_header, null);
        webView = (WebView) header.findViewById(R.id.ww);
        noComment = (LinearLayout) header.findViewById(R.id.nocmmemt);
        share.setEnabled(false);
    }

    @Override
    protected void processLogic() {
        // A missing extra gives id 0, which is then sent as the article id in every request.
        id = getIntent().getIntExtra("id", 0);
        adapter = new ArticleCommentAdapter(mContext, commentList);
        listview.setAdapter(adapter);
        listview.addHeaderView(header);
        title.setText("文章详情");
    }

    @Override
    protected Object loadReplaceView() {
        return refresh;
    }

    @Override
    protected void replaceLoadView() {
        // Restarts at the first page; getCommentData clears the list on this path before adding
        // the reply.
        page = 1;
        getCommentData(true);
    }


    @Override
    protected void setListener() {
        // Only the article info is fetched here; comments follow once the web page finishes
        // loading.
        getArticlesDetail();
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        mImmersionBar.titleBar(toolbar).keyboardEnable(true).init();
    }

    /**
     * The settings below are applied to the same web view after loadUrl has been issued.
     */
    private void setWebView() {
        webView.loadUrl(url);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setAppCacheEnabled(false);
        webView.getSettings().setBlockNetworkImage(false);
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        // Mixed content mode lets an https page load http resources. The inner check limits the
        // call to Lollipop and later, where the method exists.
        if (android.os.Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
            }
        }
        webSettings.setBlockNetworkImage(false);
        webSettings.setDisplayZoomControls(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                // Returning true keeps the web view from following link navigations, so the
                // article page stays in place.
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // Every finished load, including a reload, restarts the comments from page 1 and
                // replaces the list.
                page = 1;
                getCommentData(true);
                super.onPageFinished(view, url);
            }
        });
    }

    /**
     * Guards the comment box. When the box gains focus while no user is logged in, focus moves to
     * llComment and the login screen opens. Moving focus away matters because focus listeners fire
     * only on a change, so a later tap on the box runs the check again. Focus changes that
     * DoubleClick reports as a fast repeat are ignored.
     */
    private void setEdit() {
        comment.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    if (!DoubleClick.isFastDoubleClick()) {
                        if (!BaseApplication.isLogin()) {
                            llComment.setFocusable(true);
                            llComment.setFocusableInTouchMode(true);
                            llComment.requestFocus();
                            llComment.requestFocusFromTouch();
                            Intent intent = new Intent(mContext, LoginActivity.class);
                            startActivityForResult(intent,100);
                            overridePendingTransition(R.anim.activity_open, R.anim.activity_close);
                        }
                    }
                }
            }
        });
    }

    /**
     * Requests one page of comments for id and the current page. With isRefresh true the list is
     * cleared before the reply is appended; with false the reply is appended for load-more. The
     * reply's collect_state also drives the star icon and isCelloct.
     */
    private void getCommentData(final Boolean isRefresh) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("article_id", id);
        map.put("page", page);
        map.put("pagesize", pagesize);
        MyOkHttp.post("http://api.articles.example/home/get_article_comments", map).tag(this).build().execute(new JsonCallBack() {
            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                // Only load-more rolls the page back, so the next attempt asks for the same page.
                // For example, onLoadMoreData turns page 2 into 3, the request fails, and page
                // returns to 2.
                if (!isRefresh) {
                    page--;
                }
                pageStateManager.showError();
                finishLoadMore();
                finishRefresh();
            }

            @Override
            public void jsonResponse(JSONObject object) {
                try {

                    if (isRefresh) {
                        commentList.clear();
                    }
                    JSONObject jsonObject = object.getJSONObject("data");
                    // star is null once the binder's unbind has run, and in that case the reply
                    // updates no views.
                    if (star!=null){
                        List<ArticleCommentBean> comments = new Gson().fromJson(jsonObject.getString("list"), new TypeToken<List<ArticleCommentBean>>() {
                        }.getType());
                        // State 0 is recorded only for a logged-in user. A logged-out user keeps
                        // the previous value, usually -1, although the icon still shows not
                        // collected.
                        if (jsonObject.getInt("collect_state") == 0) {
                            if (BaseApplication.isLogin()){
                                isCelloct = 0;
                            }
                            star.setImageDrawable(getResources().getDrawable(R.mipmap.commen_collect));
                        } else {
                            isCelloct = 1;
                            star.setImageDrawable(getResources().getDrawable(R.mipmap.commen_collect_s));
                        }
                        commentList.addAll(comments);
                        adapter.notifyDataSetChanged();
                        finishLoadMore();
                        finishRefresh();
                        // A short page ends paging. With pagesize 5, a reply of 3 comments
                        // disables load-more, while exactly 5 keeps it enabled even if no more
                        // comments exist.
                        if (comments.size() < pagesize) {
                            setLoadMore(false);
                        } else {
                            setLoadMore(true);
                        }
                        // This is judged on the whole list, so a load-more that returns nothing
                        // leaves the panel hidden.
                        if (commentList.size() == 0) {
                            noComment.setVisibility(View.VISIBLE);
                        } else {
                            noComment.setVisibility(View.GONE);
                        }
                        pageStateManager.showContent();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    if (!isRefresh) {
                        page--;
                    }
                    pageStateManager.showError();
                    finishLoadMore();
                    finishRefresh();
                }

            }
        });
    }

    @Override
    protected void onLoadMoreData() {
        page++;
        getCommentData(false);
    }

    @Override
    protected SmartRefreshLayout setSmartRefreshLayout() {
        return refresh;
    }

    @Override
    protected boolean setIsLoadMore() {
        return true;
    }

    @Override
    protected void onRefreshData() {
        page = 1;
        getCommentData(true);
    }

    @OnClick(R.id.back)
    public void onViewClicked() {
        finish();
    }
    /**
     * Sends the trimmed text of the comment box for this article, or opens login with request code
     * 100 when no user is logged in.
     */
    private void sendComment(){
        if (!BaseApplication.isLogin()){
            Intent intent = new Intent(mContext, LoginActivity.class);
            startActivityForResult(intent,100);
            overridePendingTransition(R.anim.activity_open, R.anim.activity_close);
        }else{
            HashMap<String,Object> map=new HashMap<>();
            map.put("article_id",id);
            map.put("contents",comment.getText().toString().trim());
            MyOkHttp.post("http://api.articles.example/user/submit_article_comment",map).tag(this).build().execute(new JsonCallBack() {
                @Override
                public void jsonResponse(JSONObject object) {
                    if (object.has("data")){
                        try {
                            JSONObject jsonObject=object.getJSONObject("data");
                            // The reply's info is the saved comment. It goes to the top of the
                            // list, the box is cleared and llComment is hidden.
                            if (jsonObject.has("info")){
                                ArticleCommentBean bean = new Gson().fromJson(jsonObject.getString("info"),ArticleCommentBean.class);
                                commentList.add(0,bean);
                                adapter.notifyDataSetChanged();
                                noComment.setVisibility(View.GONE);
                                comment.setText("");
                                llComment.setVisibility(View.GONE);
                            }
                            // The keyboard is hidden whenever data is present, even if no info
                            // came back, and only when a focused view still has a window token.
                            InputMethodManager imm = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
                            if (imm.isActive() && getCurrentFocus() != null) {
                                if (getCurrentFocus().getWindowToken() != null) {
                                    imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
        }
    }

    @OnClick({R.id.back, R.id.star, R.id.share})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.share:
                // Share is enabled only after the article info arrives, and by then shareBaen
                // holds that article's share data. The platform picked on the board is handled by
                // shareBoardlistener.
                if(shareBaen!=null){
                    new ShareAction(this).setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE,SHARE_MEDIA.SINA)
                            .setShareboardclickCallback(shareBoardlistener).open();
                }
                break;
            case R.id.star:
                // Collecting needs a user. Otherwise login opens, and its result reloads the
                // comments together with the collect state.
                if (!BaseApplication.isLogin()) {
                    Intent intent = new Intent(mContext, LoginActivity.class);
                    startActivityForResult(intent,100);
                    overridePendingTransition(R.anim.activity_open, R.anim.activity_close);
                } else {
                    setCollect();
                }
                break;

        }
    }

    /**
     * Toggles the collect state on the server. The message is toasted whenever it is present, but
     * the flag and icon flip only when code is 200. The new icon comes from the local isCelloct,
     * not from the reply.
     */
    private void setCollect() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("article_id", id);
        MyOkHttp.post("http://api.articles.example/user/article_collect", map).build().execute(new JsonCallBack() {
            @Override
            public void jsonResponse(JSONObject object) {
                if (object.has("msg")) {
                    try {
                        ToastUtils.showToast(object.getString("msg"));
                        if (object.getInt("code") == 200) {
                            if (isCelloct == 0) {
                                isCelloct = 1;
                                star.setImageResource(R.mipmap.commen_collect_s);
                            } else {
                                isCelloct = 0;
                                star.setImageResource(R.mipmap.commen_collect);
                            }
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Login results 100 or 1 for request 100 reload page 1, so collect_state and the list
        // reflect the logged-in user. Every result is also passed on to the share API.
        if(requestCode==100 && (resultCode==100||resultCode==1)){
            page=1;
            getCommentData(true);
        }
        super.onActivityResult(requestCode, resultCode, data);
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Dismisses the share progress dialog when the activity returns to the foreground, in case
        // no share callback has done so.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    private void getArticlesDetail() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("id", id);
        MyOkHttp.post("http://api.articles.example/home/get_article_api_info", map).tag(this).build().execute(new JsonCallBack() {
            @Override
            public void jsonResponse(JSONObject object) {
                // Everything that depends on the article starts here: the url and share data are
                // stored, share is enabled, the web view loads, and the comment box gets its
                // listeners. If data or info is missing, or parsing fails, none of this happens
                // and sharing stays disabled.
                if (object.has("data")) {
                    try {
                        JSONObject jsonObject = object.getJSONObject("data");
                        if(jsonObject.has("info")){
                            HomeListBean bean = new Gson().fromJson(jsonObject.getString("info"), HomeListBean.class);
                            url = bean.web_url;
                            shareBaen=bean.share;
                            share.setEnabled(true);
                            setWebView();
                            comment.setOnKeyListener(new View.OnKeyListener() {
                                @Override
                                public boolean onKey(View v, int keyCode, KeyEvent event) {
                                    // Only the key-up of Enter sends, so one press sends one
                                    // comment; returning true consumes that event.
                                    if (keyCode == KeyEvent.KEYCODE_ENTER&&event.getAction()==KeyEvent.ACTION_UP) {
                                        sendComment();
                                        return true;
                                    }
                                    return false;
                                }
                            });
                            setEdit();
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Starts as an empty entity and is replaced by the article's share data once the info loads.
     */
    private HomeListBean.ShareEntity shareBaen=new HomeListBean.ShareEntity();
    private ShareBoardlistener shareBoardlistener = new ShareBoardlistener() {
        @Override
        public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {
            // Builds a web link card from the stored share fields and shares it to the platform
            // picked on the board, with progress reported to shareListener.
            UMWeb web = new UMWeb(shareBaen.share_url);
            web.setTitle(shareBaen.share_title);//标题
            web.setDescription(shareBaen.share_desc);//描述
            web.setThumb(new UMImage(mContext, shareBaen.share_logo));
            new ShareAction(ArticleDetailActivity.this).setPlatform(share_media)
                    .withMedia(web)
                    .setCallback(shareListener)
                    .share();
        }
    };
    private UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
            // A new dialog is created for each share start, and onResume and the other callbacks
            // dismiss the latest one.
            progressDialog = new ProgressDialog(ArticleDetailActivity.this);
            progressDialog.setCancelable(true);
            progressDialog.show();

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
}
