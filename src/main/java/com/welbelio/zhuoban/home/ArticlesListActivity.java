/*
 * Shows one catalog's articles as a paged, pull-to-refresh list and opens an article's detail
 * screen when it is tapped. The catalog id and title arrive as intent extras. getData posts
 * catalog_id, page and pagesize, then merges the parsed list into the list the adapter displays.
 * Refresh and reload reset page to 1 and replace the list; load-more advances page and appends.
 * Each outcome ends the load-more and refresh spinners and sets the page state to error, empty or
 * content.
 */
package com.welbelio.zhuoban.home;

import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.welbelio.zhuoban.R;
import com.welbelio.zhuoban.base.BaseRefreshActivity;
import com.welbelio.zhuoban.home.adapter.ArticlesListAdapter;
import com.welbelio.zhuoban.home.bean.HomeListBean;
import com.welbelio.zhuoban.utils.DoubleClick;
import com.welbelio.zhuoban.utils.JsonCallBack;
import com.welbelio.zhuoban.utils.MyOkHttp;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class ArticlesListActivity extends BaseRefreshActivity {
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
    @Bind(R.id.listview)
    ListView listview;
    @Bind(R.id.refresh)
    SmartRefreshLayout refresh;
    private ArticlesListAdapter adapter;
    /**
     * Catalog id read from the "id" extra; it is -1 when the launcher supplied none, and it is
     * sent unchanged as catalog_id.
     */
    private int id;
    /**
     * 1-based page number sent with each request; only load-more moves it past 1, and a failed
     * appending request moves it back.
     */
    private int page = 1;
    /**
     * Expected page length; a reply with fewer items turns load-more off.
     */
    private int pagesize = 10;

    /**
     * Shared with the adapter by reference, so it is changed in place and followed by
     * notifyDataSetChanged instead of being replaced.
     */
    private List<HomeListBean> list =new ArrayList<>();
    @Override
    protected int getLayoutRes() {
        return R.layout.activity_articles_list;
    }

    @Override
    protected void processLogic() {
         id=getIntent().getIntExtra("id",-1);
         adapter=new ArticlesListAdapter(mContext,list);
         listview.setAdapter(adapter);
         back.setVisibility(View.VISIBLE);
         title.setText(getIntent().getStringExtra("title"));
         listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
             @Override
             public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                 if (!DoubleClick.isFastDoubleClick()) {
                     Intent intent = new Intent(mContext, ArticleDetailActivity.class);
                     intent.putExtra("id", list.get(position).id);
                     startActivity(intent);
                 }
             }
         });

    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        mImmersionBar.titleBar(toolbar).init();
    }

    @Override
    protected void setListener() {
        getData(true);
    }

    @OnClick({R.id.back, R.id.right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
        }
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
        // Resetting before getData(true) makes the request fetch page 1, and the reply then
        // replaces the list.
        page=1;
        getData(true);
    }

    @Override
    protected Object loadReplaceView() {
        return refresh;
    }

    @Override
    protected void replaceLoadView() {
        // Reloads like a refresh: back to page 1, and the response takes the place of the list.
        page=1;
        getData(true);
    }

    @Override
    protected void onLoadMoreData() {
        // Advances before the request; a failed request puts page back, so the next load-more
        // asks for the same page.
        page++;
        getData(false);
    }

    /**
     * 获取文章列表
     */
    private void getData(Boolean reset) {
        // reset is true for the first load, refresh and reload, which replace the list, and false
        // for load-more, which appends.
        HashMap<String, Object> map = new HashMap<>();
        map.put("catalog_id", id);
        map.put("page",page);
        map.put("pagesize", pagesize);
        MyOkHttp.post("http://api.app.example/home/get_article_list",map)
            .tag(this)
            .build()
            .execute(new JsonCallBack() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    super.onError(call, e, id);
                    // Undoes the page++ from onLoadMoreData: if page 3 fails, page returns to 2
                    // and the next load-more asks for 3 again. Reset requests keep page at 1.
                    if (!reset){
                        page--;
                    }
                    pageStateManager.showError();
                    finishLoadMore();
                    finishRefresh();
                }

                @Override
                public void jsonResponse(JSONObject object) {
                    try {
                        // The list is cleared only once a reply has arrived, so a failed refresh
                        // keeps the old items on screen.
                        if (reset){
                            list.clear();
                        }
                        JSONObject listObject=object.getJSONObject("data");
                        List<HomeListBean> articles = new Gson().fromJson(listObject.getString("list"), new TypeToken<List<HomeListBean>>() {
                        }.getType());
                        list.addAll(articles);
                        adapter.notifyDataSetChanged();
                        if (articles.size()<pagesize){  // 如果少于预期值，设置当前为没有更多数据
                            // With pagesize 10, a reply of 7 articles turns load-more off and a
                            // reply of exactly 10 keeps it on, so a last page that happens to be
                            // full needs one more load-more to reach the end.
                            refresh.setEnableLoadMore(false);
                        }else {
                            refresh.setEnableLoadMore(true);
                        }
                        // Empty is judged on the merged list, so an empty appended page still
                        // shows content when earlier pages had items.
                        if (list.size()==0){
                            pageStateManager.showEmpty();
                        }else {
                            pageStateManager.showContent();
                        }
                        finishLoadMore();
                        finishRefresh();
                    } catch (JSONException e) {
                        e.printStackTrace();
                        if (!reset){
                            page--;
                        }
                        pageStateManager.showError();
                        finishLoadMore();
                        finishRefresh();
                    }
                }
            });

    }
}
