/*
 * Shows search results for one keyword as a paged, refreshable article list. The keyword is passed
 * in through the fragment arguments and read back in processLogic, and setListener attaches the
 * adapter and loads the first page. A refresh reloads from page 1 and clears the list, and
 * load-more asks for the next page and appends to it. The adapter and the requests share the same
 * list, and tapping a row opens ArticleDetailActivity with that article's URL, id and share data.
 */
package com.welbelio.zhuoban.home;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.welbelio.zhuoban.R;
import com.welbelio.zhuoban.base.BaseRefreshFragment;
import com.welbelio.zhuoban.home.adapter.ArticlesListAdapter;
import com.welbelio.zhuoban.home.bean.HomeListBean;
import com.welbelio.zhuoban.utils.JsonCallBack;
import com.welbelio.zhuoban.utils.MyOkHttp;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("ValidFragment")
public class SearchDetailFragment extends BaseRefreshFragment {

    @Bind(R.id.listview)
    ListView listview;
    @Bind(R.id.refresh)
    SmartRefreshLayout refresh;
    /**
     * 1-based page to request next. It is raised before a load-more and lowered again if that load
     * fails.
     */
    private int page = 1;
    /**
     * A reply with fewer items than this is taken as the last page.
     */
    private int pagesize = 10;
    private ArticlesListAdapter adapter;
    /**
     * The adapter is built on this same list, so changing it and then calling notifyDataSetChanged
     * updates the rows.
     */
    private List<HomeListBean> list = new ArrayList<>();
    private String contents;

    public SearchDetailFragment() {
    }

    /**
     * processLogic reads the keyword from the arguments, so this constructor is the one that
     * supplies it.
     */
    @SuppressLint("ValidFragment")
    public SearchDetailFragment(String contents) {
        this.contents = contents;
        Bundle args = new Bundle();
        args.putString("contents", contents);
        setArguments(args);
    }

    @Override
    protected View loadViewLayout(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_articles_list, null);
    }

    @Override
    protected void processLogic() {
        contents = getArguments().getString("contents");
    }

    @Override
    protected void setListener() {
        adapter = new ArticlesListAdapter(mContext, list);
        listview.setAdapter(adapter);
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(mContext, ArticleDetailActivity.class);
                // The row position indexes the shared list directly, and share goes inside its own
                // Bundle extra.
                intent.putExtra("web", list.get(position).web_url);
                intent.putExtra("id", list.get(position).id);
                Bundle bundle = new Bundle();
                bundle.putSerializable("share", list.get(position).share);
                intent.putExtra("share", bundle);
                startActivity(intent);
            }
        });
        // The first load runs as a refresh on page 1.
        getData(true);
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
        getData(true);
    }

    @Override
    protected void onLoadMoreData() {
        page++;
        getData(false);
    }

    @Override
    protected boolean isImmersionBarEnabled() {
        return false;
    }

    @Override
    protected Object loadReplaceView() {
        return refresh;
    }

    /**
     * Retrying from a page-state view starts again at page 1 as a refresh.
     */
    @Override
    protected void replaceLoadView() {
        page = 1;
        getData(true);
    }

    /**
     * Posts the keyword, page and page size. A refresh replaces the list and a load-more appends
     * to it, and both end the refresh and load-more indicators.
     */
    private void getData(final Boolean isRefresh) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("contents", contents);
        map.put("page", page);
        map.put("pagesize", pagesize);
        MyOkHttp.post("http://api.deskmate.example/home/article_search", map)
                .tag(this)
                .build()
                .execute(new JsonCallBack() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        super.onError(call, e, id);
                        // A failed load-more takes page back down, so a failed request for page 2
                        // leaves page at 1 and the next load-more asks for page 2 again.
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
                                // Clearing happens before parsing, so a refresh always starts from
                                // an empty list.
                                list.clear();
                            }

                            JSONObject jsonObject = object.getJSONObject("data");
                            List<HomeListBean> articles = new Gson().fromJson(jsonObject.getString("list"), new TypeToken<List<HomeListBean>>() {
                            }.getType());
                            list.addAll(articles);
                            adapter.notifyDataSetChanged();
                            finishLoadMore();
                            finishRefresh();
                            // With a page size of 10, a reply of 10 items leaves load-more on, and
                            // a reply of 7 turns it off.
                            if (articles.size() < pagesize) {
                                refresh.setEnableLoadMore(false);

                            } else {
                                refresh.setEnableLoadMore(true);
                            }
                            // Checks the whole list and not just this reply, so an empty load-more
                            // after earlier pages still shows the content.
                            if (list.size()==0){
                                pageStateManager.showEmpty();
                            }else{
                                pageStateManager.showContent();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            // A reply that cannot be parsed is treated like a network error.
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
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        // Binds after the base class has built the root view, and onDestroyView unbinds so the
        // fields stop holding views that are gone.
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

}
