/*
 * Lists the user's article comments page by page in a RecyclerView and shows the total count.
 * getCommentData posts page and pagesize, passes the reply's data to setData, and setData parses
 * data.list into MyCommentBean rows. Those rows replace or extend list, and setData then turns
 * load-more on or off and picks the empty or content state. The ismore flag means append: refresh,
 * retry and the first load pass false, and load-more passes true after it advances page. Tapping a
 * row opens ArticleDetailActivity for that comment's article.
 */
package com.welbelio.zhuoban.mine;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.welbelio.zhuoban.R;
import com.welbelio.zhuoban.base.BaseRefreshActivity;
import com.welbelio.zhuoban.home.ArticleDetailActivity;
import com.welbelio.zhuoban.mine.adapter.MyCommentAdapter;
import com.welbelio.zhuoban.mine.bean.MyCommentBean;
import com.welbelio.zhuoban.utils.JaveBeanChange;
import com.welbelio.zhuoban.utils.JsonCallBack;
import com.welbelio.zhuoban.utils.MyOkHttp;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class MyCommentActivity extends BaseRefreshActivity {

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
    @Bind(R.id.recycler)
    RecyclerView recycler;
    @Bind(R.id.refresh)
    SmartRefreshLayout refresh;
    @Bind(R.id.num)
    TextView num;
    MyCommentAdapter adapter;
    private List<MyCommentBean> list = new ArrayList<>();
    private int pagesize = 10;
    private int page = 1;

    @OnClick(R.id.back)
    public void onViewClicked() {
        finish();
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_my_comment;
    }

    @Override
    protected void processLogic() {
        title.setText("我的评论");
        // A View keeps a single OnClickListener, so this one and the bound onViewClicked listener
        // replace each other, and whichever is set last handles the tap; both just finish.
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        back.setVisibility(View.VISIBLE);
        adapter = new MyCommentAdapter(mContext, list);
        recycler.setLayoutManager(new LinearLayoutManager(mContext));
        recycler.setAdapter(adapter);
        adapter.setOnItemClick(new MyCommentAdapter.onItemClick() {
            @Override
            public void onItemClick(int p) {
                Intent intent = new Intent(mContext, ArticleDetailActivity.class);
                intent.putExtra("web", list.get(p).article_web_url);
                intent.putExtra("id", list.get(p).article_id);
                Bundle bundle = new Bundle();
                bundle.putSerializable("share", JaveBeanChange.ChangeToArtCleBean(list.get(p).share));
                intent.putExtra("share", bundle);
                startActivity(intent);
            }
        });
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        mImmersionBar.titleBar(toolbar).init();
    }

    @Override
    protected Object loadReplaceView() {
        return refresh;
    }

    @Override
    protected void replaceLoadView() {
        // A retry from the error page reloads like a refresh: page 1, replacing the list.
        page = 1;
        getCommentData(false);
    }

    @Override
    protected void setListener() {
        // Starts the first load with page 1, replacing the list.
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
        getCommentData(false);
    }

    @Override
    protected void onLoadMoreData() {
        super.onLoadMoreData();
        // The page is advanced before the request and put back if it fails; passing true
        // appends the results.
        page++;
        getCommentData(true);
    }

    private void getCommentData(final Boolean ismore) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("page", page);
        map.put("pagesize", pagesize);
        MyOkHttp.post("http://api.app.example/user/get_my_article_comment", map).tag(this).build().execute(new JsonCallBack() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // Stops both spinners and shows the error state; for load-more it also undoes
                // page++, so a retry asks for the same page again.
                super.onError(call, e, id);
                finishLoadMore();
                finishRefresh();
                pageStateManager.showError();
                if (ismore) {
                    page--;
                }
            }

            @Override
            public void jsonResponse(JSONObject object) {
                // A reply without "data" ends like a failed request.
                if (object.has("data")) {
                    try {
                        // data is passed as raw text and parsed again in setData; count is read
                        // separately below.
                        String json = object.getString("data");
                        setData(json, ismore);
                        refresh.finishRefresh();
                        // This runs after setData, so if count is missing, the list is already
                        // updated and only this text is left unchanged. For example, count 23
                        // gives "共23条评论".
                        num.setText("共" + object.getJSONObject("data").getInt("count") + "条评论");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    finishLoadMore();
                    finishRefresh();
                    pageStateManager.showError();
                    if (ismore) {
                        page--;
                    }
                }
            }
        });
    }

    /**
     * Parses list from the data JSON and merges it, then syncs paging and the page state. Any
     * JSONException takes the same error path as a failed request.
     */
    public void setData(String jsonsTring, boolean ismore) {
        try {
            JSONObject json = new JSONObject(jsonsTring);
            List<MyCommentBean> comments = new Gson().fromJson(json.getString("list"), new TypeToken<List<MyCommentBean>>() {
            }.getType());
            // The clear happens only after the parse succeeded, so a malformed reply on refresh
            // keeps the old rows.
            if (!ismore)
                list.clear();
            list.addAll(comments);

            // A page shorter than pagesize, such as 4 of 10, turns load-more off; a full page turns
            // it back on.
            if (comments.size() < pagesize) {
                refresh.setEnableLoadMore(false);
            } else {
                refresh.setEnableLoadMore(true);
            }
            finishLoadMore();
            finishRefresh();
            adapter.notifyDataSetChanged();
            // Empty versus content is judged on the whole list, not the latest page, so an empty
            // load-more page leaves content shown.
            if (pageStateManager != null) {
                if (list.size() == 0) {
                    pageStateManager.showEmpty();
                } else {
                    pageStateManager.showContent();
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            finishLoadMore();
            finishRefresh();
            pageStateManager.showError();
            if (ismore) {
                page--;
            }
        }
    }
}
