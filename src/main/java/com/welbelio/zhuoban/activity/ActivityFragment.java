/*
 * Shows a paged list of local activities in a pull-to-refresh list and opens a detail screen for
 * the tapped row. The base class drives the flow: the first lazy load, pull-to-refresh and error
 * retry fetch page 1, and load-more fetches the next page. Each of these goes through
 * getActivityList, which posts page and pagesize and hands the "data" payload to setData. page,
 * pagesize and list are the shared state: setData clears list on a refresh, appends to it
 * otherwise, then notifies the adapter, which holds the same list object.
 */
package com.welbelio.zhuoban.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.welbelio.zhuoban.R;
import com.welbelio.zhuoban.activity.adapter.ActivityAdapter;
import com.welbelio.zhuoban.activity.adapter.PaddingDecoration;
import com.welbelio.zhuoban.activity.bean.ActivityBean;
import com.welbelio.zhuoban.api.ApiUrl;
import com.welbelio.zhuoban.base.BaseRefreshFragment;
import com.welbelio.zhuoban.utils.JsonCallBack;
import com.welbelio.zhuoban.utils.MyOkHttp;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @describe activity
 */

public class ActivityFragment extends BaseRefreshFragment {

    @Bind(R.id.back)
    ImageView back;
    @Bind(R.id.title)
    TextView title;
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.recycler)
    RecyclerView recycler;
    @Bind(R.id.refresh)
    SmartRefreshLayout refresh;
    private ActivityAdapter adapter;
    /**
     * Page size sent to the server, and also the threshold in setData: a page shorter than this
     * means there is nothing more to load.
     */
    private int pagesize = 10;
    /**
     * One-based number of the last requested page; refresh resets it to 1 and a failed load-more
     * puts it back.
     */
    private int page = 1;
    /**
     * This same instance is handed to the adapter in processLogic, so it is changed in place and
     * never reassigned; assigning a new list would leave the adapter showing the old one.
     */
    private List<ActivityBean> list = new ArrayList<>();


    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        mImmersion.titleBar(toolbar).init();
    }

    @Override
    protected Object loadReplaceView() {
        return refresh;
    }

    @Override
    protected void replaceLoadView() {
        // Retrying from the error view reloads like a refresh: page 1 replaces the list.
        page = 1;
        getActivityList(true);
    }

    @Override
    protected View loadViewLayout(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_activity, null);
    }

    @Override
    protected void lazyLoad() {
        super.lazyLoad();
        // page still holds its initial 1 here, so the first fetch is a refresh of page 1.
        getActivityList(true);
    }

    @Override
    protected void processLogic() {
        title.setText("本地活动");
        recycler.setLayoutManager(new LinearLayoutManager(mContext));
        recycler.addItemDecoration(new PaddingDecoration(mContext));
        adapter = new ActivityAdapter(mContext, list);
        recycler.setAdapter(adapter);
        adapter.setOnItemClick(new ActivityAdapter.onItemClick() {
            @Override
            public void onItemClick(int position) {
                Intent intent = new Intent(mContext, ActivityDetailActivity.class);
                // position indexes the same list the adapter shows, and only the activity id is
                // passed on to the detail screen.
                intent.putExtra("id", list.get(position).id);
                startActivity(intent);
            }
        });

    }

    @Override
    protected void setListener() {

    }

    @Override
    protected SmartRefreshLayout setSmartRefreshLayout() {
        return refresh;
    }

    @Override
    protected boolean setIsLoadMore() {
        // Turns load-more on at the start; setData then switches it off or on again from the size
        // of each page.
        return true;
    }

    @Override
    protected void onRefreshData() {
        page = 1;
        getActivityList(true);
    }

    @Override
    protected void onLoadMoreData() {
        super.onLoadMoreData();
        // The page is advanced before the request; a failed request puts it back, so the next
        // load-more asks for the same page.
        page++;
        getActivityList(false);
    }


    /**
     * Posts the current page and page size; only a response with a "data" field reaches setData,
     * and other responses end like a network error.
     */
    private void getActivityList(final Boolean isRefresh) {
        Map<String, Object> map = new HashMap<>();
        map.put("page", page);
        map.put("pagesize", pagesize);
        MyOkHttp.post(ApiUrl.URL_ACTIVITY_LIST, map).build().execute(new JsonCallBack() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // A failure on either path stops both indicators and shows the error view, even
                // when rows from earlier pages are already on screen.
                super.onError(call, e, id);
                finishLoadMore();
                finishRefresh();
                pageStateManager.showError();
                if (!isRefresh) {
                    // Undoes the increment from onLoadMoreData; on a refresh, page is already 1
                    // and stays there.
                    page--;
                }
            }

            @Override
            public void jsonResponse(JSONObject object) {
                // A missing "data" key counts as a failed request and gets the same cleanup and
                // page rollback as onError.
                if (object.has("data")) {
                    try {
                        String json = object.getString("data");
                        setData(json, isRefresh);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    finishLoadMore();
                    finishRefresh();
                    pageStateManager.showError();
                    if (!isRefresh) {
                        page--;
                    }
                }

            }
        });
    }

    /**
     * Expects a JSON object with a "list" array; a malformed payload ends like a network error.
     */
    public void setData(String jsonsTring, Boolean isRefresh) {
        try {
            JSONObject json = new JSONObject(jsonsTring);
            // Gson maps each element of the "list" array onto ActivityBean by field name; the
            // TypeToken keeps the element type that a plain List class would lose to erasure.
            List<ActivityBean> newList = new Gson().fromJson(
                    json.getString("list"),
                    new TypeToken<List<ActivityBean>>() {
                    }.getType());
            if (isRefresh) {
                // The list is cleared only after parsing succeeds, so a refresh with a bad payload
                // keeps the old rows.
                list.clear();
            }
            list.addAll(newList);
            // With pagesize 10, a page of 7 items turns load-more off. A full page of 10 keeps it
            // on; if that page was the last, the next load returns fewer items, possibly 0, and
            // turns it off then.
            if (newList.size() < pagesize) {
                setLoadMore(false);
            } else {
                setLoadMore(true);
            }
            if (pageStateManager != null) {
                pageStateManager.showContent();
            }
            finishLoadMore();
            finishRefresh();
            // The adapter reads list directly, so this one notify is what makes the cleared and
            // appended rows appear.
            adapter.notifyDataSetChanged();
        } catch (JSONException e) {
            e.printStackTrace();
            finishLoadMore();
            finishRefresh();
            pageStateManager.showError();
            if (!isRefresh) {
                page--;
            }
        }

    }
}
